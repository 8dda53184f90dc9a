package com.fenmedor.gui;

import java.awt.Dialog;
import java.awt.Frame;

//*********************************************************
//
// Name: BaseDialog.java
// Purpose: A dialog that the Escape key cancels through
//  the cancel hooks its subclasses override
//
//*********************************************************
public class BaseDialog extends StandardDialog {

    /**
     * Constructor
     * @param owner The owner frame
     * @param title The dialog title
     * @param modal Does showing the dialog block until it is hidden?
     */
    public BaseDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * Constructor for a modeless dialog without title
     * @param owner The owner frame
     */
    public BaseDialog(Frame owner) {
        super(owner, "", false);
    }

    /**
     * Constructor for a modeless dialog without title
     * @param owner The owner dialog
     */
    public BaseDialog(Dialog owner) {
        super(owner);
    }

    /**
     * Escape calls this first; by default it calls pressCancel(). Each hook hands on to the
     * next one, so the one that a subclass overrides runs exactly once.
     */
    protected void cancel() {
        pressCancel();
    }

    /**
     * Presses Cancel; by default it calls onCancel().
     */
    protected void pressCancel() {
        onCancel();
    }

    /**
     * Called when the dialog is cancelled; by default it closes the dialog as its close box
     * does, so a windowClosing override runs.
     */
    protected void onCancel() {
        super.cancel();
    }
}
