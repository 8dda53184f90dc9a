/*
 * When triggered, asks the main frame for its selected command and starts that command's upload,
 * doing nothing unless a command is selected and connected.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Runs the frame's current command if it is enabled.
 */
public class CloseAction extends AbstractAction {
    private MainFrame frame = null;
    
    public CloseAction(MainFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }
    
    public void actionPerformed(ActionEvent ae) {
        Command command = frame.getSelectedCommand();
        // Both checks keep upload from running without a selected, connected command.
        if (command == null || !command.isConnected()) {
            return;
        }
        command.upload();
    }
}
