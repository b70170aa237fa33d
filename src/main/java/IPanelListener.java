import java.util.EventListener;

/**
 * Listener for the events that PropertyPanelManager sends to the property panels.
 */
public interface IPanelListener extends EventListener {

	/** The panel is taken out of view. */
	public void onDeactivate(PanelEvent e);

	/** The panel is put in view. */
	public void onActivate(PanelEvent e);

	/** A new atom was selected; e.getElement() holds it. */
	public void setAtom(PanelEvent e);

	/** The display style changed. */
	public void setStyle(PanelEvent e);
}
