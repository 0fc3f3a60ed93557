/*
 * Supplies a 17-state table with no chamber entries. The constructor fills names, flat church-tax
 * values and IDs at matching positions, and every other method answers by that same position, so
 * isHamburg(6) and kirchenSatz(6) both refer to "Hamburg". The chamber methods and getLimit return
 * zero for any input, and kirchenSatz and isNeuesBundesland return 0 or false for a position
 * outside 0 to 16.
 */
package de.evvovel.tools.level7.mathsteuern;

public class BundeslandOhneKammer
extends Bundesland
{
    public BundeslandOhneKammer()
    {
	// Maps a position to an ID. Positions 0 and 1 keep their value and position 2 gives 18; from
	// position 3 on the ID is one less, so getLandID(16) returns 15.
	landIDs = new int[] { 0, 1, 18, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
					   14, 15
	};

	// Indexed like bundeslaender, so getKirchensteuerPauschal(6) returns 4 for Hamburg. Both
	// arrays must keep 17 entries in the same order.
	kirchensteuerPauschal = new int[] { 7, // BW
					    7, // BAY
					    5, // BO
					    5, // BW
					    5, // BRB
					    7, // BR
					    4, // HH
					    7, // HE
					    5, // MV
					    6, // NI
					    7, // NRW
					    7, // RHPF
					    7, // SAL
					    5, // SA
					    5, // SAHA
					    6, // SLH
					    5, // THU
	};

	// The order here fixes the positions used by the switch statements and the constants at the
	// end of the class, so inserting a name shifts all of them.
	bundeslaender = new String[] { "Baden-Württemberg", //BW
				       "Bayern",   //BAY
				       "Berlin-Ost", //BO
				       "Berlin-West", //BW
				       "Brandenburg",  // BRB
				       "Bremen", //BR
				       "Hamburg", //HH
				       "Hessen", //HE
				       "Mecklenburg-Vorpommern", //MV
				       "Niedersachsen", //NI
				       "Nordrhein-Westfalen", //NRW
				       "Rheinland-Pfalz", //RHPF
				       "Saarland", //SAL
				       "Sachsen", //SA
				       "Sachsen-Anhalt", //SAHA
				       "Schleswig-Holstein", //SLH
				       "Thüringen", //THU
	};
    }

    /**
     * Positions 0 and 1 give 0.08 and positions 2 to 16 give HIGH_BUNDESLAND (0.09). Any other
     * value matches no case and returns 0.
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
	    case 8: aKirchenSatz = HIGH_BUNDESLAND;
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
	    case 15: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    case 16: aKirchenSatz = HIGH_BUNDESLAND;
		break;
	    }
	return aKirchenSatz;
    }

    /**
     * True only for positions 2, 4, 8, 13, 14 and 16; the default branch returns false for unknown
     * positions.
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
	    case 6:     neuesBundesland = false;    //Hamburg
		break;
	    case 7:     neuesBundesland = false;    //Hessen
		break;
	    case 8:     neuesBundesland = true;	    //Mecklenburg-Vorpommern
		break;
	    case 9:     neuesBundesland = false;    //Niedersachsen
		break;
	    case 10:    neuesBundesland = false;    //Nordrhein-Westfalen
		break;
	    case 11:    neuesBundesland = false;    //Rheinland-Pfalz
		break;
	    case 12:    neuesBundesland = false;    //Saarland
		break;
	    case 13:    neuesBundesland = true;	    //Sachsen
		break;
	    case 14:    neuesBundesland = true;	    //Sachsen-Anhalt
		break;
	    case 15:    neuesBundesland = false;    //Schleswig-Holstein
		break;
	    case 16:    neuesBundesland = true;	    //Thüringen!!!!
		break;
	    default:    neuesBundesland = false;    //Nicht vorhanden
		break;
	    }
	return neuesBundesland;
    }

    /**
     * No state in this table has a chamber, so the answer does not depend on aLand.
     */
    public boolean isKammer(int aLand)
    {
      return false;
    }

    public  double getKammer(int aLand)
    {
	    return 0.0f;
    }
    /**
     * Returns 0.0 whatever the arguments, whereas the chamber tables give Bremen a threshold and
     * Saarland a cap.
     */
    public double getLimit(int aLand, int art, int jahr,
			   double lohn, double jahresGrenze)
    {
      return 0.0;

    }


    /**
     * Compares aLand with HAMBURG; the three checks below follow the same pattern with their own
     * constants.
     */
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
    private final static int HESSEN = 7;
    /**
     * These values equal positions in bundeslaender here (Hessen 7, Hamburg 6, Schleswig-Holstein
     * 15, Sachsen 13) and must change if that order changes.
     */
    private final static int HAMBURG = 6;
    private final static int SCHLESWIG_HOLSTEIN = 15;
    private final static int SACHSEN = 13;
    private final double HIGH_BUNDESLAND = 0.09;

}
