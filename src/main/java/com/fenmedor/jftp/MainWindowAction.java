/*
 * A Swing action bound to the main window. When fired, it asks MainFrame for the selected Command
 * and, if there is one, has it delete local files; otherwise it does nothing.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class MainWindowAction extends AbstractAction
{

    public MainWindowAction(MainFrame mainWindow, String name, Icon icon)
    {
        super(name, icon);
        this.mainWindow = null;
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent event)
    {
        Command command = mainWindow.getSelectedCommand();
        if (command == null)
            return;
        else
            command.deleteLocalFiles();
    }

    private MainFrame mainWindow;
}
