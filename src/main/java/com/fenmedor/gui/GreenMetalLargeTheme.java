/*
 * Enlarges the green theme's text by overriding every text font getter with bold Dialog faces,
 * keeping the colours inherited from GreenMetalTheme.
 */
package com.fenmedor.gui;

import java.awt.Font;

import javax.swing.plaf.FontUIResource;

//*********************************************************
//
// Name: GreenMetalLargeTheme.java
// Purpose: Green Metal Theme with Large Fonts
//
//*********************************************************
public class GreenMetalLargeTheme extends GreenMetalTheme {

  /**
   * One shared 16-point bold instance each for control, system and user text; controlFont also
   * serves menus and window titles.
   */
  private final static FontUIResource controlFont = new FontUIResource("Dialog", Font.BOLD, 16);
  private final static FontUIResource systemFont = new FontUIResource("Dialog", Font.BOLD, 16);
  private final static FontUIResource userFont = new FontUIResource("Dialog", Font.BOLD, 16);
  /**
   * Sub text gets 12 points, four less than every other text font here.
   */
  private final static FontUIResource subFont = new FontUIResource("Dialog",  Font.BOLD, 12);
    
    /** Constructor */
    public GreenMetalLargeTheme() {
        super();
    }    
    
    ///////////////////////////////////////////////////////////////////////
    // Abstract Method Implementations
    ///////////////////////////////////////////////////////////////////////
    public String getName() {
        // The name reported for this theme, kept distinct from the base green theme's name.
        return "Green Metal Theme - Large";
    }
  
    public FontUIResource getControlTextFont() { return controlFont; }
    public FontUIResource getSystemTextFont() { return systemFont; }
    public FontUIResource getUserTextFont() { return userFont; }
    public FontUIResource getMenuTextFont() { return controlFont; }
    public FontUIResource getWindowTitleFont() { return controlFont; }
    public FontUIResource getSubTextFont() { return subFont; }    
}
