/*
 * Checks start-up and shutdown: the splash window, reading a file over HTTP, and File > Exit. The
 * splash test builds the splash from splash.jpg, then checks its horizontal position, progress bar
 * and step label. The HTTP test serves the splash bytes from a local server in two writes and
 * expects getFile to return every byte. The exit test runs this class's main in a separate VM, so
 * ending that VM does not stop the test run.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The splash that JPeriod99 shows while it loads, and the end of the program.
 */
public class StartUpTest {

	@Test
	public void splashShowsEachStepCentredUntilDisposed() throws Exception {
		ImageLoadStatusManager s = new ImageLoadStatusManager(new JFrame(),
				new ImageIcon(new IOManager(new ConfigManager(true, "", null)).getFile("splash.jpg")).getImage());
		Gui.settle();
		assertTrue(s.isShowing());
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centred by integer division: a 1920-wide screen and a 400-wide splash give x = 760.
		assertEquals((screen.width - s.getWidth()) / 2, s.getX());
		s.setMaximum(2);
		s.setProgress("Reading atomic database...");
		s.setProgress("Reading table layout...");
		Gui.settle();
		// With a maximum of 2, two setProgress calls are expected to fill the bar.
		assertEquals(2, Gui.find(s, JProgressBar.class).getValue());
		// Component 1 of the content pane is expected to be the label holding the latest step.
		assertEquals("Reading table layout...", ((JLabel) s.getContentPane().getComponent(1)).getText());
		s.setVisible(false);
		s.dispose();
		assertFalse(s.isDisplayable());
	}

	@Test
	public void getFileReadsAFileThatArrivesInParts() throws Exception {
		// An applet's codebase on a web server that sends the splash image in two parts.
		byte[] splash = Files.readAllBytes(Paths.get("src/main/resources/splash.jpg"));
		// Port 0 lets the system pick a free port on the loopback address.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", x -> {
			// A length of 0 makes HttpServer send the body in chunks with no length known in
			// advance.
			x.sendResponseHeaders(200, 0);
			OutputStream os = x.getResponseBody();
			os.write(splash, 0, 100);
			os.flush();
			try {
				// The pause after the first 100 bytes makes the reader see a partial body, so it
				// must keep reading until the stream ends.
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			os.write(splash, 100, splash.length - 100);
			os.close();
		});
		server.start();
		try {
			String base = "http://localhost:" + server.getAddress().getPort() + "/";
			assertArrayEquals(splash, new IOManager(new ConfigManager(false, base, null)).getFile("served.jpg"));
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			server.stop(0);
		}
	}

	/** Started in its own VM: the program, then File > Exit. */
	public static void main(String[] args) throws Exception {
		JPeriod99.main(args);
		Gui.settle();
		for (java.awt.Frame f : java.awt.Frame.getFrames())
			if (f instanceof JPeriod99)
				Gui.edt(() -> Gui.item(((JPeriod99) f).getJMenuBar(), "File", "Exit").doClick());
		// File > Exit should end this VM before the wait is over; otherwise exit code 3 fails the
		// parent test.
		Thread.sleep(20000);
		System.exit(3);
	}

	@Test
	public void fileExitEndsTheProgram() throws Exception {
		// Needs the compiled classes under target/. inheritIO sends the child's output to this
		// console.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				"target/classes" + java.io.File.pathSeparator + "target/test-classes", "StartUpTest")
				.inheritIO().start();
		assertEquals(0, p.waitFor());
	}
}
