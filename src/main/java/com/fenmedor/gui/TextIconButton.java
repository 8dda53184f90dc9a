/*
 * Button subclass that adds no behaviour: its four constructors pass text, icon, both or neither
 * straight to JButton's matching constructors.
 */
package com.fenmedor.gui;

import javax.swing.Icon;
import javax.swing.JButton;

//*********************************************************
//
// Name: TextIconButton.java
// Purpose: A button with text and/or an icon
//
//*********************************************************
public class TextIconButton extends JButton {

  public TextIconButton() {
    super();
  }    
    
  public TextIconButton(String text) {
    super(text);
  }    

  public TextIconButton(Icon icon) {
    super(icon);
  }

  public TextIconButton(String text, Icon icon) {
    super(text, icon);
  }

}
