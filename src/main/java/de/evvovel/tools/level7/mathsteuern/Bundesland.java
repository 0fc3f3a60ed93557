/*
 * Abstract base for state lookup tables: each shown subclass fills the three protected arrays in
 * its constructor, the getters read them by position, and the abstract methods leave church-tax
 * rates, chamber data, wage limits and state checks to the subclass.
 */
package de.evvovel.tools.level7.mathsteuern;

import java.util.Vector;

public abstract class Bundesland
{
    /**
     * These arrays share one position per state, and the getters below index them directly. An
     * index outside the subclass table throws ArrayIndexOutOfBoundsException.
     */
    protected String[] bundeslaender;
    protected int[] kirchensteuerPauschal;

    protected int[] landIDs;

    public String getVersionString()
    {
	return "Bundesland:$Revision: 1.2 $, $Date: 2002/02/28 14:37:05 $";
    }

    public Vector getVersionVector()
    {
	Vector v = new Vector();

	v.addElement(this.getVersionString());

	return v;
    }

    // Public interfaces
    public String[] getBundeslaender()
    {
	return bundeslaender;
    }

    public int getKirchensteuerPauschal(int land)
    {
	return kirchensteuerPauschal[land];
    }

    public int getLandID(int idx)
    {
	return landIDs[idx];
    }

    // Abstract methods.
    public abstract double kirchenSatz(int bundesland);
    public abstract boolean  isNeuesBundesland(int bundesland);
    public abstract boolean  isKammer(int bundesland);
    public abstract double getKammer(int bundesland);
    public abstract double getLimit(int bundesland, int art, int jahr,
                  double lohn, double jahresGrenze);
    public abstract boolean  isHamburg(int aLand);
    public abstract boolean  isHessen(int aLand);
    public abstract boolean  isSachsen(int aLand);
    public abstract boolean  isSchleswigHolstein(int aLand);

}
