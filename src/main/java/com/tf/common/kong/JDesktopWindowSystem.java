package com.tf.common.kong;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JDesktopPane;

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
		desktop.getTopLevelAncestor().setVisible(!full);
	}
	
	public void setFullWindow(KongWindow fullWindow) {
		throw new IllegalStateException("Not implemented yet! call dev@mail.example");
	}
	
	public KongWindow createFullWindow() {
		throw new IllegalStateException("Not implemented yet! call dev@mail.example");
	}

    public Rectangle getFullWindowBounds() {
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        return new Rectangle(0, 0, dim.width, dim.height);
    }
}
