/*
 * Shows the properties of one remote file or folder in a dialog and lets the user edit its name
 * and its nine permission flags. The constructor builds the grid of labels and fields, fills them
 * from the RemoteFile and the FTPClient, and sets the title. When the window opens on a folder, a
 * background SwingWorker walks the folder tree through the same FTPClient, adding to counters that
 * the event thread reads to refresh the size and contents fields. OK validates the name, builds a
 * new RemoteFile through the client's list parser and hides the dialog, after which getResult
 * hands it back. The Cancel button, closing the window and onCancel all go through dismiss, which
 * raises the flag that stops the scan.
 */
package com.fenmedor.jftp;

import com.fenmedor.ftp.FTPClient;
import com.fenmedor.ftp.RemoteFile;
import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.ReadOnlyTextField;
import com.fenmedor.gui.SwingWorker;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Displays the properties of a remote file.
 * <P>
 */
@SuppressWarnings("serial")
public class RemoteFilePropertiesDialog extends BaseDialog 
        implements ActionListener {

    // bundle properties
    private static final String bundleName = "com.fenmedor.jftp.RemoteFilePropertiesDlg"; 
    /**
     * Loaded once when the class loads and shared by every instance; all labels, messages and
     * format patterns below come from it.
     */
    private static ResourceBundle bundle = JFTPUtil.getBundle(bundleName);

    // help topic
    private static final String helpTopic = "remote.properties"; 

    // FTPClient object
    FTPClient ftpClient = null;

    // file object
    RemoteFile file = null;

    /**
     * Built only by createResult; getResult also needs confirmed to be true, so a cleared or stale
     * value never leaks after a cancel.
     */
    private RemoteFile resultFile = null;

    // controls
    private UndoTextField nameField = null;
    /**
     * Display-only fields, filled once by showProperties, except sizeField, which the folder scan
     * overwrites with its running total.
     */
    private ReadOnlyTextField hostField = null;
    private ReadOnlyTextField pathField = null;
    private ReadOnlyTextField typeField = null;
    private ReadOnlyTextField sizeField = null;
    /**
     * Created only when the file is a directory, so it stays null for plain files and
     * updateSummary must check it.
     */
    private ReadOnlyTextField contentsField = null;
    private ReadOnlyTextField lastModifiedField = null;
    private ReadOnlyTextField linksField = null;
    private ReadOnlyTextField ownerField = null;
    private ReadOnlyTextField groupField = null;

    /**
     * One box per permission bit, created by createAttributesPanel and read back in the same order
     * by createResult to rebuild the nine permission characters.
     */
    private JCheckBox ownerReadBox = null,
                       ownerWriteBox = null,
                       ownerExecuteBox = null,
                       groupReadBox = null,
                       groupWriteBox = null,
                       groupExecuteBox = null,
                       publicReadBox = null,
                       publicWriteBox = null,
                       publicExecuteBox = null;

    // buttons
    private TextIconButton okButton = null;
    /**
     * The Cancel and Help buttons; only Cancel is routed to actionPerformed, while Help is wired
     * to the help topic through HelpManager2.
     */
    private TextIconButton cancelButton = null;
    private TextIconButton helpButton = null;

    // formatting object
    private MessageFormat sizeFormat = null;
    /**
     * Pattern for the contents field; updateSummary fills argument 0 with the folder count and
     * argument 1 with the file count.
     */
    private MessageFormat contentsFormat = null;

    /**
     * Running totals of the folder scan, written by scanFile on the worker's thread and read by
     * updateSummary on the event thread; startScan resets them before each scan.
     */
    private int directoryCount = 0;
    private int fileCount = 0;
    private long totalSize = 0L;

    // Volatile, so the scan's thread sees dismiss() set it on the event thread.
    private volatile boolean cancelled = false;
    /**
     * Set only by createResult, so getResult returns null after Cancel, a window close, onCancel
     * or a failed name check.
     */
    private boolean confirmed = false;

    /**
     * Constructor.
     * @param frame the parent frame
     * @param ftpClient the FTPClient object
     * @param file the file whose properties are to be displayed
     */
    public RemoteFilePropertiesDialog(Frame frame, 
            FTPClient ftpClient, RemoteFile file) {
        // Passes an empty title because updateTitle sets the real one from the file name after the
        // layout is built.
        super(frame, "", true);
        // Gives assistive technologies a description of the dialog from the bundle.
        getAccessibleContext().setAccessibleDescription(
                bundle.getString("dialog.description"));  

        // Both must be set before buildLayout, updateTitle and showProperties, which all read
        // them.
        this.ftpClient = ftpClient;
        this.file = file;

        // The formats must exist before showProperties, which uses sizeFormat for the initial
        // size.
        sizeFormat = new MessageFormat(bundle.getString("tfSize.text"));
        contentsFormat = new MessageFormat(bundle.getString(
                "tfContents.text"));

        // set the layout manager
        getContentPane().setLayout(new GridBagLayout());

        // initialize help
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpTopic);

        // build UI
        buildLayout();
        // Order matters: buildLayout creates the fields that showProperties fills, and pack runs
        // last so the preferred sizes include the loaded text.
        updateTitle();

        // load properties
        showProperties();

        // pack the dialog
        pack();
    }

    /**
     * Returns the RemoteFile built from the edited name and permissions, or null unless OK was
     * pressed and the name passed validation.
     */
    public RemoteFile getResult() {
        return confirmed ? resultFile : null;
    }

    /**
     * Handles action events from the buttons. 
     */
    public void actionPerformed(ActionEvent ae) {
        // OK is also the root pane's default button, so pressing Enter takes this path too.
        if (ae.getSource() == okButton) {
            // An empty name leaves the dialog open with an error shown, and confirmed stays false.
            if (!validateName()) {
                return;
            }

            // Builds the result and hides the dialog.
            createResult();
        } else if (ae.getSource() == cancelButton) {
            // Clearing the result is not strictly required because confirmed is still false, but
            // it keeps the field empty after a cancel.
            resultFile = null;
            // Hides the dialog and stops any folder scan that is still running.
            dismiss();
        }
    }

    /**
     * Handles window closing event.
     * @param we the window event 
     */
    public void windowClosing(WindowEvent we) {
        // Closing the window counts as a cancel: confirmed stays false and the scan is stopped.
        dismiss();
    }

    /**
     * Scans the file and updates summary. 
     */
    public void windowOpened(WindowEvent we) {
        // The scan starts only once the dialog is showing, so the initial field values appear
        // first. Plain files keep the size loaded by showProperties.
        if (file.isDirectory()) {
            // Replaces the single-entry size shown so far with the total of the whole folder tree.
            startScan();
        }
    }

    /**
     * Starts the file scanning. 
     */
    private void startScan() {
        // Starts at -1 because scanFile counts the scanned folder itself; a folder holding two
        // subfolders ends at -1 + 1 + 2 = 2, counting only the subfolders.
        directoryCount = -1;
        fileCount = 0;
        totalSize = 0L;
        // Cleared so that a new scan is not stopped by a flag left from an earlier dismiss.
        cancelled = false;
        // construct runs the walk through the FTP connection off the event thread, and finished
        // refreshes the fields once more with the final totals.
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                try {
                    // scanFile changes the client's working directory for each folder it lists, so
                    // the current one is saved here and restored when the walk is done.
                    RemoteFile ftpDir = ftpClient.getWorkingDirectory();
                    // Recursion starts at the dialog's own file, so its size is included in
                    // totalSize.
                    scanFile(file);
                    // Skipped if scanFile or the save throws past its own handling; the exception
                    // is then only printed.
                    ftpClient.setWorkingDirectory(ftpDir);
                } catch (Exception e) {
                    System.err.println(e);
                }

                // The worker's result is not used; all output goes through the shared counters.
                return null;
            }

            // Shows the final totals, including any counted after the last per-folder refresh.
            public void finished() {
                updateSummary();
            }
        };
        // Returns at once; the scan keeps running while the dialog accepts input.
        worker.start();
    }

    /**
     * Updates the summary fields with the latest information.
     */
    final void updateSummary() {
        // update the total size
        sizeField.setText(sizeFormat.format(new Long[]{new Long(totalSize)}));

        // update the contents
        if (contentsField != null) {
            // contentsField exists only for directories. The Long array is passed as the Object[]
            // that MessageFormat.format expects, so the counts fill arguments 0 and 1 of the
            // bundle pattern.
            contentsField.setText(contentsFormat.format(new Long[]{
                new Long(directoryCount), 
                new Long(fileCount)}));
        }
    }

    /**
     * Recursively scans the given file/directory.
     * @param file the file being scanned
     */
    final void scanFile(RemoteFile file) {
        // Checked on each call, so after dismiss the walk stops at the next entry; a list call
        // already in progress is not interrupted.
        if (cancelled) {
            return;
        }

        // These entries point at the current and parent folder, and recursing into them would list
        // the same folders again without end.
        if (file.getName().equals(".") || file.getName().equals("..")) {
            return;
        }

        // An entry that is neither a file nor a directory is skipped without being counted.
        if (file.isFile()) {
            // Each file adds one to the count and its size to the total.
            ++fileCount;
            totalSize += file.getSize();
        } else if (file.isDirectory()) {
            // Checked again before the folder is listed, which is the costly step.
            if (cancelled) {
                return;
            }

            // Increments for the folder itself before its entries are listed, which is why
            // startScan starts the count at -1.
            ++directoryCount;
            // A folder's own listed size is added too, so the total is more than the sum of the
            // file sizes alone.
            totalSize += file.getSize();

            try {
                // get the file list for the folder
                ftpClient.setWorkingDirectory(file);
                // The whole listing is fetched before any recursion, so a child call changing the
                // working directory does not disturb the loop over this folder's entries.
                RemoteFile[] files = ftpClient.list();
                // A null listing counts the folder but adds nothing for its contents and triggers
                // no refresh.
                if (files != null) {
                    for (int i = 0; i < files.length; ++i) {
                        // Depth-first: each subfolder is fully walked before the next sibling.
                        scanFile(files[i]);
                    }
                    // Refreshes the fields on the event thread after each folder is finished, so
                    // the totals grow while a large tree is still being walked.
                    SwingUtilities.invokeLater(new Runnable() {
                        // Queued on the event thread, which is where the Swing text fields are
                        // updated.
                        public void run() {
                            updateSummary();
                        }
                    });
                } else {
                    // Only logged; the walk continues with the remaining siblings.
                    System.out.println("Children = null");
                }
            } catch (Exception e) {
                // A failure on one folder, such as changing into it or listing it, is logged and
                // the walk goes on with the parent's other entries.
                System.err.println(e);
            }
        }
    }

    // /////////////////////////////////////////////////////////////////////
    //
    // PRIVATE METHODS
    //
    // /////////////////////////////////////////////////////////////////////

    /**
     * Builds the result file from the entered name and permissions.
     */
    private void createResult() {
        // Set before the result is built so getResult returns it once dismiss has hidden the
        // dialog.
        confirmed = true;
        // Trimmed the same way validateName checks it, so the result never carries leading or
        // trailing spaces.
        String newName = nameField.getText().trim();

        boolean isDirectory = file.isDirectory();
        // Stays empty unless the old attributes have the ten-character form, so a file with any
        // other form gets an empty attribute string.
        String attributes = "";
        // In the ten-character form, such as "drwxr-x---", index 0 is the type character and the
        // rest are three owner, group and public read, write and execute flags.
        String oldAttributes = file.getAttributes();
        // Keeps the original type character and rebuilds the nine permission characters from the
        // boxes; for example, unticking group write on "drwxrwx---" gives "drwxr-x---".
        if (oldAttributes.length() == 10) {
            attributes += oldAttributes.charAt(0);
            attributes += (ownerReadBox.isSelected() ? 'r' : '-');
            attributes += (ownerWriteBox.isSelected() ? 'w' : '-');
            attributes += (ownerExecuteBox.isSelected() ? 'x' : '-');
            attributes += (groupReadBox.isSelected() ? 'r' : '-');
            attributes += (groupWriteBox.isSelected() ? 'w' : '-');
            attributes += (groupExecuteBox.isSelected() ? 'x' : '-');
            attributes += (publicReadBox.isSelected() ? 'r' : '-');
            attributes += (publicWriteBox.isSelected() ? 'w' : '-');
            attributes += (publicExecuteBox.isSelected() ? 'x' : '-');
        }
        // Creates a fresh RemoteFile from the new name only; of the original's properties, only
        // the attributes built here are copied onto it.
        resultFile = ftpClient.getListParser().createRemoteFile(newName);
        resultFile.setAttributes(attributes);

        // Hides the dialog and stops any running scan.
        dismiss();
    }

    /**
     * Loads file properties.
     */
    private void showProperties() {
        // load name
        nameField.setText(file.getName());

        // load ftp site
        hostField.setText(ftpClient.getRemoteHost());

        // load path
        pathField.setText(file.getPath());

        // load type
        typeField.setText(file.getType());

        // load size
        sizeField.setText(sizeFormat.format(new Long[]{new Long(file.getSize())}));

        // load last modified
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.FULL, DateFormat.MEDIUM);
        // getLastModified is passed to Date as a millisecond timestamp; it is shown as a full date
        // with a medium-length time in the default locale.
        Date date = new Date(file.getLastModified());
        lastModifiedField.setText(dateFormat.format(date));

        // load number of links
        linksField.setText(NumberFormat.getInstance().format(
                file.getLinkCount()));

        // load owner
        ownerField.setText(file.getOwner());

        // load group
        groupField.setText(file.getGroup());
    }

    /**
     * Called when the dialog is cancelled.
     */
    protected void onCancel() {
        // Same path as Cancel and closing the window: the scan is stopped and confirmed stays
        // false.
        dismiss();
    }

    /**
     * Validates the user entered name.
     * @return  <CODE>true</CODE> if the name entered by the user is valid
     *          <CODE>false</CODE> otherwise
     */
    private boolean validateName() {
        // check if name is provided by the user
        String message = null;
        // A name made only of spaces trims to length 0 and is rejected like an empty one.
        if (nameField.getText().trim().length() == 0) {
            message = bundle.getString("tfFileName.message"); 
        }

        // An error message means the name failed, so an error dialog is shown and the caller keeps
        // the dialog open.
        if (message != null) {
            JFTPUtil.showError(this, bundle.getString("errorDialog.title"), 
                message);
            // actionPerformed returns on false without building a result.
            return false;
        }

        // Any name with at least one non-space character is accepted; no other characters are
        // checked.
        return true;
    }

    /**
     * Updates the title.
     */
    private void updateTitle() {
        // The bundle's title pattern takes the file name as argument 0.
        MessageFormat format = new MessageFormat(bundle.getString(
                "dialog.title"));
        // Uses the original name, not the edited one, so the title does not follow changes in
        // nameField.
        setTitle(format.format(new Object[]{file.getName()}));
    }

    /**
     * Stops any running scan and hides the dialog.
     */
    private void dismiss() {
        // Volatile write read by scanFile on the scan's thread; the scan stops at its next check,
        // and finished still refreshes the summary afterwards.
        cancelled = true;
        // Hiding lets the code that showed the dialog go on and read getResult.
        setVisible(false);
    }

    /**
     * Builds the UI.
     */
    private void buildLayout() {
        // One constraints object is reused for every cell, so each cell sets all of the fields
        // again; anchor is the only field left over, and it stays WEST until the button row.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.WEST;

        // row 0, icon
        int rowIndex = 0;
        // add the icon
        constraints.gridx = 0;
        // Row 0 holds the icon in column 0 and the name field across columns 1 and 2; rowIndex
        // advances only when the second cell of a row is added.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(12, 12, 12, 12);
        ExtendedLabel iconLabel = new ExtendedLabel();
        iconLabel.setHorizontalAlignment(SwingConstants.LEFT);
        // An entry that is neither a directory nor a file gets no icon, leaving an empty label.
        if (file.isDirectory()) {
            iconLabel.setIcon(JFTPUtil.getIcon("directory32.gif")); 
        } else if (file.isFile()) {
            iconLabel.setIcon(JFTPUtil.getIcon("file32.gif")); 
        }
        getContentPane().add(iconLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(12, 0, 12, 12);
        // The only editable text field; its trimmed text becomes the name of the result file.
        nameField = new UndoTextField(30);
        getContentPane().add(nameField, constraints);

        // row 1, separator
        constraints.gridx = 0;
        // The separator spans all three columns.
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 3;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        getContentPane().add(new JSeparator(SwingConstants.HORIZONTAL), constraints);

        // row 2
        constraints.gridx = 0;
        // Each details row puts a fixed-width label in column 0 and a field with weightx 1.0
        // across columns 1 and 2, so extra width goes to the fields.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        ExtendedLabel exLabel = new ExtendedLabel(
                bundle.getString("labSite.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        hostField = new ReadOnlyTextField(20);
        getContentPane().add(hostField, constraints);

        // row 3
        constraints.gridx = 0;
        // Same label-and-field pattern as the site row.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        exLabel = new ExtendedLabel(bundle.getString("labFullPath.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        pathField = new ReadOnlyTextField(20);
        getContentPane().add(pathField, constraints);

        // row 4
        constraints.gridx = 0;
        // Same label-and-field pattern as the site row.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        exLabel = new ExtendedLabel(bundle.getString("labType.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        typeField = new ReadOnlyTextField(20);
        getContentPane().add(typeField, constraints);

        // row 5
        constraints.gridx = 0;
        // Same label-and-field pattern as the site row.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        exLabel = new ExtendedLabel(bundle.getString("labSize.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        sizeField = new ReadOnlyTextField(20);
        getContentPane().add(sizeField, constraints);

        // The contents row exists only for directories, so every later row moves up by one for
        // files; the row numbers in the comments below count the directory case.
        if (file.isDirectory()) {
            constraints.gridx = 0;
            // Same label-and-field pattern as the site row.
            constraints.gridy = rowIndex;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 12, 12, 12);
            // add a label
            exLabel = new ExtendedLabel(bundle.getString("labContents.text")); 
            getContentPane().add(exLabel, constraints);

            constraints.gridx = 1;
            constraints.gridy = rowIndex++;
            constraints.gridwidth = 2;
            constraints.gridheight = 1;
            constraints.weightx = 1.0;
            constraints.weighty = 0.0;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            constraints.insets = new Insets(0, 0, 12, 12);
            // add the text field
            contentsField = new ReadOnlyTextField(20);
            getContentPane().add(contentsField, constraints);
        }

        // row 7
        constraints.gridx = 0;
        // Later rows use rowIndex rather than fixed numbers, so they adapt whether or not the
        // contents row was added.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        exLabel = new ExtendedLabel(bundle.getString("labLastModified.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        lastModifiedField = new ReadOnlyTextField(20);
        getContentPane().add(lastModifiedField, constraints);

        // row 8
        constraints.gridx = 0;
        // Same label-and-field pattern as the site row.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        exLabel = new ExtendedLabel(bundle.getString("labLinks.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        linksField = new ReadOnlyTextField(20);
        getContentPane().add(linksField, constraints);

        // row 9
        constraints.gridx = 0;
        // Same label-and-field pattern as the site row.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        exLabel = new ExtendedLabel(bundle.getString("labOwner.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        ownerField = new ReadOnlyTextField(20);
        getContentPane().add(ownerField, constraints);

        // row 10
        constraints.gridx = 0;
        // Same label-and-field pattern as the site row.
        constraints.gridy = rowIndex;
        constraints.gridwidth = 1;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        // add a label
        exLabel = new ExtendedLabel(bundle.getString("labGroup.text")); 
        getContentPane().add(exLabel, constraints);

        constraints.gridx = 1;
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 2;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 0, 12, 12);
        // add the text field
        groupField = new ReadOnlyTextField(20);
        getContentPane().add(groupField, constraints);

        // row 11, attributes
        constraints.gridx = 0;
        // The permissions panel spans all three columns.
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 3;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(0, 12, 12, 12);
        getContentPane().add(createAttributesPanel(), constraints);

        // row 12
        constraints.gridx = 0;
        // An empty label with weighty 1.0 and BOTH fill takes any extra height, keeping the button
        // row at the bottom when the dialog grows.
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 3;
        constraints.gridheight = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 12, 12, 12);
        exLabel = new ExtendedLabel();
        getContentPane().add(exLabel, constraints);

        // row 13, buttons
        constraints.gridx = 0;
        // The button row spans all columns; fill NONE keeps the buttons at their preferred sizes.
        constraints.gridy = rowIndex++;
        constraints.gridwidth = 3;
        constraints.gridheight = 1;
        constraints.weightx = 0.0;
        constraints.weighty = 0.0;
        constraints.fill = GridBagConstraints.NONE;
        // Changed only here, after every other cell has been added, so the button box sits at the
        // right edge while the earlier cells stay left-aligned.
        constraints.anchor = GridBagConstraints.EAST;
        constraints.insets = new Insets(6, 12, 11, 11);

        getContentPane().add(createButtonPanel(), constraints);
    }

    /**
     * Creates the panel that holds permission check boxes.
     * @return the panel with the permission check boxes
     */
    private Component createAttributesPanel() {
        // Four rows by four columns with a 10-pixel horizontal and 3-pixel vertical gap;
        // GridLayout fills cells row by row in the order components are added, so the sixteen adds
        // below must keep this order.
        JPanel panel = new JPanel(new GridLayout(4, 4, 10, 3));

        panel.setBorder(BorderFactory.createTitledBorder(
                BorderFactory.createEtchedBorder(), 
                bundle.getString("labAttributes.text")));

        // All flags default to false, so any attribute string not ten characters long shows every
        // box unticked.
        boolean ownerRead = false;
        boolean ownerWrite = false;
        boolean ownerExecute = false;
        boolean groupRead = false;
        boolean groupWrite = false;
        boolean groupExecute = false;
        boolean publicRead = false;
        boolean publicWrite = false;
        boolean publicExecute = false;

        String attributes = file.getAttributes();
        // Index 0, the type character, is skipped here, and createResult copies it back unchanged.
        if (attributes.length() == 10) {
            // Each position must hold exactly its own letter; for "-rw-r--r--" only ownerRead,
            // ownerWrite, groupRead and publicRead come out true.
            ownerRead = (attributes.charAt(1) == 'r');
            ownerWrite = (attributes.charAt(2) == 'w');
            ownerExecute = (attributes.charAt(3) == 'x');
            groupRead = (attributes.charAt(4) == 'r');
            groupWrite = (attributes.charAt(5) == 'w');
            groupExecute = (attributes.charAt(6) == 'x');
            publicRead = (attributes.charAt(7) == 'r');
            publicWrite = (attributes.charAt(8) == 'w');
            publicExecute = (attributes.charAt(9) == 'x');
        }

        // The boxes have no text of their own; the header and row labels in the grid name them.
        ownerReadBox = new JCheckBox("", ownerRead);
        ownerWriteBox = new JCheckBox("", ownerWrite);
        ownerExecuteBox = new JCheckBox("", ownerExecute);
        groupReadBox = new JCheckBox("", groupRead);
        groupWriteBox = new JCheckBox("", groupWrite);
        groupExecuteBox = new JCheckBox("", groupExecute);
        publicReadBox = new JCheckBox("", publicRead);
        publicWriteBox = new JCheckBox("", publicWrite);
        publicExecuteBox = new JCheckBox("", publicExecute);

        // row 1
        panel.add(new ExtendedLabel());  
        // The first row is an empty corner cell followed by the three column headers.
        panel.add(new ExtendedLabel(bundle.getString("labRead.text")));  
        panel.add(new ExtendedLabel(bundle.getString("labWrite.text")));  
        panel.add(new ExtendedLabel(bundle.getString("labExecute.text")));  

        // row 2
        panel.add(new ExtendedLabel(bundle.getString("labOwner.text")));  
        // Each later row starts with its label cell, then the read, write and execute boxes,
        // matching the column headers.
        panel.add(ownerReadBox);
        panel.add(ownerWriteBox);
        panel.add(ownerExecuteBox);

        // row 3
        panel.add(new ExtendedLabel(bundle.getString("labGroup.text")));  
        // Group row.
        panel.add(groupReadBox);
        panel.add(groupWriteBox);
        panel.add(groupExecuteBox);

        // row 4
        panel.add(new ExtendedLabel(bundle.getString("labPublic.text")));  
        // Public row.
        panel.add(publicReadBox);
        panel.add(publicWriteBox);
        panel.add(publicExecuteBox);

        // Returned as a Component so buildLayout can add it to the grid directly.
        return panel;
    }

    /**
     * Creates the panel that holds OK, Cancel and Help buttons.
     * @return the panel with OK, Cancel and Help buttons
     */
    private Component createButtonPanel() {
        // Lays the three buttons out left to right.
        Box buttonPanel = new Box(BoxLayout.X_AXIS);
        okButton = new TextIconButton(bundle.getString("butOK.text"));
        okButton.addActionListener(this);
        // Pressing Enter anywhere in the dialog fires OK, which runs the name check before
        // building the result.
        getRootPane().setDefaultButton(okButton);

        cancelButton = new TextIconButton(bundle.getString("butCancel.text"));
        // The mnemonic is the first character of the bundle string, so that string must not be
        // empty.
        cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").charAt(0));
        cancelButton.addActionListener(this);

        helpButton = new TextIconButton(bundle.getString("butHelp.text"));
        helpButton.setMnemonic(bundle.getString("butHelp.mnemonic").charAt(0));
        // Help has no action listener in this class; HelpManager2 opens the help topic when it is
        // pressed.
        HelpManager2.getInstance().enableButtonHelp(helpButton, helpTopic);

        // Gives all three buttons the same size so the row looks uniform whatever the translated
        // texts are.
        ButtonUtils.equalizeButtonSizes(new TextIconButton[]{okButton, 
                cancelButton, helpButton});

        buttonPanel.add(okButton);
        // Fixed 5-pixel gaps separate the buttons.
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(helpButton);

        // The box's preferred width is the buttons plus the two gaps, and fill NONE in buildLayout
        // keeps it at that width.
        return buttonPanel;
    }

}
