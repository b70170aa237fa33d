/*
 * Shows a fixed prefix followed by the selected element's name in a 20-point font, and setAtom
 * updates the text from each panel event. It starts as the prefix plus "????", and its other
 * listener callbacks do nothing.
 */
import java.awt.Font;

import javax.swing.JLabel;

public class ElementName extends JLabel implements IPanelListener {

  private String prepend;

  public ElementName( )
  {
    this( "Current element: " );
  }

  public ElementName( String aPrepend ) {
    super( aPrepend + "????" );
    prepend = aPrepend;
    // increase default font size
    Font aFont = getFont();
    setFont( new Font( aFont.getName(), aFont.getStyle(), 20 ));
  }

  public void onDeactivate(PanelEvent e) {
  }

  public void onActivate(PanelEvent e) {
  }

  public void setAtom(PanelEvent e) {
    setText( prepend + e.getElement().Name );
  }

  public void setStyle(PanelEvent e) {
  }
}
