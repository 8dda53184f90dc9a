/*
 * Swing action that asks the user for a remote directory in a dialog and has the selected
 * connection change to it.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class RenameAction3 extends AbstractAction {

  private MainFrame frame = null;

  public RenameAction3(MainFrame f, String name, Icon icon) {

    super(name, icon);
    this.frame = f;
  }

  public void actionPerformed(ActionEvent e) {

    Command con = frame.getSelectedCommand();
    // Returns before any dialog is shown when no connection is selected or it is not connected.
    if (con == null || !con.isConnected()) return;

    ChangeRemoteDirectoryDlg d = new ChangeRemoteDirectoryDlg(frame);
    d.setLocationRelativeTo(frame);
    d.setVisible(true);
    String dir = d.getDirectory();
    d.dispose();

    if (dir != null) con.changeRemoteDirectory(dir);
  }
}
