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

    public long getRentenVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].rentenVersicherung;
    }

    public long getArbeitslosenVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].arbeitslosenVersicherung;
    }

    public double getKammerbeitrag(int steuerklasse)
    {
        return konstanten[steuerklasse].kammerbeitrag;
    }

    /**
     * Konstanten2000, 2001 and 2002 scale a per-day minimum by a period multiplier and return 0
     * for an anzahl outside 1 to 4.
     */
    public abstract double getMindestKirchensteuerTag(int fkvart, int anzahl, boolean arbeitgeberfaktor, boolean kinderfreibetrag, boolean zweitemvernak, boolean halbesteuerung);

    /**
     * Unlike the other overload, fkvart here selects the period, not a table row.
     */
    public abstract double getMindestKirchensteuerTag(double faktor, boolean fest_faktor, int fkvart, boolean kinderfreibetrag, boolean zweitemvernak, boolean halbesteuerung);

    public double getProzentPflegeVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].prozentPflegeVersicherung;
    }

    public double getProzentArbeitgeberPflegeVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].prozentArbeitgeberPflegeVersicherung;
    }

    public long getKrankenVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].krankenVersicherung;
    }

    public long getPflegeVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].pflegeVersicherung;
    }

    public double getProzentRentenVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].prozentRentenVersicherung;
    }

    public double getProzentArbeitslosenVersicherung(int steuerklasse)
    {
        return konstanten[steuerklasse].prozentArbeitslosenVersicherung;
    }

    public long getFKistArt(int steuerklasse)
    {
        return konstanten[steuerklasse].fkistArt;
    }

    public long getDMPFMONATGVGRENZE(int steuerklasse)
    {
        return konstanten[steuerklasse].dmpfMonatGvGrenze;
    }

    public long getProzentKirchensteuer(int steuerklasse)
    {
        return konstanten[steuerklasse].prozentKirchensteuer;
    }

    public double getKirchensteuerKappung(int steuerklasse)
    {
        return konstanten[steuerklasse].kirchensteuerKappung;
    }

}
