/*
 * Lays out a status bar as one GridBagLayout row: a lowered-bevel text label that takes all spare
 * width, then icon labels at their natural size. Icons are stored in constructor order, and the
 * visibility methods address them by that index.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

/**
 *
 * Maintains a status bar (JPanel with beveled borders) with a
 * text label and icon labels next to it.  Manages icon visibility.
 *
 **/
public class StatusBar
extends    JPanel
{
	// Our current status text
	private JLabel sText = new JLabel("");

	// A bunch of icons
	private Vector icons = new Vector();

	public StatusBar()
	{
		this(null, null, null, null);
	};

	public StatusBar(String s)
	{
		this(s, null, null, null);
	};

	/**
	 * The three arrays are read in parallel by index, so when iiconText and stringText are both
	 * non-null, stringText and inDisplay must be at least as long as iiconText and inDisplay must
	 * be non-null.
	 */
	public StatusBar(String s, Icon[] iiconText, String[] stringText, boolean[] inDisplay)
	{
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		JLabel j;

		this.setLayout(gbl);
		if (s != null) sText.setText(s);	
		// Weight 1.0 gives the text label all extra width; the icons later get weight 0 and keep
		// their own size.
		gbc.fill = GridBagConstraints.HORIZONTAL; gbc.weightx = 1.0;
		sText.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        gbl.setConstraints(sText, gbc);
		add(sText);

		if ((iiconText != null) && (stringText != null))
			for (int i = 0; i < iiconText.length; i++)
			{
				try
				{ j = new JLabel(iiconText[i]); }
				catch (Exception e)
				{ e.printStackTrace(); j = new JLabel(stringText[i]); }

				j.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				gbc.fill = GridBagConstraints.NONE;			
				gbc.weightx = 0.0;
				gbl.setConstraints(j, gbc);
				icons.addElement(j);
				add(j);
				// Visibility is set only after the label is stored, so index i already exists in
				// icons.
				setIconVisibility(i, inDisplay[i]);
			}
	};

	public String getText() { return sText.getText(); };
	public void setText(String s) { sText.setText(s); };

	/**
	 * which is the icon's position in constructor order; an index out of range makes elementAt
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void setIconVisibility(int which, boolean toWhat)
	{
		((JLabel)icons.elementAt(which)).setVisible(toWhat);
		doLayout();
	};

	public void toggleIconVisibility(int which)
	{
		JLabel j = (JLabel)icons.elementAt(which);
		j.setVisible(!j.isVisible());
		doLayout();
	};
};
