package com.fenmedor.ftp;

import java.io.File;
import java.net.InetAddress;
import java.text.ParseException;

import javax.swing.event.EventListenerList;

/**
 * The high-level interface an FTP client. This interface
 * represents a generic FTP client that connects to an FTP
 * server using the File Transfer Protocol (FTP). Configuration
 * data passes over a control connection and actual data
 * transmission happens over a data connection. This interface
 * is independent of the underlying connection type.
 */
public interface FTPClient {

    /**
     * Set/Get the timeout of control and data sockets.
     *
     * @see #setTimeout
     * @see #getTimeout
     */
    void setTimeout(int timeout);
    /**
     * One value covers both the control and the data sockets.
     */
    int getTimeout();
    
    /**
     * Buffer size used by this <code>FTPClient</code>.
     *
     * @see #setBufferSize(int)
     */
    void setBufferSize(int bufferSize);
    int getBufferSize();
    
    /**
     * Set/Get the custom LIST parser.
     */
    void setListParser(ListParser listParser);
    /**
     * The parser turns each line of a LIST reply into a RemoteFile and builds paths in the
     * server's file system through its createRemoteFile methods. A reply it cannot parse surfaces
     * from list() as ParseException.
     */
    ListParser getListParser();
    
    /**
     * Connect to the given host with the default port.
     *
     * @param host remote host to which FTPClient should connect
     * @exception FTPException if socket cannot be opened
     * @exception DataConnectionException if data connection exception
     */
    void connect(String host) throws FTPException, DataConnectionException;
    
    /**
     * Connect to the given host with the given port.
     *
     * @param host remote host to which FTPClient should connect
     * @param port port number to connect
     * @exception FTPException if socket cannot be opened
     * @exception DataConnectionException if data connection exception
     */
    void connect(String host, int port) throws FTPException, DataConnectionException;
    
    /**
     * Connect to the given {@link com.fenmedor.ftp.FTPHost}. If information such as host,
     * user, password or account is incorrect, then subsequent operations would fail.
     *
     * @param host host to connect
     * @exception FTPException if socket cannot be opened
     * @exception DataConnectionException if data connection exception
     * @see com.fenmedor.ftp.FTPHost
     */
    void connect(FTPHost host) throws FTPException, DataConnectionException;
    
    /**
     * Is the client connected to the server?
     */
    boolean isConnected();
    
    /**
     * Log into the server with the given userID and password. Login
     * method has to be invoked after a {@link #connect connection} is opened.
     *
     * @param userID user ID for logging into server
     * @param passwd password
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void login(String userID, String passwd) throws FTPException, DataConnectionException;
    
    /**
     * Log into the server with the given userID, password and account.
     * Login method has to be invoked after a {@link #connect connection} is opened.
     *
     * @param userID user ID for logging into server
     * @param passwd password
     * @param account account string
     */
    void login(String userID, String passwd, String account) throws FTPException, DataConnectionException;
    
    /**
     * Is the client logged into the server?
     */
    boolean isLoggedIn();
    
    /**
     * Set working directory. This method sets current working directory
     * of the remote file system to <code>workingDir</code> and returns the
     * working directory path as a <code>RemoteFile</code> object.
     *
     * @param workingDir directory to set as the new working directory
     */
    RemoteFile setWorkingDirectory(RemoteFile workingDir) throws FTPException, DataConnectionException;

    /**
     * Sets the working directory to its parent.
     *
     * @return <code>RemoteFile</code> representing the parent directory
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    RemoteFile setToParentDirectory() throws FTPException, DataConnectionException;
    
    /**
     * Return the currently set working directory as a RemoteFile object.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    RemoteFile getWorkingDirectory() throws FTPException, DataConnectionException;

    /**
     * Set type of transfer files.
     * @param type The new type.
     */
    void setType(int type) throws FTPException, DataConnectionException;

    /**
     * Get type of transfer files.
     */
    int getType();

    /**
     * Set structure, such as file, record or page structure.
     */
    void setStructure(int structure) throws FTPException, DataConnectionException;

    /**
     * Get structure.
     */
    int getStructure();

    /**
     * Set transfer mode.
     * @param mode The new transfer mode
     */
    void setMode(int mode) throws FTPException, DataConnectionException;

    /**
     * Get transfer mode.
     */
    int getMode();
    
    /**
     * Set/Get passive flag. If this flag is <code>true</code>, the
     * client uses passive mode to create a data channel. If it is
     * <code>false</code>, active mode is used.
     */
    void setPassive(boolean passive);
    /**
     * In passive mode the client opens the data connection to a port the server names. In active
     * mode the server connects back to the client.
     */
    boolean isPassive();
    
    /**
     * Create a directory with the given path name.
     * @param path the directory will be created with this name
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void createDirectory(RemoteFile path) throws FTPException, DataConnectionException;
    
    /**
     * Create a file with the given path name.
     * @param path the file will be created with this path name
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void createFile(RemoteFile path) throws FTPException, DataConnectionException;
    
    /**
     * Deletes a directory with the given path name
     * @param path the directory with this name will be deleted
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void deleteDirectory(RemoteFile path) throws FTPException, DataConnectionException;
    
    /**
     * Deletes a file with the given path name
     * @param path the file with this name will be deleted
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void deleteFile(RemoteFile path) throws FTPException, DataConnectionException;
    
    /**
     * Deletes a file/directory with the given path name
     * @param path the directory/file with this name will be deleted
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void delete(RemoteFile path) throws FTPException, DataConnectionException;
    
    /**
     * Rename a remote file. 
     * @param remoteFile
     * @param newRemoteFile
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void rename(RemoteFile remoteFile, RemoteFile newRemoteFile) throws FTPException, DataConnectionException;

    /**
     * Does nothing except returning an "ok" from the server. This can
     * be used for testing connectivity between FTP client and server.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void noop() throws FTPException, DataConnectionException;

    /**
     * Abort a long-running operation (such as list, download, upload etc).
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void abort() throws FTPException, DataConnectionException;

    /**
     * Reinitialize the control connection.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void reinitialize() throws FTPException, DataConnectionException;

    /**
     * Disconnect from the FTP server. This happens on the control
     * connection.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void disconnect() throws FTPException, DataConnectionException;
    
    /**
     * Close the underlying channels.
     */
    void close();

    /**
     * Allocate space on the server. This maybe denied by the server.
     * @param pageSize page size
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void allocate(long pageSize) throws FTPException, DataConnectionException;

    /**
     * Restart the data transfer at the specified offset.
     * @param offset offset to start transmit
     *
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void restart(long offset) throws FTPException, DataConnectionException;

    /**
     * Get the operating system type of the FTP server.
     * @return The system info string
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    String getSystemInfo() throws FTPException, DataConnectionException;

    /**
     * Get help information from the FTP server.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    String getHelp() throws FTPException, DataConnectionException;
    
    /**
     * Set any server specific information.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void setSiteParameter(String parameters) throws FTPException, DataConnectionException;
    
    /**
     * Mount a different file system structure.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void mountStructure(String structureName) throws FTPException, DataConnectionException;
    
    /**
     * This method can be used to send or execute an arbitrary FTP command.
     * This is useful to send vendor-specific commands.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    String executeCommand(String command) throws FTPException, DataConnectionException;

    /**
     * Return the remote address to which this object is
     * connected or null.
     */
    InetAddress getRemoteAddress();

    /**
     * These describe the same peer as getRemoteAddress, which is null when no connection is open,
     * so check isConnected before relying on them. The host form gives the name and the IP form
     * gives the textual address.
     */
    String getRemoteHost();
    String getRemoteIPAddress();
    /**
     * By FTP convention the control port is 21 unless another was passed to connect.
     */
    int getRemotePort();

    /**
     * These describe the local end of the same connection: its address, host name, textual IP and
     * port.
     */
    InetAddress getLocalAddress();
    String getLocalHost();
    String getLocalIPAddress();
    int getLocalPort();
    
    /**
     * Get a listing of all files/subdirectories in the current working
     * directory.
     * @return <code>RemoteFile[]</code> listing the files. If this resulting
     *          array is of zero length, no files are under this directory.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception ParseException when a server response is ambiguous to deduce file
     * details, the needed data would not be available to create a
     * <code>RemoteFile</code>
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     * @see #list(RemoteFile)
     */
    RemoteFile[] list() throws FTPException, ParseException, DataConnectionException;

    /**
     * Get a listing of files and subdirectories in the given path.
     *
     * @return <code>RemoteFile[]</code> listing the files. If this resulting
     *          array is of zero length, no files are under this directory.
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception ParseException when a server response is ambiguous to deduce file
     * details, the needed data would not be available to create a
     * <code>RemoteFile</code>
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     * @param dir a <code>RemoteFile</code> object representing the directory .
     */
    RemoteFile[] list(RemoteFile dir) throws FTPException, ParseException, DataConnectionException;

    /**
     * Download a given remote file to a local file.
     *
     * @param remoteFile remote file to download
     * @param localFile local file (complete file) where the remote file content is to be written
     * @param transferType transfer type
     * @param overwrite overwrite local for existing files?
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void download(RemoteFile remoteFile, File localFile, int transferType, boolean overwrite)
                                    throws FTPException, DataConnectionException;

    /**
     * Upload a given local file to a remote file.
     *
     * @param localFile local file that is to be uploaded
     * @param remoteFile remote file where the local file content is uploaded
     * @param transferType type of transfer
     * @param recreate recreate the remote file? If this flag is no, file content
     * are appended to it.
     * @param restartAt offset at which the transfer is restarted
     * @exception FTPException when <code>FTPClient</code> recognizes an error condition
     * @exception DataConnectionException when connection is broken on any of the
     * data channels
     */
    void upload(File localFile, RemoteFile remoteFile, int transferType, boolean recreate, long restartAt)
                                    throws FTPException, DataConnectionException;

    /**
     * Control and data listeners follow the low-level channels. FTPConnectionListener only hears
     * connectionOpened and connectionClosed.
     */
    void addControlConnectionListener(ControlConnectionListener listener);
    void removeControlConnectionListener(ControlConnectionListener listener);
    void addDataConnectionListener(DataConnectionListener listener);
    void removeDataConnectionListener(DataConnectionListener listener);
    /**
     * An EventListenerList stores each listener paired with its class, so one list can hold all
     * three listener kinds. getListeners(Class) pulls out one kind, and the raw array alternates
     * class and listener.
     */
    EventListenerList getListenerList();
    /**
     * This listener is notified with a MessageEvent when the client connects and again when it
     * disconnects.
     */
    void addFTPConnectionListener(FTPConnectionListener listener);
    void removeFTPConnectionListener(FTPConnectionListener listener);
}
