package com.fenmedor.gui;

import javax.swing.JTextField;

//*********************************************************
//
// Name: StandardTextField.java
// Purpose: A text field with a given width
//
//*********************************************************
public class StandardTextField extends JTextField {

    /**
     * Constructor
     * @param columns The number of columns, which sets the preferred width only
     */
    public StandardTextField(int columns) {
        super(columns);
    }
}
