/*
 * Modal dialog that asks for the name of a new remote file. The constructor lays out a label, a
 * text field and a row of create, cancel and help buttons, then packs. The buttons report to
 * actionPerformed: create validates the name, sets the confirmed flag and hides the dialog, while
 * cancel only hides it. Once the dialog is hidden, the caller reads the result from getFileName,
 * which gives null unless create succeeded.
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
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;

import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

public class NewRemoteFileDialog extends BaseDialog implements ActionListener {

    private static final String bundleName =
            "com.fenmedor.jftp.NewRemoteFileDlg";
    private static ResourceBundle bundle = JFTPUtil.getBundle(bundleName);
    private static final String helpTopic = "remote.newFile";
    private UndoTextField fileNameField = null;
    private TextIconButton createButton = null;
    private TextIconButton cancelButton = null;
    private TextIconButton helpButton = null;
    /**
     * Set only by a successful create; cancelling or closing leaves it false, so getFileName then
     * returns null.
     */
    private boolean confirmed = false;

    public NewRemoteFileDialog(Frame parent) {
        super(parent, bundle.getString("dialog.title"), true);
        getAccessibleContext().setAccessibleDescription(
                bundle.getString("dialog.description"));
        getContentPane().setLayout(new GridBagLayout());
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpTopic);
        // buildLayout has to add every component before pack, so that the packed size covers them
        // all.
        buildLayout();
        pack();
    }

    /**
     * Returns the text exactly as typed, surrounding spaces included; validation only rejects
     * names that are empty after trimming, so "  a " comes back unchanged.
     */
    public String getFileName() {
        return confirmed ? fileNameField.getText() : null;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == createButton) {
            // A failed check leaves the dialog open and confirmed false, so the user can correct
            // the name and try again.
            if (!validateInput()) {
                return;
            }
            confirmed = true;
            hideDialog();
        } else if (e.getSource() == cancelButton) {
            hideDialog();
        }
    }

    private void hideDialog() {
        setVisible(false);
    }

    protected void cancel() {
        // Clicking the cancel button from code sends the event through actionPerformed, so this
        // path hides the dialog exactly as a real click does.
        cancelButton.doClick();
    }

    private boolean validateInput() {
        String errorMessage = null;
        // Whitespace-only input such as "   " trims to length 0 and is rejected just like an empty
        // field.
        if (fileNameField.getText().trim().length() == 0) {
            errorMessage = bundle.getString("tfFile.message");
        }
        if (errorMessage == null) {
            return true;
        } else {
            JFTPUtil.showError(this, bundle.getString("errorDialog.title"),
                    errorMessage);
            return false;
        }
    }

    private void buildLayout() {

        GridBagConstraints gbc = new GridBagConstraints();
        // One constraints object serves every cell, so each later component must reset any field
        // it needs to change, such as fill and anchor for the button row.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        ExtendedLabel fileLabel = new ExtendedLabel(
                bundle.getString("labFile.text"));
        fileLabel.setDisplayedMnemonic(
                bundle.getString("labFile.mnemonic").charAt(0));
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.weightx = 0.0;
        gbc.insets = new Insets(12, 12, 11, 11);
        getContentPane().add(fileLabel, gbc);

        // The field spans columns 1 and 2 and takes all the horizontal growth, because the label's
        // weightx is 0.
        fileNameField = new UndoTextField(20);
        fileNameField.setToolTipText(bundle.getString("tfFile.tooltip"));
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.weightx = 0.5;
        gbc.insets = new Insets(12, 0, 11, 11);
        getContentPane().add(fileNameField, gbc);

        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        // NONE with EAST keeps the button row at its preferred size, right-aligned beneath the
        // three columns.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(6, 12, 11, 11);
        getContentPane().add(createButtonPanel(), gbc);

        // Links the label's mnemonic to the field, so pressing that mnemonic moves focus into the
        // text field.
        fileLabel.setLabelFor(fileNameField);
    }

    private Component createButtonPanel() {

        Box panel = new Box(BoxLayout.X_AXIS);
        createButton = new TextIconButton(bundle.getString("butCreate.text"));
        createButton.addActionListener(this);
        // Making create the default button lets Enter run the same validation path as a click.
        getRootPane().setDefaultButton(createButton);

        cancelButton = new TextIconButton(bundle.getString("butCancel.text"));
        cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").
                charAt(0));
        cancelButton.addActionListener(this);

        helpButton = new TextIconButton(bundle.getString("butHelp.text"));
        helpButton.setMnemonic(bundle.getString("butHelp.mnemonic").charAt(0));
        // The help button gets no action listener here; whatever it does is attached by
        // HelpManager2.
        HelpManager2.getInstance().enableButtonHelp(helpButton, helpTopic);

        // Called after all three buttons exist, so they can be given one shared size before being
        // added to the row.
        ButtonUtils.equalizeButtonSizes(
                new TextIconButton[]{createButton, cancelButton, helpButton});

        panel.add(createButton);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(cancelButton);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(helpButton);

        return panel;
    }
}
