/*
 * Renames a file on the remote host of the selected session, if that session is connected, by
 * asking for the old and new names in a dialog. The old name starts out as the session's remote
 * file name, or empty when there is none.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.fenmedor.ftp.RemoteFile;

/**
 * Renames a remote file through the RenameRemoteFileDlg.
 */
public class RenameAction2 extends AbstractAction {
    private MainFrame frame = null;

    public RenameAction2(MainFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent ae) {
        Command command = frame.getSelectedCommand();
        // Without a selected connected session the action does nothing.
        if (command == null || !command.isConnected()) {
            return;
        }
        RemoteFile file = command.getRemoteFile();
        RenameRemoteFileDlg dialog = new RenameRemoteFileDlg(frame, (file == null) ? "" : file.getName());
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        // Both names are read once setVisible returns; rename happens only when neither is null.
        String from = dialog.getFromName();
        String to = dialog.getToName();
        dialog.dispose();
        if (from != null && to != null) {
            command.renameRemoteFile(from, to);
        }
    }
}
