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
import javax.swing.JTextField;

import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;
import com.fenmedor.gui.ButtonUtils;

/**
 * This class is displays a dialog to enter the 
 * remote directory to change into when viewing
 * a remote directory.
 */
public class ChangeRemoteDirectoryDlg extends BaseDialog implements ActionListener {

    /**
     * The class name doubles as the resource bundle base name.
     */
    private static final String className 
        = "com.fenmedor.jftp.ChangeRemoteDirectoryDlg";
    
    /**
     * Resource bundle
     */
    private static ResourceBundle bundle = JFTPUtil.getBundle(className);


    /**
     * Help id
     */
    private static final String helpId = "remote.changeDirectory";

    /**
     * Directory name entry field
     */
    private JTextField directoryField = null;
    
    /**
     * Change button
     */
    private TextIconButton changeButton = null;
    
    /**
     * Cancel button
     */
    private TextIconButton cancelButton = null;
    
    /**
     * Help button
     */
    private TextIconButton helpButton = null;

    /**
     * Did the user change the directory?
     */
    private boolean confirmed = false;
    
    /**
     * New instance of ChangeRemoteDirectoryDlg
     * 
     * @param frame parent frame
     */
    public ChangeRemoteDirectoryDlg(Frame frame) {
        // The final true makes the dialog modal, so the caller's setVisible(true) blocks until
        // hideDialog runs.
        super(frame, bundle.getString("dialog.title"), true);
        getAccessibleContext().setAccessibleDescription(
                bundle.getString("dialog.description"));

        getContentPane().setLayout(new GridBagLayout());
        // This binds the help key on the root pane to the same help topic as the Help button.
        HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpId);

        buildLayout();
        // pack runs after buildLayout, so the dialog is sized to fit the finished components.
        pack();
    }

    /**
     * Returns the directory name entered by the user
     * 
     * @return directory name, or null if the dialog was not confirmed
     */
    public String getDirectory() {
        // The text is returned untrimmed. Validation only ensured that it is not blank.
        if (confirmed) {
            return directoryField.getText();
        }
        return null;
    }
    
    /**
     * Handles action fired when the user clicks on 
     * the change or cancel button.
     * 
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {

        if (event.getSource() == changeButton) {
            // An invalid entry keeps the dialog open with confirmed still false.
            if (!validateDirectory()) {
                return;
            }
            // confirmed is set before hiding, so a caller resuming after setVisible sees the
            // value.
            confirmed = true;
            hideDialog();
        }
        else if (event.getSource() == cancelButton) {
            hideDialog();
        }
    }

    /**
     * Overrides the <code>pressCancel()</code> method of
     * the parent <code>BaseDialog</code> class by clicking
     * the cancel button.
     */
    protected void pressCancel() {
        // Routing through doClick sends the cancel through actionPerformed, so this path also
        // leaves confirmed false.
        cancelButton.doClick();
    } 
    
    /**
     * Hides the dialog.
     */
    private void hideDialog() {
        // The dialog is hidden, not disposed, so directoryField can still be read through
        // getDirectory afterwards.
        setVisible(false);
    }
    
    /**
     * Validates the directory entered by the user
     * 
     * @return true if the directory is valid
     */
    private boolean validateDirectory() {
        
        String message = null;
        
        // Whitespace-only input counts as empty.
        if (directoryField.getText().trim().length() == 0) {
            message = bundle.getString("tfDirectory.message");
        }
        if (message != null) {
            JFTPUtil.showError(this, 
                    bundle.getString("errorDialog.title"), 
                    message);
            return false;
        }
        return true;
    }
    
    /**
     * Builds the GUI of the dialog
     */
    private void buildLayout() {
        
        GridBagConstraints grid = new GridBagConstraints();
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.anchor = GridBagConstraints.WEST;
        
        // label and text field for entering the directory
        ExtendedLabel labDirectory 
            = new ExtendedLabel(bundle.getString("labDirectory.text"));
        labDirectory.setDisplayedMnemonic(
                bundle.getString("labDirectory.mnemonic").charAt(0));
        grid.gridx = 0;
        grid.gridy = 0;
        grid.gridwidth = 1;
        grid.gridheight = 1;
        grid.weightx = 0.0;
        grid.weighty = 0.0;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = new Insets(12, 12, 12, 12);
        getContentPane().add(labDirectory, grid);
        
        directoryField = new UndoTextField(20);
        directoryField.setToolTipText(bundle.getString("tfDirectory.tooltip"));
        grid.gridx = 1;
        grid.gridy = 0;
        grid.gridwidth = 1;
        grid.gridheight = 1;
        grid.weightx = 1.0;
        grid.weighty = 0.0;
        grid.fill = GridBagConstraints.HORIZONTAL;
        grid.insets = new Insets(12, 0, 12, 12);
        getContentPane().add(directoryField, grid);

        // add empty label
        grid.gridx = 0;
        // The filler row has zero insets and full weight, so it takes the extra space and pushes
        // the buttons to the bottom.
        grid.gridy = 1;
        grid.gridwidth = 2;
        grid.gridheight = 1;
        grid.weightx = 1.0;
        grid.weighty = 1.0;
        grid.fill = GridBagConstraints.BOTH;
        grid.insets = new Insets(0, 0, 0, 0);
        getContentPane().add(new ExtendedLabel(), grid);

        // Add the buttons
        grid.gridx = 0;
        grid.gridy = 2;
        grid.gridwidth = 2;
        grid.gridheight = 1;
        grid.weightx = 0.0;
        grid.weighty = 0.0;
        // With fill NONE and anchor EAST, the button panel keeps its preferred size and sits at
        // the right.
        grid.anchor = GridBagConstraints.EAST;
        grid.fill = GridBagConstraints.NONE;
        grid.insets = new Insets(6, 12, 12, 12);
        getContentPane().add(buildButtonPanel(), grid);
        
        // define relationships between components
        labDirectory.setLabelFor(directoryField);
    }
    
    /**
     * Builds the panel that contains the Change, Cancel and Help buttons.
     * 
     * @return panel contains Change, Cancel and Help buttons.
     */
    private Component buildButtonPanel() {

        // create Change, Cancel and help buttons
        Box panel = new Box(BoxLayout.X_AXIS);
        
        changeButton = new TextIconButton(bundle.getString("butChange.text"));
        changeButton.addActionListener(this);
        // Because Change is the default button, Enter triggers it and goes through the same
        // validation.
        getRootPane().setDefaultButton(changeButton);
        
        cancelButton = new TextIconButton(bundle.getString("butCancel.text"));
        cancelButton.setMnemonic(
                bundle.getString("butCancel.mnemonic").charAt(0));
        cancelButton.addActionListener(this);

        // Help clicks are handled by the help broker. This class never adds itself as a listener
        // to the Help button.
        helpButton = new TextIconButton(bundle.getString("butHelp.text"));
        helpButton.setMnemonic(
                bundle.getString("butHelp.mnemonic").charAt(0));
        com.fenmedor.jftp.HelpManager2.getInstance()
                .enableButtonHelp(helpButton, ChangeRemoteDirectoryDlg.helpId);

        // make all three buttons same size
        ButtonUtils.equalizeButtonSizes(
                new TextIconButton[] {
                    changeButton, cancelButton, helpButton });
        
        // add the buttons to panel with a separating space
        panel.add(changeButton);
        // A fixed 5-pixel gap separates the buttons.
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(cancelButton);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(helpButton);
        
        return panel;
    }
}
