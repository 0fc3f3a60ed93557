package cll.osiris;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.util.Hashtable;
import org.junit.Test;

public class CllFiltersTest {
    /** Keeps the pixels a filter sends, in an image of the size it announces. */
    static class Picture implements ImageConsumer {
        int width;
        int[] pixels;

        public void setDimensions(int w, int h) {
            width = w;
            pixels = new int[w * h];
        }

        public void setPixels(int x, int y, int w, int h, ColorModel model, int[] p, int off, int scansize) {
            for(int j = 0; j < h; j++)
                for(int i = 0; i < w; i++)
                    pixels[(y + j) * width + x + i] = p[off + j * scansize + i];
        }

        public void setPixels(int x, int y, int w, int h, ColorModel model, byte[] p, int off, int scansize) {
        }

        public void setProperties(Hashtable props) {
        }

        public void setColorModel(ColorModel model) {
        }

        public void setHints(int hints) {
        }

        public void imageComplete(int status) {
        }
    }

    /** 1 2 3 / 4 5 6 turned by the filter; rowByRow sends it a row at a time, else in one block at offset 1, 4 apart. */
    private int[] turn(int degrees, boolean rowByRow) {
        Picture picture = new Picture();
        ImageConsumer filter = (ImageConsumer)new CllFilters(degrees).getFilterInstance(picture);
        filter.setDimensions(3, 2);
        int[] source = {9, 1, 2, 3, 9, 4, 5, 6};
        if(rowByRow) {
            filter.setPixels(0, 0, 3, 1, ColorModel.getRGBdefault(), source, 1, 3);
            filter.setPixels(0, 1, 3, 1, ColorModel.getRGBdefault(), source, 5, 3);
        } else
            filter.setPixels(0, 0, 3, 2, ColorModel.getRGBdefault(), source, 1, 4);
        return picture.pixels;
    }

    @Test
    public void turnsWholeImagesWhateverBlocksTheyComeIn() {
        for(boolean rowByRow : new boolean[] {false, true}) {
            assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6}, turn(0, rowByRow));
            assertArrayEquals(new int[] {3, 6, 2, 5, 1, 4}, turn(90, rowByRow));
            assertArrayEquals(new int[] {6, 5, 4, 3, 2, 1}, turn(180, rowByRow));
            assertArrayEquals(new int[] {4, 1, 5, 2, 6, 3}, turn(270, rowByRow));
        }
        // a free angle: the same picture from rows as from one block, and its first pixel in it
        int[] block = turn(10, false);
        assertArrayEquals(block, turn(10, true));
        int ones = 0;
        for(int p : block)
            ones += p == 1 ? 1 : 0;
        assertEquals(1, ones);
    }
}
