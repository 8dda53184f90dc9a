package com.fenmedor.gui;

import javax.swing.plaf.ColorUIResource;

//*********************************************************
//
// Name: HighContrastTheme.java
// Purpose: Metal Theme with black, white and yellow colors
//
//*********************************************************
public class HighContrastTheme extends DefaultTheme {

    /**
     * Borders, text and focus are black on white controls; selections and highlights are
     * yellow under black text. Gray is kept for disabled text and shadows only.
     */
    private static final ColorUIResource black = new ColorUIResource(0, 0, 0);
    private static final ColorUIResource gray = new ColorUIResource(128, 128, 128);
    private static final ColorUIResource yellow = new ColorUIResource(255, 255, 0);
    private static final ColorUIResource white = new ColorUIResource(255, 255, 255);

    /** Constructor */
    public HighContrastTheme() {
        super();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Abstract Method Implementations
    ///////////////////////////////////////////////////////////////////////////
    public String getName() {
        return "High Contrast Theme";
    }

    protected ColorUIResource getPrimary1() { return black; }
    protected ColorUIResource getPrimary2() { return yellow; }
    protected ColorUIResource getPrimary3() { return yellow; }
    protected ColorUIResource getSecondary1() { return black; }
    protected ColorUIResource getSecondary2() { return gray; }
    protected ColorUIResource getSecondary3() { return white; }
    /**
     * The focus ring would be yellow on white like primary 2, so it is black.
     */
    public ColorUIResource getFocusColor() { return black; }
}
