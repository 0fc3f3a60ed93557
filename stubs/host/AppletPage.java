/* Stand-in for the browser's Java plug-in and the HTML page that hosted the applets: a Frame that
 * holds the applet, its AppletStub and AppletContext (the document base is the working directory),
 * the page's buttons (Drucken, Hilfe and, for the gross-to-net applet, the direction switch) and
 * the page's JavaScript functions that the applets call through netscape.javascript.JSObject.
 * Start: java host.AppletPage <applet class> */
package host;

import de.evvovel.tools.common.EvvovelApplet;
import de.evvovel.tools.common.Helper;
import de.evvovel.tools.common.Printer;
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class AppletPage extends Frame implements AppletStub, AppletContext {
    static final String GROSS = "Brutto auf Netto", NET = "Netto auf Brutto";
    private final Applet applet;
    private final URL documentBase;
    private final Button print = new Button("Drucken"), help = new Button("Hilfe"), direction = new Button(GROSS);

    public AppletPage(Applet applet, URL documentBase) {
        super(applet.getClass().getSimpleName());
        this.applet = applet;
        this.documentBase = documentBase;
        Panel buttons = new Panel();
        if(applet instanceof EvvovelApplet) {
            print.addActionListener(new Printer((EvvovelApplet)applet));
            help.addActionListener(new Helper((EvvovelApplet)applet));
            buttons.add(print);
            buttons.add(help);
        }
        if(controllerMethod("changeBruttoNetto") != null) {
            direction.addActionListener(e -> {
                direction.setLabel(GROSS.equals(direction.getLabel()) ? NET : GROSS);
                controllerCall(controllerMethod("changeBruttoNetto"));
            });
            buttons.add(direction);
        }
        add(applet, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        applet.setStub(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
    }

    public static void main(String[] args) throws Exception {
        open((Applet)Class.forName(args[0]).getDeclaredConstructor().newInstance());
    }

    /** Shows the applet on a page whose folder is the working directory. */
    public static AppletPage open(Applet applet) throws Exception {
        AppletPage page = new AppletPage(applet, new File("").getAbsoluteFile().toURI().toURL());
        applet.init();
        page.setSize(820, 640);
        page.setVisible(true);
        applet.start();
        return page;
    }

    /** The page's JavaScript functions. */
    public Object call(String function, Object[] args) {
        switch(function) {
            case "EnableAllButtons":
                direction.setEnabled("true".equals(args[1]));
                // and the first group, as EnableButtons does
            case "EnableButtons":
                print.setEnabled("true".equals(args[0]));
                help.setEnabled("true".equals(args[0]));
                return null;
            case "SetLabel":
                direction.setLabel((String)args[0]);
                return null;
            case "SwitchLabel":
                controllerCall(controllerMethod("setBruttoNetto", boolean.class), true);
                return null;
            default:
                throw new IllegalArgumentException("the page has no function " + function);
        }
    }

    /** A method of the gross-to-net applet's controller; null for the other applets. */
    private Method controllerMethod(String name, Class... types) {
        try {
            return applet.getClass().getMethod("getController").getReturnType().getMethod(name, types);
        } catch(ReflectiveOperationException e) {
            return null;
        }
    }

    private void controllerCall(Method method, Object... args) {
        try {
            method.invoke(applet.getClass().getMethod("getController").invoke(applet), args);
        } catch(ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Always true here; in a browser, an applet is active only from start until stop.
     */
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return documentBase; }
    /**
     * Here the code base is the document base; in a browser it is the folder the applet's classes
     * came from, which can differ.
     */
    public URL getCodeBase() { return documentBase; }
    /**
     * Every name gives null here, unlike the browser plug-in, which returns the value of the
     * applet tag's param of that name.
     */
    public String getParameter(String name) { return null; }
    public AppletContext getAppletContext() { return this; }
    /**
     * The requested size is ignored here; a browser resizes the applet.
     */
    public void appletResize(int width, int height) { }
    public AudioClip getAudioClip(URL url) { return Applet.newAudioClip(url); }
    public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singleton(applet)); }
    /**
     * Ignored here, where a browser would show the page at that URL.
     */
    public void showDocument(URL url) { }
    public void showDocument(URL url, String target) { }
    public void showStatus(String status) { setTitle(applet.getClass().getSimpleName() + (status.isEmpty() ? "" : " - " + status)); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
