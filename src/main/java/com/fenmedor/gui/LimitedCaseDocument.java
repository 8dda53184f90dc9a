package com.fenmedor.gui;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

//*********************************************************
//
// Name: LimitedCaseDocument.java
// Purpose: Ensure a document has a maximum number of characters
//
//*********************************************************
public class LimitedCaseDocument extends PlainDocument {
    
    /** The maximum number of characters */
    private int maxLength = 0;
    
    /** Case mode: 0 = unchanged, 1 = lower case, 2 = upper case */
    private int caseMode = 0;
  
    /** Constructor */
    public LimitedCaseDocument() {
        // The default maximum is Integer.MAX_VALUE, and the case mode is unchanged. Modes 1 and 2
        // force lower and upper case; any other value leaves text as typed.
        maxLength = Integer.MAX_VALUE;
        caseMode = 0;
    }

    public void setMaxLength(int i) { maxLength = i; }
    public int getMaxLength() { return maxLength; }
    
    public void setCaseMode(int cm) { caseMode = cm; }
    public int getCaseMode() { return caseMode; }
    
    
    /*
    * Implementation of the PlainDocument class
    * @param offs The offset into the document
    * @param str The string to insert
    * @param a The attribute set to apply to the String
    * @exception BadLocationException Thrown if the string cannot be inserted
    */
    public void insertString(int offs, String str, AttributeSet a)
    throws BadLocationException{
        boolean b = true;
    
       // Case is applied before truncation, as a case mapping can lengthen the text: the German
       // sharp s upper-cases to "SS".
       switch (caseMode) {
            case 1 :
              str = str.toLowerCase();
              break;
            case 2 :
              str = str.toUpperCase();
              break;
        } 
      
        // Text that would exceed the maximum is cut to the room left. For example, with a maximum
        // of 5, a length of 3 and "abcd" inserted, "ab" goes in and a beep follows.
        if ( (str.length() + getLength() ) > maxLength) {
// Insert a substring
            str = str.substring(0, maxLength - getLength());
            b = false;
        }
        super.insertString(offs, str, a);
        // The beep comes only after the shortened text has been inserted.
        if (!b) {
// We inserted a substring, so make a beep
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
