package com.fenmedor.jftp;

import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import com.fenmedor.gui.SplashWindow;

/**
 * The class containing the <code>main()</code> method. The <code>main</code>
 * method of this class sets up the default look and feel, shows an opening
 * splash window, and constructs the main window of JFTP application.
 *
 */
public class JFTPApplication {

    /**
     * The main method.
     * @param args the command line parameters.
     */
    public static void main(final String[] args) {
        // The locale must be set before MainFrame and the bundles load, because bundles are chosen
        // from the default locale.
        Locale.setDefault(MainFrame.preferences.getLocale());
        // Apply the configured theme and look and feel
        try {
            String themeName = MainFrame.preferences.getTheme();
            MetalTheme defaultTheme =  (MetalTheme) Class.forName(MainFrame.getThemeClassName(themeName)).newInstance();
            MetalLookAndFeel.setCurrentTheme(defaultTheme);
            UIManager.setLookAndFeel(MainFrame.preferences.getLookAndFeelClassName());
        } catch (Exception exception) {
            // Keep the current look and feel if the configured one cannot be applied.
        }
        JFrame.setDefaultLookAndFeelDecorated(MainFrame.preferences.isJavaWindows());

        // Timing starts before the splash appears, so the time spent building MainFrame counts
        // toward the minimum display time.
        long startTime = System.currentTimeMillis();
        SplashWindow window = new SplashWindow(JFTPUtil.getIcon("splash.gif"));
        window.setVisible(true);
        
        MainFrame frame = new MainFrame();
        
        // Show the splash window for at least SHOW_TIME.
        final int SHOW_TIME = 4000;
        long deltaTime = System.currentTimeMillis() - startTime;
        // For example, if building took 1500 ms, the sleep is 2500 ms. If it took 4000 ms or more,
        // there is no sleep.
        if (deltaTime < SHOW_TIME) {
            try {
                Thread.sleep(SHOW_TIME - deltaTime);
            } catch(InterruptedException exception) {
                // An interrupt only cuts the wait short; startup continues.
                System.err.println(exception);
            }
        }
        // The frame is shown before the splash is hidden, so some window is always on screen.
        frame.setVisible(true);
        window.setVisible(false);
        frame.startup();
    }
}
