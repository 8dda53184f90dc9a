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
        Command command = mainWindow.getActiveCommand();
        // The command runs only when one exists and reports itself active. It then calls
        // executeWhenActive, not execute.
        if(command == null || !command.isActive())
            return;
        else
            command.executeWhenActive();
    }

    private MainFrame mainWindow;
}
