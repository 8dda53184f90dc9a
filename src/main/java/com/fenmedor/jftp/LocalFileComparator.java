package com.fenmedor.jftp;

import java.util.Comparator;

/**
 * LocalFileComparator defines the comparator for <code>LocalFile</code> class.
 */
public class LocalFileComparator implements Comparator {

    /** Sort column for name. */
    public static final int SORT_BY_NAME = 1;

    /** Sort column for type. */
    public static final int SORT_BY_TYPE = 2;

    /** Sort column for size. */
    public static final int SORT_BY_SIZE = 3;

    /** Sort column for date. */
    public static final int SORT_BY_DATE = 4;

    /** Sort in ascending order. */
    public static final int ASCENDING = 1;

    /** Sort in desceding order. */
    public static final int DESCENDING = 2;

    /**
     * Only SORT_BY_NAME, SORT_BY_SIZE and SORT_BY_DATE are matched in compare; this field, and any
     * other value stored in it, sorts by type.
     */
    private int sortType = 0;
    private int sortOrder = 0;

    /**
     * Constructor.
     * Default: Sort type is SORT_BY_NAME and sort order is ASCENDING.
     */
    public LocalFileComparator() {
        this (SORT_BY_NAME, ASCENDING);
    }

    /**
     * Constructor.
     * Default: Sort order is ASCENDING.
     */
    public LocalFileComparator(int sortType) {
        this (sortType, ASCENDING);
    }

    /**
     * Constructor.
     * @param sortType int
     * @param sortOrder int
     */
    public LocalFileComparator(int sortType, int sortOrder) {
        setSortType(sortType);
        setSortOrder(sortOrder);        
    }

    /**
     * Set sort type. Sort type is the choice of field on which comparison
     * has to be made. Valid values are: SORT_BY_NAME, SORT_BY_TYPE,
     * SORT_BY_SIZE and SORT_BY_DATE.
     * @param sortType int
     */
    public void setSortType(int sortType) {
        // Stored unchecked; an unknown value makes compare fall through to type order.
        this.sortType = sortType;
    }

    /**
     * Return sort by type. Sort type is the choice of field on which comparison
     * has to be made. Returned values are: SORT_BY_NAME, SORT_BY_TYPE,
     * SORT_BY_SIZE or SORT_BY_DATE.
     * @return int
     */
    public int getSortType() {
        return sortType;
    }

    /**
     * Set sort order. Valid values are: ASCENDING and DESCENDING.
     * @param sortOrder int
     */
    public void setSortOrder(int sortOrder) {
        // Stored unchecked; any value other than ASCENDING reverses every comparison.
        this.sortOrder = sortOrder;
    }

    /**
     * Return sort order. Returned values are: ASCENDING and DESCENDING.
     *
     * @return int
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Compare two Files based on sort field and order.
     * @param obj1 LocalFile
     * @param obj2 LocalFile
     * @return int
     */
    public int compare (Object obj1, Object obj2) {
        // Both arguments must be LocalFile; any other object fails the cast with
        // ClassCastException.
        LocalFile localFile1 = (LocalFile) obj1;
        LocalFile localFile2 = (LocalFile) obj2;
        if (sortType == SORT_BY_NAME) {
            return compareByName(localFile1, localFile2);
        }
        else if (sortType == SORT_BY_SIZE) {
            return compareBySize(localFile1, localFile2);
        }
        else if (sortType == SORT_BY_DATE) {
            return compareByDate(localFile1, localFile2);
        }
        else return compareByType(localFile1, localFile2);
    }

    private int compareByName (LocalFile localFile1, LocalFile localFile2) {
        int diff = 0;
        // Directories always precede files here, so after the negation below they follow files in
        // DESCENDING order.
        if (localFile1.isDirectory() == true &&
            localFile2.isDirectory() == false) {
            diff = -1;
        }
        else if (localFile1.isDirectory() == false &&
                 localFile2.isDirectory() == true) {
            diff = 1;
        }
        else {
            // Case-insensitive: "readme" and "README" compare as 0.
            diff = localFile1.getName().toUpperCase().compareTo(
              localFile2.getName().toUpperCase());
        }
        // The whole result is negated, including the directory-before-file step.
        if (sortOrder == ASCENDING) return diff;
        else return -diff;
    }

    private int compareBySize (LocalFile localFile1, LocalFile localFile2) {
        int diff = 0;
        if (localFile1.isDirectory() == true &&
            localFile2.isDirectory() == false) {
            diff = -1;
        }
        else if (localFile1.isDirectory() == false &&
                 localFile2.isDirectory() == true) {
            diff = 1;
        }
        else {
            // Compares rather than subtracts, so long lengths never have to be narrowed to an int
            // result.
            if (localFile1.getLength() == localFile2.getLength()) {
                diff = 0;
            }
            else if (localFile1.getLength() < localFile2.getLength()) {
                diff = -1;
            }
            else {
                diff = 1;
            }
            // Equal sizes fall back to name order, so the result only ties when names match
            // ignoring case.
            if (diff == 0) {
                diff = localFile1.getName().toUpperCase().compareTo(
                  localFile2.getName().toUpperCase());
            }
        }
        if (sortOrder == ASCENDING) return diff;
        else return -diff;
    }

    private int compareByDate (LocalFile localFile1, LocalFile localFile2) {
        int diff = 0;
        if (localFile1.isDirectory() == true &&
            localFile2.isDirectory() == false) {
            diff = -1;
        }
        else if (localFile1.isDirectory() == false &&
                 localFile2.isDirectory() == true) {
            diff = 1;
        }
        else {
            // No name tie-break here; two files with the same time compare as 0.
            if (localFile1.getLastModified() == localFile2.getLastModified()) {
                diff = 0;
            }
            else if (localFile1.getLastModified() <
                     localFile2.getLastModified()) {
                diff = -1;
            }
            else {
                diff = 1;
            }
        }
        if (sortOrder == ASCENDING) return diff;
        else return -diff;
    }
    
    private int compareByType (LocalFile localFile1, LocalFile localFile2) {
        int diff = 0;
        if (localFile1.isDirectory() == true &&
            localFile2.isDirectory() == false) {
            diff = -1;
        }
        else if (localFile1.isDirectory() == false &&
                 localFile2.isDirectory() == true) {
            diff = 1;
        }
        else {
            // Type comparison is case-sensitive, unlike the name tie-break below.
            diff = localFile1.getType().compareTo(
                                       localFile2.getType());
            if (diff == 0) {
                diff = localFile1.getName().toUpperCase().compareTo(
                         localFile2.getName().toUpperCase());
            }
        }
        if (sortOrder == ASCENDING) return diff;
        else return -diff;    
    }
}
