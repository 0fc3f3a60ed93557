package de.evvovel.tools.level7.mathsteuern;

/**
 * Rate table indexed by land. Subclasses must assign konstanten in their constructor,
 * otherwise every getter here throws NullPointerException.
 */
public abstract class Konstanten
{

    /**
     * No index is clamped: a land outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    protected Konstante[] konstanten;

    public long getRentenVersicherung(int land)
    {
        return konstanten[land].rentenVersicherung;
    }

    public long getArbeitslosenVersicherung(int land)
    {
        return konstanten[land].arbeitslosenVersicherung;
    }

    public double getKammerbeitrag(int land)
    {
        return konstanten[land].kammerbeitrag;
    }

    /**
     * Konstanten2000, 2001 and 2002 scale a per-day minimum by a period multiplier and return 0
     * for an lohnart outside 1 to 4.
     */
    public abstract double getMindestKirchensteuerTag(int land, int lohnart, boolean kappung, boolean hamburg, boolean schleswigHolstein, boolean hessen);

    /**
     * Unlike the other overload, lohnart here selects the period, not a table row.
     */
    public abstract double getMindestKirchensteuerTag(double betrag, boolean verheiratet, int lohnart, boolean hamburg, boolean schleswigHolstein, boolean hessen);

    public double getProzentPflegeVersicherung(int land)
    {
        return konstanten[land].prozentPflegeVersicherung;
    }

    public double getProzentArbeitgeberPflegeVersicherung(int land)
    {
        return konstanten[land].prozentArbeitgeberPflegeVersicherung;
    }

    public long getKrankenVersicherung(int land)
    {
        return konstanten[land].krankenVersicherung;
    }

    public long getPflegeVersicherung(int land)
    {
        return konstanten[land].pflegeVersicherung;
    }

    public double getProzentRentenVersicherung(int land)
    {
        return konstanten[land].prozentRentenVersicherung;
    }

    public double getProzentArbeitslosenVersicherung(int land)
    {
        return konstanten[land].prozentArbeitslosenVersicherung;
    }

    public long getFKistArt(int land)
    {
        return konstanten[land].fkistArt;
    }

    public long getDMPFMONATGVGRENZE(int land)
    {
        return konstanten[land].dmpfMonatGvGrenze;
    }

    public long getProzentKirchensteuer(int land)
    {
        return konstanten[land].prozentKirchensteuer;
    }

    public double getKirchensteuerKappung(int land)
    {
        return konstanten[land].kirchensteuerKappung;
    }

}
