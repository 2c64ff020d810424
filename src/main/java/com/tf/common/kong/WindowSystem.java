package com.tf.common.kong;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Represents the target environment for the application.
 * Only WindowSystem instance knows where and how the windows 
 * are composite and how to control them.
 * The WindowSystem can be set to an instance of KongApp 
 * by {@link KongApp#setWindowSystem(com.tf.common.kong.WindowSystem)}.
 *
 */
public abstract class WindowSystem
{
    private static Logger logger = Logger.getLogger(WindowSystem.class.getName());
    private KongApp kongApp = null;
    private List windows = new ArrayList();          // KongWindow
    
    private KongWindow fullWindow;
    private KongWindow unFullWindow;

    
    /**
     * Creates a empty KongWindow.
     * @return
     *  A KongWindow instance.
     */
    public abstract KongWindow createWindow();
    
    /**
     * Creates a empty KongWIndow being in fullWindowMode.
     */
    public abstract KongWindow createFullWindow();
    
    /**
     * Returns <code>true</code> if the kong supports resizing of windows.
     * @return
     *  <code>true</code> or <code>false</code>
     */
    public abstract boolean supportsResize();
    
    /**
     * Returns whether the WindowSystem supports creation of KongWindows.
     * @return
     *  true if the WindowSystem supports creation of KongWindows,
     *  otherwise false.
     */
    public abstract boolean supportsWindowCreation();

    /**
     * Returns the maximum area Rectangle for a kongwindow.
     * @return
     *  The maximum area Rectangle for a kongwindow.
     */
    public abstract Rectangle getFullWindowBounds();
    
    /**
     * Returns whether KongWindow is exclusive or not.
     */
    public abstract boolean isWindowsExclusive();
    
    /**
     * Returns how many the windows are counted by the WindowSystem.
     * @return
     *  How many the windows are counted by the WindowSystem.
     */
    public int getWindowCount()
    {
        return windows.size();
    }

    /**
     * Register the passed KongWindow to this WindowSystem instance.
     * 
     * @param window
     */
    synchronized void registerWindow(KongWindow window)
    {
        // Registering or unregistering throws IllegalStateException until setKongApp has been
        // called.
        ensureKongApp();
        windows.add(window);
        
        // The guard avoids building the log strings when FINE logging is off.
        if (logger.isLoggable(Level.FINE))
        {
            logger.fine("registerWindow : " + window);
            logger.fine("registered window count : " + windows.size());
        }
    }
    
    /**
     * Unregister the passed KongWindow to this WindowSystem instance.
     * 
     * @param window
     */
    synchronized void unregisterWindow(KongWindow window)
    {
        ensureKongApp();
        windows.remove(window);
        
        if (logger.isLoggable(Level.FINE))
        {
            logger.fine("unregisterWindow : " + window);
            logger.fine("unregistered window count : " + windows.size());
        }
    }
    
    
    private void ensureKongApp()
    {
        if (kongApp == null)
            throw new IllegalStateException("call KongApp.setWindowSystem() first");
    }
    
    /**
     * Returns a KongWindow instance in the specified index.
     * @param i the index number of a window
     * @return a KongWindow instance in the specified index.
     */
    public synchronized KongWindow getWindow(int i)
    {
        // Indexes follow registration order. An index outside 0 to getWindowCount() - 1 throws
        // IndexOutOfBoundsException.
        return (KongWindow) windows.get(i);
    }
    
    /**
     * Returns a KongWindow with only kong matched passed windows and has the same kong.
     * @param kong a  Kong to be traced.
     * @return a KongWindow with only kong matched passed windows and has the same kong.
     */
    public synchronized KongWindow getWindow(Kong kong)
    {
        for(Iterator itr = windows.iterator(); itr.hasNext();)
        {
            KongWindow win = (KongWindow) itr.next();
            // Compares by identity, not equals, and returns the first match in registration order,
            // or null if no window holds this Kong.
            if(win.getKong() == kong)
                return win;
        }
        return null;
    }
    
    /**
     * Returns <code>true</code> if window is same as one of the registered windows
     * of this WindowSystem.
     * It only call to the <code>KongWindow.equals()</code> method.
     * 
     * @param window
     * @return <code>true</code> or <code>false</code>
     */
    protected final boolean contains(KongWindow window)
    {
        return windows.contains(window);
    }
    
    /**
     * Disposes all windows of this WindowSystem instance.
     */
    protected void dispose()
    {
        // a copy: each window unregisters itself while it is disposed
        for (Iterator itr = new ArrayList(windows).iterator(); itr.hasNext();)
        {
            KongWindow window = (KongWindow) itr.next();
            window.dispose();
        }
    }
    
    public List getWindows()
    {
        // This is the live list, not a copy. Changes made through it skip registerWindow and
        // unregisterWindow, and this method takes no lock.
        return windows;
    }

    void setKongApp(KongApp kongApp)
    {
        this.kongApp = kongApp;
    }
    
    public KongApp getKongApp()
    {
        return kongApp;
    }
    
    
    ///// for full window
    
    /**
     * Shows the kong of the passed KongWindow in a full window, or restores
     * the previous window when <code>null</code> is passed.
     * Only one KongWindow can show in the mode.
     * @param window
     */
    public void setFullWindow(KongWindow window)
    {
        // Null means leave full-window mode.
        if (window == null)
        {
            undoFullWindow();
        }
        else
        {
            // Passing the current full window again is rejected. Passing a different window first
            // restores the current one, so at most one window is ever in full-window mode.
            if (fullWindow == window)
                throw new IllegalStateException("window is a full window");
            if (fullWindow != null)
                undoFullWindow();
            
            doFullWindow(window);
        }
    }
    
    private void doFullWindow(KongWindow window)
    {
        // The full window is created on each call and shares the original window's Kong. The
        // original is hidden, not disposed, so undoFullWindow can show it again.
        fullWindow = createFullWindow();
        // forwards the full window's events to the hidden original window
        fullWindow.addKongWindowListener(new KongWindowListener() {
            public void kongWindowActivated(KongWindow window) {
                unFullWindow.fireKongWindowEvent(KongWindow.KONG_WINDOW_ACTIVATED);
            }
            public void kongWindowDeactivated(KongWindow window) {
            }
            public void kongWindowOpened(KongWindow window) {
            }
            public void kongWindowClosed(KongWindow window) {
                unFullWindow.fireKongWindowEvent(KongWindow.KONG_WINDOW_CLOSED);
            }
            public boolean kongWindowClosing(KongWindow window) {
                return unFullWindow.fireKongWindowEvent(KongWindow.KONG_WINDOW_CLOSING);
            }
        });
        
        Kong kong = window.getKong();
        fullWindow.setKong(kong);
        
        setFullWindowMode(true);

        Rectangle bounds  = getFullWindowBounds();
        fullWindow.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
        fullWindow.setVisible(true);
        // The original is stored before it is hidden, so the forwarding listener has a target once
        // the full window is visible.
        unFullWindow = window;
        unFullWindow.setVisible(false);
    }
    
    private void undoFullWindow()
    {
        // The full window is unregistered before it is disposed. The Kong is then handed back to
        // the original window, and both fields are cleared last, leaving no full window.
        unregisterWindow(fullWindow);
        fullWindow.disposeWindow();
        setFullWindowMode(false);
        
        Kong kong = fullWindow.getKong();
        unFullWindow.setKong(kong);
        unFullWindow.setVisible(true);
        fullWindow = null;
        unFullWindow = null;
    }
    
    protected abstract void setFullWindowMode(boolean mode);
    
    public KongWindow getFullWindow()
    {
        return this.fullWindow;
    }
    
    KongWindow getUnFullWindow()
    {
        return this.unFullWindow;
    }
}
