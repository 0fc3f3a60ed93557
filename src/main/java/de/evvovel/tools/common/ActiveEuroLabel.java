package de.evvovel.tools.common;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Panel;
import java.text.NumberFormat;
import java.util.Vector;

/**
  * Hiermit lassen sich aktive Labels die einen DM und Euro-Wert anzeigen können erzeugen
  * @version $Revision: 1.5 $, $Date: 2001/01/10 14:33:10 $
  */
public class ActiveEuroLabel extends Panel{

  /**
    * Label fuer den Text
    */
  protected ActiveLabel dmLabel;

  /**
    * Label fuer die Darstellung als Euro-Wert
    */
  protected ActiveLabel euroLabel;

  private static String version =  "ActiveEuroLabel: $Revision: 1.5 $, $Date: 2001/01/10 14:33:10 $";

  /** Gibt die Versionsinformation über das ActiveEuroLabel zurück
    * @return String
    */
  public static String getVersionString(){
    return version;
  }

  /** Gibt einen Vector mit Versionsinformationen über das ActiveEuroLabel und alle verwendeten Module zurück
    * @return Vector
    */
  public static Vector getVersionVector(){
    // Own version first, then ActiveLabel's, since both labels are ActiveLabels.
    Vector v = new Vector();
    v.addElement(getVersionString());
    v.addElement(ActiveLabel.getVersionString());
    return v;
  }


  /**
   * Shared by all instances and tied to the default locale, so the currency symbol and separators
   * in setLabel(double) follow the JVM's locale.
   */
  private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

  /**
    * Anzahl der Zeichen von zwei gleichbreiten Labels
    * mit Textinhalt dm
    */
  private int padWidth = 15;

  /**
   * Orientierungskonstante für das Layout
   */
  public static final int HORIZONTAL = 0;

  /**
   * Any orientation other than HORIZONTAL is laid out like VERTICAL: dm label North, euro label
   * South.
   */
  public static final int VERTICAL = 1;

  /**
   * Orientierung der beiden Labels (horizontal oder vertikal)
   * 0 horizontal 1 vertikal
   */
  private int orientation = HORIZONTAL;

  /** Initialisiert das Panel und erstellt die Labels
    */
  private void init(String dm, boolean addVisible){
    setLayout(new BorderLayout(10,0));

    if(orientation==HORIZONTAL){
      add("East",this.euroLabel = new ActiveLabel("", addVisible));
      add("West",this.dmLabel = new ActiveLabel(padLabel(dm), addVisible));
    }
    else{
      add("South",this.euroLabel = new ActiveLabel("", addVisible));
      add("North",this.dmLabel = new ActiveLabel(padLabel(dm), addVisible));
    }
    // The dm label is made visible whatever addVisible says, so it shows its text at once; the
    // euro label starts with empty text.
    this.dmLabel.setVisible(true);
    // Euro text is plain; the dm label keeps ActiveLabel's default bold style.
    this.euroLabel.setBold(false);
  }

  /** Erzeugt ein ActiveEuroLabel
    * @param dm Inhalt des Labels dm
    */
  public ActiveEuroLabel(String dm){
    init(dm, true);
  }

  /** Erzeugt ein ActiveEuroLabel
    * @param dm Inhalt des Labels
    * @param orientation, die Orientierung der Labels (horizontal oder vertikal)
    */
  public ActiveEuroLabel(String dm, int orientation){
    // Must be set before init, which reads it to place the labels.
    this.orientation = orientation;
    init(dm, true);
  }


  /** Erzeugt ein ActiveEuroLabel
    * @param dm Inhalt des Labels dm
    * @param addVisible wird beim Erzeugen an die beiden ActiveLabels weitergereicht
    */
  public ActiveEuroLabel(String dm, boolean addVisible){
    init(dm, addVisible);
  }

  /** Erzeugt ein ActiveEuroLabel
    * @param dm Inhalt des Labels dm
    * @param addVisible wird beim Erzeugen an die beiden ActiveLabels weitergereicht
    * @param orientation, die Orientierung der Labels (horizontal oder vertikal)
    */
  public ActiveEuroLabel(String dm, boolean addVisible, int orientation){
    this.orientation = orientation;
    init(dm, addVisible);
  }


  /** Setzt den Inhalt des Labels
    * @param dm Inhalt des Labels dm
    */
  public void setLabel(String dm){
    dmLabel.setText(padLabel(dm));
    euroLabel.setText(padLabel(Euro.getEuroWert(dm)));
  }

  /** Setzt den Inhalt des Labels anhand von Werten
    * @param dm Inhalt des Labels dm
    */
  public void setLabel(double dm){
    String dmWert = currencyFormat.format(dm);
    dmLabel.setText(padLabel(dmWert));
    // The euro text gets two more leading blanks here than setLabel(String) gives it.
    euroLabel.setText("  "+padLabel(Euro.getEuroWert(dmWert)));
  }

  /** Liefert den DM Label zurück
    * @return String DM
    */
  public String getDM(){
    return dmLabel.getText();
  }

  /** Liefert den Euro Wert zurück
    * @return String Euro-Wert
    */
  public String getEuro(){
    return this.euroLabel.getText();
  }

  /**
    * Setzt einen neuen Font
    * @param f neuer Font
    */
  public void setFont(Font f){
    // Only the two labels get f; each keeps its own style through ActiveLabel.setFont.
    dmLabel.setFont(f);
    euroLabel.setFont(f);
  }

  /**
    * Ergänzt den übergebenen Text s je fehlendem Zeichen bis padWidth
    * um zwei führende Blanks und fügt ein weiteres Blank vor dem Text ein,
    * wenn der Text einen Punkt enthält
    * @param s enthält den Text des Labels
    * @return der Text mit den führenden Blanks
    */
  private String padLabel(String s){
    // s must not be null. Example: "100,00" (6 chars) gets 9 x 2 = 18 blanks; "1.000,00" (8 chars)
    // gets 14 + 1 = 15.
    StringBuffer result = new StringBuffer();
    if( s.length() < padWidth ){
      int i = padWidth - s.length();
      for(;i>0; i--){
        result.append("  ");
      }
    }
    // A dot at index 0 does not add the extra blank.
    if(s.indexOf('.') > 0){
      result.append(' ');
    }
    return result + s;
  }
}
