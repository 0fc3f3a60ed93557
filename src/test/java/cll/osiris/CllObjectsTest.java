package cll.osiris;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.IndexColorModel;
import org.junit.Test;

public class CllObjectsTest {
    /** A GIF of one black pixel whose control block names index 0 but does not set it transparent. */
    @Test
    public void gifWithoutTheTransparencyFlagIsOpaque() throws Exception {
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte)0x80, 0, 0, 0, 0, 0, -1, -1, -1,
            0x21, (byte)0xF9, 4, 0, 0, 0, 0, 0,
            0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3B};
        final IndexColorModel[] model = new IndexColorModel[1];
        new CllObjects(gif).get().startProduction(new CllFiltersTest.Picture() {
            public void setColorModel(ColorModel m) {
                model[0] = (IndexColorModel)m;
            }
        });
        assertEquals(-1, model[0].getTransparentPixel());
    }

    /** Tab from a component that is not among the focusable ones, or in a panel with none, throws nothing. */
    @Test
    public void tabFromOutsideTheFocusableItems() {
        Panel panel = new Panel();
        Event tab = new Event(new Button(), Event.KEY_PRESS, null);
        CllObjects.handleTab(panel, tab);
        panel.add(new Button("a"));
        panel.add(new Button("b"));
        CllObjects.handleTab(panel, tab);
    }

    /** Removing a node renumbers its younger siblings and their children. */
    @Test
    public void removingANodeRenumbersTheRest() {
        CllObjects root = new CllObjects("root", 0), first = new CllObjects("a", 0), second = new CllObjects("b", 0),
            third = new CllObjects("c", 0), child = new CllObjects("d", 0);
        root.addChild(first);
        root.addChild(second);
        root.addChild(third);
        third.addChild(child);
        root.removeChild(first);
        assertEquals(".0", second.toString());
        assertEquals(".1", third.toString());
        assertEquals(".1.0", child.toString());
    }
}
