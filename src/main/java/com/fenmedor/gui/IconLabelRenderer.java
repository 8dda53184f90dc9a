package com.fenmedor.gui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellRenderer;

//*********************************************************
//
// Name: IconLabelRenderer.java
// Purpose: A renderer that renders a label
//
//*********************************************************
public class IconLabelRenderer extends JLabel implements TableCellRenderer, ListCellRenderer {
    
    /** The icon to paint */
    private Icon icon = null;
    
    /** Constructor */
    public IconLabelRenderer() {
        // Without an icon the renderer shows text only.
        this(null);
    }
    
    /** 
     * Constructor with parameter
     * @param icon The icon
     * @see Icon
     */
    public IconLabelRenderer(Icon icon) {
        this.icon = icon;
        // The label must be opaque for the selection background set per cell to be painted.
        setOpaque(true);
        // The border gives 1 pixel of padding above and below and 5 pixels left and right.
        setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
    }

    /**
     * Implementation of the ListCellRenderer interface
     * @param list The JList to render
     * @param value The value(cell contents)
     * @param isSelected This node is the currently selected node?
     * @param cellHasFocus The row has focus?
     * @see ListCellRenderer
     */
    public Component getListCellRendererComponent(JList list, Object value,
    int index, boolean isSelected, boolean cellHasFocus) {
 
        setText((value == null)? "null" : value.toString());
        // The icon is applied only when one was given. With null, whatever icon the label already
        // holds is kept.
        if (icon != null) {
            setIcon(icon);
        }
        // The list's own selection colors and font are copied on every call, since the same label
        // is reused for every row.
        setBackground(isSelected? list.getSelectionBackground() : list.getBackground());
        setForeground(isSelected? list.getSelectionForeground() : list.getForeground());
        setFont(list.getFont());
        return this;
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

        // A null cell shows the text "null"; anything else shows its toString().
        setText((value == null)? "null" : value.toString());
        if (icon != null) {
            setIcon(icon);
        }
        // Table colors and font are reset on every call, because this one label draws every cell.
        setBackground(isSelected? table.getSelectionBackground() : table.getBackground());
        setForeground(isSelected? table.getSelectionForeground() : table.getForeground());
        setFont(table.getFont());
        return this;
    }
}
