package com.fenmedor.gui;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

//*********************************************************
//
// Name: ClickableGlassPane.java
// Purpose: A Glass Pane that catches the mouse clicks on a frame
//
//*********************************************************
public class ClickableGlassPane extends JComponent implements MouseListener {

    /** The cursor over the pane of a selected frame: a click selects it */
    public static final Cursor SELECTED_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    /** The cursor over the pane of a deselected frame */
    public static final Cursor DESELECTED_CURSOR = Cursor.getDefaultCursor();

    /** Constructor */
    public ClickableGlassPane() {
        // While the pane is visible, its own listener takes the mouse events, so the components
        // below it get none.
        addMouseListener(this);
    }

    ///////////////////////////////////////////////////////////////////////
    // MouseListener Implementation: subclasses override what they handle
    ///////////////////////////////////////////////////////////////////////
    public void mouseClicked(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
}
