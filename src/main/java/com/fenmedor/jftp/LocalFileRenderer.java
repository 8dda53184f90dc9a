/*
 * Draws a LocalFile cell as its name with the look and feel's folder or file icon.
 */
package com.fenmedor.jftp;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;

import com.fenmedor.gui.TableCellLabel;

/**
 * Renders a LocalFile as its name with a folder or file icon.
 */
public class LocalFileRenderer extends TableCellLabel {

    public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {
        // The base label applies the cell state first, and then the text and icon are replaced.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        LocalFile file = (LocalFile) value;
        setText(file.getName());
        setIcon(UIManager.getIcon(file.isDirectory() ? "FileView.directoryIcon" : "FileView.fileIcon"));
        return this;
    }
}
