/*
 * Computes annual income tax on a whole-number taxable income, using a hard-coded piecewise
 * formula for each tax year from 1998 to 2005. esteuer picks the year's zone by income and builds
 * a progression factor from the distance above the zone's base. It then multiplies through by
 * coefficients, truncating intermediate products to three decimals, and finally drops the
 * fraction. The working values live in instance fields that each call overwrites; ohne only resets
 * the stored tax to zero.
 */
package de.evvovel.tools.level7.mathsteuern;

import java.util.Vector;

public class Esteuer
{
    /**
     * Static version text returned by getVersionString and wrapped by getVersionVector.
     */
    private static String VERSION_STRING = "Esteuer:$Revision: 1.1 $, $Date: 2001/04/03 07:44:52 $";
    
    // Progression factors
    private double faktorA;
    /**
     * faktorB is set only in the 1998 upper zone; every other zone uses faktorA.
     */
    private double faktorB;

    // Calculated tax
    private double steuer = 0.0;

    public Esteuer()
    {
    }
  
    public static String getVersionString()
    {
	return VERSION_STRING;
    }
    
    /**
     * Builds a new one-element Vector on each call.
     */
    public static Vector getVersionVector()
    {
	Vector v = new Vector();
	
	v.addElement(getVersionString());
	
	return v;
    }

    /**
     * Calculates the income tax for the given year.
     *
     * @param         jahr tax year
     * @param         einkommen taxable annual income
     * @return the tax truncated to whole units, 0 for unknown years
     */
    public double  esteuer(int jahr, int einkommen)
    {
        // Reset first, so a year outside 1998 to 2005 returns 0 rather than the result of an
        // earlier call.
        steuer = 0.0;	

		switch (jahr) 
        {
        	case  2005:
            {
		// Below the threshold no tax is due, and this includes zero and negative income.
		if (einkommen < 15012) 
                {
		    steuer=0.0;
		}
		else if (einkommen < 24948) 
	   	 { 
		    // Example for 20000: faktorA is 0.5042, and 451.39 times that truncates to 227.590.
		    // Adding 1500 and multiplying by faktorA again gives 871.05, which is returned as 871.
		    faktorA = (einkommen-14958.0)/10000;
	   	    steuer  = 451.39 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = (steuer + 1500) * faktorA ;
		}
            else if (einkommen < 98766) 
        	{
		    // In this zone the factor product is truncated, then the multiplied sum is truncated
		    // again, and a fixed amount is added. The same three steps recur in the middle zones
		    // of every year.
		    faktorA = (einkommen-24894.0)/10000;
		    steuer  = 142.44 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 2397) * faktorA ;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer += 1936;
		}	
                else if (einkommen > 98765) 
                {
		    // With the bound above, this test holds for every income not yet handled, so the top
		    // zone is a straight line: 100000 gives 45000 minus 17029, which is 27971.
		    steuer  = 0.45 * einkommen; 
		    steuer -= 17029;
		}
		break;
	    }
     	    case  2004:
	    {
		if (einkommen < 14526) 
        	{
		    steuer=0.0;
		}
		else if (einkommen < 24948) 
		{ 
		    // The zone starts at 14526 but measures from 14472. At 14526 faktorA is 0.0054, the
		    // first product truncates to 2.064, and (2.064 + 1700) times 0.0054 gives about 9.19,
		    // returned as 9.
		    faktorA = (einkommen-14472.0)/10000;
		    steuer  = 382.36 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 1700 ) * faktorA ;
		}
                else if (einkommen < 102276) 
                {
		    faktorA = (einkommen-24894.0)/10000;
		    steuer  = 142.45 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 2497 ) * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer += 2187;
		}
                else if (einkommen > 102275) 
                {
		    steuer  = 0.47 * einkommen; 
		    steuer -= 18031;
		}
		break;
	    }
     	    // Uses the same figures as 2004.
     	    case  2003:
	    {
		if (einkommen < 14526) 
                {
		    steuer=0.0;
		}
		else if (einkommen < 24948) 
		{ 
		    faktorA = (einkommen-14472.0)/10000;
		    steuer  = 382.36 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 1700 ) * faktorA ;
		}
                else if (einkommen < 102276) 
                {
		    faktorA = (einkommen-24894.0)/10000;
		    steuer  = 142.45 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 2497 ) * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer += 2187;
		}
                else if (einkommen > 102275) 
                {
		    steuer  = 0.47 * einkommen; 
		    steuer -= 18031;
		}
		break;
	    }
     	    // 2002 falls through to 2001, so both years share one formula.
     	    case  2002:
     	    case  2001:
	    {
		if (einkommen < 14094) 
                {
		    steuer=0.0;
		}
		else if (einkommen < 18090) 
		{ 
		    faktorA = (einkommen-14040.0)/10000;
		    steuer  = 387.89 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = (steuer + 1990) * faktorA ;
		}
                else if (einkommen < 107568) 
                {
		    faktorA = (einkommen-18036.0)/10000;
		    steuer  = 142.49 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 2300) * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer += 857;
		}
                else if (einkommen > 107567) 
                {
		    steuer  = 0.485 * einkommen; 
		    steuer -= 19299;
		}
		break;
	    }
     	    case  2000:
	    {
		if (einkommen < 13500) 
                {
		    steuer=0.0;
		}
		else if (einkommen < 17496) 
		{ 
		    faktorA = (einkommen-13446.0)/10000;
		    steuer  = 262.76 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = (steuer + 2290) * faktorA ;
		}
                else if (einkommen < 114696) 
                {
		    faktorA = (einkommen-17442.0)/10000;
		    steuer  = 133.74 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 2500) * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer += 957;
		}
                else if (einkommen > 114695) 
                {
		    steuer  = 0.51 * einkommen; 
		    steuer -= 20575;
		}
		break;
	    }
     	    // 1999 has two middle zones; the second has its own base, 66312, and adds the offset
     	    // 16637.
     	    case  1999:
	    {
		if (einkommen < 13068) 
                {
		    steuer=0.0;
		}
		else if (einkommen < 17064) 
		{ 
		    faktorA = (einkommen-13014.0)/10000;
		    steuer  = 350.35 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = (steuer + 2390) * faktorA;
		}
		else if (einkommen < 66366) 
                {
		    faktorA=(einkommen-17010.0)/10000;
		    steuer  = 101.31 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 2670) * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer += 1011;
		}
                else if (einkommen < 120042) 
                {
		    faktorA = (einkommen-66312.0)/10000;
		    steuer  = 151.93 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = ( steuer + 3669) * faktorA ;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer += 16637;
		}
                else if (einkommen > 120041) 
                {
		    steuer  = 0.53 * einkommen; 
		    steuer -= 22886;
		}
		break;
	    }
     	    // 1998 has a single lower zone, from 12366 up to 58644, before the faktorB zone.
     	    case  1998:
	    {	
		if (einkommen < 12366) 
                {
		    steuer=0.0;
		}
		else if (einkommen < 58644) 
		{ 
		    faktorA = (einkommen-12312.0)/10000;
		    steuer  = 91.19 * faktorA;
		    steuer  = (int)(steuer*1000)/1000.0;  // truncated to 3 decimal places
		    steuer  = (steuer + 2590) * faktorA;
		}
                else if (einkommen < 120042) 
                {
		    faktorB = (einkommen-58590.0)/10000;
		    steuer  = 151.96 * faktorB;
		    steuer  = (int)(steuer*1000)/1000.0;       // truncated to 3 decimal places
		    steuer  = ( steuer + 3434 ) * faktorB;
		    steuer  = (int)(steuer*1000)/1000.0;       // truncated to 3 decimal places
		    steuer += 13938;
		}
                else if (einkommen > 120041) 
                { 
		    steuer  = 0.53 * einkommen; 
		    steuer -= 22843;
		}
		break;
	    } 
	
        }
	
	// Truncate to whole units
	return (int) steuer;
	    
    } // esteuer

    /**
     * Sets the stored tax to zero and returns it; it takes no income or year.
     */
    public double ohne()
    {
        steuer = 0.0;
	
	return steuer;
    } // ohne

}
