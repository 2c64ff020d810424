package com.tf.common.kong;

import static com.tf.common.kong.TestKong.edt;
import static org.junit.Assert.assertEquals;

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
}
