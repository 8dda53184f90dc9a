/*
 * Arranges this desktop pane's internal frames, cascaded or tiled. Each arrangement keeps only
 * frames that are neither iconified nor closed, in reverse of getAllFrames order. It returns early
 * when none are left, then sets each kept frame's bounds from the pane's current size.
 */
package com.fenmedor.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class FrameArranger extends JDesktopPane {

	public void cascadeFrames() {
		JInternalFrame[] frames = getAllFrames();
		if (frames == null || frames.length == 0) {
			return;
		}
		java.util.Vector v = new Vector(frames.length);
		for (int i = frames.length - 1; i >= 0; i--) {
			if (!frames[i].isIcon() && !frames[i].isClosed()) {
				v.add(frames[i]);
			}
		}
		frames = (JInternalFrame[])v.toArray(new JInternalFrame[v.size()]);
		if (frames.length == 0) {
			return;
		}
		int maxFramesPerCascade = 7;
		int numFrames = Math.min(maxFramesPerCascade, frames.length);
		Dimension size = getSize();
		// The vertical step is the frame's height minus its root pane's height, so each cascaded
		// frame sits that much lower than the one before.
		int frameHeight =
			frames[0].getHeight() - frames[0].getRootPane().getHeight();
		Dimension offset = new Dimension(25, frameHeight);
		// Each frame shrinks so the whole cascade fits: an 800x600 pane, three frames and a
		// 20-pixel step give 750x560 frames at (0,0), (25,20) and (50,40).
		Dimension newSize =
			new Dimension(
				size.width - (numFrames - 1) * offset.width,
				size.height - (numFrames - 1) * offset.height);
		Point location = new Point(0, 0);
		int step = 0;
		for (int i = 0; i < frames.length; i++) {
			frames[i].setBounds(
				location.x,
				location.y,
				newSize.width,
				newSize.height);
			step++;
			// After numFrames placements the position returns to the top-left corner, and a new
			// cascade starts over the previous one.
			if (step % numFrames == 0) {
				location.x = 0;
				location.y = 0;
			} else {
				location.x += offset.width;
				location.y += offset.height;
			}
		}
	}

	public void tileVertically() {
		tileFrames(true);
	}
	
	public void tileHorizontally() {
		tileFrames(false);
	}
	
	private void tileFrames(boolean vertical) {
		JInternalFrame[] frames = getAllFrames();
		if (frames == null || frames.length == 0) {
			return;
		}
		java.util.Vector v = new Vector(frames.length);
		for (int i = frames.length - 1; i >= 0; i--) {
			if (!frames[i].isIcon() && !frames[i].isClosed()) {
				v.add(frames[i]);
			}
		}
		frames = (JInternalFrame[])v.toArray(new JInternalFrame[v.size()]);
		if (frames.length == 0) {
			return;
		}
		// get effective desktop area
		Rectangle r = new Rectangle(0, 0, getWidth(), getHeight());
		if (vertical) {
			// Vertical tiling swaps the axes, so each group below becomes a horizontal band whose
			// frames sit side by side.
			r = new Rectangle(r.y, r.x, r.height, r.width);
		}
		int numberOfFramesLeft = frames.length;
		int numberOfColumns = numberOfFramesLeft;
		if (numberOfFramesLeft > 3) {
			numberOfColumns = (int) Math.sqrt(frames.length);
		}
		int startx = 0;
		int iframeNumber = 0;
		for (int column = 0; column < numberOfColumns; column++) {
			// spread the remaining frames over the remaining columns
			int numberOfFramesInThisColumn = numberOfFramesLeft / (numberOfColumns - column);
			// Integer division pushes remainders to later groups and frames: 5 frames give
			// floor(sqrt 5) = 2 groups of 2 and 3, and 100 pixels over three rows give 33, 33 and
			// 34.
			int endx = (r.width - startx) / (numberOfColumns - column) ;
			int starty = 0;
			for (int row = 0; row < numberOfFramesInThisColumn; row++) {
				int endy = (r.height - starty) / (numberOfFramesInThisColumn - row) ;
				if (vertical) {
					frames[iframeNumber].setBounds(starty, startx, endy, endx);
				}
				else {
					frames[iframeNumber].setBounds(startx, starty, endx, endy);
				}
				starty += endy;
				numberOfFramesLeft--;
				iframeNumber++;
			}
			startx+= endx;
		}
	}	
}
