import java.applet.Applet;
import java.awt.AWTPermission;
import java.io.FilePermission;
import java.security.Permission;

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
		return isApp && allows(new RuntimePermission("exitVM.0"));
	}

	public boolean canWriteFiles() {
		return allows(new FilePermission("<<ALL FILES>>", "write"));
	}

	public boolean canPrint() {
		return allows(new RuntimePermission("queuePrintJob"));
	}

	public boolean canGetClipboard() {
		return allows(new AWTPermission("accessClipboard"));
	}

	/**
	 * True unless an installed SecurityManager refuses the permission.
	 */
	private boolean allows(Permission p) {
		try {
			SecurityManager sm = System.getSecurityManager();
			if (sm != null)
				sm.checkPermission(p);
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
