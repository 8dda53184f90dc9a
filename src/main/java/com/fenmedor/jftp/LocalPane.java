package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.ChoiceFormat;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.fenmedor.gui.DateCellRenderer;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.HeaderCellRenderer;
import com.fenmedor.gui.HeaderRendererTable;
import com.fenmedor.gui.IconCellRenderer;
import com.fenmedor.gui.ItemComboBox;
import com.fenmedor.gui.NumberCellRenderer;
import com.fenmedor.gui.TableCellLabel;
import com.fenmedor.gui.TextIconButton;

/**
 * The LocalPane shows the contents of a local directory in a table. The panel also has a combo with the file roots, a combo with the
 * visited directories and a button which can be used to go up a directory. The Command object is the controller of the application
 */
public class LocalPane extends JPanel implements ActionListener, MouseListener, ListSelectionListener {

  /**
   * The name of the locale - dependent resource bundle
   */
  private static final String BUNDLE_NAME = "com.fenmedor.jftp.LocalPane";

  /**
   * The locale - dependent resource used to display text in this application
   */
  private static ResourceBundle resources = JFTPUtil.getBundle(BUNDLE_NAME);

  /**
   * The icon representing an arrow pointing upward used for indicating ascending sort order
   */
  private static final Icon upArrowIcon = JFTPUtil.getIcon("upArrow16.gif");

  /**
   * The icon representing an arrow pointing downward used for indicating descending sort order
   */
  private static final Icon downArrowIcon = JFTPUtil.getIcon("downArrow16.gif");

  /**
   * The Command which acts as the controller of the application
   */
  private Command controller = null;

  /**
   * The combo with the file roots
   */
  private ItemComboBox rootCombo = null;

  /**
   * The combo with the visited directories
   */
  private ItemComboBox directoryCombo = null;

  /**
   * The button that is used to go up the directory tree
   */
  private TextIconButton upButton = null;

  /**
   * The model behind the table that shows the current contents of the local file system
   */
  private FileTableModel tableModel = null;

  /**
   * The table that shows the current contents of the local file system
   */
  private HeaderRendererTable table = null;

  /**
   * The scroll pane which contains the table
   */
  private JScrollPane scrollPane = null;

  /**
   * The status bar label
   */
  private ExtendedLabel statusBar = null;

  /**
   * The comparator used to sort the file table
   */
  private LocalFileComparator sortState = null;

  /**
   * If true, setFiles selects the listed directory in the directory combo
   */
  private boolean updateDirectoryCombo = true;

  /**
   * The format object used for the status string when no rows are selected
   */
  private MessageFormat singleFileFormat = null;

  /**
   * The format object used for the status string when some rows are selected
   */
  private MessageFormat multiFileFormat = null;

  /**
   * The choice format
   */
  private ChoiceFormat sizeFormat = null;

  /**
   * The array which contains objects used as arguments when formatting the status string
   */
  private Object[] statusArgs = null;

  /**
   * Creates a LocalPane object
   *
   * @param c the controller object.
   */
  public LocalPane(Command c) {

    // The formats are built before the components so that the first status update, fired once the
    // table has data, has them ready.
    controller = c;
    sortState = new LocalFileComparator();
    singleFileFormat = new MessageFormat(resources.getString("labStatus.text1"));
    multiFileFormat = new MessageFormat(resources.getString("labStatus.text2"));

    singleFileFormat.setLocale(Locale.getDefault());
    multiFileFormat.setLocale(Locale.getDefault());
    statusArgs = new Object[2];

    setLayout(new GridBagLayout());
    // buildComponents creates the table and scroll pane, so it must run before configureTable,
    // which reads both.
    buildComponents();
    configureTable();
    // This must run after configureTable, because the per-column renderers it installs are what
    // show the sort arrows. They sit on top of the default header renderer set there.
    updateSortIcons();
  }

  /**
   * Sorts the files and updates everything else related to contents of this component. The method uses LocalFileComparator to
   * sort the list of files
   *
   * @param dir      the local directory which has been scanned
   * @param allFiles all the files and directories in the specified local directory
   */
  public void setFiles(LocalFile dir, LocalFile[] allFiles) {

    // A null listing is ignored, and the table keeps showing the previous directory.
    if (allFiles == null) return;
    // This sorts the caller's array in place, and the model is then given that same array.
    Arrays.sort(allFiles, sortState); // sort the files using the LocalFileComparator
    tableModel.setFiles(allFiles); // update the table
    // The flag is false only while a change requested from the directory combo runs. The combo
    // already shows that entry, so it is not selected or inserted again.
    if (updateDirectoryCombo) selectDirectory(dir); // select the specified local directory
    // Row 0 exists only in a non-empty listing.
    if (allFiles.length > 0) table.scrollRectToVisible(table.getCellRect(0, 0, true)); // make the first file in the list visible
    updateStatus(); // update the status bar
  }

  /**
   * Returns all the files currently being shown
   *
   * @return an array containing all the files and directories currently being shown
   */
  public LocalFile[] getAllFiles() {

    return tableModel.getFiles();
  }

  /**
   * Returns the file that was selected by the user
   *
   * @return the file that was selected by the user or null if no file was selected
   */
  public LocalFile getSelectedFile() {

    int row = table.getSelectedRow();
    if (row < 0) return null;
    return tableModel.getFileAt(row);
  }

  /**
   * Returns the files that were selected by the user
   *
   * @return an array of LocalFile objects which were selected or an array of length 0 if no file was selected
   */
  public LocalFile[] getSelectedFiles() {

    int[] rows = table.getSelectedRows();
    // An empty selection yields an array of length 0.
    if (rows == null) return new LocalFile[0];

    LocalFile[] files = new LocalFile[rows.length];
    for (int i = 0; i < rows.length; i++) files[i] = tableModel.getFileAt(rows[i]);
    return files;
  }

  /**
   * Reloads the current local directory and the list of file roots
   */
  public void refresh() {

    controller.changeLocalDirectory(controller.getLocalDirectory());
    rootCombo.setModel(new DefaultComboBoxModel<>(getRoots()));
  }

  /**
   * Respondes to all selection events of the table
   *
   * @param e the selection event data
   */
  public void valueChanged(ListSelectionEvent e) {

    updateStatus();
  }

  /**
   * Responds to action performed by the user
   *
   * @param e object containing information about the event
   */
  public void actionPerformed(ActionEvent e) {

    if (e.getSource() == upButton) // "Up Directory" button has been pressed
      controller.localDirectoryUp();
    else if (e.getSource() == rootCombo) { // item selected from the root combo
      LocalFile root = (LocalFile) rootCombo.getSelectedItem();
      // This is null when the root combo has no items.
      if (root == null) return;
      controller.changeLocalDirectory(root);
    } else if (e.getSource() == directoryCombo) { // item selected from the directory combo
      LocalFile dir = (LocalFile) directoryCombo.getSelectedItem();
      // With the flag lowered, any setFiles call made while this change runs leaves the directory
      // combo alone.
      updateDirectoryCombo = false;
      controller.changeLocalDirectory(dir);
      updateDirectoryCombo = true;
    }
  }

  public void mouseEntered(MouseEvent e) {}

  public void mouseExited(MouseEvent e) {}

  public void mousePressed(MouseEvent e) {}

  /**
   * Does various things when mouse is released
   *
   * @param e data regarding the mouse event
   */
  public void mouseReleased(MouseEvent e) {

    // The scroll pane also listens so that clicks in the empty area below the last row are handled
    // too.
    if (e.getSource() == table || e.getSource() == scrollPane) { // show popup menu on right click
      if (SwingUtilities.isRightMouseButton(e)) showPopupMenu(e);
      if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2) openRowAt(e);
    } else if (e.getSource() == table.getTableHeader() && SwingUtilities.isLeftMouseButton(e) && table.getTableHeader().getCursor().equals(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR))) {
      int col = table.columnAtPoint(e.getPoint());
      // The view index is converted because the user may have reordered the columns.
      sortByColumn(table.convertColumnIndexToModel(col));
    }
  }

  public void mouseClicked(MouseEvent e) {}

  /**
   * Displays the popup menu
   *
   * @param e information related to the event
   */
  private void showPopupMenu(MouseEvent e) {

    controller.getLocalPopupMenu().show((Component) e.getSource(), e.getX(), e.getY());
  }

  /**
   * Opens the directory shown in the row under the mouse
   *
   * @param e information related to the event
   */
  private void openRowAt(MouseEvent e) {

    int row = table.rowAtPoint(e.getPoint());
    if (row < 0) return;
    LocalFile file = tableModel.getFileAt(row);
    // Double-clicking a plain file does nothing.
    if (file.isDirectory()) controller.changeLocalDirectory(file);
  }

  /**
   * Returns an array of all the file roots in the system
   *
   * @return an array of all the file roots in the system
   */
  private LocalFile[] getRoots() {

    LocalFile[] files = LocalFile.listRoots();
    // A null root list becomes an empty array, so the combo model never receives null.
    if (files == null) files = new LocalFile[0];
    return files;
  }

  /**
   * Selects the directory in the directory combo. If the directory isn't in the combo, it is added
   *
   * @param dir the directory to select
   */
  private void selectDirectory(LocalFile dir) {

    // The listener is detached so that the selection changes below do not fire actionPerformed and
    // start another directory change. It is re-attached on both return paths.
    directoryCombo.removeActionListener(this);
    int count = directoryCombo.getItemCount();

    // for each entry in the combo, check if it is equal to the provided dir. If so, select it and get out
    for (int i = 0; i < count; i++) {
      // Entries are matched by LocalFile.equals, and dir must not be null.
      if (dir.equals(directoryCombo.getItemAt(i))) {
        directoryCombo.setSelectedIndex(i);
        directoryCombo.addActionListener(this);
        return;
      }
    }

    // if we are here, dir was not in the combo
    // add dir to the top and select it
    directoryCombo.insertItemAt(dir, 0);
    directoryCombo.setSelectedIndex(0);
    directoryCombo.addActionListener(this);
  }

  /**
   * Updates the status bar
   */
  private void updateStatus() {

    long bytes = 0;

    // if the multiFileFormat needs to be used i.e. if some rows are selected
    int rows = table.getSelectedRowCount();
    // With rows selected, the status shows the selected count and the sum of their lengths. For
    // example, two rows of 2048 and 1024 give {2, 3072}.
    if (rows > 0) {
      int[] sel = table.getSelectedRows();
      for (int i = 0; i < sel.length; i++) bytes += tableModel.getFileAt(sel[i]).getLength();

      // The argument array is reused. Slot 0 holds the file count and slot 1 holds the total byte
      // count.
      statusArgs[0] = new Integer(rows);
      statusArgs[1] = new Long(bytes);
      statusBar.setText(multiFileFormat.format(statusArgs));
      return;
    }

    // if we are here, we need to use the singleFileFormat
    rows = tableModel.getRowCount();
    for (int i = 0; i < rows; i++) bytes += tableModel.getFileAt(i).getLength();

    statusArgs[0] = new Integer(rows);
    statusArgs[1] = new Long(bytes);
    statusBar.setText(singleFileFormat.format(statusArgs));
  }

  /**
   * Sorts the files in the table according to the column specified. Clicking the current sort column again toggles the sort order
   *
   * @param col the index of the column by which the files are to be sorted, in the model
   */
  private void sortByColumn(int col) {

    int oldSortType = sortState.getSortType();
    int oldSortOrder = sortState.getSortOrder();

    int sortType = oldSortType, sortOrder;

    // Sort type is the model column plus one, so types 1 to 4 map to columns 0 to 3. Order 1 is
    // ascending and order 2 is descending. Clicking the current column flips the order. For
    // example, type 3 with order 1 becomes order 2 when column 2 is clicked again.
    if (oldSortType == col + 1) sortOrder = (oldSortOrder == LocalFileComparator.ASCENDING) ? LocalFileComparator.DESCENDING : LocalFileComparator.ASCENDING;
    else {
      sortType = col + 1;
      sortOrder = LocalFileComparator.ASCENDING; // a new sort column starts with ascending order
    }

    sortState.setSortType(sortType);
    sortState.setSortOrder(sortOrder);

    LocalFile[] files = tableModel.getFiles();

    // The model's array is sorted in place and handed back to setFiles so the table redraws.
    Arrays.sort(tableModel.getFiles(), sortState); // sort the files using the LocalFileComparator
    tableModel.setFiles(files); // update the table

    updateSortIcons();
  }

  /**
   * Sets the column header renderer icons to the tableColumns according to the sort type
   */
  private void updateSortIcons() {

    int sortType = sortState.getSortType();
    // Ascending order shows the up arrow, and descending shows the down arrow.
    Icon icon = (sortState.getSortOrder() == LocalFileComparator.ASCENDING) ? upArrowIcon : downArrowIcon;

    HeaderCellRenderer r;
    // The loop walks the four model columns. Each column gets its own renderer so that only the
    // sort column carries an icon.
    for (int i = 0; i < 4; i++) {
      r = new HeaderCellRenderer();
      if (sortType - 1 == i) r.setIcon(icon);
      else r.setIcon(null);
      // Renderers are placed by view position, so they follow reordered columns.
      table.getColumnModel().getColumn(table.convertColumnIndexToView(i)).setHeaderRenderer(r);
    }
  }

  /**
   * Initializes and places components of the LocalPane
   */
  private void buildComponents() {

    GridBagConstraints gbc = new GridBagConstraints();
    // One constraints object is reused for every component, so each block resets every field it
    // depends on.
    gbc.fill = GridBagConstraints.HORIZONTAL;

    // the combo with the file roots
    rootCombo = new ItemComboBox(getRoots());
    rootCombo.setToolTipText(resources.getString("comboRoots.tooltip"));
    rootCombo.setRenderer(new IconCellRenderer(JFTPUtil.getIcon("hardDrive16.gif")));
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    // The root combo keeps its preferred width, and the directory combo takes the extra width.
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(2, 0, 2, 2);
    add(rootCombo, gbc);

    // the combo with the visited directories
    directoryCombo = new ItemComboBox();
    directoryCombo.setToolTipText(resources.getString("comboWorkingDirectory.tooltip"));
    directoryCombo.addActionListener(this);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(2, 0, 2, 2);
    add(directoryCombo, gbc);

    // the button that is used to move up a directory
    upButton = new TextIconButton(JFTPUtil.getIcon("upDirectory16.gif"));
    upButton.setToolTipText(resources.getString("butUp.tooltip"));
    upButton.addActionListener(this);
    gbc.gridx = 3;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.weightx = 0;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = new Insets(2, 0, 2, 0);
    add(upButton, gbc);

    // the table which shows the contents of the file system
    tableModel = new FileTableModel();
    table = new HeaderRendererTable(tableModel);
    table.setShowGrid(false);
    // With auto-resize off, the preferred widths set in configureTable hold, and wide content
    // scrolls horizontally.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    scrollPane = new JScrollPane(table);
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 4;
    gbc.weightx = 1;
    gbc.weighty = 1;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 0, 2, 0);
    add(scrollPane, gbc);

    // the status bar
    statusBar = new ExtendedLabel("Status Bar");
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 4;
    gbc.weightx = 1;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.insets = new Insets(0, 5, 2, 0);
    add(statusBar, gbc);

    // The root combo's listener is attached last. A root selection can reload the table and status
    // bar, so this ensures both exist before any selection reaches actionPerformed.
    rootCombo.addActionListener(this);
  }

  /**
   * Configures the table
   */
  private void configureTable() {

    scrollPane.getViewport().setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);

    // set column widths
    table.getColumnModel().getColumn(0).setPreferredWidth(150);
    table.getColumnModel().getColumn(1).setPreferredWidth(75);
    table.getColumnModel().getColumn(2).setPreferredWidth(100);
    table.getColumnModel().getColumn(3).setPreferredWidth(150);

    // Cell renderers are chosen by the class each column reports.
    table.setDefaultRenderer(LocalFile.class, new LocalFileRenderer());
    table.setDefaultRenderer(Long.class, new NumberCellRenderer());

    // The date and time styles are read once. Changing the preferences later does not alter this
    // table.
    int ds = MainFrame.preferences.getDateFormat(); // date style
    int ts = MainFrame.preferences.getTimeFormat(); // time style
    table.setDefaultRenderer(Date.class, new DateCellRenderer(ds, ts));
    table.setDefaultRenderer(Object.class, new TableCellLabel());
    table.addMouseListener(this);
    scrollPane.addMouseListener(this);
    table.getSelectionModel().addListSelectionListener(this);

    // configure the table header cell renderer
    table.getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
    table.getTableHeader().addMouseListener(this);
  }
}
