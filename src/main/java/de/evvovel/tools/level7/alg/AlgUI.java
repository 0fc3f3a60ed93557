/*
 * Builds the AWT input form of the Arbeitslosengeld-Rechner as four panels shown as folders of one
 * CllPanels container: Höhe, Anspruchsdauer, Nebenverdienst and Kalendertagerechner. Each panel
 * creates its components first and then lays them out with a GridBagLayout. Most components, and
 * each panel, are passed to addComponent together with a numeric key taken from the shared
 * UIController. createCenterPanel then fills the choice lists from the controller's defaults,
 * attaches the same controller as listener to every input, and calls reset. The controller is the
 * only object shared by all panels, and it also adds its own entry to the version list.
 */
package de.evvovel.tools.level7.alg;

import cll.osiris.CllPanels;

import de.evvovel.tools.common.ActiveLabel;
import de.evvovel.tools.common.DateFieldExt;
import de.evvovel.tools.common.EvvovelApplet;
import de.evvovel.tools.common.MultiLineLabel;
import de.evvovel.tools.common.NumField;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 * Arbeitslosengeld-Rechner
 */
public class AlgUI extends EvvovelApplet {

/**
 * The panel and component fields below stay null until createCenterPanel has run
 * createPInputTabPanel, and initComponents dereferences them without checks, so it must never run
 * earlier.
 */
private Panel Hoehe;
private Label L_brutto;
private Label LKinder;
private Choice CKinder;
private NumField NFMonatslohn2;
private Button BTNHinweis;
private Label LSteuerklasse;
private Choice CSteuerklasse;
private Label LMonat;
private Choice CMonat;
private Label LBundesland;
private Choice CBundesland;
private Label LAL_Geld;
private Label LAL_taeglich;
private Label LAL_woechentlich;
private Label LAL_monatlich;
private ActiveLabel AEL_taeglich;
private ActiveLabel AEL_woechentlich;
private ActiveLabel AEL_monatlich;
private Label LAH_Hilfe;
private Label LAH_taeglich;
private Label LAH_woechentlich;
private Label LAH_monatlich;
private ActiveLabel AELH_taeglich;
private ActiveLabel AELH_woechentlich;
private ActiveLabel AELH_monatlich;
private MultiLineLabel ML_Bemerkung;

private Panel Dauer;
private Panel Block1;
private NumField NF_alter;
private MultiLineLabel ML_alter;
private DateFieldExt DF_beginn;
private Label L_beginn;
private Panel Block2;
private ActiveLabel L_rahmenfrist;
private ActiveLabel L_pruefungAnwartschaft;
private Label L_frage;
private CheckboxGroup Cbg_Frage;
private Checkbox Cb_ja;
private Checkbox Cb_nein;
private Label L_maxTagetext;
private ActiveLabel L_maxTage;
private Panel Block3a;
private MultiLineLabel ML_NichtErfuellung;
private Panel Block3b;
private ActiveLabel L_erw_rahmenfrist;
private Label L_verspflZeiten;
private Label L_maxTagetext2;
private ActiveLabel L_maxTage2;
private Label L_kalTage;
private NumField NF_kalTage;
private Panel Block4;
private MultiLineLabel ML_ergebnis;
private Label L_gewaehr;

private Panel Nebenverdienst;
private CheckboxGroup Cbg_nebenVerdienst;
private Checkbox Cb_fortgesetzterNV;
private Label L_fortgesetzterNV_Hoehe;
private NumField NF_fortgesetzterNV2;
private Checkbox Cb_neuerNV;
private Label L_neuerNV_Hoehe;
private NumField NF_neuerNV2;
private Label L_zahlung;
private Label L_alGeld;
private ActiveLabel AEL_alGeld;
private Label L_ahGeld;
private ActiveLabel AEL_ahGeld;
private MultiLineLabel ML_NV_bemerkung;

private Panel Kalendertage;
private Label L_textKalender;
private Label L_start;
private DateFieldExt DF_start;
private Label L_ende;
private DateFieldExt DF_ende;
private Label L_tage;
private NumField NF_tage;
private Button B_berechnen;
private Button B_uebernehmen;
private Button B_addieren;

/**
 * Serves as item, key, action and focus listener for every input, and supplies the keys and choice
 * defaults used while building. It receives this applet at construction, so the two objects refer
 * to each other.
 */
private UIController _controller = new UIController(this);

    public void init()
    {
        // Calls super.init before reset. reset is called again at the end of createCenterPanel,
        // once the components exist and are wired.
        super.init();
        _controller.reset();
    }

    /**
     * Get controller of this UI.
     * 
     * @return     the controller of this UI.
     */
    public UIController getController()
    {
        return _controller;
    }

    /**
     * Creates all panels in the center area.
     * 
     * @return    Main panel of calculator
     */
    protected Panel createCenterPanel()
    {
        // The order matters: the panels must exist before initComponents fills and wires them, and
        // reset runs last so it sees filled, listening components.
        CllPanels retval = createPInputTabPanel();
        
        this.initComponents();
        
        _controller.reset();
        
        return retval;
    }
    
    private CllPanels createPInputTabPanel()
    {
        // Key numbers used across the form: 1 Höhe panel, 2 and 4 to 14 its choices and result
        // labels, 47 the wage field, 50 the Hinweis button. 15 Dauer panel, 16 to 30 its blocks
        // and their fields, 31 Nebenverdienst with 32, 34, 36, 37, 48, 49, 38 Kalendertage with 39
        // to 45, and 46 the folder container.
        Hoehe = createHoehePanel();
            addComponent(_controller.getKey(1), Hoehe);
        Dauer = createDauerPanel();
            addComponent(_controller.getKey(15), Dauer);
        Nebenverdienst = createNebenverdienstPanel();
            addComponent(_controller.getKey(31), Nebenverdienst);
        Kalendertage = createKalendertagePanel();
            addComponent(_controller.getKey(38), Kalendertage);
        
        // Hoehe becomes the first folder through the constructor, so it has to be built before
        // this line. The remaining folders are appended in the order Anspruchsdauer,
        // Nebenverdienst, Kalendertagerechner.
        final CllPanels retval = new CllPanels(getFont(), getBoldFont(), Color.black, Color.lightGray, "Höhe Arbeitslosengeld/-hilfe", Hoehe, 5, 5);
                addComponent(_controller.getKey(46), retval);
        retval.addFolder("Anspruchsdauer", Dauer);
        retval.addFolder("Nebenverdienst", Nebenverdienst);
        retval.addFolder("Kalendertagerechner", Kalendertage);

        return retval;
    }

    private Panel createHoehePanel()
    {
        // Every component is created and passed to addComponent before any layout happens. Labels
        // without a key keep their fixed text.
        Panel retval = new Panel(new GridBagLayout());
            L_brutto = new Label("Monatslohn brutto (volle Beträge)");
            LKinder = new Label("Kinder");
            CKinder = new Choice();
                addComponent(_controller.getKey(2), CKinder);
            NFMonatslohn2 = new NumField(10);
                NFMonatslohn2.setCurrency(true);
                NFMonatslohn2.setDecimals(2);
                NFMonatslohn2.setValue(0.0);
                NFMonatslohn2.setEUR(true);
                NFMonatslohn2.setSelectedOnFocus(true);
                addComponent(_controller.getKey(47), NFMonatslohn2);
            LSteuerklasse = new Label("Steuerklasse");
            CSteuerklasse = new Choice();
                addComponent(_controller.getKey(4), CSteuerklasse);
            LMonat = new Label("Monat");
            CMonat = new Choice();
                addComponent(_controller.getKey(5), CMonat);
            LBundesland = new Label("Bereich (Bundesländer)");
            CBundesland = new Choice();
                addComponent(_controller.getKey(6), CBundesland);
            LAL_Geld = new Label("Arbeitslosengeld/Unterhalt:");
            LAL_taeglich = new Label("kalendertäglich");
            LAL_woechentlich = new Label("wöchentlich");
            LAL_monatlich = new Label("aktueller Monat*");
                addComponent(_controller.getKey(7), LAL_monatlich);
            AEL_taeglich = new ActiveLabel("");
                addComponent(_controller.getKey(8), AEL_taeglich);
            AEL_woechentlich = new ActiveLabel("");
                addComponent(_controller.getKey(9), AEL_woechentlich);
            AEL_monatlich = new ActiveLabel("");
                addComponent(_controller.getKey(10), AEL_monatlich);
            LAH_Hilfe = new Label("Arbeitslosenhilfe:");
            LAH_taeglich = new Label("kalendertäglich");
            LAH_woechentlich = new Label("wöchentlich");
            LAH_monatlich = new Label("aktueller Monat*");
                addComponent(_controller.getKey(11), LAH_monatlich);
            AELH_taeglich = new ActiveLabel("");
                addComponent(_controller.getKey(12), AELH_taeglich);
            AELH_woechentlich = new ActiveLabel("");
                addComponent(_controller.getKey(13), AELH_woechentlich);
            AELH_monatlich = new ActiveLabel("");
                addComponent(_controller.getKey(14), AELH_monatlich);
            ML_Bemerkung = new MultiLineLabel("* Falls ein Anspruch nur für den Teil eines Monats besteht, können\nSie den entsprechenden Zahlungsbetrag durch Multiplikation des\ntäglichen Leistungssatzes mit der Anzahl der maßgeblichen\nKalendertage ermitteln.\n \nAlle Angaben ohne Gewähr");
                ML_Bemerkung.setMarginWidth(0);
                ML_Bemerkung.setMarginHeight(20);
            BTNHinweis = new Button("Hinweis");
                addComponent(_controller.getKey(50), BTNHinweis);

        // One constraints object is reused for the whole panel. GridBagLayout stores a copy on
        // each add, so changing a field only affects components added afterwards. A gridwidth of 0
        // is GridBagConstraints.REMAINDER and ends the current row.
        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 2;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

        // Row 0: the wage heading spans columns 0 and 1, the Kinder label takes column 2, and the
        // Kinder choice ends the row as REMAINDER.
        retval.add(L_brutto, gbc);
                gbc.gridwidth = 1;
            retval.add(LKinder, gbc);
                gbc.gridwidth = 0;
            retval.add(CKinder, gbc);
            // Absolute position: the wage field takes columns 0 and 1 of row 1, below its heading,
            // and the button goes into column 2 of the same row and closes it.
            gbc.gridx = 0;
            gbc.gridy = 1;
                gbc.gridwidth = 2;
            retval.add(NFMonatslohn2, gbc);
            gbc.gridx = 2;
                gbc.gridwidth = 0;
            retval.add(BTNHinweis, gbc);
        // Back to relative placement after the absolute row 1. Because the Hinweis button ended
        // that row as REMAINDER, the tax class label starts a fresh row.
        gbc.gridwidth = 1;
        gbc.gridx = gbc.RELATIVE;
        gbc.gridy = gbc.RELATIVE;
            retval.add(LSteuerklasse, gbc);
                gbc.gridwidth = 0;
            retval.add(CSteuerklasse, gbc);
                // Monat and Bundesland share one row of four single cells: label, choice, label,
                // and the REMAINDER choice that closes it.
                gbc.gridwidth = 1;
            retval.add(LMonat, gbc);
            retval.add(CMonat, gbc);
            retval.add(LBundesland, gbc);
                gbc.gridwidth = 0;
            retval.add(CBundesland, gbc);
            // The heading keeps REMAINDER and gets a row of its own. The next two rows hold the
            // three period headings and, below them, the three matching result labels in columns 0
            // to 2. The Arbeitslosenhilfe block repeats the same pattern.
            retval.add(LAL_Geld, gbc);
                gbc.gridwidth = 1;
            retval.add(LAL_taeglich, gbc);
            retval.add(LAL_woechentlich, gbc);
                gbc.gridwidth = 0;
            retval.add(LAL_monatlich, gbc);
                gbc.gridwidth = 1;
            retval.add(AEL_taeglich, gbc);
            retval.add(AEL_woechentlich, gbc);
                gbc.gridwidth = 0;
            retval.add(AEL_monatlich, gbc);
            retval.add(LAH_Hilfe, gbc);
                gbc.gridwidth = 1;
            retval.add(LAH_taeglich, gbc);
            retval.add(LAH_woechentlich, gbc);
                gbc.gridwidth = 0;
            retval.add(LAH_monatlich, gbc);
                gbc.gridwidth = 1;
            retval.add(AELH_taeglich, gbc);
            retval.add(AELH_woechentlich, gbc);
                gbc.gridwidth = 0;
            retval.add(AELH_monatlich, gbc);
                // The remark spans three columns without ending its row.
                gbc.gridwidth = 3;
            retval.add(ML_Bemerkung, gbc);

        // The panel is passed again with key 1, the same key createPInputTabPanel uses for it. It
        // also gets the controller as focus listener.
        addComponent(_controller.getKey(1), retval);
            retval.addFocusListener(_controller);

            // The empty filler label takes weight 1.0 in both directions, so spare space goes to
            // it and the NORTHWEST-anchored cells stay packed at the top left.
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            retval.add(new Label(" "), gbc);

    return retval;
    }

    private Panel createDauerPanel()
    {
        // Each block gets its own key. Because gridwidth is REMAINDER for all of them, each block
        // takes a full row, stacked as 1, 2, 3a, 3b, 4.
        Panel retval = new Panel(new GridBagLayout());
            Block1 = createBlock1Panel();
                addComponent(_controller.getKey(16), Block1);
            Block2 = createBlock2Panel();
                addComponent(_controller.getKey(19), Block2);
            Block3a = createBlock3aPanel();
                addComponent(_controller.getKey(24), Block3a);
            Block3b = createBlock3bPanel();
                addComponent(_controller.getKey(25), Block3b);
            Block4 = createBlock4Panel();
                addComponent(_controller.getKey(29), Block4);

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 0;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

        retval.add(Block1, gbc);
                gbc.gridwidth = 0;
            retval.add(Block2, gbc);
            retval.add(Block3a, gbc);
            retval.add(Block3b, gbc);
            retval.add(Block4, gbc);

            addComponent(_controller.getKey(15), retval);
            retval.addFocusListener(_controller);

            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            retval.add(new Label(" "), gbc);

    return retval;
    }

    private Panel createBlock1Panel()
    {
        // Two rows result: the age field beside its description, then the date field beside its
        // label. Each field takes one cell, and its label ends the row.
        Panel retval = new Panel(new GridBagLayout());
            NF_alter = new NumField(1);
                NF_alter.setCurrency(false);
                NF_alter.setDecimals(0);
                NF_alter.setSelectedOnFocus(true);
                addComponent(_controller.getKey(17), NF_alter);
            // The 17 to 64 range appears only in this text. The panel itself performs no check on
            // the entered age.
            ML_alter = new MultiLineLabel(" Vollendetes Lebensalter zu Beginn der Arbeitslosigkeit (Arbeitslosmeldung)\n (min. 17, max. 64)");
                ML_alter.setMarginWidth(0);
                ML_alter.setMarginHeight(0);
            DF_beginn = new DateFieldExt();
                addComponent(_controller.getKey(18), DF_beginn);
            L_beginn = new Label(" Beginn der Arbeitslosigkeit (Arbeitslosmeldung)");

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 1;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

        retval.add(NF_alter, gbc);
            gbc.gridwidth = 0;
            retval.add(ML_alter, gbc);
                gbc.gridwidth = 1;
            retval.add(DF_beginn, gbc);
                gbc.gridwidth = 0;
            retval.add(L_beginn, gbc);

            addComponent(_controller.getKey(16), retval);
            retval.addFocusListener(_controller);

    return retval;
    }

    private Panel createBlock2Panel()
    {
        Panel retval = new Panel(new GridBagLayout());
            // Starts with placeholder text and carries key 20, like the other ActiveLabels that
            // have keys.
            L_rahmenfrist = new ActiveLabel("Die Rahmenfrist läuft im vorliegenden Fall vom ... bis .. (§124 SGB III).");
                addComponent(_controller.getKey(20), L_rahmenfrist);
            L_pruefungAnwartschaft = new ActiveLabel("Prüfung der Erfüllung der Anwartschaft (§123 SGB III)");
            L_frage = new Label("Liegen innerhalb der o.a. Rahmenfrist mindestens 360 Kalendertage versicherungspflichtige Beschäftigung?");
            // Both answers start unchecked in one CheckboxGroup, so initially neither is chosen.
            // Once one is picked, the group keeps at most one checked.
            Cbg_Frage = new CheckboxGroup();
            Cb_ja = new Checkbox("ja", Cbg_Frage, false);
                addComponent(_controller.getKey(21), Cb_ja);
            Cb_nein = new Checkbox("nein", Cbg_Frage, false);
                addComponent(_controller.getKey(22), Cb_nein);
            L_maxTagetext = new Label("Maximal mögliche Kalendertage: ");
            L_maxTage = new ActiveLabel("#Tage");
                addComponent(_controller.getKey(23), L_maxTage);

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 0;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

            // Rahmenfrist text, Anwartschaft heading, question and each checkbox take full rows
            // one below the other. Only the maximum-days text and its value share the last row.
            retval.add(L_rahmenfrist, gbc);
            retval.add(L_pruefungAnwartschaft, gbc);
                gbc.gridwidth = 0;
            retval.add(L_frage, gbc);
                gbc.gridwidth = 0;
            retval.add(Cb_ja, gbc);
            retval.add(Cb_nein, gbc);
                gbc.gridwidth = 1;
            retval.add(L_maxTagetext, gbc);
                gbc.gridwidth = 0;
            retval.add(L_maxTage, gbc);

            addComponent(_controller.getKey(19), retval);
            retval.addFocusListener(_controller);

    return retval;
    }

    private Panel createBlock3aPanel()
    {
        Panel retval = new Panel(new GridBagLayout());
            // A single bold text block with no key of its own. Only the enclosing panel is passed
            // to addComponent, under key 24.
            ML_NichtErfuellung = new MultiLineLabel(" \nDie Antwartschaft ist nicht erfüllt.\n                                                                                                                                                             \nNach Ihren Angaben liegen nicht mindestens 12 Monate (360 Kalendertage)\nversicherungspflichtige Beschäftigungszeit innerhalb der Rahmenfrist vor, ein\nAnspruch auf Arbeitslosengeld ist somit grundsätzlich nicht gegeben.\n \nZu Ansprüchen aus Beschäftigungszeiten zwischen 6 und wengier als 12 Monaten\nsiehe §§ 123 u. 127 SGB III in der Programmhilfe unter Punkt \"Arbeitslosengeld\".");
                ML_NichtErfuellung.setMarginWidth(0);
                ML_NichtErfuellung.setMarginHeight(0);
                ML_NichtErfuellung.setBold(true);

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 1;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

        retval.add(ML_NichtErfuellung, gbc);

        addComponent(_controller.getKey(24), retval);
            retval.addFocusListener(_controller);

    return retval;
    }

    private Panel createBlock3bPanel()
    {
        Panel retval = new Panel(new GridBagLayout());
            // Placeholder text with key 26. It sits in full-width rows with the instruction label.
            L_erw_rahmenfrist = new ActiveLabel("Die erweiterte Rahmenfrist läuft im vorliegenden Fall vom dd.mm.yyyy bis dd.mm.yyyy.");
                addComponent(_controller.getKey(26), L_erw_rahmenfrist);
            L_verspflZeiten = new Label("Bitte geben Sie die versicherungspflichtigen Beschäftigungszeiten innerhalb der erweiterten Rahmenfrist ein:");
            L_maxTagetext2 = new Label("Maximal mögliche Kalendertage: ");
            L_maxTage2 = new ActiveLabel("#Tage");
                addComponent(_controller.getKey(27), L_maxTage2);
            L_kalTage = new Label("Beschäftigungszeiten (Kalendertage)");
            // Number field for the employment days, created with no currency flag, keyed 28.
            // initComponents attaches focus, action and key listeners to it.
            NF_kalTage = new NumField(5);
                NF_kalTage.setCurrency(false);
                addComponent(_controller.getKey(28), NF_kalTage);

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 0;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

            // The two texts take full rows. The maximum-days pair and the days label with its
            // field then form two rows of two cells each.
            retval.add(L_erw_rahmenfrist, gbc);
            retval.add(L_verspflZeiten, gbc);
                gbc.gridwidth = 1;
            retval.add(L_maxTagetext2, gbc);
                gbc.gridwidth = 0;
            retval.add(L_maxTage2, gbc);
                gbc.gridwidth = 1;
            retval.add(L_kalTage, gbc);
                gbc.gridwidth = 0;
            retval.add(NF_kalTage, gbc);

        addComponent(_controller.getKey(25), retval);
            retval.addFocusListener(_controller);

    return retval;
    }
    
    private Panel createBlock4Panel()
    {
        Panel retval = new Panel(new GridBagLayout());
            // Starts empty and bold. With key 30, it is the only keyed component inside Block4,
            // and the disclaimer label below it stays fixed.
            ML_ergebnis = new MultiLineLabel("");
                ML_ergebnis.setMarginWidth(0);
                ML_ergebnis.setMarginHeight(0);
                ML_ergebnis.setBold(true);
                addComponent(_controller.getKey(30), ML_ergebnis);
            L_gewaehr = new Label("Alle Angaben ohne Gewähr");

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 0;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

            retval.add(ML_ergebnis, gbc);
            retval.add(L_gewaehr, gbc);

            addComponent(_controller.getKey(29), retval);
            retval.addFocusListener(_controller);

    return retval;
    }

    private Panel createNebenverdienstPanel()
    {
        Panel retval = new Panel(new GridBagLayout());
            // Both side-income checkboxes share one group, so at most one is checked. The group
            // starts with Cb_neuerNV selected and Cb_fortgesetzterNV cleared.
            Cbg_nebenVerdienst = new CheckboxGroup();
                Cb_fortgesetzterNV = new Checkbox("Fortgesetzter Nebenverdienst (§ 141 Abs. 2 und 3 SGB III)", Cbg_nebenVerdienst, false);
                addComponent(_controller.getKey(32), Cb_fortgesetzterNV);
                L_fortgesetzterNV_Hoehe = new Label("Höhe des monatlichen NETTO-Nebenverdienstes vor der Arbeitslosigkeit:");
                NF_fortgesetzterNV2 = new NumField(15);
                NF_fortgesetzterNV2.setDecimals(2);
                NF_fortgesetzterNV2.setEUR(true);
                NF_fortgesetzterNV2.setCurrency(true);
                NF_fortgesetzterNV2.setValue(0.0);
                addComponent(_controller.getKey(48), NF_fortgesetzterNV2);
            Cb_neuerNV = new Checkbox("Neuer Nebenverdienst während des Bezuges von Arbeitslosengeld", Cbg_nebenVerdienst, true);
                addComponent(_controller.getKey(34), Cb_neuerNV);
                L_neuerNV_Hoehe = new Label("Höhe des aktuellen monatlichen NETTO-Nebenverdienstes");
                NF_neuerNV2 = new NumField(15);
                NF_neuerNV2.setDecimals(2);
                NF_neuerNV2.setCurrency(true);
                NF_neuerNV2.setEUR(true);
                NF_neuerNV2.setValue(0.0);
                addComponent(_controller.getKey(49), NF_neuerNV2);
            L_zahlung = new Label("Von dem o.a. NEUEN Nebenverdienst werden auf die Zahlung angerechnet:");
            L_alGeld = new Label("Bei Arbeitslosengeld:");
            AEL_alGeld = new ActiveLabel("", true);
                addComponent(_controller.getKey(36), AEL_alGeld);
            L_ahGeld = new Label("Bei Arbeitslosenhilfe");
            AEL_ahGeld = new ActiveLabel("", true);
                addComponent(_controller.getKey(37), AEL_ahGeld);
            ML_NV_bemerkung = new MultiLineLabel("Bei einem ständig gleichbleibenden Nebeneinkommen wird der o.a.\n" +
                    "Anrechnungsbetrag durch die Arbeitsämter auf einen wöchentlichen\n" +
                    "Anrechnungsbetrag heruntergerechnet (x3/13). Dieser Betrag wird\n" +
                    "dann vom wöchentlichen Leistungssatz subtrahiert.\n" +
                    " \n" +
                    "Alle Angaben ohne Gewähr");

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 2;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            // This panel places every component by absolute row (gridy 0 to 11) starting in column
            // 0. The two number fields take one column, all other components take two.
            gbc.gridx       = 0;
            gbc.gridy       = 0;
            gbc.fill        = gbc.NONE;
            gbc.anchor      = gbc.NORTHWEST;

            retval.add(Cb_fortgesetzterNV, gbc);
                gbc.gridy = 1;
            retval.add(L_fortgesetzterNV_Hoehe, gbc);
                gbc.gridy = 2;
                gbc.gridwidth = 1;
            retval.add(NF_fortgesetzterNV2, gbc);
                gbc.gridy = 3;
                gbc.gridwidth = 2;
            retval.add(Cb_neuerNV, gbc);
                gbc.gridy = 4;
            retval.add(L_neuerNV_Hoehe, gbc);
                gbc.gridy = 5;
                gbc.gridwidth = 1;
            retval.add(NF_neuerNV2, gbc);
                gbc.gridy = 6;
                gbc.gridwidth = 2;
            retval.add(L_zahlung, gbc);
                gbc.gridy = 7;
            retval.add(L_alGeld, gbc);
                gbc.gridy = 8;
            retval.add(AEL_alGeld, gbc);
                gbc.gridy = 9;
            retval.add(L_ahGeld, gbc);
                gbc.gridy = 10;
            retval.add(AEL_ahGeld, gbc);
                gbc.gridy = 11;
            retval.add(ML_NV_bemerkung, gbc);

            addComponent(_controller.getKey(31), retval);
            retval.addFocusListener(_controller);

            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            // The filler sits at column 2, row 12, right of the two-column area and below the last
            // used row 11. It still carries gridwidth 2 from the earlier rows and takes all spare
            // space.
            gbc.gridx = 2;
            gbc.gridy = 12;
            retval.add(new Label(" "), gbc);

    return retval;
    }

    private Panel createKalendertagePanel()
    {
        // The panel has two date fields, a read-only day count, an empty ActiveLabel and three
        // buttons. All of them except the labels are keyed 39 to 45.
        Panel retval = new Panel(new GridBagLayout());
            L_textKalender = new Label("Berechnung der Anzahl von Kalendertagen");
            L_start = new Label("Beginn: ");
            DF_start = new DateFieldExt();
                addComponent(_controller.getKey(39), DF_start);
            L_ende = new Label("Ende: ");
            DF_ende = new DateFieldExt();
                addComponent(_controller.getKey(40), DF_ende);
            L_tage = new Label("Kalendertage: ");
            NF_tage = new NumField(5);
                // The day count is not user-editable, yet initComponents still gives it focus,
                // action and key listeners.
                NF_tage.setEditable(false);
                NF_tage.setCurrency(false);
            // A local variable, not a field. The only reference kept beyond this method goes
            // through addComponent with key 45.
            ActiveLabel AEL_leer = new ActiveLabel(" ");
                addComponent(_controller.getKey(45), AEL_leer);
                addComponent(_controller.getKey(41), NF_tage);
            B_berechnen = new Button("Berechnen");
                addComponent(_controller.getKey(42), B_berechnen);
            B_uebernehmen = new Button("Übernehmen");
                addComponent(_controller.getKey(43), B_uebernehmen);
            B_addieren = new Button("Addieren");
                addComponent(_controller.getKey(44), B_addieren);

        GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth   = 0;
            gbc.gridheight  = 1;
            gbc.weightx     = 0.0;
            gbc.weighty     = 0.0;
            gbc.gridx   = gbc.RELATIVE;
            gbc.gridy   = gbc.RELATIVE;
            gbc.fill    = gbc.NONE;
            gbc.anchor  = gbc.NORTHWEST;

            // The title takes a full row. Then come label-and-field rows for Beginn, Ende and
            // Kalendertage, and a row pairing the Beschäftigungszeiten label with the empty
            // ActiveLabel.
            retval.add(L_textKalender, gbc);
                gbc.gridwidth = 1;
            retval.add(L_start, gbc);
                gbc.gridwidth = 0;
            retval.add(DF_start, gbc);
                gbc.gridwidth = 1;
            retval.add(L_ende, gbc);
                gbc.gridwidth = 0;
            retval.add(DF_ende, gbc);
                gbc.gridwidth = 1;
            retval.add(L_tage, gbc);
                gbc.gridwidth = 0;
            retval.add(NF_tage, gbc);
                gbc.gridwidth = 1;
            retval.add(new Label("Beschäftigungszeiten"), gbc);
                gbc.gridwidth = 0;
            retval.add(AEL_leer, gbc);
                // The three buttons take one cell each on the last row, which no REMAINDER closes.
                gbc.gridwidth = 1;
            retval.add(B_berechnen, gbc);
            retval.add(B_uebernehmen, gbc);
            retval.add(B_addieren, gbc);

            addComponent(_controller.getKey(38), retval);
            retval.addFocusListener(_controller);

            // The filler is placed at absolute cell 10,10, beyond every cell used above, so its
            // weights push the form to the top left.
            gbc.gridx = 10;
            gbc.gridy = 10;
            gbc.weightx = 1.0;
            gbc.weighty = 1.0;
            retval.add(new Label(" "), gbc);

    return retval;
    }

    /**
     * Requires every field built by createPInputTabPanel. createCenterPanel calls it right after
     * that method and before reset.
     */
    private void initComponents()
    {
            // Each choice is filled from the controller's defaults under its own key (2, 4, 5, 6),
            // then the default index is selected. select must follow the loop because
            // Choice.select throws IllegalArgumentException for an index outside the items, which
            // is always the case when the defaults array is empty.
            String full[] = _controller.getDefaults(2);
            for(int i = 0; i < full.length; i++)
                CKinder.add(full[i]);
                CKinder.select(_controller.getDefaultIndex(2));
                CKinder.addItemListener(_controller);
                CKinder.addKeyListener(_controller);
            // Wiring follows the component type. Number fields get focus, action and key
            // listeners. Date fields get focus and key listeners. Choices and checkboxes get item
            // and key listeners. Buttons get only action listeners.
            NFMonatslohn2.addFocusListener(_controller);
                NFMonatslohn2.addActionListener(_controller);
                NFMonatslohn2.addKeyListener(_controller);
            BTNHinweis.addActionListener(_controller);

            full = _controller.getDefaults(4);
            for(int i = 0; i < full.length; i++)
                CSteuerklasse.add(full[i]);
                CSteuerklasse.select(_controller.getDefaultIndex(4));
                CSteuerklasse.addItemListener(_controller);
                CSteuerklasse.addKeyListener(_controller);

            full = _controller.getDefaults(5);
            for(int i = 0; i < full.length; i++)
                CMonat.add(full[i]);
                CMonat.select(_controller.getDefaultIndex(5));
                CMonat.addItemListener(_controller);
                CMonat.addKeyListener(_controller);

            full = _controller.getDefaults(6);
            for(int i = 0; i < full.length; i++)
                CBundesland.add(full[i]);
                CBundesland.select(_controller.getDefaultIndex(6));
                CBundesland.addItemListener(_controller);
                CBundesland.addKeyListener(_controller);

            NF_alter.addFocusListener(_controller);
                NF_alter.addActionListener(_controller);
                NF_alter.addKeyListener(_controller);
            DF_beginn.addFocusListener(_controller);
                DF_beginn.addKeyListener(_controller);

            // The ja and nein checkboxes each report changes through the item listener. Their
            // shared group clears the other one when one is checked.
            Cb_ja.addItemListener(_controller);
                Cb_ja.addKeyListener(_controller);
            Cb_nein.addItemListener(_controller);
                Cb_nein.addKeyListener(_controller);
            NF_kalTage.addFocusListener(_controller);
                NF_kalTage.addActionListener(_controller);
                NF_kalTage.addKeyListener(_controller);

            // Same item and key wiring for the two side-income checkboxes, which share a group.
            // Each amount field gets focus, action and key listeners.
            Cb_fortgesetzterNV.addItemListener(_controller);
                Cb_fortgesetzterNV.addKeyListener(_controller);
            NF_fortgesetzterNV2.addFocusListener(_controller);
                NF_fortgesetzterNV2.addActionListener(_controller);
                NF_fortgesetzterNV2.addKeyListener(_controller);
            Cb_neuerNV.addItemListener(_controller);
                Cb_neuerNV.addKeyListener(_controller);
            NF_neuerNV2.addFocusListener(_controller);
                NF_neuerNV2.addActionListener(_controller);
                NF_neuerNV2.addKeyListener(_controller);

            DF_start.addFocusListener(_controller);
                DF_start.addKeyListener(_controller);
            DF_ende.addFocusListener(_controller);
                DF_ende.addKeyListener(_controller);
            NF_tage.addFocusListener(_controller);
                NF_tage.addActionListener(_controller);
                NF_tage.addKeyListener(_controller);
            // The three calendar buttons all report to the one controller, which has to tell the
            // sources apart itself.
            B_berechnen.addActionListener(_controller);
            B_uebernehmen.addActionListener(_controller);
            B_addieren.addActionListener(_controller);
    }
    
    /**
    Get the subtitle of this UI.

    @return     the name of the used calculator.
    */
    protected String getTitle()
    {
        // Fixed title string, independent of the panel currently shown.
        return "Arbeitslosengeld-Rechner";
    }

    /**
     * Static constant returned unchanged by getVersionString.
     */
    private static String _internal_version = "AlgUI: Version: $Revision: 1.1 $, $Date: 2000/11/26 13:59:53 $";

    /**
     * Get the RCS-Version of this class.
     * 
     * @return     the RCS-version string of the class.
     */
    public static String getVersionString()
    {
        return _internal_version;
    }

    /**
     * Get the RCS-Version of this class and their member classes.
     * 
     * @return     a Vector with all RCS-version string of the class and member classes.
     */
    public Vector getVersionVector()
    {
        // Starts from the superclass list and appends this class's string, then the ActiveLabel,
        // DateFieldExt and controller entries, in that order.
        Vector retval = super.getVersionVector();

        retval.addElement(getVersionString() + "\n");
        // The string concatenation turns whatever the static getVersionVector returns into text
        // through String.valueOf. The two library entries are indented by three spaces and end
        // with a newline. The controller entry gets the same indent but no trailing newline.
        retval.addElement("   " + ActiveLabel.getVersionVector() + "\n");
        retval.addElement("   " + DateFieldExt.getVersionVector() + "\n");
        retval.addElement("   " + _controller.getVersionVector());

        return retval;
    }
}
