/*
 * Holds one year's table of 24 Konstante rows in the inherited konstanten array and scales a daily
 * minimum amount to the length of a pay period. The int overload of getMindestKirchensteuerTag
 * reads mindestKirchensteuerTag from the row at index land, and the double overload takes the
 * daily amount as betrag instead. Both multiply by a day count picked by lohnart: 360, 30, 7 or 1
 * for the values 1 to 4, and 0 for anything else. The constructor fills all 24 slots, so every
 * index from 0 to 23 has a row.
 */
package de.evvovel.tools.level7.mathsteuern;

/**
 * Year table with one Konstante row per index from 0 to 23. The index is the kirche value that the
 * int overload of getMindestKirchensteuerTag reads.
 */
public class Konstanten2004 extends Konstanten {

    public Konstanten2004() {

        // Indices 0 to 23 are the only valid land values for the int overload; a larger table
        // needs a larger array here.
        konstanten = new Konstante[24];

        // The 14 arguments are matched to the Konstante constructor by position only, so a value
        // placed in the wrong column still compiles when its type fits and silently changes that
        // row.
        konstanten[0] = new Konstante( 54000, 54000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  65L, 325L, 8L, 0.0 );
        konstanten[1] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 8L, 0.0 );
        konstanten[2] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[3] = new Konstante( 45000, 45000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[4] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[5] = new Konstante( 54000, 54000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  66L, 325L, 9L, 3.0 );
        // Row 6 is the only row with 0.005 in the fourth column; the other rows use 0.01 or 0.00
        // there.
        konstanten[6] = new Konstante( 54000, 54000, 0.0,  0.005, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  67L, 325L, 9L, 0.0 );
        konstanten[7] = new Konstante( 45000, 45000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[8] = new Konstante( 54000, 54000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  65L, 325L, 9L, 3.5 );
        konstanten[9] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 0.0 );
        konstanten[10] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 0.0 );
        konstanten[11] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 0.0 );
        konstanten[12] = new Konstante( 45000, 45000, 0.0,  0.01, 1.7, 0.35, 40500, 40500, 19.1, 6.5,  69L, 325L, 9L, 3.5 );
        konstanten[13] = new Konstante( 45000, 45000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  69L, 325L, 9L, 3.5 );
        konstanten[14] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  66L, 325L, 9L, 3.0 );
        konstanten[15] = new Konstante( 45000, 45000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  69L, 325L, 9L, 3.5 );
        konstanten[16] = new Konstante( 54000, 54000, 0.15,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  0L, 325L, 9L, 4.0 );
        konstanten[17] = new Konstante( 54000, 54000, 0.15, 0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[18] = new Konstante( 45000, 45000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[19] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 630L, 9L, 0.0 );
        // Rows 20 to 22 use 87600 or 104400 in the first two columns and 78300 in the seventh and
        // eighth, unlike the other rows.
        konstanten[20] = new Konstante( 87600, 87600, 0.0,  0.00, 1.7, 0.85, 78300, 78300, 19.1, 6.5,   0L, 630L, 9L, 0.0 );
        konstanten[21] = new Konstante( 104400, 104400, 0.0,  0.01, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 65L, 630L, 8L, 0.0 );
        konstanten[22] = new Konstante( 87600, 87600, 0.0,  0.01, 1.7, 0.35, 78300, 78300, 19.1, 6.5,  69L, 630L, 9L, 0.0 );
        konstanten[23] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  69L, 325L, 9L, 3.0 );
    }

    /**
     * Multiplies the mindestKirchensteuerSatz of row land by the days of the pay period.
     * kappung, hamburg, schleswigHolstein and hessen are ignored.
     */
    public double getMindestKirchensteuerTag( int land, int lohnart, boolean kappung, boolean hamburg, boolean schleswigHolstein, boolean hessen ) {

        // Any lohnart other than 1 to 4 leaves tageszahl at 0, so the method then returns 0.0.
        int tageszahl = 0;

        if ( lohnart == 1 ) {
            // 360 is twelve periods of the 30 days used for lohnart 2.
            tageszahl = 360;
        } else if ( lohnart == 2 ) {
            tageszahl = 30;
        } else if ( lohnart == 3 ) {
            tageszahl =  7;
        } else if ( lohnart == 4 ) {
            tageszahl = 1;
        }

        // land outside 0 to 23 throws on the array access. For example, a rate of 0.25 with
        // lohnart 3 gives 0.25 * 7 = 1.75.
        return konstanten[land].mindestKirchensteuerTag * tageszahl;
    }

    /**
     * betrag is the daily amount itself here and is scaled by the same day factors. verheiratet,
     * hamburg, schleswigHolstein and hessen are unused.
     */
    public double getMindestKirchensteuerTag( double betrag, boolean verheiratet, int lohnart, boolean hamburg, boolean schleswigHolstein, boolean hessen ) {

        // Without a default case, an unmatched lohnart returns this starting value of 0.0.
        double kirchenSteuer = 0.0;
        switch( lohnart ) {
        case 1:
            kirchenSteuer = betrag * 360.0;
            break;
        case 2:
            // For example, betrag 1.2 with lohnart 2 gives 1.2 * 30.0 = 36.0.
            kirchenSteuer = betrag * 30.0;
            break;
        case 3:
            kirchenSteuer = betrag * 7.0;
            break;
        case 4:
            // For the one-day period betrag is returned as it is.
            kirchenSteuer = betrag;
            break;
        }
        return kirchenSteuer;
    }
}
