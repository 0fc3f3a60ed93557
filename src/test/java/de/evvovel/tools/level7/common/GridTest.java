package de.evvovel.tools.level7.common;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.Robot;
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

    /** Tab typed into the open editor keeps the edit and moves one cell right. */
    @Test
    public void tabInTheEditorKeepsTheEditAndMovesRight() throws Exception {
        Grid grid = new Grid();
        grid.addColumn("a");
        grid.addColumn("b");
        grid.addRow();
        grid.addGridListener(new GridHandler(grid));
        Frame frame = new Frame();
        frame.add(grid);
        frame.setSize(300, 150);
        frame.setVisible(true);
        Robot robot = new Robot();
        robot.waitForIdle();
        key(grid, KeyEvent.VK_UNDEFINED, '1'); // opens the editor, which takes the focus
        robot.delay(300);
        for(int code : new int[] {KeyEvent.VK_2, KeyEvent.VK_TAB}) {
            robot.keyPress(code);
            robot.keyRelease(code);
        }
        robot.delay(300);
        frame.dispose();
        assertEquals("12", grid.getValue(0, 0));
        assertEquals(1, grid.getCurrentColumn());
    }
}
