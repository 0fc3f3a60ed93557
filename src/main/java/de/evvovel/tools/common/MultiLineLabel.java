package de.evvovel.tools.common;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/******************************************************************************
 **
 ** DESCRIPTION
 ** 	MultiLineLabel
 **
 ******************************************************************************/

public class MultiLineLabel
        extends Canvas
{
    protected String text;
    protected int marginWidth;
    protected int marginHeight;
    protected int alignment;

    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    protected int lineCount;
    protected String[] lines;
    protected int[] lineWidths;
    protected int maxWidth;
    protected int lineHeight;
    protected int ascent;

    /**
     * Set false whenever the text or font changes. preferredSize() and paint() then call measure()
     * before using lineHeight, ascent and the line widths.
     */
    protected boolean measured = false;

    /**
     * Style applied on top of any font given, see setFont and paint.
     */
    protected int style = Font.PLAIN;

    private static String versionString = "MulitLineLabel: $Revision: 1.5 $, $Date: 2001/01/10 14:33:10 $";

    /**************************************************************************
     ** getVersionString
     ** ----------------
     ** liefert den Versionsstring dieser Klasse
     **
     ** PARAMETER:
     **
     ** RETURN:
     **		String mit Versionsangabe
     **************************************************************************/
    public static String getVersionString() {
        return versionString;
    }              // getVersionString

    /**************************************************************************
     ** getVersionVector
     ** ----------------
     ** liefert einen Vektor mit den Versionsinformationen dieser Klasse
     **
     ** PARAMETER:
     **
     ** RETURN:
     **		Vector mit Versionsinformationen
     **************************************************************************/
    public static Vector getVersionVector() {
        Vector result = new Vector();

        result.addElement(getVersionString());

        return result;
    }

    /************************************************************************
     ** MultiLineLabel
     ** --------------
     **
     ** PARAMETER:
     ** String lt - der darzustellende Text
     ** int mw    - horizontaler Rand
     ** int mh    - vertikaler Rand
     ** int a     - Ausrichtung (LEFT, CENTER, RIGHT)
     **
     ************************************************************************/
    public MultiLineLabel(String lt, int mw, int mh, int a) {
        super();
        text = lt;
        marginWidth = mw;
        marginHeight = mh;
        alignment = a;
        splitLines();
    }

    /************************************************************************
     ** MultiLineLabel
     ** --------------
     **
     ** PARAMETER:
     ** String lt - der darzustellende Text
     ** int mw    - horizontaler Rand
     ** int mh    - vertikaler Rand
     **
     ************************************************************************/
    public MultiLineLabel(String lt, int mw, int mh) {
        this(lt, mw, mh, LEFT);
    }

    /************************************************************************
     ** MultiLineLabel
     ** --------------
     **
     ** PARAMETER:
     ** String lt - der darzustellende Text
     ** int a     - Ausrichtung (LEFT, CENTER, RIGHT)
     **
     ************************************************************************/
    public MultiLineLabel(String lt, int a) {
        this(lt, 10, 10, a);
    }

    /************************************************************************
     ** MultiLineLabel
     ** --------------
     **
     ** PARAMETER:
     ** String lt - der darzustellende Text
     **
     ************************************************************************/
    public MultiLineLabel(String lt) {
        this(lt, 10, 10, LEFT);
    }

    /************************************************************************
     ** MultiLineLabel
     ** --------------
     ** Label ohne Text
     **
     ************************************************************************/
    public MultiLineLabel() {
        this("");
    }

    /************************************************************************
     ** setLabel
     ** --------
     ** neuen Text setzen (Vorhandenen ueberschreiben)
     **
     ** PARAMETER:
     ** String s - der darzustellende Text
     **
     ************************************************************************/
    public void setLabel(String s) {
        text = s;
        splitLines();
        measured = false;
        repaint();
    }

    /************************************************************************
     ** setFont
     ** -------
     ** neuer Font setzen aber style beibehalten
     **
     ** PARAMETER:
     ** Font font - der darzustellende Font
     **
     ************************************************************************/
    public void setFont(Font font) {
        Font nFont = font;

        // The stored style overrides the style of the given font; name and size are kept.
        if(style != font.getStyle()) {
            nFont = new Font(font.getName(), style, font.getSize());

        }
        super.setFont(nFont);
        measured = false;
        repaint();
    }

    /**
     * Only stores the style. The font changes at the next setFont or paint.
     */
    public void setBold(boolean isBold) {
        if(isBold) {
            style = Font.BOLD;
        } else {
            style = Font.PLAIN;
        }

    }

    /************************************************************************
     ** setForeground
     ** -------------
     ** Zeichenfarbe setzen
     **
     ** PARAMETER:
     ** Color c - die Zeichenfarbe
     **
     ************************************************************************/
    public void setForeground(Color c) {
        super.setForeground(c);
        repaint();
    }

    /************************************************************************
     ** setAlignment
     ** ------------
     ** setzt die Ausrichtung
     **
     ** PARAMETER:
     ** int a - die Ausrichtung (LEFT, CENTER, RIGHT)
     **
     ************************************************************************/
    public void setAlignment(int a) {
        alignment = a;
        repaint();
    }

    /************************************************************************
     ** setMarginWidth
     ** --------------
     **
     **
     ** PARAMETER:
     ** int mw - neuer horizontaler Rand
     **
     ************************************************************************/
    public void setMarginWidth(int mw) {
        marginWidth = mw;
        repaint();
    }

    /************************************************************************
     ** setMarginHeight
     ** ---------------
     **
     **
     ** PARAMETER:
     ** int mh - neuer vertikaler Rand
     **
     ************************************************************************/
    public void setMarginHeight(int mh) {
        marginHeight = mh;
        repaint();
    }

    public String getLabel() {
        return text;
    }

    public int getAlignment() {
        return alignment;
    }

    public int getMarginWidth() {
        return marginWidth;
    }

    public int getMarginHeight() {
        return marginHeight;
    }

    /**
     * AWT's getPreferredSize delegates here, so layout managers see this size. A widest line of
     * 120, 3 lines of height 15 and default margins of 10 give 140 x 65.
     */
    public Dimension preferredSize() {
        if(!measured) measure();
        return new Dimension(maxWidth + 2 * marginWidth,
                lineCount * lineHeight + 2 * marginHeight);
    }

    /**
     * Never smaller than the preferred size.
     */
    public Dimension minimumSize() {
        return preferredSize();
    }

    public void paint(Graphics g) {
        // falls style veraendert wurde, neuen Font setzen
        Font nFont = super.getFont();
        // Applies a style changed through setBold. The metrics are then out of date, so the label
        // is measured again, and drawn with that font.
        if(style != nFont.getStyle()) {
            super.setFont(new Font(nFont.getName(), style, nFont.getSize()));
            measured = false;
        }
        g.setFont(getFont());

        int x;
        Dimension s = getSize();
        if(!measured) measure();
        // Lines are centered vertically in the actual height; marginHeight only counts in
        // preferredSize. A height of 100 with 3 lines of 15 puts the first baseline at ascent +
        // 27.
        int y = ascent + (s.height - lineCount * lineHeight) / 2;
        for(int i = 0; i < lineCount; i++) {
            switch(alignment) {
                case RIGHT:
                    x = s.width - marginWidth - lineWidths[i];
                    break;
                case CENTER:
                    // CENTER ignores marginWidth. Any unknown alignment value is drawn as LEFT.
                    x = (s.width - lineWidths[i]) / 2;
                    break;
                default:
                    x = marginWidth;
                    break;
            }
            g.drawString(lines[i], x, y);
            y += lineHeight;
        }
    }

    protected synchronized void splitLines() {
        // StringTokenizer skips empty tokens, so blank lines vanish: "a\n\nb" gives 2 lines, and
        // empty text gives none.
        StringTokenizer st = new StringTokenizer(text, "\n");
        lineCount = st.countTokens();
        lines = new String[lineCount];
        // Sized to match lines; measure() fills it.
        lineWidths = new int[lineCount];
        for(int i = 0; i < lineCount; i++) {
            lines[i] = st.nextToken();
        }
    }

    protected synchronized void measure() {
        // Metrics come from the component's current font, so the font must be set before
        // measuring.
        FontMetrics fm = getToolkit().getFontMetrics(getFont());
        lineHeight = fm.getHeight();
        ascent = fm.getAscent();
        maxWidth = 0;
        for(int i = 0; i < lineCount; i++) {
            lineWidths[i] = fm.stringWidth(lines[i]);
            if(lineWidths[i] > maxWidth) maxWidth = lineWidths[i];
        }
        measured = true;
    }

}
