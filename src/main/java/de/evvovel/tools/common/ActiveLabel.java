package de.evvovel.tools.common;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.util.Vector;

/**
 * Hiermit lassen sich aktive Labels erzeugen -> diese
 * ersetzen beim Verschwinden den Text durch Blanks, so dass jede
 * Backgroundfarbe passt
 * @version $Revision: 1.3 $, $Date: 2000/11/29 14:11:03 $
 */
public class ActiveLabel extends Label {

  /**
   * Hier wird der Textinhalt gespeichert bei sichtbarem Label
   */
  private String fullText;

  /**
   * Hier werden die Blanks gespeichert, die bei unsichtbarem Label
   * angezeigt werden
   */
  private String blankText;

  /**
   * Beim Erzeugen übergebener Schalter
   */
  private boolean bold;

  /**
   * Schreibweise für den Fontstil
   * Mögliche Werte
   *  Font.BOLD
   *  Font.PLAIN
   */
  private int fontStyle = Font.BOLD ;
  
  private ActiveEuroLabel owner;
  private static String version =  "ActiveLabel: $Revision: 1.3 $, $Date: 2000/11/29 14:11:03 $";
    
  private void applyFontStyle()
  {
      // Goes through the overridden setFont, so the style applied is fontStyle, not necessarily
      // BOLD.
      setFont(new Font(Font.SANS_SERIF, Font.BOLD, 11));
  }
  
  
  
  /** Gibt die Versionsinformation über das ActiveLabel zurück
    * @return String
    */
  public static String getVersionString(){
    return version;
  }

  
  /** Gibt einen Vector mit Versionsinformationen über das ActiveLabel und alle verwendeten Module zurück
    * @return Vector
    */
  public static Vector getVersionVector(){
    Vector v = new Vector();
    v.addElement(getVersionString());
    return v;
  }

  /**
   * Erzeugt ein ActiveLabel
   * @param t der Text des Labels
   */
  public ActiveLabel(String t) {
    super(t);
    fullText = t;
    // fullText and blankText are fixed here; later setText calls change neither, so setVisible
    // restores the constructor's text.
    blankText = blanks( t );
    applyFontStyle();
  }

  /**
   * Erzeugt ein ActiveLabel, das zunächst nur Blanks anzeigt
   * @param text der Text des Labels
   * @param b beim Erzeugen übergebener Schalter
   */
  public ActiveLabel( String text, boolean b) {
    super(text);
    fullText = text;
    bold = b;
    blankText = blanks( text );
    // Shows blanks of the text's length until setVisible(true) restores fullText.
    setText(blankText);
    applyFontStyle();
  }

  /**
   * Aendert die Sichtbarkeit des Labels. Beim Sichtbarmachen wird
   * der Text angezeigt, sonst wird er mit Blanks übermalt
   */
  public void setVisible(boolean b) {
    // Hiding only swaps in blanks; the component stays shown and keeps its place in the layout.
    if (b) {
      setText(fullText);
      super.setVisible(true);
      this.setSize(this.getMaximumSize().width, this.getMaximumSize().height);
    }
    else {
      setText(blankText);
    }
  }

  /**
   * Erzeugt einen String mit Blanks zur Übermahlung des Labels
   * @param s hier steht der normale Textinhalt des Labels
   * @return der String mit den Blanks (so groß wie der Textinhalt)
   */
  private String blanks(String s) {
    // One blank per character; empty text gives an empty string.
    String result = new String();
    for ( int i = 0; i < s.length(); i++ ) {
      result += " ";
    }
    return result;
  }

  /**
   * Überlädt die Font-Methode, um den eingestellten Fontstil zu erzwingen
   * @param f Font des Labels
   */
  public void setFont(Font f) {
    Font newFont = f;
    // Only the style is replaced; name and size of f are kept.
    if (fontStyle != f.getStyle()) {
      newFont = new Font(f.getName(), fontStyle, f.getSize());
    }
    super.setFont(newFont);
  }

  /**
   * Überlädt die Setter Methode um den Bold Style zu setzen
   * @param bold Wenn true ist Schriftzug bold
   */
  public void setBold(boolean bold) {
    if (bold) {
      fontStyle = Font.BOLD;
    }
    else {
      fontStyle = Font.PLAIN;
    }
    applyFontStyle();
  }
  
/**
 * Method setText
 * @param newValue String
 */
public void setText(String newValue)
{
  super.setText(newValue);
  // Wenn schon eine Schriftgröße und Art gesetzt ist, wird
  // danach die Größe des Feldes gesetzt.
  if( getFont()!=null){
    FontMetrics fm = getToolkit().getFontMetrics(getFont());
    super.setSize(new Dimension(fm.stringWidth(newValue),fm.getHeight()));
  }
}}
