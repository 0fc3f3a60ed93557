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
     * halbesteuerung decides whether it does, and arbeitgeberfaktor bypasses the multiplier
     * altogether.
     */
    public double getMindestKirchensteuerTag(int fkvart, int anzahl, boolean arbeitgeberfaktor, boolean kinderfreibetrag, boolean zweitemvernak, boolean halbesteuerung)
    {
        int tage = 0;
        // Halving applies only when neither kinderfreibetrag nor zweitemvernak is set. Either flag
        // forces the full multipliers.
        if (!kinderfreibetrag && !zweitemvernak)
        {
            if (halbesteuerung)
            {
                // Half multipliers are 180, 15, 4 and 1. The 7 halves to 3.5 and is rounded up to
                // 4, while a single day stays 1.
                if (anzahl == 1)
                    tage = 180;
                else if (anzahl == 2)
                    tage = 15;
                else if (anzahl == 3)
                    tage = 4;
                else if (anzahl == 4)
                    tage = 1;
            }
            else 
            {
                if (anzahl == 1)
                    tage = 360;
                else if (anzahl == 2)
                    tage = 30;
                else if (anzahl == 3)
                    tage = 7;
                else if (anzahl == 4)
                     tage = 1;
            }
        }
        else
        {
            // With either flag set, anzahl 4 gives 0 instead of 1, so the result for that period
            // is 0.
            if (anzahl == 1)
                tage = 360;
            else if (anzahl == 2)
                tage = 30;
            else if (anzahl == 3)
                tage = 7;
            else if (anzahl == 4)
                tage = 0;
        }
        // With arbeitgeberfaktor set, the raw per-day value is returned and tage is ignored, even
        // where tage is 0 for an unknown anzahl.
        if (arbeitgeberfaktor)
            return konstanten[fkvart].mindestKirchensteuerTag;
        else
            return konstanten[fkvart].mindestKirchensteuerTag * tage;
    }

    /**
     * Same day rules as the other overload, but keyed by fkvart as period code and applied to
     * faktor without a table lookup. fest_faktor is unused. Example: faktor 2.0 with only
     * halbesteuerung set and fkvart 3 gives 8.0.
     */
    public double getMindestKirchensteuerTag(double faktor, boolean fest_faktor, int fkvart, boolean kinderfreibetrag, boolean zweitemvernak, boolean halbesteuerung)
    {
        int tage = 0;
        if (!kinderfreibetrag && !zweitemvernak)
        {
            if (halbesteuerung)
            {
                if (fkvart == 1)
                    tage = 180;
                else if (fkvart == 2)
                    tage = 15;
                else if (fkvart == 3)
                    tage = 4;
                else if (fkvart == 4)
                    tage = 1;
            }
            else 
            {
                if (fkvart == 1)
                    tage = 360;
                else if (fkvart == 2)
                    tage = 30;
                else if (fkvart == 3)
                    tage = 7;
                else if (fkvart == 4)
                     tage = 1;
            }
        }
        else
        {
            // Here fkvart 4 gives 0 too, and codes outside 1 to 4 give 0 in every branch.
            if (fkvart == 1)
                tage = 360;
            else if (fkvart == 2)
                tage = 30;
            else if (fkvart == 3)
                tage = 7;
            else if (fkvart == 4)
                tage = 0;
        }
        return faktor * tage;
    }

}
