package de.evvovel.tools.level7.common;

/**
 * A GridEditableListener determines the editable state
 * of the GCanvas of the Grid
 *
 */
public interface GridEditableListener
{
    /**
     * Determines if a cell can be edited or not.
     *
     * @param    cx column index
     * @param    cy row index
     *
     * @return    boolean - cell can be edited
     */
    public boolean cellEditable(int cx, int cy);
}
