package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Action that asks for a local directory and passes it to the
 * current command.
 */
public class NewFolderAction extends AbstractAction {

    /**
     * Main window
     */
    private MainFrame mainWindow = null;
    
    /**
     * Creates a new NewFolderAction
     * 
     * @param mainWindow Main window
     */
    public NewFolderAction(MainFrame mainWindow, String name, Icon icon) {
        super(name, icon);
        this.mainWindow = mainWindow;
    }

    /**
     * Handles the action by displaying a ChangeLocalDirectoryDlg. If the
     * user enters a value, it is passed to changeLocalDirectory() of the
     * current Command.
     *
     * @param event ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        
        Command command = mainWindow.getSelectedCommand();
        // Without an active command there is nowhere to apply a directory, so no dialog is shown.
        if (command == null) return;
        
        com.fenmedor.jftp.ChangeLocalDirectoryDlg dialog 
            = new ChangeLocalDirectoryDlg(this.mainWindow);
        dialog.setLocationRelativeTo(this.mainWindow);
        dialog.setVisible(true);
        // The value is read right after setVisible returns. This relies on setVisible blocking
        // until the dialog is closed.
        String directory = dialog.getDirectory();
        
        dialog.dispose();
        // A null value means no directory was confirmed. The dialog is disposed before this check,
        // so it is released on both paths.
        if (directory == null) return;

        command.changeLocalDirectory(directory);
        
    }

}
