/*
 * Static helpers shared across the client: loading icons, images and locale-specific resource
 * bundles from the classpath, showing JOptionPane message and confirmation dialogs, and formatting
 * a count of seconds as a clock-style duration.
 */
package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class JFTPUtil {
    
    /**
     * Loads an Icon from this class location using the passed in String
     * as a path to the resource.
     */
    public static Icon getIcon(String s) {
        // The name is resolved relative to this class's package unless it starts with a slash.
        return new ImageIcon(JFTPUtil.class.getResource(s));
    }

    /**
     * Loads an Image from this class location using the passed in String
     * as a path to the resource.
     */
    public static Image getImage(final String name) {
        Toolkit kit = Toolkit.getDefaultToolkit();
        URL url = JFTPUtil.class.getResource(name);
        // Toolkit.getImage returns at once and may load the image data later, so callers can
        // receive an image whose size is not yet known.
        return kit.getImage(url);
    }

    /**
     * Load a String from the corresponding file.
     */
    public static ResourceBundle getBundle(String res) {
        try {
            // Looks up the bundle for the current default locale, so a Locale.setDefault call must
            // happen before a bundle is first loaded to affect it.
            return ResourceBundle.getBundle(res, Locale.getDefault());
        } catch (MissingResourceException x) {
            System.err.println("Could not find resource " + res);
            // A missing bundle ends the whole program with status 1 instead of returning to the
            // caller.
            System.exit(1);
        }
        return null;
    }

    public static void showError(Component parentComponent, String title, Object message) {
        JOptionPane.showMessageDialog(
            parentComponent,
            message,
            title,
            JOptionPane.ERROR_MESSAGE);
    }
    
    public static int showQuestion(Component parentComponent, String title, Object message, int optionType) {
        // Returns the JOptionPane constant for the button chosen, or CLOSED_OPTION if the dialog
        // is closed without a choice.
        return JOptionPane.showConfirmDialog(
                    parentComponent,
                    message,
                    title,
                    optionType,
                    JOptionPane.QUESTION_MESSAGE);
    }

    public static int showWarning(Component parentComponent, String title, Object message, int optionType) {
        return JOptionPane.showConfirmDialog(
                    parentComponent,
                    message,
                    title,
                    optionType,
                    JOptionPane.WARNING_MESSAGE);
    }

    public static void showMessage(Component parentComponent, String title, Object message, int messageType) {
        JOptionPane.showMessageDialog(
                    parentComponent,
                    message,
                    title,
                    messageType);
    }

    public static String formatTime(int seconds) {
       int perHour = 60 * 60;
       int perMinute = 60;
       
       // Worked example: 3725 seconds gives 5 remaining seconds, 62 minutes reduced to 2, and 1
       // hour, formatted as "01:02:05".
       int remainingSeconds = seconds % perMinute;
       int minutes = (seconds / perMinute) % perMinute;
       // Hours are not wrapped, so 360000 seconds yields "100:00:00"; each part below 10 gets one
       // leading zero.
       int hours = seconds / perHour;
       
       StringBuffer buffer = new StringBuffer(8);
       if (hours < 10) {
          buffer.append("0");
       }
       buffer.append(hours);
       buffer.append(":");
       if (minutes < 10) {
          buffer.append("0");
       }
       buffer.append(minutes);
       buffer.append(":");
       if (remainingSeconds < 10) {
          buffer.append("0");
       }
       buffer.append(remainingSeconds);
       return buffer.toString();
    }
}
