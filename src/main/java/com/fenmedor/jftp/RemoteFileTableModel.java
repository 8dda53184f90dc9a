package com.fenmedor.jftp;

import com.fenmedor.ftp.RemoteFile;

import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the remote files.
 */ 
public class RemoteFileTableModel extends AbstractTableModel {

    private final static String BUNDLE_NAME = 
      "com.fenmedor.jftp.RemoteFileTableModel";
    private final static ResourceBundle BUNDLE =
      JFTPUtil.getBundle(BUNDLE_NAME);
    private final static String COLUMN_NAMES[] = {
      BUNDLE.getString("label.name"),
      BUNDLE.getString("label.type"),
      BUNDLE.getString("label.size"),
      BUNDLE.getString("label.lastModified"),
      BUNDLE.getString("label.attributes")
    };

    private RemoteFile files[] = null;

    /**
     * Constructor.
     */
    public RemoteFileTableModel() {
        this (new RemoteFile[0]);
    }

    /**
     * Constructor.
     */
    public RemoteFileTableModel(RemoteFile files[]) {
        setFiles(files);
    }

    /**
     * Set files.
     * @param files Files.
     */
    public void setFiles(RemoteFile files[]) {
        // A null array becomes empty, so getRowCount and getValueAt never see null.
        if (files == null) {
            files = new RemoteFile[0];
        }
        // The array is kept as given, not copied; later changes to it show only after another
        // table event.
        this.files = files;
        fireTableDataChanged();
    }

    /**
     * Return files.
     * @return Files.
     */
    public RemoteFile [] getFiles() {
        return files;
    }

    /**
     * Return file at given index.
     * @param index Index of the file.
     * @return File.
     */
    public RemoteFile getFile(int index) {
        // The index is not checked; it must be below getRowCount().
        return files[index];
    }

    // ---------------- TableModel Interface ------------------

    /**
     * @return Number of rows.
     */
    public int getRowCount() {
        return files.length;
    }

    /**
     * @return Number of columns.
     */
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    /**
     * @param column Column index.
     * @return Column name.
     */
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    /**
     * @param row Row index.
     * @param column Column index.
     * @return Value at cell.
     */
    public Object getValueAt(int row, int column) {
        // Column 0 hands over the RemoteFile itself, matching the RemoteFile class returned by
        // getColumnClass. Any column above 3 gives attributes.
        if (column == 0) {
            return files[row];
        }
        else if (column == 1) {
            return files[row].getType();
        }
        else if (column == 2) {
            // Boxed as Long to match the Long column class, so the table picks a numeric renderer.
            return new Long(files[row].getSize());
        }
        else if (column == 3) {
            return new Date(files[row].getLastModified());
        }
        else {
            return files[row].getAttributes();
        }
    }

    /**
     * Return class for given column.
     * @param column Column index.
     * @return Class of the column.
     */
    public Class getColumnClass(int column) {
        // Columns 1 and 4 report Object.
        Class clazz;
        if (column == 0) {
            clazz = RemoteFile.class;
        }
        else if (column == 2) {
            clazz = Long.class;
        }
        else if (column == 3) {
            clazz = Date.class;
        }
        else {
            clazz = Object.class;
        }
        return clazz;
    }
}
