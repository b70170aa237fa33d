import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Class to display the Ionization Enthalpy data for each element in a tabular
 * form.
 * 
 * 
 */
public class IonEnthalpy extends JScrollPane implements IPanelListener,
		ActionListener {
	/**
	 * This object tells JPeriod99 which menus belong to which panel.
	 */
	private PropertyPanelManager ppmgr;

	/**
	 * The Tabular control.
	 */
	private JTable j;

	/**
	 * The Context menu.
	 */
	private JMenu pmContext;

	/**
	 * Copy current information to the clipboard.
	 */
	private JMenuItem miCopyToClipboard;

	/**
	 * Print the IonEnthalpy data on the printer.
	 */
	private JMenuItem miPrintText;

	/**
	 * The copy and print entries are only added when the configuration allows them, so the context
	 * menu may be left empty.
	 */
	public IonEnthalpy(ConfigManager cfgmgr, PropertyPanelManager ppmgr) {
		j = new JTable();
		miCopyToClipboard = new JMenuItem("Copy to Clipboard...", KeyEvent.VK_C);
		miPrintText = new JMenuItem("Print Text...", KeyEvent.VK_P);
		// Not placed anywhere here; onActivate and onDeactivate add it to and remove it from the
		// main menu bar.
		pmContext = new JCoolMenu("Panel");

		/*
		 * Copy the ppmgr reference that we get.
		 */
		this.ppmgr = ppmgr;

		Font f = j.getFont();
		// The larger 20-point font needs 10 extra pixels of row height to fit.
		j.setFont(new Font(f.getName(), Font.PLAIN, 20));
		j.setRowHeight(j.getRowHeight() + 10);
		j.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		j.setCellSelectionEnabled(false);
		setViewportView(j);

		/*
		 * If we can copy to clipboard, then add the menu entry
		 */
		if (cfgmgr.canGetClipboard()) {
			miCopyToClipboard.addActionListener(this);
			miCopyToClipboard.setActionCommand("CopyToClipboard");
			pmContext.add(miCopyToClipboard);
		}

		/*
		 * If we can print, then add the menu entry
		 */
		if (cfgmgr.canPrint()) {
			miPrintText.addActionListener(this);
			miPrintText.setActionCommand("FilePrintText");

			pmContext.add(miPrintText);
		}
		pmContext.setMnemonic('P');
	}

	public String toString() {
		return "Ionization Enthalpies";
	}

	/**
	 * Called when the selected atom changes.
	 * 
	 * @param pe
	 *            Event carrying the element with which we are dealing.
	 */
	public void setAtom(PanelEvent pe) {
		DefaultTableModel dtm;
		int i;

		// One row per stored value, labelled by its array index from 0. Three values give rows 0,
		// 1 and 2. An empty array leaves only the header.
		float[] ion = pe.getElement().enthalpies;

		String[] names = { "Electron", "Enthalpy (kJ/mol)" };
		// A fresh read-only model for each atom replaces the previous one completely.
		dtm = new DefaultTableModel(names, 0) {
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};

		for (i = 0; i < ion.length; i++) {
			dtm.addRow(new Object[] { new Integer(i), new Float(ion[i]) });
		}
		j.setModel(dtm);
		j.repaint();
	}

	/**
	 * Handle the Printing and Clipboard menu entries.
	 * 
	 * @param e
	 *            Event.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

		if (cmd.equals("CopyToClipboard")) {
			OnCopyToClipboard();
		} else if (cmd.equals("FilePrintText")) {
			OnFilePrintText();
		}
	}

	/**
	 * On Copy to Clipboard, copy a tab-delimited string containing the
	 * electron/enthalpy table to the clipboard for pasting into any spreadsheet
	 * that supports pasting objects.
	 */
	private void OnCopyToClipboard() {
		StringBuffer sb = new StringBuffer();
		// The text is the header, then one line per row. Every cell is followed by a tab, trailing
		// one included, and lines end in CRLF, for example "Electron\tEnthalpy
		// (kJ/mol)\t\r\n0\t...\t\r\n".
		int r = j.getRowCount(), c = j.getColumnCount();
		int i, t;
		for (t = 0; t < c; t++) {
			sb.append(j.getColumnName(t));
			sb.append("\t");
		}
		sb.append("\r\n");

		for (i = 0; i < r; i++) {
			for (t = 0; t < c; t++) {
				sb.append(j.getValueAt(i, t).toString());
				sb.append("\t");
			}
			sb.append("\r\n");
		}

		StringSelection ss;

		ss = new StringSelection(sb.toString());
		// The selection is also passed as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
	}

	/**
	 * On File->Print Text, print the tabular data on the printer.
	 */
	private void OnFilePrintText() {
		// The print dialog comes first; Cancel prints nothing.
		try {
			j.print();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If we are one of two overlapping panels, this function will be called
	 * when we are activated.
	 * 
	 * @param e
	 *            Event.
	 */
	public void onActivate(PanelEvent e) {
		// Must stay paired with onDeactivate so the menu is added and removed once per activation.
		ppmgr.addMenu(pmContext);
	}

	/**
	 * If we are one of two overlapping panels, this function will be called
	 * when we are deactivated.
	 * 
	 * @param e
	 *            Event.
	 */
	public void onDeactivate(PanelEvent e) {
		ppmgr.removeMenu(pmContext);
	}

	/**
	 * Set the style to the new style.
	 * 
	 * @param e
	 *            Event.
	 */
	public void setStyle(PanelEvent e) {

	}

	public void updateUI() {
		super.updateUI();
		// JScrollPane's constructor calls updateUI before pmContext is assigned, hence the null
		// check.
		if (pmContext != null)
			pmContext.updateUI();
	}
}
