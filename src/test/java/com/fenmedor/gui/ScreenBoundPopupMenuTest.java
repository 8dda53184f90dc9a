/*
 * Checks that ScreenBoundPopupMenu, opened from the last pixel of a frame placed in the screen's
 * bottom-right corner, picks a location that keeps the whole menu on the screen. The overridden
 * setLocation records the point the menu asks for, and the test checks that this point and the
 * menu's size fit within the screen bounds.
 */
package com.fenmedor.gui;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.junit.Test;

public class ScreenBoundPopupMenuTest {

    @Test
    public void popupShownAtTheScreensBottomRightCornerStaysOnScreen() throws Exception {
        final JFrame frame = new JFrame();
        final Point[] requested = new Point[1];
        // JPopupMenu.show passes the screen location on to setLocation before Swing's own
        // fitting, so this records where ScreenBoundPopupMenu puts the popup.
        final ScreenBoundPopupMenu popup = new ScreenBoundPopupMenu() {
            public void setLocation(int x, int y) {
                requested[0] = new Point(x, y);
                super.setLocation(x, y);
            }
        };
        // Filled on the event thread and read after invokeAndWait returns, so the assertion runs
        // off that thread.
        final Rectangle[] bounds = new Rectangle[2];
        EventQueue.invokeAndWait(() -> {
            for (int i = 0; i < 5; i++) {
                popup.add(new JMenuItem("item " + i));
            }
            Rectangle screen = frame.getGraphicsConfiguration().getBounds();
            // A 100 by 100 frame in the corner, so a five-item popup opened at its last pixel
            // would cross both the right and bottom edges unless it is moved.
            frame.setBounds(screen.x + screen.width - 100, screen.y + screen.height - 100, 100, 100);
            frame.setVisible(true);
        });
        EventQueue.invokeAndWait(() -> {
            popup.show(frame.getContentPane(), frame.getContentPane().getWidth() - 1,
                frame.getContentPane().getHeight() - 1);
            bounds[0] = frame.getGraphicsConfiguration().getBounds();
            bounds[1] = new Rectangle(requested[0], popup.getSize());
            popup.setVisible(false);
            frame.dispose();
        });
        assertTrue(bounds[1] + " outside " + bounds[0], bounds[0].contains(bounds[1]));
    }
}
