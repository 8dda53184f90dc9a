package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * The action for a Command. It allows a command to get bound to a menu item.
 * <P>
 */
@SuppressWarnings("serial")
public class DelegatingAction extends AbstractAction {
    private MainFrame owner = null;

    /**
     * Constructor.
     * @param owner the object that supplies the command
     * @param text the menu item text
     * @param icon the menu item icon. if you don't want any icon then 
     * pass null.
     */
    public DelegatingAction(MainFrame owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    /**
     * Executes the owner's active command, if any. 
     * @param ae ignored.
     */
    public void actionPerformed(ActionEvent ae) {
        // The command is looked up on every invocation, so one action follows whichever command
        // the owner has active. If none is active, nothing happens.
        Command command = owner.getSelectedCommand();
        if (command == null) {
            return;
        }

        command.disconnect();
    }

}
