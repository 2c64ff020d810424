package com.tf.common.kong;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KongApplication defines an application context (ie: it has the app's
 * top level resources, windows and Kongs).
 * 
 */
public class KongApp {

	private String name = "Anonymous KongApp";
	
	private Image appImage = null;
	
	private WindowSystem windowSystem;

	
	/**
	 * Every constructed app is added here and removed only by dispose. getInstances returns this
	 * list itself.
	 */
	private static List instances = new ArrayList();
	
	/**
	 * Holds shared flags such as "disposeOnFullWindow" and "isFullWindowMode", written by windows
	 * and window systems.
	 */
	private Map parameters = new HashMap();

	
	public KongApp(String appName) {
		if (appName != null) {
			name = appName;
		}
		KongApp.instances.add(this);
	}
	
	/**
	 *	sets the windowSystem adapter and binds it to this KongApp.
	 */
	public synchronized void setWindowSystem(WindowSystem sys) {
		this.windowSystem = sys;
		// The binding goes both ways: the window system learns its owning app.
		this.windowSystem.setKongApp(this);
	}
	
	/**
	 *	gets the default windowSystem adapter for this KongApp. If there 
	 * is no WindowSystem adapter registered, it creates a default Swing-Plain
	 * 
	 * @return the WindowSystem, never null.
	 * 
	 * @see #createWindowSystem()
	 */
	public synchronized WindowSystem getWindowSystem() {
		// A plain Swing window system is created on first use when none was set.
		if (windowSystem == null) {
			setWindowSystem(createWindowSystem());
		}
		return windowSystem;
	}
	
	/**
	 * Creates the default window system (SwingPlainWindowSystem) if 
	 * this KongApp doesn't contain a window system registered.
	 * 
	 * @return the default WindowSystem for this kong app. 
	 * 
	 */
	protected WindowSystem createWindowSystem() {
		return new SwingPlainWindowSystem();
	}
	
	public String getName() {
		return name;
	}
		
	public void dispose() {
		
		KongApp.instances.remove(this);
		
		if (windowSystem != null) {
			windowSystem.dispose();
		}
	}
	
	public static List getInstances() {
		return instances;
	}
	
	public void setAppImage(Image img) {
		appImage = img; 
	}
	
	public Image getAppImage() {
		return appImage;
	}
	
	public void setParameter(Object key, Object object) {
		parameters.put(key, object);
	}
	
	public Object getParameter(Object key) {
		return parameters.get(key);
	}
}
