/*
 * Shows a remote directory listing in a table, renders names with folder or file icons, and lets
 * header clicks change the sort. The FileComparator in sortState is the only sort state: setFiles
 * sorts every new listing with it, sortByColumn changes it and sorts again, and updateSortIcons
 * reads it to put an arrow on one header. Right clicks and double clicks on rows go to the Command
 * controller, which opens the popup menu or changes directory.
 */
package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.fenmedor.ftp.RemoteFile;
import com.fenmedor.gui.DateCellRenderer;
import com.fenmedor.gui.HeaderCellRenderer;
import com.fenmedor.gui.HeaderRendererTable;
import com.fenmedor.gui.NumberCellRenderer;
import com.fenmedor.gui.TableCellLabel;

/**
 * The RemotePane shows the remote working directory in a table sorted with
 * a FileComparator. The Command object is its controller.
 */
public class RemotePane extends JPanel {

  private static final Icon upArrowIcon = JFTPUtil.getIcon("upArrow16.gif");
  private static final Icon downArrowIcon = JFTPUtil.getIcon("downArrow16.gif");

  private Command controller = null;
  private RemoteFileTableModel tableModel = new RemoteFileTableModel();
  private HeaderRendererTable table = new HeaderRendererTable(tableModel);
  /**
   * Starts sorted by name, ascending; updateSortIcons at the end of the constructor shows this
   * first state.
   */
  private FileComparator sortState = new FileComparator(FileComparator.BY_NAME, FileComparator.ASCENDING);

  public RemotePane(Command c) {
    super(new BorderLayout());
    controller = c;
    table.setShowGrid(false);
    table.setDefaultRenderer(Object.class, new TableCellLabel());
    table.setDefaultRenderer(Long.class, new NumberCellRenderer());
    // Date and time styles are read from the preferences once, when the pane is built.
    table.setDefaultRenderer(Date.class,
      new DateCellRenderer(MainFrame.preferences.getDateFormat(), MainFrame.preferences.getTimeFormat()));
    // The name column shows the name with a folder or file icon.
    table.setDefaultRenderer(RemoteFile.class, new TableCellLabel() {
      public Component getTableCellRendererComponent(JTable t, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The base call sets the selection and focus look; text and icon are then swapped for the
        // file's name and the look and feel's folder or file icon.
        super.getTableCellRendererComponent(t, value, isSelected, hasFocus, row, column);
        RemoteFile file = (RemoteFile) value;
        setText(file.getName());
        setIcon(UIManager.getIcon(file.isDirectory() ? "FileView.directoryIcon" : "FileView.fileIcon"));
        return this;
      }
    });
    table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
    table.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
          controller.getRemotePopupMenu().show(table, e.getX(), e.getY());
        } else if (e.getClickCount() >= 2) {
          int row = table.rowAtPoint(e.getPoint());
          // Only directories open on double click, and only by name, so the controller resolves it
          // against the current directory.
          if (row >= 0 && tableModel.getFile(row).isDirectory()) controller.changeRemoteDirectory(tableModel.getFile(row).getName());
        }
      }
    });
    table.getTableHeader().addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        // The view column is turned into a model column so sorting still hits the right column
        // after the user drags columns around.
        sortByColumn(table.convertColumnIndexToModel(table.columnAtPoint(e.getPoint())));
      }
    });
    add(new JScrollPane(table), BorderLayout.CENTER);
    updateSortIcons();
  }

  /**
   * Shows a listing, sorted by the current order.
   */
  public void setFiles(RemoteFile[] files) {
    // Arrays.sort reorders the given array in place, so the caller's array ends up in display
    // order too.
    Arrays.sort(files, sortState);
    tableModel.setFiles(files);
  }

  /** @return the selected files, or an array of length 0 */
  public RemoteFile[] getSelectedFiles() {
    int[] rows = table.getSelectedRows();
    RemoteFile[] files = new RemoteFile[rows.length];
    for (int i = 0; i < rows.length; i++) files[i] = tableModel.getFile(rows[i]);
    return files;
  }

  /**
   * Sorts by a model column (the attributes column sorts by type); the current column again toggles the order.
   */
  private void sortByColumn(int col) {
    // Model columns 0 to 3 map to sort keys 1 to 4; column 4 and anything later sorts by type.
    int sortBy = (col < 4) ? col + 1 : FileComparator.BY_TYPE;
    // The order is picked before setSortBy, because the test needs the old key. Example: sorting
    // by key 2 ascending and clicking model column 1 again gives descending; clicking column 2
    // instead gives key 3, ascending.
    sortState.setOrder(sortState.getSortBy() == sortBy && sortState.getOrder() == FileComparator.ASCENDING
      ? FileComparator.DESCENDING : FileComparator.ASCENDING);
    sortState.setSortBy(sortBy);
    // The current files are sorted again and given back to the model, so the new order shows at
    // once.
    setFiles(tableModel.getFiles());
    updateSortIcons();
  }

  private void updateSortIcons() {
    for (int i = 0; i < tableModel.getColumnCount(); i++) {
      // Each column gets its own renderer, because one shared renderer would show the same icon on
      // every header.
      HeaderCellRenderer r = new HeaderCellRenderer();
      // The arrow goes on the model column whose index is sortBy - 1; every other column's icon is
      // cleared.
      r.setIcon(sortState.getSortBy() - 1 == i ? (sortState.getOrder() == FileComparator.ASCENDING ? upArrowIcon : downArrowIcon) : null);
      table.getColumnModel().getColumn(table.convertColumnIndexToView(i)).setHeaderRenderer(r);
    }
  }
}
