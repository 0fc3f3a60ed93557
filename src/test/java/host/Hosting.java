/*
 * Drives AWT applets without real input. A click calls each ActionListener of the button directly
 * with its label as the command. Lookups search container trees depth-first by trimmed label, and
 * keystrokes go straight to a component's KeyListeners. printAndHelp points printing at a fresh
 * temporary folder through system properties and reads back the file written there. closeAll
 * disposes every window between tests.
 */
package host;

import de.evvovel.tools.common.VersionFrame;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.nio.file.Files;

/** Test helper: hosts an applet as the README starts it and acts on it as a user would. */
public class Hosting {
    public static void closeAll() {
        for(Window w : Window.getWindows())
            w.dispose();
    }

    public static void click(Button button) {
        // The listeners run on the caller's thread, so their effects are done when click returns.
        for(ActionListener l : button.getActionListeners())
            l.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    public static Button find(Container in, String label) {
        for(Component child : in.getComponents()) {
            if(child instanceof Button && ((Button)child).getLabel().trim().equals(label))
                return (Button)child;
            // On a hit, a nested container is searched twice, once to test and once to return; the
            // first match in component order wins.
            if(child instanceof Container && find((Container)child, label) != null)
                return find((Container)child, label);
        }
        return null;
    }

    /** Presses the page's Drucken and Hilfe with a harmless browser; returns the printed page. */
    public static String printAndHelp(AppletPage page) throws Exception {
        File temp = Files.createTempDirectory("print").toFile();
        System.setProperty("HTML_BROWSER", "true");
        System.setProperty("TEMP_PATH", temp.getPath());
        try {
            click(find(page, "Drucken"));
            click(find(page, "Hilfe"));
            // Expects the print output to be the only file in the fresh folder, since listFiles
            // has no set order.
            return new String(Files.readAllBytes(temp.listFiles()[0].toPath()), "UTF-8");
        } finally {
            // Cleared in finally, so the settings do not carry into later tests even when a click
            // throws.
            System.clearProperty("HTML_BROWSER");
            System.clearProperty("TEMP_PATH");
        }
    }

    public static boolean shiftAltVOpensVersionWindow(Component field) {
        for(KeyListener l : field.getKeyListeners())
            l.keyTyped(new KeyEvent(field, KeyEvent.KEY_TYPED, 0, InputEvent.SHIFT_DOWN_MASK | InputEvent.ALT_DOWN_MASK,
                KeyEvent.VK_UNDEFINED, 'V'));
        // Disposed version windows are skipped; only a displayable one counts.
        for(Frame f : Frame.getFrames())
            if(f instanceof VersionFrame && f.isDisplayable())
                return true;
        return false;
    }
}
