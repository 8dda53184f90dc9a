package com.fenmedor.gui;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

//*********************************************************
//
// Name: EscapeDialog.java
// Purpose: A dialog that the Escape key cancels
//
//*********************************************************
public class EscapeDialog extends JDialog {

    /**
     * Constructor
     * @param owner The owner frame
     * @param title The dialog title
     * @param modal Does showing the dialog block until it is hidden?
     */
    public EscapeDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Constructor for a modeless dialog without title
     * @param owner The owner dialog
     */
    public EscapeDialog(Dialog owner) {
        super(owner);
    }

    /**
     * Every JDialog constructor calls this. Escape pressed anywhere in the dialog calls cancel().
     */
    protected void dialogInit() {
        super.dialogInit();
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
    }

    /**
     * Cancels the dialog when Escape is pressed. By default it closes the dialog as its close
     * box does: the window listeners get windowClosing, then the default close operation runs.
     * Subclasses override it, for example to click their Cancel button.
     */
    protected void cancel() {
        dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
}
