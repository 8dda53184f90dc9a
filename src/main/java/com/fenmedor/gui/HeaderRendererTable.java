package com.fenmedor.gui;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.TableModel;

/**
 * This class extends JTable to support additional features
 * to deal with table headers and right clicks. 
 * <P>
 * Example code:
 * <PRE>
 * HeaderRendererTable table = new HeaderRendererTable();
 * table.setModel(myModel);
 * table.getTableHeader().setReorderingAllowed(true);
 * table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 * table.getColumnModel().getColumn(n).setCellRenderer(new DateCellRenderer());
 * </PRE>
 * To make it easier to work with large list, the row height for the table is
 * set to be just a little bit more than the row height based on the table's
 * font.
 */
public class HeaderRendererTable extends JTable {
    
    /**
     * Every constructor installs a HeaderCellRenderer as the header's default renderer after the
     * JTable is set up.
     */
    public HeaderRendererTable() {
        super();
        // Change the default renderer
        getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
    }
    
    public HeaderRendererTable(int numRow, int numCol) {
        super(numRow, numCol);
        // Change the default renderer
        getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
    }    

    public HeaderRendererTable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        // Change the default renderer
        getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
    }    
    
    public HeaderRendererTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        // Change the default renderer
        getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
    }    
    
    public HeaderRendererTable(TableModel dm) {
        super(dm);
        // Change the default renderer
        getTableHeader().setDefaultRenderer(new HeaderCellRenderer());
    }

    /**
     * Overriden method that returns the row height computed
     * from the table's font metrics
     * @return the row height
     */
    public int getRowHeight() {

        // Use the table font, falling back to the look and feel default
        Font font = getFont();
        
        if (font == null) {
            font = (Font)UIManager.get("Table.font");
        }

        // The row height is worked out from the font each time it is asked for. For example,
        // leading 0, max ascent 12 and max descent 3 give 0 + 12 + 3 + 2 = 17 pixels.
        FontMetrics fontMetric = getFontMetrics(font);
        return fontMetric.getLeading() + fontMetric.getMaxAscent() + fontMetric.getMaxDescent() + 2;
    }

    protected void processMouseEvent(MouseEvent event) {
        // Normal handling runs first. A right press then adds row selection, so a right-click menu
        // acts on the row under the pointer.
        super.processMouseEvent(event);
        if (event.getID() == MouseEvent.MOUSE_PRESSED
        && SwingUtilities.isRightMouseButton(event)) {
            selectRowAt(event);
        }
    }

    protected void selectRowAt(MouseEvent event) {
        int index = rowAtPoint(event.getPoint());
        // rowAtPoint gives -1 below the last row or outside the table, and then nothing changes.
        if (index < 0) {
            return;
        }
        // A row that is already selected is left alone, so right-clicking inside a multi-row
        // selection keeps the whole selection.
        if (getSelectionModel().isSelectedIndex(index)) {
            return;
        }

        getSelectionModel().setSelectionInterval(index, index);
    }


}
