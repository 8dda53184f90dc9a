/*
 * Applet entry point that shows a single image button and opens the full client window when it is
 * clicked. A static block applies the locale, Metal theme, look and feel and window decoration
 * settings from MainFrame.preferences once, when the class is loaded, before any instance builds
 * its UI; init then builds the button, and each click constructs, shows and starts a new
 * MainFrame.
 */
package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import com.fenmedor.gui.TextIconButton;

public class JFTPApplet extends JApplet implements ActionListener {
   
   //////////////////////////////////////////////////////////////////////
   // Constants and Class Variables
   //////////////////////////////////////////////////////////////////////
   private static final String className = "com.fenmedor.jftp.JFTPApplet";
   private static ResourceBundle bundle = JFTPUtil.getBundle(className);
   
   static {
      Locale.setDefault(MainFrame.preferences.getLocale());
      // Apply the configured theme and look and feel
      try {
         String themeName = MainFrame.preferences.getTheme();
         // The theme class is named through MainFrame.getThemeClassName, created reflectively with
         // its no-argument constructor and cast to MetalTheme; a missing class, failed
         // construction or wrong type all land in the catch below.
         MetalTheme defaultTheme =  (MetalTheme) Class.forName(MainFrame.getThemeClassName(themeName)).newInstance();
         // The theme is set before the look and feel is installed, so an installed Metal look and
         // feel uses it.
         MetalLookAndFeel.setCurrentTheme(defaultTheme);
         UIManager.setLookAndFeel(MainFrame.preferences.getLookAndFeelClassName());
      } catch (Exception exception) {
         // Keep the current look and feel if the configured one cannot be applied.
      }
      // This affects only frames created afterwards, so it runs here ahead of any MainFrame.
      JFrame.setDefaultLookAndFeelDecorated(MainFrame.preferences.isJavaWindows());
   }
   
   //////////////////////////////////////////////////////////////////////
   // Instance Variables
   //////////////////////////////////////////////////////////////////////
   private TextIconButton launchButton = null;
   
   //////////////////////////////////////////////////////////////////////
   // Public methods
   //////////////////////////////////////////////////////////////////////
   public void init() {
      super.init();
      buildUI();
   }
   
   //////////////////////////////////////////////////////////////////////
   // ActionListener implementation
   //////////////////////////////////////////////////////////////////////
      
   public void actionPerformed(ActionEvent evt) {
      if (evt.getSource() == launchButton) {
         // Every click opens another, independent frame; earlier frames are not reused.
         MainFrame frame = new MainFrame(true);
         frame.setVisible(true);
         // startup runs after the frame is visible, the same order JFTPApplication.main uses.
         frame.startup();
      }
   }
   
   //////////////////////////////////////////////////////////////////////
   // Private methods
   //////////////////////////////////////////////////////////////////////
   private void buildUI() {
      getContentPane().setLayout(new BorderLayout(0, 0));
      Icon launchIcon = JFTPUtil.getIcon("launch.gif");
      launchButton = new TextIconButton(launchIcon);
      launchButton.setBackground(Color.WHITE);
      launchButton.setBorder(BorderFactory.createEmptyBorder());
      // With an empty border and white background the button looks like a plain image; the icon's
      // width and height become its preferred and maximum size.
      launchButton.setPreferredSize(new Dimension(launchIcon.getIconWidth(), launchIcon.getIconHeight()));
      launchButton.setMaximumSize(new Dimension(launchIcon.getIconWidth(), launchIcon.getIconHeight()));
      launchButton.addActionListener(this);
      getContentPane().add(launchButton, BorderLayout.CENTER);
   }

}
