package com.fenmedor.ftp;

import java.text.ParseException;

/**
 * This is the parser interface that an {@link FTPClient} uses to
 * parse the list response. The classes implementing this interface
 * can either hard code file listings or rely on the response sent
 * by the FTP server when the <code>LIST</code> command is sent.
 * In the latter case, appropriate exceptions must be thrown.
 */

public interface ListParser {
    /**
     * Parse the given listing to extract file properties.
     *
     * @param path the path for which the listing is done
     * @param listing listing to be parsed
     * @return a <code>RemoteFile</code> representing the listing
     * @exception ParseException if the listing cannot be parsed
     * for any reason
     */
    RemoteFile parse(RemoteFile path, String listing) throws ParseException;

    /**
     * Create a remote file in the underlying file system.
     * 
     * @param path the path for which the listing is done
     * @return a <code>RemoteFile</code> instance
     */
    RemoteFile createRemoteFile(String path);
    
    /**
     * Create a remote file in the underlying file system. The only
     * difference between this method and the analogous constructor of
     * the {@link DefaultRemoteFile DefaultRemoteFile} class is that, the
     * <code>RemoteFile</code> is created in the underlying file
     * system which this list parser is for.
     *
     * @param path the path for which the listing is done
     * @param isDirectory is the path for a directory
     * @return a <code>RemoteFile</code> instance
     */
    RemoteFile createRemoteFile(String path, boolean isDirectory);
    
    /**
     * Create a remote file in the underlying file system.
     * 
     * @param parent parent path
     * @param path the path for which the listing is done
     * @return a <code>RemoteFile</code> instance
     */
    RemoteFile createRemoteFile(String parent, String path);
    
    /**
     * Create a remote file in the underlying file system. The only
     * difference between this method and the analogous constructor of
     * the {@link DefaultRemoteFile DefaultRemoteFile} class is that, the
     * <code>RemoteFile</code> is created in the underlying file
     * system which this list parser is for.
     *
     * @param parent parent path
     * @param path the path for which the listing is done
     * @param isDirectory is the path a directory
     * @return a <code>RemoteFile</code> instance
     */
    RemoteFile createRemoteFile(String parent, String path, boolean isDirectory);
    
    /**
     * Create a remote file in the underlying file system.
     * 
     * @param parent parent path
     * @param path the path for which the listing is done
     * @return a <code>RemoteFile</code> instance
     */
    RemoteFile createRemoteFile(RemoteFile parent, String path);

    /**
     * Create a remote file in the underlying file system. The only
     * difference between this method and the analogous constructor of
     * the {@link DefaultRemoteFile DefaultRemoteFile} class is that, the
     * <code>RemoteFile</code> is created in the underlying file
     * system which this list parser is for.
     *
     * @param parent parent path
     * @param path the path for which the listing is done
     * @param isDirectory is the path a directory
     * @return a <code>RemoteFile</code> instance
     */
    RemoteFile createRemoteFile(RemoteFile parent, String path, boolean isDirectory);

    /**
     * Return the name of this list parser.
     */
    String getName();

    /**
     * Return the description of this list parser.
     */
    String getDescription();

    /**
     * Return the vendor of this list parser.
     */
    String getVendor();

    /**
     * Return the version string of this list parser.
     */
    String getVersion();
}
