package de.evvovel.tools.common;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Elapsed time in milliseconds; it is negative when the first point lies after the second.
 */
public class TimeSpan

{

  private long millis;

  private static long oneHour = 3600000; // 60 minutes

  private static long oneDay = 86400000; // One Day has 24 hours * 60 minutes * 60 seconds * 1000 milisceonds

 

  /*

    de.evvovel.tools.common.TimeSpan.java

    $Revision: 1.3 $    $Date: 2000/11/29 14:11:06 $

  */

 

  private static String version = "TimeSpan: $Revision: 1.3 $, $Date: 2000/11/29 14:11:06 $";



public static String getVersionString()

{

  return version;

}



public static Vector getVersionVector()

{

  Vector v = new Vector(1);

  v.addElement( getVersionString() );

  return v;

}

 

  /**

   * Creates a new TimeSpan with the given elapsed time.

   *

   * @param millis The elapsed milliseconds

   */

  public TimeSpan(long millis)

  {

    this.millis = millis;

  }

 

  /**

   * Returns the difference within the two Calendar Objects as a TimeSpan.

   *

   * @param c1 The first Calendar

   * @param c2 The second calendar

   *

   * @return  The difference as a TimeSpan

   */

  public static TimeSpan diff(Calendar c1, Calendar c2)

  {

    Date d1 = c1.getTime(); 

    Date d2 = c2.getTime(); 

   

    // Computes c1 minus c2, which is negative when c1 is earlier.
    return new TimeSpan(d1.getTime() - d2.getTime());

  }

 

  /**

   * Returns the number of whole hours within the TimeSpan.

   *

   * @return The difference in hours.

   */

  public long getTotalHours()

  {

    // Example: one hour (3,600,000 ms) gives 1.
    return millis / oneHour;

  }

 

  /**

   * Returns the Days within the TimeSpan ignoring minutes.

   *

   * @return The difference in days.

   */

  public long getDays()

  {

    // Rounded to whole days, so a daylight-saving hour does not cost a day: 181 days and 23
    // hours give 182.
    return Math.round((double)millis / oneDay);

  }  

 

  /**
   * Counts months from minuend to subtrahend, and one less when the subtrahend's day of month is
   * earlier. Example: Jan 15 to Mar 20 gives 2, and Jan 15 to Mar 10 gives 1. The zero-based MONTH
   * and the -1 offsets cancel out.
   */
  static public int diffMonths(Calendar minuend, Calendar subtrahend)

  {

    int[] min = new int[3],sub = new int[3];

     

    min[0] = minuend.get(Calendar.DATE);

    sub[0] = subtrahend.get(Calendar.DATE);

 

    min[1] = minuend.get(Calendar.MONTH);

    sub[1] = subtrahend.get(Calendar.MONTH);

 

    min[2] = minuend.get(Calendar.YEAR);

    sub[2] = subtrahend.get(Calendar.YEAR);



    int halfresult = ((sub[2]-1)*12 + (sub[1]-1))-((min[2]-1)*12 + (min[1]-1));

    if ((sub[0]-min[0])+1 <= 0) halfresult--;

    return (halfresult);

  }

}
