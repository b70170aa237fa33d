import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * Test helpers: finds components and windows, runs code on the event thread and answers modal
 * dialogs from another thread.
 */
class Gui {

	interface Job {
		void run() throws Exception;
	}

	static void edt(Job job) throws Exception {
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null)
			throw failure[0];
	}

	/** Waits until the event thread has handled what is queued, then a little more. */
	static void settle() throws Exception {
		edt(() -> {});
		Thread.sleep(200);
		edt(() -> {});
	}

	static <T> T find(Component c, Class<T> type) {
		if (type.isInstance(c))
			return type.cast(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				T t = find(child, type);
				if (t != null)
					return t;
			}
		return null;
	}

	static AbstractButton button(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))
			return (AbstractButton) c;
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents()) {
				AbstractButton b = button(child, text);
				if (b != null)
					return b;
			}
		return null;
	}

	static JMenu menu(JMenuBar mb, String text) {
		for (int i = 0; i < mb.getMenuCount(); i++)
			if (mb.getMenu(i).getText().equals(text))
				return mb.getMenu(i);
		return null;
	}

	static JMenuItem item(JMenuBar mb, String menu, String text) {
		JMenu m = menu(mb, menu);
		for (int i = 0; i < m.getItemCount(); i++)
			if (m.getItem(i) != null && m.getItem(i).getText().equals(text))
				return m.getItem(i);
		return null;
	}

	/** Clicks a menu item later, so that a test can answer the modal dialog it opens. */
	static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	static Window window(String title, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			for (Window w : Window.getWindows()) {
				String t = w instanceof Dialog ? ((Dialog) w).getTitle()
						: w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (w.isShowing() && title.equals(t))
					return w;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Waits for the dialog with this title and hands it to the answer on the event thread. */
	static void answer(String title, Consumer<Window> answer) throws Exception {
		Window w = window(title, 20000);
		if (w == null)
			throw new AssertionError("no dialog " + title);
		edt(() -> answer.accept(w));
	}

	/** Answers the file chooser: the file, or Cancel when f is null. */
	static void choose(String title, File f) throws Exception {
		answer(title, w -> {
			JFileChooser fc = find(w, JFileChooser.class);
			if (f == null) {
				fc.cancelSelection();
			} else {
				fc.setSelectedFile(f);
				fc.approveSelection();
			}
		});
	}

	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
