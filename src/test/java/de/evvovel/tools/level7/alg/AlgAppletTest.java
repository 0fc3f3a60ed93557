/*
 * Runs the unemployment-benefit applet's tabs end to end: AlgUI is opened in an AppletPage, and
 * every input goes through its UIController. The helpers set a component's value and then hand the
 * controller the event AWT would have sent, a focus loss for number fields and an item event for
 * choices and checkboxes, because setting a value in code fires no listener. Results are read back
 * as trimmed label text in German number format. The tests cover the benefit amount, the duration
 * and framework period, side income, calendar-day sums, tab switching, and print and help.
 */
package de.evvovel.tools.level7.alg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static host.Hosting.click;
import static host.Hosting.find;

import cll.osiris.CllPanels;
import de.evvovel.tools.common.DateFieldExt;
import de.evvovel.tools.common.MultiLineLabel;
import de.evvovel.tools.common.NumField;
import host.AppletPage;
import host.Hosting;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.GregorianCalendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The unemployment-benefit applet as the README starts it, in the page stand-in. Benefits by hand:
 * 2500 EUR a month is 2500 * 12 / 52 = 576.92 a week, the table column of 575 holds 341.69 for
 * class I (AlgGrenzwerte); with children ALG is 67 % of it: 341.69 * 0.67 / 7 = 32.70 a day, ALH
 * 57 %: 27.82 a day.
 */
public class AlgAppletTest {
    private AppletPage page;
    private AlgUI ui;
    private UIController c;

    @Before
    public void start() throws Exception {
        ui = new AlgUI();
        page = AppletPage.open(ui);
        c = ui.getController();
    }

    @After
    public void close() {
        Hosting.closeAll();
    }

    private Component child(int key) {
        // A controller constant is first turned into the UI's own key by getKey, and getChild then
        // resolves that key to the component.
        return ui.getChild(c.getKey(key));
    }

    private String out(int key) {
        // Labels can carry padding around their text, so it is trimmed before comparison.
        return ((Label)child(key)).getText().trim();
    }

    private void type(int key, double value) {
        NumField field = (NumField)child(key);
        field.setValue(value);
        // setValue alone notifies nobody; the focus-lost event is what makes the controller read
        // the field and recompute every dependent output.
        c.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
    }

    private void choose(int key, int index) {
        Choice choice = (Choice)child(key);
        choice.select(index);
        // Choice.select does not fire an ItemEvent, so the controller is told by hand.
        c.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(index), ItemEvent.SELECTED));
    }

    private void tick(int key) {
        Checkbox box = (Checkbox)child(key);
        // setState fires no ItemEvent either, so the event is built and passed on directly.
        box.setState(true);
        c.itemStateChanged(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
    }

    @Test
    public void amountTab() throws Exception {
        choose(UIController.STKL, 0);
        choose(UIController.C_MONAT, 1);
        // a key typed in the wage field keeps the chosen class and month
        NumField wage = (NumField)child(UIController.BRUTTOLOHN2);
        // A key reaching the controller before the value is set must not reset the class or month
        // chosen above.
        c.keyPressed(new KeyEvent(wage, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_2, '2'));
        type(UIController.BRUTTOLOHN2, 2500);
        // Traced: daily 32.70 times 7 gives 228.90 a week and times 28 gives 915.60 for February;
        // ALH 27.82 times 7 gives 194.74.
        assertEquals("32,70 EUR", out(UIController.ALG_TAEGLICH));
        assertEquals("228,90 EUR", out(UIController.ALG_WOECHENTLICH));
        assertEquals("915,60 EUR", out(UIController.ALG_MONATLICH)); // 28 days in February
        assertEquals("Februar *", out(UIController.AKT_MONAT_ALG));
        assertEquals("27,82 EUR", out(UIController.ALH_TAEGLICH));
        assertEquals("194,74 EUR", out(UIController.ALH_WOECHENTLICH));

        // 5000 EUR = 1153 a week: capped at 1050 in the West (526.81 -> 50.42 a day), at 870 in
        // the East (459.36 -> 43.97)
        type(UIController.BRUTTOLOHN2, 5000);
        assertEquals("50,42 EUR", out(UIController.ALG_TAEGLICH));
        // Only the state changes here; the daily amount is recomputed from the same 5000 without
        // retyping it.
        choose(UIController.BUNDESLAND, 1);
        assertEquals("43,97 EUR", out(UIController.ALG_TAEGLICH));

        // The click runs on its own thread because it does not return until the hint dialog is
        // closed; the test meanwhile polls the open windows, up to 100 times 50 ms, for a visible
        // dialog.
        Thread hint = new Thread(() -> click((Button)child(UIController.BTNHINWEIS)));
        hint.start();
        Dialog box = null;
        for(int i = 0; i < 100 && box == null; i++) {
            Thread.sleep(50);
            for(Window w : Window.getWindows())
                if(w instanceof Dialog && w.isVisible())
                    box = (Dialog)w;
        }
        assertEquals("Warnung", box.getTitle());
        assertTrue(((Label)box.getComponent(0)).getText().startsWith("Bitte beachten Sie"));
        // OK closes the dialog, which lets the click, and with it the thread, finish; join waits
        // for at most 5 seconds.
        click(find(box, "OK"));
        hint.join(5000);
        assertFalse(hint.isAlive());
    }

    @Test
    public void durationTab() {
        // An age of 16 is refused and the field is cleared, so a valid 30 is set directly for the
        // steps that follow.
        type(UIController.ALTER, 16);
        assertEquals("", ((NumField)child(UIController.ALTER)).getText());
        ((NumField)child(UIController.ALTER)).setValue(30);
        // 28.2. of a leap year goes back to 28.2., 29.2. to 1.3.: 1095 days either way
        DateFieldExt registration = (DateFieldExt)child(UIController.BEGINN_AL);
        registration.setDate(new GregorianCalendar(2000, 1, 28));
        // setDate notifies nobody; ticking NEIN makes the controller read the registration date
        // and recompute the framework period.
        tick(UIController.NEIN);
        assertTrue(out(UIController.RAHMENFRIST).contains("vom 28.2.1997 bis 27.2.2000"));
        // The framework period ends the day before registration and reaches three years back with
        // no leap day inside, so it spans 3 * 365 = 1095 days.
        assertEquals("1095", out(UIController.MAXTAGE_RAHMENFRIST));
        registration.setDate(new GregorianCalendar(2000, 1, 29));
        tick(UIController.NEIN);
        assertTrue(out(UIController.RAHMENFRIST).contains("vom 1.3.1997 bis 28.2.2000"));
        assertEquals("1095", out(UIController.MAXTAGE_RAHMENFRIST));
        registration.setDate(new GregorianCalendar(2000, 0, 1));
        tick(UIController.NEIN);
        assertEquals("Die Rahmenfrist läuft im vorliegenden Fall vom 1.1.1997 bis 31.12.1999 (§124 SGB III).",
            out(UIController.RAHMENFRIST));
        assertEquals("1095", out(UIController.MAXTAGE_RAHMENFRIST));
        // With NEIN ticked the controller shows block 3a and hides block 4.
        assertTrue(child(UIController.BLOCK_3a).isVisible());
        assertFalse(child(UIController.BLOCK_4).isVisible());

        ((Checkbox)child(UIController.NEIN)).setState(false);
        // NEIN is cleared without an event so that JA alone decides; JA shows block 4 with the
        // extended period of seven years holding one leap year, 7 * 365 + 1 = 2556 days.
        tick(UIController.JA);
        assertTrue(child(UIController.BLOCK_4).isVisible());
        assertEquals("2556", out(UIController.MAXTAGE_RAHMENFRIST_ERW)); // 1993 to 1999
        type(UIController.NUM_KAL_TAGE, 1000);
        // 1000 calendar days within the period give a benefit duration of 12 months.
        assertTrue(((MultiLineLabel)child(UIController.ERGEBNIS)).getLabel().contains("Dauer von 12 Monaten."));
        type(UIController.NUM_KAL_TAGE, 3000); // more than the framework period holds
        // A count above the extended period is clipped to its 2556 days.
        assertEquals(2556, ((NumField)child(UIController.NUM_KAL_TAGE)).getIntValue());
    }

    /*
     * ALG 228.90 a week is 991.90 a month; a fifth, 198.38, is free. ALH 194.74 -> 843.87 -> 168.77.
     */
    @Test
    public void sideIncomeTab() {
        choose(UIController.STKL, 0);
        type(UIController.BRUTTOLOHN2, 2500);
        // The new side income is ticked before its amount is typed, because the typed amount is
        // only counted while the box is ticked.
        tick(UIController.CB_NEUER_NV);
        type(UIController.NF_NEUER_NV2, 400);
        // Traced: ALG 400 - 198.38 = 201.62 and ALH 400 - 168.77 = 231.23.
        assertEquals("201,62 EUR", out(UIController.ANR_ALG));
        assertEquals("231,23 EUR", out(UIController.ANR_ALH));
        // continued side income of 300, above the free part: only the rise of 100 counts
        ((Checkbox)child(UIController.CB_NEUER_NV)).setState(false);
        tick(UIController.CB_FORT_NV);
        type(UIController.NF_FORT_NV2, 300);
        assertEquals("100,00 EUR", out(UIController.ANR_ALG));
    }

    @Test
    public void calendarDaysTab() {
        DateFieldExt from = (DateFieldExt)child(UIController.DF_START), to = (DateFieldExt)child(UIController.DF_ENDE);
        // The span runs over a whole non-leap year and counts both ends, giving 365 days.
        from.setDate(new GregorianCalendar(1998, 0, 1));
        to.setDate(new GregorianCalendar(1998, 11, 31));
        click((Button)child(UIController.BERECHNEN));
        assertEquals("365", ((NumField)child(UIController.KAL_TAGE)).getText());
        click((Button)child(UIController.UEBERNEHMEN));
        assertEquals("365", ((NumField)child(UIController.NUM_KAL_TAGE)).getText());
        click((Button)child(UIController.ADDIEREN));
        from.setDate(new GregorianCalendar(1999, 0, 1));
        to.setDate(new GregorianCalendar(1999, 5, 30));
        click((Button)child(UIController.BERECHNEN));
        // The first half of the next year counts 31+28+31+30+31+30 = 181 days.
        assertEquals("181", ((NumField)child(UIController.KAL_TAGE)).getText());
        click((Button)child(UIController.ADDIEREN));
        // The running total is 365 + 181 = 546.
        assertEquals("546", ((NumField)child(UIController.NUM_KAL_TAGE)).getText());
        // a running total set by hand goes on from there
        AlgKalenderTage days = new AlgKalenderTage();
        days.setDays(100);
        // setDates is given the end date first; 100 plus the 181 days between the two fields'
        // dates gives 281.
        days.setDates(to.getGregorianDate(), from.getGregorianDate());
        days.add();
        assertEquals(281, days.getSumOfDays());
    }

    @Test
    public void captionsSwitchTabs() throws Exception {
        new java.awt.Robot().waitForIdle(); // the tabs are laid out when first painted
        CllPanels tabs = (CllPanels)child(UIController.TAB_PANEL);
        for(int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
            tabs.dispatchEvent(new MouseEvent(tabs, id, 0, 0, 260, 10, 1, false));
        assertTrue(tabs.getSelectedPanel() == child(UIController.P_DAUER));
        assertTrue(child(UIController.P_DAUER).isVisible());
        assertFalse(child(UIController.P_HOEHE).isVisible());
    }

    @Test
    public void printHelpAndVersion() throws Exception {
        choose(UIController.STKL, 0);
        type(UIController.BRUTTOLOHN2, 2500);
        // printAndHelp returns the printed HTML, which is then searched for the table rows of the
        // class and the benefit amounts.
        String printed = Hosting.printAndHelp(page);
        assertTrue(printed, printed.contains("<td>Steuerklasse</td><td>I</td>"));
        assertTrue(printed, printed.contains("<td></td><td>32,70 EUR</td><td>228,90 EUR</td>"));
        // Shift+Alt+V typed into the wage field must open the version window.
        assertTrue(Hosting.shiftAltVOpensVersionWindow(child(UIController.BRUTTOLOHN2)));
    }
}
