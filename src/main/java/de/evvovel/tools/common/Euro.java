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
		return getEuroWert(DMWert.doubleValue());
	}
	public static String getEuroWert(double DMWert) 
	{
		double d = DMWert / euroRate;
		String s = currencyFormat.format(d);
		// Keeps the amount's digits, separators and sign, and appends " EUR" in place of the
		// symbol, wherever the default locale puts it.
		s = s.replaceAll("[^0-9.,-]", "").concat(" EUR");
		return s;
	}
	public static String getDMWert(double DMWert) 
	{
		return currencyFormat.format(DMWert);
	}

	public static String getEuroWert(String DMWert)
	{
		Number W = null;
		try {
			// The text must match the default-locale currency format. A failure is logged, and
			// gives no euro amount.
			W = currencyFormat.parse(DMWert);
		} catch (ParseException e) {
			System.out.println("ParseException: "+DMWert);
			return "";
		}
		return getEuroWert(W);
	}
}
