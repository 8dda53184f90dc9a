package com.fenmedor.jftp;

import com.fenmedor.ftp.FTPHost;

/**
 * A host the user connects to: the FTP account of {@link FTPHost} plus the
 * settings a session uses for it. Favorites are remote hosts with a name.
 */
public class RemoteHost extends FTPHost {

    private static final long serialVersionUID = 3520934562213648730L;

    /** The name a favorite is known by. */
    protected String name = "";
    private String ftpClientClassName = MainFrame.preferences.getFtpClient();
    private String listParserClassName = MainFrame.preferences.getListParser();
    private String initialLocalDirectory = "";
    private String initialRemoteDirectory = "";
    private boolean passive = MainFrame.preferences.isPassive();
    private String commands = "";

    public String getLabel() {
        return name;
    }

    public void setLabel(String name) {
        this.name = name;
    }

    public String getFtpClientClassName() {
        return ftpClientClassName;
    }

    public void setFtpClientClassName(String ftpClientClassName) {
        this.ftpClientClassName = ftpClientClassName;
    }

    public String getListParserClassName() {
        return listParserClassName;
    }

    public void setListParserClassName(String listParserClassName) {
        this.listParserClassName = listParserClassName;
    }

    public String getInitialLocalDirectory() {
        return initialLocalDirectory;
    }

    public void setInitialLocalDirectory(String initialLocalDirectory) {
        this.initialLocalDirectory = initialLocalDirectory;
    }

    public String getInitialRemoteDirectory() {
        return initialRemoteDirectory;
    }

    public void setInitialRemoteDirectory(String initialRemoteDirectory) {
        this.initialRemoteDirectory = initialRemoteDirectory;
    }

    public boolean isPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    /**
     * @return the commands sent to the server after login, one a line
     */
    public String getCommands() {
        return commands;
    }

    public void setCommands(String commands) {
        this.commands = commands;
    }
}
