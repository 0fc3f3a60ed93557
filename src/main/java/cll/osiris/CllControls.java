/*
 * Draws one of five kinds of AWT component, chosen by which constructor runs: an etched line, a
 * status bar, an image button, a panel tab with optional dog-ear corners, or a scrollable tree.
 * The constructor sets m_nControlType, and paint, handleEvent, mouseDown, setStatus and the size
 * methods branch on it, so most fields matter to one kind only. In tree mode the canvas observes a
 * CllObjects tree; each callback re-measures nodes (NodeChanged), lays them out (computeTr via
 * recomputeTr) and repaints. Repainting rebuilds an offscreen image, translates it by the scroller
 * values and draws connectors, signs and nodes recursively (drawTr). Layout and text measuring do
 * nothing until the first tree paint has created the offscreen buffer and its Graphics.
 */
package cll.osiris;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
*   The CllControls is a multi-purpose class. It can be used as a line, a
*   status bar, a button that is created from an image, a tab for
*   the CllPanels class or as a tree or explorer like view like the Windows
*   explorer. In fact it is an all-in-one class for most of these controls.
*/
public class CllControls extends Canvas implements CllTreeObserver {

    /**
     * Set once by the constructor that was used, to one of the five constants declared below.
     * Fields that belong to the other kinds keep their Java defaults (null, 0, false).
     */
    public int  m_nControlType;

    /**
     * For a line canvas, a value of 2 in m_nWidth makes drawLine draw a vertical line and a value
     * of 2 in m_nHeight a horizontal one; preferredSize reads the same pair. For a status bar
     * m_nHeight is derived from font metrics in the constructor.
     */
    public int  m_nWidth;
    public int  m_nHeight;
    public Color  m_cBkColor;
    public Color  m_cColor;
    /**
     * Baseline y of the status text, computed as leading + ascent + 2 in the status bar
     * constructor and read by drawStatusbar.
     */
    public int  m_nStartY;
    /**
     * Status bar that an image button copies m_strStatus into on mouse move, enter and focus, and
     * clears on exit; it may be null, and every use checks for that.
     */
    public CllControls  m_cStatusbar;
    /**
     * For a status bar, the text on screen; for an image button, the hint pushed to the applet and
     * m_cStatusbar. Both constructors start it as an empty string, and an empty hint suppresses
     * all status updates in handleEvent.
     */
    public String  m_strStatus;
    public Font  m_font;
    public String  m_strDefaultStatus;
    /**
     * Press state kept by handleEvent. drawButton shows the pressed look when both flags are true,
     * and MOUSE_UP fires the action when bMouseInside is still true, so dragging out (MOUSE_EXIT
     * clears it) cancels the click.
     */
    public boolean  bMouseInside;
    public boolean  bMouseDown;
    public boolean  m_bInFocus;
    /**
     * Together these pick one of three button looks in drawButton and the matching padding in the
     * constructor: a raised bevel (+6), a toolbar frame (+8, which wins when both flags are true)
     * or a bare image (+2).
     */
    public boolean  m_bConvertImageToButton;
    public boolean  m_bImageIsToolbarButton;
    public Image  m_cButtonImage;
    /**
     * drawnImage is what drawButton paints; handleEvent, enable and disable swap it among the
     * normal, hover, pressed and disabled images. tempImage holds its value from the start of each
     * handleEvent call so a repaint can be skipped when the image did not change.
     */
    public Image  drawnImage;
    public Image  mouseInsideImage;
    public Image  mouseDownImage;
    public Image  tempImage;
    /**
     * Cleared by disable and set by enable; while false, handleEvent passes every event straight
     * to the superclass, so the button ignores mouse and keys.
     */
    public boolean  m_bEnabled = true;
    public Image  m_imgDisabled;

    /**
     * Caption text and the two fonts used for a tab in its normal and selected states; set by the
     * tab constructor.
     */
    protected String caption;
    protected Font selectFont;
    protected Font normalFont;
    protected boolean selected;
    /**
     * paint draws nothing for a tab when selectBlocked or hidden is true, and mouseDown does not
     * report a plain click on a selectBlocked tab.
     */
    protected boolean selectBlocked;
    protected boolean hidden;
    /**
     * Flags saying whether a tab shows a next and a previous dog ear. The bounds rectangles are
     * assigned when the ear is painted, so mouseDown tests clicks against the rectangles from the
     * most recent paint.
     */
    protected boolean hasNextEar;
    protected boolean hasPrevEar;
    protected Rectangle nextEarBounds;
    protected Rectangle prevEarBounds;

    private Font treeFont;

    /**
     * The value 2 selects the drawLeftPage* methods in paint, 3 the drawRightPage* methods and 1
     * the drawTopMode* methods; any other value draws nothing. getEndPoint treats 2 and 3 alike.
     */
    protected int tabPosition;

    /**
     * Component that creates the caption images; the left and right caption methods dereference
     * it, so tabs in those positions need a non-null value.
     */
    protected CllPanels panels;

    /**
     * captionBuffer is scratch space for rendering a caption, and its being non-null is also the
     * sign that captionImage and selectedCaptionImage are built, so the caption images are made on
     * the first paint and reused from then on.
     */
    protected  Image captionBuffer;
    protected Image selectedCaptionImage;
    protected Image captionImage;
    protected  Graphics captionBufferGraphics;

    public static final int LINECANVAS = 1;
    public static final int STATUSBAR = 2;
    public static final int IMAGEBUTTON = 3;
    public static final int TAB = 4;
    public static final int TREE = 5;

    /**
     * The observed tree; its tree.m_root field is the root that layout, drawing and hit testing
     * start from, and it receives the select, unselect, open and close calls issued by mouseDown.
     */
    private CllObjects tree;

    /**
     * Panel whose scrollers move the tree; may be null. Its scroller values count in units of
     * horizontal_scrolldiv and vertical_scrolldiv pixels, not in pixels.
     */
    CllPanels scrollPanels;
    CllObjects selectedNode;  // Currently selected node
    Dimension treeSize;       // Used when scrolling

    // For better image performance
    Image offscreen;            // Offscreen buffer to write into
    Dimension lastSize;         // Used when drawing offscreen image
    Graphics offscreenGraphics; // Graphics context of offscreen buffer

    // Controls offsets of the narrow boxes that make up the tree
    public int horizontal_offset = 20;  // horizontal offset between nodes
    public int vertical_offset = 2;   // vertical gap between two nodes

    /**
     * Pixels per scroller step. Both stay 0 until NodeChanged measures the first node; then
     * vertical_scrolldiv becomes that node's height plus vertical_offset and horizontal_scrolldiv
     * half of it, for example 16 + 2 = 18 and 9.
     */
    public int horizontal_scrolldiv;
    public int vertical_scrolldiv;


    public Color line_color = Color.gray;       // Color of dashed lines
    public Color background_color = Color.white;// background color
    public Color rect_color = Color.gray;       // holds color of rectangles around signs
    public Color sign_color = Color.black;      // holds color of signs

    private boolean showRootSigns; // true => a root node shows +/- signs

    /**
     * Compared with doubleClickInterval in mouseDown to decide whether a second click on the
     * selected node is a double click.
     */
    private long lastClickTime;             // Last time mouse clicked
    private long doubleClickInterval = 350; // msec wait between two clicks

    /**
     * Observer callback for a changed node image; the arguments are not read because the image is
     * drawn by the node itself during the next full tree paint, which repaint triggers.
     */
    public void changeNodeImage( CllObjects n, int i )
    {
        repaint();
    }

    /**
     * Draws an etched or solid line along the component edge. Gray gives a gray line with a white
     * line beside it, white gives two white lines, black gives dark gray plus black; for any other
     * colour only setColor runs and nothing is drawn. A vertical white line sits at the right edge
     * and a horizontal black line at the bottom edge, the other cases start at 0. If both
     * dimensions are 2, both blocks draw.
     */
    public void drawLine( Graphics g_ )
    {
        g_.setColor(m_cColor);

        if (m_nWidth == 2)
        {
            if (m_cColor.equals(Color.gray))
            {
                g_.setColor(m_cColor);
                g_.drawLine(0,0,0,m_nHeight);
                g_.setColor(Color.white);
                g_.drawLine(1,0,1,m_nHeight);
            }
            if (m_cColor == Color.white)
            {
                g_.setColor(m_cColor);
                g_.drawLine(this.bounds().width - 1,0,this.bounds().width - 1,m_nHeight);
                g_.drawLine(this.bounds().width - 2,0,this.bounds().width - 2,m_nHeight);
            }
            if (m_cColor == Color.black)
            {
                g_.setColor(Color.darkGray);
                g_.drawLine(0,0,0,m_nHeight);
                g_.setColor(m_cColor);
                g_.drawLine(1,0,1,m_nHeight);
            }
        }
        if (m_nHeight == 2)
        {
            if (m_cColor.equals(Color.gray))
            {
                g_.setColor(m_cColor);
                g_.drawLine(0,0,m_nWidth,0);
                g_.setColor(Color.white);
                g_.drawLine(0,1,m_nWidth,1);
            }
            if (m_cColor == Color.white)
            {
                g_.setColor(m_cColor);
                g_.drawLine(0,0,m_nWidth,0);
                g_.drawLine(0,1,m_nWidth,1);
            }
            if (m_cColor == Color.black)
            {
                g_.setColor(Color.darkGray);
                g_.drawLine(0,this.bounds().height - 1,m_nWidth,this.bounds().height - 1);
                g_.setColor(m_cColor);
                g_.drawLine(0,this.bounds().height - 2,m_nWidth,this.bounds().height - 2);
            }
        }
    }

    /**
     * Opening a node changes the positions of every node below it, so a full re-layout and repaint
     * follow.
     */
    public void nodeOpened(cll.osiris.CllObjects n)
    {
        this.fullUpdate();
    }

    public Font getSelectFont()
    {
        return selectFont;
    }

    /**
     * Depth-first search for the first node whose inside test holds, starting with cur itself, in
     * tree coordinates (mouseDown adds the scroll offset first). Leaf or closed nodes are tested
     * on their own; open children are searched recursively, closed children only tested
     * themselves. The loop stops at the first non-null result, so earlier siblings win, and null
     * means no visible node contains the point.
     */
    public CllObjects findNode( CllObjects cur, int x, int y ) {
        int       i;
        CllObjects  obj;

        if ( cur.inside(x,y) )
            return cur;
        if ( cur.isLeaf() || !cur.isOpen() )
            return null;

        int num = cur.numberChilds();
        obj = null;
        for ( i = 0; obj == null && i < num; i++ ) {
            CllObjects child = cur.getChild(i);
            if ( child.isOpen() )
                obj = findNode (child, x, y);
            else if ( child.inside(x,y) )
                obj = child;
            else
                obj = null;
        }
        return obj;
    }

    /**
    *   Call it to start observing the tree
    */
    public void startObserving()
    {
        // recomputeTr returns at once while there is no offscreen buffer, so when this runs before
        // the first paint the layout is done by that paint instead.
        recomputeTr();
        tree.addObserver(this);
    }
    
    /**
    *   Call it if you want to stop observing the tree
    */
    public void stopObserving()
    {
        tree.removeObserver(this);
    }

    /**
     * Draws m_strStatus at x 5 on baseline m_nStartY; the background is cleared by the superclass
     * update, which uses the colour set in the constructor. m_strStatus must be non-null, which
     * the status bar constructor ensures.
     */
    public void drawStatusbar( Graphics g_ )
    {
        g_.setColor(m_cColor);
        g_.drawString(m_strStatus,5,m_nStartY);
    }

    /**
     * Builds both caption images on the first call and then just draws the matching one. Each is
     * rendered at text width + 5 by font height (for example 40 and 15 give 45 x 15 = 675 pixels)
     * with its baseline at h - 2, the normal one on light gray and the selected one on white. Then
     * every pixel that is not exactly black is set to light gray, and the result goes through a
     * CllFilters built with 90 before panels.createImage turns it into an image.
     */
    public void drawLeftPageCaption( Graphics g_ )
    {
        if( this.captionBuffer == null )
        {
            g_.setFont(this.normalFont);
            FontMetrics fm1 = g_.getFontMetrics(normalFont);
            int w = fm1.stringWidth(this.caption) + 5;
            int h = fm1.getHeight();

            this.captionBuffer = panels.createImage(w,h);
            this.captionBufferGraphics = this.captionBuffer.getGraphics();

            this.captionBufferGraphics.setColor(Color.lightGray);
            this.captionBufferGraphics.fillRect(0,0,w,h);
            this.captionBufferGraphics.setFont(this.normalFont);
            this.captionBufferGraphics.setColor(Color.black);
            this.captionBufferGraphics.drawString(this.caption,1,h - 2);

            int[] pixels = new int[w * h];
            // The grab fills pixels row by row with a scanline of w, which is why the loops below
            // index a pixel as i * w + j.
            PixelGrabber pg = new PixelGrabber(this.captionBuffer,0,0,w,h,pixels,0,w);
            try {
                pg.grabPixels();
            } catch (Exception e) { }
            for( int i = 0; i < h; i++ )
            {
                for( int j = 0; j < w; j++ )
                {
                    // The test is an exact match on opaque black, so only pure black text pixels
                    // survive and any other shade, including smoothed text edges, becomes light
                    // gray.
                    if( pixels[i * w + j] != Color.black.getRGB() )
                        pixels[i * w + j] = Color.lightGray.getRGB();
                }
            }
            ImageProducer src =
                new FilteredImageSource(new MemoryImageSource(w,h,pixels,0,w),
                            new CllFilters(90));
            this.captionImage = panels.createImage(src);

            // Second pass for the selected state; captionBuffer is replaced by a new image sized
            // for selectFont, and its non-null value marks the cache as built.
            g_.setFont(this.selectFont);

            FontMetrics fm2 = g_.getFontMetrics(selectFont);
            w = fm2.stringWidth(this.caption) + 5;
            h = fm2.getHeight();

            this.captionBuffer = panels.createImage(w,h);
            this.captionBufferGraphics = this.captionBuffer.getGraphics();

            this.captionBufferGraphics.setColor(Color.white);
            this.captionBufferGraphics.fillRect(0,0,w,h);
            this.captionBufferGraphics.setFont(this.selectFont);
            this.captionBufferGraphics.setColor(Color.black);
            this.captionBufferGraphics.drawString(this.caption,1,h - 2);

            pixels = new int[w * h];
            pg = new PixelGrabber(captionBuffer,0,0,w,h,pixels,0,w);
            try {
                pg.grabPixels();
            } catch (Exception e) { }
            for( int i = 0; i < h; i++ )
            {
                for( int j = 0; j < w; j++ )
                {
                    if( pixels[i * w + j] != Color.black.getRGB() )
                        pixels[i * w + j] = Color.lightGray.getRGB();
                }
            }
            src = new FilteredImageSource(new MemoryImageSource(w,h,pixels,0,w),new CllFilters(90));
            this.selectedCaptionImage = panels.createImage(src);
        }
        // Placement is taken from bounds(), the component's location in its parent, plus a fixed
        // offset: (1, 4) for the selected image and (3, 8) otherwise. Light gray is passed as the
        // colour behind transparent pixels.
        if( this.selected )
            g_.drawImage(this.selectedCaptionImage,bounds().x + 1,
                    bounds().y + 4,Color.lightGray,null);
        else
            g_.drawImage(this.captionImage,bounds().x + 3,
                    bounds().y + 8,Color.lightGray,null);
    }

    /**
     * Same build-once caption cache as drawLeftPageCaption, differing only in the CllFilters
     * argument (270) and in the draw offsets: (2, 4) when selected and (2, 8) otherwise.
     */
    public void drawRightPageCaption( Graphics g_ )
    {
        if( this.captionBuffer == null )
        {
            g_.setFont(normalFont);
            FontMetrics fm1 = g_.getFontMetrics(normalFont);
            int w = fm1.stringWidth(caption) + 5;
            int h = fm1.getHeight();

            captionBuffer = panels.createImage(w,h);
            captionBufferGraphics = captionBuffer.getGraphics();

            captionBufferGraphics.setColor(Color.lightGray);
            captionBufferGraphics.fillRect(0,0,w,h);
            captionBufferGraphics.setFont(normalFont);
            captionBufferGraphics.setColor(Color.black);
            captionBufferGraphics.drawString(caption,1,h - 2);

            int[] pixels = new int[w * h];
            PixelGrabber pg = new PixelGrabber(captionBuffer,0,0,w,h,pixels,0,w);
            try {
                pg.grabPixels();
            } catch (Exception e) { }
            for( int i = 0; i < h; i++ )
            {
                for( int j = 0; j < w; j++ )
                    if( pixels[i * w + j] != Color.black.getRGB() )
                        pixels[i * w + j] = Color.lightGray.getRGB();
            }
            ImageProducer src = new FilteredImageSource(new MemoryImageSource(w,h,pixels,0,w),new CllFilters(270));
            captionImage = panels.createImage(src);

            g_.setFont(selectFont);

            FontMetrics fm2 = g_.getFontMetrics(selectFont);
            w = fm2.stringWidth(caption) + 5;
            h = fm2.getHeight();

            captionBuffer = panels.createImage(w,h);
            captionBufferGraphics = captionBuffer.getGraphics();

            captionBufferGraphics.setColor(Color.white);
            captionBufferGraphics.fillRect(0,0,w,h);
            captionBufferGraphics.setFont(selectFont);
            captionBufferGraphics.setColor(Color.black);
            captionBufferGraphics.drawString(caption,1,h - 2);

            pixels = new int[w * h];
            pg = new PixelGrabber(captionBuffer,0,0,w,h,pixels,0,w);
            try {
                pg.grabPixels();
            } catch (Exception e) { }
            for( int i = 0; i < h; i++ )
                for( int j = 0; j < w; j++ )
                    if( pixels[i * w + j] != Color.black.getRGB() )
                        pixels[i * w + j] = Color.lightGray.getRGB();
            src = new FilteredImageSource(new MemoryImageSource(w,h,pixels,0,w),new CllFilters(270));
            selectedCaptionImage = panels.createImage(src);
        }
        if( selected )
            g_.drawImage(selectedCaptionImage,bounds().x + 2,bounds().y + 4,Color.lightGray,null);
        else
            g_.drawImage(captionImage,bounds().x + 2,bounds().y + 8,Color.lightGray,null);
    }

    /**
     * Only sets the flag; nothing is repainted here, so the caller must repaint for the look to
     * change.
     */
    public void select()
    {
        this.selected = true;
    }

    public void unSelect()
    {
        this.selected = false;
    }

    /**
     * For a tree, dropping the offscreen image makes paint rebuild it, re-lay out the nodes and
     * redraw everything, so every repaint shows current node state. The tree path also skips the
     * superclass background clear, because the offscreen image covers the whole component. Other
     * kinds use the normal clear-then-paint update.
     */
    public void update( Graphics g_ )
    {
        if( m_nControlType == TREE )
        { offscreen = null;
            paint(g_);
        }
        else
            super.update(g_);
    }

    public void nodeSelected( cll.osiris.CllObjects n )
    {
        // Remembered so that mouseDown can tell a click on the current node from a click
        // elsewhere, and showSelectedNode knows what to scroll to.
        selectedNode = n;
        repaint();
    }

    public void drawLeftPageTab( Graphics g_ )
    {
        // g1 is 2 for a selected tab: its outline moves 2 pixels up and left and its fill grows,
        // so it stands out from its neighbours. For example, with bounds at (10, 20) the selected
        // white left edge is drawn at x 8 from y 19.
        int g1 = (selected ? 2 : 0);

        Rectangle r = bounds();

        g_.setColor(this.getBackground());
        if( !this.selected )
        {
            g_.fillRect(r.x,r.y + 2,r.width,r.height - 2);
            g_.drawLine(r.x + 1,r.y + 1,r.width + r.x - 2,r.y + 1);
        }
        else
        {
            g_.fillRect(r.x - 1,r.y,r.width + 2,r.height);
            g_.drawLine(r.x - 1,r.y - 1,r.x + r.width,r.y - 1);
        }
        g_.setColor(Color.gray);
        // Gray and black lines along the bottom, joined by a short diagonal to the white left
        // edge, give the tab a shadowed lower edge.
        g_.drawLine(r.x + 3 - g1,r.y + r.height - 1,r.x + r.width - 2,r.y + r.height - 1);
        g_.setColor(Color.black);
        g_.drawLine(r.x + 2 - g1,r.y + r.height,r.x + r.width - 2,r.y + r.height);
        g_.drawLine(r.x + 2 - g1,r.y + r.height,r.x - g1,r.y + r.height - 2);
        g_.setColor(Color.white);
        g_.drawLine(r.x - g1,r.y + 1 - g1,r.x - g1,r.y + r.height - 2);
        g_.setColor(Color.gray);
        g_.drawLine(r.x - g1,r.y - g1,r.x - g1,r.y - g1);
        if( !this.selected )
        {
            g_.setColor(Color.white);
            g_.drawLine(r.x + 1,r.y,r.x + r.width - 2,r.y);
        }
        else
        {
            // A selected tab gets a white top edge shifted by g1 and a background-coloured line
            // along its right edge.
            g_.setColor(Color.white);
            g_.drawLine(r.x + 1 - g1,r.y - g1,r.x + r.width - 2,r.y - g1);
            g_.setColor(this.getBackground());
            g_.drawLine(r.x + r.width,r.y + 2 - g1,r.x + r.width,r.y + r.height - 2);
        }
    }

    /**
     * Mirror of drawLeftPageTab: white top edge, a 2-pixel diagonal at the top-right corner and a
     * white right edge, with g1 = 2 moving them out for a selected tab. A selected tab also paints
     * the two columns left of r.x in the background colour.
     */
    public void drawRightPageTab( Graphics g_ )
    {
        int g1 = (this.selected ? 2 : 0);
        Rectangle r = this.bounds();
        g_.setColor(this.getBackground());
        if( !this.selected )
        {
            g_.fillRect(r.x,r.y + 2,r.width - 2,r.height - 2);
            g_.drawLine(r.x + 1,r.y + 1,r.width + r.x - 5,r.y + 1);
        }
        else
        {
            g_.fillRect(r.x - 2,r.y,r.width + 2,r.height);
            g_.drawLine(r.x,r.y - 1,r.x + r.width - 3,r.y - 1);
        }
        g_.setColor(Color.white);
        g_.drawLine(r.x,r.y - g1,r.x + r.width - 5 + g1,r.y - g1);
        g_.drawLine(r.x + r.width - 5 + g1,r.y - g1,r.x + r.width - 3 + g1,r.y + 2 - g1);
        g_.drawLine(r.x + r.width - 3 + g1,r.y + 2 - g1,r.x + r.width - 3 + g1,r.y + r.height - 1);
        if( !this.selected )
        {
            g_.setColor(Color.gray);
            g_.drawLine(r.x,r.y + r.height - 1,r.x + r.width - 3 + g1,r.y + r.height - 1);
            g_.setColor(Color.black);
            g_.drawLine(r.x,r.y + r.height,r.x + r.width - 5 + g1,r.y + r.height);
        }
        else
        {
            g_.setColor(Color.gray);
            g_.drawLine(r.x - 2,r.y + r.height - 1,r.x + r.width - 3 + g1,r.y + r.height - 1);
            g_.setColor(Color.black);
            g_.drawLine(r.x,r.y + r.height,r.x + r.width - 5 + g1,r.y + r.height);
            g_.setColor(this.getBackground());
            g_.drawLine(r.x - 1,r.y + 1 - g1,r.x - 1,r.y + r.height - 2);
            g_.drawLine(r.x - 2,r.y + 1 - g1,r.x - 2,r.y + r.height - 2);
        }
    }

    /**
     * Handles only a horizontal or vertical segment, and expects x1 <= x2 and y1 <= y2, otherwise
     * the loop draws nothing. A dot is drawn at each even coordinate, so dots line up across
     * separate segments: y from 3 to 9 draws at 4, 6 and 8. The caller's colour is restored at the
     * end.
     */
    private void drawDottedLine( Graphics g, int x1, int y1, int x2, int y2 ) {
        // awt does not have dotted line so approximate one by drawing
        // small line segments.
        Color oldColor = g.getColor();
        g.setColor(line_color);
        // When we draw the dotted lines that makes up tree we essentially
        // use two types of lines. One is horizontal and one is vertical.
        if (x1 == x2) { // Vertical line?
            // Draw dots in 2 pixel intervals
            for (int y = y1; y <= y2; y++) if (y % 2 == 0)g.drawLine (x1, y, x2, y);
        }
        if (y1 == y2) { // Horizontal line?
            // Draw dots in 2 pixel intervals
            for (int x = x1; x <= x2; x++) if (x % 2 == 0)g.drawLine (x, y1, x, y2);
        }
        g.setColor (oldColor);
    }

    /**
     * When the button was disabled, the normal image is shown again and a repaint is requested;
     * the superclass is enabled in every case.
     */
    public void enable()
    {
        if( !m_bEnabled )
        {
            drawnImage = m_cButtonImage;
            m_bEnabled = true;
            repaint();
        }
        super.enable();
    }

    /**
     * Shows the filtered copy made in the button constructor and blocks event handling through
     * m_bEnabled, repainting only on an actual change.
     */
    public void disable()
    {
        if( m_bEnabled )
        {
            drawnImage = m_imgDisabled;
            m_bEnabled = false;
            repaint();
        }
        super.disable();
    }

    /**
     * For a status bar an empty string restores the default text and any other string replaces the
     * text; nothing is redrawn when the text is unchanged. A change is drawn at once through
     * update on a fresh Graphics and flushed with Toolkit.sync, falling back to repaint when
     * getGraphics returns null because the component is not displayable. An image button just
     * stores the string as its hint; other kinds ignore it. str must be non-null, since its length
     * is read.
     */
    public void setStatus( String str )
    {
        if( m_nControlType == STATUSBAR )
        {
            if( str.length() == 0 )
            {
                if( !m_strStatus.equals(m_strDefaultStatus) )
                {
                    m_strStatus = m_strDefaultStatus;
                    if( getGraphics() != null )
                    {
                        update(getGraphics());
                        getToolkit().sync();
                    }
                    else
                        repaint();
                }
            }
            else
            {
                if( !m_strStatus.equals(str) )
                {
                    m_strStatus = str;
                    if( getGraphics() != null )
                    {
                        update(getGraphics());
                        getToolkit().sync();
                    }
                    else
                        repaint();
                }
            }
        }
        else
            if( m_nControlType == IMAGEBUTTON )
                m_strStatus = str;
    }

    /**
     * Stores the default and shows it at once. For example, after setting "Ready", a later
     * setStatus("") shows "Ready" again.
     */
    public void setDefaultStatus( String str )
    {
        if( m_nControlType == STATUSBAR )
        {
            m_strDefaultStatus = str;
            setStatus(m_strDefaultStatus);
        }
    }

    /**
     * A line canvas of height 2 asks for its current width by 2 pixels; any other line canvas asks
     * for 2 pixels by its current height.
     */
    public Dimension preferredSize()
    {
        if( m_nControlType == LINECANVAS )
        if( m_nHeight == 2 )
            return new Dimension(bounds().width,2);
        else
            return new Dimension(2,bounds().height);
        else
            return super.preferredSize();
    }

    /**
     * For a status bar this returns the text currently stored in m_strStatus; every other kind
     * gets an empty string.
     */
    public String getDefaultStatus()
    {
        if( m_nControlType == STATUSBAR )
            return m_strStatus;
        else
            return "";
    }

    /**
     * Recursive layout: places n at (x, y), stacks its visible children below it, indented by
     * horizontal_offset, and returns the subtree's width and height. Example with node height 16
     * and offset 2: a root at y 2 with two open-visible leaves puts them at y 20 and 38, and the
     * returned height is 56 - 2 - 2 = 52.
     */
    public Dimension computeTr( CllObjects n, int x, int y ) {
        // (x, y) are initial coordinates of root
        n.x = x;  // Place ourselves at x, y
        n.y = y;

        // Lay out our children, if we have any
        int hei = n.hei;
        int wid = n.wid;
        int count = 0;
        int subtree_x = x + horizontal_offset;
        int subtree_y = y + hei + vertical_offset;

        // A node with zero width and height has not been measured yet, so it is measured here
        // before its size is used.
        if (wid == 0 && hei ==0){
            // this is done before we actually draw
            // has to figure out width and height of item
            NodeChanged(n);
            //update w and h
            hei = n.hei;
            wid = n.wid;
        }

        if (n.isOpen())
            count = n.numberChilds();

        for (int i = 0; i < count;i++) {
            // Place children one under the other
            Dimension dim = computeTr (n.getChild(i), subtree_x,
            subtree_y);
            // Subtree width is the widest of the node itself and each child subtree plus its
            // indent; a child subtree 80 wide under a 50-wide node gives 100 with the default
            // offset of 20.
            if (dim.width + horizontal_offset> wid)
            wid = dim.width + horizontal_offset;
            subtree_y = subtree_y + dim.height + vertical_offset;
        }

        // subtree_y ends one vertical_offset past the last child, so that gap is taken off; for a
        // node without visible children the result is just its own height.
        int ht = subtree_y - y - vertical_offset;
        // Return our bounds, i.e., myWidth & myHeight
        return new Dimension(wid, ht);
    }

    /**
     * Lays out the whole tree and stores its size, plus a margin, in treeSize, which paint and
     * showSelectedNode use for scroll ranges. It does nothing before the first tree paint creates
     * the offscreen buffer, because measuring needs offscreenGraphics.
     */
    public void recomputeTr(){
        // nothing to lay out before the offscreen buffer exists
        if  (offscreen == null)  return;

        // The root starts horizontal_offset from the left so that its sign, drawn at x - 15, has
        // room: with 20 the sign box starts at x 5.
        int xOrigin = horizontal_offset;
        int yOrigin = vertical_offset;

        // Without root signs the tree starts close to the left edge
        if (!showRootSigns)
            xOrigin = 4;

        Dimension d = computeTr (tree.tree.m_root, xOrigin, yOrigin);

        treeSize.width = d.width + horizontal_offset;
        treeSize.height = d.height + vertical_offset;
    }


    /**
    *   Whenever a node has been added to the tree, this method will be called to have the nodes, once 
    *   more, repositioned on the available space on the canvas.
    */
    public void nodeAdded( cll.osiris.CllObjects parent, cll.osiris.CllObjects n )
    {
        // The parent is re-measured; the new node is measured during layout, where computeTr finds
        // its width and height still zero.
        NodeChanged(parent);
        this.fullUpdate();
    }

    /**
     * Node width is 6 plus the text width and height is 6 plus the descent plus half the font
     * height, but never less than the node's image height. Example: text 50 wide, descent 3 and
     * height 14 give 56 by 16, or 56 by 18 when the image is 18 tall. Nothing is measured before
     * the offscreen Graphics exists.
     */
    public void NodeChanged(CllObjects n){
        if (offscreenGraphics != null) {
            FontMetrics fm = offscreenGraphics.getFontMetrics(treeFont);
            int wid = 3 + 3 + fm.stringWidth(n.getName());
            int hei = 3 + 3 + fm.getDescent() + fm.getHeight()/2;

            n.wid = wid;
            // The height is never less than n.imageHeight.
            n.hei = Math.max(hei, n.imageHeight);

            // The first node measured fixes both scroll units for the lifetime of the canvas,
            // since the test on 0 is not repeated afterwards.
            if (vertical_scrolldiv == 0) {
            vertical_scrolldiv = n.hei + vertical_offset;
                horizontal_scrolldiv = vertical_scrolldiv / 2;
            }
        }

    }

    /**
     * Width of size(), the component's current bounds.
     */
    public int getWidth(){
        return size().width;
    }

    // Draws the tree in the offscreen buffer.
    public void drawTr( Graphics g, CllObjects n ) {

        // x is the column of the vertical connector under n, and y is where the next vertical
        // dashed segment starts, first the bottom edge of n.
        int x,y; // will contain the coordinates of "the-last-node-seen"

        int pp = -1;
        int last_parent_x = -1;
        int last_x = -1;
        int tmpN = 0;

        g.setFont( treeFont );

        // A root sign is drawn only when showRootSigns is set; the signs of every other node are
        // drawn by its parent in the loop below, so each sign is drawn once. The box is 9 pixels
        // square, drawn 4 above the node's vertical centre.
        if ( n == tree.tree.m_root ) {
            if (this.showRootSigns) {
                int ym = n.y + n.hei/2;
                if (!n.isLeaf()) {
                    if ( !n.isOpen() )
                        drawPlusSign (g, n.x - 15, ym - 4);
                    else
                        drawMinusSign (g, n.x - 15, ym - 4);
                    // Draw small line segment
                    drawDottedLine(g, n.x - 5, ym, n.x - 1, ym);
                } else // Draw longer segment
                drawDottedLine (g, n.x - 15, ym, n.x - 1, ym);
            }
            n.draw(g);
        } else n.draw(g);  // Draw the item

        // With the default offset of 20, a node at x 20 gets its connector at x 29; a child at x
        // 40 has its sign box from x 25 to 33, whose centre is that same column.
        x = n.x + horizontal_offset / 2 - 1;
        y = n.y + n.hei;

        int count = 0; // might not be leaf but still not open
        if (n.isOpen())
            count = n.numberChilds();

        for (int i = 0; i < count; i++) {
            CllObjects ch = n.getChild(i);
            // Center y-coord level
            int center_ych = ch.y + ch.hei/2;
            // For a child with children, the horizontal dash starts at x + 4, the right edge of
            // the sign box, and the vertical segment stops 4 above the box centre and resumes 4
            // below it, so no dashes are drawn through the box. A leaf child gets a full-length
            // dash from the connector column.
            if (!ch.isLeaf()) {
                if ( !ch.isOpen() )
                    drawPlusSign (g, ch.x - 15, center_ych - 4);
                else
                    drawMinusSign (g, ch.x - 15, center_ych - 4);
                // Draw short line from parent to child
                drawDottedLine(g, x + 4, center_ych, ch.x - 1, center_ych);
                if (center_ych > 0) { // yes
                    drawDottedLine(g, x, y, x, center_ych - 4);
                    y = center_ych + 4;
                }
            } else { // Draw longer dotted line from parent to child
                drawDottedLine (g, x, center_ych, ch.x - 1, center_ych);
                if (center_ych > 0) { // yes
                    drawDottedLine (g, x, y, x, center_ych);
                    y = center_ych;
                }
            }
            // The child's subtree is drawn after its connectors, so the recursion visits nodes in
            // the same order computeTr placed them.
            drawTr (g, ch); // recursively draw child branches
        }
    }

    /**
     * Centres the caption in bounds(), in the font that matches the selection state. The baseline
     * is the middle minus the descent plus half the font height: top 0, height 20, font height 14
     * and descent 3 give 10 - 3 + 7 = 14.
     */
    public void drawTopModeCaption( Graphics g_ )
    {
        FontMetrics fm = null;

        if( this.selected )
        {
            g_.setFont(this.selectFont);
            fm = g_.getFontMetrics(this.selectFont);
        }
        else
        {
            g_.setFont(this.normalFont);
            fm = g_.getFontMetrics(normalFont);
        }

        int x = this.bounds().x + (this.bounds().width - fm.stringWidth(this.caption)) / 2;
        int y = this.bounds().y + this.bounds().height / 2 - fm.getDescent() + fm.getHeight() / 2;

        g_.setColor(this.getForeground());
        g_.drawString(this.caption,x,y);
    }

    public String getCaption()
    {
        return this.caption;
    }

    /**
     * Closing a node moves every node below it up, so the whole tree is laid out and repainted
     * again.
     */
    public void nodeClosed( cll.osiris.CllObjects n )
    {
        this.fullUpdate();
    }

    /**
     * Chooses the drawing routine from m_nControlType, and for tabs from tabPosition.
     */
    public void paint( Graphics g_ )
    {
        if( m_nControlType == LINECANVAS )
        {
            this.drawLine(g_);
        }
        else
        {
            if( m_nControlType == STATUSBAR )
            {
                this.drawStatusbar(g_);
            }
            else
            {
                if( m_nControlType == IMAGEBUTTON )
                {
                    this.drawButton(g_);
                }
                else
                {
                    if( m_nControlType == TAB )
                    {
                        if( (!this.selectBlocked) && (!this.hidden) )
                        {
                            if( tabPosition == 2 )
                            {
                                this.drawLeftPageTab(g_);
                                this.drawLeftPageCaption(g_);

                                this.drawLeftPageDogEars(g_);
                            }
                            else
                            {
                                if( this.tabPosition == 3 )
                                {
                                    this.drawRightPageTab(g_);
                                    this.drawRightPageCaption(g_);

                                    this.drawRightPageDogEars(g_);
                                }
                                else
                                {
                                    if( this.tabPosition == 1 )
                                    {
                                        this.drawTopModeTab(g_);
                                        this.drawTopModeCaption(g_);

                                        this.drawTopModeDogEars(g_);
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        if( m_nControlType == TREE )
                        {
                            // The offscreen image is rebuilt when it is missing or the size
                            // changed; update clears it before every repaint, so a rebuild happens
                            // on each repaint and only a direct paint call can reuse the old
                            // image.
                            Dimension scrollPaneSize = size();

                            // First figure out whether we need to redraw our offscreen image
                            // or whether we can just re-use the current one.
                            if (offscreen == null ||scrollPaneSize.width != lastSize.width ||
                            scrollPaneSize.height != lastSize.height) {
                                offscreen = createImage (scrollPaneSize.width, scrollPaneSize.height);
                                // remember the last size we used for offscreen
                                lastSize = scrollPaneSize;

                                // Graphics context of offscreen
                                offscreenGraphics = offscreen.getGraphics();
                                offscreenGraphics.setFont (treeFont);
                                offscreenGraphics.setColor(background_color);
                                offscreenGraphics.fillRect (0, 0, scrollPaneSize.width,
                                scrollPaneSize.height);
                                offscreenGraphics.setColor(Color.black);
                                offscreenGraphics.drawRect(0, 0, scrollPaneSize.width,
                                scrollPaneSize.height);

                                // Layout can run here for the first time, because offscreen and
                                // offscreenGraphics, which recomputeTr and NodeChanged depend on,
                                // have just been created.
                                recomputeTr();

                                recomputeTr();
                                // set the sizes of the scrollbars
                                if (scrollPanels != null) {
                                    int h_ofs = scrollPanels.getHorizontalScrollerVal();
                                    int v_ofs = scrollPanels.getVerticalScrollerVal();
                                    int wndWidth = scrollPaneSize.width;
                                    int wndHeight = scrollPaneSize.height;
                                    int picWidth = treeSize.width;
                                    int picHeight = treeSize.height;
                                    // Set the h_ofs and v_ofs values first
                                    if (h_ofs > picWidth)
                                        h_ofs = picWidth ;
                                    if (v_ofs > picHeight)
                                        v_ofs = picHeight ;


                                    // A tree narrower than the window with the scroller at 0 gets
                                    // an all-zero range. Otherwise the range is in scroll units:
                                    // tree 300 high, window 200 and unit 20 give (300 - 200 + 20)
                                    // / 20 = 6 steps.
                                    if (wndWidth > picWidth && h_ofs == 0)
                                        scrollPanels.setHorizontalScrollerValues (0, 0, 0, 0);
                                    else
                                        scrollPanels.setHorizontalScrollerValues (h_ofs, 0, 0,
                                            (picWidth - scrollPaneSize.width + horizontal_scrolldiv ) / horizontal_scrolldiv);
                                    if (wndHeight > picHeight && v_ofs == 0)
                                        scrollPanels.setVerticalScrollerValues (0, 0, 0, 0);
                                    else
                                        scrollPanels.setVerticalScrollerValues (v_ofs, 0, 0,
                                            (picHeight - scrollPaneSize.height + vertical_scrolldiv) / vertical_scrolldiv);

                                    //set the new offset if user changed scrollbars
                                    int ho = scrollPanels.getHorizontalScrollerVal();
                                    int vo = scrollPanels.getVerticalScrollerVal();
                                    // Shifting the offscreen Graphics by scroller value times unit
                                    // lets drawTr work in tree coordinates; a vertical value of 3
                                    // with unit 20 moves the drawing up by 60 pixels.
                                    offscreenGraphics.translate(-(ho * horizontal_scrolldiv),
                                        -(vo * vertical_scrolldiv));

                                }

                                this.drawTr(offscreenGraphics, tree.tree.m_root);
                            }
                            // The buffer is copied to the top-left corner of the canvas.
                            g_.drawImage(offscreen, 0, 0,  null);
                        }
                        else
                            super.paint(g_);
                    }
                }
            }

        }
    }

    /**
    *   This method will be called from CllObjects whenever a node has been removed from the tree.
    */
    public void nodeRemoved( cll.osiris.CllObjects n )
    {
        // Removal changes positions below the removed node, so layout and repaint are redone.
        this.fullUpdate();
    }

    /**
     * White left and top edges joined by a 2-pixel diagonal, with gray and black right shadow
     * lines. A selected tab moves by g1 = 2 and paints its bottom edge in the background colour.
     */
    public void drawTopModeTab( Graphics g_ )
    {
        int g1 = (this.selected ? 2 : 0);
        Rectangle r = this.bounds();
        g_.setColor(this.getBackground());
        if( !this.selected )
        {
            g_.fillRect(r.x,r.y + 2,r.width,r.height - 2);
            g_.drawLine(r.x + 1,r.y + 1,r.width + r.x - 2,r.y + 1);
        }
        else
        {
            g_.fillRect(r.x - 1,r.y,r.width + 2,r.height);
            g_.drawLine(r.x,r.y - 1,r.x + r.width,r.y - 1);
        }
        g_.setColor(Color.white);
        g_.drawLine(r.x - g1,r.y + r.height - 2,r.x - g1,r.y + 2 - g1);
        g_.drawLine(r.x - g1,r.y + 2 - g1,r.x + 2 - g1,r.y - g1);
        g_.drawLine(r.x + 2 - g1,r.y - g1,r.x + r.width - 2 + g1,r.y - g1);
        if( !this.selected )
        {
            g_.setColor(Color.gray);
            g_.drawLine(r.x + r.width - 1,r.y,r.x + r.width - 1,r.y + r.height - 2);
            g_.setColor(Color.black);
            g_.drawLine(r.x + r.width,r.y + 2,r.x + r.width,r.y + r.height - 2);
        }
        else
        {
            g_.setColor(Color.gray);
            g_.drawLine(r.x + r.width - 1 + g1,r.y - g1,r.x + r.width - 1 + g1,
                    r.y + r.height - 2);
            g_.setColor(Color.black);
            g_.drawLine(r.x + r.width + g1,r.y + 2 - g1,r.x + r.width + g1,
                    r.y + r.height - 2);
            g_.setColor(this.getBackground());
            g_.drawLine(r.x - g1 + 1,r.y + r.height,r.x + r.width,r.y + r.height);
        }
    }

    /**
     * Compares against bounds(), which are in the parent's coordinate space.
     */
    public boolean inside( int x, int y )
    {
        return bounds().inside(x,y);
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * When the tree is taller than the window, sets the vertical scroller so the selected node's
     * top lands near the bottom of the view: y 500, window 200 and unit 20 give (500 - 200 + 20) /
     * 20 = 16, an offset of 320 that puts the node at 180. Results below 1 become 0. scrollPanels
     * must be non-null in that case, and nothing happens when no node is selected.
     */
    public void showSelectedNode()
    {
        int wndWidth = this.size().width, wndHeight = this.size().height;
        int picWidth = treeSize.width, picHeight = treeSize.height;
        if( selectedNode != null )
        {
            if( wndHeight < picHeight )
            {
                // scroller values are counted in units of vertical_scrolldiv
                if(
                    (((selectedNode.y - this.size().height + vertical_scrolldiv) / vertical_scrolldiv) < 1)
                     )
                {
                    scrollPanels.setVerticalScrollerVal(0);
                }
                else
                {
                    scrollPanels.setVerticalScrollerVal((selectedNode.y - this.size().height + vertical_scrolldiv) / vertical_scrolldiv);
                }
            }
            this.repaint();
        }
    }

    /**
     * A 9-pixel box (drawRect with 8 covers 9 pixels) holding two 5-pixel bars that cross at (x +
     * 4, y + 4). The caller's colour is restored.
     */
    private void drawPlusSign( Graphics g, int x, int y ) {
        Color oldColor = g.getColor();
        g.setColor (rect_color);
        g.drawRect (x, y, 8, 8);
        g.setColor (sign_color);
        g.drawLine (x + 2, y + 4, x + 6, y + 4);
        g.drawLine (x + 4, y + 2, x + 4, y + 6);
        g.setColor (oldColor);
    }

    /**
     * A line canvas may shrink to 2 by 2; every other kind uses the superclass minimum.
     */
    public Dimension minimumSize()
    {
        if( m_nControlType == LINECANVAS )
        {
            return new Dimension(2,2);
        }
        else
        {
            return super.minimumSize();
        }
    }

    /**
     * Same box as drawPlusSign with only the horizontal bar.
     */
    private void drawMinusSign( Graphics g, int x, int y ) {
        Color oldColor = g.getColor();
        g.setColor (rect_color);
        g.drawRect (x, y, 8, 8);
        g.setColor (sign_color);
        g.drawLine (x + 2, y + 4, x + 6, y + 4);
        g.setColor (oldColor);
    }

    /**
     * Each ear is three filled triangles: a light gray corner patch, a black lower-left half of a
     * 12-pixel square, and a white triangle inset one pixel inside it. The next ear sits at the
     * top-right corner and the previous ear at the top-left, both shifted by g1 for a selected
     * tab. Their 12-by-12 bounds are saved for mouseDown. The background colour set first is
     * replaced before anything is drawn.
     */
    public void drawTopModeDogEars( Graphics g_ )
    {
        int g1 = (this.selected ? 2 : 0);
        Rectangle r = this.bounds();
        g_.setColor(this.getBackground());

        if( this.hasNextEar )
        {
            int[] x1, y1;

            g_.setColor(Color.lightGray);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 + 2;
            y1[0] = r.y - g1 - 1;
            x1[1] = r.x + r.width + g1 - 12;
            y1[1] = r.y - g1;
            x1[2] = r.x + r.width + g1 + 2;
            y1[2] = r.y + 12 - g1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.black);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 - 12;
            y1[0] = r.y - g1;
            x1[1] = r.x + r.width + g1 - 12;
            y1[1] = r.y - g1 + 12;
            x1[2] = r.x + r.width + g1;
            y1[2] = r.y - g1 + 12;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.white);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 - 11;
            y1[0] = r.y - g1 + 1;
            x1[1] = r.x + r.width + g1 - 11;
            y1[1] = r.y - g1 + 11;
            x1[2] = r.x + r.width + g1 - 1;
            y1[2] = r.y + 11 - g1;
            g_.fillPolygon(x1,y1,3);
            nextEarBounds = new Rectangle(r.x + r.width + g1 - 12,r.y - g1,12,12);
        }
        if( this.hasPrevEar )
        {
            int[] x1, y1;

            g_.setColor(Color.lightGray);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1;
            y1[0] = r.y - g1;
            x1[1] = r.x - g1 + 12;
            y1[1] = r.y - g1;
            x1[2] = r.x - g1;
            y1[2] = r.y + 12 - g1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.black);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1 + 12;
            y1[0] = r.y - g1;
            x1[1] = r.x - g1 + 12;
            y1[1] = r.y - g1 + 12;
            x1[2] = r.x - g1;
            y1[2] = r.y + 12 - g1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.white);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1 + 11;
            y1[0] = r.y - g1 + 1;
            x1[1] = r.x - g1 + 11;
            y1[1] = r.y - g1 + 11;
            x1[2] = r.x - g1 + 1;
            y1[2] = r.y + 11 - g1;
            g_.fillPolygon(x1,y1,3);
            prevEarBounds = new Rectangle(r.x - g1,r.y - g1,12,12);
        }
    }

    /**
     * Raised-bevel mode draws a 2-pixel white/gray bevel with the image at (3, 3); when pressed it
     * draws only a gray top-left line with the image at (4, 4), so the image moves 1 pixel.
     * Toolbar mode draws a white, black and gray frame with the image at (4, 4), and when pressed
     * a black and gray top-left edge with a white bottom-right edge and the image at (5, 5). Plain
     * mode draws the image at (1, 1). The paddings match the ones the constructor adds.
     */
    public void drawButton( Graphics g_ )
    {
        if( (this.m_bConvertImageToButton) && (!this.m_bImageIsToolbarButton) )
        {
            if( this.bMouseDown && this.bMouseInside )
            {
                g_.setColor(Color.gray);
                g_.drawLine(1,1,bounds().width - 2,1);
                g_.drawLine(1,1,1,this.bounds().height - 2);
                if( this.drawnImage != null )
                {
                    g_.drawImage(this.drawnImage,4,4,this);
                }
            }
            else
            {
                g_.setColor(Color.white);
                g_.drawLine(1,1,bounds().width - 3,1);
                g_.drawLine(1,1,1,this.bounds().height - 3);
                g_.drawLine(2,2,bounds().width - 4,2);
                g_.drawLine(2,2,2,this.bounds().height - 4);
                g_.setColor(Color.gray);
                g_.drawLine(2,this.bounds().height - 2,bounds().width - 2,
                        this.bounds().height - 2);
                g_.drawLine(bounds().width - 2,2,bounds().width - 2,this.bounds().height - 2);
                g_.drawLine(3,this.bounds().height - 3,bounds().width - 3,
                        this.bounds().height - 3);
                g_.drawLine(bounds().width - 3,3,bounds().width - 3,this.bounds().height - 3);
                if( this.drawnImage != null )
                {
                    g_.drawImage(this.drawnImage,3,3,this);
                }
            }
        }
        else
        {
            if( this.m_bImageIsToolbarButton )
            {
                if( this.bMouseDown && this.bMouseInside )
                {
                    g_.setColor(Color.black);
                    g_.drawLine(0,0,this.bounds().width,0);
                    g_.drawLine(0,0,0,bounds().height);
                    g_.setColor(Color.gray);
                    g_.drawLine(1,1,bounds().width - 2,1);
                    g_.drawLine(1,1,1,this.bounds().height - 2);
                    g_.setColor(Color.white);
                    g_.drawLine(0,bounds().height - 1,bounds().width,bounds().height - 1);
                    g_.drawLine(bounds().width - 1,0,bounds().width - 1,bounds().height - 1);
                    if( this.drawnImage != null )
                    {
                        g_.drawImage(this.drawnImage,5,5,this);
                    }
                }
                else
                {
                    g_.setColor(Color.white);
                    g_.drawLine(0,0,this.bounds().width,0);
                    g_.drawLine(0,0,0,this.bounds().height);
                    g_.setColor(Color.black);
                    g_.drawLine(0,this.bounds().height - 1,this.bounds().width,
                            this.bounds().height - 1);
                    g_.drawLine(this.bounds().width - 1,0,this.bounds().width - 1,
                            this.bounds().height - 1);
                    g_.setColor(Color.gray);
                    g_.drawLine(1,this.bounds().height - 2,this.bounds().width - 2,
                            this.bounds().height - 2);
                    g_.drawLine(this.bounds().width - 2,1,this.bounds().width - 2,
                            this.bounds().height - 2);
                    if( this.drawnImage != null )
                    {
                        g_.drawImage(this.drawnImage,4,4,this);
                    }
                }
            }
            else
            {
                if( this.drawnImage != null )
                    g_.drawImage(this.drawnImage,1,1,this);
            }
        }
        // A non-toolbar button that has focus gets a black rectangle around it, provided it has
        // any press or hover feedback.
        if( !this.m_bImageIsToolbarButton )
        {
            if( this.m_bInFocus && ((this.mouseInsideImage != null) ||
                    (this.mouseDownImage != null) ||
                    this.m_bConvertImageToButton) )
            {
                g_.setColor(Color.black);
                g_.drawRect(0,0,bounds().width - 1,this.bounds().height - 1);
            }
        }
    }

    /**
     * Height of size(), the component's current bounds.
     */
    public int getHeight()
    {
        return this.size().height;
    }

    /**
     * A tab tests its previous ear first, then its next ear, then a plain click on an unselected,
     * unblocked tab. Each case writes its own id into e.id and consumes the event so a container
     * can tell them apart.
     */
    public boolean mouseDown( Event e, int x, int y )
    {
        if( m_nControlType == TAB )
        {
            if( this.hasPrevEar && prevEarBounds.inside(x,y) )
            {
                e.id = 2001;
                return true;
            }
            else
            {
                if( this.hasNextEar && nextEarBounds.inside(x,y) )
                {
                    e.id = 2002;
                    return true;
                }
                else
                {
                    if( this.inside(x,y) && !this.isSelected() && !this.selectBlocked )
                    {
                        e.id = 2000;
                        return true;
                    }
                }
            }
        }
        if( m_nControlType == TREE )
            {
            long now = System.currentTimeMillis();

            // Adjust for translation or scrolling in progress
            if (scrollPanels != null) {
                int xofs, yofs;
                // Scroller values are in units, so they are multiplied by the scroll unit to turn
                // window coordinates into tree coordinates; vertical value 3 with unit 20 adds 60
                // to y.
                xofs = scrollPanels.getHorizontalScrollerVal() *
                horizontal_scrolldiv;
                yofs = scrollPanels.getVerticalScrollerVal() *
                vertical_scrolldiv;
                x += xofs;
                y += yofs;
            }

            // Did we hit something?
            CllObjects hit = findNode (tree.tree.m_root, x, y);

            // No hit on a node
            if ( hit == null ) {
                // Deselect node
                if (selectedNode != null)tree.unSelectNode(selectedNode);

                //add open/close code, even if it was not for the node itself
                hit = findNode (tree.tree.m_root, x + 20, y);

                if (hit != null && !hit.isLeaf()) {
                // toggle open/close
                if (hit.isOpen())tree.closeNode (hit);
                else tree.openNode (hit);

                // Deselect current selection
                if (selectedNode != null)tree.unSelectNode (selectedNode);

                // select the open/close node
                tree.selectNode(hit);
                }

                    return true; // processed event
            }

            // Is hit on a different node?
            if ( hit != selectedNode ) {
                // Deselect current selection
                if (selectedNode != null)tree.unSelectNode (selectedNode);

                tree.selectNode(hit);
            } else if (now - lastClickTime < doubleClickInterval) {
                //double click on that node
                if ( hit.isLeaf() ) {
                    int id = Event.ACTION_EVENT;
                    // The posted action event has the tree as target and the hit node as argument.
                    postEvent(new Event(tree, id, hit));
                    //post another 50 milliseconds from now
                    //so we do not get multiple clicks always after every one
                    lastClickTime = System.currentTimeMillis()+50;
                    return true;
                }else if (hit.isOpen())tree.closeNode (hit);
                    else tree.openNode (hit);

            }
            // Every processed click stores its time, so a slow second click on the selected node
            // only restarts the double-click timer.
            lastClickTime = now;
            return true; // processed event
        }
        return super.mouseDown(e, x, y);
    }

    /**
     * Left-page ears: the next ear sits at the bottom-left corner and the previous ear at the
     * top-left, each built from gray, black and white triangles, with their 12-by-12 bounds saved
     * for mouseDown.
     */
    public void drawLeftPageDogEars( Graphics g_ )
    {
        int g1 = (this.selected ? 2 : 0);

        Rectangle r = this.bounds();
        g_.setColor(this.getBackground());

        if( this.hasNextEar )
        {
            int[] x1, y1;
            g_.setColor(Color.gray);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1;
            y1[0] = r.y + (r.height - 12) - g1;
            x1[1] = r.x - g1 + 12;
            y1[1] = r.y + r.height + 1;
            x1[2] = r.x - g1;
            y1[2] = r.y + r.height + 1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.black);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1;
            y1[0] = r.y + (r.height - 12) - g1;
            x1[1] = r.x - g1 + 12;
            y1[1] = r.y + (r.height - 12) - g1;
            x1[2] = r.x - g1 + 12;
            y1[2] = r.y + r.height;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.white);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1 + 1;
            y1[2] = r.y + (r.height - 11) - g1;
            x1[1] = r.x - g1 + 11;
            y1[0] = r.y + (r.height - 11) - g1;
            x1[2] = r.x - g1 + 11;
            y1[1] = r.y + (r.height - 1);
            g_.fillPolygon(x1,y1,3);
            nextEarBounds = new Rectangle(r.x - g1,r.y + (r.height - 12),12,12);
        }
        if( this.hasPrevEar )
        {
            int[] x1, y1;

            g_.setColor(Color.gray);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1;
            y1[0] = r.y - g1;
            x1[1] = r.x - g1 + 12;
            y1[1] = r.y - g1;
            x1[2] = r.x - g1;
            y1[2] = r.y + 12 - g1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.black);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1 + 12;
            y1[0] = r.y - g1;
            x1[1] = r.x - g1 + 12;
            y1[1] = r.y - g1 + 12;
            x1[2] = r.x - g1;
            y1[2] = r.y + 12 - g1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.white);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x - g1 + 11;
            y1[0] = r.y - g1 + 1;
            x1[1] = r.x - g1 + 11;
            y1[1] = r.y - g1 + 11;
            x1[2] = r.x - g1 + 1;
            y1[2] = r.y + 11 - g1;
            g_.fillPolygon(x1,y1,3);
            prevEarBounds = new Rectangle(r.x - g1,r.y - g1,12,12);
        }
    }

    /**
     * Handles events only for an enabled image button; every other kind, and ids not listed, go to
     * the superclass. A repaint follows only when drawnImage changed, or in bevel mode, where the
     * frame depends on the press state even when the image does not.
     */
    public boolean handleEvent( Event evt )
    {
        if( (this.m_nControlType == IMAGEBUTTON) && m_bEnabled )
        {
            this.tempImage = this.drawnImage;

            switch( evt.id )
            {
                case Event.KEY_PRESS:
                {
                    switch( evt.key )
                    {
                        // Space or key code 10 acts as a press, but only while the button has
                        // focus; the key is consumed either way.
                        case ' ':
                        case 10:
                            if( m_bInFocus )
                            {
                                this.bMouseDown = true;
                                this.bMouseInside = true;
                                if( this.mouseDownImage != null )
                                {
                                    this.drawnImage = this.mouseDownImage;
                                }
                                if( (this.tempImage != this.drawnImage) || this.m_bConvertImageToButton )
                                {
                                    repaint();
                                }
                            }
                            return true;
                    }
                    break;
                }
                case Event.KEY_RELEASE:
                {
                    switch( evt.key )
                    {
                        // Releasing the key clears both press flags and, when focused, restores
                        // the hover or normal image and posts an action event with the button as
                        // target.
                        case ' ':
                        case 10:
                            this.bMouseDown = false;
                            this.bMouseInside = false;

                            if( this.m_bInFocus )
                            {
                                if( this.mouseInsideImage != null )
                                {
                                    this.drawnImage = this.mouseInsideImage;
                                }
                                else
                                {
                                    this.drawnImage = this.m_cButtonImage;
                                }

                                if( (this.tempImage != this.drawnImage) ||
                                        this.m_bConvertImageToButton )
                                {
                                    repaint();
                                }

                                postEvent(new Event(this,Event.ACTION_EVENT,this));
                            }
                            return true;
                    }
                    break;
                }
                case Event.MOUSE_MOVE:
                    // Each mouse move pushes the hint to the applet status line and to the status
                    // bar; setStatus skips the redraw while the text stays the same.
                    if( m_strStatus.length() > 0 )
                    {
                        if( CllObjects.getApplet(this) != null )
                        {
                            CllObjects.getApplet(this).showStatus(m_strStatus);
                        }
                        if( m_cStatusbar != null )
                        {
                            m_cStatusbar.setStatus(m_strStatus);
                        }
                    }
                    return true;
                case Event.MOUSE_ENTER:
                    // On entry the pressed image is shown if the button is still held down from an
                    // earlier press, otherwise the hover image if one exists.
                    bMouseInside = true;
                    if( this.bMouseDown && this.mouseDownImage != null )
                    {
                        this.drawnImage = this.mouseDownImage;
                    }
                    else if( this.mouseInsideImage != null )
                    {
                        this.drawnImage = this.mouseInsideImage;
                    }
                    if( (this.tempImage != this.drawnImage) ||
                            (this.m_bConvertImageToButton && this.bMouseDown) )
                    {
                        repaint();
                    }
                    if( m_strStatus.length() > 0 )
                    {
                        if( CllObjects.getApplet(this) != null )
                        {
                            CllObjects.getApplet(this).showStatus(m_strStatus);
                        }
                        if( m_cStatusbar != null )
                        {
                            m_cStatusbar.setStatus(m_strStatus);
                        }
                    }
                return true;
                case Event.MOUSE_EXIT:
                    // Leaving resets to the normal image even while the button is held, and sends
                    // an empty string, which makes a status bar show its default text again.
                    this.bMouseInside = false;
                    this.drawnImage = this.m_cButtonImage;

                    if( (this.tempImage != this.drawnImage) ||
                            (this.m_bConvertImageToButton && this.bMouseDown) )
                    {
                        repaint();
                    }
                    if( m_strStatus.length() > 0 )
                    {
                        if( CllObjects.getApplet(this) != null )
                        {
                            CllObjects.getApplet(this).showStatus("");
                        }
                        if( m_cStatusbar != null )
                        {
                            m_cStatusbar.setStatus("");
                        }
                    }
                    return true;
                case Event.MOUSE_DOWN:
                    this.bMouseInside = true;
                    this.bMouseDown = true;

                    if( this.mouseDownImage != null )
                    {
                        this.drawnImage = this.mouseDownImage;
                    }
                    if( (this.tempImage != this.drawnImage) ||
                            this.m_bConvertImageToButton )
                    {
                        repaint();
                    }
                    return true;
                case Event.MOUSE_UP:
                    //if mouse over button
                    this.bMouseDown = false;

                    // The action fires only if the pointer is still inside, because MOUSE_EXIT
                    // clears bMouseInside.
                    if( this.mouseInsideImage != null )
                        this.drawnImage = this.mouseInsideImage;
                    else
                        this.drawnImage = this.m_cButtonImage;
                    if( (this.tempImage != this.drawnImage) || this.m_bConvertImageToButton )
                        repaint();

                    if( this.bMouseInside )
                        postEvent(new Event(this,Event.ACTION_EVENT,this));
                    return true;
                case Event.GOT_FOCUS:
                    m_bInFocus = true;
                    repaint();

                    if( m_strStatus.length() > 0 )
                    {
                        if( CllObjects.getApplet(this) != null )
                        {
                            CllObjects.getApplet(this).showStatus(m_strStatus);
                        }
                        if( m_cStatusbar != null )
                        {
                            m_cStatusbar.setStatus(m_strStatus);
                        }
                    }
                    // Focus events return false after updating the focus frame and status, so
                    // normal focus handling still runs.
                    return false;
                case Event.LOST_FOCUS:
                    m_bInFocus = false;
                    repaint();
                    return false;
            }
        }
        return super.handleEvent(evt);
    }

    public void nodeUnSelected( cll.osiris.CllObjects n )
    {
        // Clearing the selection makes the next click on any node count as a new selection rather
        // than part of a double click.
        selectedNode = null;
        repaint();
    }

    /**
     * Right-page ears: the next ear sits at the bottom-right corner and the previous ear at the
     * top-right, each made of gray, black and white triangles and shifted outward by g1 when
     * selected; their bounds are saved for mouseDown.
     */
    public void drawRightPageDogEars( Graphics g_ )
    {
        int g1 = (this.selected ? 2 : 0);
        Rectangle r = this.bounds();
        g_.setColor(this.getBackground());

        if( this.hasNextEar )
        {
            int x1[] = null, y1[] = null;

            g_.setColor(Color.gray);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 - 2;
            y1[0] = r.y + (r.height - 12) - g1 - 1;
            x1[1] = r.x + r.width + g1 - 15;
            y1[1] = r.y + r.height + 1;
            x1[2] = r.x + r.width + g1 - 2;
            y1[2] = r.y + r.height + 1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.black);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 - 2;
            y1[0] = r.y + (r.height - 12) - g1;
            x1[1] = r.x + r.width + g1 - 14;
            y1[1] = r.y + (r.height - 12) - g1;
            x1[2] = r.x + r.width + g1 - 14;
            y1[2] = r.y + r.height;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.white);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 - 3;
            y1[0] = r.y + (r.height - 12) - g1 + 1;
            x1[1] = r.x + r.width + g1 - 13;
            y1[1] = r.y + (r.height - 12) - g1 + 1;
            x1[2] = r.x + r.width + g1 - 13;
            y1[2] = r.y + r.height - 1;
            g_.fillPolygon(x1,y1,3);
            nextEarBounds = new Rectangle(r.x + r.width + g1 - 12,r.y + (r.height - 12) - g1,12,12);
        }
        if( hasPrevEar )
        {
            int[] x1, y1;

            g_.setColor(Color.gray);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 + 2;
            y1[0] = r.y - g1 - 1;
            x1[1] = r.x + r.width + g1 - 12;
            y1[1] = r.y - g1;
            x1[2] = r.x + r.width + g1 + 2;
            y1[2] = r.y + 13 - g1;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.black);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 - 12;
            y1[0] = r.y - g1;
            x1[1] = r.x + r.width + g1 - 12;
            y1[1] = r.y - g1 + 12;
            x1[2] = r.x + r.width + g1;
            y1[2] = r.y - g1 + 12;
            g_.fillPolygon(x1,y1,3);
            g_.setColor(Color.white);
            x1 = new int[3];
            y1 = new int[3];
            x1[0] = r.x + r.width + g1 - 11;
            y1[0] = r.y - g1 + 1;
            x1[1] = r.x + r.width + g1 - 11;
            y1[1] = r.y - g1 + 11;
            x1[2] = r.x + r.width + g1 - 1;
            y1[2] = r.y + 11 - g1;
            g_.fillPolygon(x1,y1,3);
            prevEarBounds = new Rectangle(r.x + r.width + g1 - 12,r.y - g1,12,12);
        }
    }

    public Point getEndPoint()
    {
        // For positions 2 and 3 the point is 2 pixels below the tab's bottom-left corner;
        // otherwise it is 2 pixels right of its top-right corner, so bounds (10, 5, 60, 20) give
        // (72, 5).
        Point p = null;

        if( (tabPosition == 2) || (tabPosition == 3) )
        {
            p = new Point(this.bounds().x,this.bounds().y + this.bounds().height + 2);
        }
        else
        {
            p = new Point(this.bounds().x + this.bounds().width + 2,this.bounds().y);
        }
        return p;
    }

/**
*   This creates a line canvas class
*/
    public CllControls(Color color, int width, int height)
    {
        // Line canvas: a width or height of 2 sets the orientation used by drawLine and
        // preferredSize, and the component is resized to exactly the given size on a light gray
        // background.
        m_nControlType = LINECANVAS;

        m_cColor = color;
        m_nWidth = width;
        m_nHeight = height;
        resize(m_nWidth,m_nHeight);
        this.setBackground(Color.lightGray);
    }

    public CllControls(Color background, Color color, int width)
    {
        // Status bar in 12-point Courier. Height is leading + max ascent + max descent + 3 and the
        // baseline is leading + ascent + 2; leading 0, ascents 11, descent 3 give height 17 and
        // baseline 13.
        m_nControlType = STATUSBAR;
        m_strStatus = "";
        m_strDefaultStatus = "";

        m_cBkColor = background;
        m_cColor = color;
        m_font = new Font("Courier",Font.PLAIN,12);
        m_nWidth = width;

        FontMetrics fm = getFontMetrics(m_font);
        m_nHeight = fm.getLeading() + fm.getMaxAscent() + fm.getMaxDescent() + 3;
        m_nStartY = fm.getLeading() + fm.getAscent() + 2;
        setBackground(m_cBkColor);
        resize(m_nWidth,m_nHeight);
    }

    public CllControls(Image m_cImage, boolean m_bConvert, boolean m_bToolbar, CllControls statusBar)
    {
        // Image button sized from the image plus the padding drawButton needs. The image must
        // already be loaded, since Image.getWidth returns -1 while its size is unknown. The
        // disabled image is a CllFilters copy of the button image.
        m_nControlType = IMAGEBUTTON;
        m_strStatus = "";

        m_bConvertImageToButton = m_bConvert;
        m_bImageIsToolbarButton = m_bToolbar;

        this.m_cStatusbar = statusBar;
        this.m_cButtonImage = m_cImage;

        if( this.m_bConvertImageToButton && (!this.m_bImageIsToolbarButton) )
            this.resize(this.m_cButtonImage.getWidth(this) + 6,this.m_cButtonImage.getHeight(this) + 6);
        else
        {
            if( this.m_bImageIsToolbarButton )
                this.resize(this.m_cButtonImage.getWidth(this) + 8,this.m_cButtonImage.getHeight(this) + 8);
            else
                resize(this.m_cButtonImage.getWidth(this) + 2,this.m_cButtonImage.getHeight(this) + 2);
        }
        this.drawnImage = this.m_cButtonImage;

        m_imgDisabled = createImage(new FilteredImageSource(m_cButtonImage.getSource(),new CllFilters()));
    }

/**
*   This creates a tab class
*/
    public CllControls(String caption, Font normalFont, Font selectFont, Color fgColor, Color bgColour, int position, CllPanels panels)
    {
        // Tab: every state flag starts false and tabPosition picks the drawing style. Caption
        // images are built on the first paint, not here.
        m_nControlType = TAB;
        this.caption = caption;
        this.normalFont = normalFont;
        this.selectFont = selectFont;
        this.setForeground(fgColor);
        this.setBackground(bgColour);
        tabPosition = position;
        this.panels = panels;

        selected = false;
        selectBlocked = false;
        hidden = false;
        hasNextEar = false;
        hasPrevEar = false;
    }

/**
*   This initializes the tree.
*   @param treeFont -    The font that is used for the text in the tree.
*   @param tree   -  The tree that is displayed.
*   @param panels    -     The panel whose scrollers scroll the tree, may be null.
*   @param showRootSigns  -    Whether to display the signs of the root node.
*/
    public CllControls(Font treeFont, CllObjects tree, CllPanels panels, boolean showRootSigns)
    {
        // Tree: treeSize starts at 0 by 0 and offscreen is null, so nothing is measured or laid
        // out until the first paint; panels may be null, in which case no scrolling is applied.
        m_nControlType = TREE;

        scrollPanels = panels;
        this.tree = tree;

        treeSize = new Dimension(0,0);

        this.showRootSigns = showRootSigns;

        this.treeFont = treeFont;
    }

    /**
     * recomputeTr does nothing before the first paint; repaint leads to update, which drops the
     * offscreen image so paint redraws everything.
     */
    public void fullUpdate() {
        // Nodes' position changed or drawn, so do full update
        recomputeTr();
        repaint();
    }

    /**
    *   This method will be called from the respective {@link CllObjects} class
    *   whenever a node has changed while it is in the tree.
    */
    public void changeNodeName(CllObjects n, String newName) {
        // The node is re-measured from n.getName(), then the tree is laid out and repainted.
        NodeChanged(n);
        this.fullUpdate();
    }
}
