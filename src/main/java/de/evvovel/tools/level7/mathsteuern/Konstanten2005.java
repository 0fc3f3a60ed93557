/*
 * Sets up one year's table of 24 Konstante rows in the inherited konstanten array and converts a
 * daily minimum amount into an amount for a pay period. The rows hold the same values as those in
 * Konstanten2004. The int overload of getMindestKirchensteuerTag looks up mindestKirchensteuerTag
 * in row land, while the double overload takes betrag as the daily amount. Both overloads multiply
 * by the day count for lohnart (360, 30, 7 or 1 for the values 1 to 4) and give 0.0 for any other
 * lohnart.
 */
package de.evvovel.tools.level7.mathsteuern;

/**
 * Year table with one Konstante row per index from 0 to 23. The int overload of
 * getMindestKirchensteuerTag picks a row by its kirche argument.
 */
public class Konstanten2005 extends Konstanten {

    public Konstanten2005() {

        // The size 24 bounds the land index used by the int overload to 0 to 23.
        konstanten = new Konstante[24];

        // The values reach the Konstante constructor purely by position, so every row must keep
        // the column order of that constructor's parameters.
        konstanten[0] = new Konstante( 54000, 54000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  65L, 325L, 8L, 0.0 );
        konstanten[1] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 8L, 0.0 );
        konstanten[2] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[3] = new Konstante( 45000, 45000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[4] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[5] = new Konstante( 54000, 54000, 0.0,  0.01, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  66L, 325L, 9L, 3.0 );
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
        // Rows 16 and 17 are the only rows with 0.15 in the third column.
        konstanten[16] = new Konstante( 54000, 54000, 0.15,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  0L, 325L, 9L, 4.0 );
        konstanten[17] = new Konstante( 54000, 54000, 0.15, 0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[18] = new Konstante( 45000, 45000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 325L, 9L, 3.0 );
        konstanten[19] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,   0L, 630L, 9L, 0.0 );
        konstanten[20] = new Konstante( 87600, 87600, 0.0,  0.00, 1.7, 0.85, 78300, 78300, 19.1, 6.5,   0L, 630L, 9L, 0.0 );
        konstanten[21] = new Konstante( 104400, 104400, 0.0,  0.01, 1.7, 0.85, 78300, 78300, 19.1, 6.5, 65L, 630L, 8L, 0.0 );
        konstanten[22] = new Konstante( 87600, 87600, 0.0,  0.01, 1.7, 0.35, 78300, 78300, 19.1, 6.5,  69L, 630L, 9L, 0.0 );
        konstanten[23] = new Konstante( 54000, 54000, 0.0,  0.00, 1.7, 0.85, 40500, 40500, 19.1, 6.5,  69L, 325L, 9L, 3.0 );
    }

    /**
     * Turns the mindestKirchensteuerSatz of row land into an amount for the pay period. kappung,
     * hamburg, schleswigHolstein and hessen have no effect.
     */
    public double getMindestKirchensteuerTag( int land, int lohnart, boolean kappung, boolean hamburg, boolean schleswigHolstein, boolean hessen ) {

        // If lohnart is not 1 to 4, tageszahl remains 0 and the result is 0.0.
        int tageszahl = 0;

        if ( lohnart == 1 ) {
            tageszahl = 360;
        } else if ( lohnart == 2 ) {
            tageszahl = 30;
        } else if ( lohnart == 3 ) {
            // For example, a weekly period with a rate of 0.4 gives 0.4 * 7 = 2.8.
            tageszahl =  7;
        } else if ( lohnart == 4 ) {
            tageszahl = 1;
        }

        // land must be within 0 to 23, or the lookup throws. A rate of 0.25 with lohnart 1 gives
        // 0.25 * 360 = 90.0.
        return konstanten[land].mindestKirchensteuerTag * tageszahl;
    }

    /**
     * Here betrag is the daily amount, not an index, and gets the same day factors. verheiratet,
     * hamburg, schleswigHolstein and hessen are not used.
     */
    public double getMindestKirchensteuerTag( double betrag, boolean verheiratet, int lohnart, boolean hamburg, boolean schleswigHolstein, boolean hessen ) {

        // The switch below has no default case, so for an unknown lohnart this 0.0 is returned
        // unchanged.
        double kirchenSteuer = 0.0;
        switch( lohnart ) {
        case 1:
            kirchenSteuer = betrag * 360.0;
            break;
        case 2:
            kirchenSteuer = betrag * 30.0;
            break;
        case 3:
            // For example, betrag 2.0 with lohnart 3 gives 2.0 * 7.0 = 14.0.
            kirchenSteuer = betrag * 7.0;
            break;
        case 4:
            // For a single day no scaling is needed, so betrag is returned as it is.
            kirchenSteuer = betrag;
            break;
        }
        return kirchenSteuer;
    }
}
