package com.fenmedor.gui;

import javax.swing.JTextArea;

//*********************************************************
//
// Name: UndoTextArea.java
// Purpose: A text area that can undo and redo its edits
//
//*********************************************************
public class UndoTextArea extends JTextArea {

    /**
     * Constructor
     * @param rows The number of rows
     * @param columns The number of columns
     */
    public UndoTextArea(int rows, int columns) {
        super(rows, columns);
        UndoTextField.addUndo(this);
    }
}
