/*
 * Wraps a java.io.File for the local file browser, capturing its name, size, modification time,
 * directory flag and an upper-cased extension at construction, while existence and permission
 * checks query the file system on each call. Listing children, roots and the parent produces new
 * wrappers, and equality, hashing and toString follow the wrapped file's path.
 */
package com.fenmedor.jftp;

import java.io.File;

public class LocalFile {

   private File file = null;
   private String name = null;
   /**
    * null for directories, an empty string for files with no usable dot, otherwise the upper-cased
    * text after the last dot; getType depends on these three cases.
    */
   private String extension = null;
   private long length = 0L;
   private long lastModified = 0L;
   private boolean directory = false;
   
   public LocalFile(File file) {
      this.file = file;
      this.name = file.getName();
      // These values are read once; later changes on disk are not seen until a new wrapper is
      // made.
      this.length = file.length();
      this.lastModified = file.lastModified();
      this.directory = file.isDirectory();
      if (directory) {
         this.extension = null; 
      } else {
         int index = name.lastIndexOf(".");
         // No dot, or a dot in last place, gives an empty extension: in "notes." the dot is at
         // index 5, which equals length - 1.
         if (index < 0 || index == (name.length() - 1)) {
            this.extension = ""; 
         } else {
            // "archive.tar.gz" gives "GZ", and ".profile", with its dot at index 0, gives
            // "PROFILE".
            this.extension = name.substring(index + 1).toUpperCase(); 
         }
      }
   }
      
   /**
    * Used only for filesystem roots: it marks the entry as a directory and sets length to 0
    * without querying the disk, and lastModified keeps its default of 0.
    */
   private LocalFile (File file, boolean root) {
      this.file = file;
      this.name = file.getName();
      this.length = 0L;
      this.directory = true;
      if (directory) {
         this.extension = null; 
      } else {
         int index = name.lastIndexOf(".");
         if (index < 0 || index == (name.length() - 1)) {
            this.extension = ""; 
         } else {
            this.extension = name.substring(index + 1).toUpperCase(); 
         }
      }
   }

   public File getFile() {
      return file;
   }
   
   public String getAbsolutePath() {
      return file.getAbsolutePath();
   }
   
   public String getName() {
      // Reads the name from the wrapped file rather than the cached field.
      return file.getName();
   }
      
   public String getExtension() {
      return extension;
   }
   
   public String getType() {
      String type;
      if (extension == null) {
         type = "Directory";
      } else if (extension.length() > 0) {
         // An extension of "TXT" yields "TXT File".
         type = extension + " File";
      } else {
         type = "File";
      }
      return type;
   }
   
   public long getLength() {
      return length;
   }
   
   public long getLastModified() {
      return lastModified;
   }

   public boolean isDirectory() {
      return directory;
   }
      
   public boolean isFile() {
      return !directory;
   }

   public boolean exists() {
      return file.exists();
   }
   
   public boolean canRead() {
      return file.canRead();
   }
   
   public boolean canWrite() {
      return file.canWrite();
   }
   
   public boolean isHidden() {
      return file.isHidden();
   }
   
   public LocalFile getParent() {
      File parent = file.getParentFile();
      if (parent == null) {
         return null;
      }
      // The parent goes through the public constructor, so its size and time are read from disk,
      // unlike roots from listRoots.
      return new LocalFile(parent);
   }

   public LocalFile[] listFiles() {
      File[] files = file.listFiles();
      if (files == null) {
         // null when the path is not a directory or cannot be read, as File.listFiles reports;
         // callers must check for it.
         return null;
      }
      LocalFile[] localFiles = new LocalFile[files.length];
      for (int i = 0; i < files.length; i++) {
         // Each child is queried on disk once here through the public constructor.
         localFiles[i] = new LocalFile(files[i]);
      }
      return localFiles;
   }

   public static LocalFile[] listRoots() {
      File[] roots = File.listRoots();
      if (roots == null) {
         return null;
      }
      LocalFile[] localRoots = new LocalFile[roots.length];
      for (int i = 0; i < roots.length; i++) {
         localRoots[i] = new LocalFile(roots[i], true);
      }
      return localRoots;
   }

   public boolean equals(Object obj) {
      boolean result = false;
      if (obj != null && obj instanceof LocalFile) {
         LocalFile that = (LocalFile) obj;
         // File equality compares abstract paths, so two wrappers of the same path are equal even
         // if the file no longer exists.
         result = this.file.equals(that.file);
      }
      return result;
   }

   /**
    * The wrapped file's hash code, as equals compares the wrapped files.
    */
   public int hashCode() {
      return file.hashCode();
   }

   public int compareByName(Object obj) {
      if (obj == null) {
         // A null argument sorts before this entry.
         return 1;
      }
      int result = 0;
      LocalFile that = (LocalFile) obj;
      // Names are upper-cased before comparing, so "readme" and "README" compare as 0; a
      // non-LocalFile argument fails the cast above.
      result = this.name.toUpperCase().compareTo(that.name.toUpperCase());
      return result;
   }
   
   public String toString() {
      return file.getAbsolutePath();
   }
}
