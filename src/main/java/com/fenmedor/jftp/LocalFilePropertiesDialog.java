/*
 * Shows a properties dialog for one local file or directory: an editable name, the canonical path,
 * the type, size and modification time, and disabled read, write and hidden checkboxes. The
 * constructor builds the layout, sets the title and fills the fields in that order. For a
 * directory, windowOpened starts a SwingWorker whose scanFile walks the tree, accumulating
 * directoryCount, fileCount and totalSize. updateCounts redraws the size and contents fields after
 * each entry and again when the worker finishes. OK checks for a non-blank name and builds
 * chosenFile in the original parent directory; getResult returns it only after OK. Every way of
 * closing goes through hideDialog, which also sets scanStopped to end the walk.
 */
package com.fenmedor.jftp;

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
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.ReadOnlyTextField;
import com.fenmedor.gui.SwingWorker;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

public class LocalFilePropertiesDialog extends BaseDialog
    implements ActionListener {
    private static final String bundleName = "com.fenmedor.jftp.LocalFilePropertiesDlg";
    private static ResourceBundle bundle = JFTPUtil.getBundle(bundleName);
    private static final String helpTopic = "local.properties";

    /**
     * The file being described. It is never replaced, since a changed name produces a separate
     * chosenFile.
     */
    LocalFile localFile = null;
    private LocalFile chosenFile = null;
    private UndoTextField nameField = null;
    private ReadOnlyTextField pathField = null;
    private ReadOnlyTextField typeField = null;
    private ReadOnlyTextField sizeField = null;
    private ReadOnlyTextField modifiedField = null;
    private ReadOnlyTextField contentsField = null;
    private JCheckBox readBox = null;
    private JCheckBox writeBox = null;
    private JCheckBox hiddenBox = null;
    private com.fenmedor.gui.TextIconButton okButton = null;
    private com.fenmedor.gui.TextIconButton cancelButton = null;
    private com.fenmedor.gui.TextIconButton helpButton = null;

    /**
     * Starts at -1 because scanFile also counts the root directory. A folder holding two
     * subfolders and no deeper folders ends at -1 + 3 = 2, its subfolders only.
     */
    private int directoryCount = -1;
    private int fileCount = 0;
    /**
     * Holds the file's own length for the first fill; startScan resets it to 0 and the walk adds
     * it back along with every descendant.
     */
    private long totalSize = 0;
    private MessageFormat sizeFormat = null;
    private MessageFormat contentsFormat = null;
    /**
     * Set by hideDialog. scanFile checks it so that a running scan stops descending once the
     * dialog is closed; volatile, so the scan's thread sees the event thread's write.
     */
    private volatile boolean scanStopped = false;
    /**
     * Becomes true only on OK after validateName passes, which is what lets getResult return
     * chosenFile.
     */
    private boolean accepted = false;

    public LocalFilePropertiesDialog(Frame owner, LocalFile localFile) {
        super(owner, "", true);
        getAccessibleContext().setAccessibleDescription(
            bundle.getString("dialog.description"));
        this.localFile = localFile;
        // For a plain file this is the final size shown; for a directory it is replaced once the
        // scan runs.
        totalSize = localFile.getLength();
        getContentPane().setLayout(new GridBagLayout());

        // Built once and reused by fillFields and updateCounts. The size pattern takes a Long in
        // slot 0, and the contents pattern takes the directory count in slot 0 and the file count
        // in slot 1.
        sizeFormat = new MessageFormat(bundle.getString("tfSize.text"));
        contentsFormat = new MessageFormat(bundle.getString("tfContents.text"));

        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpTopic);

        // buildLayout must run before fillFields, which writes into the fields it creates, and
        // pack comes last so the sizes account for the filled text.
        buildLayout();
        updateTitle();
        fillFields();
        pack();
    }

    public LocalFile getResult() {
        if (accepted) {
            return chosenFile;
        }
        else {
            return null;
        }
    }

    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == okButton) {
            // An invalid name leaves the dialog open with accepted still false.
            if (!validateName()) {
                return;
            }
            accepted = true;
            // Only the name can change; the result keeps the original parent directory. Nothing is
            // renamed here; the new LocalFile is just handed out through getResult.
            String path = localFile.getParent().getAbsolutePath();
            String name = nameField.getText().trim();
            chosenFile = new LocalFile(new File(path, name));
            hideDialog();
        } else if (evt.getSource() == cancelButton) {
            // accepted stays false, so getResult already returns null after Cancel.
            chosenFile = null;
            hideDialog();
        }
    }

    public void windowClosing(WindowEvent evt) {
        hideDialog();
    }

    public void windowOpened(WindowEvent evt) {
        // Only directories are scanned, so a plain file keeps the size set in the constructor.
        if (localFile.isDirectory()) {
            startScan();
        }
    }

    /**
        Close the dialog
    */
    protected void close() {  
        hideDialog();
    }

    // counts the directory contents in the background
    private void startScan() {
        // Counters are reset and the stop flag is cleared so each scan counts from the initial
        // values rather than adding to an earlier run.
        directoryCount = -1;
        fileCount = 0;
        totalSize = 0;
        scanStopped = false;
        SwingWorker sw = new SwingWorker() {
            public Object construct() {
                scanFile(localFile);
                return null;
            }

            // A final refresh once the walk returns, whether it completed or was stopped early.
            public void finished() {
                updateCounts();
            }
        };
        sw.start();
    }

    private boolean validateName() {
        String error = null;
        String name = nameField.getText().trim();
        // A name made only of whitespace trims to empty and is rejected; no other check is made on
        // the name.
        if (name.length() == 0) {
            error = bundle.getString("tfFileName.message");
        }

        if (error != null) {
            JFTPUtil.showError(this, bundle.getString("errorDialog.title"),
                error);
            return false;
        } else {
            return true;
        }
    }

    private void updateTitle() {
        MessageFormat format = new MessageFormat(bundle.getString("dialog.title"));
        setTitle(format.format(new Object[]{localFile.getName()}));
    }

    private void hideDialog() {
        // The flag is set before hiding so that a walk still in progress stops at its next call.
        scanStopped = true;
        setVisible(false);
    }

    private void fillFields() {
        nameField.setText(localFile.getName());
        try {
            // The canonical path resolves "." and ".." and symbolic links; if that throws
            // IOException, the absolute path is shown instead.
            pathField.setText(localFile.getFile().getCanonicalPath());
        }
        catch (IOException e) {
            pathField.setText(localFile.getFile().getAbsolutePath());
        }
        typeField.setText(localFile.getType());

        sizeField.setText(sizeFormat.format(new Long[]{new Long(totalSize)}));

        // Full date with medium-length time in the default locale.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.MEDIUM);
        Date date = new Date(localFile.getLastModified());
        modifiedField.setText(format.format(date));
    }

    final void updateCounts() {
        String value = sizeFormat.format(new Long[]{new Long(totalSize)});
	// Size is always redrawn; the contents field exists only for directories, hence the null check
	// below.
	sizeField.setText(value);

        if (contentsField != null) {
            value = contentsFormat.format(new Long[]{new Long(directoryCount), new Long(fileCount)});  
            contentsField.setText(value);
        }
    }

    /**
     * Depth-first walk that adds every file's length and count, and every directory's own length
     * and count, into the shared totals. The fields are refreshed on the event thread after each
     * entry.
     */
    final void scanFile(LocalFile file) {
        // The flag is checked at the start of every call, so after the dialog closes each pending
        // recursive call returns at once.
        if (scanStopped) {
            return;
        }
        if (file.isFile()) {
            fileCount++;
            // A folder holding two 100-byte files ends with fileCount 2, directoryCount 0 and
            // totalSize 200 plus the folder's own length.
            totalSize += file.getLength();
        }
        else if (file.isDirectory()) {
            if (scanStopped) {
                return;
            }
            directoryCount++;
            totalSize += file.getLength();
            LocalFile children[] = file.listFiles();
            // A folder that can't be read lists null and adds only its own length and count.
            for (int i = 0; children != null && i < children.length; i++) {
                scanFile(children[i]);
            }
        }
        // One refresh is queued per visited entry, including entries that are neither a file nor a
        // directory, so the fields climb while the walk runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateCounts();
            }
        });
    }

/***********************************************************************/
/****** BUILD LAYOUT                                              ******/
/***********************************************************************/

    private void buildLayout() {
        GridBagConstraints gc = new GridBagConstraints();
        JLabel label;
        // The same constraints object is reused for every row, so each row resets every field it
        // depends on.
        gc.anchor = GridBagConstraints.WEST;
        // Current row index, advanced with y++ on the last component of each row.
        int y = 0;

        // file icon
        gc.gridx = 0;
        gc.gridy = y;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(12, 12, 12, 12);
        ExtendedLabel iconLabel = new ExtendedLabel();
        iconLabel.setHorizontalAlignment(JLabel.LEFT);
        // An entry that is neither a directory nor a file gets no icon.
        if (localFile.isDirectory()) {
            iconLabel.setIcon(JFTPUtil.getIcon("directory32.gif"));
        } else if (localFile.isFile()) {
            iconLabel.setIcon(JFTPUtil.getIcon("file32.gif"));
        }
        getContentPane().add(iconLabel, gc);

        gc.gridx = 1;
        // Post-increment: the icon and the name field share row 0, and the next row starts at 1.
        gc.gridy = y++;
        gc.gridwidth = 2;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(12, 0, 12, 12);
        nameField = new UndoTextField(20);
        nameField.setText(localFile.getName());
        getContentPane().add(nameField, gc);

        // separator
        gc.gridx = 0;
        gc.gridy = y++;
        gc.gridwidth = 3;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 12, 12, 12);
        getContentPane().add(new JSeparator(JSeparator.HORIZONTAL), gc);

        // full path
        gc.gridx = 0;
        gc.gridy = y;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 12, 12, 12);
        label = new ExtendedLabel(bundle.getString("labFullPath.text"));
        getContentPane().add(label, gc);
        gc.gridx = 1;
        gc.gridy = y++;
        gc.gridwidth = 2;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 0, 12, 12);
        pathField = new ReadOnlyTextField(20);
        getContentPane().add(pathField, gc);

        // type
        gc.gridx = 0;
        gc.gridy = y;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 12, 12, 12);
        label = new ExtendedLabel(bundle.getString("labType.text"));
        getContentPane().add(label, gc);
        gc.gridx = 1;
        gc.gridy = y++;
        gc.gridwidth = 2;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 0, 12, 12);
        typeField = new ReadOnlyTextField(20);
        getContentPane().add(typeField, gc);

        // size
        gc.gridx = 0;
        gc.gridy = y;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 12, 12, 12);
        label = new ExtendedLabel(bundle.getString("labSize.text"));
        getContentPane().add(label, gc);
        gc.gridx = 1;
        gc.gridy = y++;
        gc.gridwidth = 2;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 0, 12, 12);
        sizeField = new ReadOnlyTextField(20);
        getContentPane().add(sizeField, gc);

        // The contents row exists only for directories, which shifts later rows down by one and
        // leaves contentsField null for files.
        if (localFile.isDirectory()) {
            // contents
            gc.gridx = 0;
            gc.gridy = y;
            gc.gridwidth = 1;
            gc.gridheight = 1;
            gc.weightx = 0.0;
            gc.weighty = 0.0;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.insets = new Insets(0, 12, 12, 12);
            label = new ExtendedLabel(bundle.getString("labContents.text"));
            getContentPane().add(label, gc);
            gc.gridx = 1;
            gc.gridy = y++;
            gc.gridwidth = 2;
            gc.gridheight = 1;
            gc.weightx = 1.0;
            gc.weighty = 0.0;
            gc.fill = GridBagConstraints.HORIZONTAL;
            gc.insets = new Insets(0, 0, 12, 12);
            contentsField = new ReadOnlyTextField(20);
            getContentPane().add(contentsField, gc);
        }

        // modified
        gc.gridx = 0;
        gc.gridy = y;
        gc.gridwidth = 1;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 12, 12, 12);
        label = new ExtendedLabel(bundle.getString("labLastModified.text"));
        getContentPane().add(label, gc);
        gc.gridx = 1;
        gc.gridy = y++;
        gc.gridwidth = 2;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 0, 12, 12);
        modifiedField = new ReadOnlyTextField(20);
        getContentPane().add(modifiedField, gc);

        // attributes
        gc.gridx = 0;
        gc.gridy = y++;
        gc.gridwidth = 3;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.insets = new Insets(0, 12, 12, 12);
        getContentPane().add(createAttributesPanel(), gc);

        // fill
        gc.gridx = 0;
        // With weighty 1.0 this empty label takes all extra height, keeping the buttons at the
        // bottom.
        gc.gridy = y++;
        gc.gridwidth = 3;
        gc.gridheight = 1;
        gc.weightx = 1.0;
        gc.weighty = 1.0;
        gc.fill = GridBagConstraints.BOTH;
        gc.insets = new Insets(0, 12, 12, 12);
        getContentPane().add(new ExtendedLabel(), gc);

        // buttons
        gc.gridx = 0;
        gc.gridy = y++;
        gc.gridwidth = 3;
        gc.gridheight = 1;
        gc.weightx = 0.0;
        gc.weighty = 0.0;
        gc.fill = GridBagConstraints.NONE;
        // With fill NONE and anchor EAST the button box sits at its preferred size against the
        // right edge; this is the last row, so the anchor is not reset.
        gc.anchor = GridBagConstraints.EAST;
        gc.insets = new Insets(6, 12, 11, 11);
        getContentPane().add(createButtons(), gc);
    }

    private Component createAttributesPanel() {
        // One row of three columns, one per attribute checkbox.
        JPanel panel = new JPanel(new GridLayout(1, 3, 10, 3));
        TitledBorder border = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), bundle.getString("labAttributes.text"));
        panel.setBorder(border);
        readBox = new JCheckBox(bundle.getString("labRead.text"),
            localFile.canRead());
        writeBox = new JCheckBox(bundle.getString("labWrite.text"),
            localFile.canWrite());
        hiddenBox = new JCheckBox(bundle.getString("labHidden.text"),
            localFile.isHidden());
        // The checkboxes are disabled and only show the file's state; their values are never read
        // back.
        readBox.setEnabled(false);
        writeBox.setEnabled(false);
        hiddenBox.setEnabled(false);
        panel.add(readBox);
        panel.add(writeBox);
        panel.add(hiddenBox);
        return panel;
    }

    private Component createButtons() {
        Box box = new Box(BoxLayout.X_AXIS);
        okButton = new com.fenmedor.gui.TextIconButton(bundle.getString("butOK.text"));
        okButton.addActionListener(this);
        // As the default button, OK is triggered by Enter and so runs the same name check.
        getRootPane().setDefaultButton(okButton);

        cancelButton = new com.fenmedor.gui.TextIconButton(bundle.getString("butCancel.text"));
        cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").charAt(0));
        cancelButton.addActionListener(this);

        helpButton = new com.fenmedor.gui.TextIconButton(bundle.getString("butHelp.text"));
        helpButton.setMnemonic(bundle.getString("butHelp.mnemonic").charAt(0));
        // No action listener is added to this button here; its help behaviour is set up through
        // HelpManager2.
        HelpManager2.getInstance().enableButtonHelp(helpButton, helpTopic);

        // Gives OK, Cancel and Help equal sizes regardless of their translated text lengths.
        ButtonUtils.equalizeButtonSizes(new TextIconButton[] { okButton, cancelButton, helpButton });

        box.add(okButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(cancelButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(helpButton);

        return box;
    }
}
