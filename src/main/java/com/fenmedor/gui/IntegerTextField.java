package com.fenmedor.gui;

import javax.swing.JTextField;

//*********************************************************
//
// Name: IntegerTextField.java
// Purpose: A text field that holds a whole number
//
//*********************************************************
public class IntegerTextField extends JTextField {

    /**
     * Constructor
     * @param columns The number of columns, which sets the preferred width only
     */
    public IntegerTextField(int columns) {
        super(columns);
    }

    /**
     * Returns the number in the field
     * @return the number, read from the text without its surrounding blanks
     * @exception NumberFormatException Thrown if the text is empty or not a whole number
     */
    public int getValue() {
        return Integer.parseInt(getText().trim());
    }

    /**
     * Shows a number in the field
     * @param value The number
     */
    public void setValue(int value) {
        setText(String.valueOf(value));
    }
}
