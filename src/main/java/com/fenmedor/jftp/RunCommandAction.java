/*
 * A Swing action that, when fired, asks the main frame for its selected Command and calls
 * reconnect on it.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * This class encapsulates action associated with running a command.
 *
 * @see Command
 */
public class RunCommandAction extends AbstractAction {
    private MainFrame frame = null;

    public RunCommandAction(MainFrame frame, String name, Icon icon) {
        super(name, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent event) {
        Command command = this.frame.getSelectedCommand();
        // With nothing selected the action does nothing.
        if (command == null) {
            return;
        }
        command.reconnect();
    }
}
