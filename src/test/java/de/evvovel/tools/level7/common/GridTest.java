package de.evvovel.tools.level7.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Panel;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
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
        key(grid, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED); // a key without a character opens nothing
        assertEquals("42", grid.getEditText());

        // down from the last row appends one
        key(grid, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        key(grid, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertEquals(4, grid.getRows());

        handler.actionPerformed(null);
        assertEquals(3, grid.getRows());
        assertEquals("", grid.getValue(1, 0));
        // removing the last row leaves a cursor above it where it is
        key(grid, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        key(grid, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        grid.removeRow(2);
        assertEquals(1, grid.getCurrentRow());
    }

    /** An open edit is kept when a click on another cell or a resize closes the editor. */
    @Test
    public void anEditIsKeptWhenTheEditorCloses() throws Exception {
        Grid grid = new Grid();
        grid.addColumn("a");
        for(int i = 0; i < 3; i++)
            grid.addRow();
        Frame frame = show(grid);
        Robot robot = new Robot();
        robot.waitForIdle();
        Component table = grid.getComponent(0);
        key(grid, KeyEvent.VK_UNDEFINED, '7');
        robot.waitForIdle();
        for(java.awt.event.MouseListener l : table.getMouseListeners())
            l.mousePressed(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 25, 50, 1, false));
        assertEquals("7", grid.getValue(0, 0));
        assertEquals(2, grid.getCurrentRow());
        robot.waitForIdle();
        key(grid, KeyEvent.VK_UNDEFINED, '8');
        robot.waitForIdle();
        for(java.awt.event.ComponentListener l : grid.getComponentListeners())
            l.componentResized(new ComponentEvent(grid, ComponentEvent.COMPONENT_RESIZED));
        frame.dispose();
        assertEquals("8", grid.getValue(0, 1));
    }

    /** Right from a row's last cell to the next row below the view scrolls back to the left and down. */
    @Test
    public void aMoveScrollsBothWays() throws Exception {
        Grid grid = new Grid();
        for(int i = 0; i < 5; i++)
            grid.addColumn("c" + i, true, true, 100);
        for(int i = 0; i < 10; i++)
            grid.addRow();
        Frame frame = show(grid);
        Robot robot = new Robot();
        robot.waitForIdle();
        for(int i = 0; i < 4; i++)
            key(grid, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        while(grid.getCurrentRow() < 9)
            key(grid, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED);
        assertTrue(grid.getScrollPosition().x > 0);
        int y = grid.getScrollPosition().y;
        key(grid, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED);
        frame.dispose();
        assertEquals(0, grid.getScrollPosition().x);
        assertTrue(grid.getScrollPosition().y > y);
    }

    /** The older grid canvas: Right at a closed end before a disabled last column stays put; removing the last row keeps the cursor. */
    @Test
    public void canvasKeepsItsCursorOnItsRows() {
        GCanvas canvas = new GCanvas(new Font("Dialog", Font.PLAIN, 12), new Grid());
        canvas.addColumn("a", true, true, 50);
        canvas.addColumn("b", false, false, 50);
        canvas.addRow();
        canvas.addRow();
        canvas.noAppend = true;
        new Panel().add(canvas);
        canvas.moveToCell(KeyEvent.VK_DOWN);
        canvas.moveToCell(KeyEvent.VK_RIGHT);
        assertEquals(0, canvas.crtColumn);
        assertEquals(2, canvas.crtRow);
        canvas.moveToCell(KeyEvent.VK_UP);
        canvas.removeRow(1);
        assertEquals(1, canvas.crtRow);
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
