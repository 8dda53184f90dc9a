/*
 * Builds a fixed, non-floating horizontal tool bar from the Action fields held by the main frame.
 * Buttons are added in a set order, with 2-pixel struts between neighbours and separators
 * splitting the actions into groups. Every action goes through the overridden add, which turns off
 * focus painting on the created button.
 */
package com.fenmedor.jftp;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Main tool bar.
 */
public class MainToolBar extends JToolBar {
    private MainFrame frame = null;
    
    public MainToolBar(MainFrame f) {
        super(JToolBar.HORIZONTAL);
        setBorder(BorderFactory.createEtchedBorder());
        // The frame must be stored before addButtons runs, since that method reads its action
        // fields.
        this.frame = f;
        setFloatable(false);
        setRollover(true);
        addButtons();
    }
    
    /**
     * Returns a new 2-pixel margin on each side on every call, in place of insets taken from the
     * etched border.
     */
    public Insets getInsets() {
        return new Insets(2, 2, 2, 2);
    }
    
    private void addButtons() {
        add(frame.connectAction);
        add(Box.createHorizontalStrut(2));
        add(frame.disconnectAction);
        add(Box.createHorizontalStrut(2));
        add(frame.refreshAction);
        add(Box.createHorizontalStrut(2));
        add(frame.uploadAction);
        addSeparator();
        add(frame.downloadAction);
        add(Box.createHorizontalStrut(2));
        add(frame.deleteAction);
        add(Box.createHorizontalStrut(2));
        add(frame.renameAction);
        addSeparator();
        add(frame.parentDirectoryAction);
        add(Box.createHorizontalStrut(2));
        add(frame.homeDirectoryAction);
        add(Box.createHorizontalStrut(2));
        add(frame.changeDirectoryAction);
        add(Box.createHorizontalStrut(2));
        add(frame.changeLocalDirectoryAction);
        add(Box.createHorizontalStrut(2));
        add(frame.copyAction);
        addSeparator();
        add(frame.aboutAction);
        add(Box.createHorizontalStrut(2));
        add(frame.closeAction);
        add(Box.createHorizontalStrut(2));
        add(frame.helpAction);
        add(Box.createHorizontalStrut(2));
        add(frame.newDirectoryAction);
        add(Box.createHorizontalStrut(2));
        add(frame.exitAction);
    }
    
    public JButton add(Action action) {
        JButton button = super.add(action);
        // Keeps toolbar buttons from drawing a focus ring when clicked.
        button.setFocusPainted(false);
        return button;
    }
    
    protected JButton createActionComponent(Action action) {
        return super.createActionComponent(action);
    }
}
