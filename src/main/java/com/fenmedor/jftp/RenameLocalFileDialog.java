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

import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.StandardDialog;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

/**
 * This class displays a dialog which allows user to enter
 * new local file name. The user would be displayed Rename, Cancel,
 * and Help buttons.
 *
 */
public class RenameLocalFileDialog
    extends StandardDialog
    implements ActionListener {
    
    // resources    
    private static final String bundleName = "com.fenmedor.jftp.RenameLocalFileDlg";
    /**
     * Every key read below must exist in this bundle, because getString throws for a missing key.
     */
    private static final ResourceBundle bundle
        = JFTPUtil.getBundle(bundleName);
    
    // help Id
    private static final String helpId = "local.rename";
        
    // components
    private UndoTextField fromField = null;
    private UndoTextField toField = null;
    private TextIconButton renameButton = null;
    private TextIconButton cancelButton = null;
    private TextIconButton helpButton = null;

    /**
     * layoutFields reads this to prefill the from field.
     */
    private String initialFrom = null;
    // confirmed or not
    private boolean confirmed = false;
    
    /** 
     * Creates a new <code>RenameLocalFileDialog</code> instance.
     */
    public RenameLocalFileDialog(Frame owner, String initialFrom) {
        // The dialog is modal, so the caller blocks until hideDialog runs and then reads getFrom
        // and getTo.
        super(owner, bundle.getString("dialog.title"), true);
        // set accessible description
        getAccessibleContext().setAccessibleDescription(
                bundle.getString("dialog.description"));
        
        // This must be assigned before layoutFields runs, because layoutFields copies it into
        // fromField.
        this.initialFrom = initialFrom;
        
        getContentPane().setLayout(new GridBagLayout());
        
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpId);

        layoutFields();
        pack();
    }

    /**
     * This method is invoked automatically by AWT when the dialog
     * has been displayed.
     */
    public void windowOpened(WindowEvent e) {
        // When the from field is already filled, focus moves to the to field so the user can type
        // the new name straight away.
        if (fromField.getText().trim().length() > 0) {
            toField.requestFocus();
        }
    }
            
    /**
     * This method deals with event handling.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == renameButton) {
            // Invalid input keeps the dialog open and leaves confirmed false.
            if (!validateInput()) return;
            confirmed = true;
            hideDialog();
        } else if (e.getSource() == cancelButton) {
            hideDialog();
        }
    }
    
    /**
     * Cancels the dialog as if the cancel button was clicked.
     */
    protected void cancel() {
        // Going through doClick sends the cancel through actionPerformed, the same path as a click
        // on Cancel.
        cancelButton.doClick();
    }
    
    /**
     * Hides the dialog.
     */
    private void hideDialog() {
        setVisible(false);
    }
    
    /**
     * This method returns entered from. If user canceled the dialog
     * this method returns null.
     */
    public String getFrom() {
        // This returns the field's current, untrimmed text, which the user may have edited away
        // from initialFrom.
        if (confirmed)
            return fromField.getText();
        else
            return null;
    }
    
    /**
     * This method returns entered to. If user canceled the dialog
     * this method returns null.
     */
    public String getTo() {
        if (confirmed)
            return toField.getText();
        else
            return null;
    }
    
    // This method validates user input.
    private boolean validateInput() {
        String errorMsg = null;
        // From is checked before to, and only the first empty field's message is shown.
        if (fromField.getText().trim().length() == 0)
            errorMsg = bundle.getString("tfFrom.message");
        else if (toField.getText().trim().length() == 0) 
            errorMsg = bundle.getString("tfTo.message");
        if (errorMsg == null) return true;
        JFTPUtil.showError(this,
                bundle.getString("errorDialog.title"), errorMsg);
        return false;
    }
    
    /**
     * Lays out components in dialog
     */
    private void layoutFields() {
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.NORTHWEST;
        
        // From label
        ExtendedLabel lab = new ExtendedLabel(bundle.getString("labFrom.text"));
        lab.setDisplayedMnemonic(bundle.getString("labFrom.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 0;
        c.insets = new Insets(12, 12, 12, 12);
        getContentPane().add(lab, c);
        
        // from field
        fromField = new UndoTextField(20);
        fromField.setToolTipText(bundle.getString("tfFrom.tooltip"));
        fromField.setText(initialFrom);
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weightx = .5;
        c.insets = new Insets(12, 0, 11, 11);
        getContentPane().add(fromField, c);
        
        // To label
        ExtendedLabel toLab = new ExtendedLabel(bundle.getString("labTo.text"));
        toLab.setDisplayedMnemonic(bundle.getString("labTo.mnemonic").charAt(0));
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.weightx = 0;
        // The top inset is 0 because the row above already supplies the gap with its bottom inset.
        c.insets = new Insets(0, 12, 12, 12);
        getContentPane().add(toLab, c);
        
        // To field
        toField = new UndoTextField(20);
        toField.setToolTipText(bundle.getString("tfTo.tooltip"));
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 2;
        c.weightx = .5;
        c.insets = new Insets(0, 0, 11, 11);
        getContentPane().add(toField, c);
        
        // Panel for rename, cancel and help buttons
        // All buttons
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 3;
        c.weightx = 0.5;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(6, 12, 11, 11);
        getContentPane().add(createButtonPanel(), c);
        
        // set label for
        lab.setLabelFor(fromField);
        // Linking each label to its field lets the label's mnemonic move focus to that field.
        toLab.setLabelFor(toField);
    }
    
    /**
     * This method creates a button panel.
     */
    private Component createButtonPanel() {
        Box box = new Box(BoxLayout.X_AXIS);
        
        // rename
        renameButton = new TextIconButton(bundle.getString("butRename.text"));
        // Rename is the default button, so Enter triggers it and runs validation.
        renameButton.addActionListener(this);
        // as well as default button
        getRootPane().setDefaultButton(renameButton);
        
        // cancel
        cancelButton = new TextIconButton(bundle.getString("butCancel.text"));
        cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").charAt(0));
        cancelButton.addActionListener(this);
        
        // Help
        helpButton = new TextIconButton(bundle.getString("butHelp.text"));
        helpButton.setMnemonic(bundle.getString("butHelp.mnemonic").charAt(0));
        HelpManager2.getInstance().enableButtonHelp(helpButton, helpId);
        
        // Sizes are equalized after all three buttons have their final texts.
        ButtonUtils.equalizeButtonSizes(new TextIconButton[] 
            {renameButton, cancelButton, helpButton});
        
        // add buttons to box
        box.add(renameButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(cancelButton);
        box.add(Box.createRigidArea(new Dimension(5, 0)));
        box.add(helpButton);
        return box;
    }
        
}
