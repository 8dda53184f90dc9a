package com.fenmedor.gui;

import javax.swing.JLabel;

//*********************************************************
//
// Name: StandardLabel.java
// Purpose: A label with or without text
//
//*********************************************************
public class StandardLabel extends JLabel {

    /**
     * Both constructors pass straight to JLabel.
     */
    public StandardLabel() {
        super();
    }

    public StandardLabel(String text) {
        super(text);
    }
}
