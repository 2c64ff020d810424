/*
 * Checks JDesktopWindowSystem, where each KongWindow is an internal frame in a desktop pane. The
 * internal frame's title tracks the Kong's states, and full-window mode swaps in a separate frame
 * and hides the desktop's frame. Closing the internal frame goes through the window's listeners
 * and close operation. Each test first calls open, which builds the desktop in a visible frame
 * plus one TestKong window on the event thread.
 */
package com.tf.common.kong;

import static com.tf.common.kong.TestKong.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import org.junit.Test;

public class JDesktopWindowSystemTest {

	KongApp app = new KongApp("App");

	JFrame top;

	WindowSystem ws;

	KongWindow window;

	TestKong kong;

	JInternalFrame internalFrame;

	private void open() throws Throwable {
		edt(() -> {
			JDesktopPane desktop = new JDesktopPane();
			top = new JFrame();
			top.setContentPane(desktop);
			top.setSize(400, 300);
			top.setVisible(true);
			ws = new JDesktopWindowSystem(desktop);
			app.setWindowSystem(ws);
			window = TestKong.newWindow(ws);
			kong = (TestKong) window.getKong();
			// Reaches the package-private internal frame so the tests can drive and inspect it
			// directly.
			internalFrame = ((JInternalFrameKongWindow) window).internalFrame;
		});
	}

	@Test
	public void internalFrameTitleFollowsKongStates() throws Throwable {
		open();
		edt(() -> {
			assertEquals("App", internalFrame.getTitle());
			kong.setDocumentTitle("Doc");
			kong.setModified(true);
			assertEquals("*Doc - App", internalFrame.getTitle());
			kong.setReadOnly(true);
			kong.setRecovery(true);
			assertEquals("*Doc [Read-Only] [Recovered] - App", internalFrame.getTitle());
		});
	}

	@Test
	public void fullWindowHidesTheDesktopFrame() throws Throwable {
		open();
		edt(() -> {
			window.setVisible(true);
			ws.setFullWindow(window);
			assertTrue(kong.getKongWindow() instanceof JFrameKongWindow);
			assertTrue(kong.getKongWindow().isVisible());
			assertFalse(top.isVisible());

			ws.setFullWindow(null);
			assertSame(window, kong.getKongWindow());
			// Leaving full mode puts the Kong back into the internal frame's content pane.
			assertSame(internalFrame.getContentPane(), kong.getParent());
			assertTrue(top.isVisible());
		});
	}

	@Test
	public void internalFrameCloseAsksTheKongWindow() throws Throwable {
		open();
		TestKong.Listener listener = new TestKong.Listener(false);
		edt(() -> {
			window.addKongWindowListener(listener);
			window.setVisible(true);
			assertTrue(listener.activated > 0);
			assertTrue(window.isFocusedWindow());

			// The listener refuses, so the window stays registered; with hide-on-close it is then
			// hidden but kept, and with dispose-on-close removed, giving three closing calls.
			internalFrame.doDefaultCloseAction();
			assertTrue(ws.getWindows().contains(window));
			window.setDefaultCloseOperation(KongWindow.HIDE_ON_CLOSE);
			listener.allow = true;
			internalFrame.doDefaultCloseAction();
			assertFalse(internalFrame.isVisible());
			assertTrue(ws.getWindows().contains(window));

			window.setDefaultCloseOperation(KongWindow.DISPOSE_ON_CLOSE);
			internalFrame.doDefaultCloseAction();
			assertFalse(ws.getWindows().contains(window));
			assertEquals(3, listener.closings);
		});
		// An empty task waits for work already queued on the event thread, so any dispose queued
		// by the close has run before disposes is read.
		edt(() -> {});
		assertEquals(1, kong.disposes);
	}
}
