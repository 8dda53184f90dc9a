package com.fenmedor.gui;

/**
 * This class renders a table cell as an opaque label showing the cell
 * value's text in the table's colors and font, with the selection colors
 * for selected cells. Subclasses override getTableCellRendererComponent
 * to show other text.
 * <P>
 * Example code:
 * <PRE>
 * table.setDefaultRenderer(Object.class, new TableCellLabel());
 * </PRE>
 *
 * @see DateCellRenderer
 */
public class TableCellLabel extends IconLabelRenderer {

    /** Constructor */
    public TableCellLabel() {
        // No icon: the cell shows its text only.
        super();
    }
}
