/*
 * Builds the remote-system menu for the FTP main frame and a matching context menu for the remote
 * pane, and enables their items only while the frame's selected command reports a connection. The
 * constructor reads every label, mnemonic and mnemonic index from one resource bundle.
 * addMenuItems creates five shared actions, stores them on fields of the MainFrame and places them
 * in this menu. buildPopupMenu then places those same action objects, plus the frame's download
 * action, in a ScreenBoundPopupMenu. Items without an action send their command string to the
 * frame as its ActionListener, and the two open callbacks recompute enabled state each time a menu
 * is about to show.
 */
package com.fenmedor.jftp;

import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.fenmedor.gui.ScreenBoundPopupMenu;

/**
 * Acts as its own MenuListener for the menu-bar menu and as PopupMenuListener for the context
 * menu, so both refresh their enabled state just before they appear.
 */
public class RemoteSystemMenu extends JMenu implements MenuListener,
        PopupMenuListener {

    /**
     * Frame whose action fields this class fills in, and which receives the action commands of the
     * plain items.
     */
    private MainFrame ftpFrame;
    /**
     * Context menu built by buildPopupMenu; it is null only until the constructor reaches that
     * call.
     */
    private JPopupMenu popupMenu;

    public RemoteSystemMenu(MainFrame ftpFrame) {
        popupMenu = null;
        this.ftpFrame = ftpFrame;
        // Each lookup throws MissingResourceException if a key is absent. charAt(0) throws
        // StringIndexOutOfBoundsException if a mnemonic string is empty, and parseInt throws
        // NumberFormatException if an index string is not an integer.
        ResourceBundle bundle =
                JFTPUtil.getBundle("com.fenmedor.jftp.RemoteSystemMenu");
        setText(bundle.getString("menuRemoteSystem.text"));
        setMnemonic((bundle.getString("menuRemoteSystem.mnemonic")).charAt(0));
        // The displayed index must be -1 or less than the text length, or Swing throws
        // IllegalArgumentException; for example, for a text "Ab" an index of 1 underlines the b.
        setDisplayedMnemonicIndex(Integer.parseInt(bundle
                .getString("menuRemoteSystem.mnemonicIndex")));
        // addMenuItems must run before buildPopupMenu, because the popup adds the action objects
        // that addMenuItems assigns to the frame. In the reverse order, the popup would add
        // whatever those frame fields held before.
        addMenuItems(bundle);
        buildPopupMenu(bundle);
        addMenuListener(this);
        // Registered only after buildPopupMenu, since popupMenu is still null before that call.
        popupMenu.addPopupMenuListener(this);
    }

    /**
     * Fills this menu in a fixed order that menuSelected relies on by index: 0 New submenu, 1
     * change directory, 2 rename, 3 delete, 4 separator, 5 Execute submenu, 6 separator, 7
     * Refresh, 8 separator, 9 Properties. Adding, removing or reordering items here shifts those
     * indexes.
     */
    private void addMenuItems(ResourceBundle bundle) {
        JMenuItem menuItem;
        JMenu menu = new JMenu(bundle.getString("menuNew.text"), true);
        menu.setMnemonic(bundle.getString("menuNew.mnemonic").charAt(0));
        menu.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("menuNew.mnemonicIndex")));
        add(menu);
        // Each of the five actions is created once here and stored on the frame, so the menu bar
        // and the context menu share one instance and its enabled state.
        ftpFrame.newFileAction = new ChangeRemoteDirectoryAction(ftpFrame,
                                                                 bundle
                .getString("miFile.text"),
                                                                 JFTPUtil
                .getIcon("newFile16.gif"));
        ftpFrame.newFileAction.putValue(Action.SHORT_DESCRIPTION, bundle
                    .getString("miFile.tooltip"));
        // ACTION_COMMAND_KEY sets the command string that the ActionEvent carries when this action
        // fires.
        ftpFrame.newFileAction.putValue(Action.ACTION_COMMAND_KEY,
                                        "cmd.newRemoteFile");
        menuItem = menu.add(ftpFrame.newFileAction);
        // Clears the icon on this menu item only, so the menu shows text alone; the Action object
        // itself is not changed by this call.
        menuItem.setIcon(null);
        menuItem
                .setMnemonic(bundle.getString("miFile.mnemonic").charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miFile.mnemonicIndex")));
        // Accelerators are set only on these menu-bar items; buildPopupMenu gives the same actions
        // none, so each key combination is bound in one place.
        menuItem.setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
        ftpFrame.newDirectoryAction = new MakeDirAction(ftpFrame,
                                                                bundle
                .getString("miDirectory.text"),
                                                                JFTPUtil
                .getIcon("newDirectory16.gif"));
        ftpFrame.newDirectoryAction.putValue(Action.SHORT_DESCRIPTION, bundle
                    .getString("miDirectory.tooltip"));
        ftpFrame.newDirectoryAction.putValue(Action.ACTION_COMMAND_KEY,
                                        "cmd.newRemoteDirectory");
        menuItem = menu
                .add(ftpFrame.newDirectoryAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miDirectory.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miDirectory.mnemonicIndex")));
        menuItem.setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_D, KeyEvent.CTRL_MASK));
        ftpFrame.changeDirectoryAction = new RenameAction3(ftpFrame,
                                                                   bundle
                .getString("miChangeDirectory.text"),
                                                                   JFTPUtil
                .getIcon("changeDirectory16.gif"));
        ftpFrame.changeDirectoryAction.putValue(Action.SHORT_DESCRIPTION, bundle
                    .getString("miChangeDirectory.tooltip"));
        ftpFrame.changeDirectoryAction.putValue(Action.ACTION_COMMAND_KEY,
                                            "cmd.changeRemoteDirectory");
        // Change directory goes straight into this menu rather than the New submenu, and unlike
        // its neighbours it gets no accelerator.
        menuItem = add(ftpFrame.changeDirectoryAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miChangeDirectory.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miChangeDirectory.mnemonicIndex")));
        ftpFrame.renameAction = new RenameAction2(ftpFrame,
                                                             bundle
                .getString("miRename.text"),
                                                             JFTPUtil
                .getIcon("rename16.gif"));
        ftpFrame.renameAction.putValue(Action.SHORT_DESCRIPTION, bundle
                    .getString("miRename.tooltip"));
        ftpFrame.renameAction.putValue(Action.ACTION_COMMAND_KEY,
                                            "cmd.renameRemoteFile");
        menuItem = add(ftpFrame.renameAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miRename.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miRename.mnemonicIndex")));
        menuItem.setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_MASK));
        ftpFrame.deleteAction =
                new DelegatingAction2(ftpFrame, bundle
                .getString("miDelete.text"),
                                     JFTPUtil.getIcon("delete16.gif"));
        ftpFrame.deleteAction.putValue(Action.SHORT_DESCRIPTION, bundle
                    .getString("miDelete.tooltip"));
        ftpFrame.deleteAction.putValue(Action.ACTION_COMMAND_KEY,
                                          "cmd.deleteRemoteFile");
        menuItem = add(ftpFrame.deleteAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miDelete.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miDelete.mnemonicIndex")));
        // Ctrl+Delete rather than plain Delete, so the Delete key alone does not fire this item.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE,
                                                          KeyEvent.CTRL_MASK));
        addSeparator();
        // Only setMnemonic is called here, so Swing underlines the first occurrence of the
        // mnemonic character in the text instead of a bundle-supplied index.
        menu = new JMenu(bundle.getString("menuExecute.text"), true);
        menu.setMnemonic(bundle.getString("menuExecute.mnemonic").charAt(0));
        add(menu);
        // The Execute items have no Action. Each one delivers its cmd.* string to the frame's
        // actionPerformed, so renaming a string here changes what the frame receives.
        menuItem = new JMenuItem(bundle.getString("miHelp.text"));
        menuItem.setMnemonic(bundle.getString("miHelp.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.help");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miStat.text"));
        menuItem.setMnemonic(bundle.getString("miStat.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.stat");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miSyst.text"));
        menuItem.setMnemonic(bundle.getString("miSyst.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.syst");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miNoop.text"));
        menuItem.setMnemonic(bundle.getString("miNoop.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.noop");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miOther.text"));
        menuItem.setMnemonic(bundle.getString("miOther.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.other");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        addSeparator();
        menuItem = new JMenuItem(bundle.getString("miRefresh.text"));
        menuItem.setMnemonic(bundle.getString("miRefresh.mnemonic").charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miRefresh.mnemonicIndex")));
        // F5 with no modifier, passed as 0 for the modifier mask.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        menuItem.setActionCommand("cmd.refreshRemotePane");
        menuItem.addActionListener(ftpFrame);
        add(menuItem);
        addSeparator();
        menuItem = new JMenuItem(bundle.getString("miProperties.text"));
        menuItem.setMnemonic(bundle.getString("miProperties.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miProperties.mnemonicIndex")));
        menuItem.setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
        menuItem.setActionCommand("cmd.remoteFileProperties");
        menuItem.addActionListener(ftpFrame);
        add(menuItem);
    }

    /**
     * Mirrors the menu-bar layout with a download item and a separator on top, reusing the same
     * Action objects, so a change to an action's enabled state or text shows in both places. The
     * plain items are new JMenuItem instances with their own listener registrations and no
     * accelerators.
     */
    private void buildPopupMenu(ResourceBundle bundle) {
        JMenuItem menuItem;
        popupMenu = new ScreenBoundPopupMenu();
        // ftpFrame.downloadAction is never assigned in this class, so the popup uses whatever the
        // frame holds when the constructor runs.
        menuItem = popupMenu.add(ftpFrame.downloadAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miDownload.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miDownload.mnemonicIndex")));
        popupMenu.addSeparator();
        // A separate New submenu is needed because a Swing component can have only one parent;
        // adding the menu-bar submenu here would remove it from this menu.
        JMenu menu = new JMenu(bundle.getString("menuNew.text"), true);
        menu.setMnemonic(bundle.getString("menuNew.mnemonic").charAt(0));
        menu.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("menuNew.mnemonicIndex")));
        popupMenu.add(menu);
        menuItem = menu.add(ftpFrame.newFileAction);
        menuItem.setIcon(null);
        menuItem
                .setMnemonic(bundle.getString("miFile.mnemonic").charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miFile.mnemonicIndex")));
        menuItem = menu.add(ftpFrame.newDirectoryAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miDirectory.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miDirectory.mnemonicIndex")));
        menuItem = popupMenu.add(ftpFrame.changeDirectoryAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miChangeDirectory.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miChangeDirectory.mnemonicIndex")));
        menuItem = popupMenu.add(ftpFrame.renameAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miRename.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miRename.mnemonicIndex")));
        menuItem = popupMenu.add(ftpFrame.deleteAction);
        menuItem.setIcon(null);
        menuItem.setMnemonic(bundle.getString("miDelete.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miDelete.mnemonicIndex")));
        popupMenu.addSeparator();
        // As in the menu-bar version, this submenu sets no displayed mnemonic index, so Swing
        // picks the first matching character.
        menu = new JMenu(bundle.getString("menuExecute.text"), true);
        menu.setMnemonic(bundle.getString("menuExecute.mnemonic").charAt(0));
        popupMenu.add(menu);
        menuItem = new JMenuItem(bundle.getString("miHelp.text"));
        menuItem.setMnemonic(bundle.getString("miHelp.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.help");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miStat.text"));
        menuItem.setMnemonic(bundle.getString("miStat.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.stat");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miSyst.text"));
        menuItem.setMnemonic(bundle.getString("miSyst.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.syst");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miNoop.text"));
        menuItem.setMnemonic(bundle.getString("miNoop.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.noop");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        menuItem = new JMenuItem(bundle.getString("miOther.text"));
        menuItem.setMnemonic(bundle.getString("miOther.mnemonic").charAt(0));
        menuItem.setActionCommand("cmd.other");
        menuItem.addActionListener(ftpFrame);
        menu.add(menuItem);
        popupMenu.addSeparator();
        menuItem = new JMenuItem(bundle.getString("miRefresh.text"));
        menuItem.setMnemonic(bundle.getString("miRefresh.mnemonic").charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miRefresh.mnemonicIndex")));
        menuItem.setActionCommand("cmd.refreshRemotePane");
        menuItem.addActionListener(ftpFrame);
        popupMenu.add(menuItem);
        popupMenu.addSeparator();
        menuItem = new JMenuItem(bundle.getString("miProperties.text"));
        menuItem.setMnemonic(bundle.getString("miProperties.mnemonic")
                .charAt(0));
        menuItem.setDisplayedMnemonicIndex(Integer.parseInt(bundle.getString("miProperties.mnemonicIndex")));
        menuItem.setActionCommand("cmd.remoteFileProperties");
        menuItem.addActionListener(ftpFrame);
        popupMenu.add(menuItem);
    }

    // Context menu for the remote pane; kept apart from JMenu's own popup.
    public JPopupMenu getContextMenu() {
        return popupMenu;
    }

    public void menuCanceled(MenuEvent event) {
    }

    public void menuDeselected(MenuEvent event) {
    }

    /**
     * Runs each time this menu is selected, so the state reflects the connection at that moment.
     * For example, with no selected command, or one whose isConnected returns false, enabled is
     * false and the components at 0, 5, 6, 7 and 9 are disabled. Items 1 to 3 are not touched here
     * and keep the state of their shared actions.
     */
    public void menuSelected(MenuEvent event) {
        Command command = ftpFrame.getSelectedCommand();
        boolean enabled;
        if (command != null && command.isConnected())
            enabled = true;
        else
            enabled = false;
        // getMenuComponent counts separators, so these indexes follow the layout listed on
        // addMenuItems: 0 New, 5 Execute, 6 the separator before Refresh, 7 Refresh, 9 Properties.
        getMenuComponent(0).setEnabled(enabled);
        getMenuComponent(5).setEnabled(enabled);
        getMenuComponent(6).setEnabled(enabled);
        getMenuComponent(7).setEnabled(enabled);
        getMenuComponent(9).setEnabled(enabled);
    }

    public void popupMenuCanceled(PopupMenuEvent event) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
    }

    /**
     * Unlike menuSelected, this walks every menu element of the popup rather than fixed indexes,
     * so the download, change directory, rename and delete items are switched too.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        Command command = ftpFrame.getSelectedCommand();
        boolean enabled;
        if (command != null && command.isConnected())
            enabled = true;
        else
            enabled = false;
        // getSubElements returns only components that are MenuElements, so separators are skipped
        // and the New and Execute submenus count as one element each. Their children are not
        // visited; a disabled submenu simply cannot be opened.
        MenuElement elements[] = popupMenu.getSubElements();
        // setEnabled on an item built from an Action changes that item only; the shared action,
        // and so the matching menu-bar item, keeps its own state.
        for (int i = 0; i < elements.length; i++)
            elements[i].getComponent().setEnabled(enabled);

    }
}
