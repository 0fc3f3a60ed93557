package de.evvovel.tools.level7.common;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import org.junit.Test;

public class GridTest {
    private void key(Grid grid, int code, char ch) {
        for(java.awt.event.KeyListener l : grid.getKeyListeners())
            l.keyPressed(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
    }

    /** As Grid.main builds it: its GridHandler edits cells and its button removes a row. */
    @Test
    public void cellsAreEditedAndTheButtonRemovesARow() {
        Grid grid = new Grid();
        grid.addColumn("fest", false, false, 100);
        grid.addColumn("frei", true, true, 100);
        for(int i = 0; i < 3; i++)
            grid.addRow();
        GridHandler handler = new GridHandler(grid);
        grid.addGridListener(handler);

        key(grid, KeyEvent.VK_UNDEFINED, '7');
        assertEquals(1, grid.getCurrentColumn());
        grid.setEditText("42");
        key(grid, KeyEvent.VK_ENTER, '\n');
        assertEquals("42", grid.getValue(1, 0));
        assertEquals(2, grid.getCurrentRow());

        // down from the last row appends one
        key(grid, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        key(grid, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(4, grid.getRows());

        handler.actionPerformed(null);
        assertEquals(3, grid.getRows());
        assertEquals("", grid.getValue(1, 0));
    }
}
