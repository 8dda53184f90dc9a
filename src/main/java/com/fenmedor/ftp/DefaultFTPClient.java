package com.fenmedor.ftp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.ParseException;

import javax.swing.event.EventListenerList;

/**
 * An {@link FTPClient} that speaks RFC 959 on a socket. A reply in the 4xx or
 * 5xx range raises an {@link FTPException} with its code; a control connection
 * that breaks closes the client and raises one with code 421. Lists and
 * transfers go through a {@link DataConnection}, opened with PASV or PORT.
 * <br>
 * <br>
 * A list or transfer may run in a thread of its own while another thread
 * calls {@link #abort()}; other calls are made one at a time.
 */
public class DefaultFTPClient implements FTPClient, FTPConstants {

    private int timeout = 0;
    private int bufferSize = 8192;
    private ListParser listParser = new UnixListParser();
    private EventListenerList listenerList = new EventListenerList();

    private Socket socket = null;
    private BufferedReader reader = null;
    private BufferedWriter writer = null;
    private int port = DEFAULT_PORT;
    private boolean loggedIn = false;
    private String lastReply = null;

    /*
     * The defaults of RFC 959: ASCII type, file structure, stream mode.
     */
    private int type = ASCII;
    private int structure = 1;
    private int mode = 1;
    private boolean passive = true;

    /*
     * The data connection of the running list or transfer, and whether ABOR
     * was sent while it ran.
     */
    private DataConnection dataConnection = null;
    private boolean abortSent = false;

    public DefaultFTPClient() {
    }

    /**
     * In milliseconds, 0 for none. The control socket takes it at connect,
     * each data socket when it opens.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * In bytes. The control socket takes it at connect, each data connection
     * for its sockets and buffers when it opens.
     */
    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setListParser(ListParser listParser) {
        this.listParser = listParser;
    }

    public ListParser getListParser() {
        return listParser;
    }

    public void connect(String host) throws FTPException, DataConnectionException {
        connect(host, DEFAULT_PORT);
    }

    /**
     * Opens the control connection and reads the server's greeting, then
     * tells the FTP connection listeners with the greeting as message.
     */
    public void connect(String host, int port) throws FTPException, DataConnectionException {
        this.port = port;
        try {
            socket = new Socket();
            socket.setSendBufferSize(bufferSize);
            socket.setReceiveBufferSize(bufferSize);
            socket.connect(new InetSocketAddress(host, port), timeout);
            socket.setSoTimeout(timeout);
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
        } catch (IOException exception) {
            throw lost(exception);
        }
        String reply = readReply();
        if (reply.charAt(0) == '4' || reply.charAt(0) == '5') {
            close();
            check(reply);
        }
        fireConnectionOpened(new MessageEvent(this, reply));
    }

    /**
     * Connects to the host's port. User, password and account are for
     * {@link #login(String, String, String)}, which follows.
     */
    public void connect(FTPHost host) throws FTPException, DataConnectionException {
        connect(host.getHost(), host.getPort());
    }

    public boolean isConnected() {
        return socket != null;
    }

    public void login(String userID, String passwd) throws FTPException, DataConnectionException {
        login(userID, passwd, null);
    }

    /**
     * Sends USER, then PASS when the server asks for a password, then ACCT
     * when the server asks for an account or one is given.
     */
    public void login(String userID, String passwd, String account) throws FTPException, DataConnectionException {
        String reply = sendCommand("USER " + userID);
        if (reply.startsWith("331")) {
            reply = sendCommand("PASS " + passwd);
        }
        if (reply.startsWith("332") || (account != null && account.length() > 0)) {
            sendCommand("ACCT " + account);
        }
        loggedIn = true;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public RemoteFile setWorkingDirectory(RemoteFile workingDir) throws FTPException, DataConnectionException {
        sendCommand("CWD " + workingDir.getNormalizedPath());
        return getWorkingDirectory();
    }

    public RemoteFile setToParentDirectory() throws FTPException, DataConnectionException {
        sendCommand("CDUP");
        return getWorkingDirectory();
    }

    public RemoteFile getWorkingDirectory() throws FTPException, DataConnectionException {
        return listParser.createRemoteFile(FTPUtils.extractQuoted(sendCommand("PWD")));
    }

    public void setType(int type) throws FTPException, DataConnectionException {
        sendCommand("TYPE " + FTPUtils.typeCode(type));
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setStructure(int structure) throws FTPException, DataConnectionException {
        sendCommand("STRU " + FTPUtils.structureCode(structure));
        this.structure = structure;
    }

    public int getStructure() {
        return structure;
    }

    public void setMode(int mode) throws FTPException, DataConnectionException {
        sendCommand("MODE " + FTPUtils.modeCode(mode));
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    public boolean isPassive() {
        return passive;
    }

    public void createDirectory(RemoteFile path) throws FTPException, DataConnectionException {
        sendCommand("MKD " + path.getNormalizedPath());
    }

    /**
     * Stores an empty file: the data connection is closed before anything is
     * sent on it.
     */
    public void createFile(RemoteFile path) throws FTPException, DataConnectionException {
        openDataConnection("STOR " + path.getNormalizedPath(), 0).close();
        completeTransfer(true);
    }

    public void deleteDirectory(RemoteFile path) throws FTPException, DataConnectionException {
        sendCommand("RMD " + path.getNormalizedPath());
    }

    public void deleteFile(RemoteFile path) throws FTPException, DataConnectionException {
        sendCommand("DELE " + path.getNormalizedPath());
    }

    /**
     * A link is deleted as a file, whatever its target is.
     */
    public void delete(RemoteFile path) throws FTPException, DataConnectionException {
        if (path.isDirectory() && !path.isLink()) {
            deleteDirectory(path);
        } else {
            deleteFile(path);
        }
    }

    public void rename(RemoteFile remoteFile, RemoteFile newRemoteFile) throws FTPException, DataConnectionException {
        sendCommand("RNFR " + remoteFile.getNormalizedPath());
        sendCommand("RNTO " + newRemoteFile.getNormalizedPath());
    }

    public void noop() throws FTPException, DataConnectionException {
        sendCommand("NOOP");
    }

    /**
     * During a list or transfer this stops the data connection and sends
     * ABOR; the thread running the transfer reads the replies, and the
     * transfer returns without an exception. Otherwise ABOR is sent alone.
     */
    public synchronized void abort() throws FTPException, DataConnectionException {
        if (dataConnection != null) {
            dataConnection.abort();
            abortSent = true;
            send("ABOR");
        } else {
            sendCommand("ABOR");
        }
    }

    /**
     * The server logs the user out and restores the defaults of type,
     * structure and mode.
     */
    public void reinitialize() throws FTPException, DataConnectionException {
        sendCommand("REIN");
        loggedIn = false;
        type = ASCII;
        structure = 1;
        mode = 1;
    }

    /**
     * Sends QUIT, then closes the connection even if QUIT failed.
     */
    public void disconnect() throws FTPException, DataConnectionException {
        try {
            sendCommand("QUIT");
        } finally {
            close();
        }
    }

    /**
     * Closes the control socket without QUIT and tells the FTP connection
     * listeners, with the last reply as message.
     */
    public void close() {
        if (socket == null) {
            return;
        }
        boolean opened = socket.isConnected();
        try {
            socket.close();
        } catch (IOException exception) {
            System.err.println(exception.toString());
        }
        socket = null;
        loggedIn = false;
        if (opened) {
            fireConnectionClosed(new MessageEvent(this, lastReply));
        }
    }

    public void allocate(long pageSize) throws FTPException, DataConnectionException {
        sendCommand("ALLO " + pageSize);
    }

    /**
     * The offset applies to the next RETR, STOR or APPE, which must follow
     * at once; download and upload send REST themselves.
     */
    public void restart(long offset) throws FTPException, DataConnectionException {
        sendCommand("REST " + offset);
    }

    /**
     * The reply text after the code, e.g. "UNIX Type: L8".
     */
    public String getSystemInfo() throws FTPException, DataConnectionException {
        return sendCommand("SYST").substring(4);
    }

    /**
     * The whole reply, all its lines included.
     */
    public String getHelp() throws FTPException, DataConnectionException {
        return sendCommand("HELP");
    }

    public void setSiteParameter(String parameters) throws FTPException, DataConnectionException {
        sendCommand("SITE " + parameters);
    }

    public void mountStructure(String structureName) throws FTPException, DataConnectionException {
        sendCommand("SMNT " + structureName);
    }

    /**
     * Returns the whole reply, code and all lines included. Commands that
     * need a data connection are not served here.
     */
    public String executeCommand(String command) throws FTPException, DataConnectionException {
        return sendCommand(command);
    }

    public InetAddress getRemoteAddress() {
        return socket == null ? null : socket.getInetAddress();
    }

    public String getRemoteHost() {
        return getRemoteAddress().getHostName();
    }

    public String getRemoteIPAddress() {
        return getRemoteAddress().getHostAddress();
    }

    public int getRemotePort() {
        return port;
    }

    public InetAddress getLocalAddress() {
        return socket == null ? null : socket.getLocalAddress();
    }

    public String getLocalHost() {
        return getLocalAddress().getHostName();
    }

    public String getLocalIPAddress() {
        return getLocalAddress().getHostAddress();
    }

    public int getLocalPort() {
        return socket.getLocalPort();
    }

    /**
     * Lists the working directory, whose path PWD gives.
     */
    public RemoteFile[] list() throws FTPException, ParseException, DataConnectionException {
        return list(getWorkingDirectory());
    }

    public RemoteFile[] list(RemoteFile dir) throws FTPException, ParseException, DataConnectionException {
        DataConnection connection = openDataConnection("LIST " + dir.getNormalizedPath(), 0);
        boolean completed = false;
        try {
            RemoteFile[] files = connection.list(dir);
            completed = true;
            return files;
        } finally {
            completeTransfer(completed);
        }
    }

    /**
     * Unless <code>overwrite</code> is set, a local file that already holds
     * data is resumed: REST asks for the rest of the remote file, which is
     * appended.
     */
    public void download(RemoteFile remoteFile, File localFile, int transferType, boolean overwrite)
                                    throws FTPException, DataConnectionException {
        setType(transferType);
        boolean append = !overwrite && localFile.length() > 0;
        DataConnection connection = openDataConnection("RETR " + remoteFile.getNormalizedPath(),
                append ? localFile.length() : 0);
        boolean completed = false;
        try {
            connection.download(localFile, append);
            completed = true;
        } catch (IOException exception) {
            throw new DataConnectionException(exception.toString());
        } finally {
            completeTransfer(completed);
        }
    }

    /**
     * Sends STOR, or APPE unless <code>recreate</code> is set. A
     * <code>restartAt</code> above 0 sends REST first and skips that much
     * of the local file.
     */
    public void upload(File localFile, RemoteFile remoteFile, int transferType, boolean recreate, long restartAt)
                                    throws FTPException, DataConnectionException {
        setType(transferType);
        DataConnection connection = openDataConnection((recreate ? "STOR " : "APPE ")
                + remoteFile.getNormalizedPath(), restartAt);
        boolean completed = false;
        try {
            connection.upload(localFile, restartAt);
            completed = true;
        } catch (IOException exception) {
            throw new DataConnectionException(exception.toString());
        } finally {
            completeTransfer(completed);
        }
    }

    public void addControlConnectionListener(ControlConnectionListener listener) {
        listenerList.add(ControlConnectionListener.class, listener);
    }

    public void removeControlConnectionListener(ControlConnectionListener listener) {
        listenerList.remove(ControlConnectionListener.class, listener);
    }

    public void addDataConnectionListener(DataConnectionListener listener) {
        listenerList.add(DataConnectionListener.class, listener);
    }

    public void removeDataConnectionListener(DataConnectionListener listener) {
        listenerList.remove(DataConnectionListener.class, listener);
    }

    public EventListenerList getListenerList() {
        return listenerList;
    }

    public void addFTPConnectionListener(FTPConnectionListener listener) {
        listenerList.add(FTPConnectionListener.class, listener);
    }

    public void removeFTPConnectionListener(FTPConnectionListener listener) {
        listenerList.remove(FTPConnectionListener.class, listener);
    }

    /*
     * Opens the data connection for the command: in passive mode it connects
     * to the address of the PASV reply before the command is sent, in active
     * mode it sends PORT and accepts the server's connection after the
     * command's preliminary reply. REST must come right before the command,
     * since PASV and PORT may clear it.
     */
    private synchronized DataConnection openDataConnection(String command, long restartAt)
            throws FTPException, DataConnectionException {
        DataConnection connection = new DataConnection(this);
        boolean opened = false;
        try {
            if (passive) {
                String reply = sendCommand("PASV");
                connection.connect(FTPUtils.parseAddress(reply), FTPUtils.parsePort(reply));
            } else {
                sendCommand(FTPUtils.buildPortCommand(getLocalIPAddress(), connection.listen()));
            }
            if (restartAt > 0) {
                restart(restartAt);
            }
            sendCommand(command);
            if (!passive) {
                connection.acceptConnection();
            }
            opened = true;
        } finally {
            if (!opened) {
                connection.close();
            }
        }
        dataConnection = connection;
        abortSent = false;
        return connection;
    }

    /*
     * Reads the reply that ends a list or transfer, and after an abort the
     * reply to ABOR as well, so the next command meets its own reply. The
     * first reply is checked only when the transfer completed.
     */
    private synchronized void completeTransfer(boolean completed) throws FTPException {
        dataConnection = null;
        String reply = readReply();
        if (abortSent) {
            abortSent = false;
            readReply();
        } else if (completed) {
            check(reply);
        }
    }

    private synchronized String sendCommand(String command) throws FTPException {
        send(command);
        return check(readReply());
    }

    private void send(String command) throws FTPException {
        try {
            writer.write(command + "\r\n");
            writer.flush();
        } catch (IOException exception) {
            throw lost(exception);
        }
        fireCommandSent(new MessageEvent(this, command));
    }

    /*
     * A reply whose first line has a hyphen after the code goes on until a
     * line starts with the same code and a space. The lines are joined with
     * '\n'.
     */
    private String readReply() throws FTPException {
        try {
            String line = readLine();
            StringBuffer reply = new StringBuffer(line);
            if (line.length() > 3 && line.charAt(3) == '-') {
                String last = line.substring(0, 3) + " ";
                do {
                    line = readLine();
                    reply.append('\n').append(line);
                } while (!line.startsWith(last));
            }
            lastReply = reply.toString();
        } catch (IOException exception) {
            throw lost(exception);
        }
        fireReplyReceived(new ReplyEvent(this, lastReply));
        return lastReply;
    }

    private String readLine() throws IOException {
        String line = reader.readLine();
        if (line == null) {
            throw new EOFException();
        }
        return line;
    }

    private String check(String reply) throws FTPException {
        if (reply.charAt(0) == '4' || reply.charAt(0) == '5') {
            throw new FTPException(reply);
        }
        return reply;
    }

    /*
     * A control connection that fails is closed; 421 is the code of RFC 959
     * for a service that closes the control connection.
     */
    private FTPException lost(IOException exception) {
        close();
        return new FTPException("421 " + exception);
    }

    private void fireCommandSent(MessageEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ControlConnectionListener.class) ((ControlConnectionListener) listeners[(i + 1)]).commandSent(event);
        }
    }

    private void fireReplyReceived(ReplyEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ControlConnectionListener.class) ((ControlConnectionListener) listeners[(i + 1)]).replyReceived(event);
        }
    }

    private void fireConnectionOpened(MessageEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FTPConnectionListener.class) ((FTPConnectionListener) listeners[(i + 1)]).connectionOpened(event);
        }
    }

    private void fireConnectionClosed(MessageEvent event) {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == FTPConnectionListener.class) ((FTPConnectionListener) listeners[(i + 1)]).connectionClosed(event);
        }
    }
}
