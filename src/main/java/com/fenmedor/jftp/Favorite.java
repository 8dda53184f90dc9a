/*
 * A remote host entry identified by its inherited name, ignoring letter case: equals, hashCode and
 * compareTo each compare the name case-insensitively, so favorites can be kept in hashed or sorted
 * collections keyed by name.
 */
package com.fenmedor.jftp;

import java.io.Serializable;

public class Favorite extends RemoteHost implements Serializable, Comparable {

    private static final long serialVersionUID = -8742993458243896488L;

    //////////////////////////////////////////////////////////////////////
    // Public Methods
    //////////////////////////////////////////////////////////////////////

    public boolean equals(final Object obj) {
        boolean result = false;
        if (obj != null && obj instanceof Favorite) {
            final Favorite that = (Favorite) obj;
            // "Server" and "SERVER" are equal here.
            result = this.name.equalsIgnoreCase(that.name);
        }
        return result;
    }

    /**
     * Upper-cased like compareTo, so favorites equal but for case get the same hash code.
     */
    public int hashCode() {
        return name.toUpperCase().hashCode();
    }

    //////////////////////////////////////////////////////////////////////
    // Comparable Implementation
    //////////////////////////////////////////////////////////////////////

    public int compareTo(final Object obj) {
        // A non-Favorite argument fails this cast with a ClassCastException.
        final Favorite that = (Favorite) obj;
        return name.toUpperCase().compareTo(that.name.toUpperCase());
    }
}
