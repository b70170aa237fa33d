import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * IOManager.java: Lets the application read files depending on whether or not
 * the program is served up as an applet.
 * 
 */
class IOManager {

	/**
	 * True if I am an application.
	 */
	private boolean isApp;

	/**
	 * The URL for the Applet's CodeBase.
	 */
	private String sCodeBase;

	/**
	 * Initialize the IOManager.
	 * 
	 * @param cfgmgr
	 *            The Configuration Manager which knows whether I am an
	 *            application and what my codebase is.
	 */
	public IOManager(ConfigManager cfgmgr) {
		this.isApp = cfgmgr.isApp();
		this.sCodeBase = cfgmgr.getCodeBase();
	}

	/**
	 * Return an InputStream for the file 'name'. If it is a resource, then
	 * return a stream to the resource. Otherwise, read from the app close by,
	 * or (if this is an applet) read from the codebase.
	 * 
	 * @param name
	 *            The name of the file to read
	 * @return A stream of the data
	 */
	public InputStream getInputStream(String name) throws IOException {
		// Resources on the class path win over files; a SecurityException counts as not found and
		// falls through.
		InputStream is = null;
		try {
			is = this.getClass().getResourceAsStream(name);
		} catch (SecurityException e) {
		}

		if (is != null)
			return is;

		// An application opens the name relative to the working directory. An applet appends it to
		// the codebase URL.
		if (isApp) {
			return new FileInputStream(name);
		} else {
			return new URL(sCodeBase + name).openStream();
		}
	}

	/**
	 * Read a file in as a byte array.
	 */
	public byte[] getFile(String name) throws IOException {
		InputStream is = getInputStream(name);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[16384];
		int i;

		// Reads to the end of the stream, however few bytes each read returns, then closes it.
		try {
			while ((i = is.read(b)) != -1)
				bos.write(b, 0, i);
		} finally {
			is.close();
		}
		return bos.toByteArray();
	}
}
