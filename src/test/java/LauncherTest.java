import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;

import org.junit.Test;

/**
 * Launcher.main: the launcher window's button hides and shows the table window.
 */
public class LauncherTest {

	@Test
	public void buttonClosesAndOpensTheTableWindow() throws Exception {
		Launcher.main(new String[0]);
		Window lw = Gui.window("JPeriod99 Launcher", 20000);
		Launcher l = Gui.find(lw, Launcher.class);
		AbstractButton b = Gui.button(lw, "Close Periodic Table");
		assertTrue(l.cx.isShowing());

		Gui.edt(() -> b.doClick());
		assertFalse(l.cx.isVisible());
		assertEquals("Open Periodic Table", b.getText());
		Gui.edt(() -> b.doClick());
		assertTrue(l.cx.isVisible());
		assertEquals("Close Periodic Table", b.getText());

		// Closing the table window hides it without ending the program and flips the label.
		Gui.edt(() -> l.cx.dispatchEvent(new WindowEvent(l.cx, WindowEvent.WINDOW_CLOSING)));
		assertFalse(l.cx.isVisible());
		assertEquals("Open Periodic Table", b.getText());
		Gui.edt(() -> {
			l.cx.dispose();
			lw.dispose();
		});
	}
}
