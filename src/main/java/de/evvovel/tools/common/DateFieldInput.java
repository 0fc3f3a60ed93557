/*
 * Text field input that lets through only the keys accepted by the inherited isControlKey or
 * isDigitAllowed checks; it neither reformats its text nor reacts to gaining focus.
 */
package de.evvovel.tools.common;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

class DateFieldInput extends FormatField 
{

/*

  de.evvovel.tools.common.DateFieldInput.java

    $Revision: 1.5 $    $Date: 2001/01/10 14:50:08 $

*/

  private static String version = "DateFieldInput: $Revision: 1.5 $, $Date: 2001/01/10 14:50:08 $";



public static String getVersionString()

{

  return version;

}



public static Vector getVersionVector()

{

  Vector v = new Vector();

  v.addElement( getVersionString() );

  v.addElement( FormatField.getVersionString() );

  return v;

}



public void Reformat(){}



  public void keyPressed( KeyEvent e )
  {
    // mit den Cursor-Tasten sollte man sich trotzdem frei bewegen koennen
    if ( isControlKey( e ) || isDigitAllowed( e ) )
      return;
    
    // Every other key has its event consumed here, so it is kept from the field.
    e.consume();
  }

  public void focusGained(FocusEvent e){}

  public DateFieldInput( int columns )

  {

    super(columns);

  }

}
