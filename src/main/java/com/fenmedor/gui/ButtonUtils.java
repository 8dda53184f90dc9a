package com.fenmedor.gui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.geom.Rectangle2D;

import javax.swing.JButton;

//*********************************************************
//
// Name: ButtonUtils.java
// Purpose: Provides a simple utility function to equalize
//  a list of button sizes.
//
//*********************************************************
public class ButtonUtils {

   /** 
     * This function "equalizes" the size of the buttons in the list
     * @param array The array of buttons
     */    
    public static void equalizeButtonSizes( JButton[] array ) {
        // The array must hold at least one button, and the first button must have a border. That
        // button's font, graphics and border insets are used to size all of them.
        Dimension maxSize = new Dimension( 0, 0 );
        Rectangle2D fontRect = null;
        
        FontMetrics fontMetrics = array[ 0 ].getFontMetrics( array[ 0 ].getFont() );
        Graphics graphics = array[ 0 ].getGraphics();
        
        Insets buttonInsets = array[ 0 ].getBorder().getBorderInsets( array[ 0 ] );
        
        for ( int i = 0; i < array.length; i++ ) {
            // The widest and tallest text found sets the common size, truncated to whole pixels.
            fontRect = fontMetrics.getStringBounds( array[ i ].getText(), graphics );
            if ( maxSize.width < (int)fontRect.getWidth() ) {
               maxSize.width = (int)fontRect.getWidth();
            }
            if ( maxSize.height < (int)fontRect.getHeight() ) {
               maxSize.height = (int)fontRect.getHeight(); 
            }
        }
        // A button that is not displayed has no graphics.
        if ( graphics != null ) {
            graphics.dispose();
        }
      
        // Based on the max font sizes
        maxSize.width += buttonInsets.left + buttonInsets.right;
        maxSize.height += buttonInsets.top + buttonInsets.bottom;
      
        // Set the preferred and the max sizes for the button
        for ( int i = 0; i < array.length; i++ ) {
            // Each button gets its own copy of the size, so changing one button's Dimension never
            // changes another's.
            array[ i ].setPreferredSize( (Dimension)maxSize.clone() );
            array[ i ].setMaximumSize( (Dimension)maxSize.clone() );
        }
    }

    /**
     * Get the location of a Component/Window to display centered
     * @param componentSize The component's size.
     */
    public static Point centeredLocation(Dimension componentSize) {
        // Half the leftover screen space goes on each side: a 400x300 window on a 1920x1080 screen
        // lands at (760, 390). A component larger than the screen gets negative coordinates.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point((screenSize.width - componentSize.width) / 2,
                            (screenSize.height - componentSize.height) / 2);
    }
    
}
