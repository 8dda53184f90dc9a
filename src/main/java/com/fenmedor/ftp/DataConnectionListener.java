package com.fenmedor.ftp;

import java.util.EventListener;

/**
 * Listener interface for the data connection: it follows each download and
 * upload from start to end.
 *
 * @see FTPClient#addDataConnectionListener(DataConnectionListener)
 * @see FTPClient#removeDataConnectionListener(DataConnectionListener)
 */
public interface DataConnectionListener extends EventListener {
    /**
     * Called before the first byte is transfered.
     */
    void dataTransferStarted(DataTransferEvent e);
    /**
     * Called after each chunk with the total transfered so far.
     */
    void dataTransferProgress(DataTransferEvent e);
    /**
     * Called when the transfer ends, whether it completed or not.
     */
    void dataTransferFinished(DataTransferEvent e);
    /**
     * Called when the transfer stops because it was aborted.
     */
    void dataTransferAborted(DataTransferEvent e);
}
