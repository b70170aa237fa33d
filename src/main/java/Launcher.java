/*
 * Shows a splash image above a button, creates the periodic table window through
 * JPeriod99.realMain, and lets the button hide and show that window. It runs as an applet inside a
 * browser, or through main, which supplies its own stub and context first. The button label
 * follows the window: actionPerformed flips the window's visibility and relabels the button, and
 * the window listener relabels it when the window opens or closes. init reads the code base, so a
 * stub must be set before it runs.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

// Splash screen launcher and frame open/close button.
public class Launcher extends JApplet
implements ActionListener, WindowListener
{
	/**
	 * Stays null until init returns a window; actionPerformed checks it, so a click before then
	 * does nothing.
	 */
	Window cx = null;
	JButton b;

	public static void main(String[] args) throws Exception
	{
		// Does the browser's part: a stub gives the applet its code base, the working directory,
		// and a context that loads its images (init asks it for nothing else), then init runs and
		// the applet is shown in a window whose closing ends the program.
		final URL base = new File(System.getProperty("user.dir")).toURI().toURL();
		final AppletContext context = new AppletContext() {
			public AudioClip getAudioClip(URL url) { return null; }
			public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
			public Applet getApplet(String name) { return null; }
			public Enumeration getApplets() { return null; }
			public void showDocument(URL url) {}
			public void showDocument(URL url, String target) {}
			public void showStatus(String status) {}
			public void setStream(String key, InputStream stream) {}
			public InputStream getStream(String key) { return null; }
			public Iterator getStreamKeys() { return null; }
		};
		Launcher l = new Launcher();
		l.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return base; }
			public URL getCodeBase() { return base; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return context; }
			public void appletResize(int width, int height) {}
		});
		l.init();
		JFrame f = new JFrame("JPeriod99 Launcher");
		// Closing this outer frame ends the JVM; closing the table window only relabels the button
		// through windowClosing.
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add("Center", l);
		f.pack();
		f.setVisible(true);
	}

    public void init()
    {  	 
		JLabel l = new JLabel();
		try {
			// If building the URL or icon throws, the stack trace is printed and the empty label
			// made above stays in its place.
			l = new JLabel(new ImageIcon(getImage(new URL(getCodeBase(), "splash.jpg"))));
		} catch (Exception e) { e.printStackTrace(); }

		Container cp;
		cp = getContentPane();
		cp.setLayout(new BorderLayout());
		b = new JButton("Close Periodic Table");
		b.setActionCommand("ToggleFrame");
		b.addActionListener(this);
		cp.add("Center", b);
		b.setBounds(20,310,200,28);
		b.setMargin(new Insets(0,0,0,0));
		cp.add("North", l);
		l.invalidate();
		l.repaint();

		StringBuffer baseURL = new StringBuffer(getCodeBase().toString());
		// A code base ending in a dot loses that dot, e.g. "file:/apps/." becomes "file:/apps/"; a
		// URL from File.toURI ends in a slash and passes unchanged.
		if (baseURL.charAt(baseURL.length() - 1) == '.')
			baseURL.setLength(baseURL.length() - 1);

		// The window realMain returns is what the button toggles, and registering this as its
		// listener keeps the label in step with it.
		cx = JPeriod99.realMain(false, baseURL.toString(), this);
		cx.addWindowListener(this);
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getActionCommand().equals("ToggleFrame"))
			if (cx != null)
			{
				cx.setVisible(!cx.isVisible());
				// The label is read back from isVisible after the toggle, so it matches the
				// window's actual state.
				b.setText(cx.isVisible() ? "Close Periodic Table" : "Open Periodic Table");
			}
	}

	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	/**
	 * Opening and closing the table window keep the button text consistent with it.
	 */
	public void windowOpened(WindowEvent e) { b.setText("Close Periodic Table"); }
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) { b.setText("Open Periodic Table"); }

	public String getAppletInfo()
	{
		return "JPeriod99--a Java-based Periodic Table.  " + 
		       "Copyright(C) 2004 by Sam Placeholder.  All Rights Reserved.  " +
		       "Choose Help | About for more info...";
	}
}
