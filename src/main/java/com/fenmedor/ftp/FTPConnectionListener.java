package com.fenmedor.ftp;

import java.util.EventListener;

/**
 * Listener interface for listening to connection status. It is not
 * as low level as the {@link ControlConnectionListener control connection}
 * or {@link DataConnectionListener data connection} listeners.
 *
 * @see FTPClient#addFTPConnectionListener(FTPConnectionListener)
 * @see FTPClient#removeFTPConnectionListener(FTPConnectionListener)
 */

public interface FTPConnectionListener extends EventListener {
    /**
     * Called when the FTPClient is connected successfully.
     * @param e connection event
     */
    void connectionOpened(MessageEvent e);
    /**
     * Called when the FTPClient is disconnected.
     * @param e connection event
     */
    void connectionClosed(MessageEvent e);
}
