/*
 * Tests SwingPlainWindowSystem's full-window mode and its drag handling. Full mode moves the Kong
 * into a separate window and back, publishes the mode as the app parameter isFullWindowMode and
 * tells the Kong through onFullModeChanged. The frame forwards drag events to a Kong that is a
 * DropTargetListener and rejects them otherwise.
 */
package com.tf.common.kong;

import static com.tf.common.kong.TestKong.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

import javax.swing.JFrame;

import org.junit.Test;

public class SwingPlainWindowSystemTest {

	KongApp app = new KongApp("App");

	WindowSystem ws = app.getWindowSystem();

	KongWindow window;

	KongWindow full;

	TestKong kong;

	@Test
	public void fullWindowMovesTheKongAndBack() throws Throwable {
		edt(() -> {
			window = TestKong.newWindow(ws);
			kong = (TestKong) window.getKong();
			window.setVisible(true);

			ws.setFullWindow(window);
			full = ws.getFullWindow();
			assertNotSame(window, full);
			assertSame(full, kong.getKongWindow());
			assertTrue(full.isVisible());
			assertFalse(window.isVisible());
			assertEquals("true", app.getParameter("isFullWindowMode"));
			assertEquals(Boolean.TRUE, kong.fullMode);
			// Making the full window itself full again is refused.
			assertThrows(IllegalStateException.class, () -> ws.setFullWindow(full));

			ws.setFullWindow(null);
			assertSame(window, kong.getKongWindow());
			assertTrue(window.isVisible());
			assertEquals("false", app.getParameter("isFullWindowMode"));
			assertEquals(Boolean.FALSE, kong.fullMode);

			ws.setFullWindow(window);
			// Closing the full window closes the original window too, leaving none.
			assertTrue(ws.getFullWindow().requestClose());
			assertEquals(0, ws.getWindowCount());
		});
		edt(() -> {});
		assertEquals(1, kong.disposes);
	}

	/**
	 * A drag event whose rejection is seen.
	 */
	@SuppressWarnings("serial")
	static class DragEvent extends DropTargetDragEvent {

		/**
		 * Set by rejectDrag in place of touching a real drag, so the test can see the frame's
		 * rejection.
		 */
		boolean rejected = false;

		DragEvent(JFrame frame) {
			// Uses the frame's own drop target context; the point and copy actions are fixed
			// values.
			super(frame.getDropTarget().getDropTargetContext(), new Point(),
					DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
		}

		public void rejectDrag() {
			rejected = true;
		}
	}

	@SuppressWarnings("serial")
	static class DropKong extends TestKong implements DropTargetListener {

		/**
		 * Counts the dragEnter and dragOver calls that reach the Kong.
		 */
		int drags = 0;

		public void dragEnter(DropTargetDragEvent dtde) {
			drags++;
		}

		public void dragOver(DropTargetDragEvent dtde) {
			drags++;
		}

		public void dropActionChanged(DropTargetDragEvent dtde) {
		}

		public void dragExit(DropTargetEvent dte) {
		}

		public void drop(DropTargetDropEvent dtde) {
		}
	}

	@Test
	public void frameHandsDragEventsToItsKong() throws Throwable {
		edt(() -> {
			window = ws.createWindow();
			DropKong dropKong = new DropKong();
			window.setKong(dropKong);
			SwingPlainWindowSystem.JFrame4Kong frame = (SwingPlainWindowSystem.JFrame4Kong) window.getDialogOwner();
			DragEvent event = new DragEvent(frame);
			frame.dragEnter(event);
			frame.dragOver(event);
			assertEquals(2, dropKong.drags);
			assertFalse(event.rejected);

			// After a Kong that handles no drags is swapped in, the same frame rejects dragOver.
			window.setKong(new TestKong());
			frame.dragOver(event);
			assertTrue(event.rejected);
		});
	}
}
