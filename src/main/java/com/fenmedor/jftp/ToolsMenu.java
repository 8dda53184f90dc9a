/*
 * Builds the Tools menu from a list of item keys, with null marking a separator. Each key picks
 * its text and mnemonic from the bundle as "mi.<key>.text" and "mi.<key>.mnemonic", and its action
 * command as "cmd.<key>". For example "favorites" sends "cmd.favorites" to the main window's
 * listener.
 */
package com.fenmedor.jftp;

import java.util.ResourceBundle;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The Tools menu: favorites and preferences. The main window tells its
 * items apart by their action commands.
 */
public class ToolsMenu extends JMenu {

    public ToolsMenu(MainFrame mainWindow) {
	ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.ToolsMenu");
        setText(resourceBundle.getString("menuTools.text"));
        setMnemonic((resourceBundle.getString("menuTools.mnemonic")).charAt(0));
	// The null puts a separator between the two favorites items and preferences.
	String[] items = { "favorites", "addFavorite", null, "preferences" };
	for (int i = 0; i < items.length; i++) {
	    if (items[i] == null) {
		addSeparator();
		continue;
	    }
	    JMenuItem menuItem = new JMenuItem(resourceBundle.getString("mi." + items[i] + ".text"));
	    // Only the first character of the mnemonic string is used.
	    menuItem.setMnemonic((resourceBundle.getString("mi." + items[i] + ".mnemonic")).charAt(0));
	    menuItem.setActionCommand("cmd." + items[i]);
	    menuItem.addActionListener(mainWindow);
	    add(menuItem);
	}
    }
}
