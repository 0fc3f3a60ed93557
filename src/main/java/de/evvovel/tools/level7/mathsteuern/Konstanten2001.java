/*
 * Fills the Konstanten base class with a 24-row table of Konstante values, created once in the
 * constructor, and scales a per-day minimum by a period multiplier. Every inherited getter indexes
 * konstanten by land, so the table must exist before any getter is called. Both
 * getMindestKirchensteuerTag overloads turn lohnart 1 to 4 into 360, 30, 7 or 1. One overload
 * takes the per-day value from the land row, and the other applies the multiplier to a betrag
 * passed in by the caller.
 */
package de.evvovel.tools.level7.mathsteuern;

public class Konstanten2001 extends Konstanten
{
    public Konstanten2001()
    {
        // With 24 slots, land must stay between 0 and 23. If a slot were left unassigned, it would
        // stay null and the getters would fail with NullPointerException.
        konstanten = new Konstante[24];
        // The Konstante arguments are positional, so a new or edited row must keep the same order.
        // Most rows differ only in a few places, such as 104400 against 87600 in the first two
        // arguments.
        konstanten[0] = new Konstante(104400, 104400, 0, 0.02, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 65, 630, 8, 0.0);
        konstanten[1] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 8, 0.0);
        konstanten[2] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 3.0);
        konstanten[3] = new Konstante(87600, 87600, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 3.0);
        konstanten[4] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 3.0);
        konstanten[5] = new Konstante(104400, 104400, 0, 0.02, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 66, 630, 9, 3.0);
        konstanten[6] = new Konstante(104400, 104400, 0, 0.01, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 67, 630, 9, 0.0);
        konstanten[7] = new Konstante(87600, 87600, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 0.0);
        konstanten[8] = new Konstante(104400, 104400, 0, 0.02, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 65, 630, 9, 3.5);
        konstanten[9] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 0.0);
        konstanten[10] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 0.0);
        konstanten[11] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 0.0);
        konstanten[12] = new Konstante(87600, 87600, 0, 0.02, 1.7, 0.35, 78300, 78300, 19.1, 6.5, 69, 630, 9, 3.5);
        konstanten[13] = new Konstante(87600, 87600, 0, 0.02, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 69, 630, 9, 3.5);
        konstanten[14] = new Konstante(104400, 104400, 0, 0.02, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 66, 630, 9, 3.0);
        konstanten[15] = new Konstante(87600, 87600, 0, 0.02, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 69, 630, 9, 3.5);
        // As in the other yearly tables, only rows 16 and 17 pass a nonzero third argument, with 1
        // and 2.
        konstanten[16] = new Konstante(104400, 104400, 1, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 4.0);
        konstanten[17] = new Konstante(104400, 104400, 2, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 3.0);
        konstanten[18] = new Konstante(87600, 87600, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 3.0);
        konstanten[19] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 0.0);
        konstanten[20] = new Konstante(87600, 87600, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 0, 630, 9, 0.0);
        konstanten[21] = new Konstante(104400, 104400, 0, 0.02, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 65, 630, 8, 0.0);
        konstanten[22] = new Konstante(87600, 87600, 0, 0.02, 1.7, 0.35, 78300, 78300, 19.1, 6.5, 69, 630, 9, 0.0);
        konstanten[23] = new Konstante(104400, 104400, 0, 0.0, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 69, 630, 9, 3.0);
    }

    /**
     * lohnart picks the multiplier 360, 30, 7 or 1 for the values 1 to 4. Any other value leaves
     * tage at 0 and the result at 0. The boolean flags are not read. Example: a per-day value of
     * 0.5 with lohnart 3 gives 3.5.
     */
    public double getMindestKirchensteuerTag(int land, int lohnart, boolean kappung, boolean hamburg, boolean schleswigHolstein, boolean hessen)
    {
        int tage = 0;
        // Because the ladder only sets tage, an invalid lohnart still reaches the konstanten[land]
        // read, so a bad land throws even when the result would be 0.
        if (lohnart == 1)
            tage = 360;
        else if (lohnart == 2)
            tage = 30;
        else if (lohnart == 3)
            tage = 7;
        else if (lohnart == 4)
            tage = 1;
        // land indexes the table and must lie between 0 and 23.
        return konstanten[land].mindestKirchensteuerTag * tage;
    }

    /**
     * lohnart is the period code here, not a row index, so betrag is scaled without a table lookup.
     * For example, 2.0 with lohnart 2 gives 60.0. verheiratet and the flags are ignored.
     */
    public double getMindestKirchensteuerTag(double betrag, boolean verheiratet, int lohnart, boolean hamburg, boolean schleswigHolstein, boolean hessen)
    {
        switch (lohnart)
        {
        case 1:
            return betrag * 360;
        case 2:
            return betrag * 30;
        case 3:
            return betrag * 7;
        case 4:
            // Code 4 leaves betrag as it is, which matches the multiplier 1 used by the
            // table-based overload.
            return betrag;
        default:
            // Any other code yields 0, so the same value results from a zero betrag and from an
            // unrecognised period.
            return 0;
        }
    }

}
