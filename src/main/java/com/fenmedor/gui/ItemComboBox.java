package com.fenmedor.gui;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * This class provides newer functionality to the JComboBox by 
 * providing a way to add a whole new list of items. 
 * <P>
 * Example code:
 * <PRE>
 * ItemComboBox combo = new ItemComboBox(myObjectArray);
 * combo.replaceItems(myObjectVector);
 * </PRE>
 */
public class ItemComboBox extends JComboBox {
    
    public ItemComboBox() {
        super();
    }
    
    public ItemComboBox(Vector items) {
        super(items);
    }
    
    public ItemComboBox(Object[] items) {
        super(items);
    }
    
    public ItemComboBox(ComboBoxModel model) {
        super(model);
    }

    /**
     * Replaces the current list of values in the combox box with a
     * new list of values
     * @param objectArray The new list of values
     */    
    public void replaceItems(Object[] objectArray) {
        // The old items are removed before the new ones are added. The model must accept added
        // items, because JComboBox throws for a model that is not mutable.
        removeAllItems();
        for (int i = 0; i < objectArray.length; i++) {
            addItem(objectArray[i]);
        }
    }

    /**
     * Replaces the current list of values in the combox box with a
     * new list of values
     * @param v The new list of values
     */
    public void replaceItems(Vector v) {

        // Items are added one by one in Vector order. Each add may fire item and action events to
        // listeners.
        removeAllItems();
        for (int i = 0; i < v.size(); i++) {
            addItem(v.get(i));
        }
    }
}
