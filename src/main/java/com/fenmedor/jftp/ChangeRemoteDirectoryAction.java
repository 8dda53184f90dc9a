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
	Command file = mainWindow.getSelectedCommand();
	// Does nothing without a current command or while it is not connected.
	if (file == null || !file.isConnected()) {
	    return;
	}
	// New remote file
	NewRemoteFileDialog changeDirectoryDialog = new NewRemoteFileDialog(mainWindow);
	changeDirectoryDialog.setLocationRelativeTo(mainWindow);
	changeDirectoryDialog.setVisible(true);
	// Read after setVisible returns, so the dialog has to block until closed. null means no name
	// was given, and no file is created.
	String newFileName = changeDirectoryDialog.getFileName();
	changeDirectoryDialog.dispose();
	if (newFileName != null) {
	    file.createRemoteFile(newFileName);
	}
    }
}
