/*
 * Numeric text field that keeps a number as formatted text and reads it back by parsing. Reformat
 * parses the text and writes it again in the first display mode that applies: percent with " %",
 * EUR with " EUR", an enabled symbol, the DM currency format, or the plain number format. The
 * getters parse with currencyFormat only in the one case Reformat writes with it, which is
 * currency without percent, EUR or symbol; otherwise numberFormat reads the leading number and
 * ignores a trailing suffix. Each mode setter stores its flag and calls Reformat, so the text
 * follows the new mode at once.
 */
package de.evvovel.tools.common;

import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Currency;
import java.util.Vector;

public class NumField extends FormatField implements KeyListener, FocusListener, ActionListener
{
  /**
   * Default-locale formats; setDecimals changes both together, so shown and parsed fraction digits
   * match.
   */
  private NumberFormat numberFormat = NumberFormat.getNumberInstance();
  private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
  // Without EUR the amounts are DM; the JDK's German currency is the euro now.
  { currencyFormat.setCurrency( Currency.getInstance( "DEM" ) ); }
  /**
   * With currency and eur both true by default, Reformat writes the value with an " EUR" suffix.
   */
  private boolean currency = true;
  private boolean percent = false;
  private boolean formatted = true;
  /**
   * When true, focusGained selects the whole text after stripping its formatting.
   */
  private boolean selectedOnFocus = false;
  private boolean eur = true;

  private boolean symbolEnabled = false;
  private String symbol = "";

/*
  de.evvovel.tools.common.NumField.java
    $Revision: 1.6 $    $Date: 2000/11/16 09:04:47 $
*/

  private static String version = "NumField: $Revision: 1.6 $, $Date: 2000/11/16 09:04:47 $";

public static String getVersionString()
{
  return version;
}

public static Vector getVersionVector()
{
  Vector v = new Vector();
  v.addElement( getVersionString() );
  v.addElement( FormatField.getVersionString() );
  return v;
}

  public void keyPressed( KeyEvent e )
  {
    // mit den Cursor-Tasten sollte man sich trotzdem frei bewegen koennen
    if ( isControlKey( e ) || isDigitAllowed( e ) )
      return;
      
    char c = e.getKeyChar();

    // A point typed after the first comma is blocked; before it, or with no comma yet, it passes.
    if ( c == '.' )     // nach dem ersten Komma duerfen keine Punkte mehr eingegeben werden
    {
      int comma = findComma();
      if ( comma > -1 && getCaretPosition() > comma )
        e.consume();
      return;
    }

    if ( c == ',' )     // wiederholtes Drucken von Komma soll nicht angenommen werden
    {
      // Only the first comma in the text is accepted.
      if ( findComma() != -1 )
        e.consume();
      return;
    }

    e.consume();
  }

  /**
   * Returns the index of the first comma in the text, or -1 when there is none.
   */
  private int findComma()
  {
    String s = getText();
    int totlen = s.length();
    for ( int i=0; i<totlen; i++ )
    {
      if ( s.charAt( i ) == ',' )
        return i;
    }
    return -1;
  }

  public void setCurrency( boolean cur )
  {
    currency = cur;
    Reformat();
  }

  public void setPercent( boolean perc )
  {
    percent = perc;
    Reformat();
  }

  public void setFormated( boolean f )
  {
    formatted = f;
    Reformat();
  }

  public void focusGained( FocusEvent e ) 
  {
    // A value of 0, including text that fails to parse, empties the field so the user starts
    // typing on a blank field.
    if( getValue() == 0 )
    {
      setText( "" );
      return;
    }
    try
    {
      if( !formatted )
        return;
      Number d;
      if ( ( currency ) && (!percent) && ( ! eur ) && (!symbolEnabled)   )
        d = currencyFormat.parse( getText() );
      else
         d = numberFormat.parse( getText() );
      // The value is written back with the plain number format, dropping any %, EUR, symbol or
      // currency sign, so editing starts on the bare number.
      setText( numberFormat.format( d ) );      
      if( selectedOnFocus == false )
        return;
      selectAll();
    }
    catch (ParseException pe) 
    {
      return;
    }
    
  }
  
  public void Reformat()
  {
    // Empty text is treated as 0 so parsing does not fail.
    if ( getText().length()==0 )
      setText("0");
    try
    {
      Number num = numberFormat.parse( getText() );
      
      if (!formatted)
      {
        // Without formatting the fraction is cut off: a parsed 3.75 becomes "3".
        setText( new Integer (num.intValue()).toString() );
        return;
      }
        
	  if (percent)
        setText( new StringBuffer(String.valueOf(numberFormat.format( num ))).append(" %").toString() );
      else
        if (eur && currency)
          setText( new StringBuffer(String.valueOf(numberFormat.format( num ))).append(" EUR").toString() );
      else
        if ( symbolEnabled)
          setText( new StringBuffer(String.valueOf(numberFormat.format( num ))).append(" ").append(symbol).toString() );
      else
        if ( currency )
          setText( currencyFormat.format( num ) );
      else
        setText( numberFormat.format(num) );
    }
    catch (ParseException pe) 
    {
      // Text that does not parse is left unchanged.
      return;
    }
  }
  
  public int getIntValue()
  {
    try
    {
      // Parses as getValue does and keeps only the integer part; 0 when parsing fails.
      if ( ( currency ) && (!percent) && ( ! eur ) && (!symbolEnabled)   )
        return currencyFormat.parse( getText() ).intValue();
      return numberFormat.parse( getText() ).intValue();
    }
    catch ( ParseException pe )
    {
    }
    return 0;
  }

  public long getLongValue()
  {
    try
    {
      if ( ( currency ) && (!percent) && ( ! eur ) && (!symbolEnabled)   )
        return currencyFormat.parse( getText() ).longValue();
      return numberFormat.parse( getText() ).longValue();
    }
    catch ( ParseException pe )
    {
    }
    return 0;
  }

  /**
   * Returns 0 when the text does not parse.
   */
  public double getValue()
  {
    try
    {
      if ( ( currency ) && (!percent) && ( ! eur ) && (!symbolEnabled)   )
        return currencyFormat.parse( getText() ).doubleValue();
      return numberFormat.parse( getText() ).doubleValue();
    }
    catch ( ParseException pe )
    {
    }
    return 0;
  }

  public void setValue( double d )
  {
    // Formats first so Reformat can parse the text back and add the suffix for the current mode.
    setText( numberFormat.format(d) );
    Reformat();
  }

  public NumField()
  {
    super();
    // Decimals are set before the initial value so the field starts at zero with two fraction
    // digits and, under the default flags, the EUR suffix.
    setDecimals( 2 );
    setValue( 0 );
  }

  public NumField(int columns)
  {
    super(columns);
    setDecimals( 2 );
    setValue( 0 );
  }

  public NumField(String text, int columns) 
  {
    super( text, columns );
    setDecimals( 2 );
    setValue( 0 );
  }

  /**
   * Sets both minimum and maximum fraction digits of both formats, so with 2 the value 1 shows two
   * zero decimals; at 0 or below both formats parse only the integer part.
   */
  public void setDecimals( int d )
  {
    numberFormat.setMaximumFractionDigits( d );
    numberFormat.setMinimumFractionDigits( d );
    currencyFormat.setMaximumFractionDigits( d );
    currencyFormat.setMinimumFractionDigits( d );
    if ( d <= 0 )
    {
      numberFormat.setParseIntegerOnly( true );
      currencyFormat.setParseIntegerOnly( true );
    }
    else
    {
      numberFormat.setParseIntegerOnly( false );
      currencyFormat.setParseIntegerOnly( false );
    }
  }


  /**
   * Applies d only to the chosen bounds; each chosen bound also resets parse-integer-only from d,
   * and when both are chosen the minimum branch runs last.
   */
  public void setDecimals( int d, boolean maximumFractionDigits, boolean minimumFractionDigits )
  {
    if ( maximumFractionDigits )
    {
      numberFormat.setMaximumFractionDigits( d );
      currencyFormat.setMaximumFractionDigits( d );
      if ( d <= 0 )
      {
        numberFormat.setParseIntegerOnly( true );
        currencyFormat.setParseIntegerOnly( true );
      }
      else
      {
        numberFormat.setParseIntegerOnly( false );
        currencyFormat.setParseIntegerOnly( false );
      }
    }  

    if ( minimumFractionDigits )
    {
      numberFormat.setMinimumFractionDigits( d );
      currencyFormat.setMinimumFractionDigits( d );
      if ( d <= 0 )
      {
        numberFormat.setParseIntegerOnly( true );
        currencyFormat.setParseIntegerOnly( true );
      }
      else
      {
        numberFormat.setParseIntegerOnly( false );
        currencyFormat.setParseIntegerOnly( false );
      }
    } 
  }

  public void setEUR( boolean cur )
  {
    eur = cur;
    Reformat();
  }

  /**
   * The symbol is shown only when neither percent nor EUR with currency takes precedence in
   * Reformat.
   */
  public void setSymbol( boolean cur, String Symbol )
  {
    symbolEnabled = cur;
    symbol = Symbol;
    Reformat();
  }
  
  public void setSelectedOnFocus( boolean s )
  {
    selectedOnFocus = s;
    Reformat();
  }
  
    public double decodeValue( String s )
    {
        try
        {
            // Parses with numberFormat whatever the display mode and returns -1 when parsing fails
            // or throws.
            Number value = numberFormat.parse( s );
            
            return value.doubleValue();
        }
        catch ( Exception e )
        {
            
        }
        
        return -1;

    }
}
