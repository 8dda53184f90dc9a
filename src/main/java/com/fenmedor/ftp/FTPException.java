package com.fenmedor.ftp;

/**
 * Exception built from an FTP reply. The first three characters of the reply
 * are kept as the reply code, the rest as the message.
 */
public class FTPException extends Exception {
	
    private String code = null;
    private String message = null;
	
	/**
	 * Creates a new FTPException with code 000
	 */
    public FTPException() {
        this("000 FTPException");
    }
	
	/**
	 * Creates a new FTPException from the given reply
	 * @param message Reply starting with a three digit code
	 */
    public FTPException(String message) {
        // "421 Service closing" gives code "421" and message "Service closing". Index 4 skips the
        // code and its separator. A reply shorter than a code is kept whole as both.
        super(message.length() >= 4 ? message.substring(4) : message);
        this.code = message.substring(0, Math.min(3, message.length()));
    }
	
	/**
	 * Returns code of this Exception. Codes can be 421, 550, 530 etc..
	 * @return Exception Code
	 */
    public String getCode() { 
        return code; 
    }
}
