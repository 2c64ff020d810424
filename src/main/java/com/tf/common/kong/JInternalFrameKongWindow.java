/*
 * Presents a Kong inside a JInternalFrame, which is added at construction to the desktop of a
 * JDesktopWindowSystem. The internal frame's root pane carries the Kong and its menu bar, and its
 * title follows the Kong's state. A nested listener turns internal-frame close and activation
 * events into KongWindow events. Dialogs are owned by the window that contains the desktop.
 */
package com.tf.common.kong;

import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * A KongWindow that is represented as a JInternalFrame. 
 */
public class JInternalFrameKongWindow extends KongWindow {
    
    protected JInternalFrame internalFrame = null;
    
    public JInternalFrameKongWindow(WindowSystem windowSystem) {
        super(windowSystem);
        // The four flags make the frame resizable, closable, maximizable and iconifiable;
        // DO_NOTHING_ON_CLOSE leaves closing to the listener added next.
        internalFrame = new JInternalFrame("", true, true, true, true);
        internalFrame.setDefaultCloseOperation(JInternalFrame.DO_NOTHING_ON_CLOSE);
        internalFrame.addInternalFrameListener(new JInternalFrameListener(this));
        // The window system must be a JDesktopWindowSystem, or this cast throws
        // ClassCastException.
        JDesktopWindowSystem desktopWindowSystem = (JDesktopWindowSystem) windowSystem;
        JDesktopPane desktop = desktopWindowSystem.getDesktop();
        desktop.add(internalFrame);
    }

    public Rectangle getBounds() {
        return internalFrame.getBounds();
    }
    
    public JRootPane getRootPane() {
        return internalFrame.getRootPane();
    }
    
	public boolean isVisible() {
		return internalFrame.isVisible();
	}
	
	public void pack() {
        internalFrame.pack();
    }
	
	
	public void setBounds(int x, int y, int width, int height) {
		internalFrame.setBounds(x, y, width, height);
	}

	public void setVisible(boolean vis) {
		if (vis) {
			updateKong();
		}
		internalFrame.setVisible(vis);
	}

	protected void updateDocumentTitle(String documentTitle){
		updateIFrameTitle();
	}
	
	protected void updateModified() {
		updateIFrameTitle();
	}
	
	protected void updateReadOnly() {
		updateIFrameTitle();
	}
	
	protected void updateRecovery() {
		updateIFrameTitle();
	}
	
	/**
	 * Unlike the JFrame version, the asterisk sits before the document title, and an empty
	 * document title shows only the application name even when modified. Example: a modified
	 * "Report" in recovery, in app "Editor", gives "*Report [recovery label] - Editor".
	 */
	private void updateIFrameTitle() {
		Kong kong = getKong();
		String mod = kong.isModified() ? "*" : "";
		String docTitle = kong.getDocumentTitle();
		String appTitle = getWindowSystem().getKongApp().getName();
		String readOnly = kong.isReadOnly() ? " [" + ResourceManager.getString("IDS_READONLY") + "]" : "";
		String recovery = kong.isRecovery() ? " [" + ResourceManager.getString("IDS_RECOVERY") + "]" : "";

		String frameTitle = docTitle.equalsIgnoreCase("") ? appTitle :
			mod + docTitle + readOnly + recovery + " - " + appTitle;
		
		internalFrame.setTitle(frameTitle);
	}
	
	protected void disposeWindow() {
		internalFrame.dispose();
    }

	public void toFront() {
		internalFrame.toFront();
	}
	
	public boolean isFocusedWindow() {
		// isSelected is the internal-frame form of being the active frame in the desktop.
		return internalFrame.isFocusOwner() || internalFrame.isSelected();
	}

	public Window getDialogOwner() {
		// Returns the window holding the desktop, or null while the internal frame is outside any
		// window hierarchy.
		return SwingUtilities.getWindowAncestor(internalFrame);
	}
	
	public void setExtendedState(int state) {
		this.extendedState = state;
		boolean isMaximum = false;
		switch (state) {
		case EXTENDED_STATE_NORMAL:
			break;
		case EXTENDED_STATE_MAXIMIZED:
			isMaximum = true;
			break;
		}

		// Unknown states leave isMaximum false and restore the frame. A vetoed change is only
		// printed, while extendedState already holds the new value.
		try {
			internalFrame.setMaximum(isMaximum);
		} catch (PropertyVetoException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Handles the internal frame closing: with DISPOSE_ON_CLOSE a close is
	 * requested, otherwise the listeners are asked for permission
	 * and the internal frame is hidden if they allow it.
	 */
	static class JInternalFrameListener extends InternalFrameAdapter {
		
		final JInternalFrameKongWindow window;
		
		JInternalFrameListener(JInternalFrameKongWindow window) {
			this.window = window;
		}
		
		public void internalFrameClosing(InternalFrameEvent e) {
			
			if (window.defaultCloseOperation == KongWindow.DISPOSE_ON_CLOSE) {
				window.requestClose();
			} else {
				if (window.fireKongWindowEvent(KongWindow.KONG_WINDOW_CLOSING)) {
					// Only hides, so the internal frame stays in the desktop and can be shown
					// again.
					window.internalFrame.setVisible(false);
				}
			}
		}
		
		public void internalFrameActivated(InternalFrameEvent e) {
			window.fireKongWindowEvent(KongWindow.KONG_WINDOW_ACTIVATED);
		}
	}
}
