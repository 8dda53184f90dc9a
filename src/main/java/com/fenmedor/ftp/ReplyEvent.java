/*
 * Event carrying the text of a server reply; toString returns that text unchanged, or null if none
 * was given.
 */
package com.fenmedor.ftp;

import java.util.EventObject;

public class ReplyEvent extends EventObject {
	
    private String text = null;
	
    public ReplyEvent(Object source, String text) {
        super(source);
        this.text = text;
    }
	
    public String getText() { 
        return text; 
    }
	
    public String toString() {
        return text; 
    } 
}
