/*
 * Action listener for the help button: each event opens the help page in a browser window. The
 * applet passed in is only stored by the code here.
 */
package de.evvovel.tools.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

public class Helper implements ActionListener {
    private EvvovelApplet applet;
    private static String versionString = "Helper: $Revision: 1.2 $, $Date: 2000/10/03 14:52:24 $";

    public static String getVersionString() {
        return versionString;
    }

    /**************************************************************************
     ** getVersionVector
     ** ----------------
     ** liefert einen Vektor mit den Versionsinformationen dieser Klasse
     **
     ** PARAMETER:
     **
     ** RETURN:
     **		Vector mit Versionsinformationen
     **************************************************************************/
    public static Vector getVersionVector() {
        Vector result = new Vector();

        result.addElement(getVersionString());

        return result;
    }

    public Helper(EvvovelApplet app) {
        applet = app;
    }

    /**
     * A new Browser is made on each click and loads "Hilfe.html"; it is shown only when setFile
     * reports success.
     */
    public void actionPerformed(ActionEvent e) {
        Browser browser = new Browser();

        boolean fileParsed = browser.setFile("Hilfe.html");

        if(fileParsed) {
            browser.show();
        }
    }
}
