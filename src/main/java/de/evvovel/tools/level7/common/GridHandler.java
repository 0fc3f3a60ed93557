package de.evvovel.tools.level7.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
    Test listener used by Grid.main.
*/
class GridHandler implements ActionListener,KeyListener,ComponentListener,GridListener
{
    Grid grid;

    public GridHandler(Grid grid)
    {
      // Every handler made by Grid.main holds the same grid.
      this.grid=grid;
    }

    public void actionPerformed(ActionEvent e)
    {
       // Each button press removes the first row. The key and component callbacks do nothing.
       grid.removeRow(0);
    }


    /**
     * Every enabled cell may be edited; the grid itself skips disabled columns.
     */
    public boolean cellEditable(int col, int row)
    {
      return true;
    }

    /**
     * Keeps the edited text in the cell the editor is closing on.
     */
    public void editWillBeDisabled()
    {
      grid.setValue(grid.getCurrentColumn(), grid.getCurrentRow() - 1, grid.getEditText());
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void keyPressed(KeyEvent e)
    {
      switch(e.getKeyCode())
      {
        default:
          break;
      }
    }

    public void keyReleased(KeyEvent e)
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
