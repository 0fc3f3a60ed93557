package de.evvovel.tools.common;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Vector;

/******************************************************************************
**
** DESCRIPTION
** 	Diese Klasse macht nix anderes, als für einen gegebenen Notierungswert
**		in DM den Euro-Wert zu liefern.
**
******************************************************************************/

public class Euro
{
	private static String versionString = "Euro:$Revision: 1.3 $, $Date: 2000/11/29 14:11:04 $";
	private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	/**
	 * DM amounts are divided by this rate, so it is DM per euro: 100 DM / 1.95583 gives about
	 * 51.13 EUR.
	 */
	static double euroRate = 1.95583D;

	public static String getVersionString() 				
	{
		return versionString;
	}
	
	/**************************************************************************
	** getVersionVector
	** ----------------
	** liefert einen Vektor mit den Versionsinformationen dieser Klasse
	**
	** PARAMETER:
	**
	** RETURN:
	**		Vector mit Versionsinformationen
	**************************************************************************/
	public static Vector getVersionVector()
	{
		Vector result = new Vector();
		
		result.addElement(getVersionString());
		
		return result;
	}
	
	/**
	 * The rate is static, so a new value applies to every later conversion.
	 */
	public static void setEuroKurs(double kurs) 
	{
		euroRate = kurs;
	}

	public static double getEuroKurs() 
	{
		return euroRate;
	}

	public static String getEuroWert(Number DMWert) 
	{
		double d = DMWert.doubleValue() / euroRate;
		// The quotient is narrowed to float before the default-locale currency format is applied.
		String s = currencyFormat.format(new Float(d));
		// Keeps the text up to and including the first space and appends "EUR". Text without a
		// space yields just "EUR".
		s = s.substring(0,(s.indexOf(' ')+1)).concat("EUR");
		return s;
	}
	public static String getEuroWert(double DMWert) 
	{
		double d = DMWert / euroRate;
		String s = currencyFormat.format(new Float(d));
		s = s.substring(0,(s.indexOf(' ')+1)).concat("EUR");
		return s;
	}
	public static String getDMWert(double DMWert) 
	{
		return currencyFormat.format(new Float(DMWert));
	}

	public static String getEuroWert(String DMWert)
	{
		Number W = null;
		try {
			// The text must match the default-locale currency format. A failure is only logged,
			// and W is passed on as null.
			W = currencyFormat.parse(DMWert);
		} catch (ParseException e) {
			System.out.println("ParseException: "+DMWert);
		}
		return getEuroWert(W);
	}
}
