package com.fenmedor.gui;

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
public class UndoTextField extends JTextField {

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
        addUndo(this);
    }

    /**
     * Records the edits of a text component, and binds Ctrl+Z to undo and Ctrl+Y to redo them
     * @param text The text component
     */
    static void addUndo(JTextComponent text) {
        final UndoManager undoManager = new UndoManager();
        text.getDocument().addUndoableEditListener(undoManager);
        text.getInputMap().put(KeyStroke.getKeyStroke("control Z"), "undo");
        text.getInputMap().put(KeyStroke.getKeyStroke("control Y"), "redo");
        text.getActionMap().put("undo", new AbstractAction() {
            public void actionPerformed(ActionEvent e) { if (undoManager.canUndo()) undoManager.undo(); }
        });
        text.getActionMap().put("redo", new AbstractAction() {
            public void actionPerformed(ActionEvent e) { if (undoManager.canRedo()) undoManager.redo(); }
        });
    }
}
