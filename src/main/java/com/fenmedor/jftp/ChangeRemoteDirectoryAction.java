package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ChangeRemoteDirectoryAction
    extends AbstractAction {

    private MainFrame mainWindow = null;

    public ChangeRemoteDirectoryAction(MainFrame mainWindow, String actionName, Icon icon) {
	super(actionName, icon);
	this.mainWindow = mainWindow;
    }

    /**
     * Perform action.
     */
    public void actionPerformed(ActionEvent event) {
	Command command = mainWindow.getSelectedCommand();
	// Does nothing without a current command or while it is not connected.
	if (command == null || !command.isConnected()) {
	    return;
	}
	// New remote file
	NewRemoteFileDialog dialog = new NewRemoteFileDialog(mainWindow);
	dialog.setLocationRelativeTo(mainWindow);
	dialog.setVisible(true);
	// Read after setVisible returns, so the dialog has to block until closed. null means no name
	// was given, and no file is created.
	String newFileName = dialog.getFileName();
	dialog.dispose();
	if (newFileName != null) {
	    command.createRemoteFile(newFileName);
	}
    }
}
