package com.fenmedor.gui;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Locale;

import javax.swing.JTable;

/**
 * This class renders the java.util.Date cell using the default
 * DateFormat for the current locale.
 * <P>
 * Example code:
 * <PRE>
 * HeaderRendererTable table = new HeaderRendererTable();
 * table.getColumnModel().getColumn(n).setCellRenderer(new DateCellRenderer());
 * </PRE>
 *
 * @see HeaderRendererTable
 */
public class DateCellRenderer extends TableCellLabel {

    /** The DateFormat to format date cells */
    private DateFormat dateFormat = null;

    /** Constructor */
    public DateCellRenderer() {
        // Short date and short time in the default locale.
        this(DateFormat.SHORT, DateFormat.SHORT);
    }

    /**
     * Constructor with parameters
     * @param dateStyle One of FULL, LONG, MEDIUM or SHORT
     * @param timeStyle One of FULL, LONG, MEDIUM or SHORT
     * @see DateFormat
     */
    public DateCellRenderer(int dateStyle, int timeStyle) {
        // The locale is fixed when the renderer is built, so a later Locale.setDefault does not
        // change existing renderers.
        dateFormat = DateFormat.getDateTimeInstance(dateStyle, timeStyle, Locale.getDefault());
    }    

    /**
     * Implementation of the TableCellRenderer interface
     * @param table The JTable
     * @param value The value(cell contents)
     * @param isSelected This cell in this row in selected?
     * @param hasFocus Row and column have focus?
     * @param row The row being rendered
     * @param column The column being rendered
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {

        // Set the text.
        setText((value == null)? "null" : dateFormat.format(value));
        // DateFormat.format(Object) accepts a Date or a Number and throws IllegalArgumentException
        // for anything else. A null cell shows the text "null".
        setBackground(isSelected? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected? table.getSelectionForeground() : table.getForeground());
        setFont(table.getFont());
        // The same label is returned for every cell, so each call must set every property it
        // depends on.
        return this;
    }
}
