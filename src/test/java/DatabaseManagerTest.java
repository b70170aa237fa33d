/*
 * Checks the element database that DatabaseManager loads from Elements.dat, the rows that
 * TElement.decode refuses, and the codebase URL that HTMLPanel builds. Every test makes its own
 * objects from one shared ConfigManager in application mode with an empty codebase. The row helper
 * reads raw lines, so decode can be tried on a real row and on damaged copies of it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.junit.Test;

/**
 * The element database as DatabaseManager reads it, and the rows that TElement.decode refuses.
 */
public class DatabaseManagerTest {

	static ConfigManager cfg = new ConfigManager(true, "", null);

	static String row(int atomicNumber) throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(
				new IOManager(cfg).getInputStream("Elements.dat")));
		for (int i = 0; i < atomicNumber; i++)
			r.readLine();
		return r.readLine();
	}

	@Test
	public void everyElementIsReadOnceIntoTheLayoutWithItsEnthalpies() throws Exception {
		DatabaseManager db = new DatabaseManager(new TextLoadStatusManager(), new IOManager(cfg), cfg);
		assertEquals(118, db.getElements().size());
		Vector layout = db.getLayout();
		// Two leading entries, then nine rows of 18 cells: 2 + 162 = 164 entries, scanned from
		// index 2.
		assertEquals(2 + 18 * 9, layout.size());
		boolean[] seen = new boolean[119];
		for (int i = 2; i < layout.size(); i++) {
			String s = (String) layout.elementAt(i);
			// Only cells that start with a digit and are not "0" count as atomic numbers; "0" and
			// cells that start with a letter are passed over.
			if (Character.isDigit(s.charAt(0)) && !s.equals("0")) {
				int z = Integer.parseInt(s);
				// seen has 119 slots, so atomic numbers 1 to 118 index it directly. This check
				// rejects a number placed twice, and the loop at the end rejects one that is
				// missing.
				assertTrue(!seen[z]);
				seen[z] = true;
				assertEquals(z, db.getElement(z).AtomicNumber);
			}
		}
		for (int z = 1; z <= 118; z++)
			assertTrue("element " + z, seen[z]);
		// A delta of 0 makes the float comparisons exact.
		assertEquals(762.5f, db.getElement(26).enthalpies[0], 0);
		assertEquals(0, db.getElement(118).enthalpies.length);
		assertEquals("gas", ((TState) db.getStates().get(new Integer(db.getElement(10).State))).name);
	}

	@Test
	public void decodeStripsQuotesAndRefusesBadRows() throws Exception {
		String fe = row(26);
		TElement te = TElement.decode(fe, 76);
		assertEquals("[Ar] 3d6 4s2", te.ElectronConfig);
		assertEquals("Unknown", te.CASRegistry);
		assertEquals(11.18f, te.zeff_d3, 0);
		assertEquals(-1, te.DateDiscovered);

		try {
			// Writing the field as 55,845 makes the number unparseable, so decode must throw
			// NumberFormatException.
			TElement.decode(fe.replace("55.845", "55,845"), 76);
			throw new AssertionError("a bad number was read");
		} catch (NumberFormatException e) {
		}
		try {
			// Cutting the row before the "Stable" field leaves too few tokens, so decode must
			// throw NoSuchElementException.
			TElement.decode(fe.substring(0, fe.indexOf("\"Stable\"")), 76);
			throw new AssertionError("a short row was read");
		} catch (NoSuchElementException e) {
		}
	}

	@Test
	public void htmlCodeBaseIsAFileUrlOfTheWorkingDirectory() throws Exception {
		String dir = System.getProperty("user.dir");
		try {
			System.setProperty("user.dir", "/home/u/app");
			// The expected URL ends in a slash. For the Windows path the backslashes become
			// slashes and a slash goes before the drive letter. The finally block restores
			// user.dir for the other tests.
			assertEquals("file:/home/u/app/", Gui.field(new HTMLPanel(null, 0, cfg, "x"), "sCodeBase"));
			System.setProperty("user.dir", "C:\\data\\app");
			assertEquals("file:/C:/data/app/", Gui.field(new HTMLPanel(null, 0, cfg, "x"), "sCodeBase"));
		} finally {
			System.setProperty("user.dir", dir);
		}
	}
}
