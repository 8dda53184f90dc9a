/*
 * Declares the operations a text editing component exposes: caret and selection positions,
 * clipboard edits, undo and redo, and selecting all. Each edit is paired with a can query, and
 * editability can also be queried.
 */
package com.fenmedor.gui;

//*********************************************************
//
// Name: TextEditActions.java
// Purpose: Inteface for classes that support text editing
//
//*********************************************************
public interface  TextEditActions {

    /**
     * Option constants valued 0 to 2, inherited by every implementing class.
     */
    public final static int OPTION_NONE = 0;
    public final static int OPTION_ONE = 1;
    public final static int OPTION_TWO = 2;

    public void setCaretPosition(int position);
    public int getSelectionStart();
    public void setSelectionStart(int selectionStart);
    public int getSelectionEnd();
    public void  setSelectionEnd(int  selectionEnd);
    public int getCaretPosition();
    public void cut();
    public void copy();
    public void paste();
    public void undo();
    public void selectAll();
    public void redo();
    public void delete();
    public boolean canUndo();
    public boolean canRedo();
    public boolean canCut();
    public boolean canCopy();
    public boolean canPaste();
    public boolean canDelete();
    public boolean isEditable();
}
