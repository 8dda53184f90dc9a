package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action class that delegates the execution of the command to the
 * current active command.
 *
 * @see Command
 */
public class DelegatingAction2 extends AbstractAction {

    /**
     * The command is looked up on every event rather than cached, so the action always follows
     * whichever command is currently active.
     */
    private MainFrame owner = null;

    /**
     * Creates an instance.
     *
     * @param owner The owner main frame.
     * @param name The name of the action.
     * @param icon The icon for the action.
     */
    public DelegatingAction2(MainFrame owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    /**
     * Finds the currently active command and executes it if it is
     * currently enabled.
     *
     * @param event The action event that triggered this action.
     */
    public void actionPerformed(ActionEvent event) {

        // fetch active command
        Command cmd = owner.getSelectedCommand();

        // Without an active command, or when it is not connected, the event is ignored without notice.
        if(cmd != null && cmd.isConnected()) {
            cmd.deleteRemoteFiles();
        }
    }
}
