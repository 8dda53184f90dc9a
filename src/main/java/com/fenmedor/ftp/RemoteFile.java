package com.fenmedor.ftp;

import java.util.Hashtable;

/**
 * A file or directory in the file system of an FTP server, as a
 * {@link ListParser} builds it from a listing or from a path.
 *
 * @see DefaultRemoteFile
 */
public interface RemoteFile {

    /**
     * Return the complete path; for symbolic links in the form
     * "symbolic-link -&gt; target".
     */
    String getPath();

    /**
     * Return the path without the " -&gt; target" part of a link.
     */
    String getNormalizedPath();

    /**
     * Return the last part of the path; for symbolic links in the form
     * "symbolic-link -&gt; target".
     */
    String getName();

    /**
     * Return the name without the " -&gt; target" part of a link.
     */
    String getNormalizedName();

    /**
     * Return the extension in upper case, "" for a file without one,
     * null for a directory.
     */
    String getExtension();

    /**
     * Return a type description such as "Directory", "Link" or "TXT File".
     */
    String getType();

    /**
     * Return the size in bytes.
     */
    long getSize();

    /**
     * Return server specific properties, or null.
     */
    Hashtable getOtherProperties();

    boolean isDirectory();

    boolean isFile();

    boolean isLink();

    /**
     * Return the last modified time in milliseconds since the epoch.
     */
    long getLastModified();

    /**
     * Return the attribute string, e.g. "drwx------".
     */
    String getAttributes();

    int getLinkCount();

    String getOwner();

    String getGroup();

    void setAttributes(String attr);
}
