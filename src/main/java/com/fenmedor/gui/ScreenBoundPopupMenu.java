package com.fenmedor.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JPopupMenu;

//*********************************************************
//
// Name: ScreenBoundPopupMenu.java
// Purpose: A popup menu that is always shown inside the screen
//
//*********************************************************
public class ScreenBoundPopupMenu extends JPopupMenu {

    /** Constructor */
    public ScreenBoundPopupMenu() {
        super();
    }

    /**
     * Shows the popup at the given position, moved left and up as far as needed
     * to keep it inside the screen that holds the invoker, taskbars left out
     * @param invoker The component in whose space the popup appears
     * @param x The x coordinate in the invoker's space
     * @param y The y coordinate in the invoker's space
     */
    public void show(Component invoker, int x, int y) {
        Point origin = invoker.getLocationOnScreen();
        GraphicsConfiguration gc = invoker.getGraphicsConfiguration();
        Rectangle screen = gc.getBounds();
        Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc);
        Dimension size = getPreferredSize();
        // The right and bottom edges are pulled in first. A popup larger than the screen then
        // keeps its top-left corner on screen.
        int screenX = Math.min(origin.x + x, screen.x + screen.width - insets.right - size.width);
        int screenY = Math.min(origin.y + y, screen.y + screen.height - insets.bottom - size.height);
        screenX = Math.max(screenX, screen.x + insets.left);
        screenY = Math.max(screenY, screen.y + insets.top);
        super.show(invoker, screenX - origin.x, screenY - origin.y);
    }
}
