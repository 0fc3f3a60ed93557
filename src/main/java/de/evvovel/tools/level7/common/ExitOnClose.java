/*
 * Ends the whole program with exit status 0 when a window is being closed.
 */
package de.evvovel.tools.level7.common;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitOnClose extends WindowAdapter {
  public void windowClosing(WindowEvent event) {
    System.exit(0);
  }
}
