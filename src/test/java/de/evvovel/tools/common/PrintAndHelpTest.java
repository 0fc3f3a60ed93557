/*
 * Exercises the applet's print and help actions and the Browser that shows their pages, with
 * system properties deciding where pages are written and which command opens them. Before each
 * test a fresh temporary folder becomes TEMP_PATH and HTML_BROWSER is set, and afterwards both
 * properties are cleared so they cannot leak into other test classes. The anonymous applet
 * supplies only an empty center panel and a title, which is all Printer and Helper need here.
 */
package de.evvovel.tools.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Panel;
import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs in the page folder (see pom.xml), which holds Browser.properties and Hilfe.html. */
public class PrintAndHelpTest {
    private File tempDir;

    private final EvvovelApplet applet = new EvvovelApplet() {
        protected Panel createCenterPanel() {
            return new Panel();
        }

        protected String getTitle() {
            return "Test";
        }
    };

    @Before
    public void harmlessBrowser() throws Exception {
        tempDir = Files.createTempDirectory("print").toFile();
        // The command true exits at once without doing anything, so no page opened during these
        // tests is actually shown.
        System.setProperty("HTML_BROWSER", "true");
        System.setProperty("TEMP_PATH", tempDir.getPath());
    }

    @After
    public void clear() {
        System.clearProperty("HTML_BROWSER");
        System.clearProperty("TEMP_PATH");
    }

    @Test
    public void printWritesTheFilledTemplateOnlyWhenPrintable() throws Exception {
        Hashtable values = new Hashtable();
        values.put("BRUTTO", "3.000,00");
        applet.setValues(values);
        // The applet is not yet printable, so this print must write nothing into the temporary
        // folder.
        new Printer(applet).actionPerformed(null);
        assertEquals(0, tempDir.list().length);

        applet.setPrintable(true);
        new Printer(applet).actionPerformed(null);
        File[] written = tempDir.listFiles();
        assertEquals(1, written.length);
        assertTrue(written[0].getName().startsWith("Template"));
        // The written file must contain BRUTTO's value, 3.000,00, in place in the template's text.
        assertEquals("<p>Brutto: 3.000,00 ab 01.01.2002 (10000000 Cent)</p>\n", new String(Files.readAllBytes(written[0].toPath()), "UTF-8"));
    }

    @Test
    public void helpFindsTheHelpPageInTheWorkingDirectory() {
        // setFile reports whether the named page was found: Hilfe.html lies in the page folder and
        // Fehlt.html does not.
        assertTrue(new Browser().setFile("Hilfe.html"));
        assertTrue(!new Browser().setFile("Fehlt.html"));
        new Helper(applet).actionPerformed(null);
    }

    /** The browser gets the page's path as one argument, blanks and all. */
    @Test
    public void pathWithBlanksReachesTheBrowserWhole() throws Exception {
        File folder = new File(tempDir, "mit Leerzeichen");
        folder.mkdir();
        System.setProperty("TEMP_PATH", folder.getPath());
        // With rm -f as the browser, the page file is deleted only if its path, blank included,
        // reaches the command as a single argument, so an emptied folder proves the path was not
        // split.
        System.setProperty("HTML_BROWSER", "rm -f");
        Browser browser = new Browser();
        assertTrue(browser.setContent("x"));
        browser.show();
        // The browser command runs on its own, so the folder is polled for up to 50 times 100 ms
        // before the check.
        for(int i = 0; i < 50 && folder.list().length > 0; i++)
            Thread.sleep(100);
        assertEquals(0, folder.list().length);
    }

    @Test
    public void browserPropertiesOfThePageFolderAreRead() throws Exception {
        // Without TEMP_PATH, Browser falls back on the settings read from Browser.properties,
        // which the test expects to send written pages to /tmp.
        System.clearProperty("TEMP_PATH");
        Browser browser = new Browser();
        assertTrue(browser.setContent("x"));
        File[] temp = new File("/tmp").listFiles((d, n) -> n.startsWith("Template"));
        assertTrue(temp.length > 0);
    }
}
