/*
 * Asks for one line of text and reports whether it was confirmed. Both buttons end in
 * actionPerformed, which records whether OK was the source and hides the dialog. getInput then
 * returns the field's text only if it was confirmed.
 */
package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.fenmedor.gui.StandardButton;
import com.fenmedor.gui.StandardDialog;
import com.fenmedor.gui.StandardLabel;
import com.fenmedor.gui.StandardTextField;

/**
 * A modal dialog that asks for one line of text.
 */
public class InputDialog extends StandardDialog implements ActionListener {

    private static ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.InputDialog");

    private StandardTextField inputField = new StandardTextField(25);
    private StandardButton okButton = new StandardButton(resourceBundle.getString("butOK.text"));
    private StandardButton cancelButton = new StandardButton(resourceBundle.getString("butCancel.text"));
    /**
     * Keeps its last value across showings, and stays false if the dialog is hidden without a
     * button.
     */
    private boolean confirmed = false;

    public InputDialog(MainFrame frame) {
        super(frame, resourceBundle.getString("dialog.title"), true);
        StandardLabel label = new StandardLabel(resourceBundle.getString("labInput.text"));
        label.setLabelFor(inputField);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter in the field presses OK, so it counts as confirming.
        getRootPane().setDefaultButton(okButton);
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 11, 11));
        panel.add(label, BorderLayout.NORTH);
        panel.add(inputField, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(panel);
        pack();
    }

    /**
     * @return the text entered, or null when the dialog was cancelled
     */
    public String getInput() {
        return confirmed ? inputField.getText() : null;
    }

    public void actionPerformed(ActionEvent event) {
        // Any source other than okButton, cancel included, counts as not confirmed.
        confirmed = (event.getSource() == okButton);
        setVisible(false);
    }

    protected void cancel() {
        // Clicking the button rather than hiding directly sends the cancel through
        // actionPerformed, which clears confirmed.
        cancelButton.doClick();
    }
}
