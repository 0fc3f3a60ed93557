/*
 * Component listener that stores the applet it is built with; it overrides none of the
 * ComponentAdapter callbacks and setParentSize has an empty body, so resize events leave the
 * applet unchanged.
 */
package de.evvovel.tools.common;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.util.Vector;

public class ResizeListener extends ComponentAdapter

{

  private EvvovelApplet applet;

  private int count;

  private Dimension parentSize;



/*

  de.evvovel.tools.common.ResizeListener.java

    $Revision: 1.3 $    $Date: 2000/11/29 14:11:05 $

*/

  private static String version = "ResizeListener: $Revision: 1.3 $, $Date: 2000/11/29 14:11:05 $";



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



  public ResizeListener( EvvovelApplet appl )

  {

    applet = appl;

  }



  public void setParentSize()

  {

  }

  }
