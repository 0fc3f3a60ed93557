/*
 * Builds a year table of 24 Konstante rows in the inherited konstanten array and turns a daily
 * minimum amount into an amount for a pay period. The constructor fills every slot from 0 to 23,
 * so the int overload of getMindestKirchensteuerTag can read mindestKirchensteuerTag from any row
 * in that range. Both overloads use the same day factor chosen by lohnart: 1 gives 360, 2 gives
 * 30, 3 gives 7 and 4 gives 1. The double overload skips the table and scales its betrag argument
 * directly.
 */
package de.evvovel.tools.level7.mathsteuern;

/**
 * Year table with one Konstante row per index from 0 to 23. The index is the kirche value that the
 * int overload of getMindestKirchensteuerTag looks up.
 */
public class Konstanten2003 extends Konstanten {

    public Konstanten2003() {

        // The length 24 fixes the valid row indices for the int overload, so adding a row also
        // means growing this array.
        konstanten = new Konstante[24];

        // Each row passes 14 values by position to the Konstante constructor, so their order must
        // follow that constructor's parameter order. Shifting a column still compiles when the
        // types fit, but it changes every value read from the row.
        konstanten[0] = new Konstante( 55200L, 55200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  65L, 325L, 8L, 0.0 );
        konstanten[1] = new Konstante( 55200L, 55200L, 0.0,   0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 8L, 0.0 );
        konstanten[2] = new Konstante( 55200L, 55200L, 0.0,   0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[3] = new Konstante( 46200L, 46200L, 0.0,   0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[4] = new Konstante( 55200L, 55200L, 0.0,   0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[5] = new Konstante( 55200L, 55200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  66L, 325L, 9L, 3.0 );
        konstanten[6] = new Konstante( 55200L, 55200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  67L, 325L, 9L, 0.0 );
        konstanten[7] = new Konstante( 46200L, 46200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[8] = new Konstante( 55200L, 55200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  65L, 325L, 9L, 3.5 );
        konstanten[9] = new Konstante( 55200L, 55200L, 0.0,   0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 0.0 );
        konstanten[10] = new Konstante( 55200L, 55200L, 0.0,   0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 0.0 );
        konstanten[11] = new Konstante( 55200L, 55200L, 0.0,   0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 0.0 );
        konstanten[12] = new Konstante( 46200L, 46200L, 0.0,  0.01, 1.7, 0.35, 41400L, 41400L, 19.3, 6.5,  69L, 325L, 9L, 3.5 );
        konstanten[13] = new Konstante( 46200L, 46200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  69L, 325L, 9L, 3.5 );
        konstanten[14] = new Konstante( 55200L, 55200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  66L, 325L, 9L, 3.0 );
        konstanten[15] = new Konstante( 46200L, 46200L, 0.0,  0.01, 1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  69L, 325L, 9L, 3.5 );
        konstanten[16] = new Konstante( 55200L, 55200L, 0.15,  0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 4.0 );
        konstanten[17] = new Konstante( 55200L, 55200L, 0.15, 0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[18] = new Konstante( 46200L, 46200L, 0.0,  0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[19] = new Konstante( 55200L, 55200L, 0.0,  0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,   0L, 630L, 9L, 0.0 );
        // Rows 20 to 22 carry larger amounts in the first, second, seventh and eighth columns than
        // the other rows. Rows 19 to 22 also have 630 in the twelfth column, where the rest have
        // 325.
        konstanten[20] = new Konstante( 87600L, 87600L, 0.0,  0.0,  1.7, 0.85, 78300L, 78300L, 19.3, 6.5,   0L, 630L, 9L, 0.0 );
        konstanten[21] = new Konstante( 104400L, 104400L, 0.0,  0.01, 1.7, 0.85, 78300L, 78300L, 19.3, 6.5,  65L, 630L, 8L, 0.0 );
        konstanten[22] = new Konstante( 87600L, 87600L, 0.0,  0.01, 1.7, 0.35, 78300L, 78300L, 19.3, 6.5,  69L, 630L, 9L, 0.0 );
        konstanten[23] = new Konstante( 55200L, 55200L, 0.0,  0.0,  1.7, 0.85, 41400L, 41400L, 19.3, 6.5,  69L, 325L, 9L, 3.0 );
    }

    /**
     * Scales the mindestKirchensteuerSatz of row land to the pay period given by lohnart.
     * kappung, hamburg, schleswigHolstein and hessen do not enter the result.
     */
    public double getMindestKirchensteuerTag( int land, int lohnart, boolean kappung, boolean hamburg, boolean schleswigHolstein, boolean hessen ) {

        // tageszahl stays 0 when lohnart is outside 1 to 4, so such a call returns 0.0 instead of
        // throwing.
        int tageszahl = 0;

        if ( lohnart == 1 ) {
            // 360 counts a year as twelve 30-day periods, the same 30 that lohnart 2 uses.
            tageszahl = 360;
        } else if ( lohnart == 2 ) {
            tageszahl = 30;
        } else if ( lohnart == 3 ) {
            tageszahl =  7;
        } else if ( lohnart == 4 ) {
            tageszahl = 1;
        }

        // land must lie in 0 to 23 or the array access throws. With a rate of 0.25 and lohnart
        // 2, this returns 0.25 * 30 = 7.5.
        return konstanten[land].mindestKirchensteuerTag * tageszahl;
    }

    /**
     * Uses the same day factors, but betrag is already the daily amount, not a row index.
     * verheiratet, hamburg, schleswigHolstein and hessen are not read.
     */
    public double getMindestKirchensteuerTag( double betrag, boolean verheiratet, int lohnart, boolean hamburg, boolean schleswigHolstein, boolean hessen ) {

        // The switch has no default case, so an unknown lohnart leaves this at 0.0, as in the int
        // overload.
        double kirchenSteuer = 0.0;
        switch( lohnart ) {
        case 1:
            // For example, betrag 0.5 with lohnart 1 gives 0.5 * 360.0 = 180.0.
            kirchenSteuer = betrag * 360.0;
            break;
        case 2:
            kirchenSteuer = betrag * 30.0;
            break;
        case 3:
            kirchenSteuer = betrag * 7.0;
            break;
        case 4:
            // lohnart 4 is the single-day period, so betrag comes back unchanged.
            kirchenSteuer = betrag;
            break;
        }
        return kirchenSteuer;
    }
}
