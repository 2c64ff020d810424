/*
 * Tests KongWindow behaviour on the app's default window system. Covered are the title built from
 * the Kong's states, moving a Kong between windows, closing through listeners and through the
 * frame's close event, finding a window by its Kong, and disposing every window with the app. open
 * creates one TestKong window on the event thread and attaches a listener that refuses to close
 * until its allow flag is set.
 */
package com.tf.common.kong;

import static com.tf.common.kong.TestKong.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

import org.junit.Test;

/**
 * KongWindow jobs with the default window system, SwingPlainWindowSystem.
 */
public class KongWindowTest {

	KongApp app = new KongApp("App");

	WindowSystem ws = app.getWindowSystem();

	KongWindow window;

	KongWindow other;

	TestKong kong;

	/**
	 * Starts out refusing, so every close fails until a test sets allow to true.
	 */
	TestKong.Listener listener = new TestKong.Listener(false);

	private void open() throws Throwable {
		edt(() -> {
			window = TestKong.newWindow(ws);
			kong = (TestKong) window.getKong();
			window.addKongWindowListener(listener);
		});
	}

	@Test
	public void frameTitleFollowsKongStates() throws Throwable {
		open();
		edt(() -> {
			JFrame frame = (JFrame) window.getDialogOwner();
			// With no document title the frame shows only the app name; after that the pattern is
			// a star if modified, the title, [Read-Only], [Recovered], a dash and the app name.
			assertEquals("App", frame.getTitle());
			kong.setDocumentTitle("Doc");
			assertEquals("Doc - App", frame.getTitle());
			kong.setModified(true);
			assertEquals("*Doc - App", frame.getTitle());
			kong.setReadOnly(true);
			kong.setRecovery(true);
			assertEquals("*Doc [Read-Only] [Recovered] - App", frame.getTitle());
		});
	}

	@Test
	public void setKongInitsOnceAndShowsItsMenuBar() throws Throwable {
		open();
		edt(() -> {
			JMenuBar menuBar = new JMenuBar();
			kong.setJMenuBar(menuBar);
			assertSame(menuBar, window.getRootPane().getJMenuBar());

			KongWindow second = ws.createWindow();
			// Moving an already set-up Kong to another window must not run init again but must
			// carry its menu bar along.
			second.setKong(kong);
			assertEquals(1, kong.inits);
			assertSame(second, kong.getKongWindow());
			assertSame(second.getRootPane().getContentPane(), kong.getParent());
			assertSame(menuBar, second.getRootPane().getJMenuBar());
		});
	}

	@Test
	public void requestCloseAsksTheListeners() throws Throwable {
		open();
		edt(() -> {
			// requestClose reports whether the window actually closed.
			assertFalse(window.requestClose());
			assertTrue(ws.getWindows().contains(window));
			listener.allow = true;
			assertTrue(window.requestClose());
			assertFalse(ws.getWindows().contains(window));
			assertEquals(1, listener.closed);
		});
		edt(() -> {});
		assertEquals(1, kong.disposes);
	}

	@Test
	public void frameCloseFollowsDefaultCloseOperation() throws Throwable {
		open();
		edt(() -> {
			JFrame frame = (JFrame) window.getDialogOwner();
			window.setVisible(true);
			window.setDefaultCloseOperation(KongWindow.HIDE_ON_CLOSE);
			// A real close event counts as a request: when refused the frame stays visible, and
			// when allowed with hide-on-close it is only hidden.
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			assertTrue(frame.isVisible());
			listener.allow = true;
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			assertFalse(frame.isVisible());
			assertTrue(ws.getWindows().contains(window));

			window.setDefaultCloseOperation(KongWindow.DISPOSE_ON_CLOSE);
			frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			assertFalse(ws.getWindows().contains(window));
			assertEquals(3, listener.closings);
			// Only the hide and dispose operations are accepted.
			assertThrows(IllegalArgumentException.class,
					() -> window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE));
		});
	}

	@Test
	public void windowSystemFindsTheWindowOfAKong() throws Throwable {
		open();
		edt(() -> {
			other = TestKong.newWindow(ws);
			assertSame(window, ws.getWindow(kong));
			assertSame(other, ws.getWindow(other.getKong()));
			assertNull(ws.getWindow(new TestKong()));
			// A window system that no app has been given cannot create windows.
			assertThrows(IllegalStateException.class,
					() -> new SwingPlainWindowSystem().createWindow());
		});
	}

	@Test
	public void appDisposeDisposesEveryWindow() throws Throwable {
		open();
		edt(() -> {
			other = TestKong.newWindow(ws);
			app.dispose();
			assertEquals(0, ws.getWindowCount());
		});
		// Lets queued event-thread work finish before the dispose counts are checked.
		edt(() -> {});
		assertEquals(1, kong.disposes);
		assertEquals(1, ((TestKong) other.getKong()).disposes);
	}
}
