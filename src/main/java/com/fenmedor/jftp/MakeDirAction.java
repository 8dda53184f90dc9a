package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * This class provides the action performed when the user hits the Make Directory button from the MainFrame.
 */
public class MakeDirAction extends AbstractAction {

  /**
   * The main frame from which this action originated
   */
  private MainFrame frame = null;

  /**
   * Creates an action object which performs the action corresponding to the Make Directory button
   *
   * @param f    the instance of MainFrame from which this button originated
   * @param name the name of the button
   * @param icon the icon to use
   */
  public MakeDirAction(MainFrame f, String name, Icon icon) {

    super(name, icon);
    this.frame = f;
  }

  public void actionPerformed(ActionEvent e) {

    Command con = frame.getSelectedCommand();
    // Without a live connection the action does nothing.
    if (con == null || !con.isConnected()) return;

    NewRemoteDirectoryDialog d = new NewRemoteDirectoryDialog(frame);
    d.setLocationRelativeTo(frame);
    d.setVisible(true);
    // A null result means no directory was entered, and nothing is created.
    String dir = d.getDirectory();
    // The dialog is disposed only after its value has been read.
    d.dispose();

    if (dir != null) con.makeRemoteDirectory(dir);
  }
}
