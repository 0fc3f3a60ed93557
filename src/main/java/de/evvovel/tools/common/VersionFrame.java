/*
 * Window that lists the given version strings in a multi-line label beside a close button; the
 * constructor lays it out, sizes it and shows it at once. Both the button and the window's close
 * request dispose it.
 */
package de.evvovel.tools.common;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class VersionFrame extends Frame implements ActionListener 

{

/*

  de.evvovel.tools.common.VersionFrame.java

    $Revision: 1.2 $    $Date: 2000/10/03 14:52:25 $

*/

  private static String version = "VersionFrame: $Revision: 1.2 $, $Date: 2000/10/03 14:52:25 $";



public static String getVersionString()

{

  return version;

}



public static Vector getVersionVector()

{

  Vector v = new Vector();

  v.addElement( getVersionString() );

  v.addElement( MultiLineLabel.getVersionString() );

  return v;

}



  public VersionFrame( Vector v )

  {

    super( "Version" );

    // Enabling window events makes processWindowEvent run even though no WindowListener is added.
    enableEvents( AWTEvent.WINDOW_EVENT_MASK );



    GridBagLayout g = new GridBagLayout();

    setLayout( g );



    GridBagConstraints c = new GridBagConstraints();



    c.fill = GridBagConstraints.NONE;

    c.insets = new Insets(2, 2, 2, 2);



    String text = new String();

    int i;

    for ( i=0; i<v.size(); i++ )

    {

      // Each string gets a line break before and after it, so two consecutive strings are
      // separated by two breaks.
      text = new StringBuffer(String.valueOf(text)).append("\n").append((String) v.elementAt(i)).append("\n").toString();

    }

    MultiLineLabel version = new MultiLineLabel( text );

    // Label and button both get gridy equal to the number of strings, so they share one row, with
    // the button placed after the label.
    c.gridy = i;

    g.setConstraints( version, c);

    add( version );



    Button ok = new Button("Schliessen");

    ok.addActionListener( this );

    c.gridy = i;

    g.setConstraints( ok, c);

    add( ok );



    pack();

    setSize( getPreferredSize() );

    setVisible( true );

  }



  public void actionPerformed( ActionEvent e )

  {

    dispose();

  }



  public void processWindowEvent( WindowEvent e )

  {

    // The superclass runs first so any registered window listeners still get the event.
    super.processWindowEvent(e);

    if ( e.getID() == WindowEvent.WINDOW_CLOSING )

    {

      dispose();

    }

  }

}
