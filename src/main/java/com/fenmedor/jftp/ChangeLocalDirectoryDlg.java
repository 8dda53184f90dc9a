/*
 * Modal dialog that asks for a local directory path and hands it back to the caller. The
 * constructor lays out a label, a text field and a Change/Cancel/Help button row, then packs the
 * window; the caller shows it, which blocks because the dialog is modal, and reads getDirectory
 * afterwards. Change and Cancel report to actionPerformed: Change validates the field, sets the
 * confirmed flag and hides the dialog, while Cancel hides it with the flag left false, so
 * getDirectory yields null.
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
import javax.swing.JTextField;

import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.EscapeDialog;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

/**
 * Change Local Directory dialog box.
 *
 */
public class ChangeLocalDirectoryDlg extends EscapeDialog implements ActionListener {
   
   //////////////////////////////////////////////////////////////////////
   // Private Constants and Class Variables
   //////////////////////////////////////////////////////////////////////
   private static final String className = "com.fenmedor.jftp.ChangeLocalDirectoryDlg";
   /**
    * Loaded when the class initializes, using the default locale at that moment; every label,
    * tooltip and message below is looked up from it by key.
    */
   private static ResourceBundle bundle = JFTPUtil.getBundle(className);
   private static final String helpId = "local.changeDirectory";

   //////////////////////////////////////////////////////////////////////
   // Private Instance Variables
   //////////////////////////////////////////////////////////////////////
   private JTextField directoryField = null;
   private TextIconButton changeButton = null;
   private TextIconButton cancelButton = null;
   private TextIconButton helpButton = null;
   /**
    * Set only by a validated Change click; getDirectory returns the field text only when it is
    * true.
    */
   private boolean confirmed = false;
   
   public ChangeLocalDirectoryDlg(Frame owner) {
      // The third argument makes the dialog modal, so showing it blocks the caller until
      // hideDialog runs.
      super(owner, bundle.getString("dialog.title"), true);
      getAccessibleContext().setAccessibleDescription(bundle.getString("dialog.description"));
      getContentPane().setLayout(new GridBagLayout());
      HelpManager2.getInstance().enableKeyHelp(getRootPane(), helpId);
      // Components must exist before pack, which sizes the window from their preferred sizes.
      initComponents();
      pack();
   }
   
   /**
    * Return the directory, or null if user cancels the dialog.
    * @return the directory, or null if user cancels the dialog.
    */
   public String getDirectory() {
      if (confirmed) {
         // The text is returned as typed, untrimmed; validation only rejects text that is blank
         // after trimming.
         return directoryField.getText();
      }
      return null;
   }

   ////////////////////////////////////////////////////////////////////////////
   // Implementation of ActionListener interface.
   ////////////////////////////////////////////////////////////////////////////
   public void actionPerformed(ActionEvent evt) {
      // The help button registers no listener here, so only these two sources are handled by this
      // method.
      if (evt.getSource() == changeButton) {
         if (!validateInput()) {
            return;
         }
         // The flag is set before hiding so that when the blocked caller resumes, getDirectory
         // already sees the confirmation.
         confirmed = true;
         hideDialog();
      } else if (evt.getSource() == cancelButton) {
         hideDialog();
      }
   }
   
   protected void cancel() {
      // Goes through the Cancel button's action rather than hiding directly, so the same
      // actionPerformed path runs and confirmed stays false.
      cancelButton.doClick();
   }
   
   private void hideDialog() {
      setVisible(false);
   }

   private boolean validateInput() {
      String message = null;
      // Whitespace-only input counts as empty: "   " trims to length 0, the error is shown and the
      // dialog stays open.
      if (directoryField.getText().trim().length() == 0) {
         message = bundle.getString("tfDirectory.message");
      }
      if (message != null) {
         JFTPUtil.showError(this, bundle.getString("errorDialog.title"), message);
         return false;
      }
      return true;
   }

    private void initComponents() {
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.fill = constraints.HORIZONTAL;
      constraints.anchor = constraints.WEST;
      ExtendedLabel labDirectory = new ExtendedLabel(bundle.getString("labDirectory.text"));
      // The mnemonic string must be non-empty, as charAt(0) throws on an empty one.
      labDirectory.setDisplayedMnemonic(bundle.getString("labDirectory.mnemonic").charAt(0));
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      constraints.fill = constraints.HORIZONTAL;
      // Twelve-pixel margins on all sides; the field below uses a zero left inset because this
      // label already supplies the gap between them.
      constraints.insets = new Insets(12, 12, 12, 12);
      getContentPane().add(labDirectory, constraints);
      directoryField = new UndoTextField(20);
      directoryField.setToolTipText(bundle.getString("tfDirectory.tooltip"));
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.gridwidth = 1;
      constraints.gridheight = 1;
      // A horizontal weight of 1 lets the field take all extra width when the dialog grows, while
      // the label stays at its preferred width.
      constraints.weightx = 1.0;
      constraints.weighty = 0.0;
      constraints.fill = constraints.HORIZONTAL;
      constraints.insets = new Insets(12, 0, 12, 12);
      getContentPane().add(directoryField, constraints);
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.gridwidth = 2;
      constraints.gridheight = 1;
      constraints.weightx = 1.0;
      constraints.weighty = 1.0;
      constraints.fill = constraints.BOTH;
      constraints.insets = new Insets(0, 0, 0, 0);
      // An empty label spanning both columns with vertical weight 1 takes up extra height, keeping
      // the field row at the top and the buttons at the bottom.
      getContentPane().add(new ExtendedLabel(), constraints);
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.gridwidth = 2;
      constraints.gridheight = 1;
      constraints.weightx = 0.0;
      constraints.weighty = 0.0;
      // Anchored east with no fill, so the button row keeps its natural size and sits at the right
      // edge.
      constraints.anchor = constraints.EAST;
      constraints.fill = constraints.NONE;
      constraints.insets = new Insets(6, 12, 12, 12);
      getContentPane().add(createButtonPanel(), constraints);
      // Linking the label to the field makes the label's mnemonic move focus into the field.
      labDirectory.setLabelFor(directoryField);
   }

   private Component createButtonPanel() {
      Box panel = new Box(BoxLayout.X_AXIS);
      changeButton = new TextIconButton(bundle.getString("butChange.text"));
      changeButton.addActionListener(this);
      // Change is the root pane's default button, so pressing Enter triggers it; unlike the other
      // two it is given no mnemonic.
      getRootPane().setDefaultButton(changeButton);
      cancelButton = new TextIconButton(bundle.getString("butCancel.text"));
      cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").charAt(0));
      cancelButton.addActionListener(this);
      helpButton = new TextIconButton(bundle.getString("butHelp.text"));
      helpButton.setMnemonic(bundle.getString("butHelp.mnemonic").charAt(0));
      HelpManager2.getInstance().enableButtonHelp(helpButton, helpId);
      // Sizes are equalized after all three buttons exist and before they are added, so the row
      // shows buttons of one common size.
      ButtonUtils.equalizeButtonSizes(new TextIconButton[] { changeButton, cancelButton, helpButton });
      panel.add(changeButton);
      // Five-pixel fixed gaps separate the buttons in the horizontal box.
      panel.add(Box.createRigidArea(new Dimension(5, 0)));
      panel.add(cancelButton);
      panel.add(Box.createRigidArea(new Dimension(5, 0)));
      panel.add(helpButton);
      return panel;
   }
}
