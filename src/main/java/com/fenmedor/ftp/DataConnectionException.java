/*
 * Checked exception for data-channel failures, built from a message or none.
 */
package com.fenmedor.ftp;

public class DataConnectionException extends Exception {
	
    public DataConnectionException() {
        super();
    }
	
    public DataConnectionException(String message) {
        super(message); 
    }
}
