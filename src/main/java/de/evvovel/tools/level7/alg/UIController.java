/*
 * Computes unemployment-benefit figures for an AWT applet form and shows them. Each input is read
 * from a component that `applet.getChild` looks up by the name `getKey` gives for an integer id,
 * and `getDefault`/`getDefaults` supply initial contents by the same ids. The event handlers
 * (`actionPerformed`, `itemStateChanged`, `focusLost`, `focusGained`, `keyTyped`) call a few
 * routines. `calc` pushes income and tax inputs into the shared `AlgCore` model, recalculates it
 * and writes daily, weekly and monthly results. `calcAnspruch` derives the qualifying periods and
 * the entitlement duration and shows or hides the dependent panels, `calcNebenverdienst` shows
 * offset amounts for side income, and `calcKalenderTage` drives the `AlgKalenderTage` day counter.
 * After each `calc` run, `fill` copies the displayed figures into a shared `Hashtable` for the
 * applet's print output.
 */
package de.evvovel.tools.level7.alg;

import cll.osiris.CllPanels;

import de.evvovel.tools.common.ActiveLabel;
import de.evvovel.tools.common.ControllerAdapter;
import de.evvovel.tools.common.DateFieldExt;
import de.evvovel.tools.common.EvvovelApplet;
import de.evvovel.tools.common.MultiLineLabel;
import de.evvovel.tools.common.NumField;
import de.evvovel.tools.level7.common.MessageBoxOK;
import de.evvovel.tools.level7.mathsteuern.Monat;
import de.evvovel.tools.level7.mathsteuern.Steuerklasse;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class UIController extends ControllerAdapter
                          implements ActionListener,
                                     ItemListener,
                                     KeyListener {
  /**
   * Returned by `getVersionString` and placed first in the vector built by `getVersionVector`.
   */
  private static String _internal_version =
    "UIController: $Revision: 1.1 $, $Date: 2000/11/26 13:59:54 $";

  /**
   * Owner of every form component; all lookups go through `getChild` with a `getKey` name, and
   * `fill` hands results back through `setValues`.
   */
  private EvvovelApplet applet;
  /**
   * Single calculation model shared by all handlers, so every setter call changes the state later
   * getters read, whichever handler made it.
   */
  private AlgCore model;
  /**
   * Reused on each `fill` call, so each key keeps only the latest value written for it.
   */
  private Hashtable values = new Hashtable();
  /**
   * Day counter that keeps its state between button presses: Berechnen sets a period, Addieren
   * accumulates it into a running sum, and focus on the day-calculator card resets it.
   */
  private AlgKalenderTage kal;
  // Flag-Variable, die verhindert, dass in reset() die Default-Werte
  // für die entsprechenden Elemente überschrieben werden. Sie dürfen
  // nur bei der Erstinitialisierung gesetzt werden.
  private boolean isInitialized = false;

  // Hilfsfeld zum Formatieren von Beträgen
  private NumField nfTmp = new NumField ();

  /**
   * Component ids; ids not listed in `getKey` map to null there.
   */
  public static final int P_HOEHE = 1;
  public static final int KINDER = 2;
  public static final int STKL = 4;
  public static final int C_MONAT = 5;
  public static final int BUNDESLAND = 6;
  public static final int AKT_MONAT_ALG = 7;
  public static final int ALG_TAEGLICH = 8;
  public static final int ALG_WOECHENTLICH = 9;
  public static final int ALG_MONATLICH = 10;
  public static final int AKT_MONAT_ALH = 11;
  public static final int ALH_TAEGLICH = 12;
  public static final int ALH_WOECHENTLICH = 13;
  public static final int ALH_MONATLICH = 14;
  public static final int P_DAUER = 15;
  public static final int BLOCK_1 = 16;
  public static final int ALTER = 17;
  public static final int BEGINN_AL = 18;
  public static final int BLOCK_2 = 19;
  public static final int RAHMENFRIST = 20;
  public static final int JA = 21;
  public static final int NEIN = 22;
  public static final int MAXTAGE_RAHMENFRIST = 23;
  public static final int BLOCK_3a = 24;
  public static final int BLOCK_3b = 25;
  public static final int RAHMENFRIST_ERW = 26;
  public static final int MAXTAGE_RAHMENFRIST_ERW = 27;
  public static final int NUM_KAL_TAGE = 28;
  public static final int BLOCK_4 = 29;
  public static final int ERGEBNIS = 30;
  public static final int P_NEBENVERDIENST = 31;
  public static final int CB_FORT_NV = 32;
  public static final int CB_NEUER_NV = 34;
  public static final int ANR_ALG = 36;
  public static final int ANR_ALH = 37;
  public static final int P_KAL_TAGE = 38;
  public static final int DF_START = 39;
  public static final int DF_ENDE = 40;
  public static final int KAL_TAGE = 41;
  public static final int BERECHNEN = 42;
  public static final int UEBERNEHMEN = 43;
  public static final int ADDIEREN = 44;
  public static final int BESCH_ZEITEN = 45;
  public static final int TAB_PANEL = 46;
  public static final int BRUTTOLOHN2 = 47;
  public static final int NF_FORT_NV2 = 48;
  public static final int NF_NEUER_NV2 = 49;
  public static final int BTNHINWEIS = 50;

  /**
   * Each controller creates its own model and day counter, so their state lives as long as this
   * controller.
   */
  public UIController ( EvvovelApplet ap ) {
    this.applet = ap;
    model = new AlgCore ();
    kal = new AlgKalenderTage ();
  }

  /**
   * Maps an id to the component name used for `applet.getChild`, and to the key under which `fill`
   * stores values; each name is spelled exactly like its constant. Ids without a case return null.
   */
  public String getKey ( int id ) {
    switch ( id ) {
      // Eingabecontainer-Panel für die Höhe
      case P_HOEHE : {
        return "P_HOEHE";
      }
      // Choice für die Anzahl der Kinder
      case KINDER : {
        return "KINDER";
      }
      // Choice für die Steuerklasse
      case STKL : {
        return "STKL";
      }
      // Choice Monate
      case C_MONAT : {
        return "C_MONAT";
      }
      // Choice Bundesland, alt neu
      case BUNDESLAND : {
        return "BUNDESLAND";
      }
      // Label für den ALG-Monatsbetrag
      case AKT_MONAT_ALG : {
        return "AKT_MONAT_ALG";
      }
      // ALG täglich
      case ALG_TAEGLICH : {
        return "ALG_TAEGLICH";
      }
      // ALG wöchentlich
      case ALG_WOECHENTLICH : {
        return "ALG_WOECHENTLICH";
      }
      // ALG monatlich
      case ALG_MONATLICH : {
        return "ALG_MONATLICH";
      }
      // Label für den ALH-Monatsbetrag
      case AKT_MONAT_ALH : {
        return "AKT_MONAT_ALH";
      }
      // ALH täglich
      case ALH_TAEGLICH : {
        return "ALH_TAEGLICH";
      }
      // ALH wöchentlich
      case ALH_WOECHENTLICH : {
        return "ALH_WOECHENTLICH";
      }
      // ALH monatlich
      case ALH_MONATLICH : {
        return "ALH_MONATLICH";
      }
      // Eingabecontainer-Panel für die Dauer
      case P_DAUER : {
        return "P_DAUER";
      }
      // Block 1, wird zum Ein- und Ausblenden verwendet
      case BLOCK_1 : {
        return "BLOCK_1";
      }
      // Alter
      case ALTER : {
        return "ALTER";
      }
      // Beginn der Arbeitslosigkeit (Meldedatum)
      case BEGINN_AL : {
        return "BEGINN_AL";
      }
      // Block 2 wird in Abhängigkeit vom eingegebenen Alter
      // ein- und ausgeblendet
      case BLOCK_2 : {
        return "BLOCK_2";
      }
      // Rahmenfrist
      case RAHMENFRIST : {
        return "RAHMENFRIST";
      }
      // Ja und Nein brauchen einen Zugriff
      case JA : {
        return "JA";
      }
      case NEIN : {
        return "NEIN";
      }
      // Max. Tage innerhalb der Rahmenfrist
      case MAXTAGE_RAHMENFRIST : {
        return "MAXTAGE_RAHMENFRIST";
      }
      // Block 3a
      case BLOCK_3a : {
        return "BLOCK_3a";
      }
      // Block 3b
      case BLOCK_3b : {
        return "BLOCK_3b";
      }
      // Erweiterte Rahmenfrist
      case RAHMENFRIST_ERW : {
        return "RAHMENFRIST_ERW";
      }
      // Max. Tage der erweiterten Rahmenfrist
      case MAXTAGE_RAHMENFRIST_ERW : {
        return "MAXTAGE_RAHMENFRIST_ERW";
      }
      // Anzahl an Kalendertagen
      case NUM_KAL_TAGE : {
        return "NUM_KAL_TAGE";
      }
      // Block 4
      case BLOCK_4 : {
        return "BLOCK_4";
      }
      // Ergebnis
      case ERGEBNIS : {
        return "ERGEBNIS";
      }
      // Einkommen
      case P_NEBENVERDIENST : {
        return "P_NEBENVERDIENST";
      }
      // Nebenverdienst fortlaufend
      case CB_FORT_NV : {
        return "CB_FORT_NV";
      }
      // Nebenverdienst neu
      case CB_NEUER_NV : {
        return "CB_NEUER_NV";
      }
      // Anrechnungsbetrag ALG
      case ANR_ALG : {
        return "ANR_ALG";
      }
      // Anrechnungsbetrag ALH
      case ANR_ALH : {
        return "ANR_ALH";
      }
      // Eingabecontainer-Panel für Kalendertage
      case P_KAL_TAGE : {
        return "P_KAL_TAGE";
      }
      // Datefield Beginn des Arbeitsverhältnisses
      case DF_START : {
        return "DF_START";
      }
      // Datefield Ende des Arbeitsverhältnisses
      case DF_ENDE : {
        return "DF_ENDE";
      }
      // Kalendertage
      case KAL_TAGE : {
        return "KAL_TAGE";
      }
      // Button zum Berechnen
      case BERECHNEN : {
        return "BERECHNEN";
      }
      // Button zum Übernehmen der errechneten Daten
      case UEBERNEHMEN : {
        return "UEBERNEHMEN";
      }
      // Button zum Addieren der Kalendertage
      case ADDIEREN : {
        return "ADDIEREN";
      }
      // Tatsächlicher Beschäftigungszeitraum steht hier drin!
      case BESCH_ZEITEN : {
        return "BESCH_ZEITEN";
      }
      case TAB_PANEL : {
        return "TAB_PANEL";
      }
      // Bruttolohn neu 2
      case BRUTTOLOHN2 : {
        return "BRUTTOLOHN2";
      }
      // Eingabefelder für fortlaufenden und neuen Nebenverdienst
      case NF_FORT_NV2 : {
        return "NF_FORT_NV2";
      }
      case NF_NEUER_NV2 : {
        return "NF_NEUER_NV2";
      }
      case BTNHINWEIS : {
        return "BTNHINWEIS";
      }

      default : {

        return null;
      }

    }
  }

  // Datum als T.M.JJJJ
  private String format ( GregorianCalendar cal ) {
    // `MONTH` is zero-based in `GregorianCalendar`, hence the +1. No leading zeros are added, so
    // the fifth of March prints as 5.3 followed by the four-digit year.
    return new String ( new Integer ( cal.get ( cal.DATE ) ).toString () + "." +
                        new Integer ( cal.get ( cal.MONTH ) + 1 ).toString ()
                        + "." + new Integer ( cal.get ( cal.YEAR ) ).toString
      () );
  }

  /**
   * Caps the entered employment days at the model's maximum for the extended qualifying period
   * (`getMaxTageRahmenfrist(true)`). With a maximum of 500 and an entry of 600, the field is set
   * to the maximum and the model gets the capped value.
   */
  private void checkMaxRahmenfrist () {
    NumField nfKalTage = ( NumField ) applet.getChild ( getKey ( NUM_KAL_TAGE ) );
    // An empty field is left alone rather than being read as a number.
    if ( ! nfKalTage.getText ().equals ( "" ) ) {
      if ( nfKalTage.getIntValue () > model.getMaxTageRahmenfrist ( true ) ) {
        nfKalTage.setText ( String.valueOf ( model.getMaxTageRahmenfrist ( true ) )
                      );
        // The model must be updated again after capping, because the caller passed it the uncapped
        // value just before.
        model.setBeschaeftigungsZeit ( nfKalTage.getIntValue () );
      }
    }
  }

  /**
   * Derives the qualifying period and the entitlement from age, registration date and employment
   * days, then sets label texts and panel visibility. It ends with `validate` so the layout
   * reflects visibility changes.
   */
  private void calcAnspruch () {
    NumField nfAlter = ( NumField ) applet.getChild ( getKey ( ALTER ) );
    DateFieldExt df = ( DateFieldExt ) applet.getChild ( getKey ( BEGINN_AL ) );
    Panel p2 = ( Panel ) applet.getChild ( getKey ( BLOCK_2 ) );
    // Rahmenfrist ab
    ActiveLabel rf =
      ( ActiveLabel ) applet.getChild ( getKey ( RAHMENFRIST ) );
    // Radiobuttons das JA und das NEIN der Optionsgruppe, brauchen
    // einen Zugriff
    Checkbox ckbJa = ( Checkbox ) applet.getChild ( getKey ( JA ) );
    Checkbox ckbNein = ( Checkbox ) applet.getChild ( getKey ( NEIN ) );
    ActiveLabel maxTage =
      ( ActiveLabel ) applet.getChild ( getKey ( MAXTAGE_RAHMENFRIST ) );
    ActiveLabel erwRF =
      ( ActiveLabel ) applet.getChild ( getKey ( RAHMENFRIST_ERW ) );
    ActiveLabel erwMaxTage =
      ( ActiveLabel ) applet.getChild ( getKey ( MAXTAGE_RAHMENFRIST_ERW ) );
    NumField nfTage = ( NumField ) applet.getChild ( getKey ( NUM_KAL_TAGE ) );
    Panel p3a = ( Panel ) applet.getChild ( getKey ( BLOCK_3a ) );
    Panel p3b = ( Panel ) applet.getChild ( getKey ( BLOCK_3b ) );
    Panel p4 = ( Panel ) applet.getChild ( getKey ( BLOCK_4 ) );
    MultiLineLabel ml = ( MultiLineLabel ) applet.getChild ( getKey ( ERGEBNIS
      ) );

    // Ages outside 17..64 clear the age field and return before anything is passed to the model,
    // leaving labels and panels as they were. For example, 16 or 65 empties the field, while 17
    // and 64 pass.
    if ( ( nfAlter.getIntValue () < 17 ) || ( nfAlter.getIntValue () > 64 ) ) {
      nfAlter.setText ( "" );
      return;
    }

    // Age and registration date go into the model before the period dates are read, so the dates
    // reflect the current inputs.
    model.setLebensalter ( nfAlter.getIntValue () );
    model.setArbeitslosenmeldung ( df.getGregorianDate () );
    // `false` asks for the regular period start; the extended start with `true` is only shown when
    // the Ja option is chosen.
    String von = format ( model.getRahmenfristAnfang ( false ) );
    String bis = format ( model.getRahmenfristEnde () );
    // `von` and `bis` come from `format`, so the sentence shows dates in T.M.JJJJ form.
    rf
    .setText ( "Die Rahmenfrist l\u00e4uft im vorliegenden Fall vom " + von
        + " bis " + bis + " (\u00a7124 SGB III)." );
    // ( double ), hier bekomme ich eine Ganze Zahl mit denen Tagen.
    maxTage.setText ( new Integer ( ( int ) model.getMaxTageRahmenfrist ( false
    ) ).toString () );
    // Block 2 becomes visible once an age in range has been accepted; `reset` hides it initially.
    p2.setVisible ( true );

    // The raw day count is passed first, and `checkMaxRahmenfrist` then may cap both the field and
    // the model value before `getAnspruch` is read.
    model.setBeschaeftigungsZeit ( nfTage.getIntValue () );
    checkMaxRahmenfrist ();
    // An entitlement of zero months shows a prompt asking for complete employment days instead of
    // a result.
    if ( model.getAnspruch () == 0 ) {
      String lbl = ml.getLabel ();
      String cmp =
        " \n \nBitte geben Sie die Kalendertage der Besch\u00e4ftigung vollst\u00e4ndig an                        \n(mindestens 360 Kalendertage) oder nutzen Sie den Kalendertagerechner.                                                     \n";

      // The label is only replaced when its text differs, so repeated calls with the same outcome
      // leave the label untouched.
      if ( ! lbl.equals ( cmp ) ) {
        ml.setLabel ( cmp );
      }

    } else {
      String nMonate = new Integer ( model.getAnspruch () ).toString ();
      ml
      .setLabel ( " \nE r g e b n i s :\n                                                                                                                                                                    \nEs besteht ein grunds\u00e4tzlicher Arbeitslosengeldanspruch f\u00fcr die Dauer von "
          + nMonate + " Monaten." );

    }

    // The Ja/Nein option group picks the visible blocks: Nein shows 3a and hides 3b and 4; Ja
    // computes the extended period and shows 3b and 4; with neither selected, all three stay
    // hidden.
    if ( ckbNein.getState () ) {
      p3b.setVisible ( false );
      p3a.setVisible ( true );
      p4.setVisible ( false );
    } else if ( ckbJa.getState () ) {
      // The extended period start (`getRahmenfristAnfang(true)`) and its maximum days are only
      // computed and shown on this branch.
      p4.setVisible ( true );
      String von2 = format ( model.getRahmenfristAnfang ( true ) );
      String bis2 = format ( model.getRahmenfristEnde () );
      erwRF
      .setText ( "Die erweiterte Rahmenfrist l\u00e4uft im vorliegenden Fall vom "
                 + von2 + " bis " + bis2 + " (\u00a7124 SGB III)." );
      erwMaxTage.setText ( new Integer ( ( int ) model.getMaxTageRahmenfrist (
                                           true ) ).toString () );
      p3a.setVisible ( false );
      p3b.setVisible ( true );
      p4.setVisible ( true );
    } else {
      p3a.setVisible ( false );
      p3b.setVisible ( false );
      p4.setVisible ( false );
    }

    // Needed because panels were shown or hidden above; AWT only re-lays out the container after
    // validation.
    applet.validate ();

  }

  /**
   * Passes side income to the model and shows the resulting offset amounts for ALG and ALH. The
   * new-income box takes priority over the continuing-income box.
   */
  private void calcNebenverdienst () {
    int nvNeu = 0;
    int nvFort = 0;
    // Panel für den Nebenverdienst
    Panel pNv = ( Panel ) applet.getChild ( getKey ( P_NEBENVERDIENST ) );
    // Checkbutton, wenn angeklickt, zeige fortlaufenden Verdienst
    Checkbox ckbFortNv = ( Checkbox ) applet.getChild ( getKey ( CB_FORT_NV ) );
    NumField nfFortNv2 = ( NumField ) applet.getChild ( getKey ( NF_FORT_NV2 )
    );
    // Checkbutton neuer Nebenverdienst
    Checkbox ckbNeuerNv =
      ( Checkbox ) applet.getChild ( getKey ( CB_NEUER_NV ) );
    // neuer NV, aktiv wenn ckbNerNV angeklickt
    NumField nfNeuerNv2 = ( NumField ) applet.getChild ( getKey ( NF_NEUER_NV2
                          ) );
    // Anrechnungsbeträge ALG und ALH
    ActiveLabel anrAlg = ( ActiveLabel ) applet.getChild ( getKey ( ANR_ALG ) );
    ActiveLabel anrAlh = ( ActiveLabel ) applet.getChild ( getKey ( ANR_ALH ) );

    // Nebenverdienst wird auf ganze Beträge ohne Kommastellen abgeschnitten
    nvNeu = AlgCore.trunc ( nfNeuerNv2.getValue () );
    // Continuing income only counts while the new-income box is unchecked; with that box checked
    // it stays 0 whatever its field holds.
    nvFort = 0;
    if ( ! ckbNeuerNv.getState () ) {
      nvFort = AlgCore.trunc ( nfFortNv2.getValue () );
    }

    // Both amounts are set on every call, even when neither checkbox is on, so the model always
    // holds the current truncated values.
    model.setNebenverdientMonatNeu ( nvNeu );
    model.setNebenverdienstMonatVorher ( nvFort );

    // neuer Nebenverdienst
    if ( ckbNeuerNv.getState () ) {
      // New side income uses the plain offset getters.
      anrAlg
      .setText ( formatValue ( model.getAnrechnungsbetragAlg (), true, true,
                               2 ) );
      anrAlh
      .setText ( formatValue ( model.getAnrechnungsbetragAlh (), true, true,
                               2 ) );

    }
    // fortlaufend verdient
    else if ( ckbFortNv.getState () ) {
      // Continuing side income uses the separate `...1422` getters instead. With neither box
      // checked, both labels keep their previous text.
      anrAlg
      .setText ( formatValue ( model.getAnrechnungsbetragAlg1422 (), true,
                               true, 2 ) );
      anrAlh
      .setText ( formatValue ( model.getAnrechnungsbetragAlh1422 (), true,
                               true, 2 ) );

    }

  }

  // Methode wird von actionPerformed und focusGained verwendet
  private void calcKalenderTage ( AWTEvent evt ) {
    // Handles the day calculator, keyed on the event source. Berechnen computes the days between
    // the two date fields, Uebernehmen copies them into the employment-days field, and Addieren
    // adds them to a running sum written there. Any other source, such as a focus event, only
    // refreshes the display label at the end.
    Button btnBerechnen =
      ( Button ) applet.getChild ( getKey ( BERECHNEN ) );
    Button btnUebernehmen =
      ( Button ) applet.getChild ( getKey ( UEBERNEHMEN ) );
    Button btnAddieren =
      ( Button ) applet.getChild ( getKey ( ADDIEREN ) );
    DateFieldExt dfStart =
      ( DateFieldExt ) applet.getChild ( getKey ( DF_START ) );
    DateFieldExt dfEnde = ( DateFieldExt ) applet.getChild ( getKey ( DF_ENDE ) );
    TextComponent tfKalTage =
      ( NumField ) applet.getChild ( getKey ( KAL_TAGE ) );
    ActiveLabel al =
      ( ActiveLabel ) applet.getChild ( getKey ( BESCH_ZEITEN ) );
    Panel p = ( Panel ) applet.getChild ( getKey ( P_DAUER ) );
    CllPanels cp = ( CllPanels ) applet.getChild ( getKey ( TAB_PANEL ) );
    // Hier ist das Ergebnis drin (Textfeld)
    // Besch.zeit
    TextComponent nfBeschZeit =
      ( NumField ) applet.getChild ( getKey ( NUM_KAL_TAGE ) );

    // `equals` on AWT components compares identity, so exactly one branch can match a given
    // button.
    if ( evt.getSource ().equals ( btnBerechnen ) ) {
      // The end date is passed first and the start date second.
      kal.setDates ( dfEnde.getGregorianDate(),
                     dfStart.getGregorianDate () );
      tfKalTage.setText ( String.valueOf ( kal.getDays () ) );
    } else if ( evt.getSource ().equals ( btnUebernehmen ) ) {
      // Copies only the last computed period and overwrites any earlier sum in the employment-days
      // field.
      nfBeschZeit.setText ( String.valueOf ( kal.getDays () ) );
    }
    // Variante, wenn einmal addiert werden muss statt zu übernehmen
    else if ( evt.getSource ().equals ( btnAddieren ) ) {
      // `add` folds the current period into the counter's sum; the day field then shows the
      // current period and the employment field shows the sum.
      kal.add ();
      tfKalTage.setText ( String.valueOf ( kal.getDays () ) );
      nfBeschZeit.setText ( String.valueOf ( kal.getSumOfDays () ) );
    }
    // Beschäftigungszeit anzeigen
    al
    .setText ( new String ( nfBeschZeit.getText () + "  " )
             );
  }

  /**
   * Leaving one of the three money fields recalculates the benefits and the side-income offsets
   * first. The entitlement is recalculated on every focus loss, whatever field lost it.
   */
  public void focusLost ( FocusEvent evt ) {
    NumField nfFortNv2 = ( NumField ) applet.getChild ( getKey ( NF_FORT_NV2
                         ) );
    NumField nfNeuerNv2 = ( NumField ) applet.getChild ( getKey ( NF_NEUER_NV2
                          ) );
    NumField nfBruttoLohn = ( NumField ) applet.getChild ( getKey (
                              BRUTTOLOHN2 ) );

    if ( ( evt.getSource ().equals ( nfFortNv2 ) )
         || ( evt.getSource ().equals ( nfNeuerNv2 ) )
         || ( evt.getSource ().equals ( nfBruttoLohn ) ) ) {
      // `calc` runs before `calcNebenverdienst` so the model already holds the current gross wage
      // when offsets are read.
      this.calc ();
      this.calcNebenverdienst ();
    }
    this.calcAnspruch ();
 }

  /**
   * Entering the day-calculator card clears the counter and its field; entering the duration panel
   * re-applies the cap on employment days. Both recalculations then run for any focus gain.
   */
  public void focusGained ( FocusEvent evt ) {
    // Karte Kalendertage erhält den Fokus: Rechner zurücksetzen
    Panel p1 = ( Panel ) applet.getChild ( getKey ( P_KAL_TAGE ) );
    TextComponent tfKal = ( NumField ) applet.getChild ( getKey ( KAL_TAGE ) );

    if ( evt.getSource ().equals ( p1 ) ) {
      kal.resetDates ();
      tfKal.setText ( "" );
    }

    Panel pDauer = ( Panel ) applet.getChild ( getKey ( P_DAUER ) );
    if ( evt.getSource ().equals ( pDauer ) ) {
      checkMaxRahmenfrist ();
    }

    this.calcAnspruch ();
    // With a focus event as the source, no button branch matches, so this only refreshes the
    // employment-time label.
    this.calcKalenderTage ( evt );
  }

  /**
   * Hinweis-Button zeigt eine Warnung, sonst wird neu berechnet
   */
  public void actionPerformed(ActionEvent evt) {
    // The hint button only shows a modal warning and returns before any recalculation.
    Button btnHinweis = (Button)applet.getChild(getKey(BTNHINWEIS));
    if (evt.getSource().equals(btnHinweis)) {
      new MessageBoxOK().Create("Bitte beachten Sie f\u00fcr den Fall, dass" +
        " im Lohn sogenannte Einmalzahlungen\n(insbesondere 13. Monatsgehalt" +
        ", Weihnachtsgeld, Urlaubsgeld) enthalten\nsind, dass diese bei der " +
        "Arbeitslosenhilfe nicht ber\u00fccksichtigt werden\nd\u00fcrfen! F" +
        "\u00fcr die korrekte Anzeige der Arbeitslosenhilfe m\u00fc\u00dfte " +
        "der von\nIhnen eingetragene Lohnbetrag dann entsprechend reduziert " +
        "werden.", "Warnung").doModal();
      return;
    }
    
    // Benefit calculation runs first so the model holds current income before the entitlement and
    // side-income steps read it; the day calculator runs last.
    calc();
    calcAnspruch();
    calcNebenverdienst();
    calcKalenderTage(evt);
  }

  public void keyTyped(KeyEvent e) {
    // Enter moves focus to the next component instead of being handled as text input.
    if (e.getKeyChar() == '\n')
      ((Component)e.getSource()).transferFocus();;
  }

  /**
   * The order is fixed: the model gets inputs, computes, and only then are results read and
   * displayed (`setResults` also calls `fill`).
   */
  public void calc() {
    setModelAttributes();
    model.berechne();
    setResults();
  }

  /**
   * A change in one of the four selection lists marks both month labels with the selected month
   * plus " *" and recalculates. The entitlement is recalculated for every item event, which covers
   * the Ja/Nein radio buttons, and the side-income checkboxes also refresh the offsets.
   */
  public void itemStateChanged(ItemEvent evt) {
    Choice chKinder = (Choice)applet.getChild(getKey(KINDER));
    Choice chStkl = (Choice)applet.getChild(getKey(STKL));
    Choice chMonat = (Choice)applet.getChild(getKey(C_MONAT));
    Choice chBundesland = (Choice)applet.getChild(getKey(BUNDESLAND));
    Label labelAktualisierenALG = (Label)applet.getChild (getKey (
      AKT_MONAT_ALG));
    Label labelAktualisierenALH = (Label)applet.getChild (getKey (
      AKT_MONAT_ALH));
    if (evt.getSource().equals(chKinder) ||
        evt.getSource().equals(chStkl) ||
        evt.getSource().equals(chMonat) ||
        evt.getSource().equals(chBundesland)) {
      // `String.valueOf` turns a null selection into the text "null" rather than throwing.
      labelAktualisierenALG.setText(String.valueOf(chMonat.getSelectedItem()) +
        " *");
      labelAktualisierenALH.setText(String.valueOf(chMonat.getSelectedItem()) +
        " *");
      this.calc();
    }
    ActiveLabel rahmenfrist =
      ( ActiveLabel ) applet.getChild ( getKey ( RAHMENFRIST ) );
    Checkbox ckbJa = ( Checkbox ) applet.getChild ( getKey ( JA ) );
    Checkbox ckbNein = ( Checkbox ) applet.getChild ( getKey ( NEIN ) );
    ActiveLabel maxTage =
      ( ActiveLabel ) applet.getChild ( getKey ( MAXTAGE_RAHMENFRIST ) );
    Panel p3a = ( Panel ) applet.getChild ( getKey ( BLOCK_3a ) );
    Panel p3b = ( Panel ) applet.getChild ( getKey ( BLOCK_3b ) );
    NumField tfBeschZeit =
      ( NumField ) applet.getChild ( getKey ( NUM_KAL_TAGE ) );
    Panel p4 = ( Panel ) applet.getChild ( getKey ( BLOCK_4 ) );
    Panel p1 = ( Panel ) applet.getChild ( getKey ( P_KAL_TAGE ) );

    // Runs after the optional `calc`, so a changed choice is already reflected in the model when
    // the entitlement is derived.
    this.calcAnspruch ();

    Checkbox ckbFortNv =
      ( Checkbox ) applet.getChild ( getKey ( CB_FORT_NV ) );
    Checkbox ckbNeuerNv =
      ( Checkbox ) applet.getChild ( getKey ( CB_NEUER_NV ) );
    if ( evt.getSource().equals ( ckbFortNv ) ||
         evt.getSource().equals ( ckbNeuerNv ) ) {
      this.calcNebenverdienst ();
    }

  } // end itemStateChanged(ItemEvent evt)

  /**
   * Returns "ja" for KINDER and "III" for STKL, and the shared text "Default" for every other id,
   * including ids with no explicit case.
   */
  public String getDefault ( int id ) {
    String df = "Default";
    switch ( id ) {
      case P_HOEHE : {
        return df;
      }
      // Choice für die Anzahl der Kinder
      case KINDER : {
        return "ja";
      }
      // Choice für die Steuerklasse
      case STKL : {
        return "III";
      }
      // Choice Monate
      case C_MONAT : {
        return df;
      }
      // Choice Bundesland, alt neu
      case BUNDESLAND : {
        return df;
      }
      // Label für den ALG-Monatsbetrag
      case AKT_MONAT_ALG : {
        return df;
      }
      // ALG täglich
      case ALG_TAEGLICH : {
        return df;
      }
      // ALG wöchentlich
      case ALG_WOECHENTLICH : {
        return df;
      }
      // ALG monatlich
      case ALG_MONATLICH : {
        return df;
      }
      // Label für den ALH-Monatsbetrag
      case AKT_MONAT_ALH : {
        return df;
      }
      // ALH täglich
      case ALH_TAEGLICH : {
        return df;
      }
      // ALH wöchentlich
      case ALH_WOECHENTLICH : {
        return df;
      }
      // ALH monatlich
      case ALH_MONATLICH : {
        return df;
      }
      // Eingabecontainer-Panel für die Dauer
      case P_DAUER : {
        return df;
      }
      // Block 1, wird zum Ein- und Ausblenden verwendet
      case BLOCK_1 : {
        return df;
      }
      // Alter
      case ALTER : {
        return df;
      }
      // Beginn der Arbeitslosigkeit (Meldedatum)
      case BEGINN_AL : {
        return df;
      }
      // Block 2 wird in Abhängigkeit vom eingegebenen Alter
      // ein- und ausgeblendet
      case BLOCK_2 : {
        return df;
      }
      // Rahmenfrist
      case RAHMENFRIST : {
        return df;
      }
      // Ja und Nein brauchen einen Zugriff
      case JA : {
        return df;
      }
      case NEIN : {
        return df;
      }
      // Max. Tage innerhalb der Rahmenfrist
      case MAXTAGE_RAHMENFRIST : {
        return df;
      }
      // Block 3a
      case BLOCK_3a : {
        return df;
      }
      // Block 3b
      case BLOCK_3b : {
        return df;
      }
      // Erweiterte Rahmenfrist
      case RAHMENFRIST_ERW : {
        return df;
      }
      // Max. Tage der erweiterten Rahmenfrist
      case MAXTAGE_RAHMENFRIST_ERW : {
        return df;
      }
      // Anzahl an Kalendertage
      case NUM_KAL_TAGE : {
        return df;
      }
      // Block 4
      case BLOCK_4 : {
        return df;
      }
      // Ergebnis
      case ERGEBNIS : {
        return df;
      }
      // Einkommen
      case P_NEBENVERDIENST : {
        return df;
      }
      // Nebenverdienst fortlaufend
      case CB_FORT_NV : {
        return df;
      }
      // Nebenverdienst neu
      case CB_NEUER_NV : {
        return df;
      }
      // Anrechnungsbetrag ALG
      case ANR_ALG : {
        return df;
      }
      // Anrechnungsbetrag ALH
      case ANR_ALH : {
        return df;
      }
      // Eingabecontainer-Panel für Kalendertage
      case P_KAL_TAGE : {
        return df;
      }
      // Datefield Beginn des Arbeitsverhältnisses
      case DF_START : {
        return df;
      }
      // Datefield Ende des Arbeitsverhältnisses
      case DF_ENDE : {
        return df;
      }
      // Kalendertage
      case KAL_TAGE : {
        return df;
      }
      // Button zum Berechnen
      case BERECHNEN : {
        return df;
      }
      // Button zum Übernehmen der errechneten Daten
      case UEBERNEHMEN : {
        return df;
      }
      // Button zum Addieren der Kalendertage
      case ADDIEREN : {
        return df;
      }
      // Bruttolohn neu 2
      case BRUTTOLOHN2 : {
        return df;
      }

      default : {

        return df;
      }

    }

  }

  /**
   * Alle Auswahllisten beginnen beim ersten Eintrag
   */
  public int getDefaultIndex ( int id ) {
    // Every list starts at index 0 whatever id is asked for.
    return 0;
  }

  /**
   * Supplies list contents per id. KINDER gets ja/nein, BUNDESLAND alt/neu, ALTER a single "30",
   * and the tax-class and month lists come from `Steuerklasse` and `Monat`. Any other id gets the
   * one-element list {"0"}.
   */
  public String[] getDefaults ( int id ) {
    String[] nullWert = { "0" };
    String[] jaNein = { "ja", "nein" };
    String[] altNeu = { "alt", "neu" };
    String[] alter = { "30" };
    // Built fresh on each call from the current month; both month labels receive this same array.
    String[] aktMonat = { Monat.getCurrentMonthAsString () + " "
                          + Monat.getCurrentMonthAsString () };

    switch ( id ) {
      case KINDER : {
        return jaNein;
      }
      // Fall für die Steuerklassen
      case STKL : {
        return Steuerklasse.getSteuerklassen ();
      }
      case C_MONAT : {
        return Monat.getMonate ();
      }
      case BUNDESLAND : {
        return altNeu;
      }
      case AKT_MONAT_ALG :
      case AKT_MONAT_ALH : {
        return aktMonat;
      }
      case ALTER : {
        return alter;
      }

      // Unlisted ids fall back to a single "0".
      default :
        return nullWert;
    }

  }

  /**
   * Two entries: this controller's version text, then the model's version vector turned into text
   * by string concatenation and indented by three spaces.
   */
  public Vector getVersionVector() {
    Vector vec = new Vector(2);
    vec.addElement(UIController.getVersionString());
    vec.addElement("   " + model.getVersionVector());
    return vec;
  }

  public static String getVersionString() {
    return _internal_version;
  }

  /**
   * Only four inputs reach the model here: gross wage, children, tax class and region. The
   * selected month is passed later in `setResults`, and age, dates and side income are passed by
   * `calcAnspruch` and `calcNebenverdienst`.
   */
  private void setModelAttributes() {
    Panel pHoehe = ( Panel ) applet.getChild ( getKey ( P_HOEHE ) );
    // Auswahlliste
    Choice chKinder = ( Choice ) applet.getChild ( getKey ( KINDER ) );
    Choice chStkl = ( Choice ) applet.getChild ( getKey ( STKL ) );
    Choice chMonat = ( Choice ) applet.getChild ( getKey ( C_MONAT ) );
    Choice chBundesland = ( Choice ) applet.getChild ( getKey ( BUNDESLAND ) );
    // ALG
    ActiveLabel algTaeglich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_TAEGLICH ) );
    ActiveLabel algWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_WOECHENTLICH ) );
    ActiveLabel algMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_MONATLICH ) );
    // ALH
    ActiveLabel alhTaeglich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_TAEGLICH ) );
    ActiveLabel alhWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_WOECHENTLICH ) );
    ActiveLabel alhMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_MONATLICH ) );
    // Panels
    Panel pDauer = ( Panel ) applet.getChild ( getKey ( P_DAUER ) );

    Panel p1 = ( Panel ) applet.getChild ( getKey ( BLOCK_1 ) );
    // Textfelder
    NumField nfAlter = ( NumField ) applet.getChild ( getKey ( ALTER ) );
    DateFieldExt df = ( DateFieldExt ) applet.getChild ( getKey ( BEGINN_AL ) );
    // Panels
    Panel p2 = ( Panel ) applet.getChild ( getKey ( BLOCK_2 ) );
    // Radiobuttons das JA und das NEIN der Optionsgruppe, brauchen
    // einen Zugriff
    Checkbox ckbJa = ( Checkbox ) applet.getChild ( getKey ( JA ) );
    Checkbox ckbNein = ( Checkbox ) applet.getChild ( getKey ( NEIN ) );
    Panel p3a = ( Panel ) applet.getChild ( getKey ( BLOCK_3a ) );
    Panel p3b = ( Panel ) applet.getChild ( getKey ( BLOCK_3b ) );
    NumField nfBeschZeit =
      ( NumField ) applet.getChild ( getKey ( NUM_KAL_TAGE ) );
    Panel p4 = ( Panel ) applet.getChild ( getKey ( BLOCK_4 ) );
    MultiLineLabel ml = ( MultiLineLabel ) applet.getChild ( getKey ( ERGEBNIS
      ) );
    // Panels
    Panel pNv = ( Panel ) applet.getChild ( getKey ( P_NEBENVERDIENST ) );
    // Checkbox
    Checkbox ckbFortNv = ( Checkbox ) applet.getChild ( getKey ( CB_FORT_NV ) );
    // Checkbox
    Checkbox ckbNeuerNv =
      ( Checkbox ) applet.getChild ( getKey ( CB_NEUER_NV ) );
    ActiveLabel anrAlg = ( ActiveLabel ) applet.getChild ( getKey ( ANR_ALG ) );
    ActiveLabel anrAlh = ( ActiveLabel ) applet.getChild ( getKey ( ANR_ALH ) );
    // Panels
    Panel p1a = ( Panel ) applet.getChild ( getKey ( P_KAL_TAGE ) );
    DateFieldExt dfStart =
      ( DateFieldExt ) applet.getChild ( getKey ( DF_START ) );
    DateFieldExt dfEnde = ( DateFieldExt ) applet.getChild ( getKey ( DF_ENDE ) );
    NumField nfKal = ( NumField ) applet.getChild ( getKey ( KAL_TAGE ) );
    // Button
    Button btnBerechnen =
      ( Button ) applet.getChild ( getKey ( BERECHNEN ) );
    Button btnUebernehmen =
      ( Button ) applet.getChild ( getKey ( UEBERNEHMEN ) );
    Button btnAddieren =
      ( Button ) applet.getChild ( getKey ( ADDIEREN ) );
    NumField nfBruttoLohn = ( NumField ) applet.getChild ( getKey (
                              BRUTTOLOHN2 ) );

    model.setBruttoMonatsLohn ( nfBruttoLohn.getValue () );
    // Children are true only when the selected item is exactly "ja".
    model.setKinder ( chKinder.getSelectedItem ().equals ( "ja" ) );
    // The tax class is the one-based position in the list, e.g. selecting the third entry sends 3,
    // so the order of `Steuerklasse.getSteuerklassen()` matters.
    model.setSteuerklasse ( chStkl.getSelectedIndex () + 1 );
    // True only for the item "neu"; any other selection counts as the old region.
    model.setNeuesBundesland ( chBundesland.getSelectedItem ().equals ( "neu" )
    );
  }

  /**
   * Reads the computed benefits from the model and writes them as currency amounts with two
   * decimals, then revalidates the parent and refreshes the print values. It must follow
   * `model.berechne()`, as `calc` ensures.
   */
  private void setResults() {
    // ALG
    ActiveLabel algTaeglich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_TAEGLICH ) );
    ActiveLabel algWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_WOECHENTLICH ) );
    ActiveLabel algMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_MONATLICH ) );
    // ALH
    Label aktMonatAlh = ( Label ) applet.getChild ( getKey ( AKT_MONAT_ALH ) );
    ActiveLabel alhTaeglich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_TAEGLICH ) );
    ActiveLabel alhWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_WOECHENTLICH ) );
    ActiveLabel alhMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_MONATLICH ) );

    Choice chMonat = ( Choice ) applet.getChild ( getKey ( C_MONAT ) );

    // Textfelder
    ActiveLabel rf =
      ( ActiveLabel ) applet.getChild ( getKey ( RAHMENFRIST ) );
    ActiveLabel maxTage =
      ( ActiveLabel ) applet.getChild ( getKey ( MAXTAGE_RAHMENFRIST ) );
    ActiveLabel erwRF =
      ( ActiveLabel ) applet.getChild ( getKey ( RAHMENFRIST_ERW ) );
    ActiveLabel erwMaxTage =
      ( ActiveLabel ) applet.getChild ( getKey ( MAXTAGE_RAHMENFRIST_ERW ) );

    // All six results go through `formatValue` with the same currency and two-decimal settings.
    algTaeglich.setText ( formatValue ( model.getAlgDay (), true, true, 2 ) );
    algWoechentlich
    .setText ( formatValue ( model.getAlgWeek (), true, true, 2 ) );
    // Der gewählte Monat wird als Zahl 1..12 übergeben
    algMonatlich
    .setText ( formatValue ( model.getAlgMonth ( chMonat.getSelectedIndex ()
                                                 + 1 ), true, true, 2 ) );
    alhTaeglich.setText ( formatValue ( model.getAlhDay (), true, true, 2 ) );
    alhWoechentlich
    .setText ( formatValue ( model.getAlhWeek (), true, true, 2 ) );
    alhMonatlich
    .setText ( formatValue ( model.getAlhMonth ( chMonat.getSelectedIndex ()
                                                 + 1 ), true, true, 2 ) );

    // Revalidates the applet's parent so changed label texts get laid out again.
    applet.getParent().validate();
    // Runs after all result labels are set, so the stored print values match what is displayed.
    fill();
  }

  /**
   * Tax class, month, month labels, age, registration date and block visibility are only set on
   * the first call, so later resets keep the user's entries.
   */
  protected void reset() {
    // Most lookups below are only needed for the one-time branch. Children choice, gross wage and
    // side-income fields are never changed here.
    Panel pHoehe = ( Panel ) applet.getChild ( getKey ( P_HOEHE ) );
    // Auswahlliste
    Choice chKinder = ( Choice ) applet.getChild ( getKey ( KINDER ) );
    // Bruttolohn neu
    NumField nfBruttoLohn = ( NumField ) applet.getChild ( getKey (
                              BRUTTOLOHN2 ) );
    Choice chStkl = ( Choice ) applet.getChild ( getKey ( STKL ) );
    Choice chMonat = ( Choice ) applet.getChild ( getKey ( C_MONAT ) );
    Choice chBundesland = ( Choice ) applet.getChild ( getKey ( BUNDESLAND ) );
    // Label dass, beim Monatwechsel mit * markiert ist
    Label labelAktualisierenALG = ( Label ) applet.getChild ( getKey (
                                    AKT_MONAT_ALG ) );
    // ALG
    ActiveLabel algTaeglich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_TAEGLICH ) );
    ActiveLabel algWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_WOECHENTLICH ) );
    ActiveLabel algMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_MONATLICH ) );
    // Label dass, beim Monatwechsel mit * markiert ist
    Label labelAktualisierenALH = ( Label ) applet.getChild ( getKey (
                                    AKT_MONAT_ALH ) );
    // ALH
    ActiveLabel alhTaeglich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_TAEGLICH ) );
    ActiveLabel alhWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_WOECHENTLICH ) );
    ActiveLabel alhMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_MONATLICH ) );
    // Panels
    Panel pDauer = ( Panel ) applet.getChild ( getKey ( P_DAUER ) );

    Panel p1 = ( Panel ) applet.getChild ( getKey ( BLOCK_1 ) );
    // Textfelder
    NumField nfAlter = ( NumField ) applet.getChild ( getKey ( ALTER ) );
    DateFieldExt df = ( DateFieldExt ) applet.getChild ( getKey ( BEGINN_AL ) );
    // Panels
    Panel p2 = ( Panel ) applet.getChild ( getKey ( BLOCK_2 ) );
    ActiveLabel rf =
      ( ActiveLabel ) applet.getChild ( getKey ( RAHMENFRIST ) );
    // Radiobuttons das JA und das NEIN der Optionsgruppe, brauchen
    // einen Zugriff
    Checkbox ckbJa = ( Checkbox ) applet.getChild ( getKey ( JA ) );
    Checkbox ckbNein = ( Checkbox ) applet.getChild ( getKey ( NEIN ) );
    ActiveLabel maxTage =
      ( ActiveLabel ) applet.getChild ( getKey ( MAXTAGE_RAHMENFRIST ) );
    Panel p3a = ( Panel ) applet.getChild ( getKey ( BLOCK_3a ) );
    Panel p3b = ( Panel ) applet.getChild ( getKey ( BLOCK_3b ) );
    ActiveLabel erwRF =
      ( ActiveLabel ) applet.getChild ( getKey ( RAHMENFRIST_ERW ) );
    ActiveLabel erwMaxTage =
      ( ActiveLabel ) applet.getChild ( getKey ( MAXTAGE_RAHMENFRIST_ERW ) );
    NumField nfBeschZeit =
      ( NumField ) applet.getChild ( getKey ( NUM_KAL_TAGE ) );
    Panel p4 = ( Panel ) applet.getChild ( getKey ( BLOCK_4 ) );
    MultiLineLabel ml = ( MultiLineLabel ) applet.getChild ( getKey ( ERGEBNIS
      ) );
    // Einkommen
    Panel pNv = ( Panel ) applet.getChild ( getKey ( P_NEBENVERDIENST ) );
    // Checkbox
    Checkbox ckbFortNv = ( Checkbox ) applet.getChild ( getKey ( CB_FORT_NV ) );
    NumField nfFortNv2 = ( NumField ) applet.getChild ( getKey ( NF_FORT_NV2 )
    );
    // Checkbox
    Checkbox ckbNeuerNv =
      ( Checkbox ) applet.getChild ( getKey ( CB_NEUER_NV ) );
    // neuer NV, aktiv wenn ckbNerNV angeklickt
    NumField nfNeuerNv2 = ( NumField ) applet.getChild ( getKey ( NF_NEUER_NV2
                          ) );
    // Anrechnungsbetrag
    ActiveLabel anrAlg = ( ActiveLabel ) applet.getChild ( getKey ( ANR_ALG ) );
    ActiveLabel anrAlh = ( ActiveLabel ) applet.getChild ( getKey ( ANR_ALH ) );
    // Panels
    Panel p1a = ( Panel ) applet.getChild ( getKey ( P_KAL_TAGE ) );
    DateFieldExt dfStart =
      ( DateFieldExt ) applet.getChild ( getKey ( DF_START ) );
    DateFieldExt dfEnde = ( DateFieldExt ) applet.getChild ( getKey ( DF_ENDE ) );
    // Textfeld für die Kalendertage
    NumField nfKal = ( NumField ) applet.getChild ( getKey ( KAL_TAGE ) );
    // Button
    Button btnBerechnen =
      ( Button ) applet.getChild ( getKey ( BERECHNEN ) );
    Button btnUebernehmen =
      ( Button ) applet.getChild ( getKey ( UEBERNEHMEN ) );
    Button btnAddieren =
      ( Button ) applet.getChild ( getKey ( ADDIEREN ) );

    // Defaults der Elemente nur bei Erst-Initialisierung setzen, nicht
    // bei jedem Aufruf
    if ( ! isInitialized ) {
    // `select(String)` picks the entry equal to the default "III" from `getDefault`.
    chStkl.select ( this.getDefault ( STKL ) );
    // The month list starts on the current month, and both month labels show it with the " *"
    // marker.
    chMonat.select ( Monat.getCurrentMonthAsString () );
    // Label dass, beim Monatwechsel mit * markiert ist
    labelAktualisierenALG.setText ( Monat.getCurrentMonthAsString ()
                                    + " *" );
    // Label dass, beim Monatwechsel mit * markiert ist
    labelAktualisierenALH.setText ( Monat.getCurrentMonthAsString ()
                                    + " *" );
      // Textfeld wird mit 30 belegt
      nfAlter.setText ( "30" );
      // A fixed registration date is preset together with age 30, so `calcAnspruch` has usable
      // inputs before the user types anything.
      df.setDate(new GregorianCalendar(2000, 0, 1));
      // All dependent blocks start hidden; `calcAnspruch` reveals them as inputs become valid.
      p2.setVisible ( false );
      p3a.setVisible ( false );
      p3b.setVisible ( false );
      p4.setVisible ( false );

      // Set last, so every later `reset` call skips the whole block and keeps the user's choices.
      isInitialized = true;
    }
  }

  /**
   * Copies the current inputs and displayed results into the shared `values` table under their
   * `getKey` names, then hands it to the applet and marks the output printable.
   */
  private void fill() {
    // Bruttolohn neu
    NumField nfBruttoLohn = ( NumField ) applet.getChild ( getKey ( BRUTTOLOHN2
                            ) );
    // The raw text of the wage field is stored as typed, not a reformatted number.
    values.put ( getKey ( BRUTTOLOHN2 ), nfBruttoLohn.getText () );
    // Auswahlliste
    Choice chKinder = ( Choice ) applet.getChild ( getKey ( KINDER ) );
    // Stores the selected entry's text, e.g. "ja" or "nein".
    values.put ( getKey ( KINDER ), chKinder.getItem ( chKinder
               .getSelectedIndex () ) );
    Choice chStkl = ( Choice ) applet.getChild ( getKey ( STKL ) );
    values.put ( getKey ( STKL ), chStkl.getSelectedItem () );
    Choice chMonat = ( Choice ) applet.getChild ( getKey ( C_MONAT ) );
    values.put ( getKey ( C_MONAT ), chMonat.getItem ( chMonat
                 .getSelectedIndex () ) );

    Choice chBundesland = ( Choice ) applet.getChild ( getKey ( BUNDESLAND ) );
    // An "e" is appended to the region item, so "alt" is stored as "alte" and "neu" as "neue".
    values.put ( getKey ( BUNDESLAND ), chBundesland.getSelectedItem ()
                 + "e" );
    // Label dass, beim Monatwechsel mit * markiert ist
    Label labelAktualisierenALG = ( Label ) applet.getChild ( getKey (
                                    AKT_MONAT_ALG ) );
    values.put ( getKey ( AKT_MONAT_ALG ), labelAktualisierenALG.getText () );
    // Label dass, beim Monatwechsel mit * markiert ist
    Label labelAktualisierenALH = ( Label ) applet.getChild ( getKey (
                                    AKT_MONAT_ALH ) );
    values.put ( getKey ( AKT_MONAT_ALH ), labelAktualisierenALH.getText () );
    // ALG
    Label algTaeglich = ( ActiveLabel ) applet.getChild ( getKey (
                          ALG_TAEGLICH ) );
    values.put ( getKey ( ALG_TAEGLICH ), algTaeglich.getText () );
    Label algWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_WOECHENTLICH ) );
    values.put ( getKey ( ALG_WOECHENTLICH ), algWoechentlich.getText () );
    Label algMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALG_MONATLICH ) );
    values.put ( getKey ( ALG_MONATLICH ), algMonatlich.getText () );
    // ALH
    Label alhTaeglich = ( ActiveLabel ) applet.getChild ( getKey (
                          ALH_TAEGLICH ) );
    values.put ( getKey ( ALH_TAEGLICH ), alhTaeglich.getText () );
    Label alhWoechentlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_WOECHENTLICH ) );
    values.put ( getKey ( ALH_WOECHENTLICH ), alhWoechentlich.getText () );
    Label alhMonatlich =
      ( ActiveLabel ) applet.getChild ( getKey ( ALH_MONATLICH ) );
    values.put ( getKey ( ALH_MONATLICH ), alhMonatlich.getText () );

    // The same table instance is passed on each call and keeps keys from earlier calls,
    // overwritten by the new values.
    applet.setValues ( values );
    applet.setPrintable ( true );

  }

  /**
   * Hilfsmethode für Darstellung der Zahl im Textfeld
   */
  private String formatValue(double val, boolean ccy,
                          boolean isEUR, int decimalDigits) {
   // `nfTmp` is shared by all callers, so every setting is re-applied on each call before the
   // value is set and the text read back. The result is whatever text the `NumField` produces for
   // those settings.
   nfTmp.setCurrency(ccy);
   nfTmp.setEUR(isEUR);
   nfTmp.setDecimals(decimalDigits);
   // The value is set after the format options, so `getText` returns it in the chosen currency and
   // decimal format.
   nfTmp.setValue(val);
   return nfTmp.getText();
  }

} // Ende von UIController
