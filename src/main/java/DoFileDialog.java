import java.awt.Component;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

// ==================================================================
// store file name using the file dialog
class DoFileDialog {
	JFileChooser fd = null;
	int mode = 0;
	Component parent = null;
	String fname = "";
	// ==================================================================
	// Shows the file open dialog instance
	// if the dialog is aborted (Cancel pressed), the function will return false
	public boolean showDialog() {
		// Without a chooser, nothing is shown and the result counts as cancelled.
		if (fd == null)
			return false;
		boolean res = false;
		// OPEN_DIALOG (0) shows an Open dialog; any other mode shows a Save dialog.
		if (mode == JFileChooser.OPEN_DIALOG)
			//open
			res = fd.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION;
		else
			//save
			res = fd.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION;
		if (res)
			fname = realGetPath();
		return res;
	}

	// ==================================================================
	// This is a wrapper function. Opens the file dialog with given parameters and returns the 
	//file name if either the file was selected with OK button, or empty string otherwise, 
	//which means that Cancel button was pressed. 
	
	// The parameters: aParent - the GUI parent for the dialog
	// Title - the title of the file open dialog
	// Mode - which type of the dialog to use - 0 for Open, any other for Save.
	
	public static String GetFileName(Component aParent, String Title,
			int Mode) {
		// The constructor already shows the modal dialog, so getPath returns the outcome right
		// away.
		return new DoFileDialog(aParent, Title, Mode).getPath();
	}

	// ==================================================================
	//this version supports only ONE file filter. If the user presses Cancel, the function will return an empty string
	public static String GetFileName(Component aParent, String Title,
			int Mode, FileFilter filter) {
		return new DoFileDialog(aParent, Title, Mode, filter).getPath();
	}
	
	// ==================================================================
	public static String GetFileName(Component aParent, String Title,
			int Mode, FileFilter[] filters) {
		return new DoFileDialog(aParent, Title, Mode, filters).getPath();
	}	
	// ==================================================================
	public DoFileDialog(Component aParent, String Title, int Mode) {
		fd = new JFileChooser();
		mode = Mode;
		parent = aParent;
		fd.setDialogTitle(Title);
		// Blocks until the user closes the dialog.
		showDialog();
	}
	
	// ==================================================================
	public DoFileDialog(Component aParent, String Title, int Mode, FileFilter filter) {
		fd = new JFileChooser();
		mode = Mode;
		parent = aParent;
		// setFileFilter also adds the filter to the chooser's list and selects it.
		fd.setFileFilter(filter);
		fd.setDialogTitle(Title);
		showDialog();
	}
	
	// ==================================================================
	public DoFileDialog(Component aParent, String Title, int Mode, FileFilter[] filters) {
		fd = new JFileChooser();
		mode = Mode;
		parent = aParent;
		// These are added next to the chooser's default accept-all filter, which stays available.
		for (int i = 0; i < filters.length; i++)
			fd.addChoosableFileFilter(filters[i]);
		fd.setDialogTitle(Title);
		showDialog();
	}
	
	// ==================================================================
	public FileFilter getFileFilter() {
		if (fd == null)
			return null;
		return fd.getFileFilter();
	}

	// ==================================================================
	// creates an Open file dialog:
	public DoFileDialog(Component aParent, String Title) {
		this(aParent, Title, JFileChooser.OPEN_DIALOG);
	}

	// ==================================================================
	// creates an Open file dialog with all general parameters set by default:
	public DoFileDialog(Component aParent) {
		this(aParent, "Open a file", JFileChooser.OPEN_DIALOG);
	}

	// ==================================================================
	// Returns the stored file name
	public String getPath() {
		return fname;	
	}

	// ==================================================================
	// returns the file name as String. If nothing is selected, returns empty string.
	private String realGetPath() {
		if (fd == null)
			return "";
		String s = fd.getSelectedFile().getAbsolutePath();
		return (s != null ? s : "");
	}

	// ==================================================================
	// get the file Extension from the file name. Check for null file name is NOT performed!
	public static String getExtension(String FileName) {
		// Includes the dot, so "a.txt" gives ".txt". A name with no dot makes lastIndexOf return
		// -1, and substring throws.
		return FileName.substring(FileName.lastIndexOf('.'));
	}
}
