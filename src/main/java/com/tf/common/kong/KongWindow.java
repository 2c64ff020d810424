/*
 * Binds one Kong to one window of a WindowSystem and registers itself with that system on
 * construction. It installs the Kong in the root pane and listens to the Kong's property changes,
 * passing them to update hooks that subclasses map onto titles and menu bars. It keeps
 * KongWindowListeners and fires closing, closed and activated events to them, and a closing event
 * can be vetoed. requestClose decides which window is disposed; dispose unregisters at once and
 * releases the real window and the Kong later on the event dispatch thread.
 */
package com.tf.common.kong;

import java.awt.Rectangle;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuBar;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * The KongWindow defines all that a window system should "present".
 * Each WindowSystem adapter implements how a real window is represented.
 * For example, a Swing-Plain window is represented as a JFrame, while
 * a JDesktopPane based WindowSystem is represented as a JInternalFrame.
 * All windows, regardless if they are JFrame or JInternalFrame must have
 * a root pane (be "rooted" by a JRootPane) so the kong contained by them
 * may have a valid MenuBar
 * 
 * KongWindow is responsible for connects Kong "states" with Window
 * "properties".
 * 
 */
public abstract class KongWindow implements PropertyChangeListener {

	
	/**
	 * Event ids handled by fireKongWindowEvent; any other id throws once at least one listener is
	 * registered.
	 */
	protected static final int KONG_WINDOW_CLOSING = 0;
	
	protected static final int KONG_WINDOW_CLOSED = 1;
	
	protected static final int KONG_WINDOW_ACTIVATED = 2;
	
	/**
	 * Either DISPOSE_ON_CLOSE or HIDE_ON_CLOSE; the subclasses' close listeners read it to choose
	 * between a full close and merely hiding.
	 */
	protected int defaultCloseOperation = DISPOSE_ON_CLOSE;

    public static final int DISPOSE_ON_CLOSE = 10;

    public static final int HIDE_ON_CLOSE = 11;

    /**
     * The last value given to setExtendedState, kept even when the subclass cannot apply it.
     */
    protected int extendedState = EXTENDED_STATE_NORMAL;

    public static final int EXTENDED_STATE_NORMAL = 20;

    public static final int EXTENDED_STATE_MAXIMIZED = 21;

    private Kong kong = null;
		
	private WindowSystem windowSystem = null;
   
    /**
     * Adding, removing and firing all synchronize on this list.
     */
    protected List listeners = new ArrayList();
	
	public KongWindow(WindowSystem windowSystem) {
		this.windowSystem = windowSystem;
		// Runs before the subclass constructor, so the system knows the window while its frame is
		// still being built.
		this.windowSystem.registerWindow(this);
	}
	
	/**
	 * The Kong is placed in the content pane and given this window before init, so init can
	 * already reach the window and the app parameters. The inited flag makes init run once per
	 * Kong, even when a Kong moves between windows.
	 */
	public void setKong(Kong k) {
		if (kong != null) {
			kong.removePropertyChangeListener(this);
		}
		
		this.kong = k;
		
		getRootPane().getContentPane().add(kong);
		kong.setKongWindow(this);
		
		if (!kong.isInited()) {
			kong.init();
			kong.setInited(true);
		}
		updateKong();
		
		// Attached only after init and updateKong, so changes fired during init are not forwarded;
		// updateKong has already pushed the title and menu bar.
		if (kong != null) {
			kong.addPropertyChangeListener(this);
		}
		
		// Resets the flag to the string "null", which SwingPlainWindowSystem.setFullWindowMode
		// treats as "record the requested mode".
		getWindowSystem().getKongApp().setParameter("disposeOnFullWindow", "null");
	}
		
	public Kong getKong() {
		return kong;
	}
	
	public abstract JRootPane getRootPane();
	
	/**
	 * Properties not listed here, such as status and kongWindow, are ignored.
	 */
	public final void propertyChange(PropertyChangeEvent evt) {
	
		String prop = evt.getPropertyName();
								
		if (prop.equals("documentTitle")) {
			Object newValue = evt.getNewValue();
			updateDocumentTitle((newValue == null) ? "noname" : newValue.toString());
		} else if (prop.equals("jMenuBar")) {
			updateJMenuBar(kong.getJMenuBar());
		} else if (prop.equals("modified")) {
			updateModified();
		} else if (prop.equals("readOnly")) {
			updateReadOnly();
		} else if (prop.equals("recovery")) {
			updateRecovery();
		}
	}
		
	public WindowSystem getWindowSystem() {
		return windowSystem;
	}
	
	public void addKongWindowListener(KongWindowListener l) {
	    synchronized(listeners) {
	        listeners.add(l);
	    }
	}
	
	public void removeKongWindowListener(KongWindowListener l) {
	    synchronized(listeners) {
	        listeners.remove(l);
	    }
	}

	protected boolean fireKongWindowEvent(int id) {
	    return fireKongWindowEventForEDT(id);
	}
    
    /**
     * Listeners run in registration order while the list's lock is held. For KONG_WINDOW_CLOSING,
     * the first listener that returns false ends the loop and the method returns false: with
     * listeners A, B and C where B vetoes, C is never asked. With no listeners, any id returns
     * true.
     */
    private boolean fireKongWindowEventForEDT(int id) {
        boolean ret = true;
        synchronized(listeners) {
            for (Iterator it = listeners.iterator(); it.hasNext();) {
                KongWindowListener l = (KongWindowListener) it.next();
                switch (id) {
                    case KONG_WINDOW_CLOSING: {
                        ret = l.kongWindowClosing(this);
                        if (!ret) return false;
                        break;
                    }
                    
                    case KONG_WINDOW_CLOSED: {
                        l.kongWindowClosed(this);
                        break;
                    }
                    
                    case KONG_WINDOW_ACTIVATED: {
                        l.kongWindowActivated(this);
                        break;
                    }
                    
                    default: {
                        throw new IllegalArgumentException("Unknown event ID " + id);
                    }
                }
            }
        }
        return true; 
    }
    		
	/**
	 * If this window's Kong is the one shown in the system's full window, the close disposes the
	 * window from getUnFullWindow and clears the full window; otherwise this window is disposed.
	 * disposeOnFullWindow is set to "true" or "false" before the listeners are asked, so they and
	 * setFullWindowMode can tell the cases apart. Returns whether the listeners allowed the close.
	 */
	public final boolean requestClose() {
	    KongWindow fullWindow = getWindowSystem().getFullWindow();
	    boolean fullWindowClose = (fullWindow != null) && (fullWindow.getKong() == getKong());
	    
	    if (fullWindowClose) {
	        getWindowSystem().getKongApp().setParameter("disposeOnFullWindow", "true");
	    } else {
	        getWindowSystem().getKongApp().setParameter("disposeOnFullWindow", "false");
	    }
	    
	    boolean allow = fireKongWindowEvent(KONG_WINDOW_CLOSING);
	    if (allow) {
	        if (fullWindowClose) {
	            KongWindow unfullWindow = getWindowSystem().getUnFullWindow();
	            getWindowSystem().setFullWindow(null);
	            unfullWindow.dispose();
	        } else {
	            dispose();
	        }
	    }
	    return allow;
	}
	    
	/**
	 * Dispose this kong window, releasing the resources it uses. The 
	 * kong contained will be disposed too
	 */
	public void dispose() {
		// Unregistering and detaching happen at once, so the system stops listing this window and
		// Kong changes stop arriving; CLOSED is fired synchronously, before the real window is
		// released.
		getWindowSystem().unregisterWindow(this);
		kong.removePropertyChangeListener(this);
		fireKongWindowEvent(KONG_WINDOW_CLOSED);
		
		// release the window and the kong later on the event dispatch thread
		SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The real window is released before the Kong's own dispose runs.
                    disposeWindow();
                    getKong().dispose();
                }
		});
	}
	
	/**
	 * Pushes the Kong's current title and menu bar into the window; called by setKong and by the
	 * subclasses before a window is shown.
	 */
	void updateKong() {
		updateDocumentTitle(kong.getDocumentTitle());
		updateJMenuBar(kong.getJMenuBar());
	}

	protected abstract void disposeWindow();
	
	protected abstract void updateDocumentTitle(String documentTitle);
	
	protected void updateJMenuBar(JMenuBar menuBar) {
		// A null menu bar removes any menu bar from the root pane.
		getRootPane().setJMenuBar(menuBar);
	}
	
	protected abstract void updateModified();
	
	protected abstract void updateReadOnly();
	
	protected abstract void updateRecovery();
	
	public abstract void setVisible(boolean visible);
	
	public abstract boolean isVisible();

	public abstract void pack();

	public abstract void setBounds(int x, int y, int width, int height);
	
	public abstract Rectangle getBounds();
	
	public abstract void toFront();
	
	public abstract boolean isFocusedWindow();
	
	public abstract Window getDialogOwner();
	
	public void setDefaultCloseOperation(int operation) {
        if (operation != HIDE_ON_CLOSE &&
            operation != DISPOSE_ON_CLOSE) 
        {
            throw new IllegalArgumentException(
                "defaultCloseOperation must be one of: HIDE_ON_CLOSE or DISPOSE_ON_CLOSE");
        }
        
        if (this.defaultCloseOperation != operation) {
            this.defaultCloseOperation = operation;
        }
    }
	
	public int getDefaultCloseOperation() {
	    return defaultCloseOperation;
	}

	public abstract void setExtendedState(int state);
	
    public int getExtendedState() {
        return extendedState;
    }
    
    public boolean isFullWindow() {
        // An identity check against the system's current full window.
        return windowSystem.getFullWindow() == this;
    }
}
