/*
 * Tests drive the application frame's menus on the Swing event thread through onEdt, then check
 * the desktop's internal frames and the Command that command() returns. Menus are reached by
 * index: the first item of menu 0 opens a session, and menu 5 is used as the Window menu. Session
 * entries are looked up only after open() has run.
 */
package com.fenmedor.jftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * The session windows, as the Action and Window menus open, arrange, select and close them.
 */
public class SessionTest extends DialogTestCase {

    @Test
    public void newSessionOpensASelectedWindowListingTheDefaultDirectory() throws Exception {
        Command first = command();
        onEdt(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
        // Two frames means the window that was already open plus the new one.
        assertEquals(2, frame.getDesktop().getAllFrames().length);
        // A new session makes command() return a different Command.
        assertNotSame(first, command());
        assertEquals(dir, command().getLocalDirectory().getFile());
    }

    @Test
    public void exitOnlyDisposesTheWindowOpenedFromTheApplet() throws Exception {
        choose("cmd.exit");
        // Disposal may not happen at once, so the test waits until the frame is no longer
        // displayable.
        waitFor(() -> !frame.isDisplayable());
        // Either no command remains or its window is closed.
        assertTrue(command() == null || command().getWindow().isClosed());
    }

    @Test
    public void windowMenuArrangesTheSessions() throws Exception {
        onEdt(() -> frame.newSession());
        JInternalFrame[] windows = frame.getDesktop().getAllFrames();
        // The sizes are read before arranging, and the expected bounds are worked out from them.
        int width = frame.getDesktop().getWidth(), height = frame.getDesktop().getHeight();
        onEdt(() -> item("cmd.cascade").doClick());
        // Cascading offsets the two windows horizontally by 25 pixels.
        assertEquals(25, Math.abs(windows[0].getX() - windows[1].getX()));
        onEdt(() -> item("cmd.tileHorizontally").doClick());
        assertEquals(new Rectangle(0, 0, width / 2, height), windows[1].getBounds());
        // The right window takes width - width / 2, so an odd width such as 801 gives 400 and 401
        // with no pixel lost.
        assertEquals(new Rectangle(width / 2, 0, width - width / 2, height), windows[0].getBounds());
        onEdt(() -> item("cmd.tileVertically").doClick());
        assertEquals(new Rectangle(0, 0, width, height / 2), windows[1].getBounds());
        assertEquals(new Rectangle(0, height / 2, width, height - height / 2), windows[0].getBounds());
    }

    @Test
    public void windowMenuSelectsAndClosesSessions() throws Exception {
        Command first = command();
        onEdt(() -> frame.newSession());
        open();
        // Session entries are matched by their text, not their action command.
        onEdt(() -> item("Session 1").doClick());
        assertSame(first, command());
        onEdt(() -> item("cmd.close").doClick());
        assertTrue(first.getWindow().isClosed());
        assertEquals(1, frame.getDesktop().getAllFrames().length);
        open();
        // After the close, the remaining window is still listed as Session 2.
        assertEquals(null, item("Session 1"));
        assertFalse(item("Session 2") == null);
    }

    /** Opens the Window menu, which lists the sessions anew. */
    private void open() throws Exception {
        onEdt(() -> {
            windowMenu().setSelected(true);
            windowMenu().setSelected(false);
        });
    }

    private JMenu windowMenu() {
        // Menu index 5 is taken to be the Window menu.
        return frame.getJMenuBar().getMenu(5);
    }

    /** @return the Window menu item with an action command or a text, or null */
    private JMenuItem item(String name) {
        for (Component component : windowMenu().getMenuComponents()) {
            // Matching either property lets one lookup find command items such as cmd.close and
            // session labels alike; the first match wins.
            if (component instanceof JMenuItem && (name.equals(((JMenuItem) component).getActionCommand())
                    || name.equals(((JMenuItem) component).getText()))) {
                return (JMenuItem) component;
            }
        }
        // A null result is what the close test checks for.
        return null;
    }
}
