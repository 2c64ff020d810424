/*
 * Provides the default window system, in which each Kong window is its own decorated JFrame that
 * accepts drag and drop and passes it on to its Kong. Full-window mode uses an undecorated JFrame
 * sized to the screen minus its insets. Switching modes only records the result in the KongApp's
 * isFullWindowMode parameter and touches no window.
 */
package com.tf.common.kong;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.im.InputContext;
import java.util.Locale;

import javax.swing.JFrame;

public class SwingPlainWindowSystem extends WindowSystem {

	public KongWindow createWindow() {
		JFrame4Kong jFrame = new JFrame4Kong();
		JFrameKongWindow kongWindow = new JFrameKongWindow(this, jFrame);
		// Links the frame back to its window so drag and drop events can reach the current Kong;
		// until this call the frame ignores them.
		jFrame.setKongWindow(kongWindow);
		return kongWindow;
	}
	
	public boolean supportsWindowCreation() {
		return true;
	}
	
	public boolean supportsResize() {
		return true;
	}
	
	public boolean isWindowsExclusive() {
		return false;
	}

	public KongWindow createFullWindow() {
		JFrame frame = new JFrame();
		frame.setUndecorated(true);
		return new JFrameKongWindow(this, frame);
	}

	/**
	 * Screen insets such as taskbars are subtracted: a 1920x1080 screen with a 40-pixel bottom
	 * inset gives (0, 0, 1920, 1040).
	 */
	public Rectangle getFullWindowBounds() {
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Dimension screenSize = toolkit.getScreenSize();
		final Insets screenInsets = toolkit.getScreenInsets(GraphicsEnvironment.
				getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration());
		final int width = screenSize.width - screenInsets.left - screenInsets.right;
		final int height = screenSize.height - screenInsets.top - screenInsets.bottom;
		return new Rectangle(screenInsets.left, screenInsets.top, width, height);
	}
	
	protected void setFullWindowMode(boolean full) {
		final KongApp kongApp = getKongApp();
		
		final String DISPOSE_ON_FULL_WINDOW = "disposeOnFullWindow";
	
		// KongWindow.setKong sets this parameter to "null", and requestClose sets it to "true" or
		// "false" before the close listeners run. With "null" the requested mode is recorded;
		// otherwise the close flag is copied, for example "true" when the Kong in the full window
		// is being closed.
		final String value = (String)kongApp.getParameter(DISPOSE_ON_FULL_WINDOW);
		if (value.equalsIgnoreCase("null")) {
			if (full) {
				kongApp.setParameter("isFullWindowMode", "true");
			} else {
				kongApp.setParameter("isFullWindowMode", "false");
			}
		} else {
			kongApp.setParameter("isFullWindowMode", value);
		}
	}

	/**
	 * A JFrame that forwards drag and drop events to its Kong when the
	 * Kong is a DropTargetListener.
	 */
	public static class JFrame4Kong extends JFrame 
		implements 	DropTargetListener {

	    private KongWindow kongWindow = null;
	    
	    public JFrame4Kong( ) {
	        super();
	        // The frame is its own drop listener, accepting copy or move, and relays each event
	        // only when the current Kong implements DropTargetListener.
	        setDropTarget(new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this));
	    }
	    
	    /* (non-Javadoc)
	     * @see java.awt.dnd.DropTargetListener#dragEnter(java.awt.dnd.DropTargetDragEvent)
	     */
	    public void dragEnter(DropTargetDragEvent dtde) {
	    	if (kongWindow != null) {
	        	Kong kong = kongWindow.getKong();
		        if (kong instanceof DropTargetListener) {
		        	((DropTargetListener) kong).dragEnter(dtde);
		        }
			}
	    }

	    /* (non-Javadoc)
	     * @see java.awt.dnd.DropTargetListener#dragExit(java.awt.dnd.DropTargetEvent)
	     */
	    public void dragExit(DropTargetEvent dte) {
	    	if (kongWindow != null) {
	        	Kong kong = kongWindow.getKong();
		        if (kong instanceof DropTargetListener) {
		        	((DropTargetListener) kong).dragExit(dte);
		        }
			}
	    }

	    /* (non-Javadoc)
	     * @see java.awt.dnd.DropTargetListener#dragOver(java.awt.dnd.DropTargetDragEvent)
	     */
	    public void dragOver(DropTargetDragEvent dtde) {
	        if (kongWindow != null) {
	        	Kong kong = kongWindow.getKong();
		        if (kong instanceof DropTargetListener) {
		        	((DropTargetListener) kong).dragOver(dtde);
		        } else {
		        	// Rejects drags over a Kong that cannot take drops, including when no Kong is
		        	// installed, because getKong then returns null.
		        	dtde.rejectDrag();
		        }
			}
	    }

	    
	    /* (non-Javadoc)
	     * @see java.awt.dnd.DropTargetListener#drop(java.awt.dnd.DropTargetDropEvent)
	     */
	    public void drop(DropTargetDropEvent dtde) {
	    	if (kongWindow != null) {
	        	Kong kong = kongWindow.getKong();
		        if (kong instanceof DropTargetListener) {
		        	((DropTargetListener) kong).drop(dtde);
		        }
			}
	    }

	    /* (non-Javadoc)
	     * @see java.awt.dnd.DropTargetListener#dropActionChanged(java.awt.dnd.DropTargetDragEvent)
	     */
	    public void dropActionChanged(DropTargetDragEvent dtde) {
	    	if (kongWindow != null) {
	        	Kong kong = kongWindow.getKong();
		        if (kong instanceof DropTargetListener) {
		        	((DropTargetListener) kong).dropActionChanged(dtde);
		        }
			}
	    }

	    public void setKongWindow(KongWindow kWin) {
	        this.kongWindow = kWin;
	    }
	    
	    public InputContext  getInputContext () {
	    	final InputContext inputContext = super.getInputContext();
	    	// Falls back to a US input method when the input context reports no locale.
	    	if (inputContext.getLocale() == null) {
	    		inputContext.selectInputMethod(Locale.US);
	    	}
	    	return inputContext;
	    }
	}
}
