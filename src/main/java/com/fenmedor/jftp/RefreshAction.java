/*
 * Swing action that, when triggered, asks the main frame given at construction to start a new
 * session.
 */
package com.fenmedor.jftp;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class RefreshAction extends AbstractAction {

  private MainFrame frame = null;

  public RefreshAction(MainFrame f, String name, Icon icon) {

    super(name, icon);
    this.frame = f;
  }

  public void actionPerformed(ActionEvent e) {

    frame.newSession();
  }
}
