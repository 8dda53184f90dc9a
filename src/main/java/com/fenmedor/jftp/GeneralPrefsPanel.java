/*
 * Edits the e-mail address and default local directory held in the shared MainFrame.preferences
 * object. buildLayout places a label and field for each setting, fills both fields from the
 * preferences, and wires the browse button to this panel. A click on the browse button goes
 * through actionPerformed to browseLocalDirectory, which only writes the chosen path into the
 * field. Nothing reaches the preferences until a caller invokes savePrefs, which copies both
 * fields back unchanged.
 */
package com.fenmedor.jftp;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

/**
 * This class allows the user to enter his/her 
 * e-mail address and default local directory
 * settings.
 */
public class GeneralPrefsPanel extends JPanel implements ActionListener {

    /**
     * Base name of resource bundle
     */
    private static final String bundleName =
        "com.fenmedor.jftp.GeneralPrefsPanel";

    /**
     * resource bundle
     */
    private static final ResourceBundle bundle = JFTPUtil.getBundle(bundleName);

    /**
     * Text field to enter the e-mail address
     */
    private UndoTextField emailField = null;

    /**
     * Text field to enter the default local directory
     */
    private UndoTextField localDirField = null;

    /**
     * Button to display file chooser
     */
    private TextIconButton browseButton = null;

    /**
     * Crates a new GeneralPrefsPanel
     */
    public GeneralPrefsPanel() {
        super();
        // The layout must be set before buildLayout, because every add there passes
        // GridBagConstraints, which only GridBagLayout understands.
        setLayout(new GridBagLayout());
        buildLayout();
    }

    /**
     * Stores the entered settings in the preferences.
     * @see #emailField
     * @see #localDirField
     */
    public void savePrefs() {

        // The text is stored exactly as typed, with no trimming or checking, so a blank field
        // stores an empty string.
        MainFrame.preferences.setEmailAddress(emailField.getText());

        MainFrame.preferences.setDefaultLocalDirectory(localDirField.getText());
    }

    /**
     * Handles the events fired by the browse button.
     *
     * @param event the event object
     */
    public void actionPerformed(ActionEvent event) {
        // The browse button is the only component that registers this listener, so any other
        // source is ignored.
        if (event.getSource() == browseButton) {
            browseLocalDirectory();
        }
    }

    /**
     * Builds the UI for this panel.
     */
    private void buildLayout() {

        // One constraints object is reused for every component, so each field that must differ is
        // reset before each add; fill, anchor and weighty are not reset and carry over from
        // earlier adds.
        GridBagConstraints grid = new GridBagConstraints();
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.WEST;

        ExtendedLabel labEmailAddress 
            = new ExtendedLabel(bundle.getString("labEmailAddress.text"));
        labEmailAddress.setDisplayedMnemonic(
                bundle.getString("labEmailAddress.mnemonic").charAt(0));
        grid.gridx = 0;
        grid.gridy = 0;
        // The label spans both columns so it sits above the field and the browse button, which
        // share the row below.
        grid.gridwidth = 2;
        grid.gridheight = 1;
        grid.weightx = 1.0;
        grid.insets = new Insets(12, 12, 12, 12);
        add(labEmailAddress, grid);

        emailField = new UndoTextField(15);
        emailField.setToolTipText(bundle.getString("tfEmailAddress.tooltip"));
        grid.gridx = 0;
        grid.gridy = 1;
        grid.gridwidth = 2;
        grid.gridheight = 1;
        grid.weightx = 1.0;
        grid.insets = new Insets(0, 12, 12, 12);
        add(emailField, grid);

        ExtendedLabel labDefaultLocalDirectory 
            = new ExtendedLabel(bundle.getString("labDefaultLocalDirectory.text"));
        labDefaultLocalDirectory.setDisplayedMnemonic(
                bundle.getString("labDefaultLocalDirectory.mnemonic").charAt(0));
        grid.gridx = 0;
        grid.gridy = 2;
        grid.gridwidth = 2;
        grid.gridheight = 1;
        grid.weightx = 1.0;
        grid.insets = new Insets(0, 12, 12, 12);
        add(labDefaultLocalDirectory, grid);

        localDirField = new UndoTextField(15);
        localDirField.setToolTipText(
                bundle.getString("tfDefaultLocalDirectory.tooltip"));
        grid.gridx = 0;
        grid.gridy = 3;
        // The directory field takes only column 0, which leaves column 1 of the same row for the
        // browse button.
        grid.gridwidth = 1;
        grid.gridheight = 1;
        grid.weightx = 1.0;
        grid.insets = new Insets(0, 12, 12, 12);
        add(localDirField, grid);

        browseButton = new TextIconButton(bundle.getString("butBrowse.text"));
        browseButton.setMnemonic(bundle.getString("butBrowse.mnemonic").charAt(0));
        grid.gridx = 1;
        grid.gridy = 3;
        grid.gridwidth = 1;
        grid.gridheight = 1;
        // A weight of 0 keeps the button at its preferred width, so all extra horizontal space
        // goes to the directory field.
        grid.weightx = 0;
        grid.insets = new Insets(0, 0, 12, 12);
        add(browseButton, grid);

        // add empty label
        grid.gridx = 0;
        grid.gridy = 4;
        grid.gridwidth = 2;
        grid.gridheight = 1;
        grid.weightx = 0.5;
        // This filler takes all spare vertical space and pushes the rows above it to the top; fill
        // becomes BOTH only for this last component.
        grid.weighty = 0.5;
        grid.fill = GridBagConstraints.BOTH;
        add(new JLabel(), grid);

        // Linking the labels to their fields makes each label's mnemonic move focus to its field.
        labEmailAddress.setLabelFor(emailField);
        labDefaultLocalDirectory.setLabelFor(localDirField);

        // load existing preferences
        emailField.setText(MainFrame.preferences.getEmailAddress());
        // The fields are filled only after they are built, so they show the saved values when the
        // panel first appears.
        localDirField.setText(MainFrame.preferences.getDefaultLocalDirectory());

        browseButton.addActionListener(this);
    }

    /**
     * Displays a file chooser and discovers the desired
     * local directory
     */
    private void browseLocalDirectory() {

        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setApproveButtonText(bundle.getString("butSelect.text"));
        chooser.setApproveButtonMnemonic(bundle.getString("butSelect.mnemonic").charAt(0));

        // The starting folder comes from the first of three sources that is not blank: the field
        // text, then the saved preference, then MainFrame.defaultDirectory. For example, a field
        // holding only spaces and a preference of "/home/x" give new File("/home/x").
        String defaultDirValue = localDirField.getText();
        if (defaultDirValue.trim().length() == 0) {
            defaultDirValue = MainFrame.preferences.getDefaultLocalDirectory();
        }
        File defaultDir = null;
        if (defaultDirValue.trim().length() > 0) {
            defaultDir = new File(defaultDirValue);
        }
        else {
            defaultDir = MainFrame.defaultDirectory;
        }

        // The chooser preselects the folder only if it exists and is a directory; a path that is
        // stale or mistyped leaves the chooser at its own starting folder.
        if (defaultDir.exists() && defaultDir.isDirectory()) {
            chooser.setSelectedFile(defaultDir);
        }
        // Cancel or closing the chooser returns here and leaves the field as it was.
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedDir = chooser.getSelectedFile();
        // The absolute path goes only into the field; the preferences change later, when savePrefs
        // runs.
        localDirField.setText(selectedDir.getAbsolutePath());
    }
}
