package de.evvovel.tools.common;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
  * Ein Field, das ein Datum repräsentiert
  * @version $Revision: 1.5 $, $Date: 2001/01/10 14:50:08 $
  */
public class DateFieldExt extends Panel implements Serializable, FocusListener, KeyListener {

  Label label = new Label();
  DateFieldInput dayField = new DateFieldInput(1);
  DateFieldInput monthField = new DateFieldInput(1);
  DateFieldInput yearField = new DateFieldInput(3);
  /**
   * Static and shared by all DateFieldExt instances; getDate returns the date last set by any of
   * them, with the time of day from class loading.
   */
  static GregorianCalendar calendar = new GregorianCalendar();

  /**
    * Gibt die Version der Klasse DateFieldExt zurück
    */
  private static String version =  "DateField: $Revision: 1.5 $, $Date: 2001/01/10 14:50:08 $";

  /** Erlaubt den Zugriff auf die Versionsinformation der DateFieldExt-Klasse
    * @return String
    */
  public static String getVersionString(){
    return version;
  }

  /** Reichert die Versionsnummern der Klasse DateFieldExt und aller davon verwendeten Objekte in einem Vector
    * an.
    * @return Vector
    */
  public static Vector getVersionVector(){
    Vector v = new Vector();
    v.addElement(getVersionString());
    v.addElement(DateFieldInput.getVersionString());
    return v;
  }

  /** Erzeugt ein DateField ohne Datum
    */
  public DateFieldExt() {
    // No gap between subfields here, unlike the 2 pixels of the labelled FlowLayout.
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 3));
    this.addFields();
  }

  /** Erzeugt ein DateField mit Beschriftung
    * @param labelText Der Text des Labels
    * @param flowLayout true für FlowLayout, sonst GridBagLayout mit Label über den Feldern
    */
  public DateFieldExt(String labelText, boolean flowLayout) {
    label.setText(labelText);
    if (flowLayout) {
      setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
      add(label);
      addFields();
    }
    else {
      setLayout(new GridBagLayout());
      GridBagConstraints constraints = new GridBagConstraints();

      constraints.gridwidth = GridBagConstraints.REMAINDER; /* end row */
      constraints.gridheight = 1;
      constraints.weightx = 1.0f;
      constraints.weighty = 0.0f;
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.BOTH;
      constraints.anchor = GridBagConstraints.NORTHWEST;

      add(label, constraints);
      constraints.fill = GridBagConstraints.NONE;
      constraints.gridwidth = 1;
      constraints.gridx = 0;
      constraints.gridy = 1;
      add(dayField);
      constraints.gridx = GridBagConstraints.RELATIVE;

      add(monthField);
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      add(yearField);
      registerListeners();
    }
  }

  private void registerListeners() {
    dayField.addFocusListener(this);
    dayField.addKeyListener(this);
    monthField.addFocusListener(this);
    monthField.addKeyListener(this);
    yearField.addFocusListener(this);
    yearField.addKeyListener(this);
  }

  /** Setzt einen zusätzlichen Focuslistener des Datefields
    * @param fl FocusListener
    */
  public void addFocusListener(FocusListener fl){
   // Replaces Component's method: the listener goes to the three subfields, not to the panel, so
   // its events carry a subfield as source.
   this.dayField.addFocusListener(fl);
   this.monthField.addFocusListener(fl);
   this.yearField.addFocusListener(fl);

  }

  /** Setzt einen zusätzlichen Actionlistener des Datefields
    * @param  a ActionListener
    */
  public void addActionListener( ActionListener a){
   // Enter in any subfield fires the listener, with that subfield as source.
   this.dayField.addActionListener(a);
   this.monthField.addActionListener(a);
   this.yearField.addActionListener(a);
  }

  /** überprüft ob das eingegebene Object in einem der Unterfelder vorliegt
    * @param  c Object
    * @Return true falls Das c Object in einem Subfeld des Datefields vorliegt, sonst false
    */
  public boolean isEqual(Object c){
   // Tests whether c is one of the three subfields, e.g. an event source.
   return (this.dayField.equals(c)||this.monthField.equals(c)||this.yearField.equals(c));
  }

  private void addFields() {
    add(dayField);
    add(monthField);
    add(yearField);
    registerListeners();
  }

  /** Leitet FocusEvent an den Listener weiter
    * @param e FocusEvent
    */
  public void focusLost(FocusEvent e) {
    Object source = e.getSource();
    if (source == dayField) {
      // Out-of-range days are corrected rather than cleared.
      clampDay();
    }
    else if (source == monthField) {
      validateMonth();
    }
    else if (source == yearField) {
      validateMonthThenDay();
    }
    processFocusEvent(e);
    // Drops the selection made on focus gain so the text is not left highlighted.
    if(e.getSource() instanceof TextField){
       ((TextField)e.getSource()).setSelectionEnd(0);
    }
  }

  /** Leitet FocusEvent an den Listener weiter
    * @param e FocusEvent
    */
  public void focusGained(FocusEvent e) {
    // Selects the whole text so typing replaces the old value.
    if(e.getSource() instanceof TextField){
       ((TextField)e.getSource()).selectAll();
    }
    processFocusEvent(e);
  }

  /** Leitet KeyEvent an den Listener weiter
    * @param e KeyEvent
    */
  public void keyPressed(KeyEvent e) {
    processKeyEvent(e);
  }

  /** Leitet KeyEvent an den Listener weiter
    * @param e KeyEvent
    */
  public void keyTyped(KeyEvent e) {
    processKeyEvent(e);
  }

  /** Leitet KeyEvent an den Listener weiter
    * @param e KeyEvent
    */
  public void keyReleased(KeyEvent e) {
    processKeyEvent(e);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
    * Leert alle Datumsfelder.
    */
  public void clear() {
    dayField.setText("");
    monthField.setText("");
    yearField.setText("");
  }

  /**
    * Gibt den Tag zurück, 1 falls das Tag-Feld keine Zahl enthält.
    * @return int
    */
  public int getDay() {
    try {
      return Integer.parseInt(dayField.getText());
    }
    catch (Exception e) {
      return 1;
    }
  }

  /**
    * Gibt den Monat (0-basiert) zurück, 0 falls das Monat-Feld keine Zahl enthält.
    * @return int
    */
  public int getMonth() {
    try {
      return Integer.parseInt(monthField.getText()) - 1;
    }
    catch (Exception e) {
      return 0;
    }
  }

  /**
    * Gibt das Jahr zurück, 0 falls das Jahr-Feld keine Zahl enthält.
    * @return int
    */
  public int getYear() {
    try {
      return Integer.parseInt(yearField.getText());
    }
    catch (Exception e) {
      return 0;
    }
  }

  /**
    * Gibt das Datum im Format dd.MM.yyyy zurück, "" falls es ungültig ist.
    * @return String
    */
  public String getText() {
    DateFormat df = new SimpleDateFormat("dd.MM.yyyy");

    // getDate validates, so this may change the day or select the month field.
    if (getDate().getTime() == 0) {
      return "";
    }

    return df.format(getDate());
  }

  /**
    * Gibt ein Date-Objekt mit dem eingegebenen Datum zurück, Date(0) falls es ungültig ist.
    * @return Date
    */
  public Date getDate() {
    try {
      if (validateDate()) {
        return calendar.getTime();
      }
    }
    catch (Exception e) {
    }
    return new Date(0);
  }

  /**
    * Gibt ein GregorianCalendar-Objekt mit dem eingegebenen Datum zurück.
    * @return GregorianCalendar
    */
  public GregorianCalendar getGregorianDate() {
    // No validation; the lenient calendar rolls over, e.g. 31.2.2001 becomes 3 March 2001. Empty
    // fields give day 1, month 0, year 0.
    return new GregorianCalendar(getYear(),getMonth(),getDay());
  }

  /** Erzeugt eine String Repräsentation des Datefield in Datumsform
    * Format: tag.monat.jahr
    * @return Date als String
    */
  public String toString(){
    // Not zero-padded, unlike getText: e.g. "5.3.2001"; empty fields give "1.1.0".
    return (new String(
           (new Integer(
                  this.getDay()
           )).toString()+"."+
             (new Integer(
                          this.getMonth()+1
                         )).toString()+"."+
              (new Integer(
                            this.getYear()
                           )).toString()
           )
           );
  }

  /** Setzt das Datum für das Datefield
    * @param newDate Das neue Datum
    */
  public void setDate(GregorianCalendar newDate){
    // Only the fields change; the shared calendar is updated on the next validation.
    this.dayField.setText(
                          (new Integer(
                                       newDate.get(Calendar.DATE)
                                       )
                          ).toString()
                          );
    // Calendar.MONTH is 0-based; the field shows 1 to 12.
    this.monthField.setText(
                            ( new Integer(
                                          newDate.get(Calendar.MONTH)+1
                                          )
                            ).toString()
                            );
    this.yearField.setText(
                           ( new Integer(
                                         newDate.get(Calendar.YEAR)
                                         )
                            ).toString()
                           );

  }

  public void setYear(int value) {
    this.yearField.setText(new Integer(value).toString());
  }

  public void setMonth(int value) {
    // value goes in as is, so pass the 1-based month the field shows.
    this.monthField.setText(new Integer(value).toString());
  }

  public void setDay(int value) {
    this.dayField.setText(new Integer(value).toString());
  }


  /**
    * Validiert das Calendar-Objekt
    * @return boolean
    */
  private boolean validateDate() {
    // clampDay always returns true, so validity rests on three numbers and the month.
    boolean isValid = isValidDate() && clampDay() && validateMonth();
    if (isValid) {
      try {
        calendar.set(getYear(), getMonth(), getDay());
      }
      catch (Exception e) {
      }
    }
    return isValid;
  }

  /**
    * Begrenzt den Tag-Wert im Tag-Feld auf 1 bis zur Anzahl der Tage
    * des Monats.
    * @return boolean immer true
    */
  private boolean clampDay() {
    int day = getDay();
    int high = daysInMonth(getMonth(),getYear());
    // E.g. 0 becomes 1, 31 in April becomes 30, 29 in February 2001 becomes 28.
    if(day < 1) {
      setDay( 1);
    }else{
      if(day > high){
          setDay( high);
      }
    }
    return true;
  } // clampDay

  /**
    * Validiert den Monat-Wert im Monat-Feld. Bei ungültigen wird der Inhalt
    * markiert und das Monat-Feld bekommt den Fokus.
    * @return boolean
    */
  private boolean validateMonth() {
    int month = getMonth();
    if(month < 0 || month > 11) {
      // Unlike DateField, the bad month is kept and selected so typing replaces it.
      monthField.selectAll();
      monthField.requestFocus();
      return false;
    }
    return clampDay();
  }

  /**
    * Validiert zuerst Monat und dann Tag.
    */
  private void validateMonthThenDay() {
    // validateMonth has already clamped the day; this second call finds nothing more to correct.
    if (validateMonth()) {
      clampDay();
    }
  }

  /**
    * Liefert die Anzahl der Tage für den gegebenen Monat und das Jahr zurück
    * @param month
    * @param year
    * @return int Anzahl der Tage
    */
  private int daysInMonth(int month, int year) {
    int[] daysInMonth = {31,28,31,30,31,30,31,31,30,31,30,31};
    int days = 0;

    // month must be 0..11; 1 is February, with 29 days in leap years like 2000.
    if (month == 1) {
      if (calendar.isLeapYear(year)) {
        days = 29;
      }
      else {
        days = 28;
      }
    }
    else if (month < 0 || month > 11) {
      // No month yet: the day is held to the longest month, and validateMonth refuses the month.
      days = 31;
    }
    else {
      days = daysInMonth[month];
    }
    return days;
  }

  /** Überprüft ob ein komplettes Datum eingetragen wurde
    * @return true wenn Jahr, Monat und Tag Zahlen enthalten
    */
  public boolean isValidDate(){
    // Checks only that each field parses as an integer, so "31", "13", "2001" passes.
    try {
      Integer.parseInt(this.yearField.getText());
      Integer.parseInt(this.monthField.getText());
      Integer.parseInt(this.dayField.getText());
      return true;
    }catch(Exception e){
     return false;
    }
  }
  /** Leert das Textfeld für das Jahr
    */
  public void clearYear(){
   // Day and month stay as they are.
   this.yearField.setText("");
  }
} // DateFieldExt
