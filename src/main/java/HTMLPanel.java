import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/**
 * Class which defines a panel that parses and shows atomic info from HTML
 * files.
 * 
 */
public class HTMLPanel extends JScrollPane implements Runnable, IPanelListener {

	private JEditorPane ep;
	private String sCaption;
	/**
	 * Shared between setAtom and the loader threads; run() clears it back to null after loading it,
	 * unless setAtom has supplied a newer element meanwhile.
	 */
	private volatile TElement theElement;
	/** Loader threads take turns, so an older page never replaces a newer one. */
	private Object loader = new Object();
	private PropertyPanelScript script;
	private String sCodeBase;
	private int index;

	/**
	 * Display the caption
	 * 
	 */
	public String toString() {
		return sCaption;
	}

	/**
	 * Initialize the HTMLPanel
	 * 
	 * @param script
	 *            The script which supplies the HTML file names.
	 * @param index
	 *            Index of this panel in the script.
	 * @param manager
	 *            The Configuration Manager.
	 * @param sCaption
	 *            The TreeNode name.
	 */
	public HTMLPanel(PropertyPanelScript script, int index,
			ConfigManager manager, String sCaption) {
		ep = new JEditorPane();
		theElement = null;
		this.sCaption = sCaption;
		this.script = script;
		this.index = index;

		/*
		 * If running as an app, set the codebase to the current directory.
		 */
		sCodeBase = manager.getCodeBase();
		if (manager.isApp()) {

			StringTokenizer st;
			String sProper;

			// The working directory is split on backslashes and slashes and rejoined with forward
			// slashes plus a trailing one, so "C:\data\app" becomes the codebase
			// "file:/C:/data/app/" and "/home/u/app" becomes "file:/home/u/app/".
			st = new StringTokenizer(System.getProperty("user.dir"), "\\/");
			sProper = "";
			while (st.hasMoreTokens()) {
				sProper = sProper + st.nextToken() + "/";
			}
			sCodeBase = "file:/" + sProper;
		}

		// Pages whose type cannot be worked out arrive as "content/unknown"; mapping that to the
		// HTML kit still renders them as HTML.
		ep.setEditorKitForContentType("content/unknown", ep
				.getEditorKitForContentType("text/html"));
		ep.setEditable(false);
		setViewportView(ep);

	}

	/**
	 * Get the URL for the topic and set the pane's page.
	 */
	public void run() {
		URL url;
		String sLoc;
		TElement te = theElement;

		// Nothing to load unless setAtom has supplied an element since the last run.
		if (te == null)
			return;

		/*
		 * Append the text-file name to the codebase location and load the URL.
		 */
		synchronized (loader) {
			// A newer element, or this one already loaded by another thread, leaves nothing to do.
			if (theElement != te)
				return;
			try {

				// The script's file name for this panel and element is appended to the codebase,
				// so the codebase must end with a slash.
				sLoc = sCodeBase + script.getHtmlPanelData(index, te);
				url = new URL(sLoc);
				ep.setPage(url);
			} catch (IOException e) {
				ep.setText("The page could not be loaded: " + e.getMessage());
			} catch (IllegalArgumentException e) {
				ep.setText("The page could not be loaded: " + e.getMessage());
			}
			synchronized (this) {
				if (theElement == te)
					theElement = null;
			}
		}
	}

	/**
	 * On property changed, take the data from the text-file and load it into
	 * the browser screen.
	 * 
	 * @param e
	 *            Event carrying the element whose text-file will be loaded.
	 */
	public synchronized void setAtom(PanelEvent e) {
		// Every call starts a new loader thread.
		theElement = e.getElement();
		new Thread(this).start();
	}

	/**
	 * Set the style to the new style
	 * 
	 * @param e
	 *            Event.
	 */
	public void setStyle(PanelEvent e) {
	}

	/**
	 * If we are one of two overlapping panels, this function will be called
	 * when we are activated.
	 * 
	 * @param e
	 *            Event.
	 */
	public void onActivate(PanelEvent e) {
	}

	/**
	 * If we are one of two overlapping panels, this function will be called
	 * when we are deactivated.
	 * 
	 * @param e
	 *            Event.
	 */
	public void onDeactivate(PanelEvent e) {
	}

}
