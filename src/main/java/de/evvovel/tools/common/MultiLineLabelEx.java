package de.evvovel.tools.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * Label that rewraps its text to lineWidth pixels each time it is repainted or reflowed; maxLines
 * only affects the preferred height.
 */
public class MultiLineLabelEx extends MultiLineLabel
{
  int lineWidth = 100;
  int maxLines;

/** Konstruktor der MultiLineLabelEx-Klasse.
  * @param text der zu setzende Text.
  * @param alignment die variable, welche die Ausrichtung der Zeile bestimmt
  * @param leftRightMargin der linke/rechte Rand in Pixel
  * @param topBottomMargin der obere/untere Rand in Pixel  
  */
  public MultiLineLabelEx( String text, int alignment, int leftRightMargin, int topBottomMargin )
  {
    super( text, alignment, leftRightMargin, topBottomMargin );
  }

/** Konstruktor der MultiLineLabelEx-Klasse.
  * @param text der zu setzende Text.
  * @param alignment die variable, welche die Ausrichtung der Zeile bestimmt
  * @param leftRightMargin der linke/rechte Rand in Pixel
  */
  public MultiLineLabelEx( String text, int alignment, int leftRightMargin)
  {
    super( text, alignment, leftRightMargin );
  }

/** Konstruktor der MultiLineLabelEx-Klasse.
  * @param text der zu setzende Text.
  * @param alignment die variable, welche die Ausrichtung der Zeile bestimmt
  */
  public MultiLineLabelEx( String text, int alignment )
  {
    super( text, alignment );
  }

/** Konstruktor der MultiLineLabelEx-Klasse.
  * @param text der zu setzende Text.
  */
  public MultiLineLabelEx( String text )
  {
    super( text );
  }

/** Konstruktor der MultiLineLabelEx-Klasse.
  */
  public MultiLineLabelEx()
  {
    super();
  }
  
/**
 * Wraps before repainting so the painted lines follow the current text and font.
 */
public void repaint()
{
  wrapText();
  
  super.repaint();  
}

/**
 * Greedy word wrap: a word counts together with its trailing spaces, and a line ends before the
 * word that makes it wider than lineWidth minus both side margins. A single word wider than that
 * gets a line of its own. Empty text, or no font metrics, leaves text unchanged.
 */
protected void wrapText() 
{
  FontMetrics fm = getToolkit().getFontMetrics( getFont() );
  
  if( fm == null )
    return ;
  
  StringTokenizer t = new StringTokenizer(text, "\n");
  String sOutput = new String();

  // Existing line breaks become blanks where the piece before them ends without one, so all line
  // breaks come from this method.
  int nTotal = t.countTokens();
  for(int i = 0 ; i < nTotal ; i++ )
    sOutput = new StringBuffer(String.valueOf(sOutput)).append(i > 0 && !sOutput.endsWith(" ") ? " " : "").append(t.nextToken()).toString();
  
  int nLength = sOutput.length();
  
  if ( nLength == 0 )
    return;
  
  text = new String();

  boolean EndofLine = false;
  int lasti = -1;
  int i = 0;
  
  while ( EndofLine == false)
  {    
    int j = 0;
    boolean brk;
    
    // lasti is the end of the longest prefix that still fit; -1 means not even the first word fit.
    lasti = -1;
    
    j = i;
    while ( true )
    {
      while ( j < nLength && sOutput.charAt(j) != ' ' )
      {
        j++;
      }
      while ( j < nLength && sOutput.charAt(j) == ' ' )
      {
        j++;
      }
      
      String suchstring = sOutput.substring( i, j );
      
      int breite = fm.stringWidth( suchstring );
      System.out.println(new StringBuffer("s='").append(suchstring).append("'  width=").append(breite).append("    lineWidth=").append(lineWidth));
      
      // Example: lineWidth 100 and marginWidth 5 allow a prefix up to 90 pixels wide.
      brk = (breite + marginWidth * 2) > lineWidth;
      
      if ( (j >= nLength) || brk )   //breite ist ueberschritten oder Stringende erreicht
        break;
      
      //renne ein Wort weiter, da Stringende noch nicht erreicht
      lasti = j;
    }
    
    System.out.println("lastI=" + lasti);
    
    if ( j >= nLength )   
    //Ende des Strings erreicht 
    {         
      EndofLine = true;        
      // The last word overflowed, so the part that fit gets its own line and the last word starts
      // the next one.
      if ( brk && (lasti != -1) )   //Uebernehme bisherigen Rest
      {
        text = new StringBuffer(String.valueOf(text)).append(String.valueOf(sOutput.substring(i, lasti)).concat("\n")).toString();
        i = lasti;
      }
      //Uebernehme Ergebnis fuer ganzes Wort
      text = new StringBuffer(String.valueOf(text)).append(sOutput.substring(i)).toString();   
    }
    else    //Stringende noch nicht erreicht
    { 
      // Without a fitting prefix the overflowing word is taken whole, so i always moves forward
      // and the loop ends.
      if ( (lasti != -1) && brk )     //die Breite ueberschreitet die LineWidth
      {
        j = lasti;
      }     
      text = String.valueOf(new StringBuffer(String.valueOf(text)).append(sOutput.substring(i, j)).append("\n"));
      i = j;
    }      
  }
}

protected synchronized void reflow()
{
    wrapText();
    splitLines();
    measured = false;
}

/** setzt die Breite der Label in Pixel.
  * @param width die zu setzende Breite in Pixel.
  */
public void setLineWidth( int width )
{
  lineWidth = width;
}

/** setzt die Anzahl der Zeilen des  MultiLineLabel-Objektes.
  * @param l die zu setzende Anzahl der Zeilen.
  */
public void setMaxLines( int l )
{
  maxLines = l;
}

/** liefert die bevorzugte Gr&ouml;&szlig;e der MultiLineLabel-Instanz in Pixel.
  * @return die bevorzugte Gr&ouml;&szlig;e der MultiLineLabel-Instanz in Pixel.
  */

public Dimension preferredSize()
{

  if ( ! measured ) measure();
  // Example: lineWidth 100, maxLines 3, lineHeight 15 and marginHeight 5 give 200 x 55. With maxLines at
  // its default 0, only the margins count.
  Dimension dim = new Dimension(2*lineWidth, maxLines *(lineHeight) + (2*marginHeight));
 
  return dim;
}

/** zeichnet die Zeilen der MultiLineLabel-Instanz.
  * @param g der Graphics-Kontext.
  */
public void paint( Graphics g )
{
  int basey;
  int i;
  int x;

  Font f = super.getFont();
  // The font is rebuilt with style, and measuring is forced because the line widths change.
  if ( style != f.getStyle() )
  {
    super.setFont( new Font( f.getName(), style, f.getSize() ) );
    measured = false;
  }

  Dimension size = getSize();
  
  if ( ! measured )
    measure ();

  basey = ascent + marginHeight;
  for( i = 0 ; i < lineCount ; i++ )
  {
    // Alignment 1 centres each line, 2 aligns it right inside marginWidth, and anything else aligns
    // it left at marginWidth.
    switch( alignment )
    {
      case 1:
        x = (size.width - lineWidths[i]) / 2;
        break;
      case 2:
        x = size.width - marginWidth - lineWidths[i];
        break;
      default:
        x = marginWidth;
        break;

    }
    g.drawString( lines[i], x, basey );
    basey += lineHeight;
  }      
}
}
