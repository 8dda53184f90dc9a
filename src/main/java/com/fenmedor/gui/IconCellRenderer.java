package com.fenmedor.gui;

import javax.swing.Icon;

/**
 * This class renders every item of a list or combo box as a label with
 * the same icon in front of the item's text.
 * <P>
 * Example code:
 * <PRE>
 * combo.setRenderer(new IconCellRenderer(driveIcon));
 * </PRE>
 *
 * @see IconLabelRenderer
 */
public class IconCellRenderer extends IconLabelRenderer {

    /**
     * Constructor
     * @param icon The icon shown for every item
     */
    public IconCellRenderer(Icon icon) {
        super(icon);
    }
}
