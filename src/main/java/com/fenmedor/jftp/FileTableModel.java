package com.fenmedor.jftp;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * The model of the local file table: name, type, size and date columns, in
 * the order of the sort types of LocalFileComparator.
 */
public class FileTableModel extends AbstractTableModel {

    private final static ResourceBundle BUNDLE =
      JFTPUtil.getBundle("com.fenmedor.jftp.FileTableModel");

    private final static String COLUMN_NAMES[] = {
      BUNDLE.getString("label.name"),
      BUNDLE.getString("label.type"),
      BUNDLE.getString("label.size"),
      BUNDLE.getString("label.lastModified")
    };

    private final static Class COLUMN_CLASSES[] = {
      LocalFile.class, String.class, Long.class, Date.class
    };

    private LocalFile files[] = new LocalFile[0];

    /**
     * Set files. The array is kept as given, so sorting it in place and
     * setting it again shows the new order.
     * @param files Files.
     */
    public void setFiles(LocalFile files[]) {
        this.files = files;
        fireTableDataChanged();
    }

    /**
     * @return the array the table shows.
     */
    public LocalFile[] getFiles() {
        return files;
    }

    public LocalFile getFileAt(int row) {
        return files[row];
    }

    public int getRowCount() {
        return files.length;
    }

    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    public Class getColumnClass(int column) {
        return COLUMN_CLASSES[column];
    }

    public Object getValueAt(int row, int column) {
        if (column == 0) {
            return files[row];
        } else if (column == 1) {
            return files[row].getType();
        } else if (column == 2) {
            return new Long(files[row].getLength());
        }
        return new Date(files[row].getLastModified());
    }
}
