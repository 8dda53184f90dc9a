/*
 * Supplies a green-cyan palette on top of DefaultTheme through three fixed primary colours and a
 * theme name.
 */
package com.fenmedor.gui;

import javax.swing.plaf.ColorUIResource;

public class GreenMetalTheme extends DefaultTheme {
    /**
     * The primaries run from darkest (43,102,102) to lightest (147,204,204); each is created once
     * and shared by every theme instance.
     */
    private static final ColorUIResource primary1 = new ColorUIResource(43,102,102);
    private static final ColorUIResource primary2 = new ColorUIResource(95,153,153);
    private static final ColorUIResource primary3 = new ColorUIResource(147,204,204);    
    
    /** Constructor */
    public GreenMetalTheme() {
        super();
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // Abstract Method Implementations
    ///////////////////////////////////////////////////////////////////////////
    public String getName() {
        return "Green Metal Theme";
    }    
 
    protected ColorUIResource getPrimary1() { return primary1; }
    protected ColorUIResource getPrimary2() { return primary2; }
    protected ColorUIResource getPrimary3() { return primary3; }    
}
