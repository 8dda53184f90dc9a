package com.fenmedor.jftp;

import com.fenmedor.ftp.RemoteFile;

import java.util.Comparator;

/**
 * Compares two RemoteFile objects.
 */
public class FileComparator implements Comparator {
    /**
     * Sort keys run 1 to 4. compare() treats any other value, including 0, as BY_TYPE.
     */
    public static final int BY_NAME = 1;
    public static final int BY_TYPE = BY_NAME + 1;
    public static final int BY_SIZE = BY_TYPE + 1;
    public static final int BY_DATE = BY_SIZE + 1;
    
    /**
     * Only ASCENDING keeps the natural result. Every other value, not just DESCENDING, reverses
     * it.
     */
    public static final int ASCENDING = 1;
    public static final int DESCENDING = ASCENDING + 1;
    
    private int sortBy = 0;
    private int order = 0;
    
    public FileComparator() {
        this(BY_NAME, ASCENDING);
    }
    
    public FileComparator(int sort) {
        this(sort, ASCENDING);
    }
    
    public FileComparator(int sort, int order) {
        setSortBy(sort);
        setOrder(order);
    }
    
    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }
    
    public int getSortBy() {
        return sortBy;
    }
    
    public void setOrder(int order) {
        this.order = order;
    }
    
    public int getOrder() {
        return order;
    }
    
    /**
     * Throws ClassCastException unless both arguments are RemoteFile.
     */
    public int compare(Object o1, Object o2) {
        RemoteFile f1 = (RemoteFile)o1;
        RemoteFile f2 = (RemoteFile)o2;
        
        if (sortBy == BY_NAME)
            return compareByName(f1, f2);
        else if (sortBy == BY_SIZE)
            return compareBySize(f1, f2);
        else if (sortBy == BY_DATE)
            return compareByDate(f1, f2);
        else
            return compareByType(f1, f2);
    }
    
    /**
     * Folders first, then sorts alphabetically.
     * @param f1 a RemoteFile.
     * @param f2 another RemoteFile.
     * @return an int.
     */
    private int compareByName(RemoteFile f1, RemoteFile f2) {
        int val = 0;
        
        // In all four modes, directories sort before files. The final negation also reverses this,
        // so in descending order folders come after files.
        if (f1.isDirectory() && (!f2.isDirectory())) {
            val = -1;
        } else if ((!f1.isDirectory()) && f2.isDirectory()) {
            val = 1;
        } else {
            // do String compare
            val = f1.getName().toUpperCase().compareTo(
            f2.getName().toUpperCase());
        }
        
        return (order == ASCENDING) ? val : -val;
    }
    
    /**
     * Folders first, then sorts on size.
     * @param f1 a RemoteFile.
     * @param f2 another RemoteFile.
     * @return an int.
     */
    private int compareBySize(RemoteFile f1, RemoteFile f2) {
        int val = 0;
        
        if (f1.isDirectory() && (!f2.isDirectory())) {
            val = -1;
        } else if ((!f1.isDirectory()) && f2.isDirectory()) {
            val = 1;
        } else {
            // do Long compare
            val = (f1.getSize() == f2.getSize()) ?
                0 : ((f1.getSize() < f2.getSize()) ? -1 : 1);
            // if sizes are equal, sort on names
            if (val == 0) {
                // Ties on size fall back to the case-insensitive name, so the order is stable for
                // display.
                val = f1.getName().toUpperCase().compareTo(
                f2.getName().toUpperCase());
            }
        }
        
        return (order == ASCENDING) ? val : -val;
    }
    
    /**
     * Folders first, then sorts on last modified.
     * @param f1 a RemoteFile.
     * @param f2 another RemoteFile.
     * @return an int.
     */
    private int compareByDate(RemoteFile f1, RemoteFile f2) {
        int val = 0;
        
        if (f1.isDirectory() && (!f2.isDirectory())) {
            val = -1;
        } else if ((!f1.isDirectory()) && f2.isDirectory()) {
            val = 1;
        } else {
            // do Long compare
            val = (f1.getLastModified() == f2.getLastModified()) ?
                0 :
                ((f1.getLastModified() < f2.getLastModified()) ? -1 : 1);
        }
        
        return (order == ASCENDING) ? val : -val;
    }
    
    /**
     * Folders first, then sorts on type.
     * @param f1 a RemoteFile.
     * @param f2 another RemoteFile.
     * @return an int.
     */
    private int compareByType(RemoteFile f1, RemoteFile f2) {
        int val = 0;
        
        if (f1.isDirectory() && (!f2.isDirectory())) {
            val = -1;
        } else if ((!f1.isDirectory()) && f2.isDirectory()) {
            val = 1;
        } else {
            // do String compare
            val = f1.getType().compareTo(f2.getType());
            // Equal types are then ordered by case-insensitive name, as in compareBySize.
            if (val == 0) {
                val = f1.getName().toUpperCase().compareTo(
                f2.getName().toUpperCase());
            }
        }
        
        return (order == ASCENDING) ? val : -val;
    }
}
