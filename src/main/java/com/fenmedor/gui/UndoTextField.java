package com.fenmedor.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

//*********************************************************
//
// Name: UndoTextField.java
// Purpose: A text field that can undo and redo its edits
//
//*********************************************************
public class UndoTextField extends JTextField implements TextEditActions {

    /** The edits made to the field's document */
    private final UndoManager undoManager = new UndoManager();

    /** Constructor */
    public UndoTextField() {
        this(0);
    }

    /**
     * Constructor with parameter
     * @param columns The number of columns
     */
    public UndoTextField(int columns) {
        super(columns);
        addUndo(this, undoManager);
    }

    ///////////////////////////////////////////////////////////////////////
    // TextEditActions Implementation (JTextComponent supplies the rest)
    ///////////////////////////////////////////////////////////////////////
    public void setCaretPosition2(int position) { setCaretPosition(position); }
    public int getSelectionStart2() { return getSelectionStart(); }
    public int getSelectionEnd2() { return getSelectionEnd(); }
    public void undo() { if (undoManager.canUndo()) undoManager.undo(); }
    public void redo() { if (undoManager.canRedo()) undoManager.redo(); }
    public void delete() { replaceSelection(""); }
    public boolean canUndo() { return undoManager.canUndo(); }
    public boolean canRedo() { return undoManager.canRedo(); }
    public boolean canCut() { return canDelete(); }
    public boolean canCopy() { return getSelectionStart() != getSelectionEnd(); }
    public boolean canPaste() { return canPaste(this); }
    public boolean canDelete() { return isEditable() && canCopy(); }
    public boolean isEditable2() { return isEditable(); }

    /**
     * Records the edits of a text component that implements TextEditActions, and binds
     * Ctrl+Z to its undo() and Ctrl+Y to its redo()
     * @param text The text component
     * @param undoManager The manager that keeps the edits
     */
    static void addUndo(final JTextComponent text, UndoManager undoManager) {
        text.getDocument().addUndoableEditListener(undoManager);
        text.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "undo");
        text.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "redo");
        text.getActionMap().put("undo", new AbstractAction() {
            public void actionPerformed(ActionEvent e) { ((TextEditActions) text).undo(); }
        });
        text.getActionMap().put("redo", new AbstractAction() {
            public void actionPerformed(ActionEvent e) { ((TextEditActions) text).redo(); }
        });
    }

    /**
     * Text can be pasted into an editable component while the clipboard holds text
     * @param text The text component
     * @return true if paste would insert text
     */
    static boolean canPaste(JTextComponent text) {
        return text.isEditable() && Toolkit.getDefaultToolkit().getSystemClipboard()
            .isDataFlavorAvailable(DataFlavor.stringFlavor);
    }
}
