/*
 * Presents a Kong inside a top-level JFrame whose root pane holds the Kong and its menu bar. The
 * frame title is rebuilt from the Kong's document title and its modified, read-only and recovery
 * flags. A nested window listener turns native close and activation events into KongWindow events.
 * The frame never closes itself: on a close, the listener either requests a full close or asks the
 * listeners and hides the frame.
 */
package com.tf.common.kong;

import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.UIManager;

/**
 * A KongWindow that is represented as a floating JFrame. 
 */
public class JFrameKongWindow extends KongWindow {

    protected JFrame frame = null;
    private WindowAdapter windowListener = null;
        
    public JFrameKongWindow(WindowSystem windowSystem, JFrame frame) {
        super(windowSystem);
        this.frame = frame;
        windowListener = new JFrameWindowListener(this);
        this.frame.addWindowListener(windowListener);
        // DO_NOTHING_ON_CLOSE leaves every close decision to the listener added above, so Swing
        // never hides or disposes the frame by itself.
        this.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        init();
    }
    
    private void init() {
    	// Requires the window system to be bound to a KongApp already; the super constructor has
    	// just registered this window with that system.
    	KongApp kongApp = getWindowSystem().getKongApp();
    	Image appImage = kongApp.getAppImage();
    	if (appImage != null) {
    		frame.setIconImage(appImage);
    	}
    }
    
    public JRootPane getRootPane() {
        return frame.getRootPane();
    }
    
    public boolean isVisible() {
		return frame.isVisible();
	}

	public void setVisible(boolean vis) {
		if (vis) {
			updateKong();
		}
    	// Raising the always-on-top flag only around setVisible makes a newly shown frame appear
    	// above other windows without keeping it pinned there.
    	frame.setAlwaysOnTop(true);	
		frame.setVisible(vis);
		frame.setAlwaysOnTop(false);
	}
	
	public void pack() {
		// pack lays out the content pane, so a Kong must be installed with setKong first.
		if (getKong() == null) {
            throw new IllegalStateException("invoke setKong() first");
        }
        frame.pack();
	}
	
	public Rectangle getBounds() {
		return frame.getBounds();
	}

	public void setBounds(int x, int y, int width, int height) {
		frame.setBounds(x, y, width, height);
	}
	
	protected void updateDocumentTitle(String documentTitle){
		updateJFrameTitle();
	}

	protected void updateModified() {
		updateJFrameTitle();
	}
	
	protected void updateReadOnly() {
		updateJFrameTitle();
	}
	
	protected void updateRecovery() {
		updateJFrameTitle();
	}
	
	/**
	 * Each of the four update hooks rebuilds the whole title from the Kong's current state,
	 * because every flag feeds the same string. Example: a modified, read-only "Report" in app
	 * "Editor" gives "*Report [read-only label] - Editor". With an empty document title the result
	 * is "*Editor", since the asterisk is added in front of whichever title is chosen.
	 */
	private void updateJFrameTitle() {
		Kong kong = getKong();
		String mod = kong.isModified() ? "*" : "";
		String docTitle = kong.getDocumentTitle();
		String appTitle = getWindowSystem().getKongApp().getName();
		String readOnly = kong.isReadOnly() ? " [" + ResourceManager.getString("IDS_READONLY") + "]" : "";
		String recovery = kong.isRecovery() ? " [" + ResourceManager.getString("IDS_RECOVERY") + "]" : "";

		String frameTitle = docTitle.equalsIgnoreCase("") ? appTitle :
			docTitle + readOnly + recovery + " - " + appTitle;
		
		frame.setTitle(mod + frameTitle);
	}
	
	protected void disposeWindow() {
    	// The listener is detached before dispose, so events raised while the frame is torn down
    	// no longer become KongWindow events.
    	frame.removeWindowListener(windowListener);
    	frame.dispose();
    	
    	// with the Quaqua look and feel, uninstall the root pane UI explicitly
    	if (UIManager.getLookAndFeel().getClass().getName().equalsIgnoreCase(
    	"ch.randelshofer.quaqua.QuaquaLookAndFeel")) {
    		JRootPane rootPane = frame.getRootPane();
   			rootPane.getUI().uninstallUI(rootPane);
    	}
    }

	public void toFront() {
		frame.toFront();
	}
	
	public boolean isFocusedWindow() {
		// The window counts as focused when the frame itself owns focus or is the active window.
		return frame.isFocusOwner() || frame.isActive();
	}
	
	public Window getDialogOwner() {
		return frame;
	}
	
	public void setExtendedState(int state) {
		this.extendedState = state;
		switch (state) {
		case EXTENDED_STATE_NORMAL:
			frame.setExtendedState(Frame.NORMAL);
			break;
		case EXTENDED_STATE_MAXIMIZED:
			// Frame.NORMAL is zero, so this equals MAXIMIZED_BOTH. Any unknown state shows the
			// frame normal, while extendedState still keeps the value passed in.
			frame.setExtendedState(Frame.NORMAL | Frame.MAXIMIZED_BOTH);
			break;
		default:
			frame.setExtendedState(Frame.NORMAL);
			break;
		}
	}

	/**
	 * Handles the frame closing: with DISPOSE_ON_CLOSE a close is
	 * requested, otherwise the listeners are asked for permission
	 * and the frame is hidden if they allow it.
	 */
	static class JFrameWindowListener extends WindowAdapter {
		
		final JFrameKongWindow window;
		
		JFrameWindowListener(JFrameKongWindow window) {
			this.window = window;
		}
		
		public void windowClosing(WindowEvent e) {
			
			if (window.defaultCloseOperation == KongWindow.DISPOSE_ON_CLOSE) {
				window.requestClose();
			} else {
				if (window.fireKongWindowEvent(KongWindow.KONG_WINDOW_CLOSING)) {
					// Only hides, so the same frame and Kong can be shown again later.
					window.frame.setVisible(false);
				}
			}
		}

		public void windowClosed(WindowEvent e) {
			
		}
			
		/**
		 * Forwards each activation of the frame to the KongWindow listeners as
		 * KONG_WINDOW_ACTIVATED.
		 */
		public void windowActivated(WindowEvent e) {
			window.fireKongWindowEvent(KongWindow.KONG_WINDOW_ACTIVATED);
		}
		
	}
}
