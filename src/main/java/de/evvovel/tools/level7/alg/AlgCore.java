/*
 * Stateful calculator: setters store wage, tax class, children flag, region, side income, age, bz
 * and a start date, and berechne turns the monthly wage into a capped weekly wage. The Alg and Alh
 * getters pass that wage and the tax class to AlgGrenzwerte.getLE and scale the result by a factor
 * that the children flag picks. The Anrechnungsbetrag methods subtract an allowance from side
 * income, and getAnspruch maps bz and age to a step value. The Rahmenfrist methods derive dates
 * from the stored start date. The setters and berechne must run before the getters.
 */
package de.evvovel.tools.level7.alg;

import de.evvovel.tools.common.ICore;
import de.evvovel.tools.common.TimeSpan;
import de.evvovel.tools.level7.mathsteuern.Monat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;



public class AlgCore implements ICore
{
	private static String _internal_version = "AlgCore: Version: $Revision: 1.1 $, $Date: 2000/11/26 13:59:53 $";
    private final double mindestFreibetrag = 165.00;
    private double bruttoMonatsLohn;
    private boolean kinder;
    /**
     * Holds one of the STKL_ constants (0 to 4), not the raw class number; it starts at 0, which
     * equals STKL_I.
     */
    private int steuerklasse;
    private boolean neuesBundesland;
    private int nebenVerdienstMonatVorher;
    private int nebenVerdienstMonatNeu;
    private int lebensalter;
    private int bz;
    private GregorianCalendar beginAlom;

    /**
     * Set only by berechne and 0 until then, so every Alg and Alh getter depends on berechne
     * having run.
     */
    private int bruttoWochenLohn;

    /**
     * Factors picked by setKinder; both stay 0.0 until it is called, which makes every Alg and Alh
     * amount 0.
     */
    private double ls, alhils;
    private double le;

	/**
	 * These are the values setSteuerklasse stores and later passes to AlgGrenzwerte.getLE.
	 */
	public static int STKL_I = 0;
    public static int STKL_II = 1;
    public static int STKL_III = 2;
    public static int STKL_V = 3;
    public static int STKL_VI = 4;

    public void setBruttoMonatsLohn(double bruttoMonatsLohn)
    {
        this.bruttoMonatsLohn = bruttoMonatsLohn;
    }

    public void setKinder(boolean kinder)
    {
        this.kinder = kinder;
        if (kinder)
        {
            this.ls = 0.67;
            this.alhils = 0.57;
        }
        else
        {
            this.ls = 0.60;
            this.alhils = 0.53;
        }
    }

    public void setSteuerklasse(int klasse)
    {
        // Classes 1 and 4 both map to STKL_I; any number other than 1 to 6 leaves the previous
        // class unchanged.
        switch (klasse)
        {
            case 1 :
			case 4:
                this.steuerklasse = STKL_I;
                break;
            case 2 :
                this.steuerklasse = STKL_II;
                break;
            case 3:
                this.steuerklasse = STKL_III;
                break;
            case 5:
                this.steuerklasse = STKL_V;
                break;
            case 6:
                this.steuerklasse = STKL_VI;
                break;
        }
    }

    public void setNeuesBundesland(boolean neuesBundesland)
    {
        this.neuesBundesland = neuesBundesland;
    }

    public void setNebenverdienstMonatVorher(int nebenVerdienstMonatVorher)
    {
        this.nebenVerdienstMonatVorher = nebenVerdienstMonatVorher;
    }

    public void setNebenverdientMonatNeu(int nebenVerdienstMonatNeu)
    {
        this.nebenVerdienstMonatNeu = nebenVerdienstMonatNeu;
    }


    /**
     * Truncates the monthly wage, converts it to a weekly figure rounded to a multiple of 5, then
     * caps it at 870 when neuesBundesland is set and at 1050 otherwise; e.g. 2000.50 gives 2000 *
     * 12 / 52 / 5 = 92.31, rounded to 92, times 5 = 460. A wage of 43 or less yields 0.
     */
    protected int calcWochenLohn()
    {
        int zwischen = 0;
        double faktor = 0.0;
        int wochenLohn = 0;

        if ( bruttoMonatsLohn > 43.0 )
        	wochenLohn = (int)( 5 * Math.round(trunc(bruttoMonatsLohn) * 12.0 / 52.0 / 5.0 ));

        if (neuesBundesland)
        {
	   	    if (wochenLohn >= 870)
        	{
    	        wochenLohn = 870;
            }
        }
        else
        {
	   	    if (wochenLohn >= 1050)
        	{
    	        wochenLohn = 1050;
            }
		}
        return wochenLohn;
    }
    /**
     * Floors rather than truncating toward zero, so -1.5 gives -2; for non-negative wages both
     * agree.
     */
    public static int trunc(double wert)
    {
        return (int)Math.floor(wert);
    }
    /**
     * Rounds to two decimals, halves upward, e.g. 3.14159 becomes 314.159, then 314, then 3.14.
     */
    public static double round2(double wert)
    {
        return Math.round(wert * 100) / 100.0;
    }


    public java.util.Vector getVersionVector()
    {
        Vector vector = new Vector(1);
        vector.addElement(getVersionString());
        return vector;
    }

    public static String getVersionString()
    {
        return _internal_version;
    }

    /**
     * Must run after setBruttoMonatsLohn and setNeuesBundesland and before any amount getter;
     * later setter calls take effect only when it runs again.
     */
    public void berechne()
    {
        this.bruttoWochenLohn = calcWochenLohn();
   }

    public double getAlgDay()
    {
        // Only the daily amount is rounded; the week and month figures multiply this rounded value
        // without rounding again.
        return round2(AlgGrenzwerte.getLE(steuerklasse, bruttoWochenLohn)
                        * ls / 7.0);
    }

    public double getAlgWeek()
    {
        return (getAlgDay() * 7.0);
    }

    public double getAlgMonth(int monat)
    {
        return (getAlgDay() * Monat.getDays(monat, false));
    }

    public double getAlgAverageMonth()
    {
        // E.g. a day of 20.00 gives a week of 140.00, and 140 * 52 / 12 = 606.666..., which rounds
        // to 606.67.
        return round2(getAlgWeek() * 52.0 / 12.0);
    }


    public double getAlhDay()
    {
        return round2(AlgGrenzwerte.getLE(steuerklasse, bruttoWochenLohn)
                        * alhils / 7.0);
    }

    public double getAlhWeek()
    {
        return (getAlhDay() * 7.0);
    }

    public double getAlhMonth(int monat)
    {
        return (getAlhDay() * Monat.getDays(monat, false));
    }
    public double getAlhAverageMonth()
    {
        return round2(getAlhWeek() * 52.0 / 12.0);
    }
    /**
     * The allowance is the larger of 165.00 and a fifth of the average month, rounded; the result
     * is the new side income above it, never negative. E.g. an average month of 1000.00 gives an
     * allowance of 200.00, so new side income of 500 yields 300.00.
     */
    public double getAnrechnungsbetragAlg()
    {
        double betrag = 0.0;
        double anteil = round2(getAlgAverageMonth() / 5.0);
        double freibetrag = mindestFreibetrag;

        if (anteil >= mindestFreibetrag)
            freibetrag = anteil;

        betrag = nebenVerdienstMonatNeu - freibetrag;
        if (betrag <= 0.0)
            betrag = 0.0;
        return round2(betrag);
    }

    public double getAnrechnungsbetragAlg1422()
    {
        double betrag = 0.0;
        double anteil = round2(getAlgAverageMonth() / 5.0);
        double freibetrag = mindestFreibetrag;

        if (anteil >= mindestFreibetrag)
            freibetrag = anteil;

        // When the earlier side income already exceeds the allowance, that earlier amount is
        // deducted instead; e.g. allowance 200, earlier 300 and new 500 yield 200.00.
        if (nebenVerdienstMonatVorher > freibetrag)
        {
            betrag = nebenVerdienstMonatNeu - nebenVerdienstMonatVorher;
        }
        else
        {
            betrag = nebenVerdienstMonatNeu - freibetrag;
        }

        if (betrag <= 0.0)
            betrag = 0.0;
        return round2(betrag);
    }

    /**
     * Same rule as getAnrechnungsbetragAlg1422, but the allowance comes from the Alh average
     * month.
     */
    public double getAnrechnungsbetragAlh1422()
    {
        double betrag = 0.0;
        double anteil = round2(getAlhAverageMonth() / 5.0);
        double freibetrag = mindestFreibetrag;

        if (anteil >= mindestFreibetrag)
            freibetrag = anteil;

        if (nebenVerdienstMonatVorher > freibetrag)
        {
            betrag = nebenVerdienstMonatNeu - nebenVerdienstMonatVorher;
        }
        else
        {
            betrag = nebenVerdienstMonatNeu - freibetrag;
        }

        if (betrag <= 0.0)
            betrag = 0.0;
        return round2(betrag);
     }

    /**
     * Alh counterpart of getAnrechnungsbetragAlg; the earlier side income plays no part.
     */
    public double getAnrechnungsbetragAlh()
    {
        double betrag = 0.0;
        double anteil = round2(getAlhAverageMonth() / 5.0);
        double freibetrag = mindestFreibetrag;

        if (anteil >= mindestFreibetrag)
            freibetrag = anteil;

        betrag = nebenVerdienstMonatNeu - freibetrag;
        if (betrag <= 0.0)
            betrag = 0.0;
        return round2(betrag);
    }

    public void setLebensalter(int lebensalter)
    {
        this.lebensalter = lebensalter;
    }

    public void setBeschaeftigungsZeit(int bz)
    {
        this.bz = bz;
    }

   /**
    * Below 360 the result is 0; from there each further 120 of bz adds 2, and the higher steps
    * open only from ages 45, 47, 52 and 57. The checks ascend and overwrite, so the highest step
    * met wins: bz 1000 gives 16 at age 46 but 12 at age 44.
    */
   public int getAnspruch()
   {
     int anspruch = 0;
     int lebensalter = this.lebensalter;

     if( bz >= 360 )
     {
        if( bz >= 360 ) anspruch =  6;
        if( bz >= 480 ) anspruch =  8;
        if( bz >= 600 ) anspruch = 10;
        if( bz >= 720 ) anspruch = 12;
        if( lebensalter >= 45 )
        {
           if( bz >= 840  ) anspruch = 14;
           if( bz >= 960  ) anspruch = 16;
           if( bz >= 1080 ) anspruch = 18 ;
        }
        if( lebensalter >= 47 )
        {
           if( bz >= 1200 ) anspruch = 20;
           if( bz >= 1320 ) anspruch = 22;
        }
        if( lebensalter >= 52 )
        {
           if( bz >= 1440 ) anspruch = 24;
           if( bz >= 1560 ) anspruch = 26;
        }
        if( lebensalter >= 57 )
        {
           if( bz >= 1680 ) anspruch = 28;
           if( bz >= 1800 ) anspruch = 30;
           if( bz >= 1920 ) anspruch = 32;
        }
     }
     return anspruch;

   }

	public void setArbeitslosenmeldung (GregorianCalendar begin)
	{
        beginAlom=begin;
	}

	public GregorianCalendar getArbeitslosenmeldung ()
	{
        return beginAlom;
	}


 	/**
 	 * beginAlom must be set, since it is cloned; the stored calendar itself stays unchanged. must
 	 * selects 7 years back instead of 3.
 	 */
 	public GregorianCalendar getRahmenfristAnfang(boolean must)
 	{
 		GregorianCalendar result;
 		
 		result = ( GregorianCalendar )beginAlom.clone();

		// Feb 29 is moved to Mar 1 of that year before years are subtracted. The new
		// calendar has no time of day.
		if ( result.isLeapYear(result.get(Calendar.YEAR))  &&
		          (result.get(Calendar.MONTH) == Calendar.FEBRUARY)    &&  
		          (result.get(Calendar.DAY_OF_MONTH) == 29)  )
		{
		   result = new GregorianCalendar(result.get(Calendar.YEAR), Calendar.MARCH, 1);	   	
	    }												                             
		if ( !must )
  		{
	   		result.add(GregorianCalendar.YEAR, -3);
   		}
   		else
   		{
   			result.add(GregorianCalendar.YEAR, -7);
   		}

		return result;
   	}
 	/**
 	 * Returns the day before the stored date, e.g. a 1 March start gives the last day of February;
 	 * beginAlom must be set.
 	 */
 	public GregorianCalendar getRahmenfristEnde()
 	{
 		GregorianCalendar result;
 		
 		result = ( GregorianCalendar )beginAlom.clone();
 		result.add(GregorianCalendar.DAY_OF_MONTH, -1);
 		
 		return result;
 	}
   /**
    * Returns 0 when no date is set, otherwise the day count TimeSpan.diff gives between the stored
    * date and the frame start.
    */
   public long getMaxTageRahmenfrist(boolean must)
   {
	    if ( beginAlom == null )
	    	return 0;
   	    return TimeSpan.diff(getArbeitslosenmeldung(),
   	   					     getRahmenfristAnfang(must) ).getDays();
   }
}
