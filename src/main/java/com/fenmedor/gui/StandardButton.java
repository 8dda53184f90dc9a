package com.fenmedor.gui;

import javax.swing.JButton;

//*********************************************************
//
// Name: StandardButton.java
// Purpose: A button with text
//
//*********************************************************
public class StandardButton extends JButton {

    /**
     * Constructor
     * @param text The button text
     */
    public StandardButton(String text) {
        super(text);
    }
}
