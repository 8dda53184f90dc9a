package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action that asks for the name of a new local directory and
 * creates it through the current command.
 */
public class ChangeDirectoryAction extends AbstractAction {

    /**
     * Main window
     */
    private MainFrame mainWindow = null;
    
    /**
     * Creates a new ChangeDirectoryAction
     * 
     * @param mainWindow main window
     */
    public ChangeDirectoryAction(MainFrame mainWindow, String name, Icon icon) {
        super(name, icon);
        this.mainWindow = mainWindow;
    }

    /**
     * Handles the action by displaying a dialog to enter the name
     * of the new local directory to create. If the user enters
     * a value, it creates the directory by calling the
     * createLocalDirectory() method on Command
     *
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        
        Command command = mainWindow.getSelectedCommand();
        // Without an active command nothing can create the directory, so no dialog is shown.
        if (command == null) return;

        com.fenmedor.jftp.NewLocalDirectoryDialog dialog 
            = new NewLocalDirectoryDialog(this.mainWindow);
        dialog.setLocationRelativeTo(this.mainWindow);
        dialog.setVisible(true);
        // This is read only after setVisible returns, so it relies on the dialog blocking until it
        // is closed.
        String newDirectory = dialog.getDirectoryName();
        
        dialog.dispose();
        // A null value means the user gave no name. The dialog is already disposed, and
        // createLocalDirectory is not called.
        if (newDirectory == null) return;
            
        command.createLocalDirectory(newDirectory);
    }
}
