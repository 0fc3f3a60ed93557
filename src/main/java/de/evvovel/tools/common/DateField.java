package de.evvovel.tools.common;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
  * Ein Field, das ein Datum repräsentiert
  * @version $Revision: 1.3 $, $Date: 2000/10/05 10:11:36 $
  */
public class DateField extends Panel implements Serializable, FocusListener, KeyListener {

  /**
    *  Das Feld, in dem der Tag angegeben wird
    */
  public static final int FIELD_TAG = 1;

  /**
    *  Das Feld, in dem der Monat angegeben wird
    */
  public static final int FIELD_MONAT = 2;

  /**
    *  Das Feld, in dem das Jahr angegeben wird
    */
  public static final int FIELD_JAHR = 3;

  Label label = new Label();
  DateFieldInput dayField = new DateFieldInput(1);
  DateFieldInput monthField = new DateFieldInput(1);
  DateFieldInput yearField = new DateFieldInput(3);
  /**
   * Static: all DateField instances share one calendar, and getDate returns whatever date was set
   * last. Fields validateDate does not set, like the time of day, keep their values from class
   * loading.
   */
  static GregorianCalendar calendar = new GregorianCalendar();

  /**
    * Gibt die Version der Klasse DateField zurück
    */
  private static String version =  "DateField: $Revision: 1.3 $, $Date: 2000/10/05 10:11:36 $";

  /** Erlaubt den Zugriff auf die Versionsinformation der DateField-Klasse
    * @return String
    */
  public static String getVersionString(){
    return version;
  }

  /** Reichert die Versionsnummern der Klasse DateField und aller davon verwendeten Objekte in einem Vector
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
  public DateField() {
    // No label is added in this constructor.
    setLayout(new FlowLayout(FlowLayout.LEFT, 2, 3));
    this.addFields();
  }

  /** Erzeugt ein DateField mit Beschriftung
    * @param labelText Der Text des Labels
    * @param flowLayout true für FlowLayout, sonst GridBagLayout mit Label über den Feldern
    */
  public DateField(String labelText, boolean flowLayout) {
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
    // Leaving the year field rechecks month and day, since the year decides February's length.
    Object source = e.getSource();
    if (source == dayField) {
      validateDay();
    }
    else if (source == monthField) {
      validateMonth();
    }
    else if (source == yearField) {
      validateMonthThenDay();
    }
    // Re-dispatches the subfield's event to listeners registered on this panel.
    processFocusEvent(e);
  }

  /** Leitet FocusEvent an den Listener weiter
    * @param e FocusEvent
    */
  public void focusGained(FocusEvent e) {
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
      // The field holds 1 to 12; e.g. "3" gives 2, as Calendar expects.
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

    // getDate runs validation each time, so this may clear a field and move focus.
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
    * Gibt ein Date-Objekt mit dem eingegebenen Datum zurück, null falls ein Feld keine Zahl enthält.
    * @return Date
    */
  public Date getDateIfExists() {
    try {
      Integer.parseInt(yearField.getText());
      Integer.parseInt(monthField.getText());
      Integer.parseInt(dayField.getText());
      if (validateDate())
        return calendar.getTime();
    }
    catch (Exception e) {
    }
    return null;
  }

 /**
    * Gibt den Wert des angegebenen Datumsfelds zurück, -1 falls es ungültig ist.
    * @return Integer
    */
  public int getDateIfExists(int fieldName){
    try {
      switch (fieldName) {
       // Raw field values: the month here is 1-based, unlike getMonth.
       case FIELD_TAG: return Integer.parseInt(dayField.getText());

       case FIELD_MONAT: return Integer.parseInt(monthField.getText());

       case FIELD_JAHR: return Integer.parseInt(yearField.getText());

       default: return -1;

       }
    }
    catch (Exception e) {
    }
    return -1;
}





  /**
    * Validiert das Calendar-Objekt
    * @return boolean
    */
  private boolean validateDate() {
    // If the day is invalid, the month is not checked; validateMonth checks the day again.
    boolean isValid = validateDay() && validateMonth();
    if (isValid) {
      try {
        // Ranges were checked above, so the lenient calendar does not roll the date over.
        calendar.set(getYear(), getMonth(), getDay());
      }
      catch (Exception e) {
      }
    }
    return isValid;
  }

  /**
    * Validiert den Tag-Wert im Tag-Feld. Ungültige werden auf ""
    * gesetzt, und das Tag-Feld bekommt den Fokus.
    * @return boolean
    */
  private boolean validateDay() {
    int day = getDay();
    // The day's upper bound depends on month and year, e.g. 29 for February 2000.
    int high = daysInMonth(getMonth(),getYear());
    if(day < 1 || day > high) {
      dayField.setText(null);
      // Focus is pulled back so the cleared field is filled in next.
      dayField.requestFocus();
      return false;
    }
    return true;
  }

  /**
    * Validiert den Monat-Wert im Monat-Feld. Ungültige werden auf ""
    * gesetzt und das Monat-Feld bekommt den Fokus.
    * @return boolean
    */
  private boolean validateMonth() {
    int month = getMonth();
    if(month < 0 || month > 11) {
      monthField.setText(null);
      monthField.requestFocus();
      return false;
    }
    return validateDay();
  }

  /**
    * Validiert zuerst Monat und dann Tag.
    */
  private void validateMonthThenDay() {
    if (validateMonth()) {
      validateDay();
    }
  } // validateMonthThenDay

  /**
    * Liefert die Anzahl der Tage für den gegebenen Monat und das Jahr zurück
    * @param month
    * @param year
    * @return int Anzahl der Tage
    */
  private int daysInMonth(int month, int year) {
    // month is 0-based and must lie in 0..11; index 1 is February, whose length depends on the
    // leap year.
    int[] daysInMonth = {31,28,31,30,31,30,31,31,30,31,30,31};
    int days = 0;

    if (month == 1) {
      // GregorianCalendar rule: 2000 is a leap year, 1900 is not.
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

  /**
    * Setzt Jahr, Monat und Tag getrennt
    * @param year
    * @param month
    * @param day
    * @return boolean True, wenn erfolgreich
    */
  public boolean setDate(int year, int month, int day) {
    // The date passed in is put into the fields and checked there; month is 0-based here, and
    // the field shows it as month+1.
    dayField.setText(String.valueOf(day));
    monthField.setText(String.valueOf(month+1));
    yearField.setText(String.valueOf(year));
    boolean isValid = validateDay() && validateMonth();
    if (isValid) {
      try {
        calendar.set(year,month,day);
      }
      catch (Exception e) {
      }
    }
    return isValid;
  }


} // DateField
