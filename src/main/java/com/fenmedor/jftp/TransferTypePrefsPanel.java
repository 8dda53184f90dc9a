/*
 * Preferences panel that maps file types to a transfer type, ASCII or Binary, and picks a default
 * transfer type. buildLayout loads the current map from MainFrame.preferences into a nested table
 * model. That model keeps two parallel Vectors of keys and Integer types and ends with one blank
 * row for typing a new entry. configureRenderers must run after buildLayout, since it attaches the
 * renderer and combo editor for the Integer column to the table built there. saveTransferTypes
 * reads the model back into a sorted map, drops blank keys, and writes that map and the default
 * type to MainFrame.preferences.
 */
package com.fenmedor.jftp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.fenmedor.ftp.FTPConstants;
import com.fenmedor.gui.ExtendedLabel;
import com.fenmedor.gui.HeaderRendererTable;
import com.fenmedor.gui.ItemComboBox;
import com.fenmedor.gui.TableCellLabel;
import com.fenmedor.gui.TextIconButton;
import com.fenmedor.gui.UndoTextField;

/**
 * TransferTypePrefsPanel displays the transfer type preferences.
 */ 
public class TransferTypePrefsPanel extends JPanel {

    private final static String BUNDLE_NAME =
      "com.fenmedor.jftp.TransferTypePrefsPanel";
    private final static ResourceBundle BUNDLE =
      JFTPUtil.getBundle(BUNDLE_NAME);

    private final static String COLUMN_NAMES[] = {
        BUNDLE.getString("label.fileType"),
        BUNDLE.getString("label.transferType")
    };

    /**
     * Order matters: a transfer type value n is shown as entry n - 1, and a combo index i is saved
     * as i + 1, so value 1 reads as ASCII and 2 as Binary.
     */
    private final static String TRANSFER_TYPES[] = {
        "ASCII", "Binary"
    };

    private TransferTypeTableModel transferTypeModel = null;
    private HeaderRendererTable typeTable = null;
    private ItemComboBox typeCombo = null;
    private TextIconButton addButton = null;
    private TextIconButton removeButton = null;

    /**
     * Constructor.
     */
    public TransferTypePrefsPanel () {
        super();
        setLayout(new GridBagLayout());
        buildLayout();
        configureRenderers();
    }

    /**
     * Override to provide default size for Swing features.
     */
    public Dimension getPreferredSize() {
        return new Dimension(400, 300);
    }

    /**
     * Save transfer types.
     */
    public void saveTransferTypes() {
        int rowCount = transferTypeModel.getRowCount();
        Map map = new TreeMap();
        String key;
        for (int i = 0; i < rowCount; i++) {
            key = (String) transferTypeModel.getValueAt(i, 0);
            // Blank or whitespace-only keys are skipped, which drops the trailing input row and
            // any row whose key the user cleared.
            if (key.trim().length() > 0) {
                // Two rows with the same key collapse into one entry, and the later row's transfer
                // type overwrites the earlier one.
                map.put(key, transferTypeModel.getValueAt(i, 1));
            }
        }
        MainFrame.preferences.setTransferTypes(map);
        // Combo index 0 (ASCII) is stored as 1 and index 1 (Binary) as 2, the inverse of the
        // selection made in buildLayout.
        MainFrame.preferences.setDefaultTransferType(typeCombo.getSelectedIndex() + 1);
    }

    /**
     * Build the layout.
     */
    private void buildLayout () {
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;

        // ---------------- Transfer Type table ----------------
        transferTypeModel = new TransferTypeTableModel (this,
          MainFrame.preferences.getTransferTypes());
        typeTable = new HeaderRendererTable (transferTypeModel);
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.5;
        // The table spans two columns and two rows and grows in both directions, while the combo
        // row below only stretches horizontally.
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(new JScrollPane(typeTable), gridBagConstraints);

        // ---------------- Default transfer type ----------------
        ExtendedLabel labDefaultTransferType =
          new ExtendedLabel (BUNDLE.getString("labDefaultTransferType.text"));
        labDefaultTransferType.setDisplayedMnemonic(
          BUNDLE.getString("labDefaultTransferType.mnemonic").charAt(0));
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(labDefaultTransferType, gridBagConstraints);

        typeCombo = new ItemComboBox (TRANSFER_TYPES);
        typeCombo.setToolTipText(
          BUNDLE.getString("comboDefaultTransferType.tooltip"));
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(typeCombo, gridBagConstraints);
        // Selected after the combo is filled; a stored default of 1 selects index 0, ASCII.
        typeCombo.setSelectedIndex(MainFrame.preferences.getDefaultTransferType() - 1);
        labDefaultTransferType.setLabelFor(typeCombo);
    }

    /**
     * Configure renderers.
     */
    private void configureRenderers () {
        // Default cell renderer
        typeTable.setDefaultRenderer (
          Object.class, new TableCellLabel() );

        // Transfer type
        typeTable.setDefaultRenderer (
          Integer.class, new TransferTypeRenderer() );
        // A second combo, separate from the typeCombo field it shadows here, used only as the cell
        // editor. Its chosen item is a String, which setValueAt turns back into an Integer type.
        ItemComboBox typeCombo =
          new ItemComboBox (TRANSFER_TYPES);
        typeTable.setDefaultEditor (
          Integer.class,
          new DefaultCellEditor (typeCombo) );

        // Default cell editor
        DefaultCellEditor cellEditor = new DefaultCellEditor (
          new UndoTextField() );
        // A single click starts editing a text cell instead of the usual two.
        cellEditor.setClickCountToStart(1);
        typeTable.setDefaultEditor (
          Object.class, cellEditor );
    }


    /**
     * TransferTypeRenderer renders transfer type column for table.
     */
    private static class TransferTypeRenderer extends TableCellLabel {

        public TransferTypeRenderer () {
            super();
        }

        public Component getTableCellRendererComponent (
                   JTable table,
                   Object value,
                   boolean isSelected,
                   boolean hasFocus,
                   int row,
                   int column ) {
            // Relies on column 1 holding Integers numbered from 1: the value 2 gives
            // TRANSFER_TYPES[1], Binary.
            int transferType = ((Integer) value).intValue();
            setText (TRANSFER_TYPES[transferType - 1]);
            setBackground (isSelected ? table.getSelectionBackground() : 
                                        table.getBackground());
            setForeground (isSelected ? table.getSelectionForeground() :
                                        table.getForeground());
            setFont (table.getFont());
            return this;
        }
    }

    private static class TransferTypeTableModel extends AbstractTableModel {

        /**
         * Row i is fileTypes[i] paired with transferTypes[i]; every add puts one element on each
         * Vector, so their sizes stay equal.
         */
        private Vector fileTypes = null;
        private Vector transferTypes = null;
        private final TransferTypePrefsPanel panel;

        public TransferTypeTableModel(TransferTypePrefsPanel whichpanel) {
            this (whichpanel, new TreeMap());
        }

        public TransferTypeTableModel(TransferTypePrefsPanel whichpanel, Map map) {
            super();
            panel = whichpanel;
            fileTypes = null;
            transferTypes = null;
            setMappings(map);
        }

        public void setMappings(Map map) {
            if (map == null) {
                map = new TreeMap();
            }
            // Rows follow the map's iteration order; a TreeMap, as the default constructor passes,
            // gives sorted keys.
            fileTypes = new Vector(map.size());
            transferTypes = new Vector(map.size());
            String key = null;
            for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
                key = (String) it.next();
                fileTypes.add(key);
                transferTypes.add(map.get(key));
            }
            // Every fresh model ends with a blank row, so a new file type can be typed without an
            // add action.
            addEmptyRow();
            fireTableDataChanged();
        }

        // --------------------------------
        // TableModel methods
        // --------------------------------
        public int getRowCount() {
            return fileTypes.size();
        }

        public int getColumnCount() {
            return COLUMN_NAMES.length;
        }

        public String getColumnName (int column) {
            return COLUMN_NAMES[column];
        }

        public Object getValueAt(int row, int column) {
            if (column == 0) {
                return fileTypes.get(row);
            }
            else {
                return transferTypes.get(row);
            }
        }

        public void setValueAt (Object value, int row, int column) {
            // The combo editor hands back its selected String item and the text editor a String,
            // so toString gives the text in both cases.
            String strValue = value.toString();
            if (column == 0) {
                // Keys are stored upper-cased, so typing txt or TXT yields the same entry when
                // saved.
                fileTypes.set(row, strValue.toUpperCase());
                // Typing a non-blank key into the last row appends a new blank row, so one stays
                // free for input. Edits to other rows never grow the table, and a blank entry in
                // the last row adds nothing.
                if (row == fileTypes.size() - 1 && strValue.trim().length() != 0) {
                    addEmptyRow();
                }
            }
            else {
                // Any text other than exactly ASCII is stored as BINARY.
                int type = FTPConstants.BINARY;
                if (strValue.equals(TRANSFER_TYPES[0]) == true) {
                    type = FTPConstants.ASCII;
                }
                transferTypes.set(row, new Integer (type));
            }
            // The whole table is refreshed because the edit may have added a row.
            fireTableDataChanged();
        }

        public Class getColumnClass (int column) {
            Class clazz = null;
            if (column == 1) {
                // Reporting Integer makes JTable pick the renderer and combo editor registered for
                // Integer in configureRenderers; other columns use the text editor.
                clazz = Integer.class;
            }
            else {
                clazz = Object.class;
            }
            return clazz;
        }

        public boolean isCellEditable (int row, int column) {
            return true;
        }

        private void addEmptyRow () {
            fileTypes.add("");
            // A new row defaults to ASCII until the user picks another type.
            transferTypes.add (new Integer (FTPConstants.ASCII));
        }
    }
}
