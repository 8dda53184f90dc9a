/*
 * Builds the Window menu again every time it opens: the fixed arrange and close items first, then
 * one radio item for each internal frame on the desktop. The fixed items send "cmd.<name>" action
 * commands to the main window. The radio items select the frame's Command through
 * mainWindow.select.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The Window menu: arranges the session windows, closes the selected one,
 * and lists them all, so that one can be selected. The list is built anew
 * each time the menu opens.
 */
public class WindowMenu extends JMenu implements MenuListener {

    /**
     * Each name gives the bundle keys "mi.<name>.text" and "mi.<name>.mnemonic" and the action
     * command "cmd.<name>".
     */
    private static final String[] COMMANDS = { "cascade", "tileHorizontally", "tileVertically", "close" };

    private MainFrame mainWindow = null;
    private ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.WindowMenu");

    public WindowMenu(MainFrame inWindow) {
	mainWindow = inWindow;
        setText(resourceBundle.getString("menuWindow.text"));
        setMnemonic((resourceBundle.getString("menuWindow.mnemonic")).charAt(0));
	addMenuListener(this);
	// Called once here so the menu has items before it first opens; the event is not read, so null
	// is accepted.
	menuSelected(null);
    }

    public void menuSelected(MenuEvent event) {
	// Clearing first keeps the fixed items from piling up again and drops frames that were closed.
	removeAll();
	for (int i = 0; i < COMMANDS.length; i++) {
	    JMenuItem menuItem = new JMenuItem(resourceBundle.getString("mi." + COMMANDS[i] + ".text"));
	    menuItem.setMnemonic((resourceBundle.getString("mi." + COMMANDS[i] + ".mnemonic")).charAt(0));
	    menuItem.setActionCommand("cmd." + COMMANDS[i]);
	    menuItem.addActionListener(mainWindow);
	    add(menuItem);
	}
	JInternalFrame[] windows = mainWindow.getDesktop().getAllFrames();
	// With no frames open the menu ends after the fixed items, with no trailing separator.
	if (windows.length > 0) {
	    addSeparator();
	}
	// The group lets only one radio item be checked; it starts on whichever frame isSelected
	// reports.
	ButtonGroup group = new ButtonGroup();
	for (int i = 0; i < windows.length; i++) {
	    // Each frame carries its Command as a client property keyed by Command.class; the final
	    // copy per loop pass binds each item to its own frame.
	    final Command command = (Command) windows[i].getClientProperty(Command.class);
	    JMenuItem menuItem = new JRadioButtonMenuItem(windows[i].getTitle(), windows[i].isSelected());
	    menuItem.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    mainWindow.select(command);
		}
	    });
	    group.add(menuItem);
	    add(menuItem);
	}
    }

    /**
     * Only menuSelected does work; the MenuListener interface also needs these two.
     */
    public void menuDeselected(MenuEvent event) {
    }

    public void menuCanceled(MenuEvent event) {
    }
}
