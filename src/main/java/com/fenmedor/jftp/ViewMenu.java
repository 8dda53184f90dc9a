package com.fenmedor.jftp;

import java.util.ResourceBundle;

import javax.swing.JMenu;

/**
 * The View menu: refresh, parent directory and home directory, through the
 * same actions as the tool bar.
 */
public class ViewMenu extends JMenu {

    public ViewMenu(MainFrame mainWindow) {
	ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.ViewMenu");
        setText(resourceBundle.getString("menuView.text"));
        setMnemonic((resourceBundle.getString("menuView.mnemonic")).charAt(0));
	add(mainWindow.refreshAction).setIcon(null);
	add(mainWindow.parentDirectoryAction).setIcon(null);
	add(mainWindow.homeDirectoryAction).setIcon(null);
    }
}
