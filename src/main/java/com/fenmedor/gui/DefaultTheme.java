package com.fenmedor.gui;

import javax.swing.plaf.metal.DefaultMetalTheme;

//*********************************************************
//
// Name: DefaultTheme.java
// Purpose: The default Metal Theme, base of the other themes
//
//*********************************************************
public class DefaultTheme extends DefaultMetalTheme {

    /**
     * The colors and fonts are the Metal defaults. Subclasses override the protected
     * getPrimary and getSecondary colors and the public font getters.
     */
    public DefaultTheme() {
        super();
    }

    ///////////////////////////////////////////////////////////////////////////
    // Abstract Method Implementations
    ///////////////////////////////////////////////////////////////////////////
    public String getName() {
        return "Default Theme";
    }
}
