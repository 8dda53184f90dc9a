package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class MainWindowConditionalAction extends AbstractAction
{

    public MainWindowConditionalAction(MainFrame mainWindow, String name, Icon icon)
    {
        super(name, icon);
        this.mainWindow = null;
        this.mainWindow = mainWindow;
    }

    public void actionPerformed(ActionEvent e)
    {
        Command command = mainWindow.getSelectedCommand();
        // The command runs only when one exists and is connected. It then downloads the selected
        // remote files.
        if(command == null || !command.isConnected())
            return;
        else
            command.download();
    }

    private MainFrame mainWindow;
}
