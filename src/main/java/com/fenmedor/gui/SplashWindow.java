/*
 * Shows an icon in a borderless window, framed by a black line, and centres it on the screen
 * whenever it is made visible.
 */
package com.fenmedor.gui;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JWindow;

//*********************************************************
//
// Name: SplashWindow.java
// Purpose: A Splash Window to show an Image
//
//*********************************************************
public class SplashWindow extends JWindow {

    /** Constructor */
    public SplashWindow(Icon icon) {
        getContentPane().setLayout(new BorderLayout());
        addImagePanel(icon);
        // Packing here sizes the window to the label, which setVisible needs for centring.
        pack();
    }

    private void addImagePanel(Icon icon) {
        ExtendedLabel panel = new ExtendedLabel(icon);
        panel.setBorder(BorderFactory.createLineBorder(Color.black));
        getContentPane().add(panel, BorderLayout.CENTER);
    }

    public void setVisible(boolean visible) {
// Center it if we're showing it.
        if (visible) {
            // Centring uses the packed size: a 400x300 window on a 1920x1080 screen lands at
            // (760,390).
            this.setLocation(ButtonUtils.centeredLocation(getSize()));
        }
        super.setVisible(visible);
    }
}
