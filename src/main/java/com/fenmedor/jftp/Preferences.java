package com.fenmedor.jftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.UIManager;

import com.fenmedor.ftp.FTPConstants;

/**
 * The user's preferences. They are kept serialized in the configuration
 * directory, in the same way FavoritesStore keeps the favorites.
 */
public class Preferences implements Serializable {

    private static final long serialVersionUID = 6020443017722470196L;

    /** The name of the preferences file in the configuration directory. */
    private static final String FILE_NAME = "preferences.ser";

    private Locale locale = Locale.getDefault();
    private String theme = "Default Theme";
    private String lookAndFeelClassName = UIManager.getCrossPlatformLookAndFeelClassName();
    private boolean javaWindows = false;
    private String ftpClient = "com.fenmedor.ftp.DefaultFTPClient";
    private String listParser = "com.fenmedor.ftp.UnixListParser";
    private boolean passive = true;
    private int bufferSize = 8192;
    private int timeout = 300000;
    private String defaultLocalDirectory = System.getProperty("user.home");
    private String defaultRemoteDirectory = "";
    private String emailAddress = "anonymous@localhost";
    private int dateFormat = DateFormat.SHORT;
    private int timeFormat = DateFormat.SHORT;
    private Map transferTypes = new TreeMap();
    private int defaultTransferType = FTPConstants.BINARY;

    /**
     * Reads the preferences saved in a directory.
     *
     * @param dir the configuration directory
     * @return the saved preferences, or the defaults when the file is missing or unreadable
     */
    public static Preferences load(File dir) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir, FILE_NAME)))) {
            return (Preferences) in.readObject();
        } catch (Exception exception) {
            return new Preferences();
        }
    }

    /**
     * Writes these preferences into a directory, creating it when needed.
     *
     * @param dir the configuration directory
     * @throws IOException when the file cannot be written
     */
    public void save(File dir) throws IOException {
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, FILE_NAME)))) {
            out.writeObject(this);
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /** @return the name of the Metal theme */
    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLookAndFeelClassName() {
        return lookAndFeelClassName;
    }

    public void setLookAndFeelClassName(String lookAndFeelClassName) {
        this.lookAndFeelClassName = lookAndFeelClassName;
    }

    /** @return true when the look and feel decorates the windows */
    public boolean isJavaWindows() {
        return javaWindows;
    }

    public void setJavaWindows(boolean javaWindows) {
        this.javaWindows = javaWindows;
    }

    /** @return the class name of the FTP client */
    public String getFtpClient() {
        return ftpClient;
    }

    public void setFtpClient(String ftpClient) {
        this.ftpClient = ftpClient;
    }

    /** @return the class name of the list parser */
    public String getListParser() {
        return listParser;
    }

    public void setListParser(String listParser) {
        this.listParser = listParser;
    }

    public boolean isPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }

    /** @return the buffer size in bytes */
    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /** @return the socket timeout in milliseconds */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getDefaultLocalDirectory() {
        return defaultLocalDirectory;
    }

    public void setDefaultLocalDirectory(String defaultLocalDirectory) {
        this.defaultLocalDirectory = defaultLocalDirectory;
    }

    public String getDefaultRemoteDirectory() {
        return defaultRemoteDirectory;
    }

    /** @return the e-mail address, sent as the anonymous password */
    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    /** @return the DateFormat style of dates */
    public int getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(int dateFormat) {
        this.dateFormat = dateFormat;
    }

    /** @return the DateFormat style of times */
    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    /** @return the transfer types (1 ASCII, 2 binary) by upper-case file extension */
    public Map getTransferTypes() {
        return transferTypes;
    }

    public void setTransferTypes(Map transferTypes) {
        this.transferTypes = transferTypes;
    }

    /** @return the transfer type of extensions not in the map */
    public int getDefaultTransferType() {
        return defaultTransferType;
    }

    public void setDefaultTransferType(int defaultTransferType) {
        this.defaultTransferType = defaultTransferType;
    }
}
