import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Encapsulates the cosmetics behind the scenes of user interface
 * management.  Also does all the behind-the-scenes event passing from the
 * tree panel and menu, and the property panels for users.
 **/
class PropertyPanelManager
implements TreeSelectionListener
{
	private DatabaseManager dbmgr;

	// Our main nav panel (typically a JTree)
	private JTree  tree;

	// Our model for the JTree
	private DefaultTreeModel dtm;

	// A table of our root nodes, by name
	private Hashtable rootNodes;

	// A list of property panels we handle
	private Vector properties;

	// Our container host
	private Container host;
	private JPeriod99 parent;
	private Hashtable elements;

	// Our currently selected atomic number
	private int iSelection = -1;
	/**
	 * Stays null until setAtom runs with at least one listener registered.
	 */
	private TElement teSelection = null;

/**
 * Convenience Stuff Section
 **/

	// Convenience objects for "temporarily" hiding swing objects in
	// object trees
	private JFrame frmHolder;
	/**
	 * Panels that are not shown stay parked here, so each one always has a parent, and
	 * updateComponentTreeUI still reaches them.
	 */
	private Container cmpHolder;

	// The currently shown panel, as listener and as component
	private IPanelListener currA;
	private Component currC;

/**
 * Event Handling Stuff Section
 **/

	private IPanelListener panelListener = null;

	public static final String root = "Root";
	private DefaultMutableTreeNode tnRoot = new DefaultMutableTreeNode(root);

	public PropertyPanelManager(JTree tr, DatabaseManager d, Container h,
		JPeriod99 par)
	{
		super();

		tree = tr;
		dbmgr = d;
		host = h;
		parent = par;
		rootNodes = new Hashtable();
		properties = new Vector(50);
		frmHolder = new JFrame("Holder");
		cmpHolder = frmHolder.getContentPane();
		elements = dbmgr.getElements();

		host.setLayout(new BorderLayout());

		dtm = new DefaultTreeModel(tnRoot);
		tree.setModel(dtm);
		rootNodes.put(root, tnRoot);
		tree.addTreeSelectionListener(this);
		tree.setEditable(false);
		// Expands the root so its category nodes are visible from the start.
		tree.expandRow(0);
	};

	/**
	 * Calling this again with the same name adds a second node and replaces the map entry.
	 */
	public void addRootNode(String root)
	{
		DefaultMutableTreeNode tRoot = new DefaultMutableTreeNode(root);
		dtm.insertNodeInto(tRoot, tnRoot, tnRoot.getChildCount());
		rootNodes.put(root, tRoot);
	};

	public void addProperty(IPanelListener prop)
	{
		properties.addElement(prop);
		// Add this property as a panel listener
		addPanelListener(prop);
	};

	public DefaultMutableTreeNode addPropertyPanel
		(String root, IPanelListener p, Component a)
	{
		// The category node is created on demand the first time a panel names it.
		if (rootNodes.get(root) == null)
			addRootNode(root);
		DefaultMutableTreeNode tRoot = (DefaultMutableTreeNode)rootNodes.get(root);

		// Add the panel to the tree under its root node; directly under the
		// tree's root it goes first
		DefaultMutableTreeNode tNew = new DefaultMutableTreeNode(a);
		// insertNodeInto tells the tree, which shows the new node.
		if (tRoot == tnRoot)
			dtm.insertNodeInto(tNew, tnRoot, 0);
		else
			dtm.insertNodeInto(tNew, tRoot, tRoot.getChildCount());
		// The panel becomes an event listener and is parked in the holder before it is ever
		// selected.
		addProperty(p);
		cmpHolder.add(a);
		return tNew;
	}

	public void addDefaultPropertyPanel
		(String root, IPanelListener p, Component a)
	{
		DefaultMutableTreeNode tNew = addPropertyPanel(root, p, a);
		tree.setSelectionPath(new TreePath(tNew.getPath()));
		// valueChanged reads the selection from the tree, not from the event, so null is accepted.
		valueChanged(null);
	}

	// A different component has been selected from the tree
	public void valueChanged(TreeSelectionEvent tse)
	{
		TreePath path = tree.getSelectionPath();
		if (null == path) return;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
			path.getLastPathComponent();
		try {
			// The user object must be both an IPanelListener and a Component. Category nodes hold
			// Strings, so the cast fails and the current panel stays shown.
			IPanelListener p = (IPanelListener)node.getUserObject();
			Component a = (Component)node.getUserObject();

			// Move the swing object out of the "holding" container and into the main
			// frame
			cmpHolder.remove(a);
			// The outgoing panel is deactivated and returned to the holder before the new panel
			// takes the center.
			if (currA != null)
			{
				// 2000: panel deactivated
				currA.onDeactivate(new PanelEvent(2000, this, null, 0));
				host.remove(currC);
				cmpHolder.add(currC);
			}
			host.add(BorderLayout.CENTER, a);
			// 2001: panel activated
			p.onActivate(new PanelEvent(2001, this, null, 0));
			currA = p;
			currC = a;
			a.invalidate();
			a.repaint();
			host.invalidate();
			// Revalidating the host makes the layout pick up the swapped center component.
			host.validate();
		} catch (ClassCastException cce) {
			// can't cast a UO onto an IPL/Component if it isn't one
		} catch (NullPointerException npe) {
			// users picked a spot in the tree that isn't actually a property
		}
	}

	public TElement getSelection() { return teSelection; };
	/**
	 * te must not be null.
	 */
	public void setSelection(TElement te) { setAtom(te.AtomicNumber); };

	public int getAtom() { return iSelection; };
	public void setAtom(int i) {
		// With no listeners registered, the selection is not recorded, and getAtom keeps its old
		// value.
		if (null == panelListener) return;
		iSelection = i;
		// Elements are keyed by Integer atomic number. An unknown number gives a null selection,
		// which is still broadcast.
		teSelection = (TElement)elements.get(new Integer(i));
		// 2002: atom selected
		PanelEvent ae = new PanelEvent
			(2002, this, teSelection, 0);
		panelListener.setAtom(ae);
	}

	public void setStyle(int i)
	{
		if (null == panelListener) return;
		// 2003: style changed
		PanelEvent ae = new PanelEvent
			(2003, this, null, i);
		panelListener.setStyle(ae);
	}

	/**
	 * The first registration stores apl itself; later ones wrap it in a multicaster chain.
	 */
	public void addPanelListener(IPanelListener apl)
		{ panelListener = PanelEventMulticaster.add(panelListener, apl); }
	public void removePanelListener(IPanelListener apl)
		{ panelListener = PanelEventMulticaster.remove(panelListener, apl); }

	// Let components manage their own menus
	public void addMenu(JMenu menu)
	{
		// The parent frame must already have a menu bar.
		JMenuBar menubar = parent.getJMenuBar();
		menubar.add(menu);
		menubar.invalidate();
		menubar.validate();
	};

	// Let components remove their own menus
	public void removeMenu(JMenu menu)
	{
		JMenuBar menubar = parent.getJMenuBar();
		menubar.remove(menu);
		menubar.repaint();
	};

	// Update the UI of the components kept in the holding frame
	public void updateComponentTreeUI()
	{ SwingUtilities.updateComponentTreeUI(frmHolder); };
 
};
