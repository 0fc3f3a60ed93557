/*
 * Listener that ends the whole Java process with status 0, either on any action event it is
 * registered for or when the user asks to close a window it watches; no confirmation or cleanup
 * runs first.
 */
package de.evvovel.tools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class SystemCloser extends WindowAdapter implements ActionListener

{

/*

  de.evvovel.tools.common.SystemCloser.java

    $Revision: 1.2 $    $Date: 2000/10/03 14:52:25 $

*/

  private static String version = "SystemCloser: $Revision: 1.2 $, $Date: 2000/10/03 14:52:25 $";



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



  public void actionPerformed(ActionEvent e)

  {

      System.exit(0);

  }



  public void windowClosing(WindowEvent e)

  {

      System.exit(0);

  }

}
