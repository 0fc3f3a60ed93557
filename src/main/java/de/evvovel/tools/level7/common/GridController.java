/*
 * Turns user input on the grid table into cell moves and opening or closing of the cell editor,
 * working directly on the table's fields: editEnabled, crtColumn, crtRow, the text editor and the
 * listener. Before a key move, focus loss or resize closes an open editor, the listener's
 * editWillBeDisabled is called. A printable key on a closed, editable cell opens the editor with
 * that character. The table's listener must be set before keys arrive, because each key branch
 * that uses it calls it without a null check.
 */
package de.evvovel.tools.level7.common;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
    Dispatches mouse, key, focus and component events to the grid table.
*/
class GridController implements MouseListener,KeyListener,FocusListener,ComponentListener
{
  private GridPanel table;
  // The character that seeded the editor, until its own KEY_TYPED has come.
  private char seeded;

  public GridController(GridPanel table)
  {
    this.table=table;
  }

  public void mouseClicked(MouseEvent e)
  {
  }

  public void mousePressed(MouseEvent e)
  {
    // A mouse press moves the edit position to the cell under the pointer.
    table.moveEdit(e.getPoint());
  }

  public void mouseReleased(MouseEvent e)
  {
  }

  public void mouseEntered(MouseEvent e)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
    // The seeding keystroke's KEY_TYPED may reach the grid or the focused editor; it is dropped either way.
    if (e.getKeyChar() == seeded) e.consume();
    seeded = '\0';
  }

  public void keyPressed(KeyEvent e)
  {
    switch(e.getKeyCode())
    {
      case KeyEvent.VK_RIGHT:
      // Tab moves like the right arrow.
      case KeyEvent.VK_TAB:
        if (table.editEnabled) table.listener.editWillBeDisabled();
        table.moveToCell(KeyEvent.VK_RIGHT);
        break;

      case KeyEvent.VK_ENTER:
        // When the editor is closed and the cell is editable, Enter opens the editor. Otherwise
        // the listener is notified and the cursor moves down.
        if(!table.editEnabled && table.listener.cellEditable(table.crtColumn,table.crtRow))
        {
          table.enable(true);
          table.setText(table.crtColumn,table.crtRow,table.text.getText());
        }
        else
        {
          table.listener.editWillBeDisabled();
          table.moveToCell(KeyEvent.VK_DOWN);
        }
        break;

      case KeyEvent.VK_UP:
      case KeyEvent.VK_DOWN:
        if (table.editEnabled) table.listener.editWillBeDisabled();
        table.moveToCell(e.getKeyCode());
        break;

      case KeyEvent.VK_LEFT:
        if (table.editEnabled)
        {
           table.listener.editWillBeDisabled();
        }
        table.moveToCell(e.getKeyCode());
        break;

      // These keys are caught here so they neither move the cursor nor reach the default branch
      // that opens the editor.
      case KeyEvent.VK_SPACE:
      case KeyEvent.VK_DELETE:
      case KeyEvent.VK_PAGE_DOWN:
      case KeyEvent.VK_PAGE_UP:
      case KeyEvent.VK_HOME:
      case KeyEvent.VK_END:
        break;

      case KeyEvent.VK_CONTROL:
      case KeyEvent.VK_SHIFT:
      case KeyEvent.VK_ALT:
        break;

      default:
        // Keys with no character, such as function keys, do nothing.
        if (e.getKeyChar() == KeyEvent.CHAR_UNDEFINED) return;
        // For example, pressing 'a' on a closed editable cell opens the editor with text "a" and
        // the caret after it. Recording 'a' in seeded lets keyTyped drop the matching KEY_TYPED,
        // so the editor shows "a" rather than "aa".
        if (!table.editEnabled && table.listener.cellEditable(table.crtColumn,table.crtRow ) )
        {
           table.enable(true);
           table.text.setText(new Character(e.getKeyChar()).toString());
           table.text.select(1,1);
           seeded = e.getKeyChar();
           e.consume();
        }
    }
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void focusGained(FocusEvent e)
  {
  }

  public void focusLost(FocusEvent e)
  {
    // Losing focus always closes the editor; an open edit is handed to the listener first.
    if (table.editEnabled) table.listener.editWillBeDisabled();
    table.enable(false);
  }

  public void componentResized(ComponentEvent e)
  {
    // After a resize the editor is closed, with the listener notified first, and then the table is
    // scrolled.
    if (table.editEnabled) table.listener.editWillBeDisabled();
    table.enable(false);
    table.scroll();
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
