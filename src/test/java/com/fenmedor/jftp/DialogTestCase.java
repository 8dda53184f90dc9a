package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The main window with helpers for its menus and the modal dialogs they open.
 */
public abstract class DialogTestCase extends MainFrameTestCase {

    /** @return the components of a type inside a container, depth first */
    protected static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }

    /** @return the showing window of a type, waiting up to ten seconds for one */
    protected static <T extends Window> T showing(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            return null;
        });
    }

    /** @return the showing message dialog, waiting up to ten seconds for one */
    protected static JDialog message() throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !all((JDialog) window, JOptionPane.class).isEmpty()) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    /** Clicks a button without waiting, for a button that opens a modal dialog. */
    protected static void clickLater(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                later(button::doClick);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Chooses the menu item with an action command (its text when it has none) without waiting. */
    protected void choose(String command) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            for (Component item : frame.getJMenuBar().getMenu(i).getMenuComponents()) {
                if (item instanceof JMenuItem && command.equals(((JMenuItem) item).getActionCommand())) {
                    later(((JMenuItem) item)::doClick);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + command);
    }
}
