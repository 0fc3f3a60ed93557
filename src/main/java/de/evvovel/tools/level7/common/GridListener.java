package de.evvovel.tools.level7.common;

/**
 * il grid ha un listener che devono implementare
 */

public interface GridListener
{
  /**
   * Asked before editing starts on the current cell. Returning false keeps the cell closed to
   * typing and Enter.
   */
  public boolean cellEditable(int col, int row);
  /**
   * Called when the edit is about to be closed.
   */
  public void editWillBeDisabled();

}
