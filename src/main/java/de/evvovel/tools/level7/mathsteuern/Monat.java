/*
 * Supplies German month names, day counts per month and the current month and year, all through
 * static members. The names array serves as the display list and as the lookup key for
 * getDays(String), in January-first order. getCurrentMonthAsString uses the 1-based number from
 * getCurrentMonth as an index into that same array after subtracting 1.
 */
package de.evvovel.tools.level7.mathsteuern;

import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * <pre>
 * TYPE:         Monat
 * 
 * DESCRIPTION:  Monatshandling
 *</pre>
 */
public class Monat
{  
  /**
   * Created once when the class loads and never reset, so getCurrentMonth and
   * getCurrentYearAsString report the month and year at that moment, not at the time of each call.
   */
  private static GregorianCalendar    calendar      = new GregorianCalendar () ;
  private static String               versionString = "Monat:$Revision: 1.1 $, $Date: 2001/04/03 07:44:53 $" ;
  /**
   * getMonate hands out this very array rather than a copy, so a caller that writes into it also
   * changes which names getDays(String) matches and what getCurrentMonthAsString returns.
   */
  private static String[]             monate        = new String[]
                                                      { "Januar"     ,
                                                        "Februar"    ,
                                                        "März"       ,
                                                        "April"      ,
                                                        "Mai"        ,
                                                        "Juni"       ,
                                                        "Juli"       ,
                                                        "August"     ,
                                                        "September"  ,
                                                        "Oktober"    ,
                                                        "November"   ,
                                                        "Dezember" };
  
  /**
   * Versions-String für diese Klasse.
   * @return Versions-String
   */
  public static String getVersionString ()
  {
    return (Monat.versionString) ;
  }
  
  /**
   * Versions-Daten für diese Klasse.
   * @return Versions-Daten
   */
  public static Vector getVersionVector ()
  {
    Vector vRetVal = new Vector () ;
    
    vRetVal.addElement (Monat.getVersionString ()) ;
    
    return (vRetVal) ;
  }

  /**
   * Liefert alle Monate
   * @return Array von Monaten
   */
  public static String[] getMonate ()
  {
    return (Monat.monate) ;
  }

  /**
   * Liefert die Anzahl der Tage des übergebenen Monats.
   * @param aMonth Monat für den die Anzahl der zugehörigen Tage geliefert werden soll.
   * @return Anzahl Tage
   */  
  public static int getDays (String aMonth)
  {
    // Any name not matched below falls through to 30, including one spelled or cased differently,
    // since equals is case-sensitive; a null aMonth throws NullPointerException at the first
    // equals.
    int iRetVal = 30 ;
    
    // Indices 0, 2, 4, 6, 7, 9 and 11 are Januar, März, Mai, Juli, August, Oktober and Dezember,
    // the 31-day months.
    if ( (aMonth.equals (Monat.monate[0])) || (aMonth.equals (Monat.monate[2]))
      || (aMonth.equals (Monat.monate[4])) || (aMonth.equals (Monat.monate[6]))
      || (aMonth.equals (Monat.monate[7])) || (aMonth.equals (Monat.monate[9]))
      || (aMonth.equals (Monat.monate[11])))
    {
      iRetVal = 31 ;
    }
    else if (aMonth.equals (Monat.monate[1]))
    {
      // Februar always gets 29 here because this variant has no leap-year input; getDays(int,
      // boolean) gives 28 in ordinary years.
      iRetVal = 29;
    }

    return (iRetVal) ;
  }

  /**
   * Liefert die Anzahl der Tage des Monats (Januar = 1).
   * @param aMonth Monatszahl
   * @param aSchaltjahr TRUE im Schaltjahr
   * @return Anzahl Tage
   */
  public static int getDays (int aMonth, boolean aSchaltjahr)
  {
    // Months are 1-based here; a value outside 1 to 12, such as 0 or 13, matches no case and
    // returns this default of 30.
    int iRetVal = 30 ;
    
    switch (aMonth)
    {
      case 1:
        iRetVal = 31;
        break;
      case 2:
        iRetVal = 28;
        if (aSchaltjahr)
        {
          iRetVal = 29;
        }
        break;
      case 3:
        iRetVal = 31;
        break;
      case 4:
        iRetVal = 30;
        break;
      case 5:
        iRetVal = 31;
        break;
      case 6:
        iRetVal = 30;
        break;
      case 7:
        iRetVal = 31;
        break;
      case 8:
        iRetVal = 31;
        break;
      case 9:
        iRetVal = 30;
        break;
      case 10:
        iRetVal = 31;
        break;
      case 11:
        iRetVal = 30;
        break;
      case 12:
        iRetVal = 31;
        break;
    }
    
    return (iRetVal) ;
  }
  
  /**
   * Liefert die aktuelle Monatszahl (Januar = 1; Februar = 2; ....)
   * @return Monatszahl
   */  
  public static int getCurrentMonth ()
  {
    // GregorianCalendar.MONTH counts from 0, so adding 1 turns January's 0 into 1 and December's
    // 11 into 12.
    return (Monat.calendar.get (GregorianCalendar.MONTH)+ 1) ;
  }
  
  /**
   * Liefert den aktuellen Monat als String
   * @return Monat
   */
  public static String getCurrentMonthAsString ()
  {
    // Subtracting 1 converts the 1-based month back to an array index, e.g. month 3 reads
    // monate[2], März.
    return (Monat.monate[getCurrentMonth() - 1]) ;
  }
  
  /**
   * Liefert das aktuelle Jahr als String
   * @return Jahr
   */
  public static String getCurrentYearAsString ()
  {
    return (new Integer (Monat.calendar.get (GregorianCalendar.YEAR)).toString ()) ;
  }
  
 
  /**
   * Prints the day count for each month name and then the current month and year, as a manual
   * check of the methods above.
   */
  public static void main (String[] args)
  {
    System.out.println ("Januar " + Monat.getDays ("Januar"));
    System.out.println ("Februar " + Monat.getDays ("Februar"));
    System.out.println ("März " + Monat.getDays ("März"));
    System.out.println ("April " + Monat.getDays ("April"));
    System.out.println ("Mai " + Monat.getDays ("Mai"));
    System.out.println ("Juni " + Monat.getDays ("Juni"));

    System.out.println ("Juli " + Monat.getDays ("Juli"));
    System.out.println ("August " + Monat.getDays ("August"));

    System.out.println ("September " + Monat.getDays ("September"));
    System.out.println ("Oktober " + Monat.getDays ("Oktober"));
    System.out.println ("November " + Monat.getDays ("November"));
    System.out.println ("Dezember " + Monat.getDays ("Dezember"));

    System.out.println ("CurrentMonth: " + Monat.getCurrentMonth () + " " +
                        Monat.getCurrentMonthAsString () + " " +
                        Monat.getCurrentYearAsString ());
                        
    System.out.println ("Ende");
  }  
}
