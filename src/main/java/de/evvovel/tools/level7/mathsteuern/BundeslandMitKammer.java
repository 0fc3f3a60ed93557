package de.evvovel.tools.level7.mathsteuern;

public class BundeslandMitKammer
extends Bundesland
{
    /**
     * Nineteen entries with two Bremen and two Saarland positions, so Hamburg is 7, Hessen 8,
     * Sachsen 15 and Schleswig-Holstein 17, matching the constants below.
     */
    public BundeslandMitKammer()
    {
	landIDs = new int[] { 0, 1, 18, 2, 3, 4, 17, 5, 6, 7, 8, 9, 10, 11, 16, 12, 13, 14, 15 };

	kirchensteuerPauschal = new int[] { 7, // BW
					    7, // BAY
					    5, // BO
					    5, // BW
					    5, // BRB
					    7, // BR1
					    7, // BR2
					    4, // HH
					    7, // HE
					    5, // MV
					    6, // NI
					    7, // NRW
					    7, // RHPF
					    7, // SA1
					    7, // SAS
					    5, // SA
					    5, // SAHA
					    6, // SLH
					    5, // THU
	};

	bundeslaender = new String[] { "Baden-Württemberg", //BW
				       "Bayern",   //BAY
				       "Berlin-Ost", //BO
				       "Berlin-West", //BW
				       "Brandenburg",  // BRB
				       "Bremen ohne Kammer", //BR1
				       "Bremen mit Kammer", //BR2
				       "Hamburg", //HH
				       "Hessen", //HE
				       "Mecklenburg-Vorpommern", //MV
				       "Niedersachsen", //NI
				       "Nordrhein-Westfalen", //NRW
				       "Rheinland-Pfalz", //RHPF
				       "Saarland ohne Kammer", //SA1
				       "Saarland mit Kammer", //SAS
				       "Sachsen", //SA
				       "Sachsen-Anhalt", //SAHA
				       "Schleswig-Holstein", //SLH
				       "Thüringen", //THU
	};
    }

    /**
     * Positions 0 and 1 get 0.08 and positions 2 to 18 get HIGH_BUNDESLAND. Any other int returns
     * 0.0.
     */
    public double kirchenSatz(int bundesland)
    {
	double aKirchenSatz = 0,highMacro = 0;

	switch(bundesland)
	    {

	    case 0: aKirchenSatz = .08;
		break;
	    case 1: aKirchenSatz = .08;
		break;
	    case 2: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 3: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 4: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 5: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 6: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 7: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 8: aKirchenSatz = HIGH_BUNDESLAND; // ToDo hier kommt der steuersatz fuer hessen rein!
		break;
	    case 9: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 10: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 11: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 12: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 13: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 14: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 15: aKirchenSatz = HIGH_BUNDESLAND; // ToDo hier kommt der steuersatz fuer sachsen rein!
		break;
	    case 16: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 17: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 18: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    }
	return aKirchenSatz;
    }


    /**
     * Any position outside 0 to 18 gives false.
     */
    public boolean isNeuesBundesland(int bundesland)
    {
	boolean neuesBundesland = false;

	switch (bundesland)
	    {
	    case 0:     neuesBundesland = false;    //Baden-Württemberg
		break;
	    case 1:     neuesBundesland = false;    //Bayern
		break;
	    case 2:     neuesBundesland = true;	    //Berlin-Ost
		break;
	    case 3:     neuesBundesland = false;    //Berlin-West
		break;
	    case 4:     neuesBundesland = true;	    //Brandenburg
		break;
	    case 5:     neuesBundesland = false;    //Bremen
		break;
	    case 6:     neuesBundesland = false;    //Bremen
		break;
	    case 7:     neuesBundesland = false;    //Hamburg
		break;
	    case 8:     neuesBundesland = false;    //Hessen
		break;
	    case 9:     neuesBundesland = true;	    //Mecklenburg-Vorpommern
		break;
	    case 10:    neuesBundesland = false;    //Niedersachsen
		break;
	    case 11:    neuesBundesland = false;    //Nordrhein-Westfalen
		break;
	    case 12:    neuesBundesland = false;    //Rheinland-Pfalz
		break;
	    case 13:    neuesBundesland = false;    //Saarland ohne Kammer
		break;
	    case 14:    neuesBundesland = false;    //Saarland mit Kammer
		break;
	    case 15:    neuesBundesland = true;	    //Sachsen
		break;
	    case 16:    neuesBundesland = true;	    //Sachsen-Anhalt
		break;
	    case 17:    neuesBundesland = false;    //Schleswig-Holstein
		break;
	    case 18:    neuesBundesland = true;	    //Thüringen
		break;
	    default:    neuesBundesland = false;    //Nicht vorhanden
		break;
	    }
	return neuesBundesland;
    }

    /**
     * Position 6 is "Bremen mit Kammer" and 14 is "Saarland mit Kammer". These are the same
     * positions getKammer and getLimit test.
     */
    public boolean isKammer(int aLand)
    {
	if(aLand == 14 || aLand == 6 )
	    return true;
	else
	    return false;
    }

    public  double getKammer(int aLand)
    {
	if(aLand == 6 || aLand == 14)
	    return KAMMER_BUNDESLAND;
	else
	    return 0.0f;
    }
    /**
     * art picks the period: 1 year, 2 month, 3 week, 4 day. Any other art leaves the threshold or
     * cap at 0.0. Positions other than 6 and 14 return 0.0.
     */
    public double getLimit(int aLand, int art, int jahr,
			   double lohn, double jahresGrenze)
    {
	double limit = 0.0;

//Für Bremen
	if (aLand == 6)
	    {
      		// For jahr above 2001 the Bremen thresholds are half those used up to 2001. The result
      		// is the whole wage once it reaches the threshold and 0.0 below it, so 8.32 a day
      		// gives 0.0 and 8.33 gives 8.33.
      		if(jahr > 2001)
	    	{
	    	    switch (art)
		    	{
		    	case 1: limit = 3000.0;//Jahr
		    	    break;
		    	case 2: limit = 250.0;//Monat
		    	    break;
		    	case 3: limit = 58.33;//Woche
		    	    break;
		    	case 4: limit = 8.33;//Tag
		    	    break;
		    	}
		    }
		else
	    	{
	    	    switch (art)
		    	{
		    	case 1: limit = 6000.0;//Jahr
		    	    break;
		    	case 2: limit = 500.0;//Monat
		    	    break;
		    	case 3: limit = 116.66;//Woche
		    	    break;
		    	case 4: limit = 16.66;//Tag
		    	    break;
		    	}
	    	}

//Lohn < limit
		if (lohn >= limit)
	    	    limit = lohn;
		else
	    	    limit = 0.0;
	    }

//Für Saarland
	else if(aLand == 14)
	    {
		// The Saarland cap comes from jahresGrenze on a 360-day year: 48000 gives 4000
		// a month, 933.33 a week and 133.33 a day. The result is the smaller of lohn and that
		// cap.
		if(jahr > 2001)
	    	{
	    	    switch (art)
		    	{
		    	case 1: limit = jahresGrenze;//Jahr
		    	    break;
		    	case 2: limit = jahresGrenze/12;//Monat
		    	    break;
		    	case 3: limit = jahresGrenze/360*7;//Woche
		    	    break;
		    	case 4: limit = jahresGrenze/360;//Tag
		    	    break;
		    	}
	    	}
		else
	    	{
        	    // Up to 2001 every Saarland cap is doubled, so 48000 gives 8000 a month.
        	    switch (art)
	    	   	{
	    	   	case 1: limit = jahresGrenze*2;//Jahr
	    		    break;
	    	    	case 2: limit = jahresGrenze/12*2;//Monat
	    		    break;
	    	    	case 3: limit = jahresGrenze/360*7*2;//Woche
	    		    break;
	    	    	case 4: limit = jahresGrenze/360*2;//Tag
	    		    break;
	    	    	}
	    	}

//Cap the wage at the limit
		if (lohn >= limit)
	    	    limit = limit;
		else
	    	    limit = lohn;
	    }
	return limit;
    }


    public boolean isHamburg(int aLand)
    {
	if (aLand != HAMBURG)
            return false;
        else
            return true;

    }//public boolean isHamburg(int aLand)


    public boolean isHessen(int aLand)
    {
	if(aLand != HESSEN)
            return false;
        else
            return true;

    }//public boolean isHessen(int aLand)


    public boolean isSachsen(int aLand)
    {
	if(aLand != SACHSEN)
	    return false;
	else
	    return true;

    }//public boolean isSachsen(int aLand)

    public boolean isSchleswigHolstein(int aLand)
    {
	if(aLand != SCHLESWIG_HOLSTEIN)
	    return false;
	else
	    return true;

    }//public boolean isSchleswigHolstein(int aLand)

  //----------------------------------------------
//  private members
  //----------------------------------------------
    // Chamber contribution rate for the states with a chamber
    private final double KAMMER_BUNDESLAND = 0.0015;

    /**
     * These are positions in this subclass's list. Passing a position taken from another subclass
     * selects a different state.
     */
    private final static int HESSEN = 8;
    private final static int HAMBURG = 7;
    private final static int SCHLESWIG_HOLSTEIN = 17;
    private final static int SACHSEN = 15;
    private final double HIGH_BUNDESLAND = 0.09;

}
