import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.fenmedor.jftp.AppInfo;
import com.fenmedor.jftp.JFTPApplet;

/**
 * Does an applet viewer's part for JFTPApplet, as no applet viewer runs on
 * Java 17: creates the applet, starts it and shows it in a window. Closing
 * that window ends the example; closing a client window opened by the
 * applet's button leaves it running.
 */
public class AppletViewer {

    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFTPApplet applet = new JFTPApplet();
                applet.init();
                applet.start();
                JFrame frame = new JFrame(AppInfo.APP_NAME);
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.getContentPane().add(applet);
                frame.pack();
                frame.setVisible(true);
            }
        });
    }
}
