import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Builds the main menu bar and turns its commands, and those of the arrow buttons that dock
 * the property tree and the atomic table, into calls on JPeriod99.
 */
class MenuManager implements ActionListener {

	private JMenuBar mb = new JMenuBar();
	private JPeriod99 pti;
	private PropertyPanelManager ppmgr;

	/** True while the property tree is on the form. */
	private boolean treeOnForm = true;

	/** True while the atomic table is on the form. */
	private boolean tableOnForm = true;

	public MenuManager(LoadStatusManager lsmgr, ConfigManager cfg,
			JPeriod99 pti, PropertyPanelManager ppmgr) {
		JMenu m;
		this.pti = pti;
		this.ppmgr = ppmgr;

		lsmgr.setProgress("Creating File menu...");
		m = new JMenu("File");
		m.setMnemonic('F');
		// Each entry is added only when the configuration allows it.
		if (cfg.canWriteFiles()) {
			addItem(m, "Save...", KeyEvent.VK_S, "FileSave");
			addItem(m, "Save All...", KeyEvent.VK_A, "FileSaveAll");
			addItem(m, "Save Database...", KeyEvent.VK_D, "FileSaveDatabase");
		}
		if (cfg.canPrint())
			addItem(m, "Print Everything...", KeyEvent.VK_P, "FilePrintEverything");
		if (cfg.canExitVM()) {
			m.addSeparator();
			addItem(m, "Exit", KeyEvent.VK_X, "FileExit");
		}
		mb.add(m);

		lsmgr.setProgress("Creating Look and Feel menu...");
		m = new JMenu("Look and Feel");
		m.setMnemonic('L');
		// The command of each entry is the class name of its look and feel.
		UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < lafs.length; i++)
			addItem(m, lafs[i].getName(), 0, lafs[i].getClassName());
		mb.add(m);

		lsmgr.setProgress("Creating Help menu...");
		m = new JMenu("Help");
		m.setMnemonic('H');
		addItem(m, "About...", KeyEvent.VK_A, "HelpAbout");
		addItem(m, "About Java VM...", KeyEvent.VK_J, "HelpAboutVM");
		mb.add(m);
	}

	private void addItem(JMenu m, String text, int mnemonic, String cmd) {
		JMenuItem mi = new JMenuItem(text, mnemonic);
		mi.setActionCommand(cmd);
		mi.addActionListener(this);
		m.add(mi);
	}

	public JMenuBar getMenuBar() {
		return mb;
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("FileSave")) {
			pti.OnFileSave();
		} else if (cmd.equals("FileSaveAll")) {
			pti.OnFileSaveAll();
		} else if (cmd.equals("FileSaveDatabase")) {
			pti.OnFileSaveDatabase();
		} else if (cmd.equals("FilePrintEverything")) {
			pti.OnFilePrintEverything();
		} else if (cmd.equals("FileExit")) {
			pti.makeWindowEvent(new WindowEvent(pti, WindowEvent.WINDOW_CLOSING));
		} else if (cmd.equals("HelpAbout")) {
			pti.OnHelpAbout();
		} else if (cmd.equals("HelpAboutVM")) {
			pti.OnHelpAboutVM();
		} else if (cmd.equals("PropTreeOnForm")) {
			// Each click of the arrow button moves the tree to the other place.
			treeOnForm = !treeOnForm;
			pti.toggleTreeOnForm(treeOnForm);
		} else if (cmd.equals("AtomicTableOnForm")) {
			tableOnForm = !tableOnForm;
			pti.toggleTableOnForm(tableOnForm);
		} else {
			// Any other command names a look and feel.
			try {
				UIManager.setLookAndFeel(cmd);
				SwingUtilities.updateComponentTreeUI(pti);
				ppmgr.updateComponentTreeUI();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
