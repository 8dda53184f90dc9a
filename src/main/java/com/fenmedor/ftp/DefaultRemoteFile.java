package com.fenmedor.ftp;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * This implementation of {@link com.fenmedor.ftp.RemoteFile}
 * interface assumes that remote files are on a Unix/Linux machine.
 */
public class DefaultRemoteFile implements RemoteFile, Serializable {

    private static final String SEPARATOR = "/";
    private static final char SEPARATOR_CHAR = '/';

    /*
     * The complete path of this remote file.
     */
    private String path = null;

    /*
     * The file name of this remote file.
     */
    private String name = null;

    /*
     * The extension of this remote file in upper case. It is an empty
     * String for files without extension. It is NULL for directories.
     */
    private String extension = null;

    /*
     * File size in bytes.
     */
    private long size = 0;

    /*
     * Last modified millis since Epoch.
     */
    private long lastModified = 0;

    /*
     * Is this a directory? In case of symbolic links, this property represents
     * whether the target of link is a directory or not.
     */
    private boolean directory = true;

    /*
     * Attribute string, e.g. "drwx------". Only the first character would be
     * 'l' in case of symbolic links.
     */
    private String attributes = null;

    /*
     * Link count.
     */
    private int linkCount = 0;

    /*
     * Owner of this remote file, e.g. "guest", "root", etc.
     */
    private String owner = null;

    /*
     * Group to which the owner of this remote file belongs to,
     * e.g. "user", "root", etc.
     */
    private String group = null;

    /**
     * Create a <code>RemoteFile</code> with the given <code>path</code>.
     * By default, the remote file is assumed to be a <code>Directory</code>.
     * This constructor would work fine if remote files are on Uninx/Linux
     * machines.
     */
    public DefaultRemoteFile(String path) {
        this(path, true);
    }

    /**
     * Create a <code>RemoteFile</code> with the given <code>path</code> and
     * <code>isDirectory</code> flag set to the given value.
     * This constructor would work fine if remote files are on Uninx/Linux
     * machines.
     * @param path The path of this <code>RemoteFile</code>
     * @param isDirectory Is this a directory?
     */
    public DefaultRemoteFile(String path, boolean isDirectory) {
        if (path == null) {
            throw new NullPointerException();
        }
        this.path = path;
        this.directory = isDirectory;
        // An empty attribute string makes isLink false, so deriveName below takes the plain-path
        // branch.
        this.attributes = "";
        this.name = deriveName();
        this.extension = deriveExtension();
    }

    /**
     * Create a <code>RemoteFile</code> with the given <code>parent</code>
     * and <code>path</code>. This constructor assumes the <code>RemoteFile</code>
     * to be a <code>Directory</code>. This constructor would work fine if
     * remote files are on Uninx/Linux machines.
     * @param parent The parent/root directory
     * @param path The path of this <code>RemoteFile</code>
     */
    public DefaultRemoteFile(String parent, String path) {
        this(parent, path, true);
    }

    /**
     * Create a <code>RemoteFile</code> with the given <code>parent</code>,
     * <code>path</code> and <code>isDirectory</code> flag set to the given value.
     * @param parent The parent/root directory
     * @param path The path of this <code>RemoteFile</code>
     * @param isDirectory Is this a directory?
     */
    public DefaultRemoteFile(String parent, String path, boolean isDirectory) {
        this(parent, path, isDirectory, 0, 0, "");
    }

    /**
     * Create a <code>RemoteFile</code> with the given <code>parent</code>,
     * <code>path</code>, <code>isDirectory</code> flag, <code>size</code>,
     * <code>lastModified</code> and <code>attributes</code> values.
     * This constructor would work fine if remote files are on Uninx/Linux
     * machines.
     * @param parent The root/parent directory
     * @param path The path of this <code>RemoteFile</code>
     * @param isDirectory Is this a directory?
     * @param size File size in bytes
     * @param lastModified Last modified timestamp
     * @param attributes Attribute string
     */
    public DefaultRemoteFile(String parent, String path, boolean isDirectory,
                      long size, long lastModified, String attributes) {
        this(parent, path, isDirectory, size, lastModified, attributes, 0, "", "");
    }
    
    /**
     * Create a <code>RemoteFile</code> with the given <code>parent</code>,
     * <code>path</code>, <code>isDirectory</code> flag, <code>size</code>,
     * <code>lastModified</code>, <code>attributes</code>,
     * <code>linkCount</code>, <code>owner</code> and <code>group</code>
     * values. This constructor would work fine if remote files are on
     * Uninx/Linux machines.
     * @param parent The root/parent directory of the remote file
     * @param path The path of this <code>RemoteFile</code>
     * @param isDirectory Is this a directory?
     * @param size File size in bytes
     * @param lastModified Last modified timestamp
     * @param attributes Attribute string
     * @param linkCount Number of links
     * @param owner Owner loginname
     * @param group Group name
     */
    public DefaultRemoteFile(String parent, String path, boolean isDirectory,
                      long size, long lastModified, String attributes,
                      int linkCount, String owner, String group) {
        // This check is needed because appending a null path to the parent would give the text
        // "null" instead of failing.
        if (path == null) {
            throw new NullPointerException();
        }

        // A null parent leaves path as given. A separator is added only when parent lacks one, so
        // "/home" or "/home/" with "a.txt" both give "/home/a.txt". The path itself is not checked
        // for a leading separator.
        if (parent != null) {
            if (parent.endsWith(SEPARATOR)) {
                this.path = new StringBuffer(parent).append(path).toString();
            } else {
                this.path = new StringBuffer(parent).append(SEPARATOR).append(path).toString();
            }
        } else {
            this.path = path;
        }
        this.directory = isDirectory;
        this.size = size;
        this.lastModified = lastModified;
        // Attributes may be null here; isLink then returns false through its catch.
        this.attributes = attributes;
        this.linkCount = linkCount;
        this.owner = owner;
        this.group = group;
        // Order matters here. deriveName reads path and, through isLink, attributes;
        // deriveExtension reads name and directory. All of those must be set first.
        this.name = deriveName();
        this.extension = deriveExtension();
    }

    /**
     * Return the path of this <code>RemoteFile</code>.
     * @return The path of this <code>RemoteFile</code>.
     */
    public String getPath() {
        return path;
    }
    
    /**
     * Return the path of this <code>RemoteFile</code> in the
     * normalized form. For symbolic links, a path in the form
     * "symbolic-link -&gt; target" is returned in the non-normalized
     * form. But in the normalized form, only "symbolic-link" is
     * returned. In the non-normalized form, link names and target file
     * names are separated by " -&gt; ".
     * @return Path in the normalized form.
     */
    public String getNormalizedPath() {
        // "/pub/cur -> /pub/v2" normalizes to "/pub/cur". A non-link, or a link path without " ->
        // ", is returned unchanged.
        if (isLink()) {
            int pos = path.indexOf(" -> ");
            if (pos < 0) {
                return path;
            } else {
                return path.substring(0, pos);
            }
        }
        return path;
    }

    /**
     * Return the name of this <code>RemoteFile</code>.
     * @return The name of this <code>RemoteFile</code>.
     */
    public String getName() {
        return name;
    }
    
    /**
     * Return the name of this <code>RemoteFile</code> in the
     * normalized form. For symbolic links, a path name in the form
     * "symbolic-link -&gt; target" is returned in the non-normalized
     * form. But in the normalized form, only "symbolic-link" is
     * returned. In the non-normalized form, link names and target file
     * names are separated by " -&gt; ".
     * @return Name in the normalized form.
     */
    public String getNormalizedName() {
        if (isLink()) {
            int pos = name.indexOf(" -> ");
            if (pos < 0) {
                return name;
            } else {
                return name.substring(0, pos);
            }
        }
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public String getType() {
        // A null extension occurs only when the directory flag was set, so that flag is checked
        // before the link test. A link flagged as a file reports "Link". An extension of "TXT"
        // gives "TXT File".
        if (extension == null) {
            return "Directory";
        } else {
            if (isLink()) {
                return "Link";
            } else if (extension.length() == 0) {
                return "File";
            } else {
                return new StringBuffer(extension).append(" File").toString();
            }
        }        
    }

    public long getSize() {
        return size;
    }

    public Hashtable getOtherProperties() {
        // This always returns null, so callers must check before use.
        return null;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isFile() {
        return !directory;
    }

    /**
     * Empty or null attributes make charAt throw, and that is reported as not a link.
     */
    public boolean isLink() {
        try {
            return (attributes.charAt(0) == 'l');
        } catch(Exception ex) {
            return false;
        }
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getAttributes() {
        return attributes;
    }

    public int getLinkCount() {
        return linkCount;
    }

    public String getOwner() {
        return owner;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Name and extension were derived at construction and are not recomputed here. Only isLink,
     * getType and the getNormalized methods see the new value.
     */
    public void setAttributes(String attr) {
        this.attributes = attr;
    }

    public String toString() {
        return path;
    }

    /**
     * Two <code>DefaultRemoteFile</code> objects are equal if their
     * paths are equal.
     */
    public boolean equals(Object obj) {

        if (obj == null) {
            return false;
        }
        
        if (!(obj instanceof DefaultRemoteFile)) {
            return false;
        }

        DefaultRemoteFile file = (DefaultRemoteFile) obj;

        // Only the path is compared; size, attributes and the directory flag are ignored. The
        // instanceof test lets a subclass instance compare equal to this class.
        return path.equals(file.path);
    }

    /**
     * Equal paths give equal hash codes, as equals compares only the path.
     */
    public int hashCode() {
        return path.hashCode();
    }

    private String deriveName() {
        // A link path without " -> " between link and target takes the plain-path branch below,
        // as getNormalizedPath keeps it whole. The 4 below is the length of " -> ".
        if (isLink() && path.indexOf(" -> ") >= 0) {
            int pos = path.indexOf(" -> ");
            String linkName = path.substring(0, pos);
            String targetName = path.substring(pos + 4);
            // Only the link part is searched for the separator, so slashes in the target are kept:
            // "/pub/cur -> /pub/v2" gives the name "cur -> /pub/v2".
            int pos1 = linkName.lastIndexOf(SEPARATOR_CHAR);
            if (pos1 >= 0 && !linkName.endsWith(SEPARATOR)){
                return new StringBuffer(linkName.substring(pos1 + 1)).append(" -> ").append(targetName).toString();
            } else {
                return new StringBuffer(linkName).append(" -> ").append(targetName).toString();
            }
        }
        
        // A path ending in the separator, or holding none, is its own name: "/pub/" gives "/pub/",
        // "a.txt" gives "a.txt", and "/pub/a.txt" gives "a.txt".
        int pos = path.lastIndexOf(SEPARATOR_CHAR);
        if (pos >= 0 && !path.endsWith(SEPARATOR)) {
            return path.substring(pos + 1);
        } else {
            return path;
        }
    }

    private String deriveExtension() {
        if (directory) {
            return null;
        }
        // Takes the text after the last dot, upper-cased in the default locale. "x.tar.gz" gives
        // "GZ", "README" and "x." give "", and ".profile" gives "PROFILE". A link name still
        // carries " -> target", so "cur -> v2.txt" gives "TXT".
        int pos = name.lastIndexOf('.');
        if (pos < 0 || name.endsWith(".")) {
            return "";
        } else {
            return name.substring(pos + 1).toUpperCase();
        }
    }

}
