/*
 * Builds the Action menu of a MainFrame: the constructor reads the menu's label and mnemonic from
 * a resource bundle, then buildMenuItems creates each action, stores it in a field of the main
 * window and adds a menu item for it. Because the Action objects live on mainWindow, other
 * components can reuse the same instances, as LocalSystemMenu does with mainWindow.uploadAction,
 * so this menu has to be built before them. The last item, exit, has no Action: its event goes
 * straight to the main window as a listener, tagged with the command "cmd.exit".
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class ActionMenu extends JMenu {

    /** Parent main window. */
    private MainFrame mainWindow = null;	

    /**
     * Creates an <code>ActionMenu</code> instance for a given
     * <code>MainFrame</code>.
     * @param inWindow <code>MainFrame</code> window reference.
     */
    public ActionMenu(MainFrame inWindow) {
	super();
	mainWindow = inWindow;
	// Every label, mnemonic and mnemonic index comes from this bundle, so a missing key throws
	// MissingResourceException, an empty mnemonic value fails at charAt(0), and a non-numeric
	// index fails in Integer.parseInt, all while the menu is still being constructed.
	ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.ActionMenu");
        setText(resourceBundle.getString("menuAction.text"));
        setMnemonic((resourceBundle.getString("menuAction.mnemonic")).charAt(0));
	// The index picks which character of the text is underlined, for example 0 for the first
	// letter; Swing rejects a value below -1 or not less than the text length with
	// IllegalArgumentException.
	setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("menuAction.mnemonicIndex")));
	// Build menu items
        buildMenuItems(resourceBundle);
    }

    /**
     * Builds menu items.
     */
    private void buildMenuItems(ResourceBundle resourceBundle) {
	JMenuItem menuItem = null;
	// The action is stored on mainWindow before it is added, so the main window holds the very
	// instance that backs this menu item.
	mainWindow.newSessionAction = new RefreshAction(mainWindow,
	    resourceBundle.getString("miNewSession.text"), JFTPUtil.getIcon("newSession16.gif"));
	mainWindow.newSessionAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miNewSession.tooltip"));
	// Events fired through this action carry "cmd.newSession" as their action command.
	mainWindow.newSessionAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.newSession");
	// add(Action) builds a JMenuItem configured from the action, so the item follows the action's
	// text and enabled state.
	menuItem = add(mainWindow.newSessionAction);
	// Only the item loses its icon, which keeps the menu text-only; the Action itself still holds
	// the icon it was created with.
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miNewSession.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miNewSession.mnemonicIndex")));
        // VK_N with CTRL_MASK gives the accelerator Ctrl+N.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
	addSeparator();
	mainWindow.connectAction = new EditHostAction(mainWindow,
	    resourceBundle.getString("miConnect.text"), JFTPUtil.getIcon("connect16.gif"));
	mainWindow.connectAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miConnect.tooltip"));
	mainWindow.connectAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.connect");
	menuItem = add(mainWindow.connectAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miConnect.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miConnect.mnemonicIndex")));
	// KeyStroke parses the string "F3" into the F3 key with no modifiers; the same form is used
	// for F4, F7, F9 and F12 below.
	menuItem.setAccelerator(KeyStroke.getKeyStroke("F3"));
	mainWindow.disconnectAction = new DelegatingAction(mainWindow,
	    resourceBundle.getString("miDisconnect.text"), JFTPUtil.getIcon("disconnect16.gif"));
	mainWindow.disconnectAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miDisconnect.tooltip"));
	mainWindow.disconnectAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.disconnect");
	menuItem = add(mainWindow.disconnectAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miDisconnect.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miDisconnect.mnemonicIndex")));
	menuItem.setAccelerator(KeyStroke.getKeyStroke("F4"));
	mainWindow.reconnectAction = new RunCommandAction(mainWindow,
	    resourceBundle.getString("miReconnect.text"), JFTPUtil.getIcon("reconnect16.gif"));
	mainWindow.reconnectAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miReconnect.tooltip"));
	mainWindow.reconnectAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.reconnect");
	menuItem = add(mainWindow.reconnectAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miReconnect.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miReconnect.mnemonicIndex")));
	menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
	addSeparator();
	mainWindow.downloadAction = new MainWindowConditionalAction(mainWindow,
	    resourceBundle.getString("miDownload.text"), JFTPUtil.getIcon("download16.gif"));
	mainWindow.downloadAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miDownload.tooltip"));
	mainWindow.downloadAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.download");
	menuItem = add(mainWindow.downloadAction);
	menuItem.setIcon(null);
	menuItem.setMnemonic((resourceBundle.getString("miDownload.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miDownload.mnemonicIndex")));
	menuItem.setAccelerator(KeyStroke.getKeyStroke("F7"));
	mainWindow.uploadAction = new CloseAction(mainWindow,
	    resourceBundle.getString("miUpload.text"), JFTPUtil.getIcon("upload16.gif"));
	mainWindow.uploadAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miUpload.tooltip"));
	mainWindow.uploadAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.upload");
	menuItem = add(mainWindow.uploadAction);
	menuItem.setIcon(null);
	menuItem.setMnemonic((resourceBundle.getString("miUpload.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miUpload.mnemonicIndex")));
	menuItem.setAccelerator(KeyStroke.getKeyStroke("F9"));
	mainWindow.abortAction = new SelectedSiteAction(mainWindow,
	    resourceBundle.getString("miAbort.text"), JFTPUtil.getIcon("abort16.gif"));
	mainWindow.abortAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miAbort.tooltip"));
	mainWindow.abortAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.abort");
	menuItem = add(mainWindow.abortAction);
	menuItem.setIcon(null);
	menuItem.setMnemonic((resourceBundle.getString("miAbort.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miAbort.mnemonicIndex")));
	menuItem.setAccelerator(KeyStroke.getKeyStroke("F12"));
	addSeparator();
	// A plain JMenuItem with no Action, so no main-window field refers to it.
	menuItem = new JMenuItem(resourceBundle.getString("miExit.text"));
	menuItem.setMnemonic((resourceBundle.getString("miExit.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miExit.mnemonicIndex")));
	menuItem.setActionCommand("cmd.exit");
	// mainWindow is the shared listener for this and other plain items, such as those in
	// LocalSystemMenu, so it can only tell them apart by the "cmd.exit" command set just above.
	menuItem.addActionListener(mainWindow);
	add(menuItem);
    }
}
