/*
 * Runs a small text editor on the Kong library, where each window holds a TextKong document. Its
 * File menu opens more windows, toggles full-window mode and read-only state, and closes the
 * window. A first argument of desktop puts every window as an internal frame in one desktop frame;
 * otherwise the app's own window system is used. The static app and document counter are shared by
 * all windows. Each window gets its own KongExample as close listener, which asks before dropping
 * edits and exits once no window is left.
 */
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.tf.common.kong.JDesktopWindowSystem;
import com.tf.common.kong.Kong;
import com.tf.common.kong.KongApp;
import com.tf.common.kong.KongWindow;
import com.tf.common.kong.KongWindowListener;

/**
 * A caller of the Kong library: text documents in windows. After the build:
 * java -cp target/classes example/KongExample.java [desktop]
 */
public class KongExample implements KongWindowListener {

	static KongApp app;
	/**
	 * Counts documents ever created, not open ones; init bumps it, so titles run Untitled 1,
	 * Untitled 2, and so on.
	 */
	static int documents = 0;

	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				app = new KongApp("Kong Example");
				if (args.length > 0 && args[0].equals("desktop")) {
					JDesktopPane desktop = new JDesktopPane();
					JFrame frame = new JFrame("Kong Example");
					frame.setContentPane(desktop);
					frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
					frame.setSize(800, 600);
					frame.setVisible(true);
					// Must be set before openWindow so the first window is created inside the
					// desktop.
					app.setWindowSystem(new JDesktopWindowSystem(desktop));
				}
				openWindow();
			}
		});
	}

	static void openWindow() {
		KongWindow window = app.getWindowSystem().createWindow();
		window.addKongWindowListener(new KongExample());
		window.setKong(new TextKong());
		// setKong has already run init, which bumped documents, so the first window sits at 30,30
		// and each later one 30 pixels further right and down.
		window.setBounds(30 * documents, 30 * documents, 500, 350);
		window.setVisible(true);
	}

	/**
	 * A text document around a JTextArea, with its File menu.
	 */
	@SuppressWarnings("serial")
	static class TextKong extends Kong implements ActionListener, DocumentListener {

		JTextArea text = new JTextArea();
		JCheckBoxMenuItem readOnly = new JCheckBoxMenuItem("Read Only");

		protected void init() {
			setDocumentTitle("Untitled " + (++documents));
			add(new JScrollPane(text), BorderLayout.CENTER);
			text.getDocument().addDocumentListener(this);
			JMenu file = new JMenu("File");
			JMenuItem[] items = {new JMenuItem("New Window"), new JMenuItem("Full Window"),
					readOnly, new JMenuItem("Close")};
			for (int i = 0; i < items.length; i++) {
				file.add(items[i]).addActionListener(this);
			}
			JMenuBar menuBar = new JMenuBar();
			menuBar.add(file);
			setJMenuBar(menuBar);
		}

		public void actionPerformed(ActionEvent e) {
			KongWindow window = getKongWindow();
			String command = e.getActionCommand();
			if (command.equals("New Window")) {
				openWindow();
			} else if (command.equals("Full Window")) {
				// Passing null ends full-window mode, while a window that is already full would be
				// refused, so the current state picks the argument.
				window.getWindowSystem().setFullWindow(window.isFullWindow() ? null : window);
			} else if (command.equals("Read Only")) {
				// Keeps the Kong's read-only flag, which the title shows, and the text area's
				// editability in step with the check box.
				setReadOnly(readOnly.isSelected());
				text.setEditable(!isReadOnly());
			} else if (command.equals("Close")) {
				window.requestClose();
			}
		}

		public void insertUpdate(DocumentEvent e) {
			// Typed or deleted text marks the document modified, which puts a star in the title
			// and makes closing ask first.
			setModified(true);
		}

		public void removeUpdate(DocumentEvent e) {
			setModified(true);
		}

		public void changedUpdate(DocumentEvent e) {
		}

		protected void dispose() {
		}

		public boolean isEditor() {
			return true;
		}
	}

	/**
	 * Asks before a modified document is closed, and ends the program
	 * with the last window.
	 */
	public boolean kongWindowClosing(KongWindow window) {
		// An unmodified document closes at once; a modified one closes only when the user answers
		// Yes, otherwise the window stays.
		return !window.getKong().isModified() || JOptionPane.showConfirmDialog(window.getDialogOwner(),
				"Discard the changes to " + window.getKong().getDocumentTitle() + "?",
				"Kong Example", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public void kongWindowClosed(KongWindow window) {
		// Closing the last window disposes the app and ends the process.
		if (window.getWindowSystem().getWindowCount() == 0) {
			app.dispose();
			System.exit(0);
		}
	}

	public void kongWindowOpened(KongWindow window) {
	}

	public void kongWindowActivated(KongWindow window) {
	}

	public void kongWindowDeactivated(KongWindow window) {
	}
}
