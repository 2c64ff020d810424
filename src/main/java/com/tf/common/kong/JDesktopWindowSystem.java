/*
 * Hosts Kong windows as internal frames inside one JDesktopPane. Full-window mode instead uses a
 * separate undecorated JFrame covering the whole screen, and the desktop's own top-level window is
 * hidden while that mode is on.
 */
package com.tf.common.kong;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

/**
 * A JDesktop based window system. This system lets multiple windows live as 
 * internal frames within the JDesktopPane.
 * 
 */
public class JDesktopWindowSystem extends WindowSystem {

	private JDesktopPane desktop = null;
	
	public JDesktopWindowSystem(JDesktopPane desktop) {
		this.desktop = desktop;
	}	

	public KongWindow createWindow() {
		return new JInternalFrameKongWindow(this);
	}
	
	public boolean isWindowsExclusive() {
		return false;
	}
	
	public boolean supportsResize() {
		return true;
	}
	
	public boolean supportsWindowCreation() {
		return true;
	}
	
	public JDesktopPane getDesktop() {
		return desktop;
	}
	
	protected void setFullWindowMode(boolean full) {
		// Hides the window holding the desktop when full mode starts and shows it again when it
		// ends; the desktop must already sit inside a window, or getTopLevelAncestor yields null.
		desktop.getTopLevelAncestor().setVisible(!full);
	}
	
	public KongWindow createFullWindow() {
		JFrame frame = new JFrame();
		frame.setUndecorated(true);
		return new JFrameKongWindow(this, frame);
	}

    /**
     * Screen insets are ignored, so a 1920x1080 screen gives (0, 0, 1920, 1080).
     */
    public Rectangle getFullWindowBounds() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        return new Rectangle(0, 0, dim.width, dim.height);
    }
}
