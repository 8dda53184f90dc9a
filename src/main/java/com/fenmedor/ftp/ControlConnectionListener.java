package com.fenmedor.ftp;

import java.util.EventListener;

/**
 * Listener interface for the control connection: it hears every command
 * the client sends and every reply the server gives.
 *
 * @see FTPClient#addControlConnectionListener(ControlConnectionListener)
 * @see FTPClient#removeControlConnectionListener(ControlConnectionListener)
 */
public interface ControlConnectionListener extends EventListener {
    /**
     * Called after a command has been sent to the server.
     * @param e event whose message is the command line
     */
    void commandSent(MessageEvent e);
    /**
     * Called when a whole reply, all lines of a multi-line reply
     * included, has been received.
     * @param e event whose text is the reply
     */
    void replyReceived(ReplyEvent e);
}
