package com.fenmedor.gui;

import javax.swing.Icon;
import javax.swing.JLabel;

//*********************************************************
//
// Name: ExtendedLabel.java
// Purpose: A label with text and/or an icon
//
//*********************************************************
public class ExtendedLabel extends JLabel {

    /**
     * These constructors pass straight to JLabel, so text or icon may be omitted.
     */
    public ExtendedLabel() {
        super();
    }

    public ExtendedLabel(String text) {
        super(text);
    }

    public ExtendedLabel(Icon icon) {
        super(icon);
    }
}
