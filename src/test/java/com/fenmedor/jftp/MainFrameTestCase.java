package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Opens the main window as the program does, with one session listing a
 * temporary local directory, and closes it after each test.
 */
public abstract class MainFrameTestCase {

    protected MainFrame frame;
    protected File dir;

    @Before
    public void openMainWindow() throws Exception {
        dir = Files.createTempDirectory("jftp").toFile();
        MainFrame.preferences.setDefaultLocalDirectory(dir.getPath());
        onEdt(() -> {
            frame = new MainFrame(true);
            frame.setVisible(true);
            frame.startup();
        });
    }

    @After
    public void closeMainWindow() throws Exception {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog) {
                window.dispose();
            }
        }
        onEdt(() -> frame.exit());
    }

    protected Command command() {
        return frame.getSelectedCommand();
    }

    /** Waits until the events posted so far, the FTP work they queued and the pane updates it posted are done. */
    protected void settle() throws Exception {
        onEdt(() -> { });
        command().work(() -> null).get();
        onEdt(() -> { });
    }

    protected static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Starts a job on the event thread without waiting, for jobs that open a modal dialog. */
    protected static void later(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /** @return the first showing dialog, waiting up to ten seconds for one */
    protected static JDialog dialog() throws Exception {
        return waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    return (JDialog) window;
                }
            }
            return null;
        });
    }

    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** @return the first component of a type inside a container, depth first */
    protected static <T> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button with a text inside a container, on the event thread. */
    protected static void click(Container container, String text) throws Exception {
        onEdt(() -> {
            AbstractButton button = button(container, text);
            if (button == null) {
                throw new AssertionError("no button " + text);
            }
            button.doClick();
        });
    }

    private static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText())) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = button((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
