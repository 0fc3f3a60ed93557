/*
 * Counts the days of date spans and keeps a running sum: setDates computes the count for one span,
 * add adds it to the sum, and resetDates clears both.
 */
package de.evvovel.tools.level7.alg;

import de.evvovel.tools.common.TimeSpan;

import java.util.GregorianCalendar;

public class AlgKalenderTage
{   private GregorianCalendar begin;
   	private GregorianCalendar end;
  	private int sumOfDays;
	private int newDays;
	private void calcDays()
	{   if( begin  != null  && end  != null )
		{
			// Adds 1 to the TimeSpan.diff day count; with a null date the previous count is kept.
			newDays = 1 + (int)TimeSpan.diff(begin, end).getDays();
		}
	}
	/**
	 * Recomputes before adding, so calling add twice for one span adds it twice.
	 */
	public void add()
	{
		calcDays();
		sumOfDays += newDays;
	}
	public void resetDates()
	{
		begin = null;
		end = null;
		sumOfDays = 0;
		newDays = 0;    
	}
	public void setDates( GregorianCalendar s, GregorianCalendar e )
	{
		begin = s;
		end = e;
		calcDays();
	}
    public int getDays() 
    { return newDays; }

    public int getSumOfDays() 
	{ return sumOfDays; }

    /**
     * Overwrites the running sum, not the current span count.
     */
    public void setDays( int day ) 
	{ sumOfDays = day; }

}
