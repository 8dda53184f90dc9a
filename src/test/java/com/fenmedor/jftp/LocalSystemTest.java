/*
 * Drives the local side of a session on the test's temporary directory. It creates, renames,
 * deletes and inspects files through the Local System menu, the table's popup and the main
 * window's actions. It also moves between directories with the pane's controls, sorts by header
 * clicks, reads the status bar, and checks LocalFileComparator on its own. The helpers find the
 * current session's LocalPane, list its files, select rows after a refresh, answer text dialogs
 * and dismiss error messages. Actions that open a modal dialog are started with later so the test
 * can go on to answer it, and results are checked both in the pane and on disk.
 */
package com.fenmedor.jftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.HeaderCellRenderer;
import com.fenmedor.gui.ItemComboBox;
import com.fenmedor.gui.ReadOnlyTextField;
import com.fenmedor.gui.TextIconButton;

/**
 * The local jobs of a session, from the Local System menu, the local pane's popup and the pane's
 * own controls, on a temporary directory.
 */
public class LocalSystemTest extends DialogTestCase {

    private LocalPane pane() {
        // Looked up each time through the current session's window rather than kept in a field.
        return find(command().getWindow().getContentPane(), LocalPane.class);
    }

    private JTable table() {
        return find(pane(), JTable.class);
    }

    private String[] names() {
        // The names in the order the pane holds them, which the sort checks compare against.
        return Arrays.stream(pane().getAllFiles()).map(LocalFile::getName).toArray(String[]::new);
    }

    private File file(String name, int length) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes of the given length, so the sizes in the table and status bar are known.
            out.write(new byte[length]);
        }
        return file;
    }

    /** Lists the directory again and selects the rows of some files. */
    private void select(String... names) throws Exception {
        onEdt(() -> {
            // Refreshed first, so files written to disk since the last listing have rows to
            // select.
            command().refreshLocalPane();
            for (String name : names) {
                int row = Arrays.asList(names()).indexOf(name);
                // add rather than set, so each name joins the rows already selected.
                table().addRowSelectionInterval(row, row);
            }
        });
    }

    /** Types a text into the first field of the showing dialog and clicks one of its buttons. */
    private void answer(String text, String button) throws Exception {
        JDialog dialog = dialog();
        // The first JTextField in depth-first order is the one filled in.
        onEdt(() -> find(dialog, JTextField.class).setText(text));
        click(dialog, button);
    }

    /** Clicks the popup item with a text, opening the popup with a right click on the table. */
    private void popup(String... path) throws Exception {
        // A right-button release at (5, 5) with one click and the popup-trigger flag set.
        onEdt(() -> table().dispatchEvent(new MouseEvent(table(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true,
            MouseEvent.BUTTON3)));
        JPopupMenu popup = frame.getLocalSystemMenu().getContextMenu();
        assertTrue(popup.isVisible());
        JComponent menu = popup;
        // Each text in the path selects the matching item one level down: the popup's components
        // at the top, then a JMenu's own items.
        for (String text : path) {
            for (Component item : menu instanceof JMenu ? ((JMenu) menu).getMenuComponents() : menu.getComponents()) {
                if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                    menu = (JMenuItem) item;
                }
            }
        }
        // Clicked later, because the item may open a modal dialog.
        later(((JMenuItem) menu)::doClick);
    }

    private void dismissError(String text) throws Exception {
        JDialog error = message();
        // Compared by prefix, so whatever follows the given text does not matter.
        assertTrue(find(error, JOptionPane.class).getMessage().toString().startsWith(text));
        click(error, "OK");
        // Waits until the dialog has closed, so the next message lookup cannot find it again.
        waitFor(() -> !error.isShowing());
    }

    @Test
    public void newFileIsCreatedOnceAndAnExistingNameIsAnError() throws Exception {
        later(() -> frame.newLocalFileAction.actionPerformed(null));
        answer("n.txt", "OK");
        // Polled, because the file is created after the dialog is answered.
        waitFor(() -> Arrays.asList(names()).contains("n.txt"));
        assertTrue(new File(dir, "n.txt").isFile());
        later(() -> frame.newLocalFileAction.actionPerformed(null));
        answer("n.txt", "OK");
        // A second try with the same name shows this error and makes no second file.
        dismissError("The file n.txt exists already.");
        assertEquals(Arrays.asList("n.txt"), Arrays.asList(names()));
    }

    @Test
    public void newDirectoryFromThePopupIsCreatedAndListed() throws Exception {
        popup("New", "Directory...");
        answer("d", "Create");
        waitFor(() -> Arrays.asList(names()).contains("d"));
        assertTrue(new File(dir, "d").isDirectory());
    }

    @Test
    public void changeDirectoryGoesToARelativePathAndReportsAMissingOne() throws Exception {
        new File(dir, "sub").mkdir();
        later(() -> frame.changeLocalDirectoryAction.actionPerformed(null));
        answer("sub", "Change");
        // A relative answer is resolved against the current local directory, so sub means dir/sub.
        waitFor(() -> new File(dir, "sub").equals(command().getLocalDirectory().getFile()));
        later(() -> frame.changeLocalDirectoryAction.actionPerformed(null));
        // From sub, ../missing points to a sibling that does not exist, which is reported rather
        // than entered.
        answer("../missing", "Change");
        dismissError("Cannot list the local directory");
        later(() -> frame.changeLocalDirectoryAction.actionPerformed(null));
        answer("..", "Change");
        // From sub, .. leads back to the temporary directory.
        waitFor(() -> dir.equals(command().getLocalDirectory().getFile()));
    }

    @Test
    public void paneGoesUpIntoDoubleClickedDirectoriesAndToVisitedOnesAndRoots() throws Exception {
        new File(dir, "sub").mkdir();
        onEdt(() -> {
            command().refreshLocalPane();
            // Row 0 is sub, the only entry, and the click lands 5 pixels inside its first cell.
            Rectangle cell = table().getCellRect(0, 0, true);
            // A left-button release with a click count of 2 is a double click, which enters the
            // directory.
            table().dispatchEvent(new MouseEvent(table(), MouseEvent.MOUSE_RELEASED, 0, 0, cell.x + 5, cell.y + 5, 2,
                false, MouseEvent.BUTTON1));
        });
        assertEquals(new File(dir, "sub"), command().getLocalDirectory().getFile());
        // The first TextIconButton found in the pane takes the session up to the parent, dir.
        onEdt(() -> find(pane(), TextIconButton.class).doClick());
        assertEquals(dir, command().getLocalDirectory().getFile());
        // The second combo box holds the visited directories, with the current one selected.
        ItemComboBox visited = all(pane(), ItemComboBox.class).get(1);
        assertEquals(new LocalFile(dir), visited.getSelectedItem());
        onEdt(() -> visited.setSelectedItem(new LocalFile(new File(dir, "sub"))));
        assertEquals(new File(dir, "sub"), command().getLocalDirectory().getFile());
        // dir and sub were each visited twice but are listed once each.
        assertEquals(2, visited.getItemCount());
        ItemComboBox roots = all(pane(), ItemComboBox.class).get(0);
        // The first combo box lists the file system roots; index 0 is the first of
        // File.listRoots().
        onEdt(() -> roots.setSelectedIndex(0));
        assertEquals(File.listRoots()[0], command().getLocalDirectory().getFile());
    }

    @Test
    public void renameRenamesTheSelectedFileButNotOntoAnExistingName() throws Exception {
        file("a.txt", 1);
        file("c.txt", 2);
        select("a.txt");
        later(() -> frame.renameLocalFileAction.actionPerformed(null));
        JDialog dialog = dialog();
        assertEquals("a.txt", find(dialog, JTextField.class).getText());
        onEdt(() -> all(dialog, JTextField.class).get(1).setText("b.txt"));
        click(dialog, "Rename");
        waitFor(() -> Arrays.asList(names()).contains("b.txt"));
        assertFalse(new File(dir, "a.txt").exists());
        // Called on the session directly with a target name that already exists.
        later(() -> command().rename("b.txt", "c.txt"));
        dismissError("Cannot rename b.txt to c.txt.");
        // Lengths of 1 and 2 bytes show that neither file was overwritten.
        assertEquals(1, new File(dir, "b.txt").length());
        assertEquals(2, new File(dir, "c.txt").length());
    }

    @Test
    public void deleteFromThePopupDeletesTheSelectedFilesOnceConfirmed() throws Exception {
        file("a.txt", 1);
        file("b.txt", 1);
        file("c.txt", 1);
        select("a.txt", "c.txt");
        popup("Delete");
        click(message(), "Yes");
        waitFor(() -> names().length == 1);
        // Only b.txt is left on disk, so exactly the two selected files were deleted.
        assertEquals(Arrays.asList("b.txt"), Arrays.asList(dir.list()));
    }

    @Test
    public void refreshListsFilesMadeOutsideTheProgram() throws Exception {
        file("a.txt", 1);
        choose("cmd.refreshLocalPane");
        // Polled, because the menu item is chosen without waiting.
        waitFor(() -> names().length == 1);
    }

    @Test
    public void propertiesWithANewNameRenameTheFile() throws Exception {
        file("a.txt", 3);
        select("a.txt");
        choose("cmd.localFileProperties");
        // The first field is the name, so typing p.txt and pressing OK renames the file, which
        // keeps its 3 bytes.
        answer("p.txt", "OK");
        waitFor(() -> Arrays.asList(names()).contains("p.txt"));
        assertEquals(3, new File(dir, "p.txt").length());
    }

    @Test
    public void propertiesOfADirectoryCountItsTreeOnTheEventThread() throws Exception {
        new File(dir, "sub").mkdir();
        file("a.txt", 3);
        // The tree holds one directory and two files, reported as 1 directory, 2 files.
        file("sub/b.txt", 4);
        // CopyOnWriteArrayList, because the listener may run on a worker thread while the test
        // reads the list.
        List<String> offTheEventThread = new CopyOnWriteArrayList<>();
        LocalFilePropertiesDialog[] dialog = new LocalFilePropertiesDialog[1];
        onEdt(() -> {
            dialog[0] = new LocalFilePropertiesDialog(frame, new LocalFile(dir));
            for (ReadOnlyTextField field : all(dialog[0], ReadOnlyTextField.class)) {
                // Every edit to a read-only field is checked for the thread it happens on, and the
                // text of any edit made off the event thread is kept.
                field.getDocument().addUndoableEditListener(edit -> {
                    if (!SwingUtilities.isEventDispatchThread()) {
                        offTheEventThread.add(field.getText());
                    }
                });
            }
        });
        // setVisible blocks for a modal dialog, so it runs later.
        later(() -> dialog[0].setVisible(true));
        List<ReadOnlyTextField> fields = all(dialog[0], ReadOnlyTextField.class);
        waitFor(() -> fields.stream().anyMatch(field -> field.getText().equals("1 directory, 2 files")));
        click(dialog[0], "Cancel");
        // The list printed as a string shows the texts set off the event thread, if there were
        // any.
        assertEquals("[]", offTheEventThread.toString());
    }

    @Test
    public void menuEnablesItsItemsOnlyWithASelectedSession() throws Exception {
        JMenu menu = frame.getLocalSystemMenu();
        onEdt(() -> menu.setSelected(true));
        assertTrue(menu.getMenuComponent(0).isEnabled() && menu.getMenuComponent(7).isEnabled());
        onEdt(() -> {
            menu.setSelected(false);
            // Closing the session leaves none selected, so on the next selection the items must be
            // disabled.
            command().close();
            menu.setSelected(true);
        });
        assertFalse(menu.getMenuComponent(0).isEnabled() || menu.getMenuComponent(5).isEnabled()
            || menu.getMenuComponent(7).isEnabled());
    }

    @Test
    public void headerClicksSortByTheColumnAndFlipTheOrderShownByTheArrow() throws Exception {
        file("a.txt", 30);
        file("b.txt", 10);
        file("c.txt", 20);
        onEdt(() -> command().refreshLocalPane());
        assertEquals(Arrays.asList("a.txt", "b.txt", "c.txt"), Arrays.asList(names()));
        // Each pass clicks the header of column 2, which sorts by size here. The first click
        // orders 10, 20 and 30 bytes upward with an up arrow; the second reverses the order and
        // shows a down arrow.
        for (String[] expected : new String[][] { { "b.txt", "c.txt", "a.txt", "up" }, { "a.txt", "c.txt", "b.txt", "down" } }) {
            onEdt(() -> {
                // The click lands at the middle of the header, 5 pixels below its top.
                Rectangle header = table().getTableHeader().getHeaderRect(2);
                table().getTableHeader().dispatchEvent(new MouseEvent(table().getTableHeader(), MouseEvent.MOUSE_RELEASED,
                    0, 0, header.x + header.width / 2, header.y + 5, 1, false, MouseEvent.BUTTON1));
            });
            assertEquals(Arrays.asList(expected).subList(0, 3), Arrays.asList(names()));
            ImageIcon arrow = (ImageIcon) ((HeaderCellRenderer) table().getColumnModel().getColumn(2).getHeaderRenderer()).getIcon();
            assertTrue(arrow.getDescription().endsWith(expected[3] + "Arrow16.gif"));
            // Column 0 is not the sort column, so it shows no arrow.
            assertNull(((HeaderCellRenderer) table().getColumnModel().getColumn(0).getHeaderRenderer()).getIcon());
        }
    }

    @Test
    public void statusBarCountsAllFilesOrTheSelectedOnes() throws Exception {
        file("a.txt", 1000);
        file("b.txt", 200);
        file("c.txt", 34);
        // No names are given, so nothing is selected and the status bar counts every file.
        select();
        ExtendedLabel status = find(pane(), ExtendedLabel.class);
        // 1000 + 200 + 34 = 1,234 bytes, grouped with a comma.
        assertEquals("3 files, 1,234 bytes", status.getText());
        select("a.txt", "c.txt");
        // a.txt and c.txt give 1000 + 34 = 1,034 bytes.
        assertEquals("2 files selected, 1,034 bytes", status.getText());
        select("b.txt");
        assertEquals("1 file selected, 200 bytes", status.getText());
    }

    @Test
    public void comparatorPutsDirectoriesFirstAndOrdersByEachColumn() throws Exception {
        new File(dir, "B").mkdir();
        // Times in milliseconds since the epoch, which put the files in the order C.doc, d.bin,
        // a.txt from oldest to newest.
        file("a.txt", 5).setLastModified(3000000);
        file("C.doc", 5).setLastModified(1000000);
        file("d.bin", 1).setLastModified(2000000);
        LocalFile[] files = new LocalFile(dir).listFiles();
        // Names are compared without regard to case, so a.txt comes before C.doc and C.doc before
        // d.bin.
        String[][] orders = {
            { "B", "a.txt", "C.doc", "d.bin" }, { "d.bin", "C.doc", "a.txt", "B" }, // name, up and down
            { "B", "d.bin", "C.doc", "a.txt" }, // type: "BIN File" < "DOC File" < "TXT File"
            { "B", "d.bin", "a.txt", "C.doc" }, // size, equal sizes by name
            { "B", "C.doc", "d.bin", "a.txt" } // date
        };
        // Pairs of column and order for LocalFileComparator, matched to orders by index: column 1
        // is name, 2 type, 3 size and 4 date; order 1 is up and 2 is down.
        int[][] sorts = { { 1, 1 }, { 1, 2 }, { 2, 1 }, { 3, 1 }, { 4, 1 } };
        for (int i = 0; i < orders.length; i++) {
            Arrays.sort(files, new LocalFileComparator(sorts[i][0], sorts[i][1]));
            assertEquals(Arrays.asList(orders[i]), Arrays.stream(files).map(LocalFile::getName).collect(Collectors.toList()));
        }
    }
}
