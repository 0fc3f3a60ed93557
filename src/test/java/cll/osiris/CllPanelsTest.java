package cll.osiris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Robot;
import org.junit.Test;

public class CllPanelsTest {
    /** A sort direction other than up (1) or down (2) leaves the grid's rows as they are. */
    @Test
    public void gridSortedNeitherUpNorDownKeepsItsRows() {
        Font font = new Font("Dialog", Font.PLAIN, 12);
        Color c = Color.white;
        CllPanels grid = new CllPanels(font, font, font, c, c, c, c, c, c, c, false, false, true, false, true, false);
        grid.addGridColumn("Name", 0);
        grid.addGridRow(0, "b");
        grid.addGridRow(0, "a");
        grid.setGridSort(0, 0);
        assertEquals("b", grid.getGridCellText(0, 0));
        assertEquals("a", grid.getGridCellText(0, 1));
        grid.setGridSort(0, 1);
        assertEquals("a", grid.getGridCellText(0, 0));
    }

    /** Header and grid lines are measured in their own fonts. */
    @Test
    public void gridMeasuresEachFont() throws Exception {
        Font small = new Font("Dialog", Font.PLAIN, 8), large = new Font("Dialog", Font.PLAIN, 40);
        Color c = Color.white;
        CllPanels grid = new CllPanels(small, small, large, c, c, c, c, c, c, c, false, false, true, false, true, false);
        Frame frame = new Frame();
        frame.add(grid);
        frame.setSize(200, 200);
        frame.setVisible(true);
        new Robot().waitForIdle();
        grid.initialize();
        frame.dispose();
        assertTrue(grid.headerLineHeight > 2 * grid.gridLineHeight);
    }

    /** The toolbar's shadow bar, a horizontal line canvas, is as wide as asked. */
    @Test
    public void lineCanvasTakesItsWidthAndHeight() {
        assertEquals(new Dimension(100, 2), new CllControls(Color.black, 100, 2).getSize());
    }
}
