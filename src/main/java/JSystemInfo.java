/*
 * Builds a read-only text report of the running environment and shows it in a scrolling text area.
 * The report covers screen size and resolution, font names, the current time in milliseconds,
 * selected system and file properties, heap figures, every system property and the Swing UI
 * defaults. The constructor sizes the pane and fills it once. refresh rebuilds the whole report in
 * one StringBuffer and replaces the text, and actionPerformed reruns it for a "Refresh" command.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

//Show the user some system information
class JSystemInfo extends JScrollPane
implements ActionListener
{
	//TextArea to give feedback to user
	private JTextArea ta;

	//Display a text area
	public JSystemInfo()
	{
		super();
		ta = new JTextArea();
		setViewportView(ta);
		ta.setEditable(false);
		// The preferred size is half the screen in each direction, e.g. a 1920x1080 screen gives
		// 960x540.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		setPreferredSize(new Dimension(d.width/2, d.height/2));
		// The report is filled here, so the pane is never empty when first shown; ta must already
		// be set, since refresh writes into it.
		refresh();
	};

	/**
	 * Each call builds the report from nothing and replaces the old text, so output never piles up
	 * across refreshes.
	 */
	public void refresh()
	{
        Toolkit tk = Toolkit.getDefaultToolkit();
		String s; //scratch string
		StringBuffer sb = new StringBuffer();
		int dpi = tk.getScreenResolution();
		Dimension d = tk.getScreenSize();

		sb.append("Screen Resolution (in dpi): " + String.valueOf(dpi));
		sb.append(" Screen size: " + d.width + "x" + d.height + "\n");
		
		//Now let's see what fonts we have available
		String[] fonts = tk.getFontList(); //available font names
			
		int i; //loop var
		sb.append("Fonts Available:\n");
		for (i = 0; i < fonts.length; i++)
			sb.append("     \"" + fonts[i] + "\"\n");

		// Raw epoch milliseconds, printed without any date formatting.
		long milli = System.currentTimeMillis();
		sb.append("It has been " + milli + " milliseconds since January 1st, 1970\n");
		// If getProperty throws, for example a SecurityException, the rest of this block is
		// skipped silently and the section is left part-written; the sections after it still run.
		try
		{
			sb.append("System Properties:\n");
			sb.append("     Java version: " +
				System.getProperty("java.version") + "\n");
			sb.append("     Java vendor: " +
				System.getProperty("java.vendor") +"\n");
			sb.append("     Java vendor's URL: " +
				System.getProperty("java.vendor.url") + "\n");
			sb.append("     Home Java folder: " +
				System.getProperty("java.home") + "\n");
			sb.append("     Java class version: " +
				System.getProperty("java.class.version") + "\n");
			sb.append("     Java class path: " +
				System.getProperty("java.class.path") + "\n");
			sb.append("     Operating System: " +
				System.getProperty("os.name") + "\n");
			sb.append("     Operating system architecture: " +
				System.getProperty("os.arch") + "\n");
			sb.append("     Operating system version: " +
				System.getProperty("os.version") + "\n");
			sb.append("     File separator: " +
				System.getProperty("file.separator") + "\n");
			sb.append("     Path separator: " +
				System.getProperty("path.separator") + "\n");
			sb.append("     User name: " +
				System.getProperty("user.name") + "\n");
			sb.append("     User's home directory: " +
				System.getProperty("user.home") + "\n");
			sb.append("     Current working directory: " +
				System.getProperty("user.dir") + "\n");

			sb.append("File Properties:\n");
			sb.append("     Path Separator String: " +
				java.io.File.pathSeparator + "\n");
			sb.append("     Path Separator char: " +
				java.io.File.pathSeparatorChar + "\n");
			sb.append("     Separator String: " +
				java.io.File.separator + "\n");
			sb.append("     Separator char: " +
				java.io.File.separatorChar + "\n");
		} catch (Exception e) {}

		//More memory information
		sb.append("System Memory Information:\n");
		// gc is only a request to the runtime, so the figures below can still include uncollected
		// objects.
		Runtime r = Runtime.getRuntime();
		//Let's try and ask for a GC, so we can get
		//more precise memory figures
		r.gc();
		sb.append("     Free memory: " +
			r.freeMemory() + " bytes\n");
		sb.append("     Total memory: " +
			r.totalMemory() + " bytes\n");
		// In-use is total minus free, e.g. 64000000 total and 40000000 free shows 24000000; each
		// figure is read again here, so it may not exactly match the lines above.
		sb.append("     Memory in use: " +
			(r.totalMemory() - r.freeMemory()) +
			" bytes\n");

		//Dump all the system properties.  Ain'tcha nosy?
		try
		{
			sb.append("Dump of all defined properties:\n");
			Properties sp = System.getProperties();
			// propertyNames also yields keys that come only from the Properties defaults.
			Enumeration e = sp.propertyNames();
			while (e.hasMoreElements())
			{
				// The inner try makes a failure on one property skip just that entry.
				try
				{
					// line.separator is skipped here and printed after the loop in escaped form,
					// because its raw control characters would break the one-line-per-property
					// layout.
					s = (String)e.nextElement();
					//line.separator is printed separately below
					if (s.equals("line.separator"))
						continue;
					sb.append("     \"" + s + "\" = \"" +
						System.getProperty(s) +
						"\"\n");
				} catch (Exception ex) {}
			}
		} catch (Exception e) {}

		//line.separator is special
		s = System.getProperty("line.separator");
		String s1 = "";	

		//Turn linebreaks back into "\r" and "\n"
		for (i = 0; i < s.length(); i++)
		{
			// Each CR or LF becomes a visible backslash escape, e.g. a CR LF separator prints as
			// \r\n; other characters are copied unchanged.
			char c = s.charAt(i);
			if (c == '\r')
				s1 = s1 + "\\r";
			else if (c == '\n')
				s1 = s1 + "\\n";
			else
				s1 = s1 + c;
		}
		sb.append("     \"line.separator\" = \"" + s1 + "\"\n");

		//Shouldn't do this, but it's fun to quickly look at a particular
		//UIManager default
		try
		{
			sb.append("Dump of Swing properties:\n");
			// getDefaults is found and called by reflection with no arguments, and its result is
			// cast to Hashtable; any failure loses only this section.
			Hashtable h = (Hashtable)Class.forName("javax.swing.UIManager").getMethod("getDefaults", (Class [])null).invoke(null, (Object[])null);
			Enumeration e = h.keys();
			while (e.hasMoreElements())
			{
				Object o = e.nextElement();
				sb.append("     \"" + o + "\" = \"" +
					  h.get(o) + "\"\n");
			}
		} catch (Exception e) {}

		//Allocate and display the string
		sb.append("=== End of output ===\n");
        // The whole report goes into the text area in one call.
        ta.setText(sb.toString());

		tk.beep();
	};

	public void actionPerformed(ActionEvent ae)
	{
		// Only the "Refresh" command rebuilds the report; other commands are ignored.
		if (ae.getActionCommand().equals("Refresh"))
			refresh();
	};
};
