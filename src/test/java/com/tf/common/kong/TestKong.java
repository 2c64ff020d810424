package com.tf.common.kong;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * The tests' Kong: counts its init() and dispose() calls and keeps the
 * last full mode it was told of.
 */
@SuppressWarnings("serial")
class TestKong extends Kong {

	int inits = 0;

	int disposes = 0;

	/**
	 * This stays null until the Kong is first told of a full-mode change.
	 */
	Boolean fullMode = null;

	protected void init() {
		inits++;
	}

	protected void dispose() {
		disposes++;
	}

	public boolean isEditor() {
		return true;
	}

	protected void onFullModeChanged(boolean fullMode) {
		this.fullMode = Boolean.valueOf(fullMode);
	}

	/**
	 * Creates a window of the system and puts a new TestKong in it.
	 */
	static KongWindow newWindow(WindowSystem windowSystem) {
		KongWindow window = windowSystem.createWindow();
		// setKong() runs init() only the first time a Kong is placed.
		window.setKong(new TestKong());
		return window;
	}

	/**
	 * Runs r on the event dispatch thread and waits for it, throwing
	 * what r throws.
	 */
	static void edt(Runnable r) throws Throwable {
		try {
			// invokeAndWait throws an Error when called on the EDT, so edt() calls must not be
			// nested.
			SwingUtilities.invokeAndWait(r);
		} catch (InvocationTargetException e) {
			// Rethrowing the cause reports assertion failures as themselves rather than wrapped.
			throw e.getCause();
		}
	}

	/**
	 * A KongWindowListener that allows closing when told to and counts
	 * the events it gets.
	 */
	static class Listener implements KongWindowListener {

		/**
		 * This is not final because tests flip it mid-test to allow later closes.
		 */
		boolean allow;

		int closings = 0;

		int closed = 0;

		int activated = 0;

		Listener(boolean allow) {
			this.allow = allow;
		}

		public void kongWindowOpened(KongWindow wnd) {
		}

		public void kongWindowActivated(KongWindow wnd) {
			activated++;
		}

		public void kongWindowDeactivated(KongWindow wnd) {
		}

		public boolean kongWindowClosing(KongWindow wnd) {
			closings++;
			return allow;
		}

		public void kongWindowClosed(KongWindow wnd) {
			closed++;
		}
	}
}
