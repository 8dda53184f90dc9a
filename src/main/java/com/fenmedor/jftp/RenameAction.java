/*
 * Takes the selected command's local file name as the default, lets the user edit it in a rename
 * dialog, then passes the dialog's names to the command's rename.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Renames file.
 */
public class RenameAction extends AbstractAction {
    private MainFrame frame = null;
    
    public RenameAction(MainFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }
    
    public void actionPerformed(ActionEvent ae) {
        Command command = frame.getSelectedCommand();
        if (command == null) {
            return;
        }
        // Stays empty when the command has no local file.
        String from = "";
        String to = "";
        LocalFile lf = command.getLocalFile();
        if (lf != null) {
            from = lf.getName();
        }
        RenameLocalFileDialog dialog =
            new RenameLocalFileDialog(frame, from);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
        from = dialog.getFrom();
        to = dialog.getTo();
        dialog.dispose();
        // Only both names null stops here; a single null still reaches rename.
        if (from == null && to == null) {
            return;
        }
        command.rename(from, to);
    }
}
