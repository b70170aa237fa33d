/*
 * Starts the whole program once for the class through realMain and drives it as a user would:
 * element buttons, tree nodes, menu items and dialogs. The Gui helpers run each action on the
 * event thread and then settle. Menu items that open a modal dialog are clicked later, and the
 * test thread answers the dialog. The app, the table and the menu bar are shared by every test, so
 * each test selects the element and shows the panel it needs before asserting. Files go to a fresh
 * temporary folder for each test.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the main window, driven as a person would, through the program's own start.
 */
public class JPeriod99Test {

	/**
	 * One program instance serves every test, so the selection and the shown panel carry over from
	 * one test to the next.
	 */
	static JPeriod99 app;
	static AtomicTable table;
	static JMenuBar mb;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void start() throws Exception {
		// Application mode with an empty codebase. settle lets queued startup work finish before
		// the table and the menu bar are looked up.
		app = JPeriod99.realMain(true, "", null);
		Gui.settle();
		table = Gui.find(app, AtomicTable.class);
		mb = app.getJMenuBar();
	}

	@AfterClass
	public static void stop() throws Exception {
		Gui.edt(() -> app.dispose());
	}

	static JButton element(String symbol) {
		// Element buttons are found by their text, the symbol, taking the first match in a
		// depth-first search.
		return (JButton) Gui.button(table, symbol);
	}

	static void select(String symbol) throws Exception {
		Gui.edt(() -> element(symbol).doClick());
		// Waiting after the click lets the panel listeners finish with the new atom before
		// anything is asserted.
		Gui.settle();
	}

	static void show(String panel) throws Exception {
		JTree tree = Gui.find(app, JTree.class);
		// Searches every node, depth first, by its label. Selecting the node's path shows its
		// panel; no node with that label throws AssertionError.
		Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.toString().equals(panel)) {
				Gui.edt(() -> tree.setSelectionPath(new TreePath(n.getPath())));
				Gui.settle();
				return;
			}
		}
		throw new AssertionError("no node " + panel);
	}

	static Component shown() {
		JComponent host = (JComponent) Gui.find(app, ElementName.class).getParent();
		// The shown property panel is the Center component of the BorderLayout that holds
		// ElementName.
		return ((java.awt.BorderLayout) host.getLayout()).getLayoutComponent("Center");
	}

	static String clipboard() throws Exception {
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void tableShowsEveryElementInItsPlaceAndColours() {
		int buttons = 0;
		for (Component c : table.getComponents())
			if (c instanceof JButton)
				buttons++;
		// Each of the 118 elements has exactly one button in the table.
		assertEquals(118, buttons);
		// Row 4, column 9 of the 18-column grid; no other test selects cobalt.
		JButton co = (JButton) table.getComponent(3 * 18 + 8);
		assertEquals("Co", co.getText());
		assertEquals("Cobalt(27)", co.getToolTipText());
		assertEquals(Color.decode("#FFC0C0"), co.getBackground());
		assertEquals(Color.decode("#008800"), ((LineBorder) co.getBorder()).getLineColor());
		assertEquals(Color.decode("#0000FF"), element("Hg").getForeground());
		assertEquals(Color.decode("#FF0000"), element("Ne").getForeground());
		assertEquals("Og", ((JButton) table.getComponent(6 * 18 + 17)).getText());
		assertEquals("La-Lu", ((JLabel) table.getComponent(5 * 18 + 2)).getText());
	}

	@Test
	public void selectingAnElementDarkensItAndReachesEveryPanel() throws Exception {
		Color plain = element("Fe").getBackground();
		select("Fe");
		assertEquals("Current element: Iron", Gui.find(app, ElementName.class).getText());
		// The selected button is drawn with its colour darkened, and it gets its plain colour back
		// once another element is selected.
		assertEquals(plain.darker(), element("Fe").getBackground());
		select("Na");
		assertEquals(plain, element("Fe").getBackground());
		assertEquals("Current element: Sodium", Gui.find(app, ElementName.class).getText());
		PropertyPanelManager ppmgr = (PropertyPanelManager) Gui.field(app, "ppmgr");
		assertEquals(11, ppmgr.getSelection().AtomicNumber);
	}

	@Test
	public void removingTheEarliestOfThreePanelListenersKeepsTheOthers() throws Exception {
		// A separate manager with its own tree and panel, so the program's own panels are not
		// touched.
		PropertyPanelManager pm = new PropertyPanelManager(new JTree(), (DatabaseManager) Gui.field(app, "dbmgr"),
				new JPanel(), app);
		ElementName a = new ElementName(), b = new ElementName(), c = new ElementName();
		pm.addProperty(a);
		pm.addProperty(b);
		pm.addProperty(c);
		// Removing a, the first of three listeners, must leave b and c registered. Only they get
		// iron, and a keeps its starting text.
		pm.removePanelListener(a);
		pm.setAtom(26);
		assertEquals("Current element: ????", a.getText());
		assertEquals("Current element: Iron", b.getText());
		assertEquals("Current element: Iron", c.getText());
	}

	@Test
	public void treeShowsThePanelAndSwapsItsMenu() throws Exception {
		JTree tree = Gui.find(app, JTree.class);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		assertEquals(3, root.getChildCount());
		for (int i = 0; i < root.getChildCount(); i++)
			assertTrue(tree.getRowForPath(new TreePath(((DefaultMutableTreeNode) root.getChildAt(i)).getPath())) > 0);
		show("Values for Zeff");
		assertTrue(shown() instanceof Zeff);
		assertNotNull(Gui.menu(mb, "Panel"));
		show("Ionization Enthalpies");
		assertTrue(shown() instanceof IonEnthalpy);
		int panels = 0;
		for (int i = 0; i < mb.getMenuCount(); i++)
			if (mb.getMenu(i).getText().equals("Panel"))
				panels++;
		// Moving between two panels that each have a Panel menu leaves one Panel menu, and the
		// animation panel leaves none.
		assertEquals(1, panels);
		show("Electron Animation");
		assertTrue(shown() instanceof AtomAni);
		assertNull(Gui.menu(mb, "Panel"));
	}

	@Test
	public void electronAnimationShowsShellsAndStartsAndStops() throws Exception {
		show("Electron Animation");
		select("Na");
		AtomAni ani = (AtomAni) shown();
		// Sodium's eleven electrons fill three shells as 2, 8 and 1.
		assertEquals(3, ani.model.max_Electron);
		assertEquals(2, ani.model.electrons[0].actual);
		assertEquals(8, ani.model.electrons[1].actual);
		assertEquals(1, ani.model.electrons[2].actual);

		// Moving the slider to 100 updates the delay label to "100ms".
		Gui.edt(() -> Gui.find(ani, javax.swing.JSlider.class).setValue(100));
		assertEquals("100ms", ((JLabel) Gui.find(ani, JLabel.class)).getText());
		Gui.edt(() -> Gui.button(ani, "Stop").doClick());
		// While stopped, the first electron's angle stays the same across 500 ms; after Start it
		// changes.
		Thread.sleep(500);
		double before = ani.model.electrons[0].angles[0];
		Thread.sleep(500);
		assertEquals(before, ani.model.electrons[0].angles[0], 0);
		Gui.edt(() -> Gui.button(ani, "Start").doClick());
		Thread.sleep(500);
		assertTrue(before != ani.model.electrons[0].angles[0]);

		// Start again, or Stop and Start within one delay, leaves one painting thread.
		int painters = painters();
		// Three clicks in one event-thread task, so Stop and the second Start both come within one
		// delay. The count of painting threads must not change.
		Gui.edt(() -> {
			Gui.button(ani, "Start").doClick(0);
			Gui.button(ani, "Stop").doClick(0);
			Gui.button(ani, "Start").doClick(0);
		});
		Thread.sleep(500);
		assertEquals(painters, painters());

		// An atom built with every shell, as paint builds it for oganesson.
		atom og = new atom(118, 118, 200, 200);
		assertEquals(7, og.max_Electron);
		assertEquals(8, og.electrons[6].actual);
		assertEquals(3, new atom(11, 11, 200, 200).max_Electron);
	}

	static int painters() {
		int n = 0;
		// Counts the threads whose stack has a frame in AtomAni.run, which is one frame per
		// painting thread.
		for (StackTraceElement[] st : Thread.getAllStackTraces().values())
			for (StackTraceElement e : st)
				if (e.getClassName().equals("AtomAni") && e.getMethodName().equals("run"))
					n++;
		return n;
	}

	@Test
	public void zeffShowsEachOrbitalAndCopiesTheText() throws Exception {
		show("Values for Zeff");
		select("Fe");
		JTable t = Gui.find(shown(), JTable.class);
		// Iron gets 16 orbital rows. Row 5 is 3d with 11.18, and row 7 has no value, so it shows
		// Unknown.
		assertEquals(16, t.getRowCount());
		assertEquals("3d", t.getValueAt(5, 0));
		assertEquals("11.18", t.getValueAt(5, 1));
		assertEquals("Unknown", t.getValueAt(7, 1));
		Gui.edt(() -> Gui.item(mb, "Panel", "Copy to Clipboard...").doClick());
		// The copied text must match getZeff for the current selection.
		assertEquals(TElement.getZeff(((PropertyPanelManager) Gui.field(app, "ppmgr")).getSelection()), clipboard());
	}

	@Test
	public void ionEnthalpiesShowEachKnownOneAndCopyTheTable() throws Exception {
		show("Ionization Enthalpies");
		select("He");
		JTable t = Gui.find(shown(), JTable.class);
		assertEquals(2, t.getRowCount());
		Gui.edt(() -> Gui.item(mb, "Panel", "Copy to Clipboard...").doClick());
		// Helium's two enthalpies, with rows numbered from 0. Each cell ends in a tab and each row
		// in CR LF.
		assertEquals("Electron\tEnthalpy (kJ/mol)\t\r\n0\t2372.3\t\r\n1\t5250.5\t\r\n", clipboard());
		select("Og");
		// The same JTable object empties when oganesson, which has no enthalpies, is selected.
		assertEquals(0, t.getRowCount());
	}

	@Test
	public void descriptionShowsTheChosenElementsPage() throws Exception {
		show("Description");
		select("Fe");
		JEditorPane ep = Gui.find(shown(), JEditorPane.class);
		// waitFor polls up to 100 times at 100 ms, about ten seconds, because the page loads in
		// the background.
		assertTrue(waitFor(ep, "Iron (Fe)"));
		select("Na");
		assertTrue(waitFor(ep, "Sodium (Na)"));
	}

	@Test
	public void descriptionShowsTheNewestOfTwoQuickChoices() throws Exception {
		// Iron's page is still being looked up when copper is chosen.
		CountDownLatch go = new CountDownLatch(1);
		// Holds iron's page lookup at the latch until copper has been chosen, so iron's result
		// arrives last and must not replace copper's page.
		PropertyPanelScript slow = new PropertyPanelScript() {
			public String getHtmlPanelData(int index, TElement te) {
				if (te.AtomicNumber == 26)
					try {
						go.await();
					} catch (InterruptedException e) {
					}
				return super.getHtmlPanelData(index, te);
			}
		};
		HTMLPanel p = new HTMLPanel(slow, 0, (ConfigManager) Gui.field(app, "cfgmgr"), "Description");
		DatabaseManager db = (DatabaseManager) Gui.field(app, "dbmgr");
		// 2002 is the atom-selected id, the third of the ids 2000 to 2003.
		p.setAtom(new PanelEvent(2002, this, db.getElement(26), 0));
		Thread.sleep(300);
		p.setAtom(new PanelEvent(2002, this, db.getElement(29), 0));
		Thread.sleep(300);
		go.countDown();
		Thread.sleep(1000);
		assertTrue(waitFor(Gui.find(p, JEditorPane.class), "Copper (Cu)"));
	}

	static boolean waitFor(JEditorPane ep, String text) throws Exception {
		for (int i = 0; i < 100; i++) {
			String[] now = new String[1];
			Gui.edt(() -> now[0] = ep.getDocument().getText(0, ep.getDocument().getLength()));
			if (now[0].contains(text))
				return true;
			Thread.sleep(100);
		}
		return false;
	}

	@Test
	public void saveWritesTheElementAndCancelWritesNothing() throws Exception {
		select("Fe");
		File f = new File(tmp.getRoot(), "fe.txt");
		// The click is queued with invokeLater because Save opens a modal chooser; clicking inside
		// edt would block this thread until the chooser closed.
		Gui.clickLater(Gui.item(mb, "File", "Save..."));
		Gui.choose("Save Element Data...", f);
		Gui.settle();
		// The file's bytes are read as ISO-8859-1 and compared against the CR LF lines that
		// AllElementInfo writes.
		String s = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
		assertTrue(s.startsWith("Name:\t\tIron\r\nSymbol:\t\tFe\r\nAtomic Number:\t\t26\r\n"));
		assertTrue(s.contains("\r\nType:\t\ttransition metal\r\nClass:\t\td\r\nState at STP:\t\tsolid\r\n"));
		assertTrue(s.contains("\r\nDate Discovered:\t\tUnknown\r\n"));
		assertTrue(s.contains("\r\nSpecific Heat:\t\tUnknown\r\n"));
		assertTrue(s.contains("\r\nZeff for 3d:\t\t11.18\r\n"));
		assertTrue(s.contains("\r\nIonization Enthalpy 1 (kJ/mol):\t\t762.5\r\n"));
		assertEquals("Saved " + f.getAbsolutePath() + ".", Gui.find(app, StatusBar.class).getText());

		Gui.clickLater(Gui.item(mb, "File", "Save..."));
		Gui.choose("Save Element Data...", null);
		Gui.settle();
		// After Cancel, the fresh folder still holds only fe.txt.
		assertEquals(1, tmp.getRoot().list().length);
	}

	@Test
	public void saveAllWritesEveryElement() throws Exception {
		File f = new File(tmp.getRoot(), "all.txt");
		Gui.clickLater(Gui.item(mb, "File", "Save All..."));
		Gui.choose("Save Element Data...", f);
		Gui.settle();
		// A limit of -1 keeps the trailing piece. Each of the 118 blocks is followed by the
		// separator, so there are 119 pieces and the last one is just CR LF.
		String[] blocks = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1")
				.split("\r\n\r\n======================================\r\n\r\n", -1);
		assertEquals(119, blocks.length);
		assertEquals("\r\n", blocks[118]);
		for (int i = 0; i < 118; i++)
			assertTrue(blocks[i].startsWith("Name:\t\t"));
	}

	@Test
	public void saveDatabaseCopiesElementsDat() throws Exception {
		File f = new File(tmp.getRoot(), "db.tsv");
		Gui.clickLater(Gui.item(mb, "File", "Save Database..."));
		Gui.choose("Save Database...", f);
		Gui.settle();
		InputStream in = getClass().getResourceAsStream("/Elements.dat");
		byte[] expected = new byte[in.available()];
		// available() is taken as the resource's full length, and the read must return exactly
		// that many bytes.
		assertEquals(expected.length, in.read(expected));
		assertArrayEquals(expected, Files.readAllBytes(f.toPath()));
	}

	@Test
	public void saveTableImageWritesABitmapOfTheTable() throws Exception {
		File f = new File(tmp.getRoot(), "table.bmp");
		Gui.clickLater(Gui.item(mb, "Table", "Save Table Image..."));
		Gui.choose("Save Graph Image...", f);
		Gui.settle();
		BufferedImage img = ImageIO.read(f);
		BufferedImage shown = new BufferedImage(table.getWidth(), table.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> table.paint(shown.getGraphics()));
		assertEquals(shown.getWidth(), img.getWidth());
		assertEquals(shown.getHeight(), img.getHeight());
		// Samples every seventh pixel in both directions and compares the saved bitmap with the
		// table painted into an image.
		for (int x = 0; x < img.getWidth(); x += 7)
			for (int y = 0; y < img.getHeight(); y += 7)
				assertEquals(shown.getRGB(x, y), img.getRGB(x, y));
	}

	@Test
	public void aboutShowsVersionAndMemory() throws Exception {
		Gui.clickLater(Gui.item(mb, "Help", "About..."));
		Gui.answer("JPeriod99 -- [20041031012731]", w -> {
			String m = (String) Gui.find(w, JOptionPane.class).getMessage();
			assertTrue(m.contains("Sunday, 31 October 2004 at 01:27:31"));
			assertTrue(m.contains("Memory in use: "));
			// Closes the modal dialog from the event thread so that the queued click returns.
			Gui.button(w, "OK").doClick();
		});
	}

	@Test
	public void aboutJavaVMShowsTheReportCentredAndRefreshes() throws Exception {
		Gui.clickLater(Gui.item(mb, "Help", "About Java VM..."));
		Window w = Gui.window("About Java VM", 20000);
		Thread.sleep(500);
		// Without a window manager the peer reports 0,0, so the screen itself is read: the
		// centre of the screen shows the dialog's own drawing.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Captures a window-sized area at the centre of the screen. The row 12 pixels above the
		// bottom must match the dialog's own painting in more than 90% of its pixels; for a width
		// of 400 that means at least 361.
		BufferedImage seen = new Robot().createScreenCapture(new Rectangle((screen.width - w.getWidth()) / 2,
				(screen.height - w.getHeight()) / 2, w.getWidth(), w.getHeight()));
		BufferedImage own = new BufferedImage(w.getWidth(), w.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> w.paint(own.getGraphics()));
		int same = 0;
		for (int x = 0; x < own.getWidth(); x++)
			if (seen.getRGB(x, own.getHeight() - 12) == own.getRGB(x, own.getHeight() - 12))
				same++;
		assertTrue(same > own.getWidth() * 9 / 10);
		JTextArea ta = Gui.find(w, JTextArea.class);
		// Clearing the text first shows that Refresh fills it in again, up to the end marker.
		Gui.edt(() -> ta.setText(""));
		Gui.edt(() -> Gui.button(w, "Refresh").doClick());
		assertTrue(ta.getText().contains("=== End of output ==="));
		Gui.edt(() -> Gui.button(w, "OK").doClick());
		assertFalse(w.isShowing());
	}

	@Test
	public void arrowButtonsUndockAndDockTreeAndTable() throws Exception {
		JTree tree = Gui.find(app, JTree.class);
		JButton treeButton = (JButton) Gui.field(app, "treeButton");
		JFrame treeFrame = (JFrame) Gui.field(app, "treeFrame");
		// Each click moves the tree to the other place, between its own frame and the main window.
		Gui.edt(() -> treeButton.doClick());
		assertTrue(treeFrame.isShowing());
		assertSame(treeFrame, SwingUtilities.getWindowAncestor(tree));
		Gui.edt(() -> treeButton.doClick());
		assertFalse(treeFrame.isShowing());
		assertSame(app, SwingUtilities.getWindowAncestor(tree));

		JButton tableButton = (JButton) Gui.field(app, "tableButton");
		JFrame tableFrame = (JFrame) Gui.field(app, "tableFrame");
		Gui.edt(() -> tableButton.doClick());
		assertSame(tableFrame, SwingUtilities.getWindowAncestor(table));
		// Closing the detached window docks the table again.
		Gui.edt(() -> tableFrame.dispatchEvent(new WindowEvent(tableFrame, WindowEvent.WINDOW_CLOSING)));
		assertFalse(tableFrame.isShowing());
		assertSame(app, SwingUtilities.getWindowAncestor(table));
		assertTrue(table.isShowing());
	}

	@Test
	public void lookAndFeelMenuSwitchesFrameAndParkedPanels() throws Exception {
		show("Electron Animation");
		// Switches to each installed look and feel from the menu. The UI delegate must match the
		// new look and feel both for a visible button and for the Zeff panels held in cmpHolder,
		// together with their pmContext menus, while the animation is shown.
		for (UIManager.LookAndFeelInfo laf : UIManager.getInstalledLookAndFeels()) {
			Gui.edt(() -> Gui.item(mb, "Look and Feel", laf.getName()).doClick());
			assertEquals(laf.getClassName(), UIManager.getLookAndFeel().getClass().getName());
			assertSame(UIManager.getUI(element("Fe")).getClass(), element("Fe").getUI().getClass());
			for (Component c : ((java.awt.Container) Gui.field(Gui.field(app, "ppmgr"), "cmpHolder")).getComponents())
				if (c instanceof Zeff) {
					javax.swing.JMenu menu = (javax.swing.JMenu) Gui.field(c, "pmContext");
					assertSame(UIManager.getUI((Zeff) c).getClass(), ((Zeff) c).getUI().getClass());
					assertSame(UIManager.getUI(menu).getClass(), menu.getUI().getClass());
				}
		}
		// Ends on Metal, so the look and feel is left the same whatever order the tests run in.
		Gui.edt(() -> Gui.item(mb, "Look and Feel", "Metal").doClick());
	}
}
