package com.fenmedor.gui;

import javax.swing.JPasswordField;
import javax.swing.undo.UndoManager;

//*********************************************************
//
// Name: UndoPasswordField.java
// Purpose: A password field that can undo and redo its edits
//
//*********************************************************
public class UndoPasswordField extends JPasswordField implements TextEditActions {

    /** The edits made to the field's document */
    private final UndoManager undoManager = new UndoManager();

    /**
     * Constructor
     * @param columns The number of columns
     */
    public UndoPasswordField(int columns) {
        super(columns);
        UndoTextField.addUndo(this, undoManager);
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
    /**
     * A password field never copies or cuts its text to the clipboard.
     */
    public boolean canCut() { return false; }
    public boolean canCopy() { return false; }
    public boolean canPaste() { return UndoTextField.canPaste(this); }
    public boolean canDelete() { return isEditable() && getSelectionStart() != getSelectionEnd(); }
    public boolean isEditable2() { return isEditable(); }
}
