/*
 * Plain text field built on FormatField: Reformat and keyPressed have empty bodies, so the text
 * stays as typed and no key event is consumed. Its version vector lists its own string followed by
 * FormatField's.
 */
package de.evvovel.tools.common;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

public class TextFieldVersion extends FormatField implements KeyListener, FocusListener, ActionListener

{

/*

  de.evvovel.tools.common.TextFieldVersion.java

    $Revision: 1.2 $    $Date: 2000/10/03 14:52:25 $

*/

  private static String version = "TextFieldVersion: $Revision: 1.2 $, $Date: 2000/10/03 14:52:25 $";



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



  public TextFieldVersion(String str, int columns)

  {

    super( str, columns );

  }



  public TextFieldVersion(int columns)

  {

    super(columns);

  }



  public void Reformat(){}

  public void keyPressed( KeyEvent e ) {}

}
