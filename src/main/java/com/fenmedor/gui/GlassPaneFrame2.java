package com.fenmedor.gui;

import java.awt.event.MouseEvent;

import javax.swing.JFrame;

//*********************************************************
//
// Name: GlassPaneFrame2.java
// Purpose: A JFrame with a Glass Pane to help select it
//
//*********************************************************
public class GlassPaneFrame2 extends JFrame {

    /**
     * Constructor
     * @param title The frame title
     */
    public GlassPaneFrame2(String title) {
        super(title);
        // set the glass pane so we know when the user clicked the frame; like every glass pane
        // it catches clicks only while it is visible
        setGlassPane(new FrameGlassPane(this));
    }

    //////////////////////////////////////////////////////////////
    // Glass Pane Class
    ///////////////////////////////////////////////////////////////
    private static class FrameGlassPane extends ClickableGlassPane {
        private final GlassPaneFrame2 frame;

        private FrameGlassPane(final GlassPaneFrame2 frame) {
            super();
            this.frame = frame;
        }

        public void mousePressed(MouseEvent e) {
            // When user clicks on the glass pane, bring the frame to the front
            frame.toFront();
            e.consume();
        }
    }// End of FrameGlassPane class
}
