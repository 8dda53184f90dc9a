/*
 * Compiles the example AppletViewer source at run time against the test class path, runs its main,
 * and waits for a frame holding a JFTPApplet. Clicking the applet's button opens the client
 * MainFrame. Closing that window with a WINDOW_CLOSING event must dispose only the client and
 * leave the viewer showing.
 */
package com.fenmedor.jftp;

import static com.fenmedor.jftp.MainFrameTestCase.find;
import static com.fenmedor.jftp.MainFrameTestCase.onEdt;
import static com.fenmedor.jftp.MainFrameTestCase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.tools.ToolProvider;

import org.junit.Test;

import com.fenmedor.gui.TextIconButton;

public class AppletTest {

    @Test
    public void theExampleShowsTheAppletWhoseClientWindowClosesAlone() throws Exception {
        File classes = Files.createTempDirectory("example").toFile();
        // The compiler returns 0 on success; the source path is relative, so the test must run
        // from the project root.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(),
            "-cp", System.getProperty("java.class.path"), "examples/AppletViewer.java"));
        // The test's own class loader is the parent, so the example uses the same JFTPApplet and
        // Swing classes that find looks for here.
        try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() }, getClass().getClassLoader())) {
            loader.loadClass("AppletViewer").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        }
        JFrame viewer = waitFor(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing() && frame instanceof JFrame
                        && find(frame, JFTPApplet.class) != null) {
                    return (JFrame) frame;
                }
            }
            return null;
        });
        onEdt(() -> find(viewer, TextIconButton.class).doClick());
        // The client window is waited for rather than read at once after the click.
        MainFrame client = waitFor(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing() && frame instanceof MainFrame) {
                    return (MainFrame) frame;
                }
            }
            return null;
        });
        assertNotNull(client.getSelectedCommand());
        onEdt(() -> client.dispatchEvent(new WindowEvent(client, WindowEvent.WINDOW_CLOSING)));
        // Not displayable means the client window was disposed, not just hidden.
        assertFalse(client.isDisplayable());
        assertTrue(viewer.isShowing());
        onEdt(viewer::dispose);
    }
}
