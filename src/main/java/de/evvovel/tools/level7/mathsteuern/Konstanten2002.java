package de.evvovel.tools.level7.mathsteuern;

public class Konstanten2002 extends Konstanten
{
    public Konstanten2002()
    {
        // All 24 slots are filled, so indices 0 to 23 are valid and none is null.
        konstanten = new Konstante[24];
        konstanten[0]  = new Konstante(54000,  54000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 65, 325, 8, 0.0);
        konstanten[1]  = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 8, 0.0);
        konstanten[2]  = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 3.0);
        konstanten[3]  = new Konstante(45000,  45000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 3.0);
        konstanten[4]  = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 3.0);
        konstanten[5]  = new Konstante(54000,  54000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 66, 325, 9, 3.0);
        konstanten[6]  = new Konstante(54000,  54000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 67, 325, 9, 0.0);
        konstanten[7]  = new Konstante(45000,  45000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 3.0);
        konstanten[8]  = new Konstante(54000,  54000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 65, 325, 9, 3.5);
        konstanten[9]  = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 0.0);
        konstanten[10] = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 0.0);
        konstanten[11] = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 0.0);
        konstanten[12] = new Konstante(45000,  45000,  0, 0.01, 1.7, 0.35,  40500,  40500, 19.1, 6.5, 69, 325, 9, 3.5);
        konstanten[13] = new Konstante(45000,  45000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 69, 325, 9, 3.5);
        konstanten[14] = new Konstante(54000,  54000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 66, 325, 9, 3.0);
        konstanten[15] = new Konstante(45000,  45000,  0, 0.01, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 69, 325, 9, 3.5);
        konstanten[16] = new Konstante(54000,  54000,  0.15, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 0.0);
        konstanten[17] = new Konstante(54000,  54000,  0.15, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 3.0);
        konstanten[18] = new Konstante(45000,  45000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  325, 9, 3.0);
        konstanten[19] = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 0,  630, 9, 0.0);
        konstanten[20] = new Konstante(87600,  87600,  0, 0.00, 1.7, 0.85,  78300,  78300, 19.1, 6.5, 0,  630, 9, 0.0);
        konstanten[21] = new Konstante(104400, 104400, 0, 0.01, 1.7, 0.85,  78300,  78300, 19.1, 6.5, 65, 630, 8, 0.0);
        konstanten[22] = new Konstante(87600,  87600,  0, 0.01, 1.7, 0.35,  78300,  78300, 19.1, 6.5, 69, 630, 9, 0.0);
        konstanten[23] = new Konstante(54000,  54000,  0, 0.00, 1.7, 0.85,  40500,  40500, 19.1, 6.5, 69, 325, 9, 3.0);
    }

    /**
     * The multiplier depends on three inputs: the two flags decide whether halving may apply,
     * hessen decides whether it does, and kappung bypasses the multiplier
     * altogether.
     */
    public double getMindestKirchensteuerTag(int land, int lohnart, boolean kappung, boolean hamburg, boolean schleswigHolstein, boolean hessen)
    {
        int tage = 0;
        // Halving applies only when neither hamburg nor schleswigHolstein is set. Either flag
        // forces the full multipliers.
        if (!hamburg && !schleswigHolstein)
        {
            if (hessen)
            {
                // Half multipliers are 180, 15, 4 and 1. The 7 halves to 3.5 and is rounded up to
                // 4, while a single day stays 1.
                if (lohnart == 1)
                    tage = 180;
                else if (lohnart == 2)
                    tage = 15;
                else if (lohnart == 3)
                    tage = 4;
                else if (lohnart == 4)
                    tage = 1;
            }
            else 
            {
                if (lohnart == 1)
                    tage = 360;
                else if (lohnart == 2)
                    tage = 30;
                else if (lohnart == 3)
                    tage = 7;
                else if (lohnart == 4)
                     tage = 1;
            }
        }
        else
        {
            // With either flag set, lohnart 4 gives 0 instead of 1, so the result for that period
            // is 0.
            if (lohnart == 1)
                tage = 360;
            else if (lohnart == 2)
                tage = 30;
            else if (lohnart == 3)
                tage = 7;
            else if (lohnart == 4)
                tage = 0;
        }
        // With kappung set, the raw per-day value is returned and tage is ignored, even
        // where tage is 0 for an unknown lohnart.
        if (kappung)
            return konstanten[land].mindestKirchensteuerTag;
        else
            return konstanten[land].mindestKirchensteuerTag * tage;
    }

    /**
     * Same day rules as the other overload, but keyed by lohnart as period code and applied to
     * betrag without a table lookup. verheiratet is unused. Example: betrag 2.0 with only
     * hessen set and lohnart 3 gives 8.0.
     */
    public double getMindestKirchensteuerTag(double betrag, boolean verheiratet, int lohnart, boolean hamburg, boolean schleswigHolstein, boolean hessen)
    {
        int tage = 0;
        if (!hamburg && !schleswigHolstein)
        {
            if (hessen)
            {
                if (lohnart == 1)
                    tage = 180;
                else if (lohnart == 2)
                    tage = 15;
                else if (lohnart == 3)
                    tage = 4;
                else if (lohnart == 4)
                    tage = 1;
            }
            else 
            {
                if (lohnart == 1)
                    tage = 360;
                else if (lohnart == 2)
                    tage = 30;
                else if (lohnart == 3)
                    tage = 7;
                else if (lohnart == 4)
                     tage = 1;
            }
        }
        else
        {
            // Here lohnart 4 gives 0 too, and codes outside 1 to 4 give 0 in every branch.
            if (lohnart == 1)
                tage = 360;
            else if (lohnart == 2)
                tage = 30;
            else if (lohnart == 3)
                tage = 7;
            else if (lohnart == 4)
                tage = 0;
        }
        return betrag * tage;
    }

}
