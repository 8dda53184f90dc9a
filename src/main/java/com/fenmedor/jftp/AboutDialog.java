/*
 * Builds a modal dialog that fills one label from a localized text pattern with the program's
 * name, version, build date, author, e-mail and web site, and puts an OK button under it. Both OK
 * and Escape dispose the dialog, so each showing needs a new instance.
 */
package com.fenmedor.jftp;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import com.fenmedor.gui.StandardButton;
import com.fenmedor.gui.StandardDialog;
import com.fenmedor.gui.StandardLabel;

/**
 * Shows the name, version, build, author and web site of the program.
 */
public class AboutDialog extends StandardDialog implements ActionListener {

    private static ResourceBundle resourceBundle = JFTPUtil.getBundle("com.fenmedor.jftp.AboutDialog");

    public AboutDialog(MainFrame frame) {
        super(frame, resourceBundle.getString("dialog.title"), true);
        // Each value's array index is the argument number the labInfo.text pattern uses for it, so
        // AppInfo.APP_NAME fills {0} and AppInfo.WEBSITE_URL fills {5}.
        Object[] info = { AppInfo.APP_NAME, AppInfo.APP_VERSION, AppInfo.BUILD_DATE,
            AppInfo.AUTHOR_NAME, AppInfo.AUTHOR_EMAIL, AppInfo.WEBSITE_URL };
        StandardLabel label = new StandardLabel(MessageFormat.format(resourceBundle.getString("labInfo.text"), info));
        StandardButton okButton = new StandardButton(resourceBundle.getString("butOK.text"));
        okButton.addActionListener(this);
        // As the default button, OK is also clicked by Enter.
        getRootPane().setDefaultButton(okButton);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 11, 11));
        panel.add(label, BorderLayout.CENTER);
        panel.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(panel);
        pack();
    }

    public void actionPerformed(ActionEvent event) {
        dispose();
    }

    /**
     * Escape disposes at once instead of sending windowClosing as EscapeDialog does.
     */
    protected void cancel() {
        dispose();
    }
}
