/*
 * Collects the five preference panels into tabs above a right-aligned OK and Cancel row, and on OK
 * makes each panel store its values before writing MainFrame.preferences into MainFrame.configDir.
 * A refused number or a failed write shows an error and leaves the dialog open, so the user can
 * correct the value or try again. Cancel, and Escape through cancel(), only hide the dialog. Panel
 * order in the constructor sets tab order, while the store order in actionPerformed is separate
 * and matters on its own.
 */
package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JTabbedPane;

import com.fenmedor.gui.BaseDialog;
import com.fenmedor.gui.ButtonUtils;
import com.fenmedor.gui.TextIconButton;

/**
 * The preferences dialog: one tab for each preferences panel. OK stores the
 * values of the panels in the preferences and writes them into the
 * configuration directory; Cancel changes nothing.
 */
public class PreferencesDialog extends BaseDialog implements ActionListener {

    /**
     * Loaded once for the class; every label, title and error message of the dialog comes from
     * this bundle.
     */
    private static ResourceBundle bundle = JFTPUtil.getBundle("com.fenmedor.jftp.PreferencesDialog");

    private GeneralPrefsPanel generalPanel = new GeneralPrefsPanel();
    private ConnectionPrefsPanel connectionPanel = new ConnectionPrefsPanel();
    private TransferTypePrefsPanel transferTypePanel = new TransferTypePrefsPanel();
    private LocalePrefsPanel localePanel = new LocalePrefsPanel();
    private AppearancePrefsPanel appearancePanel = new AppearancePrefsPanel();
    /**
     * The button texts are read while fields initialize, so the bundle must already be loaded,
     * which the static field guarantees.
     */
    private TextIconButton okButton = new TextIconButton(bundle.getString("butOK.text"));
    private TextIconButton cancelButton = new TextIconButton(bundle.getString("butCancel.text"));

    public PreferencesDialog(Frame owner) {
        super(owner, bundle.getString("dialog.title"), true);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(bundle.getString("tabGeneral.text"), generalPanel);
        tabs.addTab(bundle.getString("tabConnection.text"), connectionPanel);
        tabs.addTab(bundle.getString("tabTransferTypes.text"), transferTypePanel);
        tabs.addTab(bundle.getString("tabLocale.text"), localePanel);
        tabs.addTab(bundle.getString("tabAppearance.text"), appearancePanel);
        // Only the first character of the bundle's mnemonic string is used, so that string must
        // not be empty.
        cancelButton.setMnemonic(bundle.getString("butCancel.mnemonic").charAt(0));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter anywhere in the dialog presses OK, which runs the same save path as a click.
        getRootPane().setDefaultButton(okButton);
        // Both buttons get one common size so the row doesn't change with the translated texts.
        ButtonUtils.equalizeButtonSizes(new TextIconButton[] { okButton, cancelButton });
        Box buttons = new Box(BoxLayout.X_AXIS);
        // Leaves 12 pixels on the sides and bottom and 6 above, between the tabs and the buttons.
        buttons.setBorder(BorderFactory.createEmptyBorder(6, 12, 12, 12));
        buttons.add(Box.createHorizontalGlue());
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(5, 0)));
        buttons.add(cancelButton);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    /**
     * OK saves the panels and the preferences file and closes the dialog;
     * Cancel only closes it.
     */
    public void actionPerformed(ActionEvent event) {
        // Cancel reaches only the final setVisible(false) below, so it stores nothing.
        if (event.getSource() == okButton) {
            try {
                // First, as its number fields are the only values that can be refused.
                connectionPanel.savePreferences();
                generalPanel.savePrefs();
                transferTypePanel.saveTransferTypes();
                localePanel.savePrefs();
                appearancePanel.savePreferences();
                // Writing the file comes last, after every panel has stored its values.
                MainFrame.preferences.save(MainFrame.configDir);
            } catch (NumberFormatException exception) {
                JFTPUtil.showError(this, bundle.getString("errorDialog.title"), bundle.getString("number.message"));
                // Returning here skips setVisible(false), so the dialog stays open on the error.
                return;
            } catch (IOException exception) {
                // The exception's own text is shown as the message, not a bundle string.
                JFTPUtil.showError(this, bundle.getString("errorDialog.title"), exception.toString());
                return;
            }
        }
        // The dialog is only hidden, not disposed, so the caller can still reach it.
        setVisible(false);
    }

    /**
     * Escape cancels the dialog as its Cancel button does.
     */
    protected void cancel() {
        // doClick sends the click through actionPerformed, so Escape goes down the same path as
        // Cancel.
        cancelButton.doClick();
    }
}
