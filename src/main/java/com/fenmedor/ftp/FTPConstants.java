package com.fenmedor.ftp;

/**
 * Numbers shared by the classes of this package.
 */
public interface FTPConstants {

    /**
     * The standard FTP control port.
     */
    int DEFAULT_PORT = 21;

    /**
     * Transfer types, numbered as {@link FTPUtils#typeCode(int)} and
     * {@link DataTransferEvent} number them.
     */
    int ASCII = 1;
    int BINARY = 2;
}
