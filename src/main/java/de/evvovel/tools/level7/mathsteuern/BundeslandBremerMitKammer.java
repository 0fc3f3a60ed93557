package de.evvovel.tools.level7.mathsteuern;

public class BundeslandBremerMitKammer
extends Bundesland
{
    /**
     * Twenty entries, with positions 5 to 7 for Bremen, so Hamburg is 8, Hessen 9, Sachsen 16 and
     * Schleswig-Holstein 18, matching the constants below.
     */
    public BundeslandBremerMitKammer()
    {
	this.landIDs = new int[] { 0, 1, 18, 2, 3, 4, 17, 23, 5, 6, 7, 8, 9, 10,
				   11, 16, 12, 13, 14, 15
	};
	
	this.kirchensteuerPauschal = new int[] { 7, // BW
						 7, // BAY
						 5, // BO
						 5, // BW
						 5, // BRB
						 7, // BR1
						 7, // BR2
						 7, // BHV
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

	this.bundeslaender = new String[] { "Baden-Württemberg",//BW
					    "Bayern",//BAY
					    "Berlin-Ost",//BO
					    "Berlin-West",//BW
					    "Brandenburg",//BRB
					    "Bremen ohne Kammer", //BR1
					    "Bremen mit Kammer",//BR2
					    "Bremerhaven Stadt",//BHV
					    "Hamburg",//HH
					    "Hessen",//HE
					    "Mecklenburg-Vorpommern",//MV
					    "Niedersachsen",//NI
					    "Nordrhein-Westfalen",//NRW
					    "Rheinland-Pfalz",//RHPF
					    "Saarland ohne Kammer",//SA1
					    "Saarland mit Kammer",//SAS
					    "Sachsen",//SA
					    "Sachsen-Anhalt",//SAHA
					    "Schleswig-Holstein",//SLH
					    "Thüringen",//THU
	};
    }

	
    /**
     * Positions 0, 1 and 7 get 0.08 and all other listed positions get HIGH_BUNDESLAND. Any int
     * outside 0 to 19, including negatives, returns 0.0.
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
	    case 7: aKirchenSatz = .08;
		break;
	    case 8: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 9: aKirchenSatz = HIGH_BUNDESLAND; // ToDo hier kommt der steuersatz fuer hessen rein!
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
	    case 15: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 16: aKirchenSatz = HIGH_BUNDESLAND; // ToDo hier kommt der steuersatz fuer sachsen rein!
		break;
	    case 17: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 18: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 19: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    }
	return aKirchenSatz;
    }
	
    /**
     * Any position outside 0 to 19 gives false.
     */
    public boolean isNeuesBundesland(int bundesland)
    {
	boolean neuesBundesland = false;
	
	switch (bundesland)
	    {
	    case 0:	neuesBundesland = false;	//Baden-Württemberg
		break;
	    case 1:	neuesBundesland = false;	//Bayern
		break;
	    case 2:	neuesBundesland = true;		//Berlin-Ost
		break;
	    case 3:	neuesBundesland = false;	//Berlin-West
		break;
	    case 4:	neuesBundesland = true;		//Brandenburg
		break;
	    case 5:	neuesBundesland = false;	//Bremen
		break;
	    case 6:	neuesBundesland = false;	//Bremen
		break;
	    case 7:	neuesBundesland = false;	//Bremerhaven Stadt
		break;
	    case 8:	neuesBundesland = false;	//Hamburg
		break;
	    case 9:	neuesBundesland = false;	//Hessen
	        break;
	    case 10:	neuesBundesland = true;		//Mecklenburg-Vorpommern
		break;
	    case 11:	neuesBundesland = false;	//Niedersachsen
		break;
	    case 12:	neuesBundesland = false;	//Nordrhein-Westfalen
		break;
	    case 13:	neuesBundesland = false;	//Rheinland-Pfalz
		break;
	    case 14:	neuesBundesland = false;	//Saarland ohne Kammer
		break;
	    case 15:	neuesBundesland = false;	//Saarland mit Kammer
		break;
	    case 16:	neuesBundesland = true;		//Sachsen
		break;
	    case 17:	neuesBundesland = true;		//Sachsen-Anhalt
		break;
	    case 18:	neuesBundesland = false;	//Schleswig-Holstein
		break;
	    case 19:	neuesBundesland = true;		//Thüringen
		break;
	    default:	neuesBundesland = false;	//Nicht vorhanden
		break;
	    }
	return neuesBundesland;
    }

    /**
     * Position 6 is "Bremen mit Kammer" and 15 is "Saarland mit Kammer". getKammer and getLimit
     * test the same two positions, so all three must change together.
     */
    public boolean isKammer(int aLand)
    {
	if(aLand == 15 || aLand == 6 )
	    return true;
	else
	    return false;
    }

    /**
     * The 0.0f literal widens to 0.0 on return.
     */
    public  double getKammer(int aLand)
    {
	if(aLand == 6 || aLand == 15)
	    return KAMMER_BUNDESLAND;
	else
	    return 0.0f;
    }

    /**
     * art picks the period: 1 year, 2 month, 3 week, 4 day. Any other art leaves the threshold or
     * cap at 0.0. Positions other than 6 and 15 return 0.0.
     */
    public double getLimit(int aLand, int art, int jahr,
			   double lohn, double jahresGrenze)

    {
	double limit = 0.0;

//BREMEN
	if (aLand == 6)
	    {
		// For jahr above 2001 the Bremen thresholds are half those used up to 2001. The result is
		// the whole wage once it reaches the threshold and 0.0 below it, so 249.99 a month gives
		// 0.0 and 250.0 gives 250.0.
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
//SAARLAND
	else if(aLand == 15)
	    {
		// The Saarland cap comes from jahresGrenze on a 360-day year: 36000 gives 3000
		// a month, 700 a week and 100 a day. The result is the smaller of lohn and that cap, so
		// a wage of 3500 against 3000 gives 3000.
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
			switch (art)
			    {
			    // Up to 2001 every Saarland cap is doubled, so 36000 gives 72000 a year and 6000 a
			    // month.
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
    }

    public boolean isHessen(int aLand)
    {
	if(aLand != HESSEN)
            return false;
        else
            return true;
    }

    public boolean isSachsen(int aLand)
    {
	if(aLand != SACHSEN)
	    return false;
	else
	    return true;
    }

    public boolean isSchleswigHolstein(int aLand)
    {
	if(aLand != SCHLESWIG_HOLSTEIN)
	    return false;
	else
	    return true;
    }
    
  //----------------------------------------------
//  private members
  //----------------------------------------------
    // Chamber contribution rate for the states with a chamber
    private final double KAMMER_BUNDESLAND = 0.0015;

    /**
     * These are positions in this subclass's list only. The same states sit at other positions in
     * the other subclasses.
     */
    private final static int HESSEN = 9;
    private final static int HAMBURG = 8;
    private final static int SACHSEN = 16;
    private final static int SCHLESWIG_HOLSTEIN = 18;
    private final double HIGH_BUNDESLAND = 0.09;

}
