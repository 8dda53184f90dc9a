package com.fenmedor.gui;

import javax.swing.JTextField;

//*********************************************************
//
// Name: ReadOnlyTextField.java
// Purpose: A text field that shows text the user cannot edit
//
//*********************************************************
public class ReadOnlyTextField extends JTextField {

    /**
     * Constructor
     * @param columns The number of columns
     */
    public ReadOnlyTextField(int columns) {
        super(columns);
        // The text can still be selected and copied; only setText changes it.
        setEditable(false);
    }
}
