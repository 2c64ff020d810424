package com.tf.common.kong;

import java.awt.BorderLayout;
import java.awt.Image;

import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Kong (aka TF Interface). Its a panel completely independent from
 * the window system. A single instance of Kong may be added to differents 
 * KongWindows during its life.  KongWindow is responsible for connects Kong 
 * "states" with Window "properties"
 * 
 */
@SuppressWarnings("serial")
public abstract class Kong extends JPanel {
	
	private String documentTitle;
	
	private String status;
	
	private boolean modified = false;
	
	private boolean readOnly = false;
	
	private boolean recovery = false;
	
	private KongWindow kongWindow = null;
	
	/**
	 * the current jMenuBar for this Kong, set by setJMenuBar.
	 * This can be null
	 */
	private JMenuBar jMenuBar = null;
	
	private boolean inited = false;
	
	public Kong() {
		setLayout(new BorderLayout());
		// Starts with an empty title rather than null, because the window title builders call
		// equalsIgnoreCase on it.
		setDocumentTitle("");
	}
	
	/**
	 * Each setter fires a property change that an attached KongWindow turns into a title or menu
	 * bar update. No event is fired when the old and new values are equal.
	 */
	public void setDocumentTitle(String title) {
		String oldTitle = this.documentTitle;
		this.documentTitle = title;
		firePropertyChange("documentTitle", oldTitle, this.documentTitle);
	}

	public String getDocumentTitle(){
		return documentTitle;
	}
	
	
	/**
	 * Startup initialization for this Kong (like creating the components and other resources)
	 * trigged by the KongWindow
	 */
	protected abstract void init();
	
	/**
	 * Dispose this Kong, free the resources
	 * trigged by the KongWindow
	 */
	protected abstract void dispose();
	
	
	/**
	 * Say if this Kong is an "editor". This information may be usefull 
	 * to the WindowSystem  (to decide if a window should be reused or not)
	 */
	public abstract boolean isEditor();
	
	public String getStatus() {
		return status;
	}
	
	public void setStatus(String status) {
		String oldStatus = this.status;
		this.status = status;
		firePropertyChange("status", oldStatus, status);
	}
	
	/**
	 * Returns the current "jMenuBar" for this Kong.
	 * @return jMenuBar, a JMenuBar or null
	 * trigged by the KongWindow 
	 */
	public JMenuBar getJMenuBar() {
		return jMenuBar;
	}
		
	public void setJMenuBar(JMenuBar menuBar) {
		JMenuBar oldMenuBar = this.jMenuBar;
		this.jMenuBar = menuBar;
		firePropertyChange("jMenuBar", oldMenuBar, jMenuBar);
	}

	/**
	 * Sets the modified flag.
	 */
	public void setModified(boolean modified) {
		boolean oldModified = this.modified;
		this.modified = modified;
		firePropertyChange("modified", oldModified, modified);
	}
	

	public boolean isModified() {
		return modified;
	}

	public void setReadOnly(boolean readOnly) {
		boolean oldReadOnly = this.readOnly;
		this.readOnly = readOnly;
		firePropertyChange("readOnly", oldReadOnly, readOnly);
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}
	
	public void setRecovery(boolean recovery) {
		boolean oldRecovery = this.recovery;
		this.recovery = recovery;
		firePropertyChange("recovery", oldRecovery, recovery);
	}
	
	public boolean isRecovery() {
		return recovery;
	}
	
	protected void setKongWindow(KongWindow kongWindow) {
		final KongWindow oldKongWindow = this.kongWindow;
		this.kongWindow = kongWindow;
		// onFullModeChanged runs on the first attachment to a window and on every move between
		// full and normal windows. It runs before the kongWindow event and never on detaching to
		// null.
		if (this.kongWindow != null) {
			final boolean newFullMode = this.kongWindow.isFullWindow();
			final boolean isFullModeChanged = oldKongWindow == null || oldKongWindow.isFullWindow() != newFullMode;
			if (isFullModeChanged) {
				onFullModeChanged(newFullMode);
			}
		}
		firePropertyChange("kongWindow", oldKongWindow, this.kongWindow);
	}
	
	public KongWindow getKongWindow() {
		return kongWindow;
	}
	
	/**
	 * Valid only while attached to a window, because getKongWindow is null before that.
	 */
	public Object getAppParameter(final Object key) {
		return getKongWindow().getWindowSystem().getKongApp().getParameter(key);
	}
	
	public Image getAppImage() {
		return getKongWindow().getWindowSystem().getKongApp().getAppImage(); 
	}

	/**
	 * Lets KongWindow.setKong call init only once, even when this Kong moves between windows.
	 */
	boolean isInited() {
		return inited;
	}

	void setInited(boolean inited) {
		this.inited = inited;
	}
	
	/**
	 * Hook for subclasses; the default does nothing.
	 */
	protected void onFullModeChanged(boolean fullMode) {
		
	}
}
