package de.evvovel.tools.level7.mathsteuern;

/**
 * <pre>
 * TYPE:        Handling der Kinderfreibetraege (Zaehler in halben Schritten).
 * </pre>
 */
public class Kinderfreibetrag
{

    private static String[] kinderfreibetraege = new String[] {
        "0","0,5","1","1,5","2","2,5","3","3,5","4","4,5","5","5,5","6","6,5","7","7,5","8","8,5","9","9,5" };

    /**
     * Liefert ein Array von Strings moeglicher Kinderfreibetraege
     * @return Array von Kinderfreibetraegen.
     */
    public static String[] getKinderfreibetraege()
    {
        return (Kinderfreibetrag.kinderfreibetraege);
    }

    /**
     * Liefert den Zaehler des Eintrags mit der Nummer aNumber, z.B. 1,5 fuer 3.
     */
    public static double getKinderfreibetrag(int aNumber)
    {
        return (aNumber / 2.0);
    }
}
