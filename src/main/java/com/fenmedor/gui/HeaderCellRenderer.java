package com.fenmedor.gui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * This class renders a table header. 
 * <P>
 * Example code:
 * <PRE>
 * HeaderRendererTable table = new HeaderRendererTable();
 * HeaderCellRenderer headerRenderer = new HeaderCellRenderer(null);
 * table.getTableHeader().setDefaultRenderer(headerRenderer);
 * </PRE>
 *
 * @see HeaderRendererTable
 */
public class HeaderCellRenderer extends JLabel implements TableCellRenderer {

    /** The header border */
    private final static Border headerBorder = BorderFactory.createBevelBorder(BevelBorder.RAISED);

    /** The icon to paint */
    private Icon icon = null;

    /** The constructor */
    public HeaderCellRenderer() {
        // The header is built with no icon.
        this(null);
    } 

    /**
     * Creates the renderer for the particular Icon and
     * sets the colors based on the UIManager 
     * @param icon The icon
     * @see Icon
     * @see UIManager
     */
    public HeaderCellRenderer(Icon icon) {
        this.icon = icon;
        setHorizontalAlignment(SwingConstants.CENTER);
        // The bevel border is static and shared by every header renderer.
        setBorder(headerBorder);
        // Header colors are read from the UIManager once, at construction. A later look and feel
        // change does not update an existing renderer.
        setBackground((Color)UIManager.get("TableHeader.background"));
        setForeground((Color)UIManager.get("TableHeader.foreground"));        
    }

    /**
     * Implementation of the TableCellRenderer interface
     * @param table The JTable
     * @param value The value(cell contents)
     * @param isSelected This cell in this row in selected?
     * @param hasFocus Row and column have focus?
     * @param row The row being rendered
     * @param column The column being rendered
     * @see TableCellRenderer
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {
 
        // String.valueOf shows a null header value as "null" instead of failing.
        setText(String.valueOf(value));
        // The same label is returned for every header cell, so anything set here applies to every
        // column it renders.
        if (icon != null) {
            setIcon(icon);
        }
        return this;
    }

    /**
     * Sets the Icon for the Header
     * @param icon The icon
     */
    public void setIcon(Icon icon) {
        // This override stores the icon in this class's field instead of passing it to JLabel.
        this.icon = icon;
    }

    /**
     * Gets the icon associated with the Header
     * @return icon The icon
     */
    public Icon getIcon() {
        // Returns the icon held in this class's field, the one given to the constructor or to
        // setIcon.
        return this.icon;
    }
}
