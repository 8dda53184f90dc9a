/*
 * Drives the favorites feature through the main window. It adds, edits and removes entries in
 * FavoritesDialog through FavoritePropertiesDialog, adds the session's host from the menu,
 * connects to a stored favorite, and refuses to write over a store file that cannot be read.
 * Results are read back from FavoritesStore as well as from the dialog's list. Button texts come
 * from the dialogs' resource bundles, so the tests follow their wording. The store file is removed
 * before and after each test.
 */
package com.fenmedor.jftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fenmedor.gui.UndoTextField;

public class FavoritesTest extends DialogTestCase {

    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.fenmedor.jftp.FavoritesDialog");
    private static final ResourceBundle PROPERTIES = ResourceBundle.getBundle("com.fenmedor.jftp.FavoritePropertiesDlg");

    @Before
    @After
    public void noFavorites() {
        // The result of delete is ignored, because the file is often absent.
        new File(MainFrame.configDir, "favorites.ser").delete();
    }

    @Test
    public void addEditAndRemoveKeepTheStoreAndTheFieldChecksStay() throws Exception {
        choose("cmd.favorites");
        FavoritesDialog favorites = showing(FavoritesDialog.class);
        clickLater(favorites, BUNDLE.getString("but.add.text"));
        FavoritePropertiesDialog add = showing(FavoritePropertiesDialog.class);
        // Adding with empty fields must bring up a message and leave the dialog open.
        clickLater(add, PROPERTIES.getString("butAdd.text"));
        onEdt(message()::dispose);
        assertTrue(add.isShowing());
        List<UndoTextField> fields = all(add, UndoTextField.class);
        onEdt(() -> {
            fields.get(0).setText("Home");
            fields.get(1).setText("127.0.0.1");
        });
        clickLater(add, PROPERTIES.getString("butAdd.text"));
        // Polled, because clickLater makes the save happen later on the event thread.
        Favorite stored = (Favorite) waitFor(() -> FavoritesStore.loadFavorites().stream().findFirst().orElse(null));
        assertEquals("Home", stored.getLabel());
        assertEquals("127.0.0.1", stored.getHost());
        // No password was typed, so the stored one is the e-mail address from the preferences.
        assertEquals(MainFrame.preferences.getEmailAddress(), stored.getPassword());

        JList list = find(favorites, JList.class);
        onEdt(() -> list.setSelectedIndex(0));
        clickLater(favorites, BUNDLE.getString("but.edit.text"));
        FavoritePropertiesDialog edit = showing(FavoritePropertiesDialog.class);
        onEdt(() -> all(edit, UndoTextField.class).get(0).setText("Work"));
        clickLater(edit, PROPERTIES.getString("butSave.text"));
        // The list shows labels, so its first row reads Work once the edit has been saved.
        waitFor(() -> "Work".equals(list.getModel().getElementAt(0)));
        assertEquals("Work", ((Favorite) FavoritesStore.loadFavorites().get(0)).getLabel());
        // Still one entry, so the edit replaced the favorite rather than adding a second one.
        assertEquals(1, FavoritesStore.loadFavorites().size());

        onEdt(() -> list.setSelectedIndex(0));
        // Remove opens no modal dialog, so a waiting click can be used.
        click(favorites, BUNDLE.getString("but.remove.text"));
        assertEquals(0, list.getModel().getSize());
        assertEquals(0, FavoritesStore.loadFavorites().size());
    }

    @Test
    public void aStoreThatCannotBeReadIsReportedAndNeverSavedOver() throws Exception {
        File store = new File(MainFrame.configDir, "favorites.ser");
        // These bytes are not a Java serialization stream, so loading the store fails.
        byte[] stored = "not serialized".getBytes();
        Files.write(store.toPath(), stored);
        RemoteHost host = new RemoteHost();
        host.setHost("127.0.0.1");
        // Run later, because the error is shown in a modal dialog that would block this thread.
        later(() -> FavoritesDialog.addFavorite(frame, host));
        onEdt(message()::dispose);
        // The bytes are unchanged, so the failed load did not lead to the store being written
        // over.
        assertArrayEquals(stored, Files.readAllBytes(store.toPath()));

        choose("cmd.favorites");
        onEdt(message()::dispose);
        FavoritesDialog favorites = showing(FavoritesDialog.class);
        // The Add button stays disabled while the store cannot be read.
        assertFalse(all(favorites, AbstractButton.class).stream()
            .filter(button -> BUNDLE.getString("but.add.text").equals(button.getText())).findFirst().get().isEnabled());
        assertArrayEquals(stored, Files.readAllBytes(store.toPath()));
    }

    @Test
    public void favoritesEqualButForCaseAreOneInAHashSet() {
        Favorite home = new Favorite();
        home.setLabel("Home");
        Favorite lower = new Favorite();
        lower.setLabel("home");
        // Labels that differ only in case count as one favorite.
        assertEquals(1, new HashSet<>(Arrays.asList(home, lower)).size());
    }

    @Test
    public void addToFavoritesStoresTheSessionsHostAndConnectUsesIt() throws Exception {
        int port;
        // A server socket on port 0 yields a free port; once it is closed nothing listens there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RemoteHost host = new RemoteHost();
        host.setHost("127.0.0.1");
        host.setPort(port);
        onEdt(() -> command().setRemoteHost(host));
        // Setting a host whose port has no listener ends in an error message, which is closed
        // here.
        onEdt(message()::dispose);
        choose("cmd.addFavorite");
        Favorite favorite = (Favorite) waitFor(() -> FavoritesStore.loadFavorites().stream().findFirst().orElse(null));
        // A favorite added from the session takes the host name as its label.
        assertEquals("127.0.0.1", favorite.getLabel());
        assertEquals(port, favorite.getPort());

        choose("cmd.favorites");
        FavoritesDialog favorites = showing(FavoritesDialog.class);
        onEdt(() -> find(favorites, JList.class).setSelectedIndex(0));
        click(favorites, BUNDLE.getString("but.connect.text"));
        // Connect puts the selected favorite into the session as its remote host.
        assertEquals(favorite, command().getRemoteHost());
        // Nothing listens on the port, so the attempt ends in an error message.
        onEdt(message()::dispose);
    }
}
