/*
 * Drives the print commands of one running JPeriod99 and checks what each really prints, by
 * reading back the PDF it produces. The class start-up must run first: it builds the window, keeps
 * its menu bar and hands the same window to JPeriod99Test so that class's select and show helpers
 * work on it. Each test clicks a menu item, answers the Print dialog, then waits for a file name
 * that was not in ~/PDF before the click.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.swing.JMenuBar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The print commands, printed on the CUPS queue PDF (see README); each printout lands as a PDF
 * in ~/PDF and its text is read back with pdftotext.
 */
public class PrintingTest {

	static JPeriod99 app;
	static JMenuBar mb;
	static final File PDFS = new File(System.getenv("HOME"), "PDF");

	@BeforeClass
	public static void start() throws Exception {
		// Built once for the whole class, so every test prints from the same window and selection.
		app = JPeriod99.realMain(true, "", null);
		Gui.settle();
		mb = app.getJMenuBar();
		JPeriod99Test.app = app;
		JPeriod99Test.table = Gui.find(app, AtomicTable.class);
		// Selects Fe before any test runs, so the panel print test prints that element's rows.
		JPeriod99Test.select("Fe");
	}

	@AfterClass
	public static void stop() throws Exception {
		Gui.edt(() -> app.dispose());
	}

	static List<String> pdfs() {
		String[] names = PDFS.list();
		// A missing or unreadable ~/PDF gives null from list(), treated here as an empty folder.
		return names == null ? Arrays.asList() : Arrays.asList(names);
	}

	/** Clicks the command, answers its print dialog and returns the text of the new PDF. */
	static String print(String menu, String item) throws Exception {
		List<String> before = pdfs();
		Gui.clickLater(Gui.item(mb, menu, item));
		Gui.answer("Print", w -> Gui.button(w, "Print").doClick());
		// Polls every 200 ms, 600 times, so a printout has at least two minutes to appear before
		// the AssertionError below.
		for (int i = 0; i < 600; i++) {
			Thread.sleep(200);
			for (String name : pdfs())
				if (!before.contains(name)) {
					File f = new File(PDFS, name);
					long size = f.length();
					Thread.sleep(1000);
					// A non-zero size unchanged after one second counts as a finished file; a file
					// still being written is checked again on a later poll.
					if (size > 0 && size == f.length()) {
						Process p = new ProcessBuilder("pdftotext", f.getPath(), "-").start();
						// The \A delimiter makes the whole pdftotext output one token.
						String text = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
						assertEquals(0, p.waitFor());
						return text;
					}
				}
		}
		throw new AssertionError("no PDF from " + item);
	}

	@Test
	public void printEverythingPrintsTheTextOfEveryElement() throws Exception {
		String text = print("File", "Print Everything...");
		assertTrue(text.contains("Hydrogen"));
		assertTrue(text.contains("Oganesson"));
		assertTrue(text.contains("11.18"));
		assertEquals("Printed.", Gui.find(app, StatusBar.class).getText());
	}

	@Test
	public void printTableImagePrintsTheTable() throws Exception {
		String text = print("Table", "Print Table Image...");
		assertTrue(text.contains("Fe"));
		assertTrue(text.contains("Og"));
	}

	@Test
	public void printTextPrintsThePanelsRows() throws Exception {
		JPeriod99Test.show("Values for Zeff");
		String text = print("Panel", "Print Text...");
		assertTrue(text.contains("3d"));
		assertTrue(text.contains("11.18"));
		JPeriod99Test.show("Ionization Enthalpies");
		text = print("Panel", "Print Text...");
		assertTrue(text.contains("1563.0"));
		assertTrue(text.contains("762.5"));
	}

	@Test
	public void cancelPrintsNothing() throws Exception {
		List<String> before = pdfs();
		Gui.clickLater(Gui.item(mb, "Table", "Print Table Image..."));
		Gui.answer("Print", w -> Gui.button(w, "Cancel").doClick());
		Thread.sleep(3000);
		// Only the file count is compared, after a three-second wait for any stray printout.
		assertEquals(before.size(), pdfs().size());
	}
}
