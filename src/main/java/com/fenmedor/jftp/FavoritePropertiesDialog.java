/*
 * Shows a modal dialog for creating or editing a Favorite site record. The constructors store the
 * mode, register help keys and call init, which builds the General, Advanced and Commands tabs
 * plus the button bar, then packs the window. Fields must exist before setFavorite runs, because
 * setFavorite copies the Favorite's values into them. On OK the input is validated and
 * collectFields builds a new Favorite from the fields. Cancel drops the record. getFavorite hands
 * back the built record only when the accepted flag was set by OK.
 */
package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Dialog;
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

/**
 * This class represents a dialog used to add or edit the properties of a
 * favorite site.
 */
public class FavoritePropertiesDialog extends BaseDialog
        implements ActionListener, ComponentListener {
    /**
     * Every title, label text, mnemonic, tooltip and error message comes from this bundle, loaded
     * once per class. Each mnemonic entry is read with charAt(0), so an empty mnemonic string
     * throws when the dialog is built.
     */
    private static final String BUNDLE_NAME =
            "com.fenmedor.jftp.FavoritePropertiesDlg";
    private static ResourceBundle bundle =
            JFTPUtil.getBundle(BUNDLE_NAME);
    /**
     * Help keys chosen from the mode: ADD_MODE picks ADD_KEY, and every other mode value falls
     * through to EDIT_KEY.
     */
    private static final String ADD_KEY = "favorites.add";
    private static final String EDIT_KEY = "favorites.edit";
    /**
     * init and buildButtonBar test for exactly these two values; any other mode leaves the title
     * and the OK button text unset.
     */
    public static final int ADD_MODE = 1;
    public static final int EDIT_MODE = 2;

    /**
     * Stays 0 until a constructor assigns it, and must be set before init, because the title, OK
     * text and help key are all derived from it.
     */
    private int mode = 0;

    private JTabbedPane tabbedPane = null;
    private UndoTextField labelField = null;
    private UndoTextField hostField = null;
    private IntegerTextField portField = null;
    private UndoTextField userField = null;
    private UndoPasswordField passwordField = null;
    private UndoTextField accountField = null;
    private TextIconButton okButton = null;
    private TextIconButton cancelButton = null;
    private TextIconButton helpButton = null;
    private ItemComboBox ftpClientCombo = null;
    private ItemComboBox listParserCombo = null;
    private UndoTextField localDirField = null;
    private UndoTextField remoteDirField = null;
    private ItemComboBox spareCombo = null;
    private JCheckBox passiveCheckBox = null;
    private UndoTextArea commandsArea = null;
    private TextIconButton browseButton = null;

    /**
     * Working record: set by setFavorite, replaced by a fresh instance in collectFields on OK, and
     * set to null on Cancel.
     */
    private Favorite favorite = null;
    /**
     * Becomes true only after validateInput passes on OK; getFavorite uses it to decide between
     * the record and null.
     */
    private boolean accepted = false;

    /**
     * Both constructors register keyboard help on the root pane and attach help to the Help
     * button.
     */
    public FavoritePropertiesDialog(Frame frame, int mode) {
        super(frame);

        // Assigned before init so that init and buildButtonBar see the caller's mode, not the
        // default 0.
        this.mode = mode;

        String key = (mode == ADD_MODE) ? ADD_KEY : EDIT_KEY;
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), key);

        // Builds all components, so every field exists before setFavorite or populateFields can be
        // called.
        this.init();
    }

    /**
     * Like the Frame constructor, this one enables key help on the root pane.
     */
    public FavoritePropertiesDialog(Dialog dialog, int mode) {
        super(dialog);

        this.mode = mode;

        // Same ordering as the Frame constructor: mode first, then help registration, then init.
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), (mode == ADD_MODE) ? ADD_KEY : EDIT_KEY);
        this.init();
    }

    /**
     * Picks the title and accessible description from the mode, then lays out and packs the
     * content so the window opens at its preferred size.
     */
    private void init() {
        if (mode == ADD_MODE) {
            this.setTitle(bundle.getString("addDialog.title"));
            this.getAccessibleContext().setAccessibleDescription(
                bundle.getString("addDialog.description"));
        } else if (mode == EDIT_MODE) {
            this.setTitle(bundle.getString("editDialog.title"));
            this.getAccessibleContext().setAccessibleDescription(
                bundle.getString("editDialog.description"));
        }

        // Modal, so a caller's setVisible(true) does not return until hideDialog runs, letting it
        // read getFavorite right afterwards.
        this.setModal(true);
        this.getContentPane().setLayout(new GridBagLayout());
        this.buildContent();
        this.pack();
    }

    /**
     * Sets a <code>Favorite</code> on which this dialog should work. If the
     * supplied <code>Favorite</code> is <code>null</code>, a new
     * <code>Favorite</code> is created.
     *
     * @param favorite the <code>Favorite</code> to work on
     */
    public void setFavorite(Favorite favorite) {
        // The field must be assigned before populateFields, which reads only this.favorite. For
        // example, setFavorite(null) shows a new Favorite's values, with the user and password
        // fallbacks applied.
        this.favorite = (favorite == null)? new Favorite() : favorite;
        this.populateFields();
    }

    /**
     * Returns the <code>Favorite</code> defined by the user using this dialog.
     * Returns the encapsulated <code>Favorite</code> only if the user clicked
     * <i>OK</i> button while exiting. In all other cases returns
     * <code>null</code>.
     *
     * @return the <code>Favorite</code> defined by the user
     */
    public Favorite getFavorite() {
        // After Cancel, or if the dialog was closed without OK succeeding, this returns null even
        // though a record may be held.
        if (! this.accepted) {
            return null;
        }

        return this.favorite;
    }

    /**
     * Handles user clicks on various buttons.
     */
    public void actionPerformed(ActionEvent event) {
        // Validation runs first; on failure the dialog stays open and accepted is unchanged.
        // collectFields must run before hideDialog so the record is complete when the modal caller
        // resumes.
        if (event.getSource().equals(okButton)) {
            if (! this.validateInput()) {
                return;
            }

            this.accepted = true;
            this.collectFields();
            this.hideDialog();
        } else if (event.getSource().equals(cancelButton)) {
            // Nulls the record before hiding.
            this.clearFavorite();
            this.hideDialog();
        } else if (event.getSource().equals(browseButton)) {
            this.browseDirectory();
        }
    }

    public void componentHidden(ComponentEvent event) {
    }

    /**
     * Runs every time the dialog becomes visible, because buildContent registered this object as a
     * component listener. It resets the view to the first tab with focus in the label field, so a
     * reused dialog does not reopen on the tab last used.
     */
    public void componentShown(ComponentEvent event) {
        this.tabbedPane.setSelectedIndex(0);
        this.labelField.requestFocus();
    }

    public void componentMoved(ComponentEvent event) {
    }

    public void componentResized(ComponentEvent event) {
    }

    /**
     * Hides the dialog.
     */
    private void hideDialog() {
        this.setVisible(false);
    }

    /**
     * Simulates a <i>Cancel</i> action. This can be used to cancel a dialog
     * if <i>Esc</i> key is pressed.
     */
    protected void cancel() {
        // doClick goes through actionPerformed, so cancelling this way takes the same
        // clear-and-hide path as pressing the button.
        this.cancelButton.doClick();
    }

    /**
     * Builds the entire content area of this dialog.
     */
    private void buildContent() {
        // These starting fill and anchor values are overwritten for both cells below.
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        this.tabbedPane = new JTabbedPane();
        this.tabbedPane.addTab("General", this.buildGeneralPanel());
        this.tabbedPane.addTab("Advanced", this.buildAdvancedPanel());
        this.tabbedPane.addTab("Commands", this.buildCommandsPanel());

        gbc.gridx      = 0;
        gbc.gridy      = 0;
        gbc.gridwidth  = 1;
        // The tab pane spans rows 0 to 5 and the button bar sits in row 6. With weighty 1.0 here
        // and 0.0 for the bar, all extra height on resize goes to the tabs.
        gbc.gridheight = 6;
        gbc.weightx    = 1.0;
        gbc.weighty    = 1.0;
        gbc.fill       = GridBagConstraints.BOTH;
        this.getContentPane().add(this.tabbedPane, gbc);

        gbc.gridx      = 0;
        gbc.gridy      = 6;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 1.0;
        gbc.weighty    = 0.0;
        gbc.fill       = GridBagConstraints.NONE;
        // No fill and an east anchor keep the buttons at preferred size, pressed to the right
        // edge.
        gbc.anchor     = GridBagConstraints.EAST;
        gbc.insets     = new Insets(6, 12, 12, 12);
        this.getContentPane().add(this.buildButtonBar(), gbc);

        // Needed for componentShown to run.
        this.addComponentListener(this);
    }

    /**
     * Builds a two-column form with one row per field. Each label sits in column 0 with weightx 0,
     * and its field spans columns 1 to 2 with weightx 1, so only the fields widen. The first row
     * has a top inset of 12 and later rows 0, so each row is separated from the next by the
     * 12-pixel bottom inset alone.
     */
    private Component buildGeneralPanel() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        JPanel panel = new JPanel(gbl);

        ExtendedLabel labLabel = new ExtendedLabel(
            bundle.getString("labLabel.text"));
        labLabel.setDisplayedMnemonic(
            bundle.getString("labLabel.mnemonic").charAt(0));

        // Only the first row carries a top inset; every later label and field resets insets to a
        // top of 0.
        gbc.insets    = new Insets(12, 12, 12, 12);
        gbc.gridx     = 0;
        gbc.gridy     = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        panel.add(labLabel, gbc);

        this.labelField = new UndoTextField(20);
        this.labelField.setToolTipText(
            bundle.getString("tfLabel.tooltip"));

        gbc.insets = new Insets(12, 0, 12, 12);
        gbc.gridx  = 1;
        gbc.gridy  = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 1.0;
        panel.add(this.labelField, gbc);

        ExtendedLabel labHost = new ExtendedLabel(
            bundle.getString("labHost.text"));
        labHost.setDisplayedMnemonic(
            bundle.getString("labHost.mnemonic").charAt(0));

        gbc.insets    = new Insets(0, 12, 12, 12);
        gbc.gridx     = 0;
        gbc.gridy     = 1;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        panel.add(labHost, gbc);

        this.hostField = new UndoTextField(20);
        this.hostField.setToolTipText(
            bundle.getString("tfHost.tooltip"));

        gbc.insets    = new Insets(0, 0, 12, 12);
        gbc.gridx     = 1;
        gbc.gridy     = 1;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        panel.add(this.hostField, gbc);

        ExtendedLabel labUser = new ExtendedLabel(
            bundle.getString("labUser.text"));
        labUser.setDisplayedMnemonic(
            bundle.getString("labUser.mnemonic").charAt(0));

        gbc.insets    = new Insets(0, 12, 12, 12);
        gbc.gridx     = 0;
        gbc.gridy     = 2;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        panel.add(labUser, gbc);

        this.userField = new UndoTextField(10);
        this.userField.setToolTipText(
            bundle.getString("tfUser.tooltip"));

        gbc.insets    = new Insets(0, 0, 12, 12);
        gbc.gridx     = 1;
        gbc.gridy     = 2;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        panel.add(this.userField, gbc);

        ExtendedLabel labPassword = new ExtendedLabel(
            bundle.getString("labPassword.text"));
        labPassword.setDisplayedMnemonic(
            bundle.getString("labPassword.mnemonic").charAt(0));

        gbc.insets    = new Insets(0, 12, 12, 12);
        gbc.gridx     = 0;
        gbc.gridy     = 3;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        panel.add(labPassword, gbc);

        this.passwordField = new UndoPasswordField(10);
        this.passwordField.setToolTipText(
            bundle.getString("tfPassword.tooltip"));

        gbc.insets    = new Insets(0, 0, 12, 12);
        gbc.gridx     = 1;
        gbc.gridy     = 3;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        panel.add(this.passwordField, gbc);

        ExtendedLabel labPort = new ExtendedLabel(
            bundle.getString("labPort.text"));
        labPort.setDisplayedMnemonic(
            bundle.getString("labPort.mnemonic").charAt(0));

        gbc.insets    = new Insets(0, 12, 12, 12);
        gbc.gridx     = 0;
        gbc.gridy     = 4;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        panel.add(labPort, gbc);

        this.portField = new IntegerTextField(6);
        // Default port shown before any record is loaded; populateFields overwrites it with the
        // record's port.
        this.portField.setValue(FTPConstants.DEFAULT_PORT);
        this.portField.setToolTipText(
            bundle.getString("tfPort.tooltip"));

        gbc.insets    = new Insets(0, 0, 12, 12);
        gbc.gridx     = 1;
        gbc.gridy     = 4;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        panel.add(this.portField, gbc);

        ExtendedLabel labAccount = new ExtendedLabel(
            bundle.getString("labAccount.text"));
        labAccount.setDisplayedMnemonic(
            bundle.getString("labAccount.mnemonic").charAt(0));

        gbc.insets    = new Insets(0, 12, 12, 12);
        gbc.gridx     = 0;
        gbc.gridy     = 5;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        panel.add(labAccount, gbc);

        this.accountField = new UndoTextField(20);
        this.accountField.setToolTipText(
            bundle.getString("tfAccount.tooltip"));

        gbc.insets    = new Insets(0, 0, 12, 12);
        gbc.gridx     = 1;
        gbc.gridy     = 5;
        gbc.gridwidth = 2;
        gbc.weightx   = 0.5;
        panel.add(this.accountField, gbc);

        // An empty label spanning the remaining rows and columns, with weight 1.0 in both
        // directions, soaks up the spare space, so the form rows stay packed at the top-left when
        // the tab is enlarged.
        gbc.gridx      = 0;
        gbc.gridy      = 6;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        gbc.weightx    = 1.0;
        gbc.weighty    = 1.0;
        panel.add(new ExtendedLabel(), gbc);

        // Links each label's mnemonic to its field, so the mnemonic key moves focus to the field
        // instead of the label.
        labLabel.setLabelFor(this.labelField);
        labHost.setLabelFor(this.hostField);
        labUser.setLabelFor(this.userField);
        labPassword.setLabelFor(this.passwordField);
        labPort.setLabelFor(this.portField);
        labAccount.setLabelFor(this.accountField);

        return panel;
    }

    /**
     * Builds the same label/field grid for the client and parser choices, the start directories
     * and passive mode. The combo boxes list display names from MainFrame; populateFields and
     * collectFields convert between those names and stored class names.
     */
    private Component buildAdvancedPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        ExtendedLabel labFTPClient = new ExtendedLabel(
            bundle.getString("labFTPClient.text"));
        labFTPClient.setDisplayedMnemonic(
            bundle.getString("labFTPClient.mnemonic").charAt(0));
        gbc.gridx      = 0;
        gbc.gridy      = 0;
        gbc.gridwidth  = 1;
        gbc.weightx    = 0.0;
        gbc.insets     = new Insets(12, 12, 12, 12);
        panel.add(labFTPClient, gbc);

        this.ftpClientCombo = new ItemComboBox(MainFrame.getFtpClientNames());
        this.ftpClientCombo.setToolTipText(
            bundle.getString("comboFTPClient.tooltip"));
        gbc.gridx     = 1;
        gbc.gridy     = 0;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        gbc.insets    = new Insets(12, 0, 12, 12);
        panel.add(this.ftpClientCombo, gbc);

        ExtendedLabel labListParser = new ExtendedLabel(
            bundle.getString("labListParser.text"));
        labListParser.setDisplayedMnemonic(
            bundle.getString("labListParser.mnemonic").charAt(0));
        gbc.gridx     = 0;
        gbc.gridy     = 1;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        gbc.insets    = new Insets(0, 12, 12, 12);
        panel.add(labListParser, gbc);

        this.listParserCombo = new ItemComboBox(MainFrame.getListParserNames());
        this.listParserCombo.setToolTipText(
            bundle.getString("comboListParser.tooltip"));
        gbc.gridx     = 1;
        gbc.gridy     = 1;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        gbc.insets    = new Insets(0, 0, 12, 12);
        panel.add(this.listParserCombo, gbc);

        ExtendedLabel labLocalDir = new ExtendedLabel(
            bundle.getString("labInitialLocalDirectory.text"));
        labLocalDir.setDisplayedMnemonic(
            bundle.getString("labInitialLocalDirectory.mnemonic").charAt(0));
        gbc.gridx     = 0;
        gbc.gridy     = 2;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        gbc.insets     = new Insets(0, 12, 12, 12);
        panel.add(labLocalDir, gbc);

        this.localDirField = new UndoTextField(20);
        this.localDirField.setToolTipText(
            bundle.getString("tfInitialLocalDirectory.tooltip"));
        gbc.gridx     = 1;
        gbc.gridy     = 2;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        gbc.insets    = new Insets(0, 0, 12, 12);
        panel.add(this.localDirField, gbc);

        this.browseButton = new TextIconButton(
            bundle.getString("butBrowseLocalDirectory.text"));
        this.browseButton.setMnemonic(
            bundle.getString("butBrowseLocalDirectory.mnemonic").charAt(0));
        this.browseButton.setToolTipText(
            bundle.getString("butBrowseLocalDirectory.tooltip"));
        this.browseButton.addActionListener(this);

        // Column 3 puts the Browse button right of the local directory field, which spans columns
        // 1 to 2.
        gbc.gridx      = 3;
        gbc.gridy      = 2;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        gbc.insets     = new Insets(0, 0, 12, 12);
        panel.add(this.browseButton, gbc);

        ExtendedLabel labRemoteDir = new ExtendedLabel(
            bundle.getString("labInitialRemoteDirectory.text"));
        labRemoteDir.setDisplayedMnemonic(
            bundle.getString("labInitialRemoteDirectory.mnemonic").charAt(0));
        gbc.gridx     = 0;
        gbc.gridy     = 3;
        gbc.gridwidth = 1;
        gbc.weightx   = 0.0;
        gbc.insets     = new Insets(0, 12, 12, 12);
        panel.add(labRemoteDir, gbc);

        this.remoteDirField = new UndoTextField(20);
        this.remoteDirField.setToolTipText(
            bundle.getString("tfInitialRemoteDirectory.tooltip"));
        gbc.gridx     = 1;
        gbc.gridy     = 3;
        gbc.gridwidth = 2;
        gbc.weightx   = 1.0;
        gbc.insets     = new Insets(0, 0, 12, 12);
        panel.add(this.remoteDirField, gbc);

        // Starts from the global passive preference until populateFields applies the record's own
        // setting.
        this.passiveCheckBox = new JCheckBox(
            bundle.getString("cbPassive.text"),
            MainFrame.preferences.isPassive());
        this.passiveCheckBox.setMnemonic(
            bundle.getString("cbPassive.mnemonic").charAt(0));
        gbc.gridx      = 0;
        gbc.gridy      = 4;
        gbc.gridwidth  = 3;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.insets     = new Insets(0, 12, 12, 12);
        panel.add(this.passiveCheckBox, gbc);

        // Same space-absorbing filler as on the General tab, placed under the last row.
        gbc.gridx      = 0;
        gbc.gridy      = 5;
        gbc.gridwidth  = GridBagConstraints.REMAINDER;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.fill       = GridBagConstraints.BOTH;
        gbc.weightx    = 1.0;
        gbc.weighty    = 1.0;
        panel.add(new ExtendedLabel(), gbc);

        labFTPClient.setLabelFor(this.ftpClientCombo);
        labListParser.setLabelFor(this.listParserCombo);
        labLocalDir.setLabelFor(this.localDirField);
        labRemoteDir.setLabelFor(this.remoteDirField);

        return panel;
    }

    /**
     * A label above a scrollable text area. The area gets REMAINDER height and weight 1.0 both
     * ways, so it takes all extra space on the tab.
     */
    private Component buildCommandsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill   = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.WEST;

        ExtendedLabel labCommands = new ExtendedLabel(
            bundle.getString("labCommands.text"));
        labCommands.setDisplayedMnemonic(
            bundle.getString("labCommands.mnemonic").charAt(0));
        gbc.gridx     = 0;
        gbc.gridy     = 0;
        gbc.gridwidth = 1;
        gbc.weightx   = 1.0;
        gbc.weighty   = 0.0;
        gbc.insets    = new Insets(12, 12, 12, 12);
        panel.add(labCommands, gbc);

        this.commandsArea = new UndoTextArea(4, 30);
        JScrollPane scrollPane = new JScrollPane(this.commandsArea);
        gbc.gridx     = 0;
        gbc.gridy     = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = GridBagConstraints.REMAINDER;
        gbc.weightx    = 1.0;
        gbc.weighty    = 1.0;
        gbc.fill       = GridBagConstraints.BOTH;
        gbc.insets     = new Insets(0, 12, 12, 12);
        panel.add(scrollPane, gbc);

        labCommands.setLabelFor(this.commandsArea);

        return panel;
    }

    /**
     * Builds the button bar placed at the bottom of this dialog.
     *
     * @return the button bar with all the buttons included
     */
    private Component buildButtonBar() {
        // OK, Cancel and Help in a row with 5-pixel gaps. The OK button's text follows the mode:
        // Add for ADD_MODE, Save for EDIT_MODE.
        Box box = new Box(BoxLayout.X_AXIS);

        this.okButton = new TextIconButton();
        if (mode == ADD_MODE) {
            this.okButton.setText(bundle.getString("butAdd.text"));
        } else if (mode == EDIT_MODE) {
            this.okButton.setText(bundle.getString("butSave.text"));
        }
        this.okButton.addActionListener(this);
        // Default button, so Enter triggers the same validate-then-accept path as clicking OK.
        this.getRootPane().setDefaultButton(this.okButton);

        this.cancelButton = new TextIconButton(
            bundle.getString("butCancel.text"));
        this.cancelButton.setMnemonic(
            bundle.getString("butCancel.mnemonic").charAt(0));
        this.cancelButton.addActionListener(this);

        this.helpButton = new TextIconButton(
            bundle.getString("butHelp.text"));
        this.helpButton.setMnemonic(
            bundle.getString("butHelp.mnemonic").charAt(0));
        // The same mode-to-key choice as the constructors, so the Help button and key help open
        // the same topic.
        String key = (mode == ADD_MODE) ? ADD_KEY : EDIT_KEY;
        HelpManager2.getInstance().enableButtonHelp(this.helpButton, key);

        // equalize button sizes
        ButtonUtils.equalizeButtonSizes(new TextIconButton[] {
            this.okButton, this.cancelButton, this.helpButton });

        box.add(this.okButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(this.cancelButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(this.helpButton);

        return box;
    }

    /**
     * Populates various fields from the <code>Favorite</code> set via
     * <code>setFavorite</code> method.
     *
     * @see #setFavorite
     */
    private void populateFields() {
        // A single Object variable is reused for each value and cast back to String when applied.
        Object object = null;

        object = this.favorite.getLabel();
        this.labelField.setText((String) object);

        object = this.favorite.getHost();
        this.hostField.setText((String) object);

        object = this.favorite.getUser();
        // A user that is blank after trimming shows as "anonymous"; for example "  " becomes
        // "anonymous". Only the field changes; the record keeps its own value until collectFields.
        String string = ((String) object).trim();
        if (string.length() == 0) {
            object = "anonymous";
        }
        this.userField.setText((String) object);

        object = this.favorite.getPassword();
        // A blank password is replaced in the field by the e-mail address from preferences.
        string = ((String) object).trim();
        if (string.length() == 0) {
            object = MainFrame.preferences.getEmailAddress();
        }
        this.passwordField.setText((String) object);

        this.portField.setValue(this.favorite.getPort());

        object = this.favorite.getAccount();
        this.accountField.setText((String) object);

        // The record stores a class name; it is mapped to its display name so that the combo can
        // select the matching entry.
        object = this.favorite.getFtpClientClassName();
        object = MainFrame.getFtpClientName((String) object);
        this.ftpClientCombo.setSelectedItem(object);

        object = MainFrame.getListParserName(this.favorite.getListParserClassName());
        this.listParserCombo.setSelectedItem(object);

        this.localDirField.setText(this.favorite.getInitialLocalDirectory());

        this.remoteDirField.setText(this.favorite.getInitialRemoteDirectory());

        this.passiveCheckBox.setSelected(this.favorite.isPassive());

        this.commandsArea.setText(this.favorite.getCommands());
    }

    /**
     * Collects the data entered by the user in all the fields into
     * <code>Favorite</code> that later on can be retrieved using
     * <code>getFavorite</code> method.
     *
     * @see #getFavorite
     */
    private void collectFields() {
        // A new instance is filled rather than the object given to setFavorite, so the caller's
        // object is not written to here. Any property not set below keeps whatever a new Favorite
        // starts with.
        this.favorite = new Favorite();

        this.favorite.setLabel(this.labelField.getText());
        this.favorite.setHost(this.hostField.getText());
        this.favorite.setPort(this.portField.getValue());
        this.favorite.setUser(this.userField.getText());
        // The password field returns a char array, which is turned into a String for the record.
        this.favorite.setPassword(
            new String(this.passwordField.getPassword()));
        this.favorite.setAccount(this.accountField.getText());
        // Maps each selected display name back to its class name, the reverse of populateFields.
        String string = MainFrame.getFtpClientClass(
            (String) this.ftpClientCombo.getSelectedItem());
        this.favorite.setFtpClientClassName(string);
        string = MainFrame.getListParserClass(
            (String) this.listParserCombo.getSelectedItem());
        this.favorite.setListParserClassName(string);
        this.favorite.setInitialLocalDirectory(this.localDirField.getText());
        this.favorite.setInitialRemoteDirectory(this.remoteDirField.getText());
        this.favorite.setPassive(this.passiveCheckBox.isSelected());

        this.favorite.setCommands(this.commandsArea.getText());
    }

    /**
     * Clears the <code>favorite</code> in response to <i>Cancel</i> button.
     *
     * @see #setFavorite
     */
    private void clearFavorite() {
        this.favorite = null;
    }

    /**
     * Brings up a <code>JFileChooser</code> to browse a local directory.
     */
    private void browseDirectory() {
        // Starts in the directory named by the field, or if that is blank, in the default local
        // directory from preferences. A path is used only if it exists and is a directory;
        // otherwise the chooser opens where it normally would.
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setMultiSelectionEnabled(false);
        fileChooser.setApproveButtonText(
            bundle.getString("butSelect.text"));
        fileChooser.setApproveButtonMnemonic(
            bundle.getString("butSelect.mnemonic").charAt(0));

        String path = this.localDirField.getText();
        if (path.trim().length() == 0) {
            path = MainFrame.preferences.getDefaultLocalDirectory();
        }
        File directory = null;
        if (path.trim().length() > 0) {
            directory = new File(path);
        }
        if (directory != null && directory.exists()
                && directory.isDirectory()) {
            fileChooser.setSelectedFile(directory);
        }

        int result = fileChooser.showOpenDialog(this);
        // Cancel or an error in the chooser leaves the field unchanged.
        if (result != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = fileChooser.getSelectedFile();
        // The absolute path is stored, so a relative choice is written out in full.
        this.localDirField.setText(file.getAbsolutePath());
    }

    /**
     * Validates the input entered by user in various text boxes.
     *
     * @return <code>true</code> if user entered input is valid; <code>false
     *         </code> otherwise
     */
    private boolean validateInput() {
         // Checks run in a fixed order and stop at the first failure, so only one message appears.
         // For example, an empty label and an empty host report only the label, and focus moves to
         // the label field.
         String message = null;
         Component component = null;

         // If the port text cannot be parsed, port stays at -1 and fails the range check below.
         int port = -1;
         try {
             port = this.portField.getValue();
         } catch (NumberFormatException nfe) {
         }

         // validate label
         if (this.labelField.getText().trim().length() == 0) {
             message = bundle.getString("tfLabel.message");
             component = this.labelField;
         }
         // validate host
         else if (this.hostField.getText().trim().length() == 0) {
             message = bundle.getString("tfHost.message");
             component = this.hostField;
         }
         // validate user
         else if (this.userField.getText().trim().length() == 0) {
             message = bundle.getString("tfUser.message");
             component = this.userField;
         }
         // validate password
         else if ((new String(this.passwordField.getPassword()))
                         .trim().length() == 0) {
             message = bundle.getString("tfPassword.message");
             component = this.passwordField;
         }
         // validate port
         else if ((port < 1) || (port > 65535)) {
             message = bundle.getString("tfPort.message");
             component = this.portField;
         }

         // if there is a message
         if (message != null) {
             JFTPUtil.showError(
                 this, bundle.getString("errorDialog.title"), message);
             // After the error dialog closes, focus goes to the field that failed so the user can
             // correct it.
             if (component != null) {
                 component.requestFocus();
             }
             return false;
         }

         return true;
    }
}
