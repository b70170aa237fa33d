import java.applet.Applet;
import java.awt.AWTPermission;
import java.io.FilePermission;

/**
 * ConfigManager.java: Knows how the program runs (application or applet, its codebase) and
 * what it may do. Each can...() holds unless an installed SecurityManager refuses the matching
 * permission.
 */
class ConfigManager {

	private boolean isApp;
	private String sCodeBase;

	public ConfigManager(boolean isApp, String sCodeBase, Applet applet) {
		this.isApp = isApp;
		this.sCodeBase = sCodeBase;
	}

	public boolean isApp() {
		return isApp;
	}

	public String getCodeBase() {
		return sCodeBase;
	}

	/**
	 * Only the application may end the VM; an applet's window is hidden instead.
	 */
	public boolean canExitVM() {
		if (!isApp)
			return false;
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)
				sm.checkExit(0);
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}

	public boolean canWriteFiles() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)
				sm.checkPermission(new FilePermission("<<ALL FILES>>", "write"));
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}

	public boolean canPrint() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)
				sm.checkPrintJobAccess();
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}

	public boolean canGetClipboard() {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)
				sm.checkPermission(new AWTPermission("accessClipboard"));
			return true;
		} catch (SecurityException e) {
			return false;
		}
	}

	/**
	 * The line end of the saved files.
	 */
	public String getCrlf() {
		return "\r\n";
	}
}
