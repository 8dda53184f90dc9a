package com.fenmedor.gui;

import javax.swing.JTextArea;
import javax.swing.undo.UndoManager;

//*********************************************************
//
// Name: UndoTextArea.java
// Purpose: A text area that can undo and redo its edits
//
//*********************************************************
public class UndoTextArea extends JTextArea implements TextEditActions {

    /** The edits made to the area's document */
    private final UndoManager undoManager = new UndoManager();

    /**
     * Constructor
     * @param rows The number of rows
     * @param columns The number of columns
     */
    public UndoTextArea(int rows, int columns) {
        super(rows, columns);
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
    public boolean canCut() { return canDelete(); }
    public boolean canCopy() { return getSelectionStart() != getSelectionEnd(); }
    public boolean canPaste() { return UndoTextField.canPaste(this); }
    public boolean canDelete() { return isEditable() && canCopy(); }
    public boolean isEditable2() { return isEditable(); }
}
