/*
 * Shows one element's zeff values as a two-column read-only table in a scroll pane, with copy and
 * print in a context menu. setAtom builds a fresh table model from the PanelEvent's element and
 * remembers that element for copying. Each menu item is added only when ConfigManager reports
 * clipboard or print support. The menu is added to the PropertyPanelManager in onActivate and
 * removed in onDeactivate, so those calls must pair up. Clicks return through actionPerformed,
 * which dispatches on the command strings set in the constructor.
 */
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class Zeff extends JScrollPane implements ActionListener, IPanelListener 
{
    private PropertyPanelManager ppmgr = null;
    private JTable                     j = new JTable();
    private JMenuItem                      miCopyToClipboard = new JMenuItem("Copy to Clipboard...", KeyEvent.VK_C);
    private JMenuItem                      miPrintText       = new JMenuItem("Print Text...", KeyEvent.VK_P);
    private JMenu                      pmContext         = new JCoolMenu("Panel");
    /**
     * Null until the first setAtom; copying before then passes null to TElement.getZeff, which
     * throws NullPointerException.
     */
    private TElement                           currSelection     = null;
    /**
     * Column headers, matching the two entries of each data row built in setAtom.
     */
    private static final String[] names = { "Orbital","Zeff" };
    public String toString() { return("Values for Zeff"); }

    public Zeff(ConfigManager _conf,
                PropertyPanelManager _ppmgr )
    {
        ppmgr = _ppmgr;

        Font loFont = j.getFont();
        // Keeps the font family but sets plain 20 point. The row height grows by 10 so the larger
        // text fits.
        j.setFont( new Font( loFont.getName(), Font.PLAIN, 20 ) );
        j.setRowHeight( j.getRowHeight() + 10 );

        j.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // With cell selection off and single selection mode, a click selects one whole row.
        j.setCellSelectionEnabled(false);
        
        setViewportView(j);

        if (_conf.canGetClipboard()) 
        {
            miCopyToClipboard.addActionListener(this);
            // This string must match the one tested in actionPerformed; the print item's string
            // works the same way.
            miCopyToClipboard.setActionCommand("CopyToClipboard");
            pmContext.add(miCopyToClipboard);
        }

        if (_conf.canPrint())
        {
            miPrintText.addActionListener(this);
            miPrintText.setActionCommand("FilePrintText");
            pmContext.add(miPrintText);
        }

        pmContext.setMnemonic('P');
    }

    public void setAtom(PanelEvent _pe) {
        TElement ke = _pe.getElement();


        // Any value of zero or below shows Unknown here, while TElement.getZeff only treats
        // exactly -1 that way. Copied text can therefore show 0.0 where the table shows Unknown.
        Object[][] data = {
            {"1s", (ke.zeff_s1 > 0 ? Float.toString( ke.zeff_s1 ) : "Unknown" ) },
            {"2s", (ke.zeff_s2 > 0 ? Float.toString( ke.zeff_s2 ) : "Unknown" ) },
            {"2p", (ke.zeff_p2 > 0 ? Float.toString( ke.zeff_p2 ) : "Unknown" ) },
            {"3s", (ke.zeff_s3 > 0 ? Float.toString( ke.zeff_s3 ) : "Unknown" ) },
            {"3p", (ke.zeff_p3 > 0 ? Float.toString( ke.zeff_p3 ) : "Unknown" ) },
            {"3d", (ke.zeff_d3 > 0 ? Float.toString( ke.zeff_d3 ) : "Unknown" ) },
            {"4s", (ke.zeff_s4 > 0 ? Float.toString( ke.zeff_s4 ) : "Unknown" ) },
            {"4p", (ke.zeff_p4 > 0 ? Float.toString( ke.zeff_p4 ) : "Unknown" ) },
            {"4d", (ke.zeff_d4 > 0 ? Float.toString( ke.zeff_d4 ) : "Unknown" ) },
            {"4f", (ke.zeff_f4 > 0 ? Float.toString( ke.zeff_f4 ) : "Unknown" ) },
            {"5s", (ke.zeff_s5 > 0 ? Float.toString( ke.zeff_s5 ) : "Unknown" ) },
            {"5p", (ke.zeff_p5 > 0 ? Float.toString( ke.zeff_p5 ) : "Unknown" ) },
            {"5d", (ke.zeff_d5 > 0 ? Float.toString( ke.zeff_d5 ) : "Unknown" ) },
            {"6s", (ke.zeff_s6 > 0 ? Float.toString( ke.zeff_s6 ) : "Unknown" ) },
            {"6p", (ke.zeff_p6 > 0 ? Float.toString( ke.zeff_p6 ) : "Unknown" ) },
            {"7s", (ke.zeff_s7 > 0 ? Float.toString( ke.zeff_s7 ) : "Unknown" ) },
        };

        // Returning false from isCellEditable makes the table read-only. The model is replaced on
        // every call rather than updated.
        DefaultTableModel model = new DefaultTableModel(data, names) {
            public boolean isCellEditable(int row, int column) { return false; }
        };

        j.setModel(model);
        j.repaint();
        // Stored so that copy uses the element now on screen.
        currSelection = ke;
    }

    public void setStyle(int _style)
    {
    }


    public void onActivate(PanelEvent e)
    {
        ppmgr.addMenu(pmContext);
        // invalidate marks the table for layout, and validate on the pane lays it out again.
        j.invalidate();
        this.validate();
    }

    public void onDeactivate(PanelEvent e)
    {
        ppmgr.removeMenu(pmContext);
    }


    public void actionPerformed(ActionEvent e) 
    {
        String cmd = e.getActionCommand();
        // Commands other than these two are ignored.
        if (cmd.equals("CopyToClipboard"))
            OnCopyToClipboard();
        else if (cmd.equals("FilePrintText"))
            OnFilePrintText();
    }

    private void OnCopyToClipboard()
    {
        StringSelection x = new StringSelection(TElement.getZeff(currSelection));
        // The StringSelection serves as both the clipboard contents and its owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(x, x);
    }

    private void OnFilePrintText()
    {
        // The print dialog comes first; Cancel prints nothing.
        try {
            j.print();
        } catch (Exception e) {
            // Failures only go to standard error; the user sees nothing.
            e.printStackTrace();
        }
    }

    public void setStyle(PanelEvent _pe)
    {
    }

    public void updateUI()
    {
        super.updateUI();
        // JScrollPane's constructor calls updateUI before the field initializers run, so pmContext
        // can still be null here.
        if (pmContext != null) pmContext.updateUI();
    }

}
