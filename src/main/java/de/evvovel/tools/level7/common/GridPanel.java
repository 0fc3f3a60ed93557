/*
 * Draws and edits a table of string cells inside a scrolling Grid: a header row, column
 * backgrounds and a highlighted current cell, all painted through an off-screen image. Columns are
 * added first and laid out edge to edge. Each row is then a String array sized to the column
 * count, kept in rows after a header placeholder at index 0, so data row r lives at index r+1 and
 * the screen row crtRow equals that index. A GridController gets mouse, key and focus events from
 * both the panel and one TextField, which is moved over the current cell while editing is enabled.
 * Clicks, arrow-key moves and row removal update crtRow and crtColumn, then the panel relays out,
 * scrolls and repaints.
 */
package de.evvovel.tools.level7.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

class GridPanel extends Panel {
	public GridPanel(Font font, Grid grid) {
		this.font = font;
		readOnly = false;
		this.grid = grid;
		columns = new Vector(4, 5);
		rows = new Vector(4, 5);
		// row 0 is the header row
		rows.addElement(new String[1]);
		text = new TextField(5);
		// The controller listens on the panel and on the editor field, so key and mouse input
		// reaches it whichever has focus.
		gController = new GridController(this);
		addMouseListener(gController);
		addKeyListener(gController);
		addComponentListener(gController);
		text.setLocation(0, 0);
		text.addKeyListener(gController);
		text.addMouseListener(gController);
		text.addFocusListener(gController);
		// Tab goes to gController, which moves to the next cell, not to the focus traversal.
		text.setFocusTraversalKeysEnabled(false);
		editing = false;
		editEnabled = true;
		text.setFont(this.font);
		add(text);
	}

	/**
	 * row is a 0-based data row and is shifted by one past the header placeholder; out-of-range
	 * positions are silently ignored.
	 */
	public void setValue(int col, int row, String value) {
		if((col < columnCount) && (row < rowCount))
			setText(col, row + 1, value);
	}

	public void removeRow(int row) {
		// The last remaining row is never removed.
		if(rowCount == 1)
			return;
		// For example, with rowCount 3 and crtRow 3, removing row 2 drops element 3, and crtRow
		// becomes 2.
		if(rowCount > row) {
			rows.removeElementAt(row + 1);
			// Keeps crtRow on the same row when a row above it is removed, and on the new last row
			// when the last row is removed under it.
			if((row < (crtRow - 1)) && (crtRow != 0))
				crtRow--;
			else if(row == (rowCount - 1) && crtRow == rowCount)
				crtRow--;
			rowCount--;
			// Called for its side effect of recomputing gridWidth and gridHeight from the new
			// rowCount.
			getPreferredSize();
			repaint();
		}
	}

	/**
	 * Returns an empty string for a cell never set, and the text "Invalid Position" rather than
	 * null when col or row is out of range.
	 */
	public String getValue(int col, int row) {
		String ret = "";
		if((col < columnCount) && (row < rowCount)) {
			if(getText(col, row + 1) != null)
				ret = getText(col, row + 1);
			return ret;
		} else
			return "Invalid Position";
	}

	/**
	 * Double buffering: the image is rebuilt only when the panel size changes, and the whole grid
	 * is drawn into it before being copied to the screen.
	 */
	public void update(Graphics g) {
		if((offscreen == null)
				|| (offscreen.getWidth(this) != getSize().width)
				|| (offscreen.getHeight(this) != getSize().height))
			offscreen = createImage(getSize().width, getSize().height);
		realPaint(offscreen.getGraphics());
		g.drawImage(offscreen, 0, 0, this);
	}

	void showEditor() {
		int minX = 30;
		ColumnInfo column = (ColumnInfo) columns.elementAt(crtColumn);
		int columnX1 = column.startX;
		int columnX2 = column.endX;
		int width = columnX2 - columnX1;
		// crtRow counts the header as screen row 0, so with rowHeight 20 screen row 2 starts at y
		// 40.
		int y1 = crtRow * rowHeight;
		// Converts the screen row back to a data row to keep the value from before the edit.
		oldText = getValue(crtColumn, crtRow - 1);
		text.setLocation(columnX1, y1);
		text.setSize(width, rowHeight);
		text.setText(getText(crtColumn, crtRow));
		text.setVisible(true);
		// Selecting all the text makes typing replace the old value.
		text.selectAll();
		text.requestFocus();
	}

	/**
	 * Turning editing off hides the field and takes focus back to the panel, so the controller's
	 * panel listeners get the next keys.
	 */
	public void enable(boolean enable) {
		this.editEnabled = enable;
		if(this.editEnabled) {
			showEditor();
		} else {
			editVisible(false);
			requestFocus();
		}
	}

	public void editVisible(boolean visible) {
		text.setVisible(visible);
	}

	/**
	 * Unlike setValue and getValue, row here is the raw index into rows, where 0 is the
	 * one-element header placeholder.
	 */
	void setText(int col, int row, String value) {
		((String[]) rows.elementAt(row))[col] = value;
	}

	String getText(int col, int row) {
		return ((String[]) rows.elementAt(row))[col];
	}

	/**
	 * Scrolls just far enough to show the current cell, horizontally first. For example, a column
	 * at x 250 and 100 wide, with scroll x 0 and viewport width 300, scrolls right by 50.
	 */
	public void scroll() {
		int rowY1 = rowHeight;
		ColumnInfo column = (ColumnInfo) columns.elementAt(crtColumn);
		int columnX1 = column.startX;
		int columnY1 = rowY1 * crtRow;
		int columnWidth = column.endX - column.startX;
		Point scrollPos = grid.getScrollPosition();
		Dimension visibleSize = grid.getViewportSize();
		if(columnX1 < scrollPos.x)
			grid.setScrollPosition(columnX1, scrollPos.y);
		else if((columnX1 + columnWidth) > (scrollPos.x + visibleSize.width)) {
			int offset = columnX1 + columnWidth - scrollPos.x - visibleSize.width;
			grid.setScrollPosition(scrollPos.x + offset, scrollPos.y);
		}
		// Re-read because the horizontal step may have changed the position; the vertical step
		// keeps that x.
		scrollPos = grid.getScrollPosition();
		if(columnY1 < scrollPos.y)
			grid.setScrollPosition(scrollPos.x, columnY1);
		else if((columnY1 + rowY1) > (scrollPos.y + visibleSize.height)) {
			int offset = columnY1 + rowY1 - scrollPos.y - visibleSize.height;
			grid.setScrollPosition(scrollPos.x, scrollPos.y + offset);
		}
	}

	/**
	 * Maps a clicked point to a cell. Boundary pixels match no column, and a click on a disabled
	 * column changes nothing.
	 */
	public void moveEdit(Point pt) {
		int x1 = -1, y1 = -1, x2 = -1, gridRow = -1, gridColumn = -1;
		requestFocus();
		for(int i = 0; i < columnCount; i++) {
			ColumnInfo column = (ColumnInfo) columns.elementAt(i);
			if((column.startX < pt.x) && (pt.x < column.endX)) {
				if(!column.enabled)
					return;
				x1 = column.startX;
				x2 = column.endX - column.startX;
				gridColumn = i;
			}
		}
		if(pt.x < gridWidth && pt.y < gridHeight) {
			// Integer division already truncates; y 45 with rowHeight 20 gives screen row 2.
			gridRow = Math.round((pt.y) / rowHeight);
			y1 = gridRow * rowHeight;
		}
		// y1 > 0 excludes the header row, so header clicks are ignored.
		if(x1 > -1 && y1 > 0) {
			// Editing takes two clicks: the first selects the cell, and a second on the same cell
			// opens the editor if the listener allows it.
			if((crtRow == gridRow) && (crtColumn == gridColumn)) {
				if(listener.cellEditable(gridColumn, gridRow))
					enable(true);
			} else {
				if(editEnabled)
					listener.editWillBeDisabled();
				enable(false);
			}
			crtRow = gridRow;
			crtColumn = gridColumn;
			repaint();
		}
	}

	/**
	 * row is a screen row from 1 to rowCount. Keys other than the four arrows leave the position
	 * unchanged.
	 */
	private void moveToCell(int column, int row, int keyCode) {
		switch(keyCode) {
		case KeyEvent.VK_DOWN:
			// On the last row, Down appends a row unless readOnly. The appended row raises
			// rowCount, so the net move is one row.
			if (row == rowCount && !readOnly) {
				append();
				row++;
			}
			if (row < rowCount)
				row++;
			break;
		case KeyEvent.VK_RIGHT:
			// Right from the last cell of the last row appends a row and starts it at the first
			// enabled column. Otherwise the last column wraps to column 0 of the next row.
			if (row == rowCount && column == columnCount - 1) {
				if (readOnly)
					break;
				append();
				row++;
				column = firstEnabledColumn();
			} else if (column == columnCount - 1) {
				row++;
				column = 0;
			} else {
				column++;
			}
			break;
		case KeyEvent.VK_LEFT:
			// Left stops at the first cell of the first row and otherwise wraps from column 0 to
			// the last column of the previous row.
			if (row == 1 && column == 0)
				break;
			if (column == 0) {
				column = columnCount - 1;
				row--;
			} else {
				column--;
			}
			break;

		case KeyEvent.VK_UP:
			if (row > 1) {
				row--;
			} else {
				ColumnInfo col = (ColumnInfo) columns.elementAt(crtColumn);
				Point scrollPos = grid.getScrollPosition();
				if (column < scrollPos.x)
					grid.setScrollPosition(scrollPos.x, 0);
			}
			break;
		}
		ColumnInfo col = (ColumnInfo) columns.elementAt(column);
		// A move onto a disabled first cell of the first row is dropped, keeping the old position.
		if (column == 0 && row == 1 && !col.enabled)
			return;
		crtColumn = column;
		crtRow = row;
	}

	public void moveToCell(int keyCode) {
		moveToCell(crtColumn, crtRow, keyCode);
		text.setVisible(false);
		enable(false);
		// The parent is relaid out before scrolling so that a row appended by the move is part of
		// the layout.
		getParent().doLayout();
		scroll();
		repaint();
	}

	/**
	 * Falls back to 0 when no column is enabled or there are no columns.
	 */
	public int firstEnabledColumn() {
		for(int i = 0; i < columnCount; i++) {
			ColumnInfo col = (ColumnInfo) columns.elementAt(i);
			if(col.enabled)
				return i;
		}
		return 0;
	}

	public void append() {
		addRow();
	}

	/**
	 * Needs at least one column. It also fixes rowHeight at 20, and the height includes the header
	 * row, so 3 rows give 80 and a preferred height of 81.
	 */
	public Dimension getPreferredSize() {
		rowHeight = 20;
		gridWidth = ((ColumnInfo) columns.elementAt(columnCount - 1)).endX;
		gridHeight = (rowCount + 1) * rowHeight;
		return (new Dimension(gridWidth + 1, gridHeight + 1));
	}

	public void addColumn(String label, boolean editable, boolean visible, 
			                  int size) {
		// Columns can only be added before any row exists, because each row array is sized to
		// columnCount when it is created.
		if(rowCount > 0)
			return;
		int startX;
		if(columnCount == 0)
			startX = 0;
		else
			startX = ((ColumnInfo) columns.elementAt(columnCount - 1)).endX;
		columns.addElement(new ColumnInfo(label, editable, visible, startX, size));
		columnCount++ ;
		crtColumn = firstEnabledColumn();
	}

	public String getHeader(int i) {
		return (((ColumnInfo) columns.elementAt(i)).headText);
	}

	public void setHeader(int i, String label) {
		((ColumnInfo) columns.elementAt(i)).headText = label;
	}

	public void addRow() {
		rowCount++ ;
		gridWidth = ((ColumnInfo) columns.elementAt(columnCount - 1)).endX;
		gridHeight = (rowCount + 1) * rowHeight;
		// The array length is fixed at the current column count.
		rows.addElement(new String[columnCount]);
	}

	void paintGrid(Graphics g) {
		int offset;
		Color color = g.getColor();
		getPreferredSize();
		// maxHeight keeps the tallest height drawn, so the strip below the grid that removed rows
		// used to cover is painted white.
		if(gridHeight > maxHeight)
			maxHeight = gridHeight;
		g.setColor(Color.white);
		g.fillRect(0, gridHeight + 1, gridWidth + 1, maxHeight + 1);
		g.setColor(color);
		g.setClip(0, 0, gridWidth + 1, gridHeight + 1);
		g.getClipBounds();
		for(int i = 0; i < columnCount; i++) {
			ColumnInfo column = (ColumnInfo) columns.elementAt(i);
			// Disabled columns get a light gray background and enabled ones white, from row 1
			// down.
			if(!column.enabled) {
				g.setColor(Color.lightGray);
				g.fillRect(column.startX, rowHeight, column.endX - column.startX, 
						       gridHeight);
			} else {
				g.setColor(Color.white);
				g.fillRect(column.startX, rowHeight, column.endX - column.startX, 
						       gridHeight);
			}
		}
		g.setColor(color);
		g.setClip(0, 0, gridWidth + 1, gridHeight + 1);
		// Horizontal lines every rowHeight, including the top edge and the bottom edge.
		for(int i = 0; i < (gridHeight + 1); i += rowHeight) {
			g.drawLine(0, i, gridWidth, i);
		}
		for(int i = 0; i < columnCount; i++) {
			ColumnInfo column = (ColumnInfo) columns.elementAt(i);
			offset = column.startX;
			g.setClip(offset, 0, column.endX - column.startX, rowHeight);
			Color oldColor = g.getColor();
			g.setColor(Color.gray);
			g.fillRect(offset, 0, column.endX - column.startX, rowHeight);
			g.setColor(oldColor);
			drawCellText(g, column.headText, 
					         column.startX, rowHeight);
			g.setClip(0, 0, gridWidth + 1, gridHeight + 1);
			g.drawLine(column.startX, 0, column.startX, gridHeight);
			int visibleRows = grid.getSize().height / rowHeight + 2, firstRow, lastRow;
			if(crtRow - visibleRows > 0)
				firstRow = crtRow - visibleRows;
			else
				firstRow = 0;
			if(crtRow + visibleRows + 2 < rowCount + 1)
				lastRow = crtRow + visibleRows + 2;
			else
				lastRow = rowCount + 1;
			// Drawing starts at the first row scrolled into view, which for scroll y 45 and
			// rowHeight 20 is row 2.
			for(int row = grid.getScrollPosition().y / rowHeight; 
					row < rowCount + 1; row++) {
				g.setClip(offset, row * rowHeight, column.endX - column.startX, 
						       rowHeight);
				if((i == crtColumn) && (row == crtRow) && (row > 0)) {
					Color current = g.getColor();
					g.setColor(new Color(50, 200, 255));
					g.fillRect(column.startX + 1, rowHeight * row + 1, 
							       column.endX - column.startX, rowHeight);
					g.setColor(current);
				}
				// Text gets a leading space, and its baseline sits a third of a row above the
				// row's bottom: 54 for row 2 with rowHeight 20.
				if((row > 0) && (((String[]) rows.elementAt(row))[i] != null))
					g.drawString(" " + ((String[]) rows.elementAt(row))[i], 
							         column.startX, (row + 1) * rowHeight - rowHeight 
							         / 3);
			}
		}
		g.setClip(0, 0, gridWidth + 1, gridHeight + 1);
		g.drawLine(gridWidth, 0, gridWidth, gridHeight);
	}

	public void paint(Graphics g) {
		update(g);
	}

	public void realPaint(Graphics g) {
		g.getClipBounds();
		g.getColor();
		g.setFont(font);
		rowHeight = 20;
		// The editor field is shown or hidden on each paint to follow editEnabled.
		text.setVisible(editEnabled);
		paintGrid(g);
	}

	/**
	 * Header labels are drawn 2 pixels right of the column start and 2 pixels above the header's
	 * bottom.
	 */
	private void drawCellText(Graphics g, String text, int x, int y) {
		if(text != null)
			g.drawString(text, x + 2, y - 2);
	}

	/**
	 * Adds a further key listener to the editor field, alongside the controller.
	 */
	public void setEditListener(KeyListener listener) {
		text.addKeyListener(listener);
	}

	public boolean isEditSource(Object object) {
		return (text.equals(object));
	}

	int gridWidth = 300;
	int gridHeight = 300;
	int rowHeight;
	Font font;
	boolean editing;
	public boolean editEnabled;
	public TextField text;
	public String oldText;
	boolean readOnly;
	Vector columns;
	Vector rows;
	int columnCount = 0;
	int rowCount = 0;
	int maxHeight;
	Grid grid;
	public GridController gController;
	/**
	 * Screen row of the current cell; it starts at 1, the first data row, because 0 is the header.
	 */
	public int crtRow = 1;
	public int crtColumn = 0;
	public GridListener listener;
	/**
	 * Off-screen buffer, recreated by update whenever the panel size differs from it.
	 */
	Image offscreen;
}
