/*
 * Draws each list entry as a label showing a Locale's display name, and paints the list's
 * selection or normal colours itself; a null entry shows empty text.
 */
package com.fenmedor.jftp;

import java.awt.Component;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class LocaleCellRenderer extends JLabel implements ListCellRenderer {

  public LocaleCellRenderer() {

    // Opaque so that the background set for each cell is actually painted.
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList jList, Object obj, int i, boolean isSelected, boolean cellHasFocus) {

    if (obj == null) {
      setText("");
    } else {
      Locale l = (Locale) obj;
      setText(l.getDisplayName());
    }

    setBackground(isSelected ? jList.getSelectionBackground() : jList.getBackground());
    setForeground(isSelected ? jList.getSelectionForeground() : jList.getForeground());
    return this;
  }
}
