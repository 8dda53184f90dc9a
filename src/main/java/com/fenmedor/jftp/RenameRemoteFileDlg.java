package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;

import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

/**
 * This class lets users perform the following functions:
 * <p><code><pre>
 * o Remote rename</code></pre>
 * <p>The is responsible for handling events relative to the rename dialog.
 * <p>This dialog is modal.
 */
public class RenameRemoteFileDlg extends BaseDialog
  implements ActionListener {
    
    private static final String BUNDLE_NAME =
      "com.fenmedor.jftp.RenameRemoteFileDlg";
    private static final ResourceBundle
      BUNDLE = JFTPUtil.getBundle(BUNDLE_NAME);
      
    private static final String HELP_ID = "remote.rename";
    
    // Widget attributes
    private UndoTextField fromField = null;
    private UndoTextField toField = null;
    private TextIconButton renameButton = null;
    private TextIconButton cancelButton = null;
    private TextIconButton helpButton = null;
    private String originalName = null;
    
    // Instance attributes
    private boolean confirmed = false;
    
    /**
     * Public constructor requiring the parent frame to attach the
     * modal dialog to and the current name of the remote file.
     */
    public RenameRemoteFileDlg (Frame frame, String originalName) {
        // The true argument makes the dialog modal. The caller stays blocked in setVisible(true)
        // until close() hides it.
        super(frame, BUNDLE.getString("dialog.title"), true);
        getAccessibleContext().setAccessibleDescription(
          BUNDLE.getString("dialog.description"));
        // Must be set before buildLayout, which copies it into the From field.
        this.originalName = originalName;
        getContentPane().setLayout(new GridBagLayout());

        // Help
        HelpManager2.getInstance().enableKeyHelp(
          this.getRootPane(), HELP_ID);
          
        buildLayout();
        // Sizes the dialog after all components are added.
        pack();
    }
    
    public void actionPerformed(ActionEvent evt) {
        // confirmed is set only when both fields hold non-blank text.
        if (evt.getSource() == renameButton) {
            if ( validateInput() == true) {
                confirmed = true;
                close();
            }
        }
        else if (evt.getSource() == cancelButton) {
            close();
        }
    }
    
    private void close() {
        // Hides without disposing, so the fields can still be read through the getters after the
        // dialog closes.
        setVisible(false);
    }
    
    /* 
     * Returns the text of the field only when the user pushed the Rename
     * button and the input was valid. Otherwise, it returns <b>null</b>.
     */
    public String getFromName() {
        // Returns null when the dialog was cancelled or closed without Rename. The text is not
        // trimmed.
        if(confirmed == true) {
            return fromField.getText();
        }
        else {
            return null;
        }
    }
    
    /* 
     * Returns the text of the field only when the user pushed the Rename
     * button and the input was valid. Otherwise, it returns <b>null</b>.
     */
    public String getToName() {
        if(confirmed == true) {
            return toField.getText();
        }
        else {
            return null;
        }
    }

    public void windowOpened(WindowEvent evt) {
        // When the From field is prefilled, focus goes straight to the To field.
        if (fromField.getText().trim().length() > 0) {
            toField.requestFocus();
        }
    }

    // ------------------------- private methods ----------------------------
    /**
     * Validate the input before the modal dialog is closed
     * @return <b>true</b> if content of the text field is valid.
     * Returns <b>false</b> if the content is null or blank.
     */ 
    private boolean validateInput() {
        String msg = null;
        // Blank means empty after trimming. The getters still return the untrimmed text.
        if (fromField.getText().trim().length() == 0) {
            msg = BUNDLE.getString("tfFrom.message");
        }
        else if (toField.getText().trim().length() == 0) {
            msg = BUNDLE.getString("tfTo.message");
        }
        // From is checked first, so only one message is shown even when both fields are blank.
        if (msg == null) {
            return true;
        }
        JFTPUtil.showError(
          this,
          BUNDLE.getString("errorDialog.title"),
          msg);
        return false;
    }

    /**
     *  Create the layout of the modal dialog.
     */
    private void buildLayout() {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;

        // -----------------------  'From' text field -----------------------
        ExtendedLabel labFrom =
          new ExtendedLabel (BUNDLE.getString("labFrom.text"));
        labFrom.setDisplayedMnemonic(
          BUNDLE.getString("labFrom.mnemonic").charAt(0));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        getContentPane().add(labFrom, gridBagConstraints);

        fromField = new UndoTextField(20);
        fromField.setToolTipText (
          BUNDLE.getString("tfFrom.tooltip"));
        fromField.setText(originalName);
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(12,0,11,11);
        getContentPane().add(fromField, gridBagConstraints);

        // ----------------------- 'To' text field ------------------------
        ExtendedLabel labTo =
          new ExtendedLabel (BUNDLE.getString("labTo.text"));
        labTo.setDisplayedMnemonic(
          BUNDLE.getString("labTo.mnemonic").charAt(0));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.insets = new Insets(0,12,12,12);
        getContentPane().add(labTo, gridBagConstraints);

        toField = new UndoTextField(20);
        toField.setToolTipText(BUNDLE.getString("tfTo.tooltip"));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0,0,11,11);
        getContentPane().add(toField, gridBagConstraints);

        // Add the Rename, Cancel and Help buttons
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.weightx = 0.5;
        // With no fill, the button row keeps its natural size and is pushed to the right edge.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(6, 12, 11, 11);
        getContentPane().add(createButtonPanel(), gridBagConstraints);
        
        // Labels
        labFrom.setLabelFor(fromField);
        labTo.setLabelFor(toField);
    }

    /**
     * Create Rename, Cancel and Help button panel.
     */
    private Component createButtonPanel() {
        Box box = new Box(BoxLayout.X_AXIS);

        renameButton = new TextIconButton (BUNDLE.getString("butRename.text")); 
        renameButton.addActionListener(this);
        // Enter triggers Rename, which still goes through validateInput.
        getRootPane().setDefaultButton(renameButton);

        cancelButton = new TextIconButton (BUNDLE.getString("butCancel.text")); 
        cancelButton.setMnemonic(BUNDLE.getString("butCancel.mnemonic").charAt(0));
        cancelButton.addActionListener(this);

        helpButton = new TextIconButton(BUNDLE.getString("butHelp.text"));
        helpButton.setMnemonic(BUNDLE.getString("butHelp.mnemonic").charAt(0));
        HelpManager2.getInstance().enableButtonHelp(helpButton, HELP_ID);

        // The sizes are equalized before the buttons are added to the box.
        ButtonUtils.equalizeButtonSizes (
          new TextIconButton[] { renameButton, cancelButton, helpButton });

        box.add(renameButton);
        box.add(Box.createRigidArea (new Dimension(5, 0)));
        box.add(cancelButton);
        box.add(Box.createRigidArea (new Dimension(5, 0)));
        box.add(helpButton);
        return box;
    }
}
