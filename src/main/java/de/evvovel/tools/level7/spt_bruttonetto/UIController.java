/*
 * Runs a gross-to-net pay calculator applet. It reacts to focus, key, button and choice events,
 * reads every input component by name from the applet, and pushes the values into an
 * spt_BruttoNettoCore. It then runs the calculation and writes the formatted results back into
 * labels and into a value table handed to the applet. calc fixes the order of work: reset the
 * core, fill it, compute, show the results, and store a snapshot. Beside the components, the
 * handlers share a few fields: the currency flags isEuro and inEuro, the direction flag isBrutto,
 * and the remembered values lastBrutto and lastZuschuss. Switching to DM multiplies the gross,
 * allowance and one-off amounts by a fixed factor, and switching to EUR divides them. A one-off
 * payment that is not gering and lies below a minimum of 300.01 DM or 150.01 EUR is raised to that
 * minimum.
 */
package de.evvovel.tools.level7.spt_bruttonetto;

import de.evvovel.tools.common.ActiveLabel;
import de.evvovel.tools.common.ControllerAdapter;
import de.evvovel.tools.common.EvvovelApplet;
import de.evvovel.tools.common.MultiLineLabel;
import de.evvovel.tools.common.NumField;
import de.evvovel.tools.level7.common.EvvovelWarnung;
import de.evvovel.tools.level7.common.LaenderEditor;
import de.evvovel.tools.level7.mathsteuern.MathsteuernFacade;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import netscape.javascript.JSObject;

/**
 * Serves as action, item and key listener and also handles focus events for the gross and
 * contribution fields. Every handler fetches its components anew through
 * applet.getChild(getKey(...)), so each key name must match the name under which the applet
 * registered the component.
 */
public class UIController extends ControllerAdapter implements java.awt.event.ActionListener, java.awt.event.ItemListener, java.awt.event.KeyListener
{
	private static String VERSION = 
		"UIController: $Revision: 1.3 $, $Date: 2002/08/16 10:25:31 $";

	/**
	 * Host applet that supplies every component and receives the stored value table; it is cast to
	 * spt_BruttoNettoUI wherever panels or the currency display are switched.
	 */
	private EvvovelApplet applet;
	/**
	 * Calculation engine, created once in the constructor and reused; each calc resets it before
	 * filling it again.
	 */
	private spt_BruttoNettoCore core;
	/**
	 * Snapshot of the last displayed inputs and results, keyed by getKey names or fixed strings;
	 * storeValues overwrites entries in place and hands this same table to the applet each time.
	 */
	private Hashtable values = new Hashtable();
	/**
	 * Instance used by getDefaults to supply the state list for the BUNDESLAND choice.
	 */
	MathsteuernFacade facade = new MathsteuernFacade(2);

	// Keys
	public static final int P_INPUT = 1;
	/**
	 * Like P_INPUT above, each constant is the int key of one component or label; the numbering
	 * has gaps, and getKey turns each constant into the string name used for component lookup and
	 * value storage.
	 */
	public static final int KV_I = 2;
	public static final int BEITRAG_LABEL = 3;
	public static final int BEITRAG_KV = 4;
	public static final int STEUERKLASSE = 6;
	public static final int KFB = 7;
	public static final int KFB_MONAT = 8;
	public static final int BUNDESLAND = 9;
	public static final int KI_STEUER = 10;
	public static final int JAHR = 11;
	public static final int MONAT = 12;
	public static final int BRUTTO = 13;
	public static final int LST = 15;
	public static final int KIST = 16;
	public static final int SOLI = 17;
	public static final int KV = 18;
	public static final int PV = 19;
	public static final int RV = 20;
	public static final int ALVER = 21;
	public static final int LKIST = 22;
	public static final int P_OUTPUT =25;
	public static final int ABRECHNUNGSZEITRAUM = 26;
	public static final int KAMMERBEITRAG = 27;
	public static final int BRUTTOLOHN = 30;
	public static final int TABELLENART = 31;
	public static final int LBRUTTO = 32;
	public static final int LPV = 33;
	public static final int LKV = 34;
	public static final int TF_TEXT = 50;
	public static final int NF_BETRAG = 51;
	public static final int NF_JAHRESBRUTTO = 52;
	public static final int NF_TAGE_KV = 53;
	public static final int NF_TAGE_PV = 54;
	public static final int NF_TAGE_RV = 55;
	public static final int NF_TAGE_AV = 56;
	public static final int NF_ENTGELT_KV = 57;
	public static final int NF_ENTGELT_PV = 58;
	public static final int NF_ENTGELT_RV = 59;
	public static final int NF_ENTGELT_AV = 60;
	public static final int B_UBERNEHMEN = 61;
	public static final int B_ABBRECHEN = 62;
	public static final int P2 = 63;
	public static final int BEINMAL = 80;
	public static final int NFNETTO_BEZUGE = 82;
	public static final int NFNETTO_ABZUGE = 83;
	public static final int AELABZUGE = 84;
	public static final int AELNETTO_VERDIENST = 85;
	public static final int AELNETTO_BEZUGE = 86;
	public static final int AELNETTO_ABZUGE = 87;
	public static final int AELAUSZAHLUNG = 88;
	public static final int LEINMAL = 89;
	public static final int LNETTO_BEZUGE = 90;
	public static final int LNETTO_ABZUGE = 91;
	public static final int P_EURODM = 92;
	public static final int LBLABZUGE = 93;
	public static final int LBLNETTO_VERDIENST = 94;
	public static final int LBLNETTO_BEZUGE2 = 95;
	public static final int LBLNETTO_ABZUGE2 = 96;
	public static final int LBLAUSZAHLUNG = 97;
	public static final int LSUMME = 98;
	public static final int LFREIBETRAG = 99;
	public static final int CB_EURO = 100;
	public static final int CB_DM = 101;
	
	/**
	 * Currency in which results are formatted and which fillCore passes to the core; it is changed
	 * only through setEUR.
	 */
	private boolean isEuro = false;
	/**
	 * Currency that the gross, allowance and one-off fields currently hold; itemStateChanged
	 * converts those fields only when the requested currency differs, so choosing the same
	 * currency twice never converts twice.
	 */
	private boolean inEuro = true;
	/**
	 * Direction of the calculation, handed to the core in fillCore; changeBruttoNetto and
	 * setBruttoNetto switch the shared label between "Bruttolohn" and "Auszahlung" to match it.
	 */
	public boolean isBrutto = true;
	/**
	 * Contribution value at focus gain or at the last warning; focusLost repeats the
	 * private-insurance warning only when the value has changed since then.
	 */
	private double lastZuschuss;
	/**
	 * Gross value at focus gain or at the last handled change, so an unchanged value skips the cap
	 * check and the update of the one-off panel.
	 */
	private double lastBrutto;
	
	public UIController(EvvovelApplet applet)
	{
		this.applet=applet;
		// No calculation runs here; the core stays empty until a handler calls calc.
		core = new spt_BruttoNettoCore();
	}

	/**
	 * Maps a key constant to its own identifier spelled as a string, e.g. 13 to "BRUTTO"; any int
	 * without a case, such as 5 or 14, yields null.
	 */
	public String getKey(int uiKey)
	{
		String result = null;
		switch(uiKey)
		{
			case P_INPUT:
				result = "P_INPUT";
				break;
			case KV_I:
				result = "KV_I";
				break;
			case BEITRAG_LABEL:
				result = "BEITRAG_LABEL";
				break;
			case BEITRAG_KV:
				result = "BEITRAG_KV";
				break;
			case STEUERKLASSE:
				result = "STEUERKLASSE";
				break;
			case KFB:
				result = "KFB";
				break;
			case KFB_MONAT:
				result = "KFB_MONAT";
				break;
			case BUNDESLAND:
				result = "BUNDESLAND";
				break;
			case KI_STEUER:
				result = "KI_STEUER";
				break;
			case JAHR:
				result = "JAHR";
				break;
			case MONAT:
				result = "MONAT";
				break;
			case BRUTTO:
				result = "BRUTTO";
				break;
			case LST:
				result = "LST";
				break;
			case KIST:
				result = "KIST";
				break;
			case SOLI:
				result = "SOLI";
				break;
			case KV:
				result = "KV";
				break;
			case PV:
				result = "PV";
				break;
			case RV:
				result = "RV";
				break;
			case ALVER:
				result = "ALVER";
				break;
			case LKIST:
				result = "LKIST";
				break;
			case P_OUTPUT:
				result = "P_OUTPUT";
				break;
			case ABRECHNUNGSZEITRAUM:
				result = "ABRECHNUNGSZEITRAUM";
				break;
			case KAMMERBEITRAG:
				result = "KAMMERBEITRAG";
				break;
			case BRUTTOLOHN:
				result = "BRUTTOLOHN";
				break;
			case TABELLENART:
				result = "TABELLENART";
				break;
			case LBRUTTO:
				result = "LBRUTTO";
				break;
			case LPV:
				result = "LPV";
				break;
			case LKV:
				result = "LKV";
				break;
			case TF_TEXT:
				result = "TF_TEXT";
				break;
			case NF_BETRAG:
				result = "NF_BETRAG";
				break;
			case NF_JAHRESBRUTTO:
				result = "NF_JAHRESBRUTTO";
				break;
			case NF_TAGE_KV:
				result = "NF_TAGE_KV";
				break;
			case NF_TAGE_PV:
				result = "NF_TAGE_PV";
				break;
			case NF_TAGE_RV:
				result = "NF_TAGE_RV";
				break;
			case NF_TAGE_AV:
				result = "NF_TAGE_AV";
				break;
			case NF_ENTGELT_KV:
				result = "NF_ENTGELT_KV";
				break;
			case NF_ENTGELT_PV:
				result = "NF_ENTGELT_PV";
				break;
			case NF_ENTGELT_RV:
				result = "NF_ENTGELT_RV";
				break;
			case NF_ENTGELT_AV:
				result = "NF_ENTGELT_AV";
				break;
			case B_UBERNEHMEN:
				result = "B_UBERNEHMEN";
				break;
			case B_ABBRECHEN:
				result = "B_ABBRECHEN";
				break;
			case P2:
				result = "P2";
				break;
			case BEINMAL:
				result = "BEINMAL";
				break;
			case NFNETTO_BEZUGE:
				result = "NFNETTO_BEZUGE";
				break;
			case NFNETTO_ABZUGE:
				result = "NFNETTO_ABZUGE";
				break;
			case AELABZUGE:
				result = "AELABZUGE";
				break;
			case AELNETTO_VERDIENST:
				result = "AELNETTO_VERDIENST";
				break;
			case AELNETTO_BEZUGE:
				result = "AELNETTO_BEZUGE";
				break;
			case AELNETTO_ABZUGE:
				result = "AELNETTO_ABZUGE";
				break;
			case AELAUSZAHLUNG:
				result = "AELAUSZAHLUNG";
				break;
			case LEINMAL:
				result = "LEINMAL";
				break;
			case LNETTO_BEZUGE:
				result = "LNETTO_BEZUGE";
				break;
			case LNETTO_ABZUGE:
				result = "LNETTO_ABZUGE";
				break;
			case P_EURODM:
				result = "P_EURODM";
				break;
			case LBLABZUGE:
				result = "LBLABZUGE";
				break;
			case LBLNETTO_VERDIENST:
				result = "LBLNETTO_VERDIENST";
				break;
			case LBLNETTO_BEZUGE2:
				result = "LBLNETTO_BEZUGE2";
				break;
			case LBLNETTO_ABZUGE2:
				result = "LBLNETTO_ABZUGE2";
				break;
			case LBLAUSZAHLUNG:
				result = "LBLAUSZAHLUNG";
				break;
			case LSUMME:
				result = "LSUMME";
				break;
			case LFREIBETRAG:
				result = "LFREIBETRAG";
				break;
			case CB_EURO:
				result = "CB_EURO";
				break;
			case CB_DM:
				result = "CB_DM";
				break;
		}
		return result;
	}
	
	/**
	 * For the gross field, a changed value is capped and, when a one-off amount exists, the second
	 * panel's prefilled values are recomputed; for the contribution field, the private-insurance
	 * warning is repeated.
	 */
	public void focusLost(FocusEvent e)
	{
		NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
		NumField fldBeitrag = (NumField) applet.getChild(getKey(BEITRAG_KV));
		NumField betrag = (NumField) applet.getChild(getKey(NF_BETRAG));
		Choice choKV = (Choice) applet.getChild(getKey(KV_I));
		
		
		if (e.getSource().equals(fldBrutto))
		{
			// Comparing with the value stored at focus gain avoids redoing the work when the user
			// only tabbed through the field.
			if (fldBrutto.getValue()!=lastBrutto)
			{
				checkMaxBrutto(fldBrutto);
				
				// The prefilled one-off fields are derived from the gross pay, so they are
				// refreshed only when a one-off amount above 0 has been entered.
				if (betrag.getValue()>0)
					updateSecondPanel();
					
				lastBrutto = fldBrutto.getValue();
			}

		}
		else 	if (e.getSource().equals(fldBeitrag))
		{
			// Index 2 is "privat versichert" in the kvarten list, where the field holds a euro
			// subsidy instead of a percentage.
			if (choKV.getSelectedIndex()==2)
				if (lastZuschuss!=fldBeitrag.getValue())
				{
					EvvovelWarnung warnung = new EvvovelWarnung(
						"Der Zuschuss zur privaten Kranken- und Pflegeversicherung ist "+
						"seiner Höhe nach begrenzt.\nWeitere Informationen zum Höchstzuschuss "+
						"finden Sie in der Hilfe.");
					// Remembering the value makes the warning come once per distinct entry rather
					// than on every focus loss.
					lastZuschuss=fldBeitrag.getValue();
				}
		}
	}
	
	/**
	 * Records the starting values so focusLost can tell whether the user changed anything while
	 * the field had focus.
	 */
	public void focusGained(FocusEvent e)
	{
		NumField fldBeitrag = (NumField) applet.getChild(getKey(BEITRAG_KV));
		NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
		Button beinmal = (Button) applet.getChild(getKey(BEINMAL));
	
		if (e.getSource().equals(fldBeitrag))
		{
			lastZuschuss=fldBeitrag.getValue();
		}
		else if (e.getSource().equals(fldBrutto))
		{
			lastBrutto=fldBrutto.getValue();
		} 
	}
	
	/**
	 * reset has an empty body in this class, so a pressed key changes nothing here.
	 */
	public void keyPressed(KeyEvent e)
	{
		reset();
	}
	
	/**
	 * Enter commits an entry: focus moves on, a numeric field is reformatted and, if it is the
	 * gross field, capped, and then everything is recalculated; any other typed character goes to
	 * reset.
	 */
	public void keyTyped(KeyEvent e)
	{
		NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
		NumField betrag = (NumField) applet.getChild(getKey(NF_BETRAG));		

		if (e.getKeyChar()=='\n')
		{
			// weiterspringen zum naechsten Feld
			((Component)e.getSource()).transferFocus();

			// pruefen, ob Grenzbetrag ueberschritten ist und ggf korrigieren
			if (e.getSource() instanceof NumField)
			{
				// the typed text gets its format first: in DM the amount is read with its suffix
				((NumField) e.getSource()).Reformat();
				// checkMaxBrutto acts only when the source is the gross field, so other numeric
				// fields pass unchanged.
				checkMaxBrutto((NumField) e.getSource());
			}

			// Runs for any component that received Enter, numeric or not.
			calc();
		}
		else
			reset();
	}
	
	public void keyReleased(KeyEvent e){}

	/**
	 * Buttons and fields: BEINMAL opens panel 3, UBERNEHMEN validates the one-off amount and
	 * returns to panel 1, ABBRECHEN clears the one-off inputs, Enter in the amount field only
	 * validates, and Enter in the gross field acts like focusLost.
	 */
	public void actionPerformed(ActionEvent ae) 
	{
		Button beinmal = (Button) applet.getChild(getKey(BEINMAL));
		Button ubernehmen = (Button) applet.getChild(getKey(B_UBERNEHMEN));
		Button abbrechen = (Button) applet.getChild(getKey(B_ABBRECHEN));
		
		NumField betrag = (NumField) applet.getChild(getKey(NF_BETRAG));
		NumField jahresbruttolohn = (NumField) applet.getChild(getKey(NF_JAHRESBRUTTO));
		NumField tagekv = (NumField) applet.getChild(getKey(NF_TAGE_KV));
		NumField tagerv = (NumField) applet.getChild(getKey(NF_TAGE_RV));
		NumField tagealv = (NumField) applet.getChild(getKey(NF_TAGE_AV));
		NumField entgeltkv = (NumField) applet.getChild(getKey(NF_ENTGELT_KV));
		NumField entgeltrv = (NumField) applet.getChild(getKey(NF_ENTGELT_RV));
		NumField entgeltav = (NumField) applet.getChild(getKey(NF_ENTGELT_AV));
		
		NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
		Choice fldMonat = (Choice) applet.getChild(getKey(MONAT));
		Choice fldJahr = (Choice) applet.getChild(getKey(JAHR));
		Choice fldBundesland = (Choice) applet.getChild(getKey(BUNDESLAND));

		
		if (ae.getSource().equals(beinmal))
			((spt_BruttoNettoUI)applet).showPanel(3);
		else if (ae.getSource().equals(ubernehmen))
		{
			// The review warning on the one-off label is cleared as soon as the user confirms.
			setEinmalzahlungLabel(false);
			// The year comes from the item text, e.g. "2001" becomes 2001, and is given to the
			// core together with the state index before the checks below.
			int year = new Integer(fldJahr.getSelectedItem()).intValue();
			int state = fldBundesland.getSelectedIndex();
			
			core.setJahr(year);
			core.setBundesland(state);

			// With the jahre list, an index below 2 means "2000" or "2001"; only then, and only
			// while the amounts are held in DM, is the DM minimum 300.01 used, otherwise 150.01
			// EUR.
			if (fldJahr.getSelectedIndex()<2&&!inEuro)
			{
				// A case the core reports as gering skips the minimum check, and the amount is
				// accepted as entered.
				if (isGering())
				{
					// The button text takes the entered amount, so the main panel shows the
					// one-off sum.
					beinmal.setLabel(betrag.getText());
					calc();
					((spt_BruttoNettoUI) applet).showPanel(1);
				}	
				else if (!checkMinimumBezug(300.01,"DM", true))
				{
					// Reached only when the amount was already at least 300.01; a smaller amount
					// is raised to 300.01, checkMinimumBezug returns true, and the user stays on
					// the one-off panel with focus in the amount field.
					beinmal.setLabel(betrag.getText());
					
					calc();
					((spt_BruttoNettoUI) applet).showPanel(1);
				}					
			}
			else
			{
				if (isGering())
				{
					beinmal.setLabel(betrag.getText());
					
					calc();
					((spt_BruttoNettoUI) applet).showPanel(1);
				}	
				else if (!checkMinimumBezug(150.01,"EUR", true))
				{
					// Same flow with the EUR minimum: e.g. 120 is raised to 150.01 and the panel
					// stays, while 500 is accepted and panel 1 is shown.
					beinmal.setLabel(betrag.getText());
					
					calc();
					((spt_BruttoNettoUI) applet).showPanel(1);
				}	
				
			}	
		}
		else if (ae.getSource().equals(abbrechen))
		{
			// Cancel zeroes every one-off input and recalculates without a one-off payment before
			// resetting the button text.
			setEinmalzahlungLabel(false);
			betrag.setValue(0);
			jahresbruttolohn.setValue(0);
			tagekv.setValue(0);
			tagerv.setValue(0);
			tagealv.setValue(0);
			entgeltkv.setValue(0);
			entgeltrv.setValue(0);
			entgeltav.setValue(0);
			// The calculation runs before the panel switch, so panel 1 already shows results
			// without the one-off payment.
			calc();
			
			beinmal.setLabel("ohne Angaben");
			((spt_BruttoNettoUI) applet).showPanel(1);
		}
		else if (ae.getSource().equals(betrag))
		{			
			// Same checks as for confirm, but without a recalculation or panel change; the early
			// returns only end the handler.
			int year = new Integer(fldJahr.getSelectedItem()).intValue();
			int state = fldBundesland.getSelectedIndex();
			
			core.setJahr(year);
			core.setBundesland(state);
			
			if (fldJahr.getSelectedIndex()<2&&!inEuro)
			{
				if (isGering())
					return;
				else 
					if (checkMinimumBezug(300.01,"DM",true))
						return;
			}
			else
			{
				if (isGering())
					return;
				else 
					if (checkMinimumBezug(150.01,"EUR",true))
						return;
			}		
		}
		else if (ae.getSource().equals(fldBrutto))
		{
			// Enter in the gross field repeats the focusLost steps, guarded by the same comparison
			// with lastBrutto.
			if (fldBrutto.getValue()!=lastBrutto)
			{
				checkMaxBrutto(fldBrutto);
		
				if (betrag.getValue()>0)
					updateSecondPanel();
					
				lastBrutto = fldBrutto.getValue();
			}
		}
	}

	/**
	 * The core is reset so no value from the previous run lingers; fillCore copies every input,
	 * berechne computes, and showResults writes the labels and stores the snapshot.
	 */
	public void calc()
	{
		core.reset();
		
		fillCore();

		core.berechne();
		
		showResults();
	}
	
	/**
	 * Every branch falls through to calc at the end, so any checkbox or choice change triggers a
	 * full recalculation.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		// Componenten besorgen
		Checkbox chkEuro = (Checkbox) applet.getChild(getKey(CB_EURO));
		Checkbox chkDm = (Checkbox) applet.getChild(getKey(CB_DM));
		NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
		Choice fldMonat = (Choice) applet.getChild(getKey(MONAT));
		Choice fldAbrechnungszeitraum = (Choice) applet.getChild(getKey(ABRECHNUNGSZEITRAUM));
		Choice fldBundesland = (Choice) applet.getChild(getKey(BUNDESLAND));
		Choice fldJahr = (Choice) applet.getChild(getKey(JAHR));
		Choice fldKVArt = (Choice) applet.getChild(getKey(KV_I));
		Label lblBeitrag = (Label) applet.getChild(getKey(BEITRAG_LABEL));
		NumField fldBeitrag = (NumField) applet.getChild(getKey(BEITRAG_KV));
		Choice fldSteuerklasse = (Choice) applet.getChild(getKey(STEUERKLASSE));
		Choice fldKinderfreibetrag = (Choice) applet.getChild(getKey(KFB));
		NumField fldKFB = (NumField) applet.getChild(getKey(KFB_MONAT));
		Label lblFreibetrag = (Label) applet.getChild(getKey(LFREIBETRAG));
		Button beinmal = (Button) applet.getChild(getKey(BEINMAL));
		NumField betrag = (NumField) applet.getChild(getKey(NF_BETRAG));	
		
		// Conversion factor: switching to DM multiplies by it and switching to EUR divides by it,
		// e.g. 1000 becomes 1955.83 and then 1000 again.
		double conv=1.95583;
	
		if (e.getSource().equals(chkEuro))
		{
			((spt_BruttoNettoUI) applet).setEUR(true);
			
			// The fields are converted only if they still hold DM, as recorded in inEuro.
			if (!inEuro)
			{
				fldBrutto.setValue(fldBrutto.getValue()/conv);
				fldKFB.setValue(fldKFB.getValue()/conv);
				betrag.setValue(betrag.getValue()/conv);				
				inEuro=true;
			}
			// The button text is resynchronised with the converted amount only when an amount
			// exists, so "ohne Angaben" stays otherwise.
			if (betrag.getValue()>0)
				beinmal.setLabel(betrag.getText());			
		}
		else if (e.getSource().equals(chkDm))
		{
			((spt_BruttoNettoUI) applet).setEUR(false);

			if (inEuro)
			{
				fldBrutto.setValue(fldBrutto.getValue()*conv);
				fldKFB.setValue(fldKFB.getValue()*conv);
				betrag.setValue(betrag.getValue()*conv);
				inEuro=false;
				
				// After conversion to DM, an amount below 300.01 that is not gering is raised
				// silently; checkMinimumBezug then updates the label and button and recalculates
				// itself.
				if (!isGering())
					if (betrag.getValue()>0)
						checkMinimumBezug(300.01,"DM", false);
			}
			if (betrag.getValue()>0)
				beinmal.setLabel(betrag.getText());	
		}
		else if (e.getSource().equals(fldJahr))
		{
			// Before 2002 the DM checkbox decides the currency and the EUR/DM panel is shown; from
			// 2002 on, the amounts are forced to EUR and the panel is hidden.
			if (Integer.parseInt(fldJahr.getSelectedItem())<2002)
			{
				if (chkDm.getState())
				{
					((spt_BruttoNettoUI) applet).setEUR(false);
					if (inEuro)
					{
						fldBrutto.setValue(fldBrutto.getValue()*conv);
						fldKFB.setValue(fldKFB.getValue()*conv);
						betrag.setValue(betrag.getValue()*conv);
						inEuro=false;

						if (!isGering())
							if (betrag.getValue()>0)
								checkMinimumBezug(300.01,"DM", false);
					}
				}
				else
				{
					((spt_BruttoNettoUI) applet).setEUR(true);
					if (!inEuro)
					{
						fldBrutto.setValue(fldBrutto.getValue()/conv);
						fldKFB.setValue(fldKFB.getValue()/conv);
						betrag.setValue(betrag.getValue()/conv);
						inEuro=true;
					}
				}	

				showEURDMPanel(true);
			}
			else
			{
				((spt_BruttoNettoUI) applet).setEUR(true);
				if (!inEuro)
				{
					fldBrutto.setValue(fldBrutto.getValue()/conv);
					fldKFB.setValue(fldKFB.getValue()/conv);
					betrag.setValue(betrag.getValue()/conv);
					inEuro=true;
				}
				
				showEURDMPanel(false);
			}
			if (betrag.getValue()>0)
				beinmal.setLabel(betrag.getText());	
		}
		else if (e.getSource().equals(fldKVArt))
		{
			// A type switch zeroes the field because a percentage cannot carry over to a euro
			// amount; indices 0 and 1 share the percentage setup.
			switch (fldKVArt.getSelectedIndex())
			{
				case 0: // pflicht
				case 1: // freiwillig
					lblBeitrag.setText("Beitragssatz KV          ");
					fldBeitrag.setPercent(true);
					fldBeitrag.setCurrency(false);
					fldBeitrag.setValue(0);
					break;
				case 2: // privat
					// ändern der Feldparameter (in Prozent->in Euro)
					lblBeitrag.setText("Zuschuss KV / PV         ");
					fldBeitrag.setPercent(false);
					fldBeitrag.setCurrency(true);
					fldBeitrag.setValue(0);

					// Warnung anzeigen
					EvvovelWarnung warnung = new EvvovelWarnung(
					"Der Zuschuss zur privaten Kranken- und Pflegeversicherung ist "+
					"seiner Höhe nach begrenzt.\nWeitere Informationen zum Höchstzuschuss "+
					"finden Sie in der Hilfe.");
					break;
			}
		}
		else if (e.getSource().equals(fldSteuerklasse))
		{
			// bei den Steuerklassen 5 und 6 setzen wir den Kinderfreibetrag automatisch auf 0
			if (fldSteuerklasse.getSelectedIndex()==4||fldSteuerklasse.getSelectedIndex()==5)
			{
				fldKinderfreibetrag.select(0);
				fldKinderfreibetrag.setEnabled(false);
			}
			else
				fldKinderfreibetrag.setEnabled(true);
		}
		else if(e.getSource().equals(fldMonat))
		{
			// A month change only refreshes the prefilled one-off values, and only when a one-off
			// amount is present.
			NumField betragField = (NumField) applet.getChild(getKey(NF_BETRAG));
			if (betragField.getValue()>0)
				updateSecondPanel();			
		}
		else if (e.getSource().equals(fldAbrechnungszeitraum))
		{
			if (betrag.getValue()>0)
				updateSecondPanel();
			
			// The period index picks the allowance label, 0 monthly, 1 weekly and 2 daily; the
			// same index plus 2 is the type passed to the core.
			int zeitraum = fldAbrechnungszeitraum.getSelectedIndex();	
			
			if (zeitraum==0)
			{
				lblFreibetrag.setText("Monatl. Freibetrag lt. LSt-Karte             ");
			}
			else if(zeitraum==1)
			{
				lblFreibetrag.setText("Wöchentlicher Freibetrag lt. LSt-Karte ");
			}
			else if (zeitraum==2)
			{
				lblFreibetrag.setText("Täglicher Freibetrag lt. LSt-Karte         ");
			}
		}	
		else if (e.getSource().equals(fldBundesland))
		{
			// A state change can change the core's gering answer, so the minimum is re-checked
			// silently and the amount is raised if needed.
			if (!isGering())
			{
				if (fldJahr.getSelectedIndex()<2&&!inEuro)
				{
					if (betrag.getValue()>0)
						checkMinimumBezug(300.01,"DM", false);
				}
				else
				{
					if (betrag.getValue()>0)
						checkMinimumBezug(150.01,"EUR", false);
				}			
			}
		}
		
		// Runs after every item event, including events from components not matched above.
		calc();
	}

	/**
	 * Default text per key: only BEITRAG_KV starts at "0", while every other key, listed or not,
	 * gives an empty string.
	 */
	public String getDefault(int uiKey)
	{
		String result = "";
		switch(uiKey)
		{
			case P_INPUT:
				result = "";
				break;
			case KV_I:
				result = "";
				break;
			case BEITRAG_LABEL:
				result = "";
				break;
			case BEITRAG_KV:
				result = "0";
				break;
			case STEUERKLASSE:
				result = "";
				break;
			case KFB:
				result = "";
				break;
			case KFB_MONAT:
				result = "";
				break;
			case BUNDESLAND:
				result = "";
				break;
			case KI_STEUER:
				result = "";
				break;
			case JAHR:
				result = "";
				break;
			case MONAT:
				result = "";
				break;
			case BRUTTO:
				result = "";
				break;
			case LST:
				result = "";
				break;
			case KIST:
				result = "";
				break;
			case SOLI:
				result = "";
				break;
			case KV:
				result = "";
				break;
			case PV:
				result = "";
				break;
			case RV:
				result = "";
				break;
			case ALVER:
				result = "";
				break;
			case LKIST:
				result = "";
				break;
			case P_OUTPUT:
				result = "";
				break;
			case ABRECHNUNGSZEITRAUM:
				result = "";
				break;
			case KAMMERBEITRAG:
				result = "";
				break;
			case BRUTTOLOHN:
				result = "";
				break;
			case TABELLENART:
				result = "";
				break;
			case LBRUTTO:
				result = "";
				break;
			case LPV:
				result = "";
				break;
			case LKV:
				result = "";
				break;
			case TF_TEXT:
				result = "";
				break;
			case NF_BETRAG:
				result = "";
				break;
			case NF_JAHRESBRUTTO:
				result = "";
				break;
			case NF_TAGE_KV:
				result = "";
				break;
			case NF_TAGE_PV:
				result = "";
				break;
			case NF_TAGE_RV:
				result = "";
				break;
			case NF_TAGE_AV:
				result = "";
				break;
			case NF_ENTGELT_KV:
				result = "";
				break;
			case NF_ENTGELT_PV:
				result = "";
				break;
			case NF_ENTGELT_RV:
				result = "";
				break;
			case NF_ENTGELT_AV:
				result = "";
				break;
			case B_UBERNEHMEN:
				result = "";
				break;
			case B_ABBRECHEN:
				result = "";
				break;
			case P2:
				result = "";
			case BEINMAL:
				result = "";
				break;
			case NFNETTO_BEZUGE:
				result = "";
				break;
			case NFNETTO_ABZUGE:
				result = "";
				break;
			case AELABZUGE:
				result = "";
				break;
			case AELNETTO_VERDIENST:
				result = "";
				break;
			case AELNETTO_BEZUGE:
				result = "";
				break;
			case AELNETTO_ABZUGE:
				result = "";
				break;
			case AELAUSZAHLUNG:
				result = "";
				break;
			case LEINMAL:
				result = "";
				break;
			case LNETTO_BEZUGE:
				result = "";
				break;
			case LNETTO_ABZUGE:
				result = "";
				break;
			case P_EURODM:
				result = "";
				break;
			case LBLABZUGE:
				result = "";
				break;
			case LBLNETTO_VERDIENST:
				result = "";
				break;
			case LBLNETTO_BEZUGE2:
				result = "";
				break;
			case LBLNETTO_ABZUGE2:
				result = "";
				break;
			case LBLAUSZAHLUNG:
				result = "";
				break;
			case LSUMME:
				result = "";
				break;
			case LFREIBETRAG:
				result = "";
				break;
			case CB_EURO:
				result = "";
				break;
			case CB_DM:
				result = "";
				break;
		}
		return result;
	}
	
	/**
	 * Fills the choices: tax class, allowance and month lists come from MathsteuernFacade, years
	 * and insurance types are fixed here, and states come from the facade instance. Text keys and
	 * any unlisted key get a one-element array holding an empty string; the local arrays are built
	 * anew on each call.
	 */
	public String[] getDefaults(int key)
	{
		// Jahre
		String[] jahre = {"2000","2001","2002","2003"};
		
		// Krankenversicherungsarten	
		String[] kvarten = {"pflichtversichert","freiwillig versichert","privat versichert"};
		
		String[] empty = {""};
		
		switch(key)
		{	
			case STEUERKLASSE:
				return MathsteuernFacade.Steuerklasse_getSteuerklassen();
			
			case KFB:
				return MathsteuernFacade.Kinderfreibetrag_getKinderfreibetraege();
			
			case MONAT:
				return MathsteuernFacade.Monat_getMonate();
			
			case P_INPUT:
			case BEITRAG_LABEL:
			case BEITRAG_KV:
			case KFB_MONAT:
			case KI_STEUER:
			case BRUTTO:
			case LST:
			case KIST:
			case SOLI:
			case KV:
			case PV:
			case RV:
			case ALVER:
				return empty;
				
			case KV_I:
				return kvarten;
				
			case JAHR:
				return jahre;
				
			case BUNDESLAND:
				return facade.Bundesland_getBundeslaender();
			
		}
		
		return empty;	
	}
	
	/**
	 * JAHR starts at index 3, which selects "2003", the last entry of the year list; every other
	 * key starts at 0.
	 */
	public int getDefaultIndex(int key)
	{
		switch(key)
		{
			case KV_I:
				return 0;
			case BEITRAG_LABEL:
				return 0;
			case BEITRAG_KV:
				return 0;
			case STEUERKLASSE:
				return 0;
			case KFB:
				return 0;
			case KFB_MONAT:
				return 0;
			case BUNDESLAND:
				return 0;
			case KI_STEUER:
				return 0;
			case JAHR:
				return 3;
			case MONAT:
				return 0;
			case BRUTTO:
				return 0;
			case LST:
				return 0;
			case KIST:
				return 0;
			case SOLI:
				return 0;
			case KV:
				return 0;
			case PV:
				return 0;
			case RV:
				return 0;
			case ALVER:
				return 0;
			case P_INPUT:
				return 0;
		}
		return 0;
	}
	
	/**
	 * Returns two entries: this class's version string, and the core's version vector in its
	 * string form prefixed with three spaces.
	 */
	public Vector getVersionVector() 
	{
		Vector v = new Vector(2);

		v.addElement(getVersionString());

		String subVersions = "   ";
		subVersions = subVersions+core.getVersionVector();

		v.addElement(subVersions);

		return v;
	}

	public static String getVersionString() 
	{
		return VERSION;
	}
	
	/**
	 * Reads every main and one-off input and pushes it into the core; because the method resets
	 * the core itself, it sets a complete parameter set even when called outside calc.
	 */
	private void fillCore() 
	{
		// Komponenten besorgen
		NumField bruttolohn = (NumField) applet.getChild(getKey(BRUTTO));
		Choice jahr = (Choice) applet.getChild(getKey(JAHR));
		Choice monat = (Choice) applet.getChild(getKey(MONAT));
		Choice abrechnungszeitraum = (Choice) applet.getChild(getKey(ABRECHNUNGSZEITRAUM));
		Choice steuerklasse = (Choice) applet.getChild(getKey(STEUERKLASSE));
		Choice kist = (Choice) applet.getChild(getKey(KI_STEUER));
		Choice kinderfreibetrag = (Choice) applet.getChild(getKey(KFB));
		NumField kfb_monat = (NumField) applet.getChild(getKey(KFB_MONAT));
		Choice kv = (Choice) applet.getChild(getKey(KV_I));
		NumField beitrag = (NumField) applet.getChild(getKey(BEITRAG_KV));
		Choice bundesland = (Choice) applet.getChild(getKey(BUNDESLAND));
		Choice tabellenart = (Choice) applet.getChild(getKey(TABELLENART));
		
		NumField nf_betrag = (NumField) applet.getChild(getKey(NF_BETRAG));
		NumField nf_jahresbrutto = (NumField) applet.getChild(getKey(NF_JAHRESBRUTTO));
		NumField nf_kv = (NumField) applet.getChild(getKey(NF_TAGE_KV));
		NumField nf_rv = (NumField) applet.getChild(getKey(NF_TAGE_RV));
		NumField nf_alv = (NumField) applet.getChild(getKey(NF_TAGE_AV));
		NumField nf_entgelt1 = (NumField) applet.getChild(getKey(NF_ENTGELT_KV));
		NumField nf_entgelt3 = (NumField) applet.getChild(getKey(NF_ENTGELT_RV));
		NumField nf_entgelt4 = (NumField) applet.getChild(getKey(NF_ENTGELT_AV));
		
		NumField nfNettoBezuege = (NumField) applet.getChild(getKey(NFNETTO_BEZUGE));
		NumField nfNettoAbzuege = (NumField) applet.getChild(getKey(NFNETTO_ABZUGE));
		
		// core zuruecksetzen
		core.reset();
		
		// Wert holen
		double brutto = bruttolohn.getValue();
		int jahrInt = new Integer(jahr.getSelectedItem()).intValue();
		int monatInt = monat.getSelectedIndex();
		// The period index is shifted to the core's type numbering: index 0 gives 2, index 1 gives
		// 3 and index 2 gives 4.
		int abrZeitraum = abrechnungszeitraum.getSelectedIndex()+2;
		// The tax class is the index plus 1, so index 0 gives class 1.
		int stkl = steuerklasse.getSelectedIndex()+1;
		boolean kist_ja = true;
		// Index 0 of the church tax choice means church tax applies; any other index means it does
		// not.
		if(kist.getSelectedIndex()==0)kist_ja=true;else kist_ja=false;
		// The allowance index is held as a double so that halving it keeps the fraction.
		double kf = kinderfreibetrag.getSelectedIndex();
		double freibetrag = kfb_monat.getValue();
		int kver = kv.getSelectedIndex();
		double kvbeitrag = beitrag.getValue();
		int bl = bundesland.getSelectedIndex();
		int tabelle = tabellenart.getSelectedIndex();
		
		// Zusaetzliche Eingabedaten
		double einBetrag = nf_betrag.getValue();
		double einJahresbrutto = nf_jahresbrutto.getValue();
		// Day counts go to the core as ints through getIntValue, while pay amounts stay doubles.
		int ein_kv = nf_kv.getIntValue();
		int ein_rv = nf_rv.getIntValue();
		int ein_alv = nf_alv.getIntValue();
		double ein_entgelt1 = nf_entgelt1.getValue();
		double ein_entgelt3 = nf_entgelt3.getValue();
		double ein_entgelt4 = nf_entgelt4.getValue();
		
		double einNettoBezuege = nfNettoBezuege.getValue();
		double einNettoAbzuege = nfNettoAbzuege.getValue();

		// Kinderfreibetrag auf Kommastelle umrechnen
		kf = kf/2;
		
		// Parameter in der core-Engine setzen
		core.setBrutto(brutto);
		core.setJahr(jahrInt);
		core.setMonat(monatInt);
		core.setType(abrZeitraum); 
		core.setSteuerklasse(stkl);
		core.setKiSt(kist_ja);
		// The allowance counts in halves: choice index 3 reaches the core as 1.5 and index 0 as 0.
		core.setKfb(kf);
		core.setFreibetrag(freibetrag);
		core.setKver(kver);
		core.setBeitrag(kvbeitrag);
		core.setBundesland(bl);
		core.setTabellenart(tabelle);
		
		core.set_ein_betrag(einBetrag);
		core.set_ein_jahresbrutto(einJahresbrutto);
		core.set_ein_kv(ein_kv);
		core.set_ein_rv(ein_rv);
		core.set_ein_alv(ein_alv);
		core.set_ein_entgelt1(ein_entgelt1);
		core.set_ein_entgelt3(ein_entgelt3);
		core.set_ein_entgelt4(ein_entgelt4);
		
		// Direction and currency come from this controller's fields, not from components, so they
		// must be set before calc runs.
		core.setIsBrutto(isBrutto);
		core.setIn_netto_bezuge(einNettoBezuege);
		core.setIn_netto_abzuge(einNettoAbzuege);
		
		core.setIsEURO(isEuro);
	}

	/**
	 * Formats each core result through one helper field with two decimals and the current currency
	 * and copies the text into its label; it then re-lays out the container and stores the
	 * snapshot.
	 */
	private void showResults()
	{
		// Komponenten besorgen
		ActiveLabel fldBruttolohn = (ActiveLabel) applet.getChild(getKey(BRUTTOLOHN));
		ActiveLabel LSt = (ActiveLabel) applet.getChild(getKey(LST));
		ActiveLabel KistoS = (ActiveLabel) applet.getChild(getKey(SOLI));
		ActiveLabel Kist = (ActiveLabel) applet.getChild(getKey(KIST));
		ActiveLabel LKV = (ActiveLabel) applet.getChild(getKey(KV));
		ActiveLabel LPV = (ActiveLabel) applet.getChild(getKey(PV));
		ActiveLabel LRV = (ActiveLabel) applet.getChild(getKey(RV));
		ActiveLabel LALV = (ActiveLabel) applet.getChild(getKey(ALVER));
		
		ActiveLabel aelAbzuege = (ActiveLabel) applet.getChild(getKey(AELABZUGE));
		ActiveLabel aelNettoVerdienst = (ActiveLabel) applet.getChild(getKey(AELNETTO_VERDIENST));
		ActiveLabel aelNettoBezuege = (ActiveLabel) applet.getChild(getKey(AELNETTO_BEZUGE));
		ActiveLabel aelNettoAbzuege = (ActiveLabel) applet.getChild(getKey(AELNETTO_ABZUGE));
		ActiveLabel aelKammerbeitrag = (ActiveLabel) applet.getChild(getKey(KAMMERBEITRAG));
		ActiveLabel aelAuszahlung = (ActiveLabel) applet.getChild(getKey(AELAUSZAHLUNG));
		
		Choice kvi = (Choice) applet.getChild(getKey(KV_I));
		Label lkist = (Label) applet.getChild(getKey(LKIST));
		
		// The helper is only used to format numbers and is never added to the interface.
		NumField helper = new NumField();
		helper.setDecimals(2);
		helper.setEUR(isEuro);
		
		helper.setValue(core.getBruttolohn());
		fldBruttolohn.setText(helper.getText());
		
		helper.setValue(core.getLohnsteuer());
		LSt.setText(helper.getText());
		
		helper.setValue(core.getSoli());
		KistoS.setText(helper.getText());
		
		helper.setValue(core.getKirchensteuer());
		Kist.setText(helper.getText());
		
		helper.setValue(core.getKV());
		LKV.setText(helper.getText());
		
		helper.setValue(core.getPV());
		LPV.setText(helper.getText());
		
		helper.setValue(core.getRV());
		LRV.setText(helper.getText());
		
		helper.setValue(core.getALver());
		LALV.setText(helper.getText());
		
		helper.setValue(core.getAbzuge_LSt_SV());
		aelAbzuege.setText(helper.getText());
		
		helper.setValue(core.getNettoverdienst());
		aelNettoVerdienst.setText(helper.getText());
		
		// With private insurance (index 2), the subsidy is shown as part of the net additions;
		// other types show the core value alone.
		helper.setValue(core.getOut_netto_bezuge()+((kvi.getSelectedIndex()==2)?core.getZuschuss():0));
		aelNettoBezuege.setText(helper.getText());
		
		helper.setValue(core.getOut_netto_abzuge());
		aelNettoAbzuege.setText(helper.getText());
		
		helper.setValue(core.getKammerbeitrag());
		aelKammerbeitrag.setText(helper.getText());
		
		helper.setValue(core.getAuszahlung());
		aelAuszahlung.setText(helper.getText());
	
		// The church tax label states in words when the core reports that church tax was capped.
		if (core.getKirchensteuernKappung())
			lkist.setText("Kirchensteuer (gekappt)");
		else
			lkist.setText("Kirchensteuer                          ");
		
		// Validating the parent re-lays out the components after the label texts have changed
		// width.
		applet.getParent().validate();
		
		// Runs only after the labels are updated, because storeValues reads their texts.
		storeValues();
	}
	
	protected void reset()
	{
	}
	
	/**
	 * Copies the selected input texts and result label texts into values, adds sums and the
	 * currency formatted by a 12-column currency field, then hands the table to the applet and
	 * marks it printable.
	 */
	private void storeValues()
	{
		NumField nf = new NumField(12);
		nf.setCurrency(true);
		nf.setDecimals(2);
		nf.setEUR(isEuro);
		
		// Eingabe-Componenten besorgen
		NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
		Choice fldJahr = (Choice) applet.getChild(getKey(JAHR));		
		Choice fldMonat = (Choice) applet.getChild(getKey(MONAT));
		Choice fldAbrechnungszeitraum = (Choice) applet.getChild(getKey(ABRECHNUNGSZEITRAUM));
		Choice fldStkl = (Choice) applet.getChild(getKey(STEUERKLASSE));
		
		Label lblKiSteuer = (Label) applet.getChild(getKey(LKIST));
		Choice fldKSteuer = (Choice) applet.getChild(getKey(KI_STEUER));
		
		Choice fldKFB = (Choice) applet.getChild(getKey(KFB));
		NumField fldKFBMonat = (NumField) applet.getChild(getKey(KFB_MONAT));
		
		Choice fldKV = (Choice) applet.getChild(getKey(KV_I));
		Label lblBeitragKV = (Label) applet.getChild(getKey(BEITRAG_LABEL));
		NumField fldBeitragKV = (NumField) applet.getChild(getKey(BEITRAG_KV));
		
		Choice fldBundesland = (Choice) applet.getChild(getKey(BUNDESLAND));
		Choice fldTabellenart = (Choice) applet.getChild(getKey(TABELLENART));
		Label lblFreibetrag = (Label) applet.getChild(getKey(LFREIBETRAG));
		
		int zeitraum = new Integer(fldJahr.getSelectedItem()).intValue();
			
		Label fldBruttolohn0 = (Label) applet.getChild(getKey(LBRUTTO));
		ActiveLabel fldBruttolohn1 = (ActiveLabel) applet.getChild(getKey(BRUTTOLOHN));
		
		// These are looked up as ActiveLabel but held as Label, since only getText is needed.
		Label LSt = (ActiveLabel) applet.getChild(getKey(LST));
		Label Soli = (ActiveLabel) applet.getChild(getKey(SOLI));
		Label Kist = (ActiveLabel) applet.getChild(getKey(KIST));
		Label LKV = (ActiveLabel) applet.getChild(getKey(KV));
		Label LPV = (ActiveLabel) applet.getChild(getKey(PV));
		Label LRV = (ActiveLabel) applet.getChild(getKey(RV));
		Label LALV = (ActiveLabel) applet.getChild(getKey(ALVER));
		
		ActiveLabel aelAbzuege = (ActiveLabel) applet.getChild(getKey(AELABZUGE));
		ActiveLabel aelNettoVerdienst = (ActiveLabel) applet.getChild(getKey(AELNETTO_VERDIENST));
		ActiveLabel aelNettoAbzuege = (ActiveLabel) applet.getChild(getKey(AELNETTO_ABZUGE));
		ActiveLabel aelKammerbeitrag = (ActiveLabel) applet.getChild(getKey(KAMMERBEITRAG));
		ActiveLabel aelAuszahlung = (ActiveLabel) applet.getChild(getKey(AELAUSZAHLUNG));
		
		// Eintraege im Hashtable speichern
		// Eingaben
		values.put(getKey(BRUTTO),fldBrutto.getText()); 
		values.put(getKey(JAHR),fldJahr.getSelectedItem());
		values.put(getKey(MONAT),fldMonat.getSelectedItem());
		values.put(getKey(ABRECHNUNGSZEITRAUM),fldAbrechnungszeitraum.getSelectedItem());
		values.put(getKey(STEUERKLASSE),fldStkl.getSelectedItem());
		values.put(getKey(KI_STEUER),fldKSteuer.getSelectedItem());
		values.put(getKey(KFB),fldKFB.getSelectedItem());
		values.put(getKey(KFB_MONAT),fldKFBMonat.getText());
		values.put(getKey(KV_I),fldKV.getSelectedItem());
		values.put(getKey(BEITRAG_LABEL),lblBeitragKV.getText());
		values.put(getKey(BUNDESLAND),fldBundesland.getSelectedItem());
		values.put(getKey(TABELLENART),fldTabellenart.getSelectedItem());
		values.put(getKey(LFREIBETRAG),lblFreibetrag.getText());
		
		values.put(getKey(LBRUTTO),fldBruttolohn0.getText());
		values.put(getKey(BRUTTOLOHN),fldBruttolohn1.getText());
		
		// Ausgaben
		values.put(getKey(LST),LSt.getText());
		values.put(getKey(SOLI),Soli.getText());
		values.put(getKey(KIST),Kist.getText());
		values.put(getKey(KV),LKV.getText());
		values.put(getKey(PV),LPV.getText());
		values.put(getKey(RV),LRV.getText());
		values.put(getKey(ALVER),LALV.getText());
		values.put(getKey(KAMMERBEITRAG),aelKammerbeitrag.getText());
		// Stored under a literal key because getKey has no constant for this label.
		values.put("LKI_STEUER",lblKiSteuer.getText());
		
		if (isEuro)
			values.put("CURRENCY","EUR");
		else
			values.put("CURRENCY","DM");
				
		// Tax deductions are summed as shown, e.g. 300 + 16.5 + 24 gives 340.5, stored formatted
		// under SUM_STEUER_ABZUGE.
		double summeSteuerAbzuege = core.getLohnsteuer()+core.getSoli()+core.getKirchensteuer();
		double summeSozialAbzuege = core.getKV() + core.getPV() + core.getRV() + core.getALver();
		double summeNetto = core.getKammerbeitrag()+core.getZuschuss()+core.getOut_netto_bezuge()+core.getOut_netto_abzuge();
		double diffNettoVerdienst = core.getBruttolohn()+summeSteuerAbzuege + summeSozialAbzuege;
		
		nf.setValue(summeSteuerAbzuege);
		values.put("SUM_STEUER_ABZUGE",nf.getText());
		
		nf.setValue(summeSozialAbzuege);
		values.put("SUM_SOZIAL_ABZUGE",nf.getText());
		
		nf.setValue(summeNetto);
		values.put("SUM_NETTO_BEZUGE_ABZUGE",nf.getText());
		
		nf.setValue(diffNettoVerdienst);
		values.put("DIFF_NETTO_VERDIENST",nf.getText());
		
		values.put(getKey(AELAUSZAHLUNG),aelAuszahlung.getText());
		
		nf.setValue(core.getOut_netto_bezuge());
		values.put("NETTO_BEZUGE",nf.getText());
		
		nf.setValue(core.getOut_netto_abzuge());
		values.put("NETTO_ABZUGE",nf.getText());
		
		// Index above 1 means private insurance: the subsidy is stored, and the percentage text is
		// "0,00 %" because the field then holds a euro amount; otherwise ZUSCHUSS is zero and the
		// real percentage text is kept.
		if (fldKV.getSelectedIndex()>1)
		{
			nf.setValue(core.getZuschuss());
			values.put("ZUSCHUSS",nf.getText());
			values.put(getKey(BEITRAG_KV),"0,00 %");
		}
		else
		{
			nf.setValue(0);
			values.put("ZUSCHUSS",nf.getText());
			values.put(getKey(BEITRAG_KV),fldBeitragKV.getText());
		}
		
		// The table is passed only after every entry is written, and the printable flag is set at
		// the same time.
		applet.setValues(values);
		applet.setPrintable(true);
	}	
	
	/**
	 * Acts only on the gross field: a value above 833333.25 is replaced by 833333.25, the warning
	 * is built from the field text after capping so it names the limit, and focus goes back to the
	 * field.
	 */
	private void checkMaxBrutto(NumField field)
	{
		NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
			
		if (field.equals(fldBrutto))
		{
			if ( fldBrutto.getValue() >  833333.25 )
			{
				fldBrutto.setValue( 833333.25 );
				EvvovelWarnung warnung =  new EvvovelWarnung("Der Wert darf nicht größer als "+field.getText()+" sein!");
				
				fldBrutto.requestFocus();
			}
		}
	}

	/**
	 * Only changes the formatting and core flag; the field amounts are converted separately in
	 * itemStateChanged, guarded by inEuro.
	 */
	public void setEUR(boolean val)
	{
		isEuro=val;
	}		
	
	/**
	 * Toggles the direction and its label, then recalculates at once.
	 */
	public void changeBruttoNetto()
	{
		Label lbl = (Label) applet.getChild(getKey(LBRUTTO));
		
		if (isBrutto)
		{
			lbl.setText("Auszahlung");
			isBrutto=false;
		}
		else
		{
			lbl.setText("Bruttolohn");
			isBrutto=true;
		}
		calc();
	}
	
	/**
	 * Sets the direction without recalculating, updates the label, then calls the page function
	 * SetLabel through JSObject with the direction text as its argument.
	 */
	public void setBruttoNetto(boolean value)
	{
		// Auszahlung bzw Brutto Labels besorgen
		Label lbl = (Label) applet.getChild(getKey(LBRUTTO));
		
		isBrutto=value;
		
		try
		{
			if (isBrutto)
			{
				lbl.setText("Bruttolohn");
				// Abrechnungstyp per JavaScript in der Seite aktualisieren
				String s = "Brutto auf Netto"; 
				// The argument array has two slots; only the first is filled with the text, and
				// the second stays null.
				Object[] args = { "", null};
				args[0] = s;
				// Any exception from the script bridge is printed and swallowed, while the label
				// change made just before it stays in place.
				JSObject win = JSObject.getWindow(applet);
				win.call("SetLabel", args);
				
			}
			else
			{
				lbl.setText("Auszahlung");
				String s = "Netto auf Brutto"; 
				Object[] args = { "", null};
				args[0] = s;
				JSObject win = JSObject.getWindow(applet);
				win.call("SetLabel", args);
			}
		} 
		catch (Exception e) 
		{e.printStackTrace();};
	}
		
	/**
	 * Liefert einen Grenzbetrag je nach Art, Veranlagung und Jahr.
	 * @param type Art des Betrags (1, 2 oder 3)
	 * @param isJoined waehlt den jeweils ersten der beiden Betraege
	 * @param year Jahr (2000 bis 2003)
	 * @return den gewünschten Wert, sonst 0
	 */
	private double getLimit(int type, boolean isJoined, int year)
	{
		// Returns 0 when the year is outside 2000 to 2003 or the type is not 1, 2 or 3; e.g. type
		// 2, not joined, 2001 gives 117.99, and 2002 and 2003 return the same values.
		double result = 0;
	
		switch(year)
		{
			case 2000:
				if (type==1)
				{
					if (isJoined)
						result = 388.73;
					else
						result = 415.35;
				}
				else if (type==2)
				{
					if (isJoined)
						result = 90.7;
					else
						result = 96.92;
				}
				else if (type==3)
				{
					if (isJoined)
						result = 12.96;
					else
						result = 13.85;
				}
				break;
				
			case 2001:
				if (type==1)
				{
					if (isJoined)
						result = 473.07;
					else
						result = 505.69;				
				}
				else if (type==2)
				{
					if (isJoined)
						result = 110.38;
					else
						result = 117.99;
				}
				else if (type==3)
				{
					if (isJoined)
						result = 15.77;
					else
						result = 16.86;
				}
				break;
			
			case 2002:
				if (type==1)
				{
					if (isJoined)
						result = 239.62;
					else
						result = 256.5;
				}
				else if (type==2)
				{
					if (isJoined)
						result = 55.93;
					else
						result = 59.85;
				}
				else if (type==3)
				{
					if (isJoined)
						result = 7.99;
					else
						result = 8.55;
				}							
				break;	
		
			case 2003:
				if (type==1)
				{
					if (isJoined)
						result = 239.62;
					else
						result = 256.5;
				}
				else if (type==2)
				{
					if (isJoined)
						result = 55.93;
					else
						result = 59.85;
				}
				else if (type==3)
				{
					if (isJoined)
						result = 7.99;
					else
						result = 8.55;
				}							
				break;		
		}

		return result;
	}
	
	/**
	 * Passes the editor straight to the core, which uses it for its state data.
	 */
	public void setLaenderEditor(LaenderEditor editor)
	{
		core.setLaenderEditor(editor);
	}
	
	/**
	 * Prefills the second panel only for the monthly period (index 0), deriving days and pay from
	 * the gross and the month; for other periods only the warning label is refreshed, and only
	 * when an amount is present.
	 */
	public void updateSecondPanel()
	{
		Choice fldAbrechnungszeitraum = (Choice) applet.getChild(getKey(ABRECHNUNGSZEITRAUM));		
		NumField nf_jahresbrutto = (NumField) applet.getChild(getKey(NF_JAHRESBRUTTO));
		NumField nf_kv = (NumField) applet.getChild(getKey(NF_TAGE_KV));
		NumField nf_rv = (NumField) applet.getChild(getKey(NF_TAGE_RV));
		NumField nf_alv = (NumField) applet.getChild(getKey(NF_TAGE_AV));
		NumField nf_entgelt1 = (NumField) applet.getChild(getKey(NF_ENTGELT_KV));
		NumField nf_entgelt3 = (NumField) applet.getChild(getKey(NF_ENTGELT_RV));
		NumField nf_entgelt4 = (NumField) applet.getChild(getKey(NF_ENTGELT_AV));
		
		if (fldAbrechnungszeitraum.getSelectedIndex()==0)
		{
			NumField fldBrutto = (NumField) applet.getChild(getKey(BRUTTO));
			Choice fldMonat = (Choice) applet.getChild(getKey(MONAT));
			
			// Abruf der Abrechnungszeitraum vom Choice
			int art = fldAbrechnungszeitraum.getSelectedIndex();
			
			// Abruf des Monats vom Choice 
			int monat = fldMonat.getSelectedIndex()+1;
			
			// Umwandeln des Abrechnungszeitraums in das core-Format (Index + 2)
			art = art+2;
							
			// Tage: 30 je Monat bis zum gewaehlten Monat
			nf_kv.setValue(monat*30);
			// Days are 30 per month up to and including the selected month, e.g. March (index 2)
			// gives 3 × 30 = 90.
			nf_rv.setValue(monat*30);
			nf_alv.setValue(monat*30);
						
			// Jahresbrutto und Entgelt je nach Zeitraum woechentlich, taeglich oder monatlich
			if (art==2)
			{
				// With index 0, art is 2 here: e.g. gross 2000 and March give an annual gross of
				// 24000 and 6000 in each pay field.
				nf_jahresbrutto.setValue(fldBrutto.getValue()*12);
				nf_entgelt1.setValue(monat*fldBrutto.getValue());
				nf_entgelt3.setValue(monat*fldBrutto.getValue());
				nf_entgelt4.setValue(monat*fldBrutto.getValue());
			}	
			else if (art==3)
			{
				nf_jahresbrutto.setValue((fldBrutto.getValue()/7)*30*12);
				nf_entgelt1.setValue((monat*fldBrutto.getValue()/7)*30);
				nf_entgelt3.setValue((monat*fldBrutto.getValue()/7)*30);
				nf_entgelt4.setValue((monat*fldBrutto.getValue()/7)*30);
			}	
			else if (art==4)
			{
				nf_jahresbrutto.setValue((fldBrutto.getValue()*30)*12);
				nf_entgelt1.setValue((monat*fldBrutto.getValue())*30);
				nf_entgelt3.setValue((monat*fldBrutto.getValue())*30);
				nf_entgelt4.setValue((monat*fldBrutto.getValue())*30);
			}
			
			// The one-off label then asks the user to review the prefilled values.
			setEinmalzahlungLabel(true);
		}
		else
		{
			NumField betrag = (NumField) applet.getChild(getKey(NF_BETRAG));			
			
			if (betrag.getValue()>0)
				setEinmalzahlungLabel(true);
		}
	}
	
	/**
	 * Shows or hides the currency panel and re-lays out the container so the space is used or
	 * freed.
	 */
	public void showEURDMPanel(boolean enable)
	{		
		Panel panel = (Panel) applet.getChild(getKey(P_EURODM));
		panel.setVisible(enable);
		
		applet.getParent().validate();
	}
	
	/**
	 * Returns the core's flag from its last calculation.
	 */
	public boolean getMaerzKlausel()
	{
		return core.getMaerzKlausel();
	}
	
	/**
	 * The neutral text keeps a second line holding a space, so the label has two lines in both
	 * states.
	 */
	private void setEinmalzahlungLabel(boolean warning)
	{
		if (warning)
		{
			MultiLineLabel lbl = (MultiLineLabel) applet.getChild(getKey(LEINMAL));
			lbl.setLabel("Einmalzahlung  (Bitte die Eingaben\nder Einmalzahlung überprüfen!)");
		}
		else
		{	
			MultiLineLabel lbl = (MultiLineLabel) applet.getChild(getKey(LEINMAL));
			lbl.setLabel("Einmalzahlung\n ");
		}
	}
	
	/**
	 * An amount below min is raised to min. With a warning, only the message is built and focus is
	 * set, without a recalculation; silently, the label and button are updated and calc runs.
	 * Returns true only if the amount was raised, and the message shows (int)min, so 300.01
	 * appears as 300.
	 */
	private boolean checkMinimumBezug(double min, String currency, boolean showWarning)
	{
		NumField betrag = (NumField) applet.getChild(getKey(NF_BETRAG));
		
		if (betrag.getValue()<min)
		{
			betrag.setValue(min);
			
			if (showWarning)
			{
				EvvovelWarnung warnung = new EvvovelWarnung("Sonstige Bezüge bis "+(int)min+" "+currency+" sind steuerrechtlich nicht als sonstiger\n"+
				"Bezug zu behandeln, sondern dem laufenden Bruttolohn zuzurechnen.");
			}
			else
			{
				Button beinmal = (Button) applet.getChild(getKey(BEINMAL));
				
				setEinmalzahlungLabel(true);
				
				beinmal.setLabel(betrag.getText());
				calc();
			}
			
			betrag.requestFocus();
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Writes the current year and state into the core before asking, so the answer matches the
	 * current choices; these values stay in the core until the next reset.
	 */
	private boolean isGering()
	{	
		// Componenten besorgen
		Choice fldBundesland = (Choice) applet.getChild(getKey(BUNDESLAND));		
		Choice fldJahr = (Choice) applet.getChild(getKey(JAHR));
		
		int year = new Integer(fldJahr.getSelectedItem()).intValue();
		int state = fldBundesland.getSelectedIndex();
		
		core.setJahr(year);
		core.setBundesland(state);
				
		return core.isGering();
	}
}
