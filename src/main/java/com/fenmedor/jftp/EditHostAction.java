/*
 * Opens a RemoteHostDialog on the remote host of the command currently selected in the owning
 * MainFrame. A command with no host gets a new one, seeded with the default passive mode and
 * default local and remote directories from the global preferences. The result is read right after
 * setVisible returns. A non-null result replaces the command's host; null leaves the command
 * unchanged.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class EditHostAction
    extends AbstractAction {
    private MainFrame owner = null;

    public EditHostAction(MainFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent evt) {
        Command command = owner.getSelectedCommand();
        // With no selected command the action does nothing and no dialog is created.
        if (command == null) {
            return;
        }
        RemoteHostDialog dialog = new RemoteHostDialog(owner);
        RemoteHost host = command.getRemoteHost();
        if (host == null) {
            host = new RemoteHost();
            host.setPassive(MainFrame.preferences.isPassive());
            host.setInitialLocalDirectory(MainFrame.preferences.getDefaultLocalDirectory());
            host.setInitialRemoteDirectory(MainFrame.preferences.getDefaultRemoteDirectory());
        }
        dialog.setHost(host);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        host = dialog.getHost();
        // The dialog is disposed after its result is taken, so getHost must be called first.
        dialog.dispose();
        if (host != null) {
            command.setRemoteHost(host);
        }
    }
}
