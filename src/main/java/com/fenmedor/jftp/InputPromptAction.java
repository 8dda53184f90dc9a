package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action class to prompt input from user before executing
 * a command. 
 * 
 */
public class InputPromptAction extends AbstractAction {

    private MainFrame mainWindow = null;
    
    /**
     * Creates a new <code>InputPromptAction</code> instance.
     * 
     * @param mainWindow <code>MainFrame</code> instance
     * @param viewName name of the action
     * @param icon icon for action
     */
    public InputPromptAction(MainFrame mainWindow, String viewName, 
                Icon icon) {
        super(viewName, icon);
        this.mainWindow = mainWindow;
    }
    
    /**
     * Displays a dialog to prompt input from user and executes
     * a command.
     */
    public void actionPerformed(ActionEvent e) {
        Command command = mainWindow.getSelectedCommand();
        // With no current command the action does nothing and no dialog is shown.
        if (command == null) return;
        InputDialog dialog = new InputDialog(mainWindow);
        dialog.setLocationRelativeTo(mainWindow);
        dialog.setVisible(true);
        String str = dialog.getInput();
        dialog.dispose();
        // An empty string is not filtered here and is still passed to createLocalFile.
        if (str != null) // possible when user selects cancel button
            command.createLocalFile(str);
    }
    
}
