/*
 * Builds a menu bar of seven menus, placed left to right in the order they are added, each one
 * constructed with the owning MainFrame.
 */
package com.fenmedor.jftp;

import javax.swing.JMenuBar;

public class MainMenuBar extends JMenuBar {
    
    private MainFrame owner = null;
    
    public MainMenuBar(MainFrame owner) {
        this.owner = owner;
        add(new ActionMenu(owner));
        
        add(new LocalSystemMenu(owner));
        add(new RemoteSystemMenu(owner));
        
        add(new ViewMenu(owner));
        add(new ToolsMenu(owner));
        add(new WindowMenu(owner));    
        add(new HelpMenu(owner));
    }    
}
