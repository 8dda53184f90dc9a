/*
 * Modal dialog that edits a RemoteHost's connection settings across three tabs: login fields,
 * client and directory options, and a free-text commands area. setHost copies a host's values into
 * the widgets. The connect button validates the input, then builds a new RemoteHost from the
 * widgets. Cancel discards the host, so getHost returns null. Each time the dialog is shown, it
 * returns to the first tab and focuses the host field. The FTP client and list parser combos show
 * names from MainFrame, which are converted back to class names on save.
 */
package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import com.fenmedor.ftp.FTPConstants;
import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.IntegerTextField;
import com.fenmedor.gui.ItemComboBox;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoPasswordField;
import com.fenmedor.gui.UndoTextArea;
import com.fenmedor.gui.UndoTextField;

public class RemoteHostDialog extends BaseDialog implements ActionListener, ComponentListener {

    private static final String bundleName =
            "com.fenmedor.jftp.ConnectionDlg";
    private static ResourceBundle bundle = JFTPUtil.getBundle(bundleName);
    private static final String helpTopic = "connect.connectionDialog";
    private JTabbedPane tabs = null;
    private UndoTextField hostField = null;
    private IntegerTextField portField = null;
    private UndoTextField userField = null;
    private UndoPasswordField passwordField = null;
    private UndoTextField accountField = null;
    private TextIconButton connectButton = null;
    private TextIconButton cancelButton = null;
    private TextIconButton helpButton = null;
    
    /**
     * Holds display names; loadFromHost and saveToHost convert between these names and the class
     * names stored in RemoteHost through MainFrame.
     */
    private ItemComboBox ftpClientCombo = null;
    private ItemComboBox listParserCombo = null;
    private UndoTextField localDirField = null;
    private UndoTextField remoteDirField = null;
    private ItemComboBox spareCombo = null;
    /**
     * Starts from the passive setting in preferences, but loadFromHost overwrites it with the
     * host's own value.
     */
    private JCheckBox passiveCheckBox = null;
    
    private UndoTextArea commandsArea = null;
    
    private TextIconButton browseButton = null;
    
    /**
     * Holds the host given to setHost until connect replaces it with a new RemoteHost built from
     * the widgets, or cancel sets it to null.
     */
    private RemoteHost host = null;
    /**
     * Becomes true on a valid connect; getHost needs it set, and after a cancel the null host
     * makes the result null anyway.
     */
    private boolean confirmed = false;

    public RemoteHostDialog(Frame parent) {
        super(parent, bundle.getString("dialog.title"), true);
        getAccessibleContext().setAccessibleDescription(
                bundle.getString("dialog.description"));
        getContentPane().setLayout(new GridBagLayout());
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpTopic);
        // buildLayout also registers this dialog as its own component listener, so the reset in
        // componentShown is wired up before the first show.
        buildLayout();
        pack();
    }

    public void setHost(RemoteHost host) {
        // A null argument gives a default RemoteHost, so the widgets show its defaults instead of
        // the values from the last use.
        this.host = host == null ? new RemoteHost() : host;
        loadFromHost();
    }

    public RemoteHost getHost() {
        // After cancel the host is null, so this returns null whatever confirmed holds.
        return confirmed ? host : null;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(connectButton)) {
            // Saving happens only after validation passes; saveToHost builds a new object, so the
            // RemoteHost passed to setHost is never modified.
            if (!validateInput()) {
                return;
            }
            confirmed = true;
            saveToHost();
            hideDialog();
        } else if (e.getSource().equals(cancelButton)) {
            // Dropping the host makes getHost return null for this session, even though the fields
            // keep what the user typed.
            clearHost();
            hideDialog();
        } else if (e.getSource().equals(browseButton)) {
            browseLocalDirectory();
        }
    }

    public void componentHidden(ComponentEvent e) {
    }
    
    public void componentShown(ComponentEvent e) {
        // Runs on every show, so reopening the dialog always starts on the first tab with the host
        // field focused, wherever the previous session ended.
        tabs.setSelectedIndex(0);
        hostField.requestFocus();
    }
    
    public void componentMoved(ComponentEvent e) {
    }
    
    public void componentResized(ComponentEvent e) {
    }

    private void hideDialog() {
        setVisible(false);
    }

    protected void cancel() {
        // Clicking cancel from code routes the event through actionPerformed, so the host is
        // cleared just as with a real click.
        cancelButton.doClick();
    }

    private void buildLayout() {

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        
        tabs = new JTabbedPane();
        tabs.addTab("General", createGeneralPanel());
        tabs.addTab("Advanced", createAdvancedPanel());
        tabs.addTab("Commands", createCommandsPanel());

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        // The tabs span rows 0 to 4 and carry all the weight, so extra window space goes to them
        // and the button row in row 5 keeps its natural height.
        gbc.gridheight = 5;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        getContentPane().add(tabs, gbc);

        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(6, 12, 12, 12);
        getContentPane().add(createButtonPanel(), gbc);
        // Registered only after tabs and hostField exist, so componentShown can use both.
        this.addComponentListener(this);
    }

    private Component createGeneralPanel() {
        GridBagLayout layout = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;
        JPanel panel = new JPanel(layout);
        
        ExtendedLabel hostLabel = new ExtendedLabel(
                bundle.getString("labHost.text"));
        hostLabel.setDisplayedMnemonic(
                bundle.getString("labHost.mnemonic").charAt(0));
        // Only the first row gets a top inset of 12; later rows use 0, because the 12-pixel bottom
        // inset of the row above already separates them.
        gbc.insets = new Insets(12, 12, 12, 12);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        panel.add(hostLabel, gbc);

        hostField = new UndoTextField(20);
        hostField.setToolTipText(bundle.getString("tfHost.tooltip"));
        // Fields start in column 1 and span two columns with weightx 1.0, so they absorb
        // horizontal growth while the labels, at weight 0, keep their width.
        gbc.insets = new Insets(12, 0, 12, 12);
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        panel.add(hostField, gbc);

        ExtendedLabel userLabel = new ExtendedLabel(
                bundle.getString("labUser.text"));
        userLabel.setDisplayedMnemonic(
                bundle.getString("labUser.mnemonic").charAt(0));
        gbc.insets = new Insets(0, 12, 12, 12);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        panel.add(userLabel, gbc);

        userField = new UndoTextField(10);
        userField.setToolTipText(bundle.getString("tfUser.tooltip"));
        gbc.insets = new Insets(0, 0, 12, 12);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        panel.add(userField, gbc);

        ExtendedLabel passwordLabel = new ExtendedLabel(
                bundle.getString("labPassword.text"));
        passwordLabel.setDisplayedMnemonic(
                bundle.getString("labPassword.mnemonic").charAt(0));
        gbc.insets = new Insets(0, 12, 12, 12);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        panel.add(passwordLabel, gbc);

        passwordField = new UndoPasswordField(10);
        passwordField.setToolTipText(bundle.getString("tfPassword.tooltip"));
        gbc.insets = new Insets(0, 0, 12, 12);
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        panel.add(passwordField, gbc);

        ExtendedLabel portLabel = new ExtendedLabel(
                bundle.getString("labPort.text"));
        portLabel.setDisplayedMnemonic(
                bundle.getString("labPort.mnemonic").charAt(0));
        gbc.insets = new Insets(0, 12, 12, 12);
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        panel.add(portLabel, gbc);

        portField = new IntegerTextField(6);
        // This default shows only until setHost loads a host, because loadFromHost overwrites it
        // with the host's port.
        portField.setValue(FTPConstants.DEFAULT_PORT);
        portField.setToolTipText(bundle.getString("tfPort.tooltip"));
        gbc.insets = new Insets(0, 0, 12, 12);
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        panel.add(portField, gbc);

        ExtendedLabel accountLabel = new ExtendedLabel(
                bundle.getString("labAccount.text"));
        accountLabel.setDisplayedMnemonic(
                bundle.getString("labAccount.mnemonic").charAt(0));
        gbc.insets = new Insets(0, 12, 12, 12);
        gbc.gridx = 0;
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        panel.add(accountLabel, gbc);

        accountField = new UndoTextField(20);
        accountField.setToolTipText(bundle.getString("tfAccount.tooltip"));
        gbc.insets = new Insets(0, 0, 12, 12);
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        gbc.weightx = 0.5;
        panel.add(accountField, gbc);

        // to eat up the extra vertical space
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        panel.add(new ExtendedLabel(), gbc);

        // Links each label's mnemonic to its field, so pressing a mnemonic focuses the matching
        // input.
        hostLabel.setLabelFor(hostField);
        userLabel.setLabelFor(userField);
        passwordLabel.setLabelFor(passwordField);
        portLabel.setLabelFor(portField);
        accountLabel.setLabelFor(accountField);

        return panel;
    }

    private Component createAdvancedPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        ExtendedLabel ftpClientLabel = new ExtendedLabel(
                bundle.getString("labFTPClient.text"));
        ftpClientLabel.setDisplayedMnemonic(
                bundle.getString("labFTPClient.mnemonic").charAt(0));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.insets = new Insets(12, 12, 12, 12);
        panel.add(ftpClientLabel, gbc);

        // Items are display names from MainFrame, not class names; saveToHost casts the selected
        // item to String.
        ftpClientCombo = new ItemComboBox(MainFrame.getFtpClientNames());
        ftpClientCombo.setToolTipText(
                bundle.getString("comboFTPClient.tooltip"));
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(12, 0, 12, 12);
        panel.add(ftpClientCombo, gbc);

        ExtendedLabel listParserLabel = new ExtendedLabel(
                bundle.getString("labListParser.text"));
        listParserLabel.setDisplayedMnemonic(
                bundle.getString("labListParser.mnemonic").charAt(0));
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 12, 12, 12);
        panel.add(listParserLabel, gbc);

        listParserCombo = new ItemComboBox(MainFrame.getListParserNames());
        listParserCombo.setToolTipText(
                bundle.getString("comboListParser.tooltip"));
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 0, 12, 12);
        panel.add(listParserCombo, gbc);

        ExtendedLabel localDirLabel = new ExtendedLabel(
                bundle.getString("labInitialLocalDirectory.text"));
        localDirLabel.setDisplayedMnemonic(
                bundle.getString("labInitialLocalDirectory.mnemonic").charAt(0));
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 12, 12, 12);
        panel.add(localDirLabel, gbc);

        localDirField = new UndoTextField(20);
        localDirField.setToolTipText(bundle.getString(
                "tfInitialLocalDirectory.tooltip"));
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 0, 12, 12);
        panel.add(localDirField, gbc);

        browseButton = new TextIconButton(
                bundle.getString("butBrowseLocalDirectory.text"));
        browseButton.setMnemonic(
                bundle.getString("butBrowseLocalDirectory.mnemonic").charAt(0));
        browseButton.setToolTipText(
                bundle.getString("butBrowseLocalDirectory.tooltip"));
        browseButton.addActionListener(this);
        // Column 3 sits to the right of the field's two columns; with weightx 0 the button keeps
        // its preferred width, while the field takes the growth.
        gbc.gridx = 3;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(0, 0, 12, 12);
        panel.add(browseButton, gbc);

        ExtendedLabel remoteDirLabel = new ExtendedLabel(
                bundle.getString("labInitialRemoteDirectory.text"));
        remoteDirLabel.setDisplayedMnemonic(
                bundle.getString("labInitialRemoteDirectory.mnemonic").charAt(0));
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 12, 12, 12);
        panel.add(remoteDirLabel, gbc);

        remoteDirField = new UndoTextField(20);
        remoteDirField.setToolTipText(bundle.getString(
                "tfInitialRemoteDirectory.tooltip"));
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        gbc.insets = new Insets(0, 0, 12, 12);
        panel.add(remoteDirField, gbc);

        // The second argument sets the initial checked state from preferences; loadFromHost later
        // replaces it with the host's setting.
        passiveCheckBox = new JCheckBox(bundle.getString("cbPassive.text"),
                MainFrame.preferences.isPassive());
        passiveCheckBox.setMnemonic(
                bundle.getString("cbPassive.mnemonic").charAt(0));
        gbc.gridx = 0;
        gbc.gridy = 4;
        // Spans columns 0 to 2, so the checkbox label can run under both the label and field
        // columns.
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.insets = new Insets(0, 12, 12, 12);
        panel.add(passiveCheckBox, gbc);

        // to eat up the extra vertical space
        gbc.gridx = 0;
        gbc.gridy = 5;
        gbc.gridwidth = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        panel.add(new ExtendedLabel(), gbc);

        ftpClientLabel.setLabelFor(ftpClientCombo);
        listParserLabel.setLabelFor(listParserCombo);
        localDirLabel.setLabelFor(localDirField);
        remoteDirLabel.setLabelFor(remoteDirField);

        return panel;
    }

    private Component createCommandsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        ExtendedLabel commandsLabel = new ExtendedLabel(
                bundle.getString("labCommands.text"));
        commandsLabel.setDisplayedMnemonic(
                bundle.getString("labCommands.mnemonic").charAt(0));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        // The label takes weightx 1.0 so this single-column panel stretches to the tab's width.
        gbc.weightx = 1.0;
        gbc.weighty = 0.0;
        gbc.insets = new Insets(12, 12, 12, 12);
        panel.add(commandsLabel, gbc);

        commandsArea = new UndoTextArea(4, 30);
        // The scroll pane lets the text grow past its 4 rows by 30 columns, and the constraints
        // below give it all the vertical space the tab has left.
        JScrollPane scrollpane = new JScrollPane(commandsArea);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 12, 12, 12);
        panel.add(scrollpane, gbc);

        commandsLabel.setLabelFor(commandsArea);
        
        return panel;
    }

    private Component createButtonPanel() {

        Box panel = new Box(BoxLayout.X_AXIS);
        connectButton = new TextIconButton(bundle.getString("butConnect.text"));
        connectButton.addActionListener(this);
        // Making connect the default button lets Enter run validation and saving, exactly as a
        // click would.
        getRootPane().setDefaultButton(connectButton);

        cancelButton = new TextIconButton(bundle.getString("butCancel.text"));
        cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").
                charAt(0));
        cancelButton.addActionListener(this);

        helpButton = new TextIconButton(bundle.getString("butHelp.text"));
        helpButton.setMnemonic(bundle.getString("butHelp.mnemonic").charAt(0));
        HelpManager2.getInstance().enableButtonHelp(helpButton, helpTopic);

        // Called after all three buttons exist, so they share one size before being added to the
        // row.
        ButtonUtils.equalizeButtonSizes(
                new TextIconButton[]{connectButton, cancelButton, helpButton});

        panel.add(connectButton);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(cancelButton);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(helpButton);

        return panel;
    }

    /**
     * Copies every host value into the widgets; host must already be set, and the user and
     * password values must not be null because they are trimmed.
     */
    private void loadFromHost() {
        
        String aString = null;
        
        aString = host.getHost();
        hostField.setText(aString);
        
        aString = host.getUser();
        // A blank user such as "  " is shown as anonymous, and a blank password is replaced by the
        // preferences email address, so a fresh host defaults to an anonymous login.
        userField.setText(aString.trim().length() == 0 ? 
            "anonymous" : aString);
        
        aString = host.getPassword();
        passwordField.setText(aString.trim().length() == 0 ?
            MainFrame.preferences.getEmailAddress() : 
            aString);

        portField.setValue(host.getPort());

        aString = host.getAccount();
        accountField.setText(aString);

        aString = host.getFtpClientClassName();
        // The stored class name is converted to its display name first, because the combo's items
        // are names.
        ftpClientCombo.setSelectedItem(MainFrame.getFtpClientName(aString));
        
        aString = host.getListParserClassName();
        listParserCombo.setSelectedItem(MainFrame.getListParserName(aString));

        localDirField.setText(host.getInitialLocalDirectory());
        remoteDirField.setText(host.getInitialRemoteDirectory());
        passiveCheckBox.setSelected(host.isPassive());

        commandsArea.setText(host.getCommands());

    }

    private void saveToHost() {
        
        // Builds a new host rather than updating the loaded one, so no value from the original
        // object carries over unless it passed through a widget.
        host = new RemoteHost();
        host.setHost(hostField.getText());
        host.setPort(portField.getValue());
        host.setUser(userField.getText());
        // getPassword returns a char array, which has to be wrapped in a String before it can be
        // stored.
        host.setPassword(new String(passwordField.getPassword()));
        host.setAccount(accountField.getText());
        // The selected display name is converted back to a class name, which reverses the mapping
        // done in loadFromHost.
        host.setFtpClientClassName(MainFrame.getFtpClientClass(
                (String) ftpClientCombo.getSelectedItem()));
        host.setListParserClassName(MainFrame.getListParserClass(
                (String) listParserCombo.getSelectedItem()));
        host.setInitialLocalDirectory(localDirField.getText());
        host.setInitialRemoteDirectory(remoteDirField.getText());
        host.setPassive(passiveCheckBox.isSelected());
        host.setCommands(commandsArea.getText());
    }

    private void clearHost() {
        host = null;
    }

    private void browseLocalDirectory() {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setDialogTitle(bundle.getString("localDirectoryBrowser.dialogTitle"));
        chooser.getAccessibleContext().setAccessibleDescription(
            bundle.getString("localDirectoryBrowser.dialogDescription"));
        chooser.setApproveButtonText(bundle.getString("butSelect.text"));
        chooser.setApproveButtonMnemonic(
            bundle.getString("butSelect.mnemonic").charAt(0));
        
        String path = localDirField.getText();
        // An empty field falls back to the default local directory from preferences, so the
        // chooser can still open somewhere useful.
        if (path.trim().length() == 0) {
            path = MainFrame.preferences.getDefaultLocalDirectory();
        }
        File file = null;
        // A File is built only for a non-blank path, so when both the field and the preference are
        // blank, nothing is preselected.
        if (path.trim().length() > 0) {
            file = new File(path);
        }
        // Preselection happens only when the path exists and is a directory; otherwise the chooser
        // opens at its own starting location.
        if (file != null && file.exists() && file.isDirectory()) {
            chooser.setSelectedFile(file);
        }
        
        int choice = chooser.showOpenDialog(this);
        // Anything other than approve, such as cancel or closing the chooser, leaves the field
        // unchanged.
        if (choice != JFileChooser.APPROVE_OPTION) {
            return;
        }
        
        file = chooser.getSelectedFile();
        // The absolute path is stored, so a relative selection is resolved before saving.
        localDirField.setText(file.getAbsolutePath());
    }
    
    private boolean validateInput() {

        String errorMessage = null;
        Component errorComponent = null;
        // -1 is a sentinel: text that cannot be parsed, such as "abc", throws
        // NumberFormatException, leaves port at -1 and so fails the range check below.
        int port = -1;
        try {
            port = portField.getValue();
        } catch(NumberFormatException exc) {}
        // The checks run in order (host, user, password, port) and only the first failure is
        // reported; an empty host together with a bad port shows only the host message.
        if (hostField.getText().trim().length() == 0) {
            errorMessage = bundle.getString("tfHost.message");
            errorComponent = hostField;
        } else if (userField.getText().trim().length() == 0) {
            errorMessage = bundle.getString("tfUser.message");
            errorComponent = userField;
        } else if (new String(passwordField.getPassword()).trim().length() == 0) {
            errorMessage = bundle.getString("tfPassword.message");
            errorComponent = passwordField;
        } else if (port < 1 || port > 0xffff) {
            errorMessage = bundle.getString("tfPort.message");
            errorComponent = portField;
        }

        if (errorMessage == null) {
            return true;
        } else {
            JFTPUtil.showError(this, bundle.getString("errorDialog.title"),
                    errorMessage);
            // Focus moves to the offending field after the error dialog closes, so the user lands
            // where the correction is needed.
            if (errorComponent != null) {
                errorComponent.requestFocus();
            }
            return false;
        }
    }

}
