package de.evvovel.tools.level7.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 *  Main class handling grid painting.
 */
class GCanvas extends Panel {
    /**  <code>GridListener</code> */
    public GridListener listener;
    /**  Current row  */
    public int crtRow = 1;
    /**  Current column  */
    public int crtColumn = 0;
    /**  the component actually doing the editing  */
    public TextField text;
    /**  old value of the text field : equal to the text before edit  */
    public String oldText;
    /**  edit visible */
    boolean editVisible;
    /**  edit enabled */
    public boolean editEnabled;
    /**  horizontal virtual size (sizeX+1): set in <code>getPreferredSize</code>,
	   used by <code>update</code> */
	int sizeX = 300;
    /**  vertical virtual size (sizeY+1) of the grid, set in <code>getPreferredSize</code>,
	   used by <code>update</code> */
	int sizeY = 300;
    /**  height of a row in pixels */
    int height;
    /**  used font  */
    Font font;
    /**  enable/disable the add facility */
    boolean noAppend; // if noAppend == true than no appending is allowed
    /**  number of columns  */
    int noColumns = 0;
    /**  number of rows  */
    int noRows = 0;
    /**  vector of columns */
    Vector columns;
    /**  vector of rows   */
    Vector rows;
    /**  current maxY - remove this  */
    int maxY;
    /**  grid over the Image will be drawn  */
    Grid grid;
	/**  offscreen buffer  */
	Image offScreenBuffer;
	/** controller object */
	public	Controller	gController;
    /**
     *  Constructs a new instance of the Canvas
     *
     *@param  f  the font to be used by the grid
     *@param  g  the grid to print over
     */
    public GCanvas(Font f, Grid g) {
		font = f;
		noAppend = false;
        grid = g;
        columns = new Vector(4, 5);
        rows = new Vector(4, 5);
      	// Element 0 of rows stands for the header line, so data row r lives at index r + 1 and
      	// crtRow 1 is the first data row.
      	rows.addElement(new String[1]); // TODO: quick patch
		text = new TextField(5);
		gController = new Controller(this);
		addMouseListener(gController);
		addKeyListener(gController);
		addComponentListener(gController);
		text.setLocation(0, 0);
		text.addKeyListener(gController);
		text.addFocusListener(gController);
		text.addMouseListener(gController);
		editVisible = false;	// the current cell is not in edit mode
		// The grid starts with editEnabled set, so the TextField is shown on first paint.
		editEnabled = true;		// default : in edit mode
		text.setFont(font);
		add(text);
	}

    public void setValue(int column, int row, String value)
    {
        // Public row indexes start at 0 and are shifted by one here to skip the header element.
        if (column < noColumns && row < noRows)
            setText(column, row+1, value);
    }

    /**
     * Remove the specified row from the grid.
     *
     * @param row to be removed
     */

    public void removeRow(int row) {
        // The last remaining row is never removed.
        if (noRows == 1)
            return;
        if (noRows > row) {
                 rows.removeElementAt(row + 1);

            // Moves the cursor up when a row above it is removed, or when the last row is removed
            // under it.
            if (row < crtRow - 1 && crtRow != 0)
                 crtRow--;
                else if (row == noRows - 1 && crtRow == noRows)
                     crtRow--;
                noRows--;
            getPreferredSize();
            repaint();
        }
    }

    public String getValue(int column, int row)
    {
        String value = "";
        // Out-of-range positions return the text "Invalid Position" instead of throwing; a cell
        // never set returns "".
        if (!(column < noColumns && row < noRows))
            return("Invalid Position");
        else
            if (getText(column, row + 1)!=null)
                value = getText(column, row + 1);

        return value;
    }

    /**
     *  overrides <code>update</code> for the <code>canvas</code> in order to avoid
	 *	"flickering" which is the nasty side-effect of <code>repaint()</code>
     *
     *@param  g  Graphics Context
     */
    public void update(Graphics g) {
		// The buffer is recreated only when the canvas size changes; drawGrid repaints the whole
		// visible area every time.
		if ((offScreenBuffer == null) || 
            (offScreenBuffer.getWidth(this) != getSize().width) || 
            (offScreenBuffer.getHeight(this) != getSize().height))
    	    offScreenBuffer = createImage(getSize().width, getSize().height);
		realPaint(offScreenBuffer.getGraphics());
        g.drawImage(offScreenBuffer, 0, 0, this);
    }

    /**
     * Prepares the edit component so that it will be displayed
     *
     */
	void drawCell() {
        int cellMargin = 30;
        ColumnHead sCol;
        int cx, cy, cw, ch;
        sCol = (ColumnHead) columns.elementAt(crtColumn);
        // The editor covers the current cell exactly; the header takes row 0, so crtRow 1 is
        // placed at y = height.
        cx = sCol.startX;
        cw = sCol.endX - sCol.startX;
        ch = height;
        cy = crtRow*height;
        // crtRow counts the header, so one is subtracted to get the public row index that getValue
        // takes.
        oldText = getValue(crtColumn, crtRow-1); // TODO: this looks ugly
		text.setLocation(cx, cy);
		text.setSize(cw, ch);
		text.setText(getText(crtColumn, crtRow));
		text.setVisible(true);
		text.selectAll();
		text.requestFocus();
	}

    /**
     *  <b>true</b> enable edit while the cursor is moving.
     *  Setting this <b>false</b> will also hide the edit component.
     *
     *@param  b  <b>true</b> enable edit while the cursor is moving
     */
	public void enable(boolean b) {
		editEnabled = b;
		// Turning edit off hides the TextField and takes focus back to the canvas, so keys reach
		// the controller again.
		if (editEnabled)
			drawCell();
		else {
			editVisible(false);
			requestFocus(); // move focus on the containing window
		}
	}

    /**
     *  Show or Hide editVisible
     *
     *@param  e  <b>true</b> or <b>false</b> for show or hide
     */
    public void editVisible(boolean e) {
		text.setVisible(e);
	}

    /**
     *  set the value in vector rows
     *
     *@param  cx  save value for column
     *@param  cy  save value for row
     *@param  value  new value for (cx, cy)
     */
	void setText(int cx, int cy, String value) {
		String[] vector = (String[])rows.elementAt(cy);
		vector[cx] = value;
	}

    /**
     *  Gets the text at a specified location
     *
     *@param  cx  text column
     *@param  cy  text row
     *@return     Value at (cx, cy)
     */
	String getText(int cx, int cy) {
		String[] vector = (String[])rows.elementAt(cy);
		return vector[cx];
	}

    /**
     *  Function for managing scroll events.
     *
     */
    public void scroll() {
        int cellHeight = height;
        int cx, cy, cw, ch;
        ColumnHead sCol;

        sCol = (ColumnHead) columns.elementAt(crtColumn);
        cx = sCol.startX;
        cy = crtRow * height;
        cw = sCol.endX - sCol.startX;
        ch = cellHeight;


        Point point = grid.getScrollPosition();
        Dimension dimension = grid.getViewportSize();

        // Scrolls just far enough to show the whole current cell; a cell from 200 to 300 in a
        // 250-pixel viewport at x = 0 scrolls to x = 50.
        if (cx < point.x)
            grid.setScrollPosition(cx, point.y);
        else if (cx + cw> point.x + dimension.width)
            grid.setScrollPosition(point.x + (cx + cw - point.x - dimension.width), point.y);
        point = grid.getScrollPosition();

        if (cy < point.y)
            grid.setScrollPosition(point.x, cy);
        else if (cy + ch> point.y + dimension.height)
            grid.setScrollPosition(point.x, point.y + (cy + ch - point.y - dimension.height));
    }

    /**
     *  Sets the grid in the edit mode.
     *
     *@param  p  The point where the click has been performed.
     */
	public void moveEdit(Point p) {
		int moveStartX = -1, moveEndX = -1, moveStartY = -1;
		int row = -1, column = -1;

		int i;
		ColumnHead sCol;

		// Taking focus from the TextField fires focusLost, which closes any open editor.
		requestFocus(); // move all focus off the edit field

			for (i = 0; i < noColumns; i++) {
				sCol = (ColumnHead) columns.elementAt(i);
				// Only clicks strictly inside a column count; a click on a disabled column is
				// ignored entirely.
				if (sCol.startX < p.x && p.x < sCol.endX) {
                    if (!sCol.enabled)
                        return;
                    moveStartX = sCol.startX;
                    moveEndX = sCol.endX - sCol.startX;
                    column = i;
                }
			}

		if (p.x < sizeX && p.y < sizeY) {
			// Integer division: with a row height of 20, a click at y = 45 lands in row 2.
			row = Math.round(p.y/height);
			moveStartY = row*height;
		}

        // Row 0 is the header, so clicks on it never move the cursor.
        if (moveStartX > -1 && moveStartY > 0) {
            // A second click on the current cell opens the editor if the listener allows it; any
            // other click closes it.
            if (crtRow == row && crtColumn == column ) {
                if (listener.cellEditable(column, row))
                    enable(true);
            } else
                enable(false);
            crtRow = row;           // cursor to the clicked cell
            crtColumn = column;
           repaint();
        }
	}

    /**
     * Moves the cursor on the grid, depending on the last pressed key.
     *
     * @param cx crt. column.
     * @param cy crt. line.
     * @param kit last pressed key.
     */
	private void moveToCell(int cx, int cy, int kit) {

        // cy is the internal row, 1 to noRows; moving Right past the last cell or Down from the
        // last row appends a row unless noAppend is set.
        switch (kit) {
            case KeyEvent.VK_RIGHT:
				if(cy == noRows && cx == noColumns - 1){
				    if(!noAppend) {
				        append();
				        cy++;
				        // The new row starts at its first enabled column.
				        cx = firstEnabledColumn();
				    }
				    else
				        return;
				}
				else if ( cx == noColumns - 1) {
				    cy++;
				    cx = 0;
                }
				else
				    cx++;
				break;

			case KeyEvent.VK_LEFT:
			    // Left on the first cell of the first row does not move.
			    if(cy == 1 && cx == 0)
			        break;
				if (cx == 0) {
					cx = noColumns - 1;
					cy--;
				}
				else cx--;
                break;

			case KeyEvent.VK_UP:
				if (cy > 1)
					cy--;
				else {
                    ColumnHead sCol;
                    sCol = (ColumnHead) columns.elementAt(crtColumn);

					Point point = grid.getScrollPosition();
					if (cx < point.x)
						grid.setScrollPosition(point.x, 0);
				}
				break;


			case KeyEvent.VK_DOWN:
  				// After append, cy equals the new noRows, so the check below adds no second step.
  				if(cy == noRows && !noAppend) {
  				    append();
					cy++;
				}
				if(cy < noRows)
				    cy++;
				break;
        }
		ColumnHead x = (ColumnHead) columns.elementAt(cx);

		// Call this function recursively if the pressed key moved the cursor to
		// a disabled column
		if(cx == 0 && cy == 1 && !x.enabled)
				return;
		// On a disabled column the same key is applied again from there; from a disabled column 0
		// in row 1, the cursor stays unchanged.
		if(x.enabled) {
				crtColumn  = cx;
				crtRow  = cy;
				return;
		}
		else
				moveToCell(cx, cy, kit);
	}

    /**
     * Passes the event to the <code>moveToCell(int, int, int)</code> method.
     *
     * @param kit last pressed key
     */

    public void moveToCell(int kit) {
        moveToCell(crtColumn, crtRow, kit);

        text.setVisible(false);
        enable(false);
        // Relayout and scroll after every key so the new cursor cell is visible.
        getParent().doLayout();
        scroll();
        repaint();
	}

    /**
     * Returns the index of the first enabled column in the Grid.
     *
     * caveat: No enabled columns -> 0 will be returned
     *
     * @return first column, which is enabled.
     */
    public int firstEnabledColumn() {

        for (int i = 0; i < noColumns; i++) {
                    ColumnHead sCol = (ColumnHead) columns.elementAt(i);
            if(sCol.enabled == true)
                        return i;
        }
        // Returns 0 both when column 0 is enabled and when no column is enabled.
        return 0;
    }

    /** appends a row after the last one */
	public void append() {
		this.addRow();
	}

    /**
     * Computes the virtual drawing size (ie <code>sizeY</code>). Also computes
     * the height and sizeX.
     *
     * @return The new size of the canvas.
     */
	public Dimension getPreferredSize() {

		height = 20; 	// TODO constant - dependent on font...
		int rowNo = noRows;
		// find width of the last visible column
		ColumnHead sCol = (ColumnHead) columns.elementAt(noColumns-1);

		// At least one column must exist. With 3 rows and a row height of 20, sizeY = 4 * 20 = 80
		// and the preferred size is 81 pixels high.
		sizeX = sCol.endX;
		sizeY = (rowNo + 1) * height;

		return (new Dimension(sizeX + 1, sizeY + 1));
	}

    /**
     * Adds one column to the Grid.
     *
     * @param headText column header label
     * @param enabled defines of the column is enabled.
     * @param editable defines if the column should be in edit mode or not.
     * @param imgWidth defines the column imageWidth
     */

	public void addColumn(String headText, boolean enabled, boolean editable, int imgWidth) {
            int sx;

          // Columns can be added only while the table holds no rows, because each row array is
          // sized to the column count.
          if ( noRows > 0 ) return; // only columns can be added to an empty table !!!
        if (noColumns == 0)
            sx = 0;

         else {

            ColumnHead sCol = (ColumnHead) columns.elementAt(noColumns-1);
			// Columns are packed edge to edge: after widths 100 and 100, the third column starts
			// at 200.
			sx = sCol.endX;
		}
		columns.addElement(new ColumnHead(headText, enabled, editable, sx, imgWidth));
		noColumns++;
		crtColumn = firstEnabledColumn();
  	}

    /**
     *  adds a Row at the end of the n.rows vector. Sets the size for the canvas.
     *
     */
	public void addRow() {
		noRows++;
		// find width of the last visible column
		ColumnHead sCol = (ColumnHead) columns.elementAt(noColumns-1);

		sizeX = sCol.endX;
		sizeY = (noRows + 1) * height;
		// A new row array holds one slot per current column, all null.
		rows.addElement(new String[noColumns]);
	}

    /**
     *  This is the real graphical rendering of the table.
     *  It includes enabling and disabling color for columns,
     *  and other painting stuff.
     *
     *@param  g  Graphics Context
     */
	void drawGrid(Graphics g) {
		int i, startRow, endRow, rowsOver;
        Color save = g.getColor();
        String[] vector;

        getPreferredSize();
		// maxY keeps the tallest height painted so far, so the area below the last row is cleared
		// in white after rows are removed.
		if (sizeY > maxY)
			maxY = sizeY;
		g.setColor(Color.white);
		g.fillRect(0, sizeY+1, sizeX + 1, maxY + 1);
        g.setColor(save);

		// Clip the visible portion over which the grid will be drawn
		g.setClip(0, 0, sizeX + 1, sizeY + 1);
        Rectangle r = g.getClipBounds();

		// set background
        for (int column = 0; column < noColumns; column++) {
            ColumnHead  sCol = (ColumnHead) columns.elementAt(column);

			if(sCol.enabled == false) {
				    g.setColor(Color.lightGray);
	    	    	g.fillRect(sCol.startX, height, sCol.endX - sCol.startX, sizeY );
			}
		    else {
				    g.setColor(Color.white);
	    	    	g.fillRect(sCol.startX, height, sCol.endX - sCol.startX, sizeY );
		    }
    	}


		// Paint the grid
		g.setColor(save);
		g.setClip(0, 0, sizeX + 1, sizeY + 1);

			// One horizontal line per row height, including the line under the header.
			for (i = 0; i < sizeY+1; i+=(height))
				g.drawLine(0,i, sizeX ,i );

		// draw columns and column names or values
		for (int cx = 0; cx < noColumns; cx++) {
			ColumnHead sCol = (ColumnHead) columns.elementAt(cx);

			// Paint the head
            g.setClip(sCol.startX, 0, sCol.endX - sCol.startX, height);
            Color color = g.getColor();
    	    g.setColor(Color.gray);
	        g.fillRect(sCol.startX,  0, sCol.endX - sCol.startX, height );
    	    g.setColor(color);
			g.drawString(sCol.headText, sCol.startX,  height);
			g.setClip(0, 0, sizeX + 1, sizeY + 1);
			g.drawLine(sCol.startX,  0 , sCol.startX,  sizeY);

            // Only the rows in view are painted: with a viewport 270 high and rows 20 high,
            // rowsOver = 15; scrolled to the top, rows 0 to 14 are drawn.
            rowsOver = (grid.getSize().height / height) + 2;    // no. rows over the control visible
			startRow = grid.getScrollPosition().y / height;
			endRow = Math.min(startRow + rowsOver, noRows + 1);

			for (int cy = startRow; cy < endRow; cy++) {
                g.setClip(sCol.startX, height*cy, sCol.endX - sCol.startX, height);
				// The current cell is highlighted only for data rows, never in the header.
				if(cx == crtColumn && cy == crtRow && cy > 0) {
					color = g.getColor();
					g.setColor(new Color(50, 200, 255));
			    	g.fillRect(sCol.startX+1, height*cy+1, sCol.endX - sCol.startX, height);
					g.setColor(color);
				}
				if (cy>0) {
					vector = (String[]) rows.elementAt(cy);
					if (vector[cx] != null)
						g.drawString(" " + vector[cx], sCol.startX, (cy + 1) * height - height / 3);
				}
			}
		}

		g.setClip(0, 0, sizeX + 1, sizeY + 1);
		// Closing line on the right edge of the last column.
		g.drawLine(sizeX,  0, sizeX, sizeY);
	}

    /**  calls update  */
    public void paint(Graphics g) {
        update(g);
    }

    /**
     *  real paint method.
     *
     *@param  g  Graphics Context
     */
	public void realPaint(Graphics g) {

		Rectangle r = g.getClipBounds();
		Color save = g.getColor();
		g.setFont(font);
		height = 20;
		// The edit TextField is visible on every paint while edit is enabled.
		text.setVisible(editEnabled);
		drawGrid(g);
	}
}
