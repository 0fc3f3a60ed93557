/*
 * Drives the shared input widgets (number and date fields, the euro formatter and the multi-line
 * label) and the TimeSpan day count, partly with real key presses. show packs a component into a
 * visible frame and waits for the event queue to drain, so that later focus requests can succeed.
 * typeInto moves the focus to a field and sends press and release pairs through Robot, pausing
 * before and after because focus changes and key delivery happen asynchronously. Hosting.closeAll
 * after each test closes any windows the test left open.
 */
package de.evvovel.tools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import host.Hosting;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;

public class WidgetsTest {
    private Frame frame;

    @After
    public void close() {
        Hosting.closeAll();
    }

    private void show(java.awt.Component c) throws Exception {
        frame = new Frame();
        frame.add(c);
        frame.pack();
        frame.setVisible(true);
        new Robot().waitForIdle();
    }

    private void typeInto(TextField field, int... keys) throws Exception {
        Robot robot = new Robot();
        field.requestFocus();
        // Gives the focus time to arrive before the first key, otherwise early keys would go to
        // another component.
        robot.delay(300);
        for(int key : keys) {
            robot.keyPress(key);
            robot.keyRelease(key);
        }
        robot.delay(300);
    }

    @Test
    public void numberFieldTakesGermanNumbersAndRefusesLetters() throws Exception {
        NumField field = new NumField(12);
        show(field);
        field.setText("");
        // Traced: 1 is taken, A refused, 2 and the comma taken, 5 taken, the second comma and X
        // refused, and backspace removes the 5, which leaves "12,".
        typeInto(field, KeyEvent.VK_1, KeyEvent.VK_A, KeyEvent.VK_2, KeyEvent.VK_COMMA, KeyEvent.VK_5,
            KeyEvent.VK_COMMA, KeyEvent.VK_X, KeyEvent.VK_BACK_SPACE);
        assertEquals("12,", field.getText());
        field.setText("1234,56");
        // Reformat groups the thousands with dots, keeps the comma for decimals and appends EUR,
        // while getValue still returns the plain number.
        field.Reformat();
        assertEquals("1.234,56 EUR", field.getText());
        assertEquals(1234.56, field.getValue(), 0.0001);
    }

    @Test
    public void dateFieldTakesDayMonthYearAndRefusesThirteenthMonthAndLetters() throws Exception {
        DateFieldExt date = new DateFieldExt();
        show(date);
        TextField day = (TextField)date.getComponent(0), month = (TextField)date.getComponent(1),
            year = (TextField)date.getComponent(2);
        // Q is refused, so the day reads 31 before the month is typed.
        typeInto(day, KeyEvent.VK_3, KeyEvent.VK_Q, KeyEvent.VK_1);
        typeInto(month, KeyEvent.VK_0, KeyEvent.VK_4);
        typeInto(year, KeyEvent.VK_2, KeyEvent.VK_0, KeyEvent.VK_0, KeyEvent.VK_1);
        // leaving the month checks the day: 31 April becomes 30
        assertEquals("30", day.getText());
        assertEquals("30.04.2001", new java.text.SimpleDateFormat("dd.MM.yyyy").format(date.getDate()));
        // With an impossible month, getDate returns the epoch, Date(0), rather than null.
        month.setText("13");
        assertEquals(new java.util.Date(0), date.getDate());
        // leaving the day with no month yet
        for(FocusListener l : day.getFocusListeners())
            l.focusLost(new FocusEvent(day, FocusEvent.FOCUS_LOST));
        assertEquals("30", day.getText());
        date.clear();
        assertEquals("", date.getText());
    }

    /** The older date field takes a new date whatever its fields held, and refuses 31 February. */
    @Test
    public void olderDateFieldSetsAndChecksTheDate() {
        DateField date = new DateField();
        // Months here count from 0, as the later 28 with month 1 shows, so this asks for 31
        // February; the call fails and no date is held afterwards.
        assertFalse(date.setDate(2001, 1, 31));
        assertEquals(null, date.getDateIfExists());
        assertTrue(date.setDate(2001, 1, 28));
        assertEquals("28.02.2001", new java.text.SimpleDateFormat("dd.MM.yyyy").format(date.getDateIfExists()));
    }

    @Test
    public void euroAmountsAndTextTakeNoFloatOrSymbolForm() {
        // The expected text shows the factor undone and rounded to whole cents, which also absorbs
        // the float error of the product.
        assertEquals("1.234.567,89 EUR", Euro.getEuroWert(1234567.89 * 1.95583));
        // Text that is not a number formats to an empty string, not to zero.
        assertEquals("", Euro.getEuroWert("kein Betrag"));
        MultiLineLabelEx label = new MultiLineLabelEx("eins\nzwei");
        label.setFont(new Font("Dialog", Font.PLAIN, 12));
        label.setLineWidth(1000);
        // The line width is wide enough for both words, so wrapText joins the two lines with a
        // blank.
        label.wrapText();
        assertEquals("eins zwei", label.text);
    }

    @Test
    public void dayCountAcrossDaylightSavingChange() {
        // Berlin time makes the spans cross clock changes, where one day lasts 23 or 25 hours, so
        // a count made from raw milliseconds would drift by an hour.
        TimeZone berlin = TimeZone.getTimeZone("Europe/Berlin");
        GregorianCalendar from = new GregorianCalendar(berlin), to = new GregorianCalendar(berlin);
        from.clear();
        to.clear();
        from.set(2000, 0, 1);
        to.set(2000, 6, 1);
        // Months 0 to 6 of a leap year: 31+29+31+30+31+30 = 182 days, and swapping the arguments
        // flips the sign.
        assertEquals(182, TimeSpan.diff(to, from).getDays());
        assertEquals(-182, TimeSpan.diff(from, to).getDays());
        to.set(2000, 11, 31);
        // First to last day of a leap year is 366 - 1 = 365 days, crossing both clock changes.
        assertEquals(365, TimeSpan.diff(to, from).getDays());
        assertFalse(TimeSpan.diff(to, from).getDays() == 364);
        // 3,600,000 ms is exactly one hour.
        assertEquals(1, new TimeSpan(3600000).getTotalHours());
    }
}
