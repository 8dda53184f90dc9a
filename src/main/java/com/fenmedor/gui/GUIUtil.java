package com.fenmedor.gui;

import javax.swing.JButton;

//*********************************************************
//
// Name: GUIUtil.java
// Purpose: Utility functions for laying out components
//
//*********************************************************
public class GUIUtil {

    /**
     * Gives every button in the list the same size, the one its widest and tallest text needs
     * @param array The array of buttons
     * @see ButtonUtils#equalizeButtonSizes(JButton[])
     */
    public static void equalizeButtonSizes(JButton[] array) {
        ButtonUtils.equalizeButtonSizes(array);
    }
}
