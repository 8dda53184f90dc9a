package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;

import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.StandardDialog;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

/**
 * This class displays a dialog which allows user to enter
 * new remote directory. The user would be displayed Create, Cancel,
 * and Help buttons.
 * <p/>
 *
 */
public class NewRemoteDirectoryDialog
        extends StandardDialog
        implements ActionListener {

    // resources    
    private static final String bundleName = "com.fenmedor.jftp.NewRemoteDirectoryDlg";
    /**
     * The bundle is loaded once for the class. Every key read below must exist in it, because
     * getString throws MissingResourceException for a missing key.
     */
    private static ResourceBundle bundle
            = JFTPUtil.getBundle(bundleName);

    // help Id
    private static final String helpId = "remote.newDirectory";

    // components
    private UndoTextField directoryField = null;
    private TextIconButton createButton = null;
    private TextIconButton cancelButton = null;
    private TextIconButton helpButton = null;

    // confirmed or not
    private boolean confirmed = false;

    /**
     * Creates a new <code>NewRemoteDirectoryDialog</code> instance.
     */
    public NewRemoteDirectoryDialog(Frame owner) {
        // The third argument makes the dialog modal, so setVisible(true) blocks the caller until
        // hideDialog runs. The caller then reads getDirectory().
        super(owner, bundle.getString("dialog.title"), true);
        // set accessible description
        getAccessibleContext().setAccessibleDescription(bundle.getString("dialog.description"));
        getContentPane().setLayout(new GridBagLayout());
        // Keyboard help for the whole dialog uses the same help id as the Help button.
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpId);
        layoutFields();
        // pack must follow layoutFields so the size is computed from the added components.
        pack();
    }

    /**
     * This returns entered directory. If user canceled the dialog
     * this returns null.
     */
    public String getDirectory() {
        // Only a Create click that passes validation sets confirmed. Cancel or closing the window
        // leaves it false, so the caller gets null. The text is returned untrimmed, so leading and
        // trailing spaces reach the caller.
        if (confirmed)
            return directoryField.getText();
        else
            return null;
    }


    /**
     * Invoked when action occurs.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == createButton) {
            // Invalid input keeps the dialog open and leaves confirmed false.
            if (!validateInput()) return;
            confirmed = true;
            hideDialog();
        } else if (e.getSource() == cancelButton) {
            hideDialog();
        }
    }

    /**
     * Hides the dialog.
     */
    private void hideDialog() {
        setVisible(false);
    }

    /**
     * Cancels the dialog as if the cancel button was clicked.
     */
    protected void cancel() {
        // Going through doClick sends the cancel through actionPerformed, so it takes the same
        // path as a real click on Cancel.
        cancelButton.doClick();
    }

    // This method validates user entered data in dialog
    private boolean validateInput() {
        String errorMsg = null;

        // A name made only of whitespace counts as empty.
        if (directoryField.getText().trim().length() == 0)
            errorMsg = bundle.getString("tfDirectory.message");

        if (errorMsg != null) {
            JFTPUtil.showError(this,
                    bundle.getString("errorDialog.title"), errorMsg);
            return false;
        }
        return true;
    }

    /**
     * Lays out components in dialog
     */
    private void layoutFields() {
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;

        // Directory label
        ExtendedLabel lab = new ExtendedLabel(bundle.getString("labDirectory.text"));
        // The mnemonic entry must be non-empty, because charAt(0) throws on an empty string.
        lab.setDisplayedMnemonic(bundle.getString("labDirectory.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = new Insets(12, 12, 11, 11);
        getContentPane().add(lab, c);

        // directory field
        directoryField = new UndoTextField(20);
        directoryField.setToolTipText(bundle.getString("tfDirectory.tooltip"));
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 2;
        // Only the field column takes extra width. The label keeps weightx 0.
        c.weightx = .5;
        c.insets = new Insets(12, 0, 11, 11);
        getContentPane().add(directoryField, c);

        // All buttons
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 3;
        // NONE with EAST keeps the button row at its preferred size, right-aligned across all
        // three columns.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(6, 12, 11, 11);
        getContentPane().add(createButtonPanel(), c);

        // set label for
        lab.setLabelFor(directoryField);
    }

    /**
     * This method creates a button panel.
     */
    private Component createButtonPanel() {
        Box box = new Box(BoxLayout.X_AXIS);

        // create
        createButton = new TextIconButton(bundle.getString("butCreate.text"));
        // Create is the default button, so Enter in the text field triggers it and runs
        // validation. For that reason it has no mnemonic of its own.
        createButton.addActionListener(this);
        // as well as default button
        getRootPane().setDefaultButton(createButton);

        // cancel
        cancelButton = new TextIconButton(bundle.getString("butCancel.text"));
        cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").charAt(0));
        cancelButton.addActionListener(this);

        // Help
        helpButton = new TextIconButton(bundle.getString("butHelp.text"));
        helpButton.setMnemonic(bundle.getString("butHelp.mnemonic").charAt(0));
        HelpManager2.getInstance().enableButtonHelp(helpButton, helpId);

        // This runs after all three buttons have their texts, so sizes are equalized against their
        // final preferred sizes.
        ButtonUtils.equalizeButtonSizes(new TextIconButton[]
                {createButton, cancelButton, helpButton});

        // add buttons to box
        box.add(createButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(cancelButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(helpButton);
        return box;
    }

}
