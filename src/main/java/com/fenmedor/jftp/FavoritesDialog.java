/*
 * Shows the stored favorites as a single-selection list of labels beside a column of buttons, and
 * keeps that list and the store in step. The constructor loads the list from FavoritesStore. Each
 * button's action command picks a branch in actionPerformed: adding and editing go through edit,
 * removal goes straight to save, and connect hands the chosen entry to the main window's selected
 * session. Every change is saved at once, and showFavorites sorts the list in place before
 * rebuilding the view, so a row index in the JList is the index of the same entry in favorites.
 */
package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.TextIconButton;

/**
 * Lists the favorites kept by {@link FavoritesStore}: adds and edits them
 * with {@link FavoritePropertiesDialog}, removes them, and connects the
 * selected session to one of them.
 */
public class FavoritesDialog extends BaseDialog implements ActionListener {

    /**
     * Shared by the static helpers addFavorite and showError, so it is loaded with the class, not
     * per dialog.
     */
    private static ResourceBundle bundle = JFTPUtil.getBundle("com.fenmedor.jftp.FavoritesDialog");

    private MainFrame frame = null;
    /**
     * Replaced by the loaded list, or left empty when loading fails, and sorted in place by
     * showFavorites.
     */
    private List favorites = new ArrayList();
    private JList list = new JList();

    public FavoritesDialog(MainFrame frame) {
        super(frame, bundle.getString("dialog.title"), true);
        this.frame = frame;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setVisibleRowCount(10);
        // The buttons are told apart by their action commands.
        String[] keys = { "add", "edit", "remove", "connect", "close" };
        // Kept in an array so their sizes can be equalized and, on a failed load, the first three
        // disabled by position.
        TextIconButton[] buttons = new TextIconButton[keys.length];
        Box box = new Box(BoxLayout.Y_AXIS);
        for (int i = 0; i < keys.length; i++) {
            buttons[i] = new TextIconButton(bundle.getString("but." + keys[i] + ".text"));
            buttons[i].setMnemonic(bundle.getString("but." + keys[i] + ".mnemonic").charAt(0));
            buttons[i].setActionCommand(keys[i]);
            buttons[i].addActionListener(this);
            box.add(buttons[i]);
            box.add(Box.createRigidArea(new Dimension(0, 5)));
        }
        ButtonUtils.equalizeButtonSizes(buttons);
        JPanel panel = new JPanel(new BorderLayout(11, 0));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 11, 11));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(box, BorderLayout.EAST);
        getContentPane().add(panel);
        try {
            favorites = FavoritesStore.loadFavorites();
        } catch (Exception exception) {
            showError(this, exception);
            // Saving would overwrite the store that can't be read, so Add, Edit and Remove are off.
            for (int i = 0; i < 3; i++) {
                buttons[i].setEnabled(false);
            }
        }
        // Runs after a failed load too, and then shows an empty list.
        showFavorites();
        pack();
    }

    public void actionPerformed(ActionEvent event) {
        String action = event.getActionCommand();
        // Read before branching, and -1 when nothing is selected.
        int index = list.getSelectedIndex();
        if (action.equals("add")) {
            edit(-1);
        } else if (action.equals("close")) {
            setVisible(false);
        } else if (index < 0) {
            return;
        } else if (action.equals("edit")) {
            edit(index);
        } else if (action.equals("remove")) {
            // The row index matches favorites because the list was sorted before the model was
            // built.
            favorites.remove(index);
            save();
        } else if (action.equals("connect")) {
            setVisible(false);
            // With no selected session, newSession opens one and selects it, so the next line has
            // a command to give the host to.
            if (frame.getSelectedCommand() == null) {
                frame.newSession();
            }
            frame.getSelectedCommand().setRemoteHost((RemoteHost) favorites.get(index));
        }
    }

    /**
     * Escape closes the dialog.
     */
    protected void cancel() {
        setVisible(false);
    }

    /**
     * Stores a host as a favorite named after it.
     *
     * @param parent the window that shows an error
     * @param host the host, or null for none
     */
    public static void addFavorite(Component parent, RemoteHost host) {
        // A null host leaves the store untouched and shows nothing.
        if (host == null) {
            return;
        }
        Favorite favorite = new Favorite();
        favorite.setLabel(host.getHost());
        favorite.setHost(host.getHost());
        favorite.setPort(host.getPort());
        favorite.setUser(host.getUser());
        favorite.setPassword(host.getPassword());
        favorite.setAccount(host.getAccount());
        favorite.setFtpClientClassName(host.getFtpClientClassName());
        favorite.setListParserClassName(host.getListParserClassName());
        favorite.setInitialLocalDirectory(host.getInitialLocalDirectory());
        favorite.setInitialRemoteDirectory(host.getInitialRemoteDirectory());
        favorite.setPassive(host.isPassive());
        favorite.setCommands(host.getCommands());
        try {
            // Goes through the store, not any open dialog's list, and on failure the error is
            // shown over parent.
            FavoritesStore.addFavorite(favorite);
        } catch (Exception exception) {
            showError(parent, exception);
        }
    }

    /**
     * Adds a favorite, or edits the one at an index, in a FavoritePropertiesDialog.
     *
     * @param index the index of the favorite, or -1 to add one
     */
    private void edit(int index) {
        FavoritePropertiesDialog dialog = new FavoritePropertiesDialog(this,
            (index < 0) ? FavoritePropertiesDialog.ADD_MODE : FavoritePropertiesDialog.EDIT_MODE);
        // Null starts the properties dialog blank for adding.
        dialog.setFavorite((index < 0) ? null : (Favorite) favorites.get(index));
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
        Favorite favorite = dialog.getFavorite();
        dialog.dispose();
        // Null means no result was given, so the list and the store stay unchanged.
        if (favorite == null) {
            return;
        }
        if (index < 0) {
            favorites.add(favorite);
        } else {
            favorites.set(index, favorite);
        }
        save();
    }

    private void save() {
        try {
            FavoritesStore.saveFavorites(favorites);
        } catch (Exception exception) {
            showError(this, exception);
        }
        // Runs even when saving fails, so the dialog then shows changes the store may not hold.
        showFavorites();
    }

    /**
     * Lists the names of the favorites in their order.
     */
    private void showFavorites() {
        // Sorts by the entries' natural order, so they must be Comparable, and an added or edited
        // entry can move to a new row.
        Collections.sort(favorites);
        DefaultListModel model = new DefaultListModel();
        for (int i = 0; i < favorites.size(); i++) {
            model.addElement(((RemoteHost) favorites.get(i)).getLabel());
        }
        list.setModel(model);
    }

    private static void showError(Component parent, Exception exception) {
        JFTPUtil.showError(parent, bundle.getString("error.title"), exception.toString());
    }
}
