/*
 * Listens for button, key and component events for one Grid. Only a button action does anything,
 * and it removes a row from that grid; key and component events are ignored.
 */
package de.evvovel.tools.level7.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class btnControl implements ActionListener, KeyListener, ComponentListener
{
  Grid grid;

  public btnControl(Grid grid)
  {
    this.grid = grid;
  }


  // Check for Button
  public void actionPerformed(ActionEvent e)
  {
    // Every button action removes the row at index 0 through Grid.removeRow, so repeated clicks
    // remove one row each.
    grid.removeRow(0);
  }

  // -------------------------- Check for Key Pressed --------------------------


  public void keyTyped(KeyEvent k)
  {
  }

  public void keyPressed(KeyEvent k)
  {
    // The key code is read, but the switch has only a default branch, so no key currently has an
    // effect.
    int i = k.getKeyCode();
    switch (i)
    {
      default:
      {
        break;
      }
    }
  }

  public void keyReleased(KeyEvent k)
  {
  }


  public void componentResized(ComponentEvent e)
  {
  }

  public void componentMoved(ComponentEvent e)
  {
  }

  public void componentShown(ComponentEvent e)
  {
  }

  public void componentHidden(ComponentEvent e)
  {
  }




}
