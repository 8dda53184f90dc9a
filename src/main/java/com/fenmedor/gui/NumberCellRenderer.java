package com.fenmedor.gui;

import java.awt.Component;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * This class renders a java.lang.Number cell right-aligned, using the
 * default NumberFormat for the current locale.
 * <P>
 * Example code:
 * <PRE>
 * table.setDefaultRenderer(Long.class, new NumberCellRenderer());
 * </PRE>
 *
 * @see TableCellLabel
 */
public class NumberCellRenderer extends TableCellLabel {

    /** The NumberFormat to format number cells */
    private NumberFormat numberFormat = null;

    /** Constructor */
    public NumberCellRenderer() {
        // As in DateCellRenderer, the locale is fixed when the renderer is built.
        numberFormat = NumberFormat.getInstance(Locale.getDefault());
        setHorizontalAlignment(SwingConstants.RIGHT);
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

        // The superclass sets the colors, the font and the text "null" for a null cell.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        if (value != null) {
            setText(numberFormat.format(value));
        }
        return this;
    }
}
