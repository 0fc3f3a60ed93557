package de.evvovel.tools.level7.mathsteuern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.GregorianCalendar;
import org.junit.Test;

/**
 * The tax maths through the facade, called as spt_BruttoNettoCore calls it: gross in cents at
 * position 7, pay period at 5 (2 = month), tax class at 9, allowance at 12, children at 14.
 */
public class MathsteuernFacadeTest {
    private final MathsteuernFacade facade = new MathsteuernFacade(2);

    private void compute(int year, double gross, int taxClass, double children) {
        facade.LST_setYear(year);
        facade.LST_computeValues(0, 0, 0, 0, 2, 1, (int)Math.round(gross * 100), 0, taxClass, 0, 0,
            0, 0, children, 0, 0, 0, 0, 0, 0, 0);
    }

    /*
     * Worked by hand, monthly 3000 EUR (6000 DM before 2002), general table. The month is taken
     * as a year: (300000 ct + 0.67) * 0.12 = 36000.08, and the year's wage band of 36 EUR (54 DM)
     * gives the lower bound for the tax and the upper bound for the Vorsorgepauschale (VSP).
     * VSP = 20 % of the upper bound, less the Vorwegabzug (3068 EUR / 6000 DM minus 16 % of the
     * wage, here 0), at most the Hoechstbetrag (1334 EUR / 2610 DM) plus half the rest up to
     * 667 EUR / 1305 DM (all doubled in class III), rounded down to the band.
     *
     * 2002/2003, class I: 36000 - 1044 - 36 - VSP 2001 -> 1980 = zvE 32940, x = 32940 + 18,
     *   z = (32958 - 9216) / 10000, (278.65 z + 2300) z + 432 = 7463 -> 7463 / 12 = 621.91;
     *   Soli 5.5 % = 34.20. Class III, 1 child: zvE 36000 - 1044 - 72 - 4356 = 30528, halved
     *   15264 + 18 -> 2 * 1929 = 3858 -> 321.50; with the child allowance 5808: 24720 ->
     *   2 * 1184 = 2368 -> 197.33 church tax basis; Soli (2368 - 1944) * 20 % / 12 = 7.06.
     * 2000, class I: band 71984 (2 above a multiple of 54), 71984 - 2000 - 108 - VSP 3915 -> 3888
     *   = 65988, (133.74 z + 2500) z + 957 with z = (65988 - 17442) / 10000 = 16245 -> 1353.75.
     * 2001, class I: band 71982, zvE 65986, x + 27 = 66015, (142.49 z + 2300) z + 857 with
     *   z = (66015 - 18036) / 10000 = 15151 -> 1262.66; Soli 5.5 % = 69.44.
     * 2004: no rounding of zvE, upper band 36035 - 1080 - VSP 2001 = 32954,
     *   (278.59 z + 2497) z + 1118 with z = (32954 - 12755) / 10000 = 7298 -> 608.16.
     * 2005: the same tariff, reached through DM: 300000 ct * 1.95583 = 586749 ct, band 70362 DM,
     *   zvE 70362 - 2108 - 3888 = 64366, x = 64314 + 27 = 64341 DM = 32897.03 EUR -> 7277 EUR
     *   = 14232 DM -> 1186.00 DM a month = 606.39 EUR.
     * Church tax is 9 % of the basis.
     */
    private static final double[][] MONTHLY = {
        // year, class, children, wage tax, Soli, church tax basis
        {2000, 1, 0, 1353.75, 74.45, 1353.75}, {2000, 3, 1, 752.33, 32.47, 590.50},
        {2001, 1, 0, 1262.66, 69.44, 1262.66}, {2001, 3, 1, 668.66, 28.49, 518.16},
        {2002, 1, 0, 621.91, 34.20, 621.91}, {2002, 3, 1, 321.50, 7.06, 197.33},
        {2003, 1, 0, 621.91, 34.20, 621.91}, {2003, 3, 1, 321.50, 7.06, 197.33},
        {2004, 1, 0, 608.16, 33.44, 608.16}, {2004, 3, 1, 294.00, 1.70, 170.50},
        {2005, 1, 0, 606.39, 33.35, 606.39}, {2005, 3, 1, 291.99, 11.87, 215.81},
    };

    @Test
    public void wageTaxSoliAndChurchTaxPerYear() {
        for(double[] row : MONTHLY) {
            String label = (int)row[0] + " class " + (int)row[1] + " children " + row[2];
            compute((int)row[0], row[0] < 2002 ? 6000 : 3000, (int)row[1], row[2]);
            assertEquals(label, row[3], facade.LST_getLohnsteuer(), 0.001);
            assertEquals(label, row[4], facade.LST_getSolidaritaet(), 0.001);
            assertEquals(label, row[5] * 0.09, facade.LST_getKirchensteuer(9, 0, true, 2), 0.001);
        }
    }

    @Test
    public void years2002And2003CarryTheSameTariff() {
        for(int taxClass = 1; taxClass <= 6; taxClass++) {
            for(double gross = 400; gross < 12000; gross *= 1.7) {
                compute(2002, gross, taxClass, 1.5);
                double[] tax2002 = {facade.LST_getLohnsteuer(), facade.LST_getSolidaritaet(), facade.LST_getZVE()};
                compute(2003, gross, taxClass, 1.5);
                String label = gross + " class " + taxClass;
                assertEquals(label, tax2002[0], facade.LST_getLohnsteuer(), 0.001);
                assertEquals(label, tax2002[1], facade.LST_getSolidaritaet(), 0.001);
                assertEquals(label, tax2002[2], facade.LST_getZVE(), 0.001);
            }
        }
    }

    /*
     * 2002, class I, 20000 EUR a month: band 239976, zvE 239976 - 1080 - 1980 = 236916,
     * tax 0.485 * 236934 - 9872 = 105040 -> 8753.33 a month, church tax 9 % = 787.80. The cap of
     * 3.5 % of the zvE is 8292.06 / 12 = 691.01 a month.
     */
    /*
     * Other payments (position 19, with the year's wage at 17) and multi-year pay (21): church
     * tax takes their tax only from members (position 6); in 2004 a payment up to 150 EUR joins
     * the wage, and counts once in the multi-year comparison.
     */
    @Test
    public void otherAndMultiYearPayments() {
        for(int year = 2002; year <= 2004; year++) {
            for(int member = 0; member <= 1; member++) {
                facade.LST_setYear(year);
                facade.LST_computeValues(0, 0, 0, 0, 2, member, 300000, 0, 1, 0, 0, 0, 0, 0, 0, 0,
                    3600000, 0, 2000000, 0, 3000000);
                LST lst = facade.lst.lst;
                assertTrue(lst.getSTS() > 0 && lst.getSTV() > 0);
                assertEquals(year + " " + member, member * lst.getSTS(), lst.getBKS());
                assertEquals(year + " " + member, member * lst.getSTV(), lst.getBKV());
            }
        }
        facade.LST_computeValues(0, 0, 0, 0, 2, 1, 300000, 0, 1, 0, 0, 0, 0, 0, 0, 0, 3600000, 0, 10000, 0, 3000000);
        int multiYear = facade.lst.lst.getSTV();
        facade.LST_computeValues(0, 0, 0, 0, 2, 1, 300000, 0, 1, 0, 0, 0, 0, 0, 0, 0, 3610000, 0, 0, 0, 3000000);
        assertEquals(facade.lst.lst.getSTV(), multiYear);
    }

    @Test
    public void tableTax2005RunsInBandsOf54DM() {
        facade.LST_setYear(2005);
        facade.LST_computeValuesTabelle(0, 0, 0, 0, 2, 0, 3000000, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        double tax = facade.LST_getLohnsteuer();
        // 58674 and 58655 DM lie in the band from 58644
        facade.LST_computeValuesTabelle(0, 0, 0, 0, 2, 0, 2999000, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        assertEquals(tax, facade.LST_getLohnsteuer(), 0);
    }

    @Test
    public void aYearBefore2000IsTaxedAs2000() {
        MathsteuernFacade fresh = new MathsteuernFacade(2);
        fresh.LST_setYear(1999);
        assertTrue(fresh.lst.lst instanceof LST2000);
    }

    @Test
    public void churchTaxCap2002() {
        compute(2002, 20000, 1, 0);
        assertEquals(236916, facade.LST_getZVE(), 0);
        assertEquals(691.01, facade.LST_getKirchensteuer(9, 3.5, true, 2), 0.001);
        assertTrue(facade.getKirchensteuernKappung());
        assertEquals(787.80, facade.LST_getKirchensteuer(9, 3.5, false, 2), 0.001);
        assertFalse(facade.getKirchensteuernKappung());
    }

    @Test
    public void socialInsuranceChamberAndMinimumChurchTax() {
        // half the rate on the wage up to the ceiling; care insurance: the employee's rate
        assertEquals(210.0, facade.SozialVer_KrV(3000, 3375, 14), 0.001);
        assertEquals(236.25, facade.SozialVer_KrV(4000, 3375, 14), 0.001);
        assertEquals(25.5, facade.SozialVer_PfV(3000, 3375, 1.7, 0.85), 0.001);
        assertEquals(429.75, facade.SozialVer_ReV(6000, 4500, 19.1), 0.001);
        assertEquals(97.5, facade.SozialVer_AlV(3000, 4500, 6.5), 0.001);
        // the sum: each part on its own ceiling and rate, care insurance only if insured
        assertEquals(97.5 + 286.5 + 210, facade.SozialVer_SV(3000, 4500, 3375, 4500, 14, 1.7, 19.1, 6.5, false, 1, 1), 0.001);
        assertEquals(facade.SozialVer_PfV(3375, 3375, 1.7, 6.5),
            facade.SozialVer_SV(6000, 4500, 3375, 4500, 14, 1.7, 19.1, 6.5, true, 1, 1)
            - facade.SozialVer_SV(6000, 4500, 3375, 4500, 14, 1.7, 19.1, 6.5, false, 1, 1), 0.001);
        // Bremen mit Kammer (6): 0.15 % of the wage from 250 EUR a month (500 DM before 2002)
        assertEquals(4.5, facade.Bundesland_getKammer(6, 3000, 2, 2002, 40500), 0.001);
        assertEquals(0.0, facade.Bundesland_getKammer(6, 400, 2, 2001, 81000), 0.001);
        // Saarland mit Kammer (15): the wage capped at the ceiling's month share
        assertEquals(5.0625, facade.Bundesland_getKammer(15, 4000, 2, 2002, 40500), 0.0001);
        assertEquals(0.0, facade.Bundesland_getKammer(0, 3000, 2, 2002, 40500), 0.001);
        // minimum church tax per day times 30 days a month, 15 in Hessen (9); by the day none in
        // Hamburg (8)
        assertEquals(3.0, facade.Konstanten_getMindestKirchensteuerTag(2002, 0.1, false, 2, 0), 0.001);
        assertEquals(1.5, facade.Konstanten_getMindestKirchensteuerTag(2002, 0.1, false, 2, 9), 0.001);
        assertEquals(0.1, facade.Konstanten_getMindestKirchensteuerTag(2002, 0.1, false, 4, 0), 0.001);
        assertEquals(0.0, facade.Konstanten_getMindestKirchensteuerTag(2002, 0.1, false, 4, 8), 0.001);
    }

    @Test
    public void childAllowanceChoiceRunsInHalfSteps() {
        String[] choice = MathsteuernFacade.Kinderfreibetrag_getKinderfreibetraege();
        assertEquals("0", choice[0]);
        assertEquals("1,5", choice[3]);
        assertEquals(1.5, MathsteuernFacade.Kinderfreibetrag_getKinderfreibetrag(3), 0);
        // allowances round up to 5 cents
        assertEquals(0.05, facade.getRoundedFreibetrag(0.02, 4), 0);
        assertEquals(1.25, facade.getRoundedFreibetrag(1.21, 4), 0);
    }

    @Test
    public void monatMainPrintsTheMonths() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Monat.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String text = out.toString();
        assertTrue(text, text.startsWith("Januar 31"));
        assertTrue(text, text.contains("CurrentMonth: " + (new GregorianCalendar().get(GregorianCalendar.MONTH) + 1)));
        assertTrue(text, text.trim().endsWith("Ende"));
    }
}
