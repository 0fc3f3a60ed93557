/*
 * Abstract applet base that builds a BorderLayout screen from a north, a west and a center panel,
 * where the subclass supplies the center panel and the title. A name-to-component table lets
 * callers read the current value of registered input fields. getHTML fills a report resource from
 * the table given to setValues. resize scales all fonts by how much the center panel has grown or
 * shrunk against a reference size. Subclasses must call createButtonPanel before resize runs,
 * because resize walks buttonPanel, which only that method sets.
 */
package de.evvovel.tools.common;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.LayoutManager;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public abstract class EvvovelApplet extends Applet implements KeyListener {
    /**
     * Value table handed to ReportTokenizer by getHTML; until setValues is called it is null, and
     * getHTML then returns null.
     */
    private Hashtable values;

    private boolean printable = false;
    /**
     * File name of the logo, resolved against the document base in createLogo.
     */
    private String imageName = "logo.gif";
    private ImageComponent logo;
    /**
     * Base font for the applet, and the source of the ascent that resize starts from.
     */
    private Font font = new Font("SansSerif", Font.PLAIN, 11);
    private Font boldFont = new Font("SansSerif", Font.BOLD, 11);
    private Label label;
    private Button calcButton;
    private Button closeButton;
    private Button helpButton;
    private Button printButton;
    private ILogic logic;
    private Panel westPanel;
    private Panel northPanel;
    private Panel centerPanel;
    private Panel buttonPanel;
    /**
     * Start value for the font size in resize, which adds the resize step to it; set from the
     * 11-point base font, not from the current font.
     */
    private int ascent;

    /**
     * Center panel size that resize compares against; if it is still null at the first resize, the
     * current size is taken, so that first step is 0.
     */
    private Dimension referenceSize;
    private Dimension dimension;

    // Komponenten nach Namen fuer die Datenverwaltung
    private Hashtable children;

    private static String versionString = "EvvovelApplet: $Revision: 1.3 $, $Date: 2000/11/26 18:08:52 $";

    /******************************************************************************
     ** getVersionString
     ** ----------------
     ** liefert den Versionsstring dieser Basis-Klasse
     **
     ** PARAMETER:
     **
     ** RETURN:
     **		String mit Versionsangabe
     ******************************************************************************/
    private static String getVersionString() {
        return versionString;
    }              // getVersionString

    /**************************************************************************
     ** getVersionVector
     ** ----------------
     ** liefert einen Vektor mit den Versionsinformationen der verbundenen I/O-Dienste
     **
     ** PARAMETER:
     **
     ** RETURN:
     **		Vector mit Versionsinformationen
     **************************************************************************/
    public Vector getVersionVector() {
        // First entry is this class's version; each helper's whole vector follows as one string,
        // indented by three spaces, and every entry ends with a newline.
        Vector result = new Vector();

        result.addElement(getVersionString() + "\n");

        result.addElement("   " + ImageComponent.getVersionVector() + "\n");
        result.addElement("   " + Browser.getVersionVector() + "\n");
        result.addElement("   " + Helper.getVersionVector() + "\n");
        result.addElement("   " + Printer.getVersionVector() + "\n");
        result.addElement("   " + ReportTokenizer.getVersionVector() + "\n");
        result.addElement("   " + VersionFrame.getVersionVector() + "\n");
        result.addElement("   " + SystemCloser.getVersionVector() + "\n");

        return result;
    } // getVersionVector

    /**
     * The font is set and its ascent read before init, so every panel built later inherits the
     * base font.
     */
    public EvvovelApplet() {
        setFont(font);
        ascent = getFontMetrics(font).getAscent();
        children = new Hashtable();
    }

    /**
     * Panels are built north, west, center; the center comes from the subclass's
     * createCenterPanel. The button panel is not added here, and a subclass must place it itself.
     */
    public void init() {
        setLayout(new BorderLayout());

        northPanel = createNorthPanel(getTitle());
        northPanel.setBackground(Color.white);
        add("North", northPanel);

        westPanel = createWestPanel();
        add("West", westPanel);
        westPanel.setBackground(Color.white);

        centerPanel = createCenterPanel();
        centerPanel.setBackground(Color.white);

        add("Center", centerPanel);
    }

    public void keyPressed(KeyEvent ke) {
    }

    ;

    public void keyReleased(KeyEvent ke) {
    }

    ;

    /**
     * Only Shift+Alt+V reacts, in either case of the letter; the event is consumed so the field or
     * applet does not also handle it.
     */
    public void keyTyped(KeyEvent ke) {
        char chr = ke.getKeyChar();
        if((chr == 'V') || (chr == 'v')) {
            if(ke.isShiftDown() && ke.isAltDown()) { // Versionsinformationen
                VersionFrame frame = new VersionFrame(getVersionVector());
                // diesem Event keine weitere Bedeutung zusprechen.
                ke.consume();
            } // if
        } // if
    }

    /**
     * The resource is looked up by Class resource rules relative to the runtime class, so a
     * subclass finds templates in its own package. The stream is closed after fillReport, and a
     * failing close is ignored.
     */
    public String getHTML(String resource) {
        InputStream resStream = null;

        if(values == null) return null;

        try {
            Class cl = getClass();
            Object o = cl.getResource(resource);
            resStream = cl.getResourceAsStream(resource);
        } catch(Exception e) {
            System.out.println("Konnte Ressource nicht öffnen: " + resource);
            e.printStackTrace();
        }

        ReportTokenizer tokenizer = new ReportTokenizer(resStream, values);
        tokenizer.fillReport();
        try {
            resStream.close();
        } catch(Exception e) {
        }
        return tokenizer.getReport();
    }

    /**
     * Stores the given table reference; later changes to that table show up in following getHTML
     * calls.
     */
    public void setValues(Hashtable ht) {
        values = ht;
    }

    public void setPrintable(boolean state) {
        printable = state;
    }

    public boolean getPrintable() {
        return printable;
    }

    public boolean isPrintable() {
        return getPrintable();
    }

    /**
     * A null document base, or a malformed URL, makes getDocumentBase or the URL constructor fail;
     * the name is then loaded as a local file path instead.
     */
    protected ImageComponent createLogo() {
        ImageComponent logo = null;

        try {
            URL location = new URL(getDocumentBase(), imageName);
            logo = new ImageComponent(location);
        } catch(NullPointerException ne) {
            logo = new ImageComponent(imageName);
        } catch(MalformedURLException e) {
            logo = new ImageComponent(imageName);
        }
        return logo;
    }

    /**
     * GregorianCalendar months are zero-based, so month 0 is January and month 11 is December.
     */
    public GregorianCalendar getDate(int day, int month, int year) {
        return new GregorianCalendar(year, month, day);
    }

    /**
     * Day and month are two digits, the year four, separated by dots; a new formatter is made on
     * each call.
     */
    public String getFormattedDate(GregorianCalendar gc) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        return sdf.format(gc.getTime());
    }

    public String getFormattedDateDay(GregorianCalendar gc) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(gc.getTime());
    }

    /**
     * The title is not used by this default. The panel has no layout manager, so anything added to
     * it needs explicit bounds.
     */
    protected Panel createNorthPanel(String title) {
        Panel panel = new Panel((LayoutManager)null);
        panel.setLayout(null);
        return panel;
    }

    protected Panel createWestPanel() {
        Panel panel = new Panel((LayoutManager)null);
        panel.setBackground(Color.white);
        return panel;
    }

    /**
     * Builds the single-column button panel and stores it in buttonPanel, which getButtonPanel and
     * resize read. Each call makes new buttons and replaces the button fields.
     */
    protected Panel createButtonPanel() {
        Panel panel = new Panel(new GridBagLayout());
        buttonPanel = panel;
        buttonPanel.setBackground(Color.white);
        GridBagConstraints g = new GridBagConstraints();

        // REMAINDER ends the row after each component, so everything stacks in one column.
        g.gridwidth = GridBagConstraints.REMAINDER;
        g.fill = GridBagConstraints.HORIZONTAL;
        g.weighty = 1;
        g.ipady = 0;
        g.anchor = GridBagConstraints.NORTH;
        // Fuell-Label mit variabler Höhe
        panel.add(new Label(), g);

        g.weighty = 0; // Buttons sollen den Platz nicht annehmen
        g.anchor = GridBagConstraints.SOUTHEAST;
        // kleiner Freiraum unter jedem Button
        g.insets = new Insets(5, 20, 5, 20);

        // No listener is attached here; a subclass reaches this button through getCalcButton.
        calcButton = new Button("Berechnen");
        panel.add(calcButton, g);

        printButton = new Button("Drucken");
        printButton.addActionListener(new Printer(this));
        panel.add(printButton, g);

        helpButton = new Button("Hilfe");
        helpButton.addActionListener(new Helper(this));
        panel.add(helpButton, g);

        closeButton = new Button("Schliessen");
        closeButton.addActionListener(new SystemCloser());
        panel.add(closeButton, g);
        return panel;
    }

    protected abstract Panel createCenterPanel();

    protected abstract String getTitle();

    /**
     * Width is the pixel width of the label text, and height is one line height in the label's own
     * font.
     */
    protected Dimension getSize(Label label) {
        FontMetrics fm = getFontMetrics(label.getFont());
        int x = fm.stringWidth(label.getText());
        int y = fm.getHeight();
        return new Dimension(x, y);
    }

    /**
     * Logo height minus line height plus descent; with a 40-pixel logo, line height 14 and descent
     * 3, the offset is 29.
     */
    protected int getLabelOffset(Label label, ImageComponent image) {
        FontMetrics fm = getFontMetrics(label.getFont());
        Dimension logoSize = image.getPreferredSize();
        Dimension logoRealSize = logoSize.getSize();
        Dimension labelSize = label.getPreferredSize();
        return logoRealSize.height - fm.getHeight() + fm.getDescent();
    }

    protected Panel getCenterPanel() {
        return centerPanel;
    }

    protected Panel getButtonPanel() {
        return buttonPanel;
    }

    /**
     * Liefert die Logik der Anwendung; standardmaessig keine.
     *
     * @return ILogic
     */
    protected ILogic createLogic() {
        return null;
    }

    /**
     * Kann von der abgeleiteten Klasse ueberschrieben werden (leer)
     */
    protected void calc() {
    }

    protected Panel getNorthPanel() {
        return northPanel;
    }

    /**
     * Kann von der abgeleiteten Klasse ueberschrieben werden (leer)
     */
    protected void update() {
    }

    /**
     * The ascent is read again from the base font, so the next resize scales from the base size
     * and not from the last one.
     */
    protected void setReferenceSize(Dimension size) {
        referenceSize = size;
        ascent = getFontMetrics(font).getAscent();
    }

    public Font getFont() {
        return font;
    }

    public Font getBoldFont() {
        return boldFont;
    }

    public Button getCalcButton() {
        return calcButton;
    }

    /**
     * Does nothing until createButtonPanel has made the button.
     */
    public void setCalcButtonLabel(String s) {
        if(calcButton != null)
            calcButton.setLabel(s);
    }

    public Button getCloseButton() {
        return closeButton;
    }

    public Button getPrintButton() {
        return printButton;
    }

    public Button getHelpButton() {
        return helpButton;
    }

    /**
     * The new size is ascent plus step: a negative sum becomes 1 and anything above 18 is capped
     * at 18, so with ascent 11 and step 3 the size is 14. Needs a parent, and the button and
     * center panels, to exist.
     */
    public void resize() {
        // Abstufbarer Result: 0 == unveraendert, < 0 verkleinert,
        // > 0 vergroessert -> spielraum simulieren

        int result = ascent + getResizeStep();
        if(result < 0)
            result = 1;
        else if(result > 18) result = 18;

        Font fontPlain = new Font("SansSerif", Font.PLAIN, result);
        Font fontBold = new Font("SansSerif", Font.BOLD, result);

        getParent().setFont(fontPlain);

        for(int i = 0; i < buttonPanel.getComponentCount(); i++) {
            Component comp = buttonPanel.getComponent(i);
            comp.setFont(fontPlain);
            comp.setSize(comp.getMaximumSize().width, comp.getMaximumSize().height);
        }

        centerPanel.setVisible(false);
        for(int i = 0; i < centerPanel.getComponentCount(); i++) {
            Component comp = centerPanel.getComponent(i);
            comp.setFont(fontPlain);
            // The exact class name must match, so Panel subclasses and other containers are not
            // descended into, and only one level is.
            if(comp.getClass().getName().equals("java.awt.Panel")) {
                Container panel = (Panel)comp;
                for(int j = 0; j < panel.getComponentCount(); j++) {
                    panel.getComponent(j).setFont(fontPlain);
                }
            }
            // Each center child gets its maximum size plus 50 pixels of height.
            comp.setSize(comp.getMaximumSize().width, comp.getMaximumSize().height + 50);
        }
        centerPanel.setVisible(true);

        // The parent is laid out again so the new sizes and fonts take effect.
        getParent().validate();
    }

    /**
     * Liefert den Wert der unter dem Namen registrierten Komponente.
     *
     * @return Object
     */
    public Object getComponentValue(String label) {
        // Text fields give their text, checkboxes a Boolean, Choice and List their selected item;
        // an unregistered name or any other component type gives null.
        Component temp = getChild(label);
        if(temp instanceof TextField) {
            return(((TextField)temp).getText());
        }
        if(temp instanceof Checkbox) {
            return(new Boolean(((Checkbox)temp).getState()));
        }
        if(temp instanceof Choice) {
            return(((Choice)temp).getSelectedItem());
        }
        if(temp instanceof List) {
            return(((List)temp).getSelectedItem());
        }
        return null;
    }

    /**
     * Liefert die unter dem Namen registrierte Komponente.
     */
    public Component getChild(String label) {
        // The table is a Hashtable, so a null name throws NullPointerException.
        return(Component)children.get(label);
    }

    /**
     * A name already in use is replaced; as with any Hashtable, a null name or component throws
     * NullPointerException.
     */
    public void addComponent(String label, Component component) {
        children.put(label, component);
    }

    /**
     * Berechnet die Schrittweite fuer die Fontgroesse aus der Groessenaenderung
     * des Center-Panels gegenueber der Referenzgroesse.
     */
    private int getResizeStep() {
        // Change is measured in tenths of the current size: with a 400 by 300 reference and a 500
        // by 400 panel, width gives 100/500*10 = 2 and height gives 100/400*10 = 2.5, rounded to
        // 3.
        Dimension sizeNow = centerPanel.getSize();
        if(referenceSize == null) {
            referenceSize = sizeNow;
        }

        double width = (double)(sizeNow.width - referenceSize.width) / (double)sizeNow.width * 10d;

        double height = (double)(sizeNow.height - referenceSize.height) / (double)sizeNow.height * 10d;

        int xs = (int)Math.round(width);
        int ys = (int)Math.round(height);
        // Both axes must change by more than 1 in the same direction. Growth takes the smaller
        // step, and shrinking the one nearer zero; the example above gives 2, and mixed or small
        // changes give 0.
        if(xs > 1 && ys > 1) {
            return Math.min(xs, ys);
        } else if(xs < -1 && ys < -1) {
            return Math.max(xs, ys);
        }
        return 0;
    }
}
