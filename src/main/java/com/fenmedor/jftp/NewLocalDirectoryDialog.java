/*
 * A dialog that asks for the name of a new local directory. The constructor lays out a label, a
 * text field and a row of Create, Cancel and Help buttons, registers key help and packs the
 * window. Create checks that the field is not blank, sets confirmed and hides the dialog, while
 * Cancel only hides it, so getDirectoryName returns the text after an accepted Create and null
 * otherwise. All texts, mnemonics and messages come from one resource bundle shared by every
 * instance.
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

import com.fenmedor.gui.GUIUtil;
import com.fenmedor.gui.StandardButton;
import com.fenmedor.gui.StandardDialog;
import com.fenmedor.gui.StandardLabel;
import com.fenmedor.gui.StandardTextField;

public class NewLocalDirectoryDialog extends
    StandardDialog implements ActionListener {

    private static final String bundleName = "com.fenmedor.jftp.NewLocalDirectoryDlg";
    /**
     * Loaded once at class initialization; each key read below must exist, or
     * ResourceBundle.getString throws MissingResourceException.
     */
    private static ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.NewLocalDirectoryDlg");
    /**
     * Help id to be used for this dialog
     */
    private static final String helpId = "local.newDirectory";

    private StandardTextField directoryField = null;
    private StandardButton createButton = null;
    private StandardButton cancelButton = null;
    private StandardButton helpButton = null;

    /**
     * Becomes true only when Create passes validation; getDirectoryName relies on it to tell
     * acceptance from cancellation.
     */
    private boolean confirmed = false;

    /**
     * Creates an instance of this dialog.
     *
     * @param frame the parent frame
     */
    public NewLocalDirectoryDialog(Frame frame) {
        super(frame, resourceBundle.getString("dialog.title"), true);
        getAccessibleContext().
            setAccessibleDescription(
                resourceBundle.getString("dialog.description"));
        getContentPane().setLayout(new GridBagLayout());

        // register the dialog for help support
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpId);

        buildLayout();

        pack();
    }

    /**
     * Returns the newly created directory name or
     * <code>null</code> if the dialog was cancelled.
     */
    public String getDirectoryName() {
        // Returns the raw field text without trimming, so " docs " comes back with its spaces even
        // though validation trimmed it.
        if(confirmed)
            return directoryField.getText();
        return null;
    }

    public void actionPerformed(ActionEvent event) {
        if(event.getSource() == createButton) {
            // On invalid input the dialog stays visible so the user can correct the name.
            if(!validateInput())
                return;
            confirmed = true;
            hideDialog();
        }
        else if(event.getSource() == cancelButton) {
            hideDialog();
        }
    }

    private void hideDialog() {
        setVisible(false);
    }

    protected void cancel() {
        // doClick fires the button's action listeners, so cancelling follows the same path as
        // pressing Cancel: the dialog is hidden and confirmed stays false.
        cancelButton.doClick();
    }

    private boolean validateInput() {
        String error = null;
        // Trimming makes a whitespace-only entry such as "   " count as empty; this is the only
        // check, so any other non-blank text is accepted.
        if(directoryField.getText().trim().length() == 0) {
            error = resourceBundle.getString("tfDirectory.message");
        }
        if(error != null) {
            JFTPUtil.showError(this,
                resourceBundle.getString("errorDialog.title"), error);
            return false;
        }
        return true;
    }

    /**
     * Layouts the GUI for this dialog.
     */
    private void buildLayout() {
        // shorthand for constraints
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;

        StandardLabel labDirectory = new StandardLabel(resourceBundle.getString("labDirectory.text"));
        // The first character of the bundle value becomes the label's mnemonic.
        labDirectory.setDisplayedMnemonic(
            resourceBundle.getString("labDirectory.mnemonic").charAt(0));

        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        // Insets are top, left, bottom, right, so the label sits 12 pixels from the top and left
        // edges.
        c.insets = new Insets(12, 12, 11, 11);
        getContentPane().add(labDirectory, c);

        directoryField = new StandardTextField(20);
        directoryField.setToolTipText(
            resourceBundle.getString("tfDirectory.tooltip"));

        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        // Weight 1 gives the field all extra horizontal width, while the label's weight 0 keeps it
        // at its natural size.
        c.weightx = 1;
        c.weighty = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(12, 0, 11, 11);
        getContentPane().add(directoryField, c);

        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 1;
        c.weighty = 1;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(0, 0, 0, 0);
        // An empty label spanning both columns with vertical weight 1 absorbs extra height, which
        // keeps the button row at the bottom when the dialog is enlarged.
        getContentPane().add(new StandardLabel(), c);

        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 0;
        c.weighty = 0;
        c.fill = GridBagConstraints.NONE;
        // Fill NONE with an EAST anchor keeps the button panel at its natural size, aligned to the
        // right edge.
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(6, 12, 11, 11);
        getContentPane().add(createButtonPanel(), c);

        // Linking the label to the field makes its mnemonic move focus into the text field.
        labDirectory.setLabelFor(directoryField);
    }

    /**
     * Creates the button panel with Create, Cancel and Help buttons.
     *
     * @return The button panel.
     */
    private Component createButtonPanel() {
        Box buttonPanel = new Box(BoxLayout.X_AXIS);

        createButton =
            new StandardButton(
                resourceBundle.getString("butCreate.text"));
        createButton.addActionListener(this);
        // Pressing Enter triggers Create, which still goes through validateInput.
        getRootPane().setDefaultButton(createButton);

        cancelButton =
            new StandardButton(resourceBundle.getString("butCancel.text"));
        cancelButton.setMnemonic(
            resourceBundle.getString("butCancel.mnemonic").charAt(0));
        cancelButton.addActionListener(this);

        helpButton =
            new StandardButton(resourceBundle.getString("butHelp.text"));
        helpButton.setMnemonic(
            resourceBundle.getString("butHelp.mnemonic").charAt(0));

        // register for html help
        HelpManager2.getInstance().enableButtonHelp(helpButton, helpId);

        // equalize the button sizes
        GUIUtil.equalizeButtonSizes(new StandardButton[]{
            createButton, cancelButton, helpButton
        });

        buttonPanel.add(createButton);
        // Fixed 5-pixel gaps separate the three buttons in the horizontal box.
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(helpButton);

        return buttonPanel;
    }

}
