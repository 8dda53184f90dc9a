/*
 * Event carrying a free-text message string, with the sender as its EventObject source.
 */
package com.fenmedor.ftp;

import java.util.EventObject;

public class MessageEvent extends EventObject {
	
    private String message = null;
	
    public MessageEvent(Object source, String message) {
        super(source);
        this.message = message;
    }
	
    public String getMessage() {
        return message; 
    } 
}
