/*
 * Action listener that, when the applet reports it is printable, takes the applet's HTML for
 * PrintTemplate.html and shows it in a new Browser, but only if setContent returns true; otherwise
 * the action does nothing.
 */
package de.evvovel.tools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class Printer implements ActionListener
{
  private EvvovelApplet applet;

/*
  de.evvovel.tools.common.Printer.java
    $Revision: 1.2 $    $Date: 2000/10/03 14:52:25 $
*/
  private static String version = "Printer: $Revision: 1.2 $, $Date: 2000/10/03 14:52:25 $";

public static String getVersionString()
{
  return version;
}

public static Vector getVersionVector()
{
  Vector v = new Vector();
  v.addElement( getVersionString() );
  return v;
}

  public Printer( EvvovelApplet applet )
  {
    this.applet = applet;
  }

  public void actionPerformed(ActionEvent e)
  {
    if ( applet.isPrintable() )
    {
      Browser browser = new Browser();
      if ( browser.setContent( applet.getHTML( "PrintTemplate.html" ) ) )
        browser.show();
    }
  }
}
