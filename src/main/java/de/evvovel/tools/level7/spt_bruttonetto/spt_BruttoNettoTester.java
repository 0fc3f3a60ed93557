/*
 * Drives the brutto-to-netto core through scripted test cases and reports whether its outputs
 * match the expected values. init loads the semicolon-separated test.txt next to the applet's
 * document base into an AutoTest and registers this applet as its listener, and AutoTest then
 * calls verify for each case. verify resets the shared passed flag, the message and the core. It
 * feeds one input row into the core by fixed column position, runs berechne, and compares fourteen
 * outputs against the expected row. getTestResultMessage returns the text collected by the last
 * verify.
 */
package de.evvovel.tools.level7.spt_bruttonetto;

import de.evvovel.tools.common.NumField;
import de.evvovel.tools.level7.common.AutoTest;
import de.evvovel.tools.level7.common.AutoTestListener;
import de.evvovel.tools.level7.common.LaenderEditor;

import java.applet.Applet;
import java.net.URL;
import java.util.Vector;

public class spt_BruttoNettoTester extends Applet 
  implements AutoTestListener {

  private AutoTest autoTest;
  private spt_BruttoNettoCore core;
  /**
   * Set to true at the start of each verify and cleared by any mismatching checkValue, so it
   * reflects the whole case rather than the last check.
   */
  private boolean passed= false;
  /**
   * Collects one line per mismatch plus a final OK or FALSCH marker, and is rebuilt on every
   * verify.
   */
  private String resultMessage= "";
  /**
   * Reused for every comparison, so the expected text and the computed double pass through the
   * same kind of two-decimal NumField before being compared.
   */
  private NumField expectedField, computedField;


  public void init() 
  {
    expectedField = new NumField();
    computedField = new NumField();
    core = new spt_BruttoNettoCore();
    LaenderEditor editor = new LaenderEditor(getDocumentBase());
    core.setLaenderEditor(editor);

    autoTest = new AutoTest(23,37);
    autoTest.setPanel(this);
    
    // If the test file cannot be read, init returns early and this applet is never added as a
    // listener.
    try
      {
	autoTest.readFile((new URL(getDocumentBase(),"test.txt")).
			  getFile(),";");
      }
    catch (Exception ex)
      {
	ex.printStackTrace();
	return;
      }
    autoTest.addAutoTestListener(this);
  }
  
  /** Fuehrt diverse Abfragen der Benutzeraktion (oder simulierter 
      Benutzeraktion) durch.
      (Schnittstelle zum AutoTest)
      Bei einem Problem liefert verify false zurueck.
      argument: Eine Zeile aus einem Eingabeprotokoll
      erwartetes: Eine Zeile mit erwarteten Ausgabewerten
      */
  public boolean verify(Vector argument, Vector erwartetes)
  {
    passed=true;
    resultMessage="";
    // The core is reset before any setter runs, so each case starts from the core's reset state
    // rather than from the previous case's values.
    core.reset();
    readInputs(argument);
    core.berechne();
    // Results are read only after berechne, so the getters reflect this case; argument is passed
    // along because one expected value depends on an input column.
    checkResults(argument, erwartetes);
    return passed;
  }

  /** Gibt die Testergebnisse zurueck.
      (Schnittstelle zum AutoTest)*/
  public String getTestResultMessage()
  {
    return resultMessage;
  }

  /** Werte aus der Eingabezeile lesen und dem Core zuweisen */
  private void readInputs(Vector argument)
  {
    // Column 0 is skipped and each input advances i by one, covering columns 1 to 22, so an input
    // row must hold at least 23 elements in exactly this order.
    int i=1;
    // A single NumField with two decimals parses every input string; integer settings are cast
    // from its double value.
    NumField input= new NumField();
    input.setDecimals(2); 
    boolean debug=false; // Basisinformationen ausgeben:TRUE

    //Bruttolohn
    input.setText((String)argument.elementAt(i));
    core.setBrutto(input.getValue());
    autoTest.printMessage("Bruttolohn: "+input.getValue(),debug);
    i++;
    // Steuerfreie Bezuege
    input.setText((String)argument.elementAt(i));
    core.setIn_netto_bezuge(input.getValue());
    autoTest.printMessage("Netto_Bezuege: "+input.getValue(),debug);
    i++;
    // Steuerfreie Abzuege
    input.setText((String)argument.elementAt(i));
    core.setIn_netto_abzuge(input.getValue());
    autoTest.printMessage("Netto_Abzuege: "+input.getValue(),debug);
    i++;
    //Jahr
    input.setText((String)argument.elementAt(i));
    core.setJahr((int)input.getValue());
    // Years after 2001 switch the core to euro: 2002 gives true, 2001 gives false.
    if ((int)input.getValue()>2001) 
	  core.setIsEURO(true); else core.setIsEURO(false);
    autoTest.printMessage("Jahr: "+(int)input.getValue(),debug);
    i++;
    //Monat
    input.setText((String)argument.elementAt(i));
    // Test rows give months starting at 1 and the core receives them one lower, so 1 becomes 0.
    core.setMonat((int)input.getValue()-1);
    autoTest.printMessage("Monat: "+((int)input.getValue()-1),debug);
    i++;
    //Abrechnungszeitraum
    input.setText((String)argument.elementAt(i));
    // The billing-period value goes to the core one higher, so 0 becomes 1.
    core.setType((int)input.getValue()+1);
    autoTest.printMessage("Abrechnungszeitraum: "+((int)input.getValue()+1),debug);
    i++;
    //Steuerklasse
    input.setText((String)argument.elementAt(i));
    core.setSteuerklasse((int)input.getValue());
    autoTest.printMessage("Steuerklasse: "+((int)input.getValue()),debug);
    i++;
    //Kirchensteuer
    input.setText((String)argument.elementAt(i));
    // Any value above zero turns church tax on; 0 or a negative value turns it off.
    core.setKiSt(input.getValue()>0.0);
    autoTest.printMessage("Kirchensteuer: "+((input.getValue()>0.0)),debug);
    i++;
    //Kinderfreibetrag
    input.setText((String)argument.elementAt(i));
    core.setKfb(input.getValue());
    autoTest.printMessage("Kinderfreibetraege: "+(input.getValue()),debug);
    i++;
    //Freibetrag
    input.setText((String)argument.elementAt(i));
    core.setFreibetrag(input.getValue());
    autoTest.printMessage("Freibetrag_Monatlich: "+(input.getValue()),debug);
    i++;
    //KV
    input.setText((String)argument.elementAt(i));
    // Like month, Bundesland and Tabellenart, the health-insurance choice is shifted down by one,
    // so 3 becomes 2.
    core.setKver((int)input.getValue()-1);
    autoTest.printMessage("Krankenversicherung: "+((int)input.getValue()-1),debug);
    i++;
    //Beitrag KV
    input.setText((String)argument.elementAt(i));
    core.setBeitrag(input.getValue());
    autoTest.printMessage("Beitragssatz_KV: "+(input.getValue()),debug);
    i++;
    // Bundesland (Val-1)
    input.setText((String)argument.elementAt(i));
    core.setBundesland((int)input.getValue()-1);
    autoTest.printMessage("Bundesland: "+((int)input.getValue()-1),debug);
    i++;
    // Tabellenart (Val-1)
    input.setText((String)argument.elementAt(i));
    core.setTabellenart((int)input.getValue()-1);
    autoTest.printMessage("Tabellenart: "+((int)input.getValue()-1),debug);
    i++;
    // 1.Eingabewert
    input.setText((String)argument.elementAt(i));
    core.set_ein_betrag(input.getValue());
    autoTest.printMessage("Betrag: "+(input.getValue()),debug);
    i++;
    // 2.EINGABE-WERT
    input.setText((String)argument.elementAt(i));
    core.set_ein_jahresbrutto(input.getValue());
    autoTest.printMessage("Jahresbrutto: "+(input.getValue()),debug);
    i++;
    // 3.EINGABEWERT
    input.setText((String)argument.elementAt(i));
    // The three day counts are passed as ints via getIntValue, while the amounts around them stay
    // doubles.
    core.set_ein_kv(input.getIntValue());
    autoTest.printMessage("SV_Tage_KV_PV: "+(input.getValue()),debug);
    i++;
    // 4.EINGABEWERT
    input.setText((String)argument.elementAt(i));
    core.set_ein_rv(input.getIntValue());
    autoTest.printMessage("SV_Tage_RV: "+(input.getValue()),debug);
    i++;
    // 5.EINGABEWERT
    input.setText((String)argument.elementAt(i));
    core.set_ein_alv(input.getIntValue());
    autoTest.printMessage("SV_Tage_AV: "+(input.getValue()),debug);
    i++;
    // 6.EINGABEWERT
    input.setText((String)argument.elementAt(i));
    core.set_ein_entgelt1(input.getValue());
    autoTest.printMessage("SV_Entgeld_KV_PV: "+(input.getValue()),debug);
    i++;
    // 7.EINGABEWERT
    input.setText((String)argument.elementAt(i));
    core.set_ein_entgelt3(input.getValue());
    autoTest.printMessage("SV_Entgeld_RV: "+(input.getValue()),debug);
    i++;
    // 8.EINGABEWERT
    input.setText((String)argument.elementAt(i));
    core.set_ein_entgelt4(input.getValue());
    autoTest.printMessage("SV_Entgeld_AV: "+(input.getValue()),debug);
    i++;


     // Brutto/Netto
    core.setIsBrutto(true);
    
    }
  
  
  /**
   * Expected values are read from column 0 onward in a fixed order that the expected row must
   * follow: Bruttolohn, Lohnsteuer, Soli, Kirchensteuer, KV, PV, RV, ALV, total deductions,
   * Nettoverdienst, Netto_Bezuege, Netto_Abzuege, Kammerbeitrag, Auszahlung. Every check runs,
   * even after a mismatch.
   */
  private void checkResults(Vector argument, Vector erwartetes)
  {
    int i=0; 
    
    //Bruttolohn
    checkValue((String)erwartetes.elementAt(i),
	core.getBruttolohn(),"Bruttolohn");
    i++;
    //Lohnsteuer
    checkValue((String)erwartetes.elementAt(i),
	core.getLohnsteuer(),"Lohnsteuer");
    i++;
    //Solidaritaetszuschlag
    checkValue((String)erwartetes.elementAt(i),
	core.getSoli(),"Solidaritaet");
    i++;
    //Kirchensteuer
    checkValue((String)erwartetes.elementAt(i),
	core.getKirchensteuer(),"Kirchensteuer");
    i++;
    //Krankenversicherung
    checkValue((String)erwartetes.elementAt(i),
	core.getKV(),"Krankenversicherung");
    i++;
    //Pflegeversicherung
    checkValue((String)erwartetes.elementAt(i),
	core.getPV(),"Pflegeversicherung");
    i++;
    //Rentenversicherung
    checkValue((String)erwartetes.elementAt(i),
	core.getRV(),"Rentenversicherung");
    i++;
    //Arbeitslosenversicherung
    checkValue((String)erwartetes.elementAt(i),
	core.getALver(),"Arbeitslosenversicherung");
    i++;
    //Abzuege_LST_SV
    checkValue((String)erwartetes.elementAt(i),
	core.getAbzuge_LSt_SV(),"Abzuege_LST_SV");
    i++;
    //Nettoverdienst
    checkValue((String)erwartetes.elementAt(i),
	core.getNettoverdienst(),"Nettoverdienst");
    // For the Netto_Bezuege check below, the core's Zuschuss is added when the raw
    // health-insurance input (index 11) is 3, the same case in which readInputs passed 2 to
    // setKver; for any other value nothing is added.
    i++;
    //Netto_Bezuege
    checkValue((String)erwartetes.elementAt(i),
	core.getOut_netto_bezuge()+
	(Integer.parseInt((String)argument.elementAt(11)) - 1==2
	 ?core.getZuschuss():0.0),"Netto_Bezuege");
    i++;
    //Netto_Abzuege
    checkValue((String)erwartetes.elementAt(i),
	core.getOut_netto_abzuge(),"Netto_Abzuege");
    i++;
      //Kammerbeitrag
    checkValue((String)erwartetes.elementAt(i),
            core.getKammerbeitrag(),"Kammerbeitrag");
    i++;
    //Auszahlung
    checkValue((String)erwartetes.elementAt(i),
	core.getAuszahlung(),"Auszahlung");
    i++;
    // Only checkValue clears passed, so FALSCH follows the listed mismatch lines, while OK stands
    // alone.
    if (!passed)
      resultMessage+="\n..FALSCH..";
    else
      resultMessage+=" ..OK..";
    }

  private void checkValue(String expected, double computed, String identifier)
  {
    expectedField.setDecimals(2);
    computedField.setDecimals(2);
    expectedField.setText(expected);
    computedField.setValue(computed);
    // Both values have gone through two-decimal NumFields; on a mismatch the case fails and a line
    // "expected != computed name" is appended, without stopping later checks.
    if (computedField.getValue() != expectedField.getValue())
      {
	passed=false;
	resultMessage+="\n"+expectedField.getValue()+" != "+
      computedField.getValue()+" "+identifier;
      }
  }

}
