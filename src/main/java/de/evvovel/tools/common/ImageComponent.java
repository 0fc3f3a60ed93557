/*
 * Lightweight component that draws one image at its top-left corner and reports the image's size
 * as its preferred size. Both constructors load the image, then block on a MediaTracker with no
 * timeout, so the size is normally known once construction returns. Exceptions thrown while
 * waiting are printed and not passed on. A failed load does not throw here, and it can leave the
 * size unknown.
 */
package de.evvovel.tools.common;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;
import java.util.Vector;

/*****************************************************************************
 **
 ** DESCRIPTION
 ** 	Einfacher Ersatz für umständliche Bilder-Behandlung.
 **
 *****************************************************************************/

public class ImageComponent
        extends Component {
    private Image image;
    private static String versionString = "ImageComponent: $Revision: 1.2 $, $Date: 2000/10/03 14:52:24 $";

    /******************************************************************************
     ** getVersionString
     ** ----------------
     ** liefert den Versionsstring dieser Basis-Klasse
     **
     ** PARAMETER:
     **
     ** RETURN:
     ** String mit Versionsangabe
     ******************************************************************************/
    public static String getVersionString() {
        return versionString;
    }             // getVersionString

    /**************************************************************************
     ** getVersionVector
     ** ----------------
     ** liefert einen Vektor mit den Versionsinformationen dieser Klasse
     **
     ** PARAMETER:
     **
     ** RETURN:
     ** Vector mit Versionsinformationen
     **************************************************************************/
    public static Vector getVersionVector() {
        Vector result = new Vector();

        result.addElement(getVersionString());

        return result;
    }

    /**
     * Toolkit.getImage with a String reads the name as a local file path.
     */
    public ImageComponent(String imageName) {
        super();
        image = getToolkit().getImage(imageName);
        MediaTracker tracker = new MediaTracker(this);
        try {
            tracker.addImage(image, 0);
            tracker.waitForAll(0);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads from a URL, as createLogo does with a name resolved against the document base.
     */
    public ImageComponent(URL location) {
        super();
        image = getToolkit().getImage(location);
        MediaTracker tracker = new MediaTracker(this);
        try {
            tracker.addImage(image, 0);
            tracker.waitForAll(0);
        } catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Image width and height are -1 while unknown, as after a failed load, and the returned
     * Dimension then holds -1 values.
     */
    public Dimension getPreferredSize() {
        int width = image.getWidth(null);
        int height = image.getHeight(null);
        return new Dimension(width, height);
    }

    /**
     * Passing this as the observer lets the component repaint as more image data arrives.
     */
    public void paint(Graphics g) {
        g.drawImage(image, 0, 0, this);
    }
}
