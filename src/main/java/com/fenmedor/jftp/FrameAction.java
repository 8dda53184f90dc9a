package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * An action that hands its action command to the main window, which does
 * the work for the selected session.
 */
public class FrameAction extends AbstractAction {
    private MainFrame frame = null;

    public FrameAction(MainFrame frame, String text, Icon icon) {
        super(text, icon);
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent ae) {
        frame.actionPerformed(ae);
    }
}
