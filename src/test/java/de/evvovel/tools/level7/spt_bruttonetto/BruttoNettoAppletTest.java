/*
 * Each test opens the applet on its page, takes its controller and sets the health insurance rate
 * to 14 %. Helpers find components by the key the controller gives for a UIController constant.
 * They build key and item events themselves and pass them straight to the controller, then read
 * the result labels' trimmed text. warning() reads and closes open warning frames one at a time.
 * After each test, any warnings left are drained and every window is disposed, so no frame carries
 * over to the next test.
 */
package de.evvovel.tools.level7.spt_bruttonetto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static host.Hosting.click;
import static host.Hosting.find;

import de.evvovel.tools.common.MultiLineLabel;
import de.evvovel.tools.common.NumField;
import de.evvovel.tools.level7.common.EvvovelWarnung;
import host.AppletPage;
import host.Hosting;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Robot;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The gross-to-net applet as the README starts it: in the page stand-in, with the page folder as
 * document base and working directory. Expected figures are worked by hand in MathsteuernFacadeTest
 * (2002/2003, class I, 3000 EUR: wage tax 621.91, Soli 34.20) and the contribution rates of
 * bula.xml (half of 14 % KV, 1.7 % PV, 19.3 % RV in 2003, 6.5 % AV).
 */
public class BruttoNettoAppletTest {
    /**
     * The hosting frame: Drucken, Hilfe and the direction switch are looked up here, not in the
     * applet.
     */
    private AppletPage page;
    private spt_BruttoNettoUI ui;
    /**
     * Gives the component key for each UIController constant and receives the events these tests
     * build.
     */
    private UIController c;

    @Before
    public void start() throws Exception {
        ui = new spt_BruttoNettoUI();
        page = AppletPage.open(ui);
        c = ui.getController();
        // Set before any input: the expected contributions assume a 14 % rate, of which the
        // employee pays half, 210.00 at 3000 EUR.
        field(UIController.BEITRAG_KV).setValue(14);
    }

    @After
    public void close() throws Exception {
        // Each call closes one warning, so this loops until none is left, covering warnings a test
        // did not read.
        while(warning() != null)
            ;
        // Disposed frames are no longer displayable, so warning() in the next test cannot find one
        // from this test.
        Hosting.closeAll();
    }

    /**
     * The cast fails with ClassCastException if the key names a component that is not a NumField.
     */
    private NumField field(int key) {
        return (NumField)ui.getChild(c.getKey(key));
    }

    /**
     * Read trimmed, so padding around the label text does not affect the expected strings.
     */
    private String out(int key) {
        return ((Label)ui.getChild(c.getKey(key))).getText().trim();
    }

    /**
     * The Return sent after setting the value is what the tests count on to start the calculation.
     */
    private void enter(int key, double value) {
        field(key).setValue(value);
        pressReturn(field(key));
    }

    private void pressReturn(Component source) {
        // A KEY_TYPED newline with no modifiers goes to the controller directly, not through the
        // AWT event queue, so it is handled before the next statement runs.
        c.keyTyped(new KeyEvent(source, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\n'));
    }

    private void choose(int key, int index) {
        Choice choice = (Choice)ui.getChild(c.getKey(key));
        // In AWT, select() on a Choice fires no ItemEvent, so the event the controller listens for
        // is built and delivered by hand.
        choice.select(index);
        c.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(index), ItemEvent.SELECTED));
    }

    private Button pageButton(String label) {
        // The match uses the label at the time of the call, so look up the direction switch before
        // a click relabels it.
        return find(page, label);
    }

    /** The open warning's text, and closes it with its button; null without one. */
    private static String warning() throws Exception {
        new Robot().waitForIdle(); // the focus moves that come with a warning are done
        // Disposed warnings can still be listed by getFrames, but only displayable ones count.
        for(Frame f : Frame.getFrames())
            if(f instanceof EvvovelWarnung && f.isDisplayable()) {
                // The message is the warning's first component, read before the frame is closed.
                String text = ((MultiLineLabel)f.getComponent(0)).getLabel();
                ((EvvovelWarnung)f).actionPerformed(null);
                return text;
            }
        return null;
    }

    @Test
    public void grossToNetMonthly() {
        enter(UIController.BRUTTO, 3000);
        assertEquals("-621,91 EUR", out(UIController.LST));
        assertEquals("-34,20 EUR", out(UIController.SOLI));
        assertEquals("-49,75 EUR", out(UIController.KIST)); // 8 % in Baden-Wuerttemberg
        assertEquals("-210,00 EUR", out(UIController.KV));
        assertEquals("-25,50 EUR", out(UIController.PV));
        assertEquals("-289,50 EUR", out(UIController.RV));
        assertEquals("-97,50 EUR", out(UIController.ALVER));
        // 3000 - 621.91 - 34.20 - 49.75 - 210.00 - 25.50 - 289.50 - 97.50 = 1671.64; with no
        // one-time payment the payout is the same.
        assertEquals("1.671,64 EUR", out(UIController.AELNETTO_VERDIENST));
        assertEquals("1.671,64 EUR", out(UIController.AELAUSZAHLUNG));
        // a child allowance lowers Soli and church tax only; an Enter in a choice calculates too
        choose(UIController.KFB, 2);
        Choice kfb = (Choice)ui.getChild(c.getKey(UIController.KFB));
        pressReturn(kfb);
        assertEquals("-621,91 EUR", out(UIController.LST));
        // KFB index 2 is an allowance of 1, since the choice runs 0, 0,5, 1, 1,5; the wage tax is
        // unchanged while Soli falls from 34.20.
        assertEquals("-24,95 EUR", out(UIController.SOLI));
    }

    /*
     * Week: 700 EUR is (70000 ct + 0.89) * 3.6 / 7 = 36000.45 a year, the same band as 3000 EUR a
     * month: 7463 a year -> 7463 * 7 / 360 = 145.11. Day: 100 EUR -> 36000.20 a year -> 7463 / 360
     * = 20.73.
     */
    @Test
    public void payPeriodWeekAndDay() {
        // The period is chosen before the gross is entered, so the Return calculation uses it.
        choose(UIController.ABRECHNUNGSZEITRAUM, 1);
        enter(UIController.BRUTTO, 700);
        assertEquals("-145,11 EUR", out(UIController.LST));
        // Health insurance for a week: 7 % of 700 = 49.00.
        assertEquals("-49,00 EUR", out(UIController.KV));
        choose(UIController.ABRECHNUNGSZEITRAUM, 2);
        enter(UIController.BRUTTO, 100);
        assertEquals("-20,73 EUR", out(UIController.LST));
    }

    @Test
    public void netToGrossThroughThePageSwitch() {
        // Looked up while it still reads Brutto auf Netto; the same Button object is kept after
        // the click relabels it.
        Button direction = pageButton("Brutto auf Netto");
        click(direction);
        // The page flips the label first and then calls the controller's changeBruttoNetto.
        assertEquals("Netto auf Brutto", direction.getLabel());
        // The search stops at the first gross that pays 1671.64: 2996.90 EUR, one wage band below
        // 3000 (zvE 32868, tax 7437 -> 619.75, Soli 34.08, church tax 49.58, contributions
        // 209.78 + 25.47 + 289.20 + 97.40).
        enter(UIController.BRUTTO, 1671.64);
        // In this direction, the value typed in BRUTTO is the wanted payout, and BRUTTOLOHN shows
        // the gross that was found.
        assertEquals("2.996,90 EUR", out(UIController.BRUTTOLOHN));
        assertEquals("1.671,64 EUR", out(UIController.AELAUSZAHLUNG));
        click(direction);
        // Switched back, BRUTTO is a gross again, and 3000 pays the same 1671.64 as 2996.90 does.
        enter(UIController.BRUTTO, 3000);
        assertEquals("1.671,64 EUR", out(UIController.AELAUSZAHLUNG));
    }

    @Test
    public void oneTimePaymentCard() throws Exception {
        enter(UIController.BRUTTO, 3000);
        // Its label shows the amount taken, or ohne Angaben when there is none.
        Button once = (Button)ui.getChild(c.getKey(UIController.BEINMAL));
        click(once);
        // While the card is open, the applet has the page's print and direction buttons switched
        // off.
        assertFalse(pageButton("Drucken").isEnabled());
        assertFalse(pageButton("Brutto auf Netto").isEnabled());
        // below 150.01 EUR a payment is running pay: raised with a warning, the card stays open
        field(UIController.NF_BETRAG).setValue(100);
        click((Button)ui.getChild(c.getKey(UIController.B_UBERNEHMEN)));
        assertTrue(warning().startsWith("Sonstige Bezüge bis 150 EUR"));
        assertEquals(150.01, field(UIController.NF_BETRAG).getValue(), 0.001);

        field(UIController.NF_BETRAG).setValue(1000);
        click((Button)ui.getChild(c.getKey(UIController.B_UBERNEHMEN)));
        assertEquals("1.000,00 EUR", once.getLabel());
        // The gross shown includes the payment: 3000 + 1000.
        assertEquals("4.000,00 EUR", out(UIController.BRUTTOLOHN));
        assertTrue(pageButton("Drucken").isEnabled());
        // After a payment is taken, printing is on again, but the direction switch stays off as
        // long as the payment stands.
        assertFalse(pageButton("Brutto auf Netto").isEnabled());

        click(once);
        // Abbrechen on the reopened card removes the payment: the label resets and the tax returns
        // to that of 3000 EUR alone.
        click((Button)ui.getChild(c.getKey(UIController.B_ABBRECHEN)));
        assertEquals("ohne Angaben", once.getLabel());
        assertEquals("-621,91 EUR", out(UIController.LST));
        assertTrue(pageButton("Brutto auf Netto").isEnabled());
    }

    /*
     * 880 EUR in 2002: 3.25 wage tax, 8 % = 0.26 church tax is raised to the minimum of 30 days *
     * 0.01 = 0.30. With 200 EUR once the tax grows to 32.25; the one-time part 29.00 carries 8 % =
     * 2.32, and the running part keeps its minimum: 2.62.
     */
    @Test
    public void minimumChurchTaxAlsoWithAOneTimePayment() {
        // Year index 2 is 2002, the year the worked figures above use.
        choose(UIController.JAHR, 2);
        enter(UIController.BRUTTO, 880);
        assertEquals("-0,30 EUR", out(UIController.KIST));
        click((Button)ui.getChild(c.getKey(UIController.BEINMAL)));
        field(UIController.NF_BETRAG).setValue(200);
        click((Button)ui.getChild(c.getKey(UIController.B_UBERNEHMEN)));
        assertEquals("-32,25 EUR", out(UIController.LST));
        assertEquals("-2,62 EUR", out(UIController.KIST));
    }

    @Test
    public void euroAndDmBefore2002() {
        enter(UIController.BRUTTO, 3000);
        // Index 1 is 2001, the tariff the DM figures below are worked in.
        choose(UIController.JAHR, 1);
        Checkbox dm = (Checkbox)ui.getChild(c.getKey(UIController.CB_DM));
        dm.setState(true);
        // Checkbox.setState fires no ItemEvent either, so the controller is told by hand, as in
        // choose().
        c.itemStateChanged(new ItemEvent(dm, ItemEvent.ITEM_STATE_CHANGED, dm, ItemEvent.SELECTED));
        // 3000 EUR * 1.95583 = 5867.49 DM, formatted with a no-break space before the unit.
        assertEquals("5.867,49\u00a0DM", field(UIController.BRUTTO).getText());
        assertEquals("5.867,49\u00a0DM", out(UIController.BRUTTOLOHN));
        // 5000 DM as typed, then Return: re4u 59994, zvE 59994 - 2108 - VSP 3888 = 53998 -> x 53973,
        // (142.49 z + 2300) z + 857 with z = 3.5937 -> 10962 DM -> 913.50, Soli 50.24, 8 % = 73.08;
        // contributions 350.00 + 42.50 + 477.50 + 162.50
        field(UIController.BRUTTO).setText("5000");
        // Plain typed text without unit or grouping is read as 5000 DM on Return.
        pressReturn(field(UIController.BRUTTO));
        assertEquals("-913,50\u00a0DM", out(UIController.LST));
        // 5000 - 913.50 - 50.24 - 73.08 - 350.00 - 42.50 - 477.50 - 162.50 = 2930.68.
        assertEquals("2.930,68\u00a0DM", out(UIController.AELAUSZAHLUNG));
        choose(UIController.JAHR, 2);
        assertEquals("2.556,46 EUR", field(UIController.BRUTTO).getText()); // 5000 / 1.95583
    }

    @Test
    public void privateInsuranceAndSpecialTable() throws Exception {
        // KV_I index 2 opens the private insurance warning at once; it is read and closed here.
        choose(UIController.KV_I, 2);
        assertTrue(warning().startsWith("Der Zuschuss zur privaten"));
        // From here, the KV rate field takes a subsidy amount instead of a rate.
        assertEquals("Zuschuss KV / PV", ((Label)ui.getChild(c.getKey(UIController.BEITRAG_LABEL))).getText().trim());
        field(UIController.BEITRAG_KV).setValue(200);
        enter(UIController.BRUTTO, 3000);
        assertEquals("0,00 EUR", out(UIController.KV));
        // The 200 EUR subsidy is paid on top, while no KV contribution is deducted.
        assertEquals("200,00 EUR", out(UIController.AELNETTO_BEZUGE));
        // TABELLENART index 1 drops pension and unemployment insurance, so both show 0.00.
        choose(UIController.TABELLENART, 1);
        assertEquals("0,00 EUR", out(UIController.RV));
        assertEquals("0,00 EUR", out(UIController.ALVER));
    }

    /*
     * Bayern: 8 % church tax. Sachsen: the employee pays 1.7 - 0.35 % care insurance = 40.50.
     * Bremen mit Kammer: 0.15 % chamber fee = 4.50. Berlin-West, 20000 EUR: 9 % of 8753.33 = 787.80
     * is capped at 3 % of the zvE 236916 / 12 = 592.29.
     */
    @Test
    public void bundeslandRules() {
        enter(UIController.BRUTTO, 3000);
        choose(UIController.BUNDESLAND, 1);
        assertEquals("-49,75 EUR", out(UIController.KIST));
        choose(UIController.BUNDESLAND, 16);
        assertEquals("-40,50 EUR", out(UIController.PV));
        // Sachsen levies 9 %: 621.91 * 0.09 = 55.97.
        assertEquals("-55,97 EUR", out(UIController.KIST));
        choose(UIController.BUNDESLAND, 6);
        assertEquals("-4,50 EUR", out(UIController.KAMMERBEITRAG));
        choose(UIController.BUNDESLAND, 3);
        enter(UIController.BRUTTO, 20000);
        assertEquals("-592,29 EUR", out(UIController.KIST));
        // The church tax label shows when the cap was applied.
        assertEquals("Kirchensteuer (gekappt)", out(UIController.LKIST));
    }

    @Test
    public void grossCapWarning() throws Exception {
        enter(UIController.BRUTTO, 900000);
        // The cap is 833333.25 a month, 833333.25 * 12 = 9999999.
        assertEquals("Der Wert darf nicht größer als 833.333,25 EUR sein!", warning());
        // The field is set to the cap rather than cleared.
        assertEquals(833333.25, field(UIController.BRUTTO).getValue(), 0.001);
        // The too large value opens only one warning.
        assertNull(warning());
    }

    @Test
    public void printHelpAndVersion() throws Exception {
        enter(UIController.BRUTTO, 3000);
        // Prints into a fresh temporary folder and reads the written HTML back, so the rows are
        // checked as markup.
        String printed = Hosting.printAndHelp(page);
        assertTrue(printed, printed.contains("<td>Lohnsteuer</td><td>-621,91 EUR</td>"));
        assertTrue(printed, printed.contains("<td>Auszahlung (EUR)</td><td>1.671,64 EUR</td>"));
        // Shift+Alt+V typed in the gross field must open a displayable version window.
        assertTrue(Hosting.shiftAltVOpensVersionWindow(field(UIController.BRUTTO)));
    }

    @Test
    public void testerRunsEachLineOfTestTxt() throws Exception {
        spt_BruttoNettoTester tester = new spt_BruttoNettoTester();
        // The tester is an applet of its own on its own page; closeAll disposes it along with the
        // rest.
        AppletPage.open(tester);
        click(find(tester, "Start"));
        TextArea log = null;
        for(Component child : tester.getComponents())
            if(child instanceof TextArea)
                log = (TextArea)child;
        // The summary ends with a Failed tests line; this polls for it up to 100 times at 50 ms,
        // about 5 s.
        for(int i = 0; i < 100 && !log.getText().contains("Failed tests"); i++)
            Thread.sleep(50);
        assertTrue(log.getText(), log.getText().contains("Total tests: 8"));
        assertTrue(log.getText(), log.getText().contains("Failed tests: 0"));
        // No line may be reported FALSCH, even where the counts above match.
        assertFalse(log.getText(), log.getText().contains("FALSCH"));
    }
}
