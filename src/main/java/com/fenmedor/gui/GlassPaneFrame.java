package com.fenmedor.gui;

import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;

//*********************************************************
//
// Name: GlassPaneFrame.java
// Purpose: A JInternalFrame with a Glass Pane to help select it
//
//*********************************************************
public class GlassPaneFrame extends JInternalFrame {
	
	private FrameGlassPane glassPane = null;
	/**
	 * The frame starts in the deselected state. The flag changes only through setSelectedState.
	 */
	private boolean selectedState = false;                 // Default deselected
	
	public GlassPaneFrame(String title) {
		super(title,      // Title
              true,       // Resizable
              true,       // Closeable
              true,       // Maximizeable
              true);      // Iconifiable
		
		// Closing the frame does nothing by itself
		setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
		
		// set the glass pane so we know when the user clicked the frame
		glassPane = new FrameGlassPane(this);
		setGlassPane(glassPane);
		
	}

	public void setSelectedState(boolean selected) {
		// The glass pane is visible only while the selected state is true. A press on the frame is
		// caught by the pane only then.
		glassPane.setCursor(selected ? FrameGlassPane.SELECTED_CURSOR : FrameGlassPane.DESELECTED_CURSOR);
		glassPane.setVisible(selected);
		selectedState = selected;
	}
	
	public boolean isSelectedState() {
		return selectedState;
	}
	
	
	
    //////////////////////////////////////////////////////////////
    // Glass Pane Class
    ///////////////////////////////////////////////////////////////
    private static class FrameGlassPane extends ClickableGlassPane {
    	private final GlassPaneFrame frame;
    
        private FrameGlassPane(final GlassPaneFrame frame) {
            super();
            this.frame = frame;
        }
    
        public void mousePressed(MouseEvent e) {
            // When user clicks on the glass pane, give focus to frame
            frame.moveToFront();
            try {
            	frame.setSelected(true);
            } catch (Exception ex) {
            	System.err.println(ex);
            }
            // Consuming the press keeps it from being handled further as an ordinary click.
            e.consume();        
        }        
    }// End of FrameGlassPane class    
}
