/*
 * Runs each remote command of the main window through its menus, dialogs and toolbar against an
 * in-process FTP server, then checks three things: files in the server's home directory, rows of
 * the remote table, and lines of the session log. A test usually starts a command, fills or
 * answers the modal dialog it opens, then waits with settle until the queued FTP work and the pane
 * updates it posts are done. The home directory is emptied before each test, and the transfer
 * types preference is put back after each.
 */
package com.fenmedor.jftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import org.apache.ftpserver.usermanager.impl.TransferRatePermission;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenmedor.ftp.RemoteFile;
import com.fenmedor.ftp.TestFtpServer;
import com.fenmedor.gui.IntegerTextField;
import com.fenmedor.gui.UndoPasswordField;
import com.fenmedor.gui.UndoTextArea;
import com.fenmedor.gui.UndoTextField;

/**
 * The remote jobs of the main window against Apache FtpServer, which sends
 * downloads at 500 KB/s so that a large one can be aborted.
 */
public class RemoteJobsTest extends DialogTestCase {

    /**
     * One server serves the whole class, started before the first test and stopped after the last.
     */
    private static TestFtpServer server;
    private static File home;
    /**
     * This is read when JUnit creates the instance for each test, before any test body changes it,
     * and restoreTypes puts it back.
     */
    private Map savedTypes = MainFrame.preferences.getTransferTypes();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TestFtpServer(new TransferRatePermission(500000, 0));
        home = server.home;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void emptyHome() throws Exception {
        // Reverse order puts each path before its parent, so directories are empty when they are
        // deleted. The home directory itself is kept, and the stream is closed because Files.walk
        // holds directories open.
        try (Stream<Path> paths = Files.walk(home.toPath())) {
            paths.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(home.toPath())).forEach(p -> p.toFile().delete());
        }
    }

    @After
    public void restoreTypes() {
        MainFrame.preferences.setTransferTypes(savedTypes);
    }

    @Test
    public void connectChecksTheDialogThenLogsInGoesToTheInitialDirectoriesAndRunsTheCommands() throws Exception {
        new File(home, "pub").mkdir();
        Files.write(new File(home, "pub/a.txt").toPath(), new byte[5]);
        File local = new File(dir, "local");
        local.mkdir();
        JMenu menu = frame.getRemoteSystemMenu();
        onEdt(() -> menu.setSelected(true));
        // Item states are read while the menu is selected, as when a user opens it. Before
        // connecting, the first and tenth items are disabled.
        assertFalse(menu.getMenuComponent(0).isEnabled() || menu.getMenuComponent(9).isEnabled());
        onEdt(() -> menu.setSelected(false));

        choose("cmd.connect");
        RemoteHostDialog dialog = showing(RemoteHostDialog.class);
        // Each of the next three fills breaks a single rule: empty host, empty password, then port
        // 70000, which is above 65535. The dialog must stay open after each one.
        fill(dialog, "", "user", "secret", server.port);
        rejected(dialog);
        fill(dialog, "127.0.0.1", "user", "", server.port);
        rejected(dialog);
        fill(dialog, "127.0.0.1", "user", "secret", 70000);
        rejected(dialog);
        fill(dialog, "127.0.0.1", "user", "secret", server.port);
        // Fields 2 to 4 hold the account, the local directory and the initial remote directory.
        // The text area lists commands to run after login, one per line, with a blank line between
        // them.
        onEdt(() -> {
            List<UndoTextField> fields = all(dialog, UndoTextField.class);
            fields.get(2).setText("acct");
            fields.get(3).setText(local.getPath());
            fields.get(4).setText("/pub");
            find(dialog, UndoTextArea.class).setText("MKD made\n\nNOOP");
        });
        confirm(dialog);

        assertTrue(command().isConnected());
        assertEquals(local, command().getLocalDirectory().getFile());
        // MKD made runs inside /pub after the initial CWD, and the listing puts the new directory
        // before the file.
        assertEquals("[made, a.txt]", names().toString());
        // Column 2 is the size: row 1 is a.txt, written as 5 zero bytes.
        assertEquals(5L, table().getValueAt(1, 2));
        assertTrue(new File(home, "pub/made").isDirectory());
        assertTrue(log().contains("ACCT acct\n") && log().contains("PASV\n") && log().contains("NOOP\n200 "));
        onEdt(() -> menu.setSelected(true));
        assertTrue(menu.getMenuComponent(0).isEnabled() && menu.getMenuComponent(9).isEnabled());
        onEdt(() -> menu.setSelected(false));
    }

    @Test
    public void disconnectEndsTheSessionAndReconnectOpensItAgain() throws Exception {
        new File(home, "a.txt").createNewFile();
        connect();
        choose("cmd.disconnect");
        settle();
        assertFalse(command().isConnected());
        // QUIT with its 221 reply shows the server was told the session ended; names() then reads
        // an empty table.
        assertTrue(log().contains("QUIT\n221 "));
        assertEquals(0, names().size());
        // A second Disconnect has nothing to end.
        choose("cmd.disconnect");
        settle();
        assertFalse(dialogShowing());

        // Reconnect needs no dialog: it reuses the host of the last session, whose listing shows
        // a.txt again.
        choose("cmd.reconnect");
        settle();
        assertTrue(command().isConnected());
        assertEquals("[a.txt]", names().toString());
    }

    @Test
    public void downloadAndUploadTakeTheTransferTypeOfTheExtension() throws Exception {
        // TXT maps to type 1, which the log shows as TYPE A. b.bin has no entry and goes as TYPE
        // I.
        MainFrame.preferences.setTransferTypes(new TreeMap(Map.of("TXT", 1)));
        byte[] bytes = "x\r\ny\n".getBytes();
        Files.write(new File(home, "a.txt").toPath(), "one\ntwo\n".getBytes());
        Files.write(new File(home, "b.bin").toPath(), bytes);
        connect();
        onEdt(() -> select(table(), "a.txt", "b.bin"));
        choose("cmd.download");
        settle();
        // The ASCII download turns each line end into the platform's line separator, so the
        // expected text uses %n. The binary file must keep its \r\n byte for byte.
        assertEquals(String.format("one%ntwo%n"), new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
        assertArrayEquals(bytes, Files.readAllBytes(new File(dir, "b.bin").toPath()));
        assertTrue(log().contains("TYPE A\n200 ") && log().contains("TYPE I\n200 "));
        // The local pane is expected to list both downloads without an explicit refresh.
        assertEquals(2, find(command().getWindow(), LocalPane.class).getAllFiles().length);

        Files.write(new File(dir, "c.dat").toPath(), bytes);
        onEdt(() -> {
            // c.dat was written outside the program, so the local pane is refreshed before it can
            // be selected.
            command().refreshLocalPane();
            select(localTable(), "c.dat");
        });
        choose("cmd.upload");
        settle();
        assertArrayEquals(bytes, Files.readAllBytes(new File(home, "c.dat").toPath()));
        assertEquals("[a.txt, b.bin, c.dat]", names().toString());
    }

    @Test(timeout = 60000)
    public void abortStopsTheRunningDownload() throws Exception {
        // At 500000 bytes a second, 4000000 bytes take about 8 seconds to download, which leaves
        // time to abort partway.
        Files.write(new File(home, "big.bin").toPath(), new byte[4000000]);
        connect();
        onEdt(() -> select(table(), "big.bin"));
        choose("cmd.download");
        File big = new File(dir, "big.bin");
        // Waiting for the first bytes makes sure the transfer has started before Abort is sent.
        waitFor(() -> big.length() > 0);
        onEdt(() -> frame.abortAction.actionPerformed(null));
        settle();
        assertTrue(big.length() < 4000000);
        assertTrue(log().contains("ABOR\n"));
        // A refresh after the abort must run without an error dialog and still list the file, so
        // the connection stays usable.
        choose("cmd.refreshRemotePane");
        settle();
        assertFalse(dialogShowing());
        assertEquals("[big.bin]", names().toString());
    }

    @Test
    public void remotePaneSortsByHeaderOpensDirectoriesAndShowsTheContextMenuWhileConnected() throws Exception {
        new File(home, "sub").mkdir();
        new File(home, "sub/inner").createNewFile();
        Files.write(new File(home, "a.txt").toPath(), new byte[3]);
        Files.write(new File(home, "b.txt").toPath(), new byte[1]);
        JPopupMenu popup = frame.getRemoteSystemMenu().getContextMenu();
        // Before connecting, the context menu still opens, but its first item is disabled.
        onEdt(() -> release(table(), 0, MouseEvent.BUTTON3, 1));
        assertTrue(popup.isShowing());
        assertFalse(popup.getComponent(0).isEnabled());
        onEdt(() -> popup.setVisible(false));

        connect();
        // Directories come first, then files by name.
        assertEquals("[sub, a.txt, b.txt]", names().toString());
        // Column 2 is the size. The first click sorts b.txt (1 byte) before a.txt (3 bytes) with
        // sub still first, and the second click reverses the whole order.
        onEdt(() -> release(table().getTableHeader(), 2, MouseEvent.BUTTON1, 1));
        assertEquals("[sub, b.txt, a.txt]", names().toString());
        onEdt(() -> release(table().getTableHeader(), 2, MouseEvent.BUTTON1, 1));
        assertEquals("[a.txt, b.txt, sub]", names().toString());
        onEdt(() -> release(table(), 0, MouseEvent.BUTTON3, 1));
        assertTrue(popup.isShowing() && popup.getComponent(0).isEnabled());
        onEdt(() -> popup.setVisible(false));

        // After the second sort, sub is row 2, so a double click on that row opens it.
        onEdt(() -> release(table(), 2, MouseEvent.BUTTON1, 2));
        settle();
        assertEquals("[inner]", names().toString());
    }

    @Test
    public void newFileNewDirectoryAndChangeDirectory() throws Exception {
        connect();
        // The action opens a modal dialog, so it is posted with later; dialog() then waits for the
        // dialog to show.
        later(() -> frame.newFileAction.actionPerformed(null));
        JDialog dialog = dialog();
        onEdt(() -> find(dialog, UndoTextField.class).setText("new.txt"));
        confirm(dialog);
        assertEquals(0, new File(home, "new.txt").length());

        later(() -> frame.newDirectoryAction.actionPerformed(null));
        JDialog directory = dialog();
        onEdt(() -> find(directory, UndoTextField.class).setText("made"));
        confirm(directory);
        assertEquals("[made, new.txt]", names().toString());

        choose("cmd.changeRemoteDirectory");
        JDialog change = dialog();
        onEdt(() -> find(change, JTextField.class).setText("made"));
        // The relative name is taken from the root, so the server receives CWD /made.
        confirm(change);
        assertTrue(log().contains("CWD /made\n250 "));
        assertEquals(0, names().size());
    }

    @Test
    public void renameAndDeleteAfterConfirming() throws Exception {
        new File(home, "a.txt").createNewFile();
        new File(home, "empty").mkdir();
        connect();
        onEdt(() -> select(table(), "a.txt"));
        choose("cmd.renameRemoteFile");
        JDialog rename = dialog();
        // The first field shows the current name and the second takes the new one.
        assertEquals("a.txt", all(rename, UndoTextField.class).get(0).getText());
        onEdt(() -> all(rename, UndoTextField.class).get(1).setText("z.txt"));
        confirm(rename);
        assertEquals("[empty, z.txt]", names().toString());

        onEdt(() -> select(table(), "empty", "z.txt"));
        choose("cmd.deleteRemoteFile");
        // Answering No must leave both entries on the server; the same command is then run again
        // and answered Yes.
        answer(UIManager.getString("OptionPane.noButtonText"));
        assertEquals(2, home.list().length);
        choose("cmd.deleteRemoteFile");
        answer(UIManager.getString("OptionPane.yesButtonText"));
        assertEquals(0, home.list().length);
        assertEquals(0, names().size());
    }

    @Test
    public void executeItemsAndOtherShowTheRepliesInTheLog() throws Exception {
        connect();
        // The four items are clicked without waiting in between, and one settle covers all the
        // work they queue.
        for (String item : new String[] { "cmd.help", "cmd.stat", "cmd.syst", "cmd.noop" }) {
            onEdt(() -> remoteItem(item).doClick());
        }
        settle();
        // HELP and STAT replies span several lines, which is why their codes are followed by a
        // hyphen.
        assertTrue(log().contains("HELP\n214-") && log().contains("STAT\n211-"));
        assertTrue(log().contains("SYST\n215 UNIX") && log().contains("NOOP\n200 "));
        // Other asks for a raw command in a modal InputDialog, so it is clicked with later.
        later(() -> remoteItem("cmd.other").doClick());
        InputDialog input = showing(InputDialog.class);
        onEdt(() -> find(input, JTextField.class).setText("PWD"));
        confirm(input);
        assertTrue(log().contains("PWD\n257 \"/\""));
    }

    @Test
    public void propertiesRenameTheFileAndSendChangedPermissions() throws Exception {
        new File(home, "a.txt").createNewFile();
        connect();
        onEdt(() -> select(table(), "a.txt"));
        choose("cmd.remoteFileProperties");
        RemoteFilePropertiesDialog dialog = showing(RemoteFilePropertiesDialog.class);
        onEdt(() -> {
            find(dialog, UndoTextField.class).setText("b.txt");
            // Toggling the fifth permission box changes the mode, so the command sent is SITE
            // CHMOD 620.
            all(dialog, JCheckBox.class).get(4).doClick();
        });
        confirm(dialog);
        assertTrue(new File(home, "b.txt").exists());
        // Apache FtpServer has no SITE CHMOD: its 5xx reply is shown as an error.
        assertTrue(log().contains("SITE CHMOD 620 b.txt\n5"));
        // The error message is closed so that it does not block the steps that follow.
        onEdt(message()::dispose);
        assertEquals("[b.txt]", names().toString());
    }

    @Test
    public void viewRefreshParentHomeAndCopy() throws Exception {
        new File(home, "pub").mkdir();
        connect();
        choose("cmd.changeRemoteDirectory");
        JDialog change = dialog();
        onEdt(() -> find(change, JTextField.class).setText("pub"));
        confirm(change);
        // Both files are made outside the program, so Refresh must reload both the remote pane and
        // the local pane.
        new File(home, "pub/r.txt").createNewFile();
        new File(dir, "l.txt").createNewFile();
        choose("cmd.refresh");
        settle();
        assertEquals("[r.txt]", names().toString());
        assertEquals(1, find(command().getWindow(), LocalPane.class).getAllFiles().length);

        onEdt(() -> {
            select(table(), "r.txt");
            table().requestFocus();
        });
        // requestFocus completes later on the event thread, so the test waits for the focus. Copy
        // takes the selection of the focused pane.
        waitFor(() -> table().isFocusOwner());
        onEdt(() -> toolBarButton(frame.copyAction).doClick());
        // The remote pane copies the server path of the selection, while the local pane copies the
        // absolute local path.
        assertEquals("/pub/r.txt", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        onEdt(() -> {
            select(localTable(), "l.txt");
            localTable().requestFocusInWindow();
        });
        waitFor(() -> localTable().isFocusOwner());
        onEdt(() -> toolBarButton(frame.copyAction).doClick());
        assertEquals(new File(dir, "l.txt").getAbsolutePath(),
            Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        choose("cmd.parentDirectory");
        settle();
        assertEquals("[pub]", names().toString());
        choose("cmd.changeRemoteDirectory");
        JDialog again = dialog();
        onEdt(() -> find(again, JTextField.class).setText("/pub"));
        confirm(again);
        // From /pub, Home returns to the root, which lists pub again.
        choose("cmd.homeDirectory");
        settle();
        assertEquals("[pub]", names().toString());
    }

    @Test
    public void errorsAreShownAndLoggedAndTheWindowStaysUsable() throws Exception {
        choose("cmd.connect");
        RemoteHostDialog dialog = showing(RemoteHostDialog.class);
        // A wrong password gets 530, and the session must stay disconnected once the message is
        // closed.
        fill(dialog, "127.0.0.1", "user", "wrong", server.port);
        confirm(dialog);
        onEdt(message()::dispose);
        assertTrue(log().contains("PASS wrong\n530 "));
        assertFalse(command().isConnected());

        int closed;
        // The port is bound and then released, so nothing listens on it and connecting there is
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        choose("cmd.connect");
        RemoteHostDialog refused = showing(RemoteHostDialog.class);
        fill(refused, "127.0.0.1", "user", "secret", closed);
        confirm(refused);
        onEdt(message()::dispose);
        assertTrue(log().contains("Connection refused"));

        new File(home, "gone.txt").createNewFile();
        connect();
        // The file is deleted after the listing shows it, so RETR gets 550 from the server.
        new File(home, "gone.txt").delete();
        onEdt(() -> select(table(), "gone.txt"));
        choose("cmd.download");
        settle();
        onEdt(message()::dispose);
        assertTrue(log().contains("RETR /gone.txt\n550 "));

        later(() -> remoteItem("cmd.other").doClick());
        InputDialog input = showing(InputDialog.class);
        onEdt(() -> find(input, JTextField.class).setText("XYZZY"));
        confirm(input);
        onEdt(message()::dispose);
        assertTrue(log().contains("XYZZY\n5"));
        // After the failed commands, a refresh must still work without an error dialog, and it
        // shows the home directory as empty.
        choose("cmd.refreshRemotePane");
        settle();
        assertFalse(dialogShowing());
        assertEquals(0, names().size());
    }

    /** Connects the session through the Connect dialog. */
    private void connect() throws Exception {
        choose("cmd.connect");
        RemoteHostDialog dialog = showing(RemoteHostDialog.class);
        fill(dialog, "127.0.0.1", "user", "secret", server.port);
        confirm(dialog);
        // The confirm step has waited for the login work, so the session should be connected by
        // now.
        assertTrue(command().isConnected());
    }

    private static void fill(RemoteHostDialog dialog, String host, String user, String password, int port) throws Exception {
        onEdt(() -> {
            // Text field 0 is the host and field 1 the user; the password and the port use their
            // own field types.
            List<UndoTextField> fields = all(dialog, UndoTextField.class);
            fields.get(0).setText(host);
            fields.get(1).setText(user);
            find(dialog, UndoPasswordField.class).setText(password);
            find(dialog, IntegerTextField.class).setValue(port);
        });
    }

    /** Presses Connect and closes the message that keeps the dialog open. */
    private static void rejected(JDialog dialog) throws Exception {
        // Connect opens a modal message when the input is rejected, so the click is posted with
        // later and the message is then closed on the event thread.
        later(dialog.getRootPane().getDefaultButton()::doClick);
        onEdt(message()::dispose);
        assertTrue(dialog.isShowing());
    }

    /** Presses the dialog's default button and waits for the FTP work it starts. */
    private void confirm(JDialog dialog) throws Exception {
        // The default button can open a modal dialog, so the click is posted with later rather
        // than run and waited on.
        later(dialog.getRootPane().getDefaultButton()::doClick);
        // The dialog closes only when its input is accepted. The FTP work it started is waited for
        // only after that.
        waitFor(() -> !dialog.isShowing());
        settle();
    }

    /** Answers a confirmation and waits for the FTP work it starts. */
    private void answer(String button) throws Exception {
        JDialog question = message();
        click(question, button);
        settle();
    }

    /**
     * Unlike dialog(), this checks once and does not wait, for asserting that no dialog opened.
     */
    private static boolean dialogShowing() {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private JTable table() {
        return find(find(command().getWindow(), RemotePane.class), JTable.class);
    }

    private JTable localTable() {
        return find(find(command().getWindow(), LocalPane.class), JTable.class);
    }

    private List<String> names() throws Exception {
        List<String> names = new ArrayList<String>();
        onEdt(() -> {
            for (int row = 0; row < table().getRowCount(); row++) {
                // Column 0 of the remote table holds RemoteFile objects, and the rows are read on
                // the event thread.
                names.add(((RemoteFile) table().getValueAt(row, 0)).getName());
            }
        });
        return names;
    }

    /**
     * The selection is cleared first, then each row whose name is listed is added. Names with no
     * row are ignored, and both RemoteFile and LocalFile rows are handled.
     */
    private static void select(JTable table, String... names) {
        table.clearSelection();
        for (int row = 0; row < table.getRowCount(); row++) {
            Object file = table.getValueAt(row, 0);
            String name = (file instanceof RemoteFile) ? ((RemoteFile) file).getName() : ((LocalFile) file).getName();
            if (List.of(names).contains(name)) {
                table.addRowSelectionInterval(row, row);
            }
        }
    }

    /** Releases a mouse button over a row of a table, or over a column of a header. */
    private static void release(Component component, int index, int button, int clicks) {
        // The event lands 2 pixels inside the top left corner of the row or header cell. Only a
        // release is dispatched, with no press, and the panes under test respond to it.
        Rectangle cell = (component instanceof JTable) ? ((JTable) component).getCellRect(index, 0, true)
            : ((JTableHeader) component).getHeaderRect(index);
        component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
            cell.x + 2, cell.y + 2, clicks, false, button));
    }

    private String log() throws Exception {
        // A lambda cannot assign a local variable, so the text passes out of the event thread in a
        // one-element array.
        String[] text = new String[1];
        onEdt(() -> text[0] = find(command().getWindow(), JTextArea.class).getText());
        return text[0];
    }

    /**
     * Only items inside the submenus of the remote menu are searched, matched by action command.
     */
    private JMenuItem remoteItem(String command) {
        for (Component item : frame.getRemoteSystemMenu().getMenuComponents()) {
            if (item instanceof JMenu) {
                for (Component sub : ((JMenu) item).getMenuComponents()) {
                    if (command.equals(((JMenuItem) sub).getActionCommand())) {
                        return (JMenuItem) sub;
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + command);
    }

    private AbstractButton toolBarButton(Action action) {
        for (AbstractButton button : all(find(frame.getContentPane(), MainToolBar.class), AbstractButton.class)) {
            // The button is matched by identity of its Action, not by text, so labels that change
            // with the locale do not matter.
            if (button.getAction() == action) {
                return button;
            }
        }
        throw new AssertionError("no button");
    }
}
