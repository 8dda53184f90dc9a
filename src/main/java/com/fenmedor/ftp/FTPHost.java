package com.fenmedor.ftp;

import java.io.Serializable;

/**
 * Represents an FTP host and contains all the details required
 * to log into the FTP server. An FTP server typically accepts
 * or rejects connections. Once the connection is established,
 * the user can log in to the server using a user name and a
 * password.
 * <br>
 * <br>
 * A successful connect attempt and an uncessful login attempt
 * are treated differently by the FTP server.
 * 
 * @see com.fenmedor.ftp.FTPClient#connect(FTPHost)
 */
public class FTPHost implements Serializable {
    
	/**
	 * This value is fixed so that instances serialized earlier still read back after a recompile.
	 * Changing it makes those streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -2673296497106527529L;
	
	private String host = null;
    private int port = 0;
    private String user = null;
    private String password = null;
    private String account = null;

    /**
     * Create a FTPHost instance with default port 21.
     */
    public FTPHost() {
        // The defaults are empty strings rather than null for host, user, password and account,
        // with port 21, the standard FTP control port.
        this("", FTPConstants.DEFAULT_PORT, "", "", "");
    }

    /**
     * Create a FTPHost instance with default port 21.
     *
     * @param host host name
     * @param user user name
     * @param password password
     */
    public FTPHost(String host, String user, String password) {
        this(host, FTPConstants.DEFAULT_PORT, user, password, "");
    }
    
    /**
     * Creates an instance of FTPHost with all the details. Port number
     * for connect is set to the default port 21.
     *
     * @param host host name to connect
     * @param user user name
     * @param password password
     * @param account optional string
     */
    public FTPHost(String host, String user, String password, String account) {
        this(host, FTPConstants.DEFAULT_PORT, user, password, account);
    }

    /**
     * Create an instance of FTPHost with all the details given. To 
     * accommodate each FTP server specific user information, this
     * class is made an almost data bean.
     *
     * @param host host name
     * @param port port number
     * @param user user name
     * @param password password
     * @param account account string
     */
    public FTPHost(String host, int port, String user, String password,
            String account) {
        // The constructor goes through the setters, so a subclass overriding one also sees the
        // constructor's values. The setters accept anything: null strings and any port number are
        // kept as given.
        this.setHost(host);
        this.setPort(port);
        this.setUser(user);
        this.setPassword(password);
        this.setAccount(account);
    }

    //  -------------------------  Bean methods  ---------------------------
    /**
     * @param host The host to set.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return Returns the host.
     */
    public String getHost() {
        return host;
    }

    /**
     * @param port The port to set.
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return Returns the port.
     */
    public int getPort() {
        return port;
    }

    /**
     * @param user The user to set.
     */
    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return Returns the user.
     */
    public String getUser() {
        return user;
    }

    /**
     * @param password The password to set.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return Returns the password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param account The account to set.
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * @return Returns the account.
     */
    public String getAccount() {
        return account;
    }

    /**
     * The String returned by this method is identical to the one
     * returned by {@link #getHost}.
     *
     * @see #getHost
     */
    public String toString() {
        // Only the host name appears here; port, user and account are left out.
        return host;
    }

}
