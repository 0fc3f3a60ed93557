package de.evvovel.tools.common;

import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 * Focus callbacks stay no-ops from FocusAdapter; subclasses only supply reset().
 */
public abstract class ControllerAdapter extends FocusAdapter implements KeyListener {

  /**
    * Gibt die Version der Klasse ControllerAdapter zurück
    */
  private static String version =  "ControllerKeyListener: $Revision: 1.2 $, $Date: 2000/10/03 14:52:24 $";

  /** Erlaubt den Zugriff auf die Versionsinformation der Klasse ControllerAdapter
    * @return String
    */
  public static String getVersionString(){
    return version;
  }

  /**
   * Ruft reset() auf, sofern nicht Enter eingegeben wurde
   */
  public void keyTyped(KeyEvent e){
    // Enter still triggers reset through keyPressed, which filters only arrow keys; a normal key
    // calls reset from both keyPressed and keyTyped.
    if (e.getKeyChar() != '\n') {
      reset();
    }
  }

  /**
   * Wird bei Tastatureingaben aufgerufen, die keine Pfeiltasten bzw. kein Enter sind
   */
  protected abstract void reset();

  /**
    * Reichert die Versionsnummern der Klasse ControllerAdapter und aller davon verwendeten Objekte in einem Vector
    * @return Vector
    */
  public Vector getVersionVector(){
    // Instance method, unlike the static getVersionString.
    Vector v = new Vector();
    v.addElement(getVersionString());
    return v;
  }

  /**
   * Überprüft ob es sich bei dem eingegebenen Key um einen Pfeiltaste handelt
   * @param KeyEvent
   * @return boolean
   */
  protected boolean isArrowKey( KeyEvent e ){
    // Key codes exist only in pressed and released events; keyTyped events carry VK_UNDEFINED.
    int code = e.getKeyCode();
    if ( code == KeyEvent.VK_UP ||
         code == KeyEvent.VK_DOWN ||
         code == KeyEvent.VK_LEFT ||
         code == KeyEvent.VK_RIGHT
        ) return true;
    return false;
  }

  public void keyPressed( KeyEvent e ){
    if (!isArrowKey( e )) {
      reset();
    }
  }

  public void keyReleased( KeyEvent e ){
  }

}
