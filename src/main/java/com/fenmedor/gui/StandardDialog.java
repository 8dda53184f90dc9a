package com.fenmedor.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

//*********************************************************
//
// Name: StandardDialog.java
// Purpose: A dialog that the Escape key cancels and that
//  receives its own window events
//
//*********************************************************
public class StandardDialog extends EscapeDialog implements WindowListener {

    /**
     * Constructor
     * @param owner The owner frame
     * @param title The dialog title
     * @param modal Does showing the dialog block until it is hidden?
     */
    public StandardDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        addWindowListener(this);
    }

    /**
     * Constructor for a modeless dialog without title
     * @param owner The owner dialog
     */
    public StandardDialog(Dialog owner) {
        super(owner);
        addWindowListener(this);
    }

    ///////////////////////////////////////////////////////////////////////
    // WindowListener Implementation: subclasses override what they handle
    ///////////////////////////////////////////////////////////////////////
    public void windowOpened(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowActivated(WindowEvent e) {}
    public void windowDeactivated(WindowEvent e) {}
}
