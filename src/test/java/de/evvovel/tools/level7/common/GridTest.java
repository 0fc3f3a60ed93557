package de.evvovel.tools.level7.common;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import org.junit.Test;

public class GridTest {
    private void key(Grid grid, int code, char ch) {
        for(java.awt.event.KeyListener l : grid.getKeyListeners())
            l.keyPressed(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
    }

    /** Shows the grid, with its GridHandler, in a frame. */
    private Frame show(Grid grid) {
        grid.addGridListener(new GridHandler(grid));
        Frame frame = new Frame();
        frame.add(grid);
        frame.setSize(300, 150);
        frame.setVisible(true);
        return frame;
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
        Frame frame = show(grid);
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

    /** The key that opens the editor puts its character in once, also when its KEY_TYPED reaches the editor. */
    @Test
    public void theKeyThatOpensTheEditorCountsOnce() throws Exception {
        Grid grid = new Grid();
        grid.addColumn("a");
        grid.addRow();
        Frame frame = show(grid);
        Robot robot = new Robot();
        robot.waitForIdle();
        EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        queue.postEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_4, '4'));
        KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        for(int i = 0; i < 50 && !(focus.getFocusOwner() instanceof TextField); i++)
            robot.delay(20);
        Component editor = focus.getFocusOwner();
        queue.postEvent(new KeyEvent(editor, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '4'));
        robot.keyPress(KeyEvent.VK_5);
        robot.keyRelease(KeyEvent.VK_5);
        robot.delay(300);
        frame.dispose();
        assertEquals("45", grid.getEditText());
    }
}
