package com.fenmedor.gui;

import javax.swing.JPasswordField;

//*********************************************************
//
// Name: UndoPasswordField.java
// Purpose: A password field that can undo and redo its edits
//
//*********************************************************
public class UndoPasswordField extends JPasswordField {

    /**
     * Constructor
     * @param columns The number of columns
     */
    public UndoPasswordField(int columns) {
        super(columns);
        UndoTextField.addUndo(this);
    }
}
