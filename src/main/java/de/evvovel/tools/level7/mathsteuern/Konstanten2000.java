/*
 * Builds a fixed 24-row table of Konstante values for the Konstanten base class and scales a
 * per-day minimum by a period multiplier. The constructor must run before any base-class getter,
 * because each getter reads konstanten[land] directly. Both getMindestKirchensteuerTag overloads
 * map lohnart 1 to 4 onto 360, 30, 7 or 1. The first overload takes its per-day value from the row
 * chosen by land, and the second takes it from betrag.
 */
package de.evvovel.tools.level7.mathsteuern;

public class Konstanten2000 extends Konstanten
{
    public Konstanten2000()
    {
        // The array length fixes the valid land range at 0 to 23. A longer array without matching
        // rows would leave null slots, and any getter reading such a slot would throw
        // NullPointerException.
        konstanten = new Konstante[24];
        // Every row must follow the argument order of the Konstante constructor exactly. Rows
        // repeat most values and differ in only a few positions, such as 103200 against 85200 in
        // the first two arguments.
        konstanten[0] = new Konstante(103200, 103200, 0, 0.02, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 65, 630, 8, 0.0);
        konstanten[1] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 8, 0.0);
        konstanten[2] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 9, 3.0);
        konstanten[3] = new Konstante(85200, 85200, 0, 0.0, 1.7, 0.85, 63900, 63900, 19.3, 6.5, 0, 630, 9, 3.0);
        konstanten[4] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 8, 3.0);
        konstanten[5] = new Konstante(103200, 103200, 0, 0.02, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 66, 630, 8, 3.0);
        konstanten[6] = new Konstante(103200, 103200, 0, 0.01, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 67, 630, 9, 0.0);
        konstanten[7] = new Konstante(85200, 85200, 0, 0.0, 1.7, 0.85, 63900, 63900, 19.3, 6.5, 0, 630, 9, 0.0);
        konstanten[8] = new Konstante(103200, 103200, 0, 0.02, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 65, 630, 9, 3.5);
        konstanten[9] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 9, 0.0);
        konstanten[10] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 9, 0.0);
        konstanten[11] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 9, 0.0);
        konstanten[12] = new Konstante(85200, 85200, 0, 0.02, 1.7, 0.35, 63900, 63900, 19.3, 6.5, 69, 630, 9, 3.5);
        konstanten[13] = new Konstante(85200, 85200, 0, 0.02, 1.7, 0.85, 63900, 63900, 19.3, 6.5, 69, 630, 9, 3.5);
        konstanten[14] = new Konstante(103200, 103200, 0, 0.02, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 68, 630, 9, 3.5);
        konstanten[15] = new Konstante(85200, 85200, 0, 0.02, 1.7, 0.85, 63900, 63900, 19.3, 6.5, 69, 630, 9, 3.5);
        // Rows 16 and 17 are the only rows whose third argument is nonzero, with 1 and 2.
        konstanten[16] = new Konstante(103200, 103200, 1, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 9, 4.0);
        konstanten[17] = new Konstante(103200, 103200, 2, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 8, 3.0);
        konstanten[18] = new Konstante(85200, 85200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 9, 3.0);
        konstanten[19] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 8, 0.0);
        konstanten[20] = new Konstante(85200, 85200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 0, 630, 9, 0.0);
        konstanten[21] = new Konstante(103200, 103200, 0, 0.02, 1.7, 0.85, 63900, 63900, 19.3, 6.5, 65, 630, 8, 0.0);
        konstanten[22] = new Konstante(85200, 85200, 0, 0.02, 1.7, 0.35, 77400, 77400, 19.3, 6.5, 69, 630, 9, 0.0);
        konstanten[23] = new Konstante(103200, 103200, 0, 0.0, 1.7, 0.85, 77400, 77400, 19.3, 6.5, 69, 630, 8, 3.0);
    }

    /**
     * lohnart picks the multiplier: 1 gives 360, 2 gives 30, 3 gives 7 and 4 gives 1. Any other
     * value leaves tage at 0, so the result is 0. The four boolean flags are not read. Example: a
     * per-day value of 0.5 with lohnart 2 gives 15.0.
     */
    public double getMindestKirchensteuerTag(int land, int lohnart, boolean kappung, boolean hamburg, boolean schleswigHolstein, boolean hessen)
    {
        int tage = 0;
        // Even when no branch matches and tage stays 0, the return below still reads
        // konstanten[land], so a land outside 0 to 23 throws instead of returning 0.
        if (lohnart == 1)
            tage = 360;
        else if (lohnart == 2)
            tage = 30;
        else if (lohnart == 3)
            tage = 7;
        else if (lohnart == 4)
            tage = 1;
        // land is a row index here, so it must lie between 0 and 23.
        return konstanten[land].mindestKirchensteuerTag * tage;
    }

    /**
     * lohnart is the period code (1 to 4) here, not a row index, so no table lookup happens and
     * betrag is scaled directly. For example, 0.5 with lohnart 3 gives 3.5. verheiratet and the
     * flags are ignored.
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
            // Period 4 returns betrag unchanged, which matches the multiplier 1 in the table-based
            // overload.
            return betrag;
        default:
            // A result of 0 can come from a zero betrag or from an unknown code, so callers cannot
            // tell these two cases apart from the value alone.
            return 0;
        }
    }

}
