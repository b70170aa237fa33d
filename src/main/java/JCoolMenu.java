import javax.swing.JMenu;

/**
 * The menu that a panel puts into the menu bar while it is shown.
 */
public class JCoolMenu extends JMenu {

	public JCoolMenu(String s) {
		super(s);
	}
}
