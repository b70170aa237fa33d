import java.awt.AWTEventMulticaster;
import java.util.EventListener;

/**
 *
 * A simpler event multicaster for PanelEvents.  The multicaster's the same--
 * an event fans out from its source and multicasts itself to all its event
 * listeners; it defaults to a single-cast if there's only one listener for
 * an event.
 *
 **/
public class PanelEventMulticaster
extends AWTEventMulticaster
implements IPanelListener
{
	protected PanelEventMulticaster(EventListener a, EventListener b)
	{
		super(a,b);
	}

	/**
	 * With a null on either side, the other listener is returned unwrapped, so a single listener
	 * is called directly.
	 */
	public static IPanelListener add(IPanelListener a, IPanelListener b)
	{
		return addInternal(a, b);
	}

	public static IPanelListener remove(IPanelListener l, IPanelListener oldl)
	{
		return (IPanelListener) removeInternal(l, oldl);
	}

	public static IPanelListener addInternal(IPanelListener a, IPanelListener b)
	{
		if (a == null) return b;
		if (b == null) return a;
		return new PanelEventMulticaster(a, b); 
	}

	/**
	 * If either side is the listener being removed, the other side is returned. Otherwise both
	 * sides are searched, and this node is returned unchanged when neither side changed. It
	 * overrides AWTEventMulticaster's remove, so a rebuilt chain stays an IPanelListener.
	 */
	protected IPanelListener remove(EventListener oldl)
	{
		if (oldl == a) return (IPanelListener) b;
		if (oldl == b) return (IPanelListener) a;
		IPanelListener a2 = (IPanelListener) removeInternal(a, oldl);
		IPanelListener b2 = (IPanelListener) removeInternal(b, oldl);
		if (a2 == a && b2 == b)
			return this;
		return addInternal(a2, b2);
	}

	/**
	 * Each event goes to a first and then b. In a chain built by add(old, new), earlier listeners
	 * are called before later ones.
	 */
	public void onDeactivate(PanelEvent e)
		{ if (a != null)((IPanelListener)a).onDeactivate(e);
		  if (b != null)((IPanelListener)b).onDeactivate(e); };

	public void onActivate(PanelEvent e)
		{ if (a != null)((IPanelListener)a).onActivate(e);
		  if (b != null)((IPanelListener)b).onActivate(e); };

	public void setAtom(PanelEvent e)
		{ if (a != null)((IPanelListener)a).setAtom(e);
		  if (b != null)((IPanelListener)b).setAtom(e); };

	public void setStyle(PanelEvent e)
		{ if (a != null)((IPanelListener)a).setStyle(e);
		  if (b != null)((IPanelListener)b).setStyle(e); };

};
