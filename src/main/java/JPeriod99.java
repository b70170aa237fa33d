import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicArrowButton;

/**
 * JPeriod99.java: Main class for the periodic table application
 * 
 * 
 */

public class JPeriod99 extends JFrame implements WindowListener {
	private Container mainPanel;
	private ConfigManager cfgmgr;
	private IOManager iomgr;
	private DatabaseManager dbmgr;
	private PropertyPanelManager ppmgr;
	private MenuManager menumgr;
	private StatusBar sb;
	private AtomicTable atomicTable;
	private JPanel tableHolder;
	private JFrame tableFrame;
	private BasicArrowButton tableButton;
	private JPanel host = new JPanel();
	private JTree jtPropertyTree = new JTree();
	private JScrollPane spPropertyTree;
	private JPanel treeHolder;
	private JFrame treeFrame;
	private BasicArrowButton treeButton;
	private JSplitPane sp, sp2;

	/** True if the atomic table is on form. */
	private boolean atomicTableOnForm = true;

	/** True if the property tree is on form. */
	private boolean propertyTreeOnForm = true;

	/**
	 * Runs as an application with an empty codebase and no applet.
	 */
	public static void main(String[] args) {
		JPeriod99.realMain(true, "", null);
	}

	public static JPeriod99 realMain(boolean isApp, String sCodeBase,
			Applet host) {
		JPeriod99 p99;

		// When a security manager refuses property access, the SecurityException skips every
		// override below and the defaults stay.
		try {
			SecurityManager sm = System.getSecurityManager();

			if (sm != null) {
				sm.checkPropertiesAccess();
			}
			Properties p = System.getProperties();
			// The Metal font properties are set before the first frame is built so the look and
			// feel picks them up. user.home is pointed at the working directory.
			p.put("user.home", System.getProperty("user.dir"));
			p.put("swing.plaf.metal.controlFont", "Arial-bold-12");
			p.put("swing.plaf.metal.systemFont", "Arial-bold-12");
			p.put("swing.plaf.metal.userFont", "Arial-bold-12");
			p.put("swing.plaf.metal.smallFont", "Arial-bold-10");
		}

		/*
		 * A security exception just leaves the system properties unchanged.
		 */
		catch (SecurityException e) {
		}

		p99 = new JPeriod99(isApp, sCodeBase, host);
		p99.show();

		return p99;
	}

	/**
	 * Initialize the app.
	 */
	protected JPeriod99(boolean isApp, String sCodeBase, Applet applet) {
		super("JPeriod99 -- a Periodic Table by Alex Sample");

		LoadStatusManager lsmgr;
		addWindowListener(this);

		/*
		 * Set the default style for the Property Tree to look neat.
		 */
		this.jtPropertyTree.putClientProperty("JTree.lineStyle", "Horizontal");
		// The second call overwrites the first, so "Angled" is the style in effect.
		this.jtPropertyTree.putClientProperty("JTree.lineStyle", "Angled");

		setProperWindowSize();

		/*
		 * Lay out all of our controls in the window.
		 */
		this.mainPanel = getContentPane();
		this.mainPanel.setLayout(new BorderLayout());

		/*
		 * Get our Configuration Manager up and running.
		 */
		cfgmgr = new ConfigManager(isApp, sCodeBase, applet);

		/*
		 * Now set up the I/O Manager and the other managers related to the UI.
		 */
		iomgr = new IOManager(cfgmgr);

		/*
		 * Show splash screen. Do this *after* we make the IOManager, but
		 * *before* we actually start loading everything.
		 */
		try {
			// The splash image is read through iomgr, so iomgr must exist first. Any failure falls
			// back to a text progress display.
			lsmgr = new ImageLoadStatusManager(this, new ImageIcon(iomgr
					.getFile("splash.jpg")).getImage());
		} catch (Exception e) {
			lsmgr = new TextLoadStatusManager();
		}
		lsmgr.setMaximum(45);

		/*
		 * The Database Manager gets the IOManager object, since it reads in
		 * lots of data from files.
		 */
		dbmgr = new DatabaseManager(lsmgr, iomgr, cfgmgr);
		// ppmgr must exist before menumgr, which takes it, and menumgr before createTree and
		// createTable, which register it on the arrow buttons.
		ppmgr = new PropertyPanelManager(jtPropertyTree, dbmgr, host, this);
		menumgr = new MenuManager(lsmgr, cfgmgr, this, ppmgr);
		lsmgr.setProgress("Creating property tree UI...");
		createTree();
		lsmgr.setProgress("Creating menus...");
		setJMenuBar(menumgr.getMenuBar());

		lsmgr.setProgress("Creating status bar...");
		sb = new StatusBar("Hello.");
		mainPanel.add("South", sb);

		lsmgr.setProgress("Creating table UI...");
		// atomicTable must exist before createTable puts it in tableHolder. layoutControls then
		// needs tableHolder, treeHolder and host.
		atomicTable = new AtomicTable(lsmgr, ppmgr, dbmgr, cfgmgr, this, sb);
		createTable();
		lsmgr.setProgress("Creating panel backing...");
		createPanel();
		lsmgr.setProgress("Laying components...");
		layoutControls();

		PropertyPanelScript script = new PropertyPanelScript();
		// The panel script runs after the layout is complete and reports to the same progress
		// display.
		script.run(lsmgr, ppmgr, dbmgr, cfgmgr, sb);

		lsmgr.setProgress("Finishing...");
		lsmgr.setVisible(false);
		lsmgr.dispose();

		try {
			// A missing icon file leaves the default icon.
			setIconImage(new ImageIcon(iomgr.getFile("dw.jpg")).getImage());
		} catch (IOException ioe) {
		}
		// Clears loading garbage before the user starts working.
		System.runFinalization();
		System.gc();
		System.runFinalization();

	}

	private void setProperWindowSize() {
		/*
		 * Make the app 3/4ths of the screen resolution in size, and put it in
		 * the center.
		 */
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1024x768 screen the window is 768x576 at (128, 96).
		setSize(screenSize.width * 3 / 4, screenSize.height * 3 / 4);
		Dimension frameSize = getSize();
		setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
	}

	/**
	 * Handle the Minimize, Maximize, ClosingWindow, and ClosedWindow messages.
	 * Some are unsupported still.
	 */
	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Closing the main window exits only when the configuration allows it. Closing a detached tree
	 * or table window clicks its arrow button instead, which docks it through menumgr.
	 */
	public void windowClosing(WindowEvent e) {
		Object o = e.getSource();
		if (o == this) {
			if (cfgmgr.canExitVM()) {
				System.exit(0);
			}
		} else if (o == treeFrame) {
			treeButton.doClick();
		} else if (o == tableFrame) {
			tableButton.doClick();
		}
	}

	/**
	 * Rebuilds the centre each time. The table sits above host in a vertical split, and that sits
	 * right of the tree in a horizontal split. A part that is off the form is left out, so with
	 * both off, host fills the centre alone.
	 */
	private void layoutControls() {
		JComponent ctl1, ctl2;
		if (sp != null)
			mainPanel.remove(sp);

		if (sp2 != null)
			mainPanel.remove(sp2);

		if (atomicTableOnForm) {
			this.sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false,
					tableHolder, host);

			sp.setBorder(null);
			sp.setOneTouchExpandable(true);
			ctl1 = sp;
			atomicTable.invalidate();
		} else {
			ctl1 = host;
		}

		if (propertyTreeOnForm) {
			this.sp2 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false,
					treeHolder, ctl1);

			sp2.setBorder(null);
			sp2.setOneTouchExpandable(true);
			ctl2 = sp2;
		} else {
			ctl2 = ctl1;
		}
		mainPanel.add("Center", ctl2);
	}

	/**
	 * Docking reads the holder's size before the frame is hidden and reapplies it as preferred
	 * size after the relayout, so the tree keeps its size. Undocking relayouts first so the split
	 * pane lets go of treeHolder before the frame takes it.
	 */
	public void toggleTreeOnForm(boolean showOnForm) {
		Dimension s1, s2, s3;
		if (showOnForm) {
			s1 = treeHolder.getSize();
			treeFrame.setVisible(false);
			treeFrame.getContentPane().remove(treeHolder);

			treeButton.setDirection(BasicArrowButton.NORTH);
			this.propertyTreeOnForm = true;
			layoutControls();

			treeHolder.setPreferredSize(s1);
			validate();
		} else {
			s1 = treeHolder.getSize();
			this.propertyTreeOnForm = false;
			layoutControls();
			treeButton.setDirection(BasicArrowButton.SOUTH);
			treeFrame.getContentPane().add("Center", treeHolder);

			treeFrame.setVisible(true);
			treeFrame.validate();
			validate();

			/** Grow the frame so the holder keeps its on-form size */
			s2 = treeHolder.getSize();
			s3 = treeFrame.getSize();
			// The frame grows by what the holder lost. A holder that was 200x400 on the form but
			// 180x350 in a 220x420 frame gives a 240x470 frame.
			treeFrame.setSize(new Dimension(s3.width + (s1.width - s2.width),
					s3.height + (s1.height - s2.height)));
			treeFrame.validate();
		}
	}

	/**
	 * Same steps as toggleTreeOnForm, for the atomic table and its frame.
	 */
	public void toggleTableOnForm(boolean showOnForm) {
		Dimension s1, s2, s3;
		if (showOnForm) {
			s1 = tableHolder.getSize();
			tableFrame.setVisible(false);
			tableFrame.getContentPane().remove(tableHolder);

			tableButton.setDirection(BasicArrowButton.NORTH);
			this.atomicTableOnForm = true;
			layoutControls();

			tableHolder.setPreferredSize(s1);
			validate();
		} else {
			s1 = tableHolder.getSize();
			this.atomicTableOnForm = false;
			layoutControls();
			tableButton.setDirection(BasicArrowButton.SOUTH);
			tableFrame.getContentPane().add("Center", tableHolder);

			tableFrame.setVisible(true);
			tableFrame.validate();
			validate();

			/** Grow the frame so the holder keeps its on-form size */
			s2 = tableHolder.getSize();
			s3 = tableFrame.getSize();
			tableFrame.setSize(new Dimension(s3.width + (s1.width - s2.width),
					s3.height + (s1.height - s2.height)));
			tableFrame.validate();
		}
	}

	private void createTree() {
		JLabel l;
		spPropertyTree = new JScrollPane(jtPropertyTree);
		treeHolder = new JPanel();
		treeFrame = new JFrame("Property Tree");
		treeFrame.addWindowListener(this);
		treeFrame.getContentPane().setLayout(new BorderLayout());

		treeButton = new BasicArrowButton(BasicArrowButton.NORTH);
		treeButton.setActionCommand("PropTreeOnForm");
		treeButton.addActionListener(menumgr);

		l = new JLabel("Property Tree");
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BorderLayout());
		ButtonPanel.add("Center", l);
		ButtonPanel.add("East", treeButton);
		ButtonPanel.setBorder(new EtchedBorder());

		treeHolder.setLayout(new BorderLayout());
		treeHolder.add("North", ButtonPanel);
		treeHolder.add("Center", spPropertyTree);
	}

	private void createTable() {
		JLabel l;

		tableHolder = new JPanel();
		tableFrame = new JFrame("Atomic Table");
		tableFrame.addWindowListener(this);
		tableFrame.getContentPane().setLayout(new BorderLayout());

		tableButton = new BasicArrowButton(BasicArrowButton.NORTH);
		tableButton.setActionCommand("AtomicTableOnForm");
		tableButton.addActionListener(menumgr);

		l = new JLabel("Atomic Table");
		JPanel ButtonPanel = new JPanel();
		ButtonPanel.setLayout(new BorderLayout());
		ButtonPanel.add("Center", l);
		ButtonPanel.add("East", tableButton);
		ButtonPanel.setBorder(new EtchedBorder());

		tableHolder.setLayout(new BorderLayout());
		tableHolder.add("North", ButtonPanel);
		tableHolder.add("Center", atomicTable);
		// Keeps the split panes from shrinking the table below 320x240.
		atomicTable.setMinimumSize(new Dimension(320, 240));

	}

	private void createPanel() {

		/*
		 * Set up the host panel.
		 */
		ElementName e = new ElementName();
		// Registered with ppmgr so it follows the selection. It sits at the top of host, above the
		// property panels.
		this.ppmgr.addProperty(e);
		host.setLayout(new BorderLayout());
		host.add("North", e);
	}

	public void OnHelpAbout() {
		final String cr = "\n";

		/*
		 * Clean up now, before we show the JOptionPane
		 */
		Runtime r = Runtime.getRuntime();
		// Collected first so the memory figures below reflect live data only.
		r.runFinalization();
		r.gc();
		r.runFinalization();

		StringBuffer sb = new StringBuffer();
		sb.append("JPeriod99 is an interactive Java-based Periodic Table."
				+ "  " + cr);
		sb
				.append("Based on JavaSoft's Swing 1.1 technology, this program uses a whole lot of "
						+ cr);
		sb
				.append("Swing components to create the table, a bunch of tabs to show you the graphs of "
						+ cr);
		sb.append("various atomic properties.  "
				+ "This program needs at least Swing 1.1b3 and Java 1.1, "
				+ cr);
		sb
				.append("but prefers Java 1.2. In fact, Java 1.2 users should see a performance boost over 1.1,"
						+ cr);
		sb
				.append("as I have adapted the graphs to use the Java2D APIs over the standard AWT APIs."
						+ cr);
		sb.append(cr);
		sb.append("Last major rewrite: 18 January 1999." + cr);
		sb.append(cr);
		sb.append("Copyright(C) 2004 Example Software." + cr);
		sb.append(cr);
		sb.append("This is the " + VerInfo.getJavaVer() + " build." + cr);
		sb.append(VerInfo.getLongBuild() + cr);
		sb.append(cr);
		sb.append("Running Java " + System.getProperty("java.version")
				+ " from " + System.getProperty("java.vendor") + "." + cr);
		// Integer division by 1024, so amounts under 1 KB show as 0.
		sb.append("Free memory: " + (r.freeMemory() / 1024) + " KB" + cr);
		sb.append("Total memory: " + (r.totalMemory() / 1024) + " KB" + cr);
		sb.append("Memory in use: "
				+ ((r.totalMemory() - r.freeMemory()) / 1024) + " KB");

		JOptionPane.showMessageDialog(this, sb.toString(), "JPeriod99 -- ["
				+ VerInfo.getBuild() + "]", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Save the current selection to a text file.
	 */
	public void OnFileSave() {
		try {
			String filename = DoFileDialog.GetFileName(
					this,
					"Save Element Data...",
					JFileChooser.SAVE_DIALOG,
					new SimpleFileFilter("txt", "Text File"));
			// An empty name ends here without creating a file.
			if (filename.equals(""))
				return;

			sb.setText("Saving " + filename + "...");
			FileOutputStream fos = new FileOutputStream(filename);
			try {
				DataOutputStream dos = new DataOutputStream(
						new BufferedOutputStream(fos));

				// writeBytes keeps only the low eight bits of each character.
				dos.writeBytes(AllElementInfo.getAtomInfoAsText(ppmgr
						.getSelection(), dbmgr));
				dos.writeBytes(cfgmgr.getCrlf());
				// The buffered stream must be flushed before the underlying file is closed, or the
				// buffered tail is lost.
				dos.flush();
			} finally {
				fos.close();
			}
			sb.setText("Saved " + filename + ".");
		} catch (Exception e) {
			/* The error is printed and the status bar tells of it */
			e.printStackTrace();
			sb.setText("Saving failed.");
		}
	}

	/**
	 * Save the entire database to a text file.
	 */
	public void OnFileSaveAll() {
		try {
			String filename = DoFileDialog.GetFileName(
					this,
					"Save Element Data...",
					JFileChooser.SAVE_DIALOG,
					new SimpleFileFilter("txt", "Text File"));
			if (filename.equals(""))
				return;

			sb.setText("Saving " + filename + "...");
			FileOutputStream fos = new FileOutputStream(filename);
			try {
				DataOutputStream dos = new DataOutputStream(
						new BufferedOutputStream(fos));

				dbmgr.saveEverything(dos);
				dos.writeBytes(cfgmgr.getCrlf());
				dos.flush();
			} finally {
				fos.close();
			}
			sb.setText("Saved " + filename + ".");
		} catch (Exception e) {
			/* The error is printed and the status bar tells of it */
			e.printStackTrace();
			sb.setText("Saving failed.");
		}

	}

	/**
	 * Print all the atoms onto the printer.
	 */
	public void OnFilePrintEverything() {
		try {
			// The same text as File > Save All.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dbmgr.saveEverything(dos);
			dos.writeBytes(cfgmgr.getCrlf());
			dos.flush();

			// read turns the CR LF line ends into the text area's own.
			JTextArea ta = new JTextArea();
			ta.read(new StringReader(bos.toString("ISO-8859-1")), null);
			sb.setText("Printing...");
			// print shows the print dialog first and returns false on Cancel.
			if (ta.print())
				sb.setText("Printed.");
			else
				sb.setText("Printing cancelled.");
		} catch (Exception e) {
			/* Skip errors */
			e.printStackTrace();
		}
	}

	/**
	 * Write the element database file to a file.
	 */
	public void OnFileSaveDatabase() {
		try {
			String filename = DoFileDialog.GetFileName(this,
					"Save Database...", JFileChooser.SAVE_DIALOG,
					new SimpleFileFilter("tsv", "Tab Separated Values"));
			if (filename.equals(""))
				return;

			sb.setText("Saving " + filename + "...");
			// Copies Elements.dat byte for byte from wherever IOManager finds it: the class path,
			// the working directory or the codebase.
			InputStream fis = iomgr.getInputStream("Elements.dat");
			try {
				FileOutputStream fos = new FileOutputStream(filename);
				try {

					/*
					 * Copy the file to the filesystem in 16 KB chunks.
					 */
					final int blockSize = 16384;
					int i;
					byte[] b = new byte[blockSize];

					// read returns -1 at the end. Only the i bytes actually read are written, which
					// covers a short final chunk.
					while ((i = fis.read(b)) != -1)
						fos.write(b, 0, i);
					fos.flush();
				} finally {
					fos.close();
				}
			} finally {
				fis.close();
			}
			sb.setText("Saved " + filename + ".");
		} catch (Exception e) {
			/* The error is printed and the status bar tells of it */
			e.printStackTrace();
			sb.setText("Saving failed.");
		}

	}

	/**
	 * Output useful information about this application running.
	 */
	public void OnHelpAboutVM() {
		JSystemInfo jsi = new JSystemInfo();
		String options[] = { "Refresh" };

		// jsi is both the dialog content and the handler of its "Refresh" button.
		new JComponentDialog(this, "About Java VM", jsi, jsi, options);
	}

	/*
	 * Lets other classes dispatch window events to this frame.
	 */
	protected void makeWindowEvent(WindowEvent e) {
		// processWindowEvent is protected, so this lets other classes feed events such as a window
		// close through the normal handling.
		processWindowEvent(e);
	}
}
