/*
 * Builds the AWT input and result screens of a gross-to-net wage calculation applet, plus a second
 * card for entering a one-time payment; a CardLayout switches between the two cards. A single
 * UIController, created in the constructor, supplies choice items, default indexes and component
 * keys, and receives every focus, key, action and item event. createCenterPanel fixes the build
 * order: the wage panel, then the deduction panel, then the one-time panel, then listeners, then
 * controller.reset. Button state and one label on the hosting web page are changed through
 * JSObject calls. setEUR passes the currency flag to each money field and to the controller.
 */
package de.evvovel.tools.level7.spt_bruttonetto;

import com.ms.security.PermissionID;
import com.ms.security.PolicyEngine;

import de.evvovel.tools.common.ActiveLabel;
import de.evvovel.tools.common.EvvovelApplet;
import de.evvovel.tools.common.MultiLineLabel;
import de.evvovel.tools.common.NumField;
import de.evvovel.tools.level7.common.BorderPanel;
import de.evvovel.tools.level7.common.EvvovelWarnung;
import de.evvovel.tools.level7.common.LaenderEditor;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Vector;

import netscape.javascript.JSObject;

public class spt_BruttoNettoUI extends EvvovelApplet 
{	
	//Panels
	private Panel innerPanel,einmalPanel;
	
	//Labels	
	private  Label lblBrutto,lblNettoBezuege,lblNettoAbzuege,lblJahr,lblMonat,lblAbrechnungszeitraum,
				   lblSteuerklasse,lblKirchensteuer,lblKinderfreibetraege,lblFreibetrag,lblKrankenversicherung,
				   lblBeitragssatzKv,lblBundesland,lblTabellenart,lblBruttoAusgabe,lblBlank1,lblLohnsteuer,lblSoli,
				   lblKirchensteuerAbzug,lblKvAbzug,lblPvAbzug,lblRvAbzug,lblAvAbzug,
				   lblAbzuegeLstSv,lblNettoverdienst,lblNettoBezuegeAusgabe,lblNettoAbzuegeAusgabe,
				   lblKammerbeitrag,lblBlank2,lblAuszahlung;				 
	
	/**
	 * Sits beside the ohne-Angaben button in the wage panel; its text holds an embedded newline so
	 * it takes two lines.
	 */
	private MultiLineLabel mlEinmalzahlung;		   
	
	//NumFields
	private NumField bruttoField,nettoBezuegeField,nettoAbzuegeField,freibetragField,beitragssatzKvField;				 	
	
	//Buttons
	private Button btnOhneAngaben;
	
	//ActiveLabels
	private ActiveLabel bruttoValue,lohnsteuerValue,soliValue,kirchensteuerValue,kvValue,
						pvValue,rvValue,avValue,abzuegeLstSvValue,nettoverdienstValue,
						nettoBezuegeValue,nettoAbzuegeValue,kammerbeitragValue,auszahlungValue;	
	
	//Choices
	private Choice jahrChoice,monatChoice,abrechnungChoice,steuerklasseChoice,kirchensteuerChoice,
				   kinderChoice,krankenChoice,bundeslandChoice,tabellenartChoice;
	
	//Panel 2
	private Label lblEinmalzahlung,lblText,lblBetrag,lblJahresbrutto,lblSvWerte,lblKvPv,lblRv,lblAv,
				  lblSvTage,lblSvEntgeltBisher;
	
	/**
	 * Hint shown under the annual gross field on the one-time payment card.
	 */
	private MultiLineLabel mlHinweis;				  
	/**
	 * Inputs of the one-time payment card; betragField is read by showPanel to decide whether a
	 * one-time payment is present.
	 */
	private NumField jahresbruttoField,betragField,svTageKvPvField,svTageRvField,svTageAvField,svEntgeltKvField,
	                 svEntgeltRvField,svEntgeltAvField;
	
	/**
	 * Free text describing the one-time payment, fifty columns wide and spanning three grid
	 * columns.
	 */
	private java.awt.TextField einmalTextField;				 
	
	//Buttons
	private Button btnUebernehmen,btnLoeschen;
	
	/**
	 * Created in the constructor so that every create method can already call getKey on it and
	 * register it as a listener.
	 */
	private UIController controller;
	
	/**
	 * enableButtons reports "true" to the page only when both firstOk and secondOk are true.
	 */
	private boolean firstOk = false;
	private boolean secondOk = false;

	/**
	 * Returned by getVersionString and added first to this class's entries in getVersionVector.
	 */
	private static String versionString = "spt_BruttoNettoUI -> Version: 1.2 Date: 2002/09/26";
	

	/**
	 * Keys the cards are stored under in cardPanel, used by createCenterPanel and showPanel.
	 */
	private final String panel1Key = "PANEL1";
	private final String panel2Key = "PANEL2";
	/**
	 * Key of the one-time payment card; showPanel(3) brings it to the front.
	 */
	private final String panelOnceKey = "PANELEINMAL";
	
	/**
	 * Built from the document base in createCenterPanel and handed to the controller before
	 * listeners are added.
	 */
	private LaenderEditor laenderEditor;
		
	/**
	 * Built when the field is initialised, so cardPanel exists before createCenterPanel adds the
	 * cards to it.
	 */
	private CardLayout cardLayout = new CardLayout();
	private Panel cardPanel = new Panel(cardLayout);
	
	/**
	 * Groups euroBox and dmBox so that only one of them is checked at a time.
	 */
	private CheckboxGroup currencyGroup;
	private Checkbox euroBox, dmBox;

	public spt_BruttoNettoUI()
	{
		// Must come before init, because the panel builders and addListeners all depend on this
		// controller.
		controller = new UIController(this);
	}

	public void init()
	{			
		super.init();
	}
	
	public void start()
	{
	   // krankenChoice exists only after createWagePanel has run, so start depends on the center
	   // panel already being built.
	   krankenChoice.requestFocus();
	}

	public UIController getController()
	{
		return controller;
	}
	
	
	/**
	 * Builds the EURO/DM radio pair with EURO preselected, and makes the controller their item
	 * listener so that a currency switch reaches it.
	 */
	protected Panel createCurrencyPanel()
	{	
		Panel pnlCurrency = new Panel(new GridBagLayout());

		GridBagConstraints gc;
		
		currencyGroup = new CheckboxGroup();
		euroBox = new Checkbox("EURO", currencyGroup, true);
		dmBox  = new Checkbox("DM", currencyGroup, false);		
		
		gc = new GridBagConstraints();
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		// gridx and gridy stay RELATIVE, so each box is placed to the right of the one before it
		// and both share a single row.
		gc.gridwidth = GridBagConstraints.RELATIVE;
		
		pnlCurrency.add(euroBox,gc);
		pnlCurrency.add(dmBox,gc);

		// neues Labelkonzept
		addComponent(controller.getKey(100),this.euroBox);
		addComponent(controller.getKey(101),this.dmBox);
		// ende neues Labelkonzept
		
		euroBox.addItemListener(controller);
		dmBox.addItemListener(controller);
		
		// neues Labelkonzept
		addComponent(controller.getKey(92),pnlCurrency); // Überschriftslabelt
		// ende neues Labelkonzept

		return pnlCurrency;
	}
	
	/**
	 * Assembles both cards and returns cardPanel. The order matters: createWagePanel must run
	 * before createDeductionPanel, because both reuse innerPanel. createOneTimePanel must run
	 * before showPanel, which reads betragField. addListeners must follow all three, because its
	 * closing setEUR call touches fields from every panel.
	 */
	protected Panel createCenterPanel()
	{
		try
		{
			// A failed permission assertion is printed and ignored, both as Exception and as
			// Error, so the UI is still built.
			PolicyEngine.assertPermission(PermissionID.SYSTEM);
		}
		catch(Exception e) { e.printStackTrace(); }
		catch(Error e) { e.printStackTrace(); }

		Panel mainPanel = new Panel(new GridBagLayout());					
		Panel wagePanel = this.createWagePanel();
		// neues Labelkonzept
		addComponent(controller.getKey(1),wagePanel); // Überschriftslabelt
		// ende neues Labelkonzept
		
		Panel deductionPanel = this.createDeductionPanel();
		// neues Labelkonzept
		addComponent(controller.getKey(25),deductionPanel); // Überschriftslabelt
		// ende neues Labelkonzept
		
		Panel oneTimePanel = this.createOneTimePanel();
		// neues Labelkonzept
		addComponent(controller.getKey(63),oneTimePanel); // Überschriftslabelt
		// ende neues Labelkonzept		
		
		GridBagConstraints gc = new GridBagConstraints();
		
		// Row 0 holds the wage panel with no horizontal weight and the deduction panel with weight
		// 1.0, so extra width goes to the result column; both get vertical weight 1.0.
		gc.gridx = 0;	
		gc.gridy = 0;
		gc.weightx = 0.0;		
		gc.weighty = 1.0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.BOTH;		
		gc.insets = new Insets(10,10,0,10);
		
		mainPanel.add(wagePanel,gc);
				
		gc.gridx = 1;		
		gc.weightx = 1.0;		
		gc.ipadx = 0;
		gc.insets = new Insets(10,0,0,10);
		
		mainPanel.add(deductionPanel,gc);		
				
		// Row 1 holds the rounding disclaimer, spanning both columns under the two panels.
		gc.gridx = 0;
		gc.gridy = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;		
		gc.insets = new Insets(0,10,0,0);
		gc.gridwidth = 2;
		
		mainPanel.add(new Label("Rundungsdifferenzen sind möglich. Alle Angaben ohne Gewähr."),gc);				
		
		// Only the main panel and the one-time panel become cards. showPanel handles panel numbers
		// 1 and 3 and does nothing for any other number.
		cardPanel.add(panel1Key,mainPanel);
		cardPanel.add(panelOnceKey,oneTimePanel);					
						
		laenderEditor = new LaenderEditor(this.getDocumentBase());
				
		// Shows the main card and reports the button state to the page while betragField still
		// holds its initial 0.0, so enableAllButtons(true, true) is sent.
		showPanel(1);
		
		controller.setLaenderEditor(laenderEditor);
		
		// Runs mainPanel's GridBagLayout with this applet as the container, before the listeners
		// are attached.
		mainPanel.getLayout().layoutContainer(this);		
		
		addListeners();                             
		
		// Called last, once every component exists and the choices are filled and wired to the
		// controller.
		controller.reset();      
		
		return cardPanel;
	}

	/**
	 * Switches cards and tells the page which buttons to enable. For page 1 with a one-time
	 * amount, say betragField = 500 and controller.isBrutto false, it calls SwitchLabel and then
	 * EnableAllButtons("true", "false"). With an amount of 0 it calls EnableAllButtons("true",
	 * "true"). Page 3 calls EnableAllButtons("false", "false").
	 */
	public void showPanel(int panelNo)
	{
		if (panelNo == 1)
		{			
			cardLayout.show(cardPanel,panel1Key);
			if (betragField.getValue() > 0.0 )
			{
				if (controller.isBrutto != true)
					switchLabel();
				enableAllButtons(true, false);
			}
			else
			{
				enableAllButtons(true, true);	
			}
			// Whenever the controller reports the March clause case, a EvvovelWarnung with this text
			// is created each time page 1 is shown.
			if (controller.getMaerzKlausel())
			{
				EvvovelWarnung w = new EvvovelWarnung("Das Entgelt und die Einmalzahlung überschreiten zusammen die anteilige Beitragsbemessungsgrenze\n" +
							  					  "des Jahres. Die Beiträge werden deshalb nur vom laufenden Entgelt berechnet (Märzklausel).");
				
			}
		}
		else if (panelNo == 3)
		{
			// The controller fills the second card only while no one-time amount has been entered,
			// so an amount already entered is not overwritten when the card is reopened.
			if (betragField.getValue() == 0.0)
			{
				controller.updateSecondPanel();
			}
			
			cardLayout.show(cardPanel,panelOnceKey);
			enableAllButtons(false, false);
		}
	}
	
	protected Panel createWagePanel()
	{
		// innerPanel is overwritten by createDeductionPanel, so createCenterPanel must build this
		// panel first.
		innerPanel = new Panel(new GridBagLayout());		
		
		lblBrutto = new Label("Bruttolohn");
		// neues Labelkonzept
		addComponent(controller.getKey(32),lblBrutto);
		// ende neues Labelkonzept		
		bruttoField = new NumField(15);	
		// neues Labelkonzept
		addComponent(controller.getKey(13),bruttoField);
		// ende neues Labelkonzept		
		
		this.mlEinmalzahlung = new MultiLineLabel("Einmalzahlung\n ",0,0);	
		// neues Labelkonzept
		addComponent(controller.getKey(89),mlEinmalzahlung);
		// ende neues Labelkonzept		

		
		btnOhneAngaben = new Button("ohne Angaben");		
		// neues Labelkonzept
		addComponent(controller.getKey(80),btnOhneAngaben);
		// ende neues Labelkonzept		
		
		lblNettoBezuege = new Label("Netto-Bezüge");
		// neues Labelkonzept
		addComponent(controller.getKey(90),lblNettoBezuege);
		// ende neues Labelkonzept		
		nettoBezuegeField = new NumField(10);
		// neues Labelkonzept
		addComponent(controller.getKey(82),nettoBezuegeField);
		// ende neues Labelkonzept				
		
		lblNettoAbzuege = new Label("Netto-Abzüge");
		// neues Labelkonzept
		addComponent(controller.getKey(91),lblNettoAbzuege);
		// ende neues Labelkonzept		
		nettoAbzuegeField = new NumField(10);
		// neues Labelkonzept
		addComponent(controller.getKey(83),nettoAbzuegeField);
		// ende neues Labelkonzept				
		lblJahr = new Label("Jahr");
		jahrChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(11),jahrChoice);
		// ende neues Labelkonzept		
		lblMonat = new Label("Monat");
		monatChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(12),monatChoice);
		// ende neues Labelkonzept				
		lblAbrechnungszeitraum = new Label("Abrechnungszeitraum");
		abrechnungChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(26),abrechnungChoice);
		// ende neues Labelkonzept		
		lblSteuerklasse = new Label("Steuerklasse");
		steuerklasseChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(6),steuerklasseChoice);
		// ende neues Labelkonzept		
		lblKirchensteuer = new Label("Kirchensteuer");
		kirchensteuerChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(10),kirchensteuerChoice);
		// ende neues Labelkonzept				
		lblKinderfreibetraege = new Label("Kinderfreibeträge");
		kinderChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(7),kinderChoice);
		// ende neues Labelkonzept				
		lblFreibetrag = new Label("Monatl. Freibetrag lt. LSt-Karte             ");
		// neues Labelkonzept
		addComponent(controller.getKey(99),lblFreibetrag);
		// ende neues Labelkonzept		
		freibetragField = new NumField(10);
		freibetragField.setCurrency(true);
		freibetragField.setDecimals(0);
		// neues Labelkonzept
		addComponent(controller.getKey(8),freibetragField);
		// ende neues Labelkonzept		
		lblKrankenversicherung = new Label("Krankenversicherung");
		krankenChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(2),krankenChoice);
		// ende neues Labelkonzept		
		lblBeitragssatzKv = new Label("Beitragssatz KV");
		// neues Labelkonzept
		addComponent(controller.getKey(3),lblBeitragssatzKv);
		// ende neues Labelkonzept		
		beitragssatzKvField = new NumField(10);
		beitragssatzKvField.setPercent(true);
		beitragssatzKvField.setCurrency(false);
		// neues Labelkonzept
		addComponent(controller.getKey(4),beitragssatzKvField);
		// ende neues Labelkonzept				
		lblBundesland = new Label("Bundesland");
		bundeslandChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(9),bundeslandChoice);
		// ende neues Labelkonzept				
		lblTabellenart = new Label("Tabellenart");
		tabellenartChoice = new Choice();
		// neues Labelkonzept
		addComponent(controller.getKey(31),tabellenartChoice);
		// ende neues Labelkonzept		
		
		GridBagConstraints gc = new GridBagConstraints();		
		
		// Row 0 holds the currency panel across both columns. Labels then fill column 0 from row 1
		// down to row 15, one row each.
		gc.gridheight = 1;
		gc.gridwidth = 2;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridx = 0;
		gc.gridy = 0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;		
		
		innerPanel.add(createCurrencyPanel(),gc);
						
		gc.gridy++;
		gc.gridwidth = 1;

		innerPanel.add(lblBrutto,gc);
		// Row 2 takes the two-line Einmalzahlung label, which pairs with btnOhneAngaben in column
		// 1.
		gc.gridx = 0;
		gc.gridy++;
		
		innerPanel.add(mlEinmalzahlung,gc);
					
		
		gc.gridy++;
		innerPanel.add(lblNettoBezuege,gc);
		gc.gridy++;
		innerPanel.add(lblNettoAbzuege,gc);
		gc.gridy++;
		innerPanel.add(lblJahr,gc);
		gc.gridy++;
		innerPanel.add(lblMonat,gc);
		gc.gridy++;
		innerPanel.add(lblAbrechnungszeitraum,gc);
		gc.gridy++;		
		innerPanel.add(lblSteuerklasse,gc);
		gc.gridy++;
		innerPanel.add(lblKirchensteuer,gc);
		gc.gridy++;
		innerPanel.add(lblKinderfreibetraege,gc);
		gc.gridy++;
		innerPanel.add(lblFreibetrag,gc);
		gc.gridy++;
		innerPanel.add(lblKrankenversicherung,gc);
		gc.gridy++;
		innerPanel.add(lblBeitragssatzKv,gc);
		gc.gridy++;
		innerPanel.add(lblBundesland,gc);
		gc.gridy++;
		innerPanel.add(lblTabellenart,gc);
				
		// The input column starts again at row 1 so that each control lines up with its label,
		// e.g. bruttoField at row 1 beside lblBrutto. The 50-pixel left inset separates it from
		// the labels.
		gc.fill = GridBagConstraints.HORIZONTAL;		
		gc.anchor = GridBagConstraints.NORTHEAST;
		
		gc.gridx = 1;
		gc.gridy = 1;
		gc.gridwidth = 1;
		gc.weightx = 0.0;
		gc.insets = new Insets(0,50,0,0);
		
		// The order below must match the label order above row for row; adding or removing a row
		// on one side only would shift every later pair.
		innerPanel.add(bruttoField,gc);		
		gc.gridy++;
		innerPanel.add(btnOhneAngaben,gc);
		gc.gridy++;
		innerPanel.add(nettoBezuegeField,gc);
		gc.gridy++;
		innerPanel.add(nettoAbzuegeField,gc);		
		gc.gridy++;
		innerPanel.add(jahrChoice,gc);
		gc.gridy++;
		innerPanel.add(monatChoice,gc);
		gc.gridy++;
		innerPanel.add(abrechnungChoice,gc);
		gc.gridy++;
		innerPanel.add(steuerklasseChoice,gc);
		gc.gridy++;
		innerPanel.add(kirchensteuerChoice,gc);
		gc.gridy++;
		innerPanel.add(kinderChoice,gc);
		gc.gridy++;
		innerPanel.add(freibetragField,gc);
		gc.gridy++;
		innerPanel.add(krankenChoice,gc);
		gc.gridy++;
		innerPanel.add(beitragssatzKvField,gc);
		gc.gridy++;
		innerPanel.add(bundeslandChoice,gc);
		gc.gridy++;
		innerPanel.add(tabellenartChoice,gc);
		
		return innerPanel;
	}
	
	/**
	 * Builds the result column as label/value pairs in 16 rows, from the gross wage at row 0 to
	 * the payout at row 15, and wraps it in a BorderPanel. Values are ActiveLabels that start out
	 * blank; the controller is expected to fill them.
	 */
	protected Panel createDeductionPanel()
	{
		innerPanel = new Panel(new GridBagLayout());		
		
		lblBruttoAusgabe = new Label("Bruttolohn");
		// Only this value and the later sum and net values start with a single space; the tax and
		// insurance values start with an empty string.
		bruttoValue = new ActiveLabel(" ",true);
		// neues Labelkonzept
		addComponent(controller.getKey(30),bruttoValue);
		// ende neues Labelkonzept		

		lblBlank1 = new Label(" ");				
		
		lblLohnsteuer = new Label("Lohnsteuer");
		lohnsteuerValue = new ActiveLabel("",true);
		// neues Labelkonzept
		addComponent(controller.getKey(15),lohnsteuerValue);
		// ende neues Labelkonzept		
		lblSoli = new Label("Solidaritätszuschlag");
		soliValue = new ActiveLabel("",true);
		// neues Labelkonzept
		addComponent(controller.getKey(17),soliValue);
		// ende neues Labelkonzept		
		lblKirchensteuerAbzug = new Label("Kirchensteuer                          ");
		// neues Labelkonzept
		addComponent(controller.getKey(22),lblKirchensteuerAbzug);
		// ende neues Labelkonzept		
		kirchensteuerValue = new ActiveLabel("",true);
		// neues Labelkonzept
		addComponent(controller.getKey(16),kirchensteuerValue);
		// ende neues Labelkonzept						
		lblKvAbzug = new Label("Krankenversicherung");
		// neues Labelkonzept
		addComponent(controller.getKey(34),lblKvAbzug);
		// ende neues Labelkonzept		
		kvValue = new ActiveLabel("",true);
		// neues Labelkonzept
		addComponent(controller.getKey(18),kvValue);
		// ende neues Labelkonzept		
		lblPvAbzug = new Label("Pflegeversicherung");
		// neues Labelkonzept
		addComponent(controller.getKey(33),lblPvAbzug);
		// ende neues Labelkonzept		
		pvValue = new ActiveLabel("",true);
		// neues Labelkonzept
		addComponent(controller.getKey(19),pvValue);
		// ende neues Labelkonzept		
		lblRvAbzug = new Label("Rentenversicherung");
		rvValue = new ActiveLabel("",true);
		// neues Labelkonzept
		addComponent(controller.getKey(20),rvValue);
		// ende neues Labelkonzept		
		lblAvAbzug = new Label("Arbeitslosenversicherung");
		avValue = new ActiveLabel("",true);
		// neues Labelkonzept
		addComponent(controller.getKey(21),avValue);
		// ende neues Labelkonzept		
		lblAbzuegeLstSv = new Label("Abzüge LSt/SV");
		// The LSt/SV deductions total and the net earnings, each label and value, start disabled,
		// so those rows appear greyed out until something enables them.
		lblAbzuegeLstSv.setEnabled(false);
		// neues Labelkonzept
		addComponent(controller.getKey(93),lblAbzuegeLstSv);
				
		// ende neues Labelkonzept				
		abzuegeLstSvValue = new ActiveLabel(" ",true);
		abzuegeLstSvValue.setEnabled(false);
		// neues Labelkonzept
		addComponent(controller.getKey(84),abzuegeLstSvValue);
		// ende neues Labelkonzept		
		lblNettoverdienst = new Label("Nettoverdienst");
		lblNettoverdienst.setEnabled(false);
		// neues Labelkonzept
		addComponent(controller.getKey(94),lblNettoverdienst);
		// ende neues Labelkonzept		
		nettoverdienstValue = new ActiveLabel(" ",true);
		nettoverdienstValue.setEnabled(false);		
		// neues Labelkonzept
		addComponent(controller.getKey(85),nettoverdienstValue);
		// ende neues Labelkonzept		
		lblNettoBezuegeAusgabe = new Label("Netto-Bezüge");
		// neues Labelkonzept
		addComponent(controller.getKey(95),lblNettoBezuegeAusgabe);
		// ende neues Labelkonzept		
		nettoBezuegeValue = new ActiveLabel(" ",true);
		// neues Labelkonzept
		addComponent(controller.getKey(86),nettoBezuegeValue);
		// ende neues Labelkonzept		
		lblNettoAbzuegeAusgabe = new Label("Netto-Abzüge");
		// neues Labelkonzept
		addComponent(controller.getKey(96),lblNettoAbzuegeAusgabe);
		// ende neues Labelkonzept		
		nettoAbzuegeValue = new ActiveLabel(" ",true);
		// neues Labelkonzept
		addComponent(controller.getKey(87),nettoAbzuegeValue);
		// ende neues Labelkonzept		
		lblKammerbeitrag = new Label("Kammerbeitrag");
		kammerbeitragValue = new ActiveLabel(" ",true);
		// neues Labelkonzept
		addComponent(controller.getKey(27),kammerbeitragValue);
		// ende neues Labelkonzept				
		lblBlank2 = new Label(" ");				
		// Local blank used as the row-14 spacer in the value column, matching lblBlank2 in the
		// label column.
		Label lblBlank3 = new Label(" ");							
		
		lblAuszahlung = new Label("Auszahlung");
		// neues Labelkonzept
		addComponent(controller.getKey(97),lblAuszahlung);
		// ende neues Labelkonzept		
		auszahlungValue = new ActiveLabel(" ",true);
		// neues Labelkonzept
		addComponent(controller.getKey(88),auszahlungValue);
		// ende neues Labelkonzept		
		
		GridBagConstraints gc = new GridBagConstraints();		
		
		gc.gridheight = 1;
		gc.gridx = 0;
		gc.gridy = 0;		
		
		// Column 0 keeps weightx 0; column 1 gets 1.0 further down, so the values take the spare
		// width and align right through NORTHEAST.
		gc.weighty = 1.0;				
		gc.anchor = GridBagConstraints.NORTHWEST;		
		
		innerPanel.add(lblBruttoAusgabe,gc);
		gc.gridy++;
		innerPanel.add(lblBlank1,gc);
		
		gc.gridy++;
		innerPanel.add(lblLohnsteuer,gc);
		gc.gridy++;
		innerPanel.add(lblSoli,gc);
		gc.gridy++;
		innerPanel.add(lblKirchensteuerAbzug,gc);
		gc.gridy++;
		innerPanel.add(lblKvAbzug,gc);
		gc.gridy++;
		innerPanel.add(lblPvAbzug,gc);
		gc.gridy++;
		innerPanel.add(lblRvAbzug,gc);
		gc.gridy++;
		innerPanel.add(lblAvAbzug,gc);
		gc.gridy++;
		innerPanel.add(lblAbzuegeLstSv,gc);
		gc.gridy++;
		innerPanel.add(lblNettoverdienst,gc);
		gc.gridy++;
		innerPanel.add(lblNettoBezuegeAusgabe,gc);
		gc.gridy++;
		innerPanel.add(lblNettoAbzuegeAusgabe,gc);
		gc.gridy++;
		innerPanel.add(lblKammerbeitrag,gc);
		gc.gridy++;
		innerPanel.add(lblBlank2,gc);		
		gc.gridy++;
		innerPanel.add(lblAuszahlung,gc);		
		
		gc.gridx = 1;		
		gc.gridy = 0;
		gc.weightx = 1.0;		
		gc.anchor = GridBagConstraints.NORTHEAST;	
		
		innerPanel.add(bruttoValue,gc);		
		gc.gridy++;
		// Unnamed spacer for row 1, the counterpart of lblBlank1.
		innerPanel.add(new Label(" "),gc);
		gc.gridy++;		
		innerPanel.add(lohnsteuerValue,gc);						
		gc.gridy++;
		
		innerPanel.add(soliValue,gc);		
		gc.gridy++;
		innerPanel.add(kirchensteuerValue,gc);		
		gc.gridy++;
		innerPanel.add(kvValue,gc);		
		gc.gridy++;
		innerPanel.add(pvValue,gc);		
		gc.gridy++;
		innerPanel.add(rvValue,gc);		
		gc.gridy++;
		innerPanel.add(avValue,gc);		
		gc.gridy++;
						
		innerPanel.add(abzuegeLstSvValue,gc);		
		gc.gridy++;	
		
		innerPanel.add(nettoverdienstValue,gc);		
		gc.gridy++;	
		
		innerPanel.add(nettoBezuegeValue,gc);		
		gc.gridy++;	
		innerPanel.add(nettoAbzuegeValue,gc);
		gc.gridy++;	
		
		innerPanel.add(kammerbeitragValue,gc);		
		gc.gridy++;	
		innerPanel.add(lblBlank3,gc);		
		gc.gridy++;	
		
		
		innerPanel.add(auszahlungValue,gc);		
		gc.gridy++;
		
		// gc still carries gridx 1 and row 16 from the value column, but innerPanel is the only
		// child of the new GridBagLayout, so only fill, weights and the 10-pixel left inset have
		// an effect.
		BorderPanel borderPanel = new BorderPanel(new GridBagLayout());
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.insets = new Insets(0,10,0,0);
		borderPanel.setBorderType(1);
		borderPanel.add(innerPanel,gc);
		
		return borderPanel;
	}

	/**
	 * Builds the one-time payment card as a four-column grid, wrapped in an outer panel with
	 * 50-pixel insets on every side. Rows: heading, text, amount, annual gross, hint, insurance
	 * heading, KV/PV RV AV column headers, SV days, SV wages so far, buttons.
	 */
	protected Panel createOneTimePanel()
	{
		Panel p = new Panel(new GridBagLayout());
		
		einmalPanel = new Panel(new GridBagLayout());	
		

		lblEinmalzahlung = new Label("Einmalzahlung");
		lblEinmalzahlung.setFont(new Font("SansSerif",Font.BOLD,11));
		lblText = new Label("Text");
		einmalTextField = new TextField(50);		
		// neues Labelkonzept
		addComponent(controller.getKey(50),einmalTextField);
		// ende neues Labelkonzept		
		lblBetrag = new Label("Betrag");		
		betragField = new NumField(12);
		// Starts at 0.0, which showPanel treats as "no one-time payment" until a value is entered.
		betragField.setValue(0.0);
		// neues Labelkonzept
		addComponent(controller.getKey(51),betragField);
		// ende neues Labelkonzept		
		
		lblJahresbrutto = new Label("Steuerpfl. Jahresbrutto");
		jahresbruttoField = new NumField(12);
		// neues Labelkonzept
		addComponent(controller.getKey(52),jahresbruttoField);
		// ende neues Labelkonzept		
		mlHinweis = new MultiLineLabel("Bitte geben Sie hier das hochgerechnete Jahresbrutto ein.\n" +
									   "(jedoch ohne die oben eingegebene Sonderzahlung und\n" +
									   "zukükftige Lohnerhöhungen)",0,0);				
		
		lblSvWerte = new Label("Sozialversicherungswerte");
		lblKvPv = new Label("KV/PV");
		lblRv = new Label("RV");
		lblAv = new Label("AV");
		lblSvTage = new Label("SV-Tage");
		svTageKvPvField = new NumField(12);
		// The SV day fields are whole numbers, with no currency and no decimals; setEUR leaves
		// them out.
		svTageKvPvField.setCurrency(false);
		svTageKvPvField.setDecimals(0);
		// neues Labelkonzept
		addComponent(controller.getKey(53),svTageKvPvField);
		// ende neues Labelkonzept		
		svTageRvField = new NumField(12);
		svTageRvField.setCurrency(false);
		svTageRvField.setDecimals(0);
		// neues Labelkonzept
		addComponent(controller.getKey(55),svTageRvField);
		// ende neues Labelkonzept		
		svTageAvField = new NumField(12);
		svTageAvField.setCurrency(false);
		svTageAvField.setDecimals(0);
		// neues Labelkonzept
		addComponent(controller.getKey(56),svTageAvField);
		// ende neues Labelkonzept		
		lblSvEntgeltBisher = new Label("SV-Entgelt bisher");
		svEntgeltKvField = new NumField(12);
		// The SV wage fields only set zero decimals and keep NumField's currency default; setEUR
		// does reach them.
		svEntgeltKvField.setDecimals(0);
		// neues Labelkonzept
		addComponent(controller.getKey(57),svEntgeltKvField);
		// ende neues Labelkonzept		
		svEntgeltRvField = new NumField(12);
		svEntgeltRvField.setDecimals(0);
		// neues Labelkonzept
		addComponent(controller.getKey(59),svEntgeltRvField);
		// ende neues Labelkonzept		
		svEntgeltAvField = new NumField(12);
		svEntgeltAvField.setDecimals(0);
		// neues Labelkonzept
		addComponent(controller.getKey(60),svEntgeltAvField);
		// ende neues Labelkonzept		
		
		btnUebernehmen = new Button("Übernehmen");
		// neues Labelkonzept
		addComponent(controller.getKey(61),btnUebernehmen);
		// ende neues Labelkonzept		
		btnLoeschen = new Button("Eingaben löschen");
		// neues Labelkonzept
		addComponent(controller.getKey(62),btnLoeschen);
		// ende neues Labelkonzept		
		
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.NONE;
		gc.gridheight = 1;
		gc.gridwidth = 4;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.gridx = 0;		
		gc.gridy = 0;
		

		// Row 0: bold heading across all four columns.
		einmalPanel.add(lblEinmalzahlung,gc);
		gc.gridy++;
		gc.gridwidth = 1;		
		einmalPanel.add(lblText,gc);		
		gc.gridx = 1;
		gc.gridwidth = 3;
		gc.anchor = GridBagConstraints.NORTHEAST;
		einmalPanel.add(einmalTextField,gc);
		gc.gridy++;
		gc.gridx = 0;		

		gc.gridwidth = 1;		
		gc.anchor = GridBagConstraints.NORTHWEST;
		einmalPanel.add(lblBetrag,gc);		
		// The amount field sits in column 3, the same column as jahresbruttoField, so the two
		// amounts line up on the right edge.
		gc.gridx = 3;				
		gc.gridwidth = 1;
		gc.anchor = GridBagConstraints.NORTHEAST;
		einmalPanel.add(betragField,gc);				
		gc.gridy++;
		gc.gridx = 0;
		
		gc.gridwidth = 2;		
		gc.anchor = GridBagConstraints.NORTHWEST;		
		einmalPanel.add(lblJahresbrutto,gc);
		gc.gridx = 3;
		gc.gridwidth = 1;		
		gc.anchor = GridBagConstraints.NORTHEAST;		
		einmalPanel.add(jahresbruttoField,gc);
		gc.gridy++;
		
		gc.gridx = 0;						
		gc.gridwidth = 4;		
		gc.anchor = GridBagConstraints.NORTHWEST;		
		einmalPanel.add(mlHinweis,gc);
		gc.gridy++;
		
		gc.gridwidth = 4;		
		einmalPanel.add(lblSvWerte,gc);		
		gc.gridy++;
		// Columns 1 to 3 are headed KV/PV, RV and AV; the day and wage rows below use the same
		// columns in the same order.
		gc.gridx = 1;
		gc.gridwidth = 1;		
		gc.anchor = GridBagConstraints.NORTH;
		einmalPanel.add(lblKvPv,gc);
		gc.gridx++;
		einmalPanel.add(lblRv,gc);
		gc.gridx++;
		einmalPanel.add(lblAv,gc);		
		gc.gridy++;
		gc.gridx = 0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		einmalPanel.add(lblSvTage,gc);		
		gc.gridx++;		
		gc.anchor = GridBagConstraints.NORTHEAST;
		einmalPanel.add(svTageKvPvField,gc);
		gc.gridx++;
		einmalPanel.add(svTageRvField,gc);
		gc.gridx++;
		einmalPanel.add(svTageAvField,gc);
		gc.gridy++;
		gc.gridx = 0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		einmalPanel.add(lblSvEntgeltBisher,gc);		
		gc.gridx++;				
		gc.anchor = GridBagConstraints.NORTHEAST;
		einmalPanel.add(svEntgeltKvField,gc);
		gc.gridx++;
		einmalPanel.add(svEntgeltRvField,gc);
		gc.gridx++;
		einmalPanel.add(svEntgeltAvField,gc);
		gc.gridy++;
		gc.gridx = 0;
		gc.anchor = GridBagConstraints.NORTHWEST;
		einmalPanel.add(btnUebernehmen,gc);		
		gc.gridx++;				
		gc.anchor = GridBagConstraints.NORTH;
		einmalPanel.add(btnLoeschen,gc);										
		
		// gc still carries row 9, column 1 and anchor NORTH from the button row; inside p only the
		// insets and fill matter, because einmalPanel is p's only child.
		int insets = 50;
		gc.insets = new Insets(insets,insets,insets,insets);
		gc.fill = GridBagConstraints.BOTH;
		p.add(einmalPanel,gc);
		
		return p;
	}
	
	/**
	 * Fills the choices and registers the controller as listener on every input. Items are added
	 * before the listeners, so filling a choice does not reach the controller. The value-type
	 * fields of the one-time card get only action and key listeners, with no focus listener. It
	 * ends by forcing EUR mode to match the preselected euroBox.
	 */
	private void addListeners()
	{
		/***********************************************************************************
		 * bruttoField Listeners
		 */
		bruttoField.addFocusListener(controller);
		bruttoField.addActionListener(controller);
		bruttoField.addKeyListener(controller);
		
		// ohne Angaben Button Listeners
		btnOhneAngaben.addActionListener(controller);
		btnOhneAngaben.addFocusListener(controller);
		
		/***********************************************************************************
		 * nettoBezuegeField Listeners
		 */
		nettoBezuegeField.addActionListener(controller);
		nettoBezuegeField.addKeyListener(controller);
		nettoBezuegeField.addFocusListener(controller);
		
		/***********************************************************************************
		 * nettoAbzuegeField Listeners
		 */
		nettoAbzuegeField.addActionListener(controller);
		nettoAbzuegeField.addKeyListener(controller);
		nettoAbzuegeField.addFocusListener(controller);
		
		/***********************************************************************************
		 * jahrChoice Listeners
		 */
		String[] jahre = controller.getDefaults(11);
		
		for (int i=0; i<jahre.length; i++)
			jahrChoice.addItem(jahre[i]);
		
		// Selecting a default index by code does not fire an item event, so the controller is not
		// told of this initial choice.
		jahrChoice.select(controller.getDefaultIndex(11));				
		
		jahrChoice.addItemListener(controller);
		jahrChoice.addKeyListener(controller);		
		jahrChoice.addFocusListener(controller);
		
		/***********************************************************************************
		 * monatChoice Listeners
		 */
		String[] monate = controller.getDefaults(12);	
		
		for (int i=0; i<monate.length; i++)
			monatChoice.addItem(monate[i]);
		
		monatChoice.select(controller.getDefaultIndex(12));							
		
		monatChoice.addItemListener(controller);
		monatChoice.addKeyListener(controller);		
		monatChoice.addFocusListener(controller);
	
		/***********************************************************************************
		 * abrechnungsChoice Listeners
		 */	
		
		// Abrechnungszeitraum		
		abrechnungChoice.addItem("Monat");		
		abrechnungChoice.addItem("Woche");
		abrechnungChoice.addItem("Tag");	
		
		abrechnungChoice.addItemListener(controller);
		abrechnungChoice.addKeyListener(controller);		
		abrechnungChoice.addFocusListener(controller);
		
		/***********************************************************************************
		 * steuerklasseChoice Listeners
		 */			
		String[] steuerklassen = controller.getDefaults(6);
		
		for (int i=0; i<steuerklassen.length;i++)
			steuerklasseChoice.addItem(steuerklassen[i]);
		
		steuerklasseChoice.select(controller.getDefaultIndex(6));		
		
		steuerklasseChoice.addItemListener(controller);		
		steuerklasseChoice.addKeyListener(controller);		
		steuerklasseChoice.addFocusListener(controller);

		/***********************************************************************************
		 * kirchensteuerChoice Listeners
		 */			
		kirchensteuerChoice.addItem("Ja");	
		kirchensteuerChoice.addItem("Nein");
		
		kirchensteuerChoice.addItemListener(controller);
		kirchensteuerChoice.addKeyListener(controller);		
		kirchensteuerChoice.addFocusListener(controller);
		
		
		/***********************************************************************************
		 * kinderChoice Listeners
		 */			
		String[] kinder = controller.getDefaults(7);	
		
		for (int i=0; i<kinder.length; i++)
			kinderChoice.addItem(kinder[i]);
		
		kinderChoice.select(controller.getDefaultIndex(7));								
		
		kinderChoice.addItemListener(controller);
		kinderChoice.addKeyListener(controller);		
		kinderChoice.addFocusListener(controller);

		
		/***********************************************************************************
		 * freibetragField Listeners
		 */		
		freibetragField.addActionListener(controller);
		freibetragField.addKeyListener(controller);		
		freibetragField.addFocusListener(controller);

		/*********************************************************************************** 
		 * krankenChoice Listeners
		 */	
		String[] kv = controller.getDefaults(2);	
		
		for (int i=0; i<kv.length; i++)
			krankenChoice.addItem(kv[i]);
		
		krankenChoice.select(controller.getDefaultIndex(2));								
		
		krankenChoice.addItemListener(controller);
		krankenChoice.addKeyListener(controller);		
		krankenChoice.addFocusListener(controller);
		
		/***********************************************************************************
		 * beitragsatzKVField Listeners
		 */		
		beitragssatzKvField.addActionListener(controller);
		beitragssatzKvField.addKeyListener(controller);		
		beitragssatzKvField.addFocusListener(controller);
		
		/***********************************************************************************
		 * bundeslandChoice Listeners
		 */
		String[] bundesland = controller.getDefaults(9);
		
		for (int i=0; i<bundesland.length; i++)
			bundeslandChoice.addItem(bundesland[i]);
		
		bundeslandChoice.select(controller.getDefaultIndex(9));							
		
		bundeslandChoice.addItemListener(controller);
		bundeslandChoice.addKeyListener(controller);		
		bundeslandChoice.addFocusListener(controller);		
		
		/*********************************************************************************** 
		 * tabellenartChoice Listeners
		 */	
		String[] tabellenart = new String[2];
		tabellenart[0] = "Allgemeine Tabelle";
		tabellenart[1] = "Besondere Tabelle";
		
		for (int i=0; i<tabellenart.length; i++)
			tabellenartChoice.addItem(tabellenart[i]);
		
		tabellenartChoice.addItemListener(controller);
		tabellenartChoice.addKeyListener(controller);		
		tabellenartChoice.addFocusListener(controller);
		
		/***********************************************************************************
		 * betragField Listener
		 */	
		betragField.addActionListener(controller);
		betragField.addKeyListener(controller);
		
		/***********************************************************************************
		 * jahresbruttoField Listener
		 */	
		jahresbruttoField.addActionListener(controller);
		jahresbruttoField.addKeyListener(controller);		
		
		/***********************************************************************************
		 * svTageKvpvField Listener
		 */	
		svTageKvPvField.addActionListener(controller);
		svTageKvPvField.addKeyListener(controller);		
		
		/***********************************************************************************
		 * svTageRvField Listener
		 */	
		svTageRvField.addActionListener(controller);
		svTageRvField.addKeyListener(controller);		
		
		/***********************************************************************************
		 * svTageAvField Listener
		 */	
		svTageAvField.addActionListener(controller);
		svTageAvField.addKeyListener(controller);		
				
		/***********************************************************************************
		 * svEntgeltKvField Listener
		 */	
		svEntgeltKvField.addActionListener(controller);
		svEntgeltKvField.addKeyListener(controller);		
		
		/***********************************************************************************
		 * svEntgeltRvField Listener
		 */	
		svEntgeltRvField.addActionListener(controller);
		svEntgeltRvField.addKeyListener(controller);		

		/***********************************************************************************
		 * svEntgeltAvField Listener
		 */	
		svEntgeltAvField.addActionListener(controller);
		svEntgeltAvField.addKeyListener(controller);		

		/***********************************************************************************
		 * UebernehmenButton Listener
		 */						
		btnUebernehmen.addActionListener(controller);				

		/***********************************************************************************
		 * BtnLoeschenButton Listener
		 */	
		btnLoeschen.addActionListener(controller);		
		
		// Sets every money field and the controller to EUR, consistent with euroBox being checked
		// in createCurrencyPanel.
		setEUR(true);
		controller.showEURDMPanel(false);		
								
	}
		
	
	/**
	 * Fixed title string returned to the EvvovelApplet base class.
	 */
	protected String getTitle()
	{
		String title = "Lohn- und Gehaltsberechnung";
		return title;
	}

	public static String getVersionString()
	{
		return versionString;
	}
	
	/**
	 * Adds to the base class's list this class's version, then the versions of ActiveLabel,
	 * NumField and the controller. Each of the last three is indented by three spaces and
	 * converted to text with toString through StringBuffer.append. All entries except the
	 * controller's end with a newline.
	 */
	public Vector getVersionVector()
	{
		Vector vec = super.getVersionVector();
			vec.addElement(getVersionString() + "\n");
			vec.addElement(new StringBuffer("   ").append(ActiveLabel.getVersionVector()).append("\n").toString());
			vec.addElement(new StringBuffer("   ").append(NumField.getVersionVector()).append("\n").toString());		
			vec.addElement(new StringBuffer("   ").append(controller.getVersionVector()).toString());
		return vec;
	}

	/**
	 * Passes the currency flag to ten NumFields, from bruttoField to the SV wage fields, and last
	 * to the controller. It needs the fields of both createWagePanel and createOneTimePanel, so it
	 * only works after both have run.
	 */
	public void setEUR(boolean EUR)
	{
		this.bruttoField.setEUR(EUR);
		this.nettoBezuegeField.setEUR(EUR);
		this.nettoAbzuegeField.setEUR(EUR);
		this.freibetragField.setEUR(EUR);
		this.beitragssatzKvField.setEUR(EUR);
		this.betragField.setEUR(EUR);
		this.jahresbruttoField.setEUR(EUR);
		this.svEntgeltKvField.setEUR(EUR);
		this.svEntgeltRvField.setEUR(EUR);
		this.svEntgeltAvField.setEUR(EUR);
		this.controller.setEUR(EUR);		
	}

	/**
	 * Calls the page function EnableButtons with the string "true" or "false", not a Boolean, plus
	 * a trailing null argument. If the call fails, the stack trace is printed and the UI carries
	 * on.
	 */
	public void enableButtons()
	{
		try
		{
			Object[] args;
			if (firstOk && secondOk)
			{
				args = new Object[]{"true", null};
			}
			else
			{
				args = new Object[]{"false", null};
			}
			JSObject.getWindow(this).call("EnableButtons", args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends both flags to the page function EnableAllButtons as the strings "true" or "false" with
	 * a trailing null, e.g. (true, false) becomes {"true", "false", null}. Any exception, such as
	 * the page lacking the function, is dropped silently.
	 */
	public void enableAllButtons(boolean firstBool, boolean secondBool)
	{
		try
		{
			Object[] args = {String.valueOf(firstBool), String.valueOf(secondBool), null};
			JSObject.getWindow(this).call("EnableAllButtons",args);			
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Calls the page function SwitchLabel with no arguments; like enableAllButtons, it ignores any
	 * failure.
	 */
	private void switchLabel()
	{
		try
		{
			JSObject.getWindow(this).call("SwitchLabel", null);
		}
		catch (Exception e)
		{
		}
	}
} // Ende: spt_BruttoNettoUI
