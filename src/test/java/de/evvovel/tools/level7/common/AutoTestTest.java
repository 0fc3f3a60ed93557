/*
 * Drives AutoTest's button-controlled run over a semicolon-separated file, using a listener that
 * blocks inside verify so that the test decides when each line finishes. entered counts the verify
 * calls that have started, and each permit on release lets one waiting call return. The listener
 * passes a line when element 1 of its argument equals element 0 of its expected values. Start,
 * Pause, Continue and Stop are found in the panel by their labels and clicked while a line is held
 * inside verify.
 */
package de.evvovel.tools.level7.common;

import static host.Hosting.click;
import static host.Hosting.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Panel;
import java.awt.TextArea;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import org.junit.Test;

/** Start, Pause, Continue and Stop of the test run, with a listener that waits to be let through. */
public class AutoTestTest {
    private final Semaphore entered = new Semaphore(0), release = new Semaphore(0);

    private final AutoTestListener listener = new AutoTestListener() {
        public boolean verify(Vector argument, Vector expected) {
            entered.release();
            release.acquireUninterruptibly();
            return argument.elementAt(1).equals(expected.elementAt(0));
        }

        public String getTestResultMessage() {
            return "";
        }
    };

    @Test
    public void startPauseContinueStop() throws Exception {
        File lines = File.createTempFile("test", ".txt");
        // Of the three complete lines only b holds differing values, which gives one failure; the
        // two-field line is reported at read time and never runs.
        Files.write(lines.toPath(), "a;1;1\nb;2;3\nc;3;3\nzu;wenig\n".getBytes());
        Panel panel = new Panel();
        AutoTest autoTest = new AutoTest(2, 3);
        autoTest.setPanel(panel);
        autoTest.readFile(lines.getPath(), ";");
        autoTest.addAutoTestListener(listener);
        TextArea log = (TextArea)panel.getComponent(0);
        assertTrue(log.getText(), log.getText().contains("Wrong columns for TestID = zu"));

        click(find(panel, "Start"));
        // Wait until the first line is inside verify before pressing any button.
        entered.acquire();
        click(find(panel, "Pause"));
        // The first line is let go only after Pause, so after 300 ms no new verify may have
        // started.
        release.release();
        Thread.sleep(300);
        assertEquals(0, entered.availablePermits()); // paused before the second line
        assertTrue(find(panel, "Continue").isEnabled());
        // Continue runs the two remaining lines, and each one is waited for and let go in turn.
        click(find(panel, "Continue"));
        entered.acquire();
        release.release();
        entered.acquire();
        release.release();
        // The summary appears once the run ends, so the log is polled for up to 100 times 20 ms.
        for(int i = 0; i < 100 && !log.getText().contains("Failed tests"); i++)
            Thread.sleep(20);
        assertTrue(log.getText(), log.getText().contains("Total tests: 3\nFailed tests: 1"));

        click(find(panel, "Start"));
        entered.acquire();
        // Stop is pressed while the first line of a new run is held; once that line is released no
        // further line may start, and the buttons return to their idle states.
        click(find(panel, "Stop"));
        release.release();
        Thread.sleep(300);
        assertEquals(0, entered.availablePermits());
        assertTrue(find(panel, "Start").isEnabled());
        assertFalse(find(panel, "Stop").isEnabled());
    }
}
