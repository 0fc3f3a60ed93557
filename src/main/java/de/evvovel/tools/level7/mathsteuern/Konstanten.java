package de.evvovel.tools.level7.mathsteuern;

/**
 * Rate table indexed by steuerklasse. Subclasses must assign konstanten in their constructor,
 * otherwise every getter here throws NullPointerException.
 */
public abstract class Konstanten
{

    /**
     * No index is clamped: a steuerklasse or fkvart outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    protected Konstante[] konstanten;

    public long getRentenVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].grenzeA;
    }

    public long getArbeitslozenVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].grenzeB;
    }

    public double getKommerbeitrag(int steuerklasse)
    {
        return konstanten[steuerklasse].satzA;
    }

    /**
     * Konstanten2000, 2001 and 2002 scale a per-day minimum by a period multiplier and return 0
     * for an anzahl outside 1 to 4.
     */
    public abstract double getMindesKirchensteuerTag(int fkvart, int anzahl, boolean arbeitgeberfaktor, boolean kinderfreibetrag, boolean zweitemvernak, boolean halbesteuerung);

    /**
     * Unlike the other overload, fkvart here selects the period, not a table row.
     */
    public abstract double getMindesKirchensteuerTag(double faktor, boolean fest_faktor, int fkvart, boolean kinderfreibetrag, boolean zweitemvernak, boolean halbesteuerung);

    public double getProzentPflegeVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].betragA;
    }

    public double getProzentArbeitsgeberPflegeVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].betragB;
    }

    public long getKrankenVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].limitA;
    }

    public long getPflegeVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].limitB;
    }

    public double getProzentRentenVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].betragC;
    }

    public double getProzentArbeitslozenVersiecherung(int steuerklasse)
    {
        return konstanten[steuerklasse].satzC;
    }

    public long getFKistArt(int steuerklasse)
    {
        return konstanten[steuerklasse].limitC;
    }

    public long getDMPFMONATGVGRENZE(int steuerklasse)
    {
        return konstanten[steuerklasse].limitD;
    }

    public long getProzentKirchensteuer(int steuerklasse)
    {
        return konstanten[steuerklasse].limitE;
    }

    public double getKirchensteuerKappung(int steuerklasse)
    {
        return konstanten[steuerklasse].betragD;
    }

}
