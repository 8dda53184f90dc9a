/*
 * Builds the local-system menu of a MainFrame together with a matching context popup. The
 * constructor reads the menu's text from a bundle, buildMenuItems then creates the local file
 * actions and stores them on mainWindow, and buildPopupMenu reuses those same Action objects along
 * with mainWindow.uploadAction, which ActionMenu creates. Because of this reuse, the order of the
 * two build calls matters, as does building ActionMenu first. Each time the menu opens,
 * menuSelected enables or disables three entries, found by their position, depending on whether
 * the main window has a selected Command.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.fenmedor.gui.ScreenBoundPopupMenu;

public class LocalSystemMenu extends JMenu implements MenuListener, PopupMenuListener {

    /** Parent main window. */
    private MainFrame mainWindow = null;
    /** Reference to popup menu. */
    private JPopupMenu popupMenu = null;

    /**
     * Creates a <code>LocalSystemMenu</code> instance for a given
     * <code>MainFrame</code>.
     * @param inWindow <code>MainFrame</code> window reference.
     */
    public LocalSystemMenu(MainFrame inWindow) {
	super();
	mainWindow = inWindow;
	ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.LocalSystemMenu");
        setText(resourceBundle.getString("menuLocalSystem.text"));
        setMnemonic((resourceBundle.getString("menuLocalSystem.mnemonic")).charAt(0));
	setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("menuLocalSystem.mnemonicIndex")));
	// Build menu items
        buildMenuItems(resourceBundle);
	// Build popup menu
        buildPopupMenu(resourceBundle);
	// With the listener registered, menuSelected runs every time the menu opens, so the enabled
	// state comes from the selection at that moment rather than being fixed when the menu is
	// built.
	addMenuListener(this);
    }

    /**
     * Builds menu items.
     */
    private void buildMenuItems(ResourceBundle resourceBundle) {
	JMenu menu = null;
	JMenuItem menuItem = null;
	// The second argument is Swing's tear-off flag for the submenu.
	menu = new JMenu(resourceBundle.getString("menuNew.text"), true);
	menu.setMnemonic((resourceBundle.getString("menuNew.mnemonic")).charAt(0));
	menu.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("menuNew.mnemonicIndex")));
	// This submenu becomes menu component 0, the position that menuSelected depends on.
	add(menu);
	mainWindow.newLocalFileAction = new InputPromptAction(mainWindow,
	    resourceBundle.getString("miFile.text"), JFTPUtil.getIcon("newFile16.gif"));
	mainWindow.newLocalFileAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miFile.tooltip"));
	mainWindow.newLocalFileAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.newLocalFile");
	// The file and directory actions go into the New submenu, not onto this menu's top level.
	menuItem = menu.add(mainWindow.newLocalFileAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miFile.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miFile.mnemonicIndex")));
        // CTRL_MASK and SHIFT_MASK are distinct bits, so adding them is the same as OR-ing them,
        // which gives Ctrl+Shift+F; the other local shortcuts use the same Ctrl+Shift pair.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
	mainWindow.newLocalDirectoryAction = new ChangeDirectoryAction(mainWindow,
	    resourceBundle.getString("miDirectory.text"), JFTPUtil.getIcon("newDirectory16.gif"));
	mainWindow.newLocalDirectoryAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miDirectory.tooltip"));
	mainWindow.newLocalDirectoryAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.newLocalDirectory");
	menuItem = menu.add(mainWindow.newLocalDirectoryAction);
	menuItem.setIcon(null);
	menuItem.setMnemonic((resourceBundle.getString("miDirectory.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miDirectory.mnemonicIndex")));
	menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
	mainWindow.changeLocalDirectoryAction = new NewFolderAction(mainWindow,
            resourceBundle.getString("miChangeDirectory.text"), JFTPUtil.getIcon("changeDirectory16.gif"));
        mainWindow.changeLocalDirectoryAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miChangeDirectory.tooltip"));
	mainWindow.changeLocalDirectoryAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.changeLocalDirectory");
        // Added to this menu directly, as component 1; rename and delete follow as 2 and 3, and
        // the separator after them is 4.
        menuItem = add(mainWindow.changeLocalDirectoryAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miChangeDirectory.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miChangeDirectory.mnemonicIndex")));
	mainWindow.renameLocalFileAction = new RenameAction(mainWindow,
	    resourceBundle.getString("miRename.text"), JFTPUtil.getIcon("rename16.gif"));
	mainWindow.renameLocalFileAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miRename.tooltip"));
	mainWindow.renameLocalFileAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.renameLocalFile");
	menuItem = add(mainWindow.renameLocalFileAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miRename.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miRename.mnemonicIndex")));
	menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
	mainWindow.deleteLocalFileAction = new MainWindowAction(mainWindow,
	    resourceBundle.getString("miDelete.text"), JFTPUtil.getIcon("delete16.gif"));
	mainWindow.deleteLocalFileAction.putValue(Action.SHORT_DESCRIPTION, resourceBundle.getString("miDelete.tooltip"));
	mainWindow.deleteLocalFileAction.putValue(Action.ACTION_COMMAND_KEY, "cmd.deleteLocalFile");
	menuItem = add(mainWindow.deleteLocalFileAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miDelete.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miDelete.mnemonicIndex")));
	// Ctrl+Shift+Delete.
	menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
	addSeparator();
	// Refresh is a plain item and becomes component 5; mainWindow handles it by the command
	// "cmd.refreshLocalPane".
	menuItem = new JMenuItem(resourceBundle.getString("miRefresh.text"));
	menuItem.setMnemonic((resourceBundle.getString("miRefresh.mnemonic")).charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miRefresh.mnemonicIndex")));
	menuItem.setActionCommand("cmd.refreshLocalPane");
	menuItem.addActionListener(mainWindow);
	menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
	add(menuItem);
	addSeparator();
	// Properties becomes component 7, after the separator at 6.
	menuItem = new JMenuItem(resourceBundle.getString("miProperties.text"));
	menuItem.setMnemonic((resourceBundle.getString("miProperties.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miProperties.mnemonicIndex")));
	menuItem.setActionCommand("cmd.localFileProperties");
	menuItem.addActionListener(mainWindow);
	menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
	add(menuItem);
    }

    /**
     * Build popup menu.
     */
    private void buildPopupMenu(ResourceBundle resourceBundle) {
	JMenu menu = null;
	JMenuItem menuItem = null;

	// A second set of components is needed because a Swing component can sit in only one container
	// at a time. The Actions are shared, so an action's enabled state shows in both places, while
	// every plain JMenuItem built here is a new instance.
	popupMenu = new ScreenBoundPopupMenu();
	// mainWindow.uploadAction is created in ActionMenu.buildMenuItems, so ActionMenu must already
	// have been constructed for this item to have its action.
	menuItem = popupMenu.add(mainWindow.uploadAction);
	menuItem.setIcon(null);
	// The mnemonic comes from this bundle's miUpload keys, not from ActionMenu's bundle.
	menuItem.setMnemonic((resourceBundle.getString("miUpload.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miUpload.mnemonicIndex")));
	popupMenu.addSeparator();
	// The New submenu is rebuilt for the popup, and its items receive mnemonics but no
	// accelerators.
	menu = new JMenu(resourceBundle.getString("menuNew.text"), true);
	menu.setMnemonic((resourceBundle.getString("menuNew.mnemonic")).charAt(0));
	menu.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("menuNew.mnemonicIndex")));
	popupMenu.add(menu);
	menuItem = menu.add(mainWindow.newLocalFileAction);
	menuItem.setIcon(null);
	menuItem.setMnemonic((resourceBundle.getString("miFile.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miFile.mnemonicIndex")));
	menuItem = menu.add(mainWindow.newLocalDirectoryAction);
	menuItem.setIcon(null);
	menuItem.setMnemonic((resourceBundle.getString("miDirectory.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miDirectory.mnemonicIndex")));
	menuItem = popupMenu.add(mainWindow.changeLocalDirectoryAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miChangeDirectory.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miChangeDirectory.mnemonicIndex")));
	menuItem = popupMenu.add(mainWindow.renameLocalFileAction);
	menuItem.setIcon(null);
        menuItem.setMnemonic((resourceBundle.getString("miRename.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miRename.mnemonicIndex")));
	menuItem = popupMenu.add(mainWindow.deleteLocalFileAction);
	menuItem.setIcon(null);
	menuItem.setMnemonic((resourceBundle.getString("miDelete.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miDelete.mnemonicIndex")));
	popupMenu.addSeparator();
	// These Refresh and Properties items are separate from the menu-bar ones, so the enabling in
	// menuSelected does not reach them.
	menuItem = new JMenuItem(resourceBundle.getString("miRefresh.text"));
	menuItem.setMnemonic((resourceBundle.getString("miRefresh.mnemonic")).charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miRefresh.mnemonicIndex")));
	menuItem.setActionCommand("cmd.refreshLocalPane");
	menuItem.addActionListener(mainWindow);
	popupMenu.add(menuItem);
	popupMenu.addSeparator();
	menuItem = new JMenuItem(resourceBundle.getString("miProperties.text"));
	menuItem.setMnemonic((resourceBundle.getString("miProperties.mnemonic")).charAt(0));
	menuItem.setDisplayedMnemonicIndex(Integer.parseInt(resourceBundle.getString("miProperties.mnemonicIndex")));
	menuItem.setActionCommand("cmd.localFileProperties");
	menuItem.addActionListener(mainWindow);
	popupMenu.add(menuItem);
    }

    /**
     * Returns popup menu.
     * @return popupMenu.
     */
    public JPopupMenu getContextMenu() {
	// The context popup, kept apart from JMenu's own popup that holds the items from
	// buildMenuItems. It is null until the constructor reaches buildPopupMenu.
	return popupMenu;
    }

    public void menuCanceled(MenuEvent event) {
    }

    public void menuDeselected(MenuEvent event) {
    }

    /**
     * Components are looked up by position, and separators count, so 0 is the New submenu, 5 is
     * Refresh and 7 is Properties; inserting or removing any entry ahead of them in buildMenuItems
     * shifts these indices.
     */
    public void menuSelected(MenuEvent event) {
	Command command = mainWindow.getSelectedCommand();
	// Only the presence of a selected Command is checked here, not whether it is connected.
	boolean enabled = true;
	if (command == null) {
	    enabled = false;
	}
	getMenuComponent(0).setEnabled(enabled);
	getMenuComponent(5).setEnabled(enabled);
	getMenuComponent(7).setEnabled(enabled);
    }

    public void popupMenuCanceled(PopupMenuEvent event) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
    }
}
