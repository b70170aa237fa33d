import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Periodic Table(TM) class for the Periodic Table(TM) program. Manages and
 * renders the periodic table.
 */
public class AtomicTable extends JPanel implements IPanelListener,
		ActionListener {

	private Vector layout;
	private Hashtable elements;
	private Hashtable types;
	private Hashtable classes;
	private Hashtable states;
	private Hashtable buttons = new Hashtable();

	private PropertyPanelManager ppmgr;
	private StatusBar sb;

	private JButton btnSelected;
	private TElement teSelected;
	private JMenuItem miSaveTable = new JMenuItem("Save Table Image...",
			KeyEvent.VK_S);
	private JMenuItem miPrintTable = new JMenuItem("Print Table Image...",
			KeyEvent.VK_P);
	private JMenu pmContext = new JCoolMenu("Table");

	/**
	 * Construct the periodic table from the layout and elements held by the
	 * database manager.
	 */
	public AtomicTable(LoadStatusManager lsmgr, PropertyPanelManager ppmgr,
			DatabaseManager dbmgr, ConfigManager cfg, JPeriod99 pti, StatusBar sb) {
		layout = dbmgr.getLayout();
		elements = dbmgr.getElements();
		types = dbmgr.getTypes();
		classes = dbmgr.getClasses();
		states = dbmgr.getStates();
		this.ppmgr = ppmgr;
		this.sb = sb;

		String s;
		JButton b;
		JLabel l;
		StringBuffer sbuf;
		Insets margin = new Insets(0, 0, 0, 0);
		Enumeration e = layout.elements();
		int idx = 0;
		int atomicno;

		// Pull out the number of columns and rows from the layout
		int columns = Integer.parseInt((String) e.nextElement());
		int rows = Integer.parseInt((String) e.nextElement());

		setBackground(Color.black);
		setLayout(new GridLayout(rows, columns, 5, 5));
		// After the column and row counts, each entry fills the next grid cell in row order: a
		// leading digit means an atomic number, 0 is an empty cell, and anything else is a label.
		for (int i = 2; i < layout.size(); i++) {
			s = (String) e.nextElement();
			if (Character.isDigit(s.charAt(0))) {
				atomicno = Integer.parseInt(s);
				if (atomicno != 0) {
					// Every nonzero number in the layout needs a matching entry in elements.
					TElement te = (TElement) elements.get(new Integer(atomicno));
					b = new JButton(te.Symbol);
					b.setMargin(margin);
					// actionPerformed parses this atomic number back to select the atom.
					b.setActionCommand(Integer.toString(te.AtomicNumber));
					b.addActionListener(this);
					b.setBackground(TElementType.getTypeColor(te.ElementType,
							types));
					b.setToolTipText(new StringBuffer().append(te.Name).append(
							"(").append(te.AtomicNumber).append(")")
							.toString());
					b
							.setBorder(new LineBorder(TClass.getClassColor(
									te.ClassType, classes), 2));
					b.setForeground(TState.getStateColor(te.State, states));
					// setAtom finds the button for the selected atom through this map.
					buttons.put(new Integer(te.AtomicNumber), b);
					add(b);
				} else {
					l = new JLabel();
					add(l);
				}
			} else {
				// A label entry: drop its leading marker character
				sbuf = new StringBuffer(s);
				// Reversing, cutting the last char and reversing again removes the first char:
				// "*Noble" becomes "Noble".
				sbuf.reverse();
				sbuf.setLength(sbuf.length() - 1);
				sbuf.reverse();
				l = new JLabel(sbuf.toString(), JLabel.CENTER);
				l.setForeground(Color.white);
				add(l);
			}
		}

		this.ppmgr.addProperty(this);

		// Each menu item is added only when the config allows it, but the Table menu itself is
		// always added.
		if (cfg.canWriteFiles()) {
			miSaveTable.addActionListener(this);
			miSaveTable.setActionCommand("FileSaveTable");
			pmContext.add(miSaveTable);
		}
		if (cfg.canPrint()) {
			miPrintTable.addActionListener(this);
			miPrintTable.setActionCommand("FilePrintTable");
			pmContext.add(miPrintTable);
		}
		pmContext.setMnemonic('T');

		JMenuBar mb = pti.getJMenuBar();
		mb.add(pmContext);
		mb.invalidate();
		mb.validate();
	}

	/**
	 * Called from PropertyPanelManager when this property sheet is removed.
	 * Always first to call.
	 * 
	 * @param e
	 *            a PanelEvent containing the new atom
	 */
	public void onDeactivate(PanelEvent e) {
	}

	/**
	 * Called from PropertyPanelManager when this property sheet gets focus
	 * Always last to call
	 * 
	 * @param e
	 *            a PanelEvent containing the new atom
	 */
	public void onActivate(PanelEvent e) {
	}

	/**
	 * Called from PropertyPanelManager when the currently selected atom has
	 * been changed.
	 * 
	 * @param e
	 *            a PanelEvent containing the new atom
	 */
	public void setAtom(PanelEvent e) {
		TElement te = e.getElement();
		JButton b = (JButton) buttons.get(new Integer(te.AtomicNumber));
		// An atom with no button leaves the current selection unchanged.
		if (b == null) {
			return;
		}
		// The old button's type colour is rebuilt from teSelected because its background was
		// darkened. This happens before b is darkened, so choosing the same atom twice still
		// yields one level of darkening.
		if (btnSelected != null) {
			btnSelected.setBackground(TElementType.getTypeColor(
					teSelected.ElementType, types));
			btnSelected.repaint();
		}
		btnSelected = b;
		teSelected = te;
		b.setBackground(b.getBackground().darker());
		b.repaint();
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("FileSaveTable")) {
			OnFileSaveTable();
		} else if (cmd.equals("FilePrintTable")) {
			OnFilePrintTable();
		} else {
			// Any other command comes from an element button and holds an atomic number, and a
			// non-numeric one throws NumberFormatException.
			ppmgr.setAtom(Integer.parseInt(cmd));
		}
	}

	public void setStyle(PanelEvent e) {
	}

	/**
	 * Display a file dialog and save the image of the periodic table as a
	 * bitmap.
	 */
	private void OnFileSaveTable() {
		try {
			SimpleFileFilter sff = new SimpleFileFilter("bmp",
					"Windows Bitmap");
			DoFileDialog dfiledlg = new DoFileDialog(this,
					"Save Graph Image...", JFileChooser.SAVE_DIALOG, sff);
			String filename = dfiledlg.getPath();
			// An empty path ends the save without writing a file.
			if (filename.equals("")) {
				return;
			}

			//
			// We have a filename the user wants to save to
			//
			Dimension sz = getSize();
			Image iBuffer = this.createImage(sz.width, sz.height);
			if (iBuffer == null) {
				System.err.println("ibuffer = null");
				return;
			}
			Graphics gBuffer = iBuffer.getGraphics();
			if (gBuffer == null) {
				System.err.println("gBuffer = null");
				return;
			}
			// The clip covers the whole panel so paint draws all of it into the offscreen image.
			gBuffer.setClip(0, 0, sz.width, sz.height);
			paint(gBuffer);

			//
			// Save the image to the file the user wants
			//
			sb.setText(new StringBuffer().append("Saving ").append(
					filename).append("...").toString());
			new BitmapCodec(this).saveBitmap(filename, iBuffer);
			sb.setText(new StringBuffer().append("Saved ").append(
					filename).append(".").toString());
		} catch (Exception ex) {
			ex.printStackTrace();
			sb.setText("Saving failed.");
		}
	}

	/**
	 * Display the print dialog and print the periodic table as shown, scaled to fit the page.
	 */
	private void OnFilePrintTable() {
		try {
			PrinterJob job = PrinterJob.getPrinterJob();
			job.setPrintable(new Printable() {
				public int print(Graphics g, PageFormat pf, int page) {
					if (page > 0)
						return NO_SUCH_PAGE;
					Graphics2D g2 = (Graphics2D) g;
					Dimension sz = getSize();
					double scale = Math.min(pf.getImageableWidth() / sz.width,
							pf.getImageableHeight() / sz.height);
					g2.translate(pf.getImageableX(), pf.getImageableY());
					g2.scale(scale, scale);
					printAll(g2);
					return PAGE_EXISTS;
				}
			});
			// Cancel in the dialog prints nothing.
			if (job.printDialog()) {
				sb.setText("Printing table...");
				job.print();
				sb.setText("Printed table.");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * Keep the menu's look and feel in step with the panel.
	 */
	public void updateUI() {
		super.updateUI();
		// JPanel's constructor calls updateUI before field initializers run, so pmContext can
		// still be null here.
		if (null != pmContext) {
			pmContext.updateUI();
		}
	}
}
