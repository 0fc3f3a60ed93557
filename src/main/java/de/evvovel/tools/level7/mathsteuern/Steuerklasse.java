package de.evvovel.tools.level7.mathsteuern;

import java.util.Vector;

/**
 * <pre>
 * TYPE:        Handling der Steuerklasse.
 * </pre>
 */
public class Steuerklasse
{

    private static String versionString = "Steuerklasse:$Revision: 1.1 $, $Date: 2001/04/03 07:44:53 $";
    private static String[] steuerklassen = new String[] { "I","II","III","IV","V","VI" };
    
    /**
     * Versions-String für diese Klasse.
     * @return Versions-String
     */
    public static String getVersionString()
    {
        return (Steuerklasse.versionString);
    }
    
    /**
     * Versions-Daten für diese Klasse.
     * @return Versions-Daten
     */
    public static Vector getVersionVector()
    {
        Vector ret = new Vector();
        ret.addElement(Steuerklasse.getVersionString());
        
        return (ret);
    }
    
    /**
     * Liefert ein Array von Strings möglicher Steuerklassen
     * @return Array von Steuerklassen.
     */

    public static String[] getSteuerklassen()
    {
        // Returns the internal array itself, so a caller's change is seen by every later caller.
        return (Steuerklasse.steuerklassen);
    }
}
