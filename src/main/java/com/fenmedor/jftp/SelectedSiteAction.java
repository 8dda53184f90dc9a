package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action class to execute the current command when it
 * is available. 
 * 
 */
public class SelectedSiteAction extends AbstractAction { 

    private MainFrame mainWindow = null;
    
    /**
     * Creates a new <code>SelectedSiteAction</code> instance.
     * 
     * @param mainWindow <code>MainFrame</code> instance
     * @param viewName name of the action
     * @param icon icon for action
     */
    public SelectedSiteAction(MainFrame mainWindow, String viewName, 
            Icon icon) {
        super(viewName, icon);
        this.mainWindow = mainWindow;
    }
    
    /**
     * Executes the current command if it is available.
     */
    public void actionPerformed(ActionEvent e) {
        Command command = mainWindow.getSelectedCommand();
        // A missing or unavailable command is ignored with no feedback.
        if (command == null || !command.isConnected()) return;
        // The command runs without arguments, unlike InputPromptAction, which passes the user's
        // input.
        command.abort();
    }
    
}
