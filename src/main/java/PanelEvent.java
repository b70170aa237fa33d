import java.awt.AWTEvent;

/**
 * Event passed from PropertyPanelManager to its panels. The ids 2000 to 2003 (deactivated,
 * activated, atom selected, style changed) are the first above AWTEvent.RESERVED_ID_MAX.
 */
public class PanelEvent extends AWTEvent {

	/** The selected element, or null when the event carries none. */
	private TElement element;

	/** The style the event carries. */
	int style;

	public PanelEvent(int id, Object source, TElement element, int style) {
		super(source, id);
		this.element = element;
		this.style = style;
	}

	public TElement getElement() {
		return element;
	}
}
