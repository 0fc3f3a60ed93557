/*
 * Implements one AWT Panel class that acts as one of six widgets, chosen by which constructor
 * built it and recorded in m_nControlType. The six are a tab view, a folder, a sheet, a scrolling
 * tree view, a toolbar and a grid. A tab view keeps a folders vector and a CardLayout contents
 * panel whose entries share positions. Each folder pairs a CllControls tab with a SHEET-mode
 * panel, and measure, paint and handleEvent pass from the tab view down to its folders. Grid mode
 * keeps gridRows, the cell vectors in each gridColumns entry, selectedRows and rowCount in step
 * through every add, move, sort and remove. paint, update, preferredSize and handleEvent branch on
 * the mode, and each method uses only the fields its own constructor created.
 */
package cll.osiris;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements Runnable only for the column-drag outline: run repeats on moveThread while a grid
 * column is being dragged.
 */
public class CllPanels extends Panel implements Runnable {

	// mode
	public final static int TABVIEW = 1;
	public final static int FOLDER = 2;
	public final static int SHEET = 3;
	public final static int SCROLLTREEVIEW = 4;
	public final static int TOOLBAR = 5;
	public final static int GRID = 6;

	// FOLDER events
	public final static int NEW_TAB_SELECTED = 2000; // arg = CllPanels object
	/**
	 * The tab view's handleEvent handles these ids by moving firstVisibleTab one tab left or right
	 * and repainting, so tabs that measure could not fit scroll into view.
	 */
	public final static int LEFT_DOGEAR_SELECTED = 2001;
	public final static int RIGHT_DOGEAR_SELECTED = 2002;

	// FOLDER mode
	public final static int TOP_MODE = 1;
	/**
	 * pageMode values: TOP_MODE lays tabs across the top, LEFT_PAGE down the left edge and
	 * RIGHT_PAGE down the right edge; measure and the SHEET paint branch on them.
	 */
	public final static int LEFT_PAGE = 2;
	public final static int RIGHT_PAGE = 3;
	/**
	 * Set once by a constructor to one of TABVIEW through GRID; every later dispatch on mode reads
	 * it.
	 */
	public int m_nControlType;

	// TABVIEW variables
	protected Vector folders;
	/**
	 * Where the tab strip begins; measure starts the first tab 2 pixels in from it and replaces
	 * areaSize with the panel's current size.
	 */
	protected Point origin;
	protected Dimension areaSize;
	protected Font tabFont;
	protected Font selectedFont;
	protected Color captionColor, sheetColor;
	protected Panel contents;
	/**
	 * Only ever increases, and each folder receives the new value as its folderNumber, so a card
	 * name (caption plus number) stays unique even when captions repeat or folders are removed.
	 */
	protected int folderCount;
	/**
	 * Index of the first tab drawn; measure clears every folder before it, and reshape and resize
	 * set it back to 0.
	 */
	protected int firstVisibleTab;
	protected int pageMode = TOP_MODE;

	// FOLDER variables
	protected CllControls tabControl;
	/**
	 * Sheet panel that this folder paints under its tab while selected; its bounds also position
	 * the tab view's contents.
	 */
	protected CllPanels sheetPanel;
	/**
	 * Suffix added to the caption in getCardCaption to rebuild the name the folder's content was
	 * added to the CardLayout under.
	 */
	protected int folderNumber;
	protected CllPanels parentFolder;

	// TREEVIEW variables
	Scrollbar vbar, hbar;
	/**
	 * Tree control placed in the centre; scroll events on this panel only repaint it.
	 */
	public CllControls m_cTreeView;

	// TOOLBAR variables
	private Image toolbarImage;
	/**
	 * Holds the whole toolbar strip; cropToolbarImage cuts each button picture out of it.
	 */
	private CllObjects toolbarSource;
	private GridBagLayout gridLayout;
	/**
	 * Maps each toolbar button to its Integer command id, read back by getCommandID.
	 */
	private Hashtable commandIds;
	/**
	 * Reverse map from command id to button, so enableButton and disableButton can reach a button
	 * by its id.
	 */
	private Hashtable controlsById;
	/**
	 * Read cursor into dataBytes for readToken; each call leaves the text of one line or
	 * control-separated entry in token.
	 */
	private int bytePos;
	private byte[] dataBytes;
	private String token;

	public String m_strError = "";

	/**
	 * Column stretch state: nextPos and lastPos are the current and previous XOR marker x
	 * positions, dragStart is the column's left edge, minPos and maxPos clamp the marker, and
	 * columnEnd is the final clamped x.
	 */
	protected int nextPos, dragStart, minPos, maxPos, lastPos, columnEnd;
	/**
	 * Column whose width mouseUp sets to columnEnd - dragStart when a stretch ends.
	 */
	protected CllObjects stretchColumn;
	private boolean firstStretch = true;
	private boolean stretching;
	/**
	 * Column being dragged and the rectangle run() outlines around it; mouseDrag swaps it with a
	 * neighbour when the pointer leaves moveRect.
	 */
	protected CllObjects movingObject;
	protected Rectangle moveRect;
	private boolean moving, firstMove = true;
	Thread moveThread;
	Color moveColor;
	/**
	 * Set by mouseDown so the first pass of run() draws nothing.
	 */
	private boolean skipDraw = true;

	// header and grid variables
	protected Font gridFont;
	protected Font specialFont;
	protected Font headerFont;
	protected FontMetrics gridFontMetrics;
	protected FontMetrics headerFontMetrics;
	protected Scrollbar gridVScroll, gridHScroll;
	/**
	 * Index in gridColumns of the leftmost painted column, taken from gridHScroll when the
	 * offscreen image is rebuilt.
	 */
	protected int gridLeftColumn;
	/**
	 * Index of the top visible row, read from gridVScroll in paint and set by selectRow and
	 * searchFromCriteria to scroll to a row.
	 */
	protected int gridTopRow;
	/**
	 * gridColumns holds one CllObjects per column, each with a cell vector; gridRows holds one
	 * caller object per row (null for rows added empty); selectedRows holds Integer row indices;
	 * selectionButtons are enabled only while a row is selected.
	 */
	protected Vector gridColumns, selectionButtons, selectedRows, gridRows;
	/**
	 * -1 means no anchor row; shift-click ranges start from lastSelectedRow.
	 */
	protected int rowCount, lastSelectedRow = -1;
	protected int gridCharWidth, gridLineHeight, gridAscent;
	protected int headerCharWidth, headerLineHeight, headerAscent;
	protected Color gridBackground, headerBackground, selectionColor,
			altColor, lineColor, textColor, dividerColor;
	protected boolean multiSelect, columnResizable, columnDraggable, showHeader,
			summaryEnabled, sortable;
	/**
	 * summaryPending turns the next mouse release into a column pick; gridReady becomes true in
	 * initialize once a Graphics gave font metrics, and until then addGridRow leaves the scroll
	 * range alone.
	 */
	private boolean summaryPending, gridReady;
	/**
	 * sortColumn and sortDirection remember the last sort so initialize can apply it again (-1
	 * means none); pressX and pressY let mouseUp tell a click from a drag.
	 */
	private int sortColumn, sortDirection, pressX, pressY;
	// mouse clicking and double clicking timer variables
	private long lastClickTime;
	/**
	 * Two clicks closer than this many milliseconds are posted with clickCount 2.
	 */
	private long doubleClickMillis = 450;
	/**
	 * Offscreen grid image, rebuilt when null or when the panel size differs from gridImageSize;
	 * update sets it to null.
	 */
	Image gridImage;
	Dimension gridImageSize;
	Graphics gridGraphics;

	/**
	 * Search state: searchColumn limits matching to one column (null means every column),
	 * searchIndex is the next row to test, and searchText is stored lowercase when the search
	 * ignores case.
	 */
	private CllObjects searchColumn;
	private int searchIndex;
	private String searchText = "";
	private boolean searchCaseSensitive;

	/**
	 * Grid mode uses gridVScroll; the vbar and hbar accessors below exist only in tree view mode.
	 */
	public void setVerticalScrollerValues(int value, int visible, int min,
			int max) {
		gridVScroll.setValues(value, visible, min, max);
	}

	/**
	 * Swaps row with row + 1 in gridRows and in every column, then remaps selection indices so the
	 * highlight moves with its data.
	 */
	public void moveRowDown(int row) {
		Object tmp;
		Integer sRow, nRow;
		CllObjects cellObject;
		// Valid rows are 0 to size - 2, so the last row and negative indices are ignored.
		if (row > gridRows.size() - 2 || row < 0)
			return;

		tmp = gridRows.elementAt(row);
		gridRows.setElementAt(gridRows.elementAt(row + 1), row);
		gridRows.setElementAt(tmp, row + 1);

		for (int i = 0; i < gridColumns.size(); i++) {
			cellObject = (CllObjects) gridColumns.elementAt(i);
			cellObject.moveRowDown(row);
		}

		// Example: with selection {3} and lastSelectedRow 3, moving row 3 down gives {4} and
		// lastSelectedRow 4; if both 3 and 4 were selected the two entries swap values and the set
		// stays the same.
		for (int i = 0; i < selectedRows.size(); i++) {
			sRow = (Integer) selectedRows.elementAt(i);
			if (sRow.intValue() == row) {
				if (sRow.intValue() == lastSelectedRow)
					lastSelectedRow = lastSelectedRow + 1;
				nRow = new Integer(row + 1);
				selectedRows.setElementAt(nRow, i);
			} else if (sRow.intValue() == row + 1) {
				if (sRow.intValue() == lastSelectedRow)
					lastSelectedRow = lastSelectedRow - 1;
				nRow = new Integer(row);
				selectedRows.setElementAt(nRow, i);
			}
		}
	}

	/**
	 * Folder mode: the tab view uses the first folder's sheet bounds to place its contents.
	 */
	public Rectangle getSheetBounds() {
		return sheetPanel.bounds();
	}

	/**
	 * Tree view only: vbar and hbar are created by the SCROLLTREEVIEW constructor.
	 */
	public int getVerticalScrollerMax() {
		return vbar.getMaximum();
	}

	public int countItems() { // tree view and grid
		return rowCount;
	}

	/**
	 * Removes the folder whose content panel is c, relying on folders and contents keeping the
	 * same order because every addFolder appends to both.
	 */
	public void removeFolder(Component c) {
		CllPanels temp;
		for (int i = 0; i < contents.countComponents(); i++) {
			if (contents.getComponent(i) == c) {
				temp = (CllPanels) folders.elementAt(i);
				folders.removeElementAt(i);
				contents.remove(c);
				// If the removed folder was the selected one, the first remaining folder becomes
				// selected and its card is shown.
				if (folders.size() > 0) {
					if (temp.isSelected() && folders.size() > 0) {
						firstVisibleTab = 0;
						switchTo(0);
						return;
					}
					repaint();
				} else if (pageMode != 1) {
					repaint();
				} else
					hide();
				return;
			}
		}
	}

	/**
	 * Folder mode: selection state lives in the tab control, which isSelected reads back.
	 */
	public void select() {
		tabControl.select();
	}

	public void unSelect() {
		tabControl.unSelect();
	}

	public void setGridRowObject(int row, Object obj) {
		gridRows.setElementAt(obj, row);
	}

	public void addSelectionButton(Button button) {
		selectionButtons.addElement(button);
	}

	/**
	 * Drawn under XOR mode by stretch and end, so drawing the same 2-pixel bar twice restores the
	 * pixels under it.
	 */
	public void drawLast(Graphics g) {
		g.drawRect(lastPos, 2, 2, bounds().height);
	}

	/**
	 * Selects every row whose cell text contains text, in the named column or in any column when
	 * columnName is empty or matches no column.
	 */
	public void selectFromCriteria(String text, boolean caseSensitive,
			String columnName, boolean addToSelection) {
		setColumnLimitation(columnName);
		searchIndex = 0;
		this.searchCaseSensitive = caseSensitive;
		// Lowercasing here pairs with compareSearchOnColumnRow lowercasing each cell, so a
		// case-insensitive search compares like with like.
		if (!caseSensitive)
			searchText = text.toLowerCase();
		else
			searchText = text;
		int row = getNextSearchRow();
		// Without addToSelection the previous selection and anchor are dropped before the matches
		// are added.
		if (!addToSelection) {
			selectedRows.removeAllElements();
			lastSelectedRow = -1;
		}
		// select every matching row
		while (row != -1) {
			// getNextSearchRow advances searchIndex past each row it tests, so this loop visits
			// each row once and ends with the last match as anchor.
			lastSelectedRow = row;
			selectedRows.addElement(new Integer(row));
			row = getNextSearchRow();
		}
		// Selection buttons follow the selection: disabled when it is empty, enabled otherwise.
		if (selectedRows.size() < 1)
			disableButtons();
		else
			enableButtons();

		repaint();
	}

	public Point getTabEndPoint() {
		return tabControl.getEndPoint();
	}

	/**
	 * The page step is ten times the line step; for example 16 gives 160.
	 */
	public void setVerticalIncrement(int inc) {
		vbar.setLineIncrement(inc);
		vbar.setPageIncrement(inc * 10);
	}

	/**
	 * True only for the anchor row kept in lastSelectedRow.
	 */
	public boolean isRowLastSelected(int row) {
		if (row == lastSelectedRow)
			return true;
		return false;
	}

	public boolean isRowSelected(int row) {
		Integer curRow;
		for (int i = 0; i < selectedRows.size(); i++) {
			curRow = (Integer) selectedRows.elementAt(i);
			if (curRow.intValue() == row)
				return true;
		}
		return false;
	}

	/**
	 * Appends a null row object and an empty cell in every column so each column's cell vector
	 * stays as long as gridRows.
	 */
	public int addGridRow() { // add an empty row, no col. data
		rowCount++;
		gridRows.addElement(null);
		for (int i = 0; i < gridColumns.size(); i++) {
			((CllObjects) gridColumns.elementAt(i)).addCell("");
		}
		if (gridReady) {
			int holder = bounds().height - gridHScroll.bounds().height - 3;
			gridVScroll.setValues(gridVScroll.getValue(),
					holder / headerLineHeight + 10 - 3, 0, rowCount - 1);
		}
		return rowCount - 1;
	}

	/**
	 * Columns are appended to gridColumns; lookups elsewhere match on columnIndex rather than
	 * vector position, because dragging reorders gridColumns.
	 */
	public void addGridColumn(String caption, int width) {
		CllObjects col;
		col = new CllObjects(this, caption, width);
		gridColumns.addElement(col);
	}

	/**
	 * Tree view and grid report their current bounds, so a layout manager keeps whatever size they
	 * were given; other modes use the Panel default.
	 */
	public Dimension preferredSize() {
		if (m_nControlType == SCROLLTREEVIEW)
			return new Dimension(bounds().width, bounds().height);
		else if (m_nControlType == GRID)
			return new Dimension(bounds().width, bounds().height);
		else
			return super.preferredSize();
	}

	public void addGridColumn(Image caption, int width) {
		CllObjects col;
		col = new CllObjects(this, caption, width);
		gridColumns.addElement(col);
	}

	/**
	 * Same as addGridRow() and then puts data into the new row's cell in the column with that
	 * columnIndex; returns the new row index.
	 */
	public int addGridRow(int columnID, String data) {
		rowCount++;
		gridRows.addElement(null);
		for (int i = 0; i < gridColumns.size(); i++) {
			((CllObjects) gridColumns.elementAt(i)).addCell("");
		}
		if (gridReady) {
			int holder = bounds().height - gridHScroll.bounds().height - 3;
			gridVScroll.setValues(gridVScroll.getValue(),
					holder / headerLineHeight + 10 - 3, 0, rowCount - 1);
		}
		setGridCellText(columnID, rowCount - 1, data);
		return rowCount - 1;
	}

	/**
	 * Re-adds a row snapshot built by sortRows: the i-th saved cell goes to the i-th column by
	 * position, so the snapshot must use the same column order; the scroll range is not touched.
	 */
	public void addGridRow(CllObjects row) {
		rowCount++;
		for (int i = 0; i < gridColumns.size(); i++) {
			((CllObjects) gridColumns.elementAt(i)).rows.addElement(row.cells
					.elementAt(i));
		}
		gridRows.addElement(row.object);
		// A row that was selected before the sort is selected again under its new index, and the
		// anchor moves the same way.
		if (row.rowSelected) {
			selectedRows.addElement(new Integer(rowCount - 1));
		}
		if (row.rowLastSelected)
			lastSelectedRow = rowCount - 1;
	}

	/**
	 * Sorts all rows by the column whose columnIndex equals column and clears the sort marks on every other
	 * column. Each row is first copied into a CllObjects snapshot holding its cells, row object
	 * and selection flags, so the selection follows the rows through the reorder.
	 */
	private void sortRows(int column) {
		CllObjects col = null;
		Object obj = null;

		for (int i = 0; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			if (col.columnIndex != column) { // clear all other column arrows
				col.clearSort();
			}
		}
		// Finds the column whose columnIndex equals column so its type and sort state drive the
		// reorder.
		for (int i = 0; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			if (col.columnIndex == column) {
				break;
			}
		}
		if (col != null) {
			sortColumn = col.columnIndex;
			sortDirection = col.sortState;

			// Every column's cell vector has the same length, so the sort column's size is the row
			// count.
			int size = col.rows.size();
			// Only ascending (1) and descending (2) reorder; any other direction leaves the rows.
			if (size > 1 && (col.sortState == CllObjects.SORT_ASCENDING || col.sortState == CllObjects.SORT_DESCENDING)) {
				Vector rows = new Vector();
				CllObjects row;
				for (int i = 0; i < size; i++) { // row/column
					// The sort key is the lowercased text of this row's cell in the sort column,
					// so letter case does not affect order.
					row = new CllObjects();
					row.sortKey = ((CllObjects) col.rows.elementAt(i)).cellText.toLowerCase(); // row
																				// data
					row.rowSelected = isRowSelected(i); // keep selected and last
												// selected info
					row.rowLastSelected = isRowLastSelected(i);
					row.object = getRowObject(i); // object info
					for (int j = 0; j < gridColumns.size(); j++) {
						CllObjects cellColumn = (CllObjects) gridColumns.elementAt(j);
						row.cells.addElement(cellColumn.rows.elementAt(i));
					}
					rows.addElement(row);
				}
				// Everything is emptied so addGridRow(CllObjects) can rebuild rows, selection and
				// rowCount from 0 in sorted order.
				rowCount = 0;
				gridRows.removeAllElements();
				selectedRows.removeAllElements();
				for (int j = 0; j < gridColumns.size(); j++) {
					((CllObjects) gridColumns.elementAt(j)).clearAllRows();
				}
				// now sort
				shellSort(col.columnType, rows);
				// now add back to columns, order by direction
				if (col.sortState == CllObjects.SORT_ASCENDING) {
					// Ascending adds the sorted vector front to back.
					for (int i = 0; i < size; i++) {
						addGridRow((CllObjects) rows.elementAt(i));
					}
				} else if (col.sortState == CllObjects.SORT_DESCENDING) {
					// Descending adds the same ascending result back to front rather than sorting
					// twice.
					for (int i = size - 1; i >= 0; i--) {
						addGridRow((CllObjects) rows.elementAt(i));
					}
				}
			}
			repaint(); // paint again
		}// end if col != null
		// Asks the JVM to collect the discarded snapshot objects.
		System.gc();
	}

	/**
	 * Resumes from searchIndex and advances it once per tested row, so repeated calls step through
	 * matches. Example: matches at rows 2 and 5 give 2 (searchIndex 3), then 5 (searchIndex 6),
	 * then -1.
	 */
	public int getNextSearchRow() {
		CllObjects col;
		for (int i = searchIndex; i < rowCount; i++) {
			searchIndex++;
			if (searchColumn != null) {
				if (compareSearchOnColumnRow(searchColumn, i)) {
					return i;
				}
			} else {
				// With no column limit, a row matches if any column's cell contains the search
				// text.
				for (int j = 0; j < gridColumns.size(); j++) {
					col = (CllObjects) gridColumns.elementAt(j);
					if (compareSearchOnColumnRow(col, i)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	public int getHorizontalScrollerVal() {
		return hbar.getValue();
	}

	/**
	 * Mirror of moveRowDown: swaps row with row - 1 in gridRows, every column and the selection
	 * indices.
	 */
	public void moveRowUp(int row) {
		Object tmp;
		Integer sRow, nRow;
		CllObjects cellObject;

		// Valid rows are 1 to size - 1; row 0 has nothing above it.
		if (row > gridRows.size() - 1 || row < 1)
			return;

		tmp = gridRows.elementAt(row);
		gridRows.setElementAt(gridRows.elementAt(row - 1), row);
		gridRows.setElementAt(tmp, row - 1);

		for (int i = 0; i < gridColumns.size(); i++) {
			cellObject = (CllObjects) gridColumns.elementAt(i);
			cellObject.moveRowUp(row);
		}

		// Example: selection {4} with anchor 4, moving row 4 up gives {3} and anchor 3; a selected
		// row 3 would become 4.
		for (int i = 0; i < selectedRows.size(); i++) {
			sRow = (Integer) selectedRows.elementAt(i);
			if (sRow.intValue() == row) {
				if (sRow.intValue() == lastSelectedRow)
					lastSelectedRow = lastSelectedRow - 1;
				nRow = new Integer(row - 1);
				selectedRows.setElementAt(nRow, i);
			} else if (sRow.intValue() == row - 1) {
				if (sRow.intValue() == lastSelectedRow)
					lastSelectedRow = lastSelectedRow + 1;
				nRow = new Integer(row);
				selectedRows.setElementAt(nRow, i);
			}
		}
	}

	/**
	 * folderCount is not reset, so card names of later folders never collide with names used
	 * before.
	 */
	public synchronized void removeAllFolders() {
		folders.removeAllElements();
		contents.removeAll();
		validate();
	}

	/**
	 * Starting again from the first tab lets measure recompute which tabs fit the new size.
	 */
	public void reshape(int x, int y, int width, int height) {
		firstVisibleTab = 0;
		super.reshape(x, y, width, height);
	}

	/**
	 * Puts back the default cursor that mouseMove may have changed to a resize or hand cursor;
	 * during a pending summary pick the event is consumed.
	 */
	public boolean mouseExit(Event e, int x, int y) {
		if (summaryPending)
			return true;

		// setCursor is called only when the cursor differs, avoiding a redundant change on every
		// exit.
		if (CllObjects.getFrame(this).getCursorType() != Frame.DEFAULT_CURSOR)
			CllObjects.getFrame(this).setCursor(Frame.DEFAULT_CURSOR);
		return false;
	}

	/**
	 * Returns null for an index outside folders, since Vector.elementAt throws
	 * ArrayIndexOutOfBoundsException there.
	 */
	public synchronized CllPanels folderAt(int idx) {
		try {
			return (CllPanels) folders.elementAt(idx);
		} catch (ArrayIndexOutOfBoundsException e) {
			return null;
		}
	}

	// SCROLLTREEVIEW && GRID
	public boolean mouseUp(Event e, int x, int y) {
		// While a summary is pending, the next release picks a column and posts its columnIndex as an
		// Integer in an ACTION_EVENT. The pending state ends even if no column was hit.
		if (summaryPending) {
			// The summary hit test covers the full column width below the top border, including
			// cells as well as the header.
			int columnLeft = 2;
			int top = 2;
			int right = bounds().width - gridVScroll.bounds().width - 3;
			CllObjects col = null;
			for (int i = gridLeftColumn; i < gridColumns.size(); i++) {
				col = (CllObjects) gridColumns.elementAt(i);
				if ((x > columnLeft) && (x < columnLeft + col.columnWidth)
						&& (y > top)) {
					postEvent(new Event(this, Event.ACTION_EVENT, new Integer(
							col.columnIndex)));
					break;
				}
				columnLeft += col.columnWidth + 1;
				if (columnLeft > right)
					break;
			}
			summaryPending = false;
			return true;
		}
		// finish a column stretch
		if (stretching) {
			// end clamps the release x to minPos..maxPos, so the new width is at least two header
			// 'W' widths. Example: dragStart 102 and release at 180 give width 78.
			end(x);
			stretching = false;
			stretchColumn.columnWidth = columnEnd - dragStart;
			repaint();
		}

		// Stops the outline thread; if drawMove ran at least once the repaint clears the outline
		// and the release does not sort, while a quick click with no outline drawn falls through
		// to sorting.
		if (moving) {
			moving = false;
			stopMoveThread();
			if (!firstMove) {
				repaint();
				return false;
			}
		}

		// sortable column
		if ((sortable) && (pressX == x) && (pressY == y)) { // make sure not a
															// resize =
															// press/release on
															// same point
			int columnLeft = 2;
			int top = 2;
			CllObjects col = null;
			int right = bounds().width - gridVScroll.bounds().width - 3;
			// The sort hit zone is the header only (y below col.rowHeight) and is inset 3 pixels
			// from each edge, so it does not overlap the resize zone at the right border.
			for (int i = gridLeftColumn; i < gridColumns.size(); i++) {
				col = (CllObjects) gridColumns.elementAt(i);

				if ((x > columnLeft + 3) && (x < columnLeft + col.columnWidth - 3)
						&& (y > top) && (y < col.rowHeight)) {
					// initSort updates the column's sortState before sortRows reads it as the
					// direction.
					col.initSort();
					sortRows(col.columnIndex);
					return false;
				}
				columnLeft += col.columnWidth + 1;
				if (columnLeft > right)
					break;
			}
		} // end if sortable
		return false;
	}

	// SCROLLTREEVIEW && GRID
	public Vector getSelectedRows() {
		// Returns the live vector, so a caller that changes it changes the grid's selection.
		return selectedRows;
	}

	/**
	 * Applies to every column whose columnIndex equals columnID; sortRows passes columnType on to
	 * shellSort as the comparison mode.
	 */
	public void setColumnType(int columnID, int type) {
		CllObjects col;
		for (int i = 0; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			if (col.columnIndex == columnID)
				col.setColumnType(type);
		}
	}

	// pass in an index, width and height of one button graphic, and method
	// returns that part of the toolbar image
	private Image cropToolbarImage(int index, int width, int height) {
		Image putImage;
		// Button pictures sit side by side in the strip, each width pixels wide; for example index
		// 3 with width 16 crops x 48 to 63 from the top row.
		CropImageFilter putFilter = new CropImageFilter((width * index), 0,
				width, height);
		putImage = createImage(new FilteredImageSource(toolbarSource.get(),
				putFilter));
		return putImage;
	}

	public Panel getContents() {
		return contents;
	}

	public void setHorizontalScrollerValues(int value, int visible, int min,
			int max) {
		hbar.setValues(value, visible, min, max);
	}

	/**
	 * Shell sort on the row snapshots using lessThan with the column type: the gap halves each
	 * pass, e.g. 10 rows give gaps 5, 2 and 1, and each pass is a gapped insertion sort. Rows with
	 * equal keys need not keep their former order.
	 */
	private void shellSort(int column, Vector rows) {
		CllObjects temp;
		int count = rows.size();
		int i, j, dif;

		for (dif = count / 2; dif >= 1; dif = dif / 2) {
			for (i = dif; i < count; i++) {
				temp = (CllObjects) rows.elementAt(i);
				j = i;
				// Shifts larger entries up by one gap until temp's place is found, then stores
				// temp there.
				while ((j >= dif)
						&& temp.lessThan(column, (CllObjects) rows
								.elementAt(j - dif))) {
					rows.setElementAt(rows.elementAt(j - dif), j);
					j = j - dif;
				}
				rows.setElementAt(temp, j);
			}
		}
	}

	public int getHorizontalScrollerMax() {
		return hbar.getMaximum();
	}

	/**
	 * Creates a FOLDER-mode panel for the tab and adds the content panel as a card named caption
	 * plus folderCount, the same name the new folder's getCardCaption builds.
	 */
	public synchronized void addFolder(String caption, Panel folderContents) {
		folderCount++;
		folders.addElement(new CllPanels(caption, tabFont, selectedFont,
				captionColor, sheetColor, folderCount, pageMode, this));
		contents.add(caption + String.valueOf(folderCount), folderContents);
		// Only the first folder added is selected automatically; later ones stay unselected until
		// switched to.
		if (folders.size() == 1) {
			firstFolder().select();
		}
	}

	/**
	 * Same as addFolder but with tab and sheet colours for this folder only.
	 */
	public synchronized void addFolder(Color titleBackground,
			Color sheetBackground, String caption, Panel folderContents) {
		folderCount++;
		folders.addElement(new CllPanels(caption, tabFont, selectedFont,
				titleBackground, sheetBackground, folderCount, pageMode, this));
		contents.add(caption + String.valueOf(folderCount), folderContents);
		if (folders.size() == 1) {
			firstFolder().select();
		}
	}

	/**
	 * Looks up the button by the command id given in the toolbar data; an unknown id does nothing.
	 * Integer keys compare by value, so a new Integer finds the stored one.
	 */
	public void disableButton(int id) {
		CllControls b = (CllControls) controlsById.get(new Integer(id));
		if (b != null)
			b.disable();
	}

	public void enableButton(int id) {
		CllControls b = (CllControls) controlsById.get(new Integer(id));
		if (b != null)
			b.enable();
	}

	/**
	 * Grid press handling: records the press point for mouseUp, then tests each visible column in
	 * turn for a resize zone, a header drag zone or a cell, and acts on the first hit.
	 */
	public boolean mouseDown(Event e, int x, int y) {
		// Taken before any work so the double-click test compares press times.
		long newClickTime = System.currentTimeMillis();
		pressX = x;
		pressY = y;
		int columnLeft = 2;
		int top = 2;
		int right = bounds().width - gridVScroll.bounds().width - 3;
		int bottom = bounds().height - gridHScroll.bounds().height - 3;
		// Presses with the meta modifier (right button in AWT) are returned unhandled so the
		// container can process them.
		if ((e.modifiers & Event.META_MASK) != 0) // allow right click
			return false;

		// While a summary pick is pending, presses are consumed and mouseUp decides.
		if (summaryPending)
			return true;

		CllObjects col = null;
		// Hit tests walk the columns the same way paint does. The walk starts at x = 2 from
		// gridLeftColumn, advances by columnWidth plus 1 per column, and stops past right.
		for (int i = gridLeftColumn; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			// The resize zone runs from 3 pixels left to 2 pixels right of columnLeft + columnWidth, with y
			// between top and col.rowHeight.
			if (columnResizable
					&& (x > columnLeft + col.columnWidth - 3)
					&& (x < columnLeft + col.columnWidth + 2)
					&& (y > top) && (y < col.rowHeight)) {
				// Starts a stretch: the marker may move between two header 'W' widths right of the
				// column's left edge and the right border before the vertical scrollbar.
				stretchColumn = col;
				dragStart = columnLeft;
				minPos = columnLeft + headerCharWidth * 2;
				maxPos = bounds().width - gridVScroll.bounds().width - 3;
				stretching = true;
				firstStretch = true;
				stretch(x);
				return false;
			} else if (columnDraggable && (x > columnLeft + 2)
					&& (x < columnLeft + col.columnWidth - 3)
					&& (y > top) && (y < col.rowHeight)) {
				// The outline spans the column from the top border down to the bottom edge above
				// the horizontal scrollbar; the thread starts flashing it after one skipped tick.
				moveRect = new Rectangle(columnLeft, top, col.columnWidth, bottom);
				moveColor = Color.black;
				movingObject = col;
				moving = true;
				firstMove = true;
				skipDraw = true;
				startMoveThread();
				return false;
			} else if ((x > columnLeft) && (x < columnLeft + col.columnWidth + 1)) {
				// findRowAtPoint returns -1 when y is below the last row or in the header.
				int row = col.findRowAtPoint(top, y);
				Event event;
				// A press on no row drops the anchor and clears the selection, unless multi-select
				// with Ctrl is active, then posts an ACTION_EVENT whose arg is null.
				if (row == -1) {
					lastSelectedRow = -1;
					if ((!multiSelect) || ((e.modifiers & Event.CTRL_MASK) == 0)) {
						selectedRows.removeAllElements();
						repaint();
					}
					if (selectedRows.size() < 1) {
						disableButtons();
					}
					event = new Event(this, Event.ACTION_EVENT, null);
					event.clickCount = 1;
					postEvent(event);
					return false;
				}
				// Clearing lastClickTime on a different row makes the time gap huge, so two quick
				// clicks on different rows never count as a double click.
				if (lastSelectedRow != row) {
					lastClickTime = 0; // reset so if click on different rows, we
										// don't toggle selection regardless in
										// timer is within milliseconds
				}
				// Shift-click in multi-select adds every row from the anchor to the clicked row,
				// keeping rows already selected. Example: anchor 2, shift-click row 5 adds rows 2
				// to 5; shift-click row 0 adds rows 0 and 1.
				if ((multiSelect) && ((e.modifiers & Event.SHIFT_MASK) != 0)
						&& (lastSelectedRow != -1)) {
					// go from lastSelected to row, adding to current, if not on
					if (lastSelectedRow > row) {
						// Upward ranges stop before the anchor, which is usually already selected.
						for (int j = row; j < lastSelectedRow; j++) {
							if (!isRowSelected(j))
								toggleRowSelected(j);
						}
					} else {
						for (int j = lastSelectedRow; j <= row; j++) {
							if (!isRowSelected(j))
								toggleRowSelected(j);
						}
					}
					lastSelectedRow = row;
					if (selectedRows.size() < 1) {
						disableButtons();
					} else
						enableButtons();
					repaint();
					// The ACTION_EVENT carries the clicked row's object from gridRows; clickCount
					// becomes 2 when this press follows the last one within doubleClickMillis.
					event = new Event(this, Event.ACTION_EVENT, gridRows
							.elementAt(row));
					event.clickCount = 1; // set below
					// check if milliseconds in between clicks is less than
					// minimum, if so a double click occurs
					if (newClickTime - lastClickTime < doubleClickMillis)
						event.clickCount = 2;
					postEvent(event);
					lastClickTime = newClickTime;
					return true;
				} else if ((multiSelect) && ((e.modifiers & Event.CTRL_MASK) != 0)) {
					// toggle selection status
					lastSelectedRow = row;
					// Ctrl-click toggles the row, except that a fast second click on an already
					// selected row leaves it selected and is posted as a double click.
					if (((newClickTime - lastClickTime) > doubleClickMillis)
							|| (!isRowSelected(row))) {
						toggleRowSelected(row);
						if (selectedRows.size() < 1) {
							disableButtons();
						} else
							enableButtons();
						repaint();
					}
					event = new Event(this, Event.ACTION_EVENT, gridRows
							.elementAt(row));
					event.clickCount = 1; // set below
					// check if milliseconds in between clicks is less than
					// minimum, if so a double click occurs
					if (newClickTime - lastClickTime < doubleClickMillis) {
						event.clickCount = 2;
					}
					postEvent(event);
					lastClickTime = newClickTime;
					return true;
				} else {
					// A plain click makes the clicked row the only selection and the new anchor.
					lastSelectedRow = row;
					selectedRows.removeAllElements();
					selectedRows.addElement(new Integer(row));
					enableButtons();
					repaint();
					event = new Event(this, Event.ACTION_EVENT, gridRows
							.elementAt(row));
					event.clickCount = 1;
					// check if milliseconds in between clicks is less than
					// minimum, if so a double click occurs
					if (newClickTime - lastClickTime < doubleClickMillis) {
						event.clickCount = 2;
					}
					postEvent(event);
					lastClickTime = newClickTime;
					return true;
				}
			}
			columnLeft += col.columnWidth + 1;
			if (columnLeft > right)
				break;
		}
		// Reached when the press is right of every painted column: single-select grids drop their
		// selection and the event passes on the original click count.
		lastSelectedRow = -1;
		if (!multiSelect) {
			selectedRows.removeAllElements();
			repaint();
		}
		if (selectedRows.size() < 1) {
			disableButtons();
		}
		Event event = new Event(this, Event.ACTION_EVENT, null);
		event.clickCount = e.clickCount; // pass along the e clickCount since
											// clicked outside anything
		postEvent(event);

		return false;
	}

	/**
	 * An empty name removes the column limit; otherwise the limit is the first column whose
	 * getColumnText equals the name exactly, or none when no column matches.
	 */
	public void setColumnLimitation(String columnName) {
		if (columnName.length() < 1) {
			searchColumn = null;
			return;
		}
		CllObjects obj;
		for (int i = 0; i < gridColumns.size(); i++) {
			obj = (CllObjects) gridColumns.elementAt(i);
			if (columnName.equals(obj.getColumnText())) {
				searchColumn = obj;
				return;
			}
		}
		searchColumn = null;
	}

	public Rectangle getTabBounds() {
		return tabControl.bounds();
	}

	// returns the command id based on button that is passed
	public int getCommandID(CllControls button) {
		// Returns -1 for a control that is not a toolbar button; a button whose id text did not
		// parse also maps to -1.
		Integer i = (Integer) commandIds.get(button);
		if (i == null)
			return -1;
		return i.intValue();
	}

	/**
	 * Body of moveThread: ticks every 333 ms until stopMoveThread stops the thread, redrawing the
	 * column outline each tick after the first.
	 */
	public void run() {
		while (true) {
			try {

				if (skipDraw)
					skipDraw = false;
				else
					drawMove();
				// Each tick calls drawMove, which flips the dash colours, so the outline appears
				// to march.
				Thread.sleep(333);
			} catch (InterruptedException ie) {
				// On interruption the thread is stopped through moveThread, which also ends this
				// loop.
				if (moveThread != null) { // just in case
					moveThread.stop();
					moveThread = null;
				}
			}
		} // end of while
	}

	/**
	 * Event routing by mode; only tab view, folder, tree view and grid handle events here, and the
	 * rest reach Panel.handleEvent.
	 */
	public boolean handleEvent(Event evt) {
		boolean flag = false;
		if (m_nControlType == TABVIEW) {
			// Each folder sees the event in turn until one claims it; a folder whose tab handles
			// the event sets evt.arg to itself, which NEW_TAB_SELECTED below depends on.
			CllPanels folder = firstFolder();
			if (folder != null) {
				flag = folder.handleEvent(evt);
				folder = getNext(folder);
				// Folders in FOLDER mode always return false, so every folder gets the chance to
				// tag evt.arg.
				while (folder != null && !flag) {
					flag = folder.handleEvent(evt);
					folder = getNext(folder);
				}
				// The tab view then acts on the event id, whether or not a folder handled it.
				switch (evt.id) {
				case NEW_TAB_SELECTED:
					if (getSelected() != null) {
						getSelected().unSelect();
					}
					((CllPanels) evt.arg).select();
					// Shows the new folder's card, then posts an ACTION_EVENT carrying this tab
					// view and moves focus into the newly visible content panel.
					displaySelectedContent();
					repaint();
					flag = true;
					postEvent(new Event(this, Event.ACTION_EVENT, this));
					(getSelectedPanel()).requestFocus();
					flag = true;
					break;
				// Dog-ear events move the first visible tab by one, and the next measure relays
				// the tabs from there.
				case LEFT_DOGEAR_SELECTED:
					firstVisibleTab--;
					repaint();
					return true;
				case RIGHT_DOGEAR_SELECTED:
					firstVisibleTab++;
					repaint();
					return true;
				// Plain presses and releases on the tab view are reported as an ACTION_EVENT with
				// this view as arg.
				case Event.MOUSE_DOWN:
				case Event.MOUSE_UP:
					postEvent(new Event(this, Event.ACTION_EVENT, this));
					break;
				}

				// Events the tabs did not claim go to the contents panel.
				if (!flag) {
					flag = contents.handleEvent(evt);
				}
			}
			return flag;
		} else if (m_nControlType == FOLDER) {
			// A folder only marks the event with itself; the tab view acts on it.
			if (tabControl.handleEvent(evt)) {
				evt.arg = this;
			}
			return false;
		} else if (m_nControlType == SCROLLTREEVIEW)
			switch (evt.id) {
			case Event.SCROLL_LINE_UP:
				m_cTreeView.repaint();
				return true;
			case Event.SCROLL_LINE_DOWN:
				m_cTreeView.repaint();
				return true;
			case Event.SCROLL_PAGE_UP:
				m_cTreeView.repaint();
				return true;
			case Event.SCROLL_PAGE_DOWN:
				m_cTreeView.repaint();
				return true;
			case Event.SCROLL_ABSOLUTE:
				m_cTreeView.repaint();
				return true;
			} // end of switch
		else if (m_nControlType == TOOLBAR)
			return false; // toolbar always returns false
		else {
			// Any scroll event repaints the grid; update drops the offscreen image and paint reads
			// the new scrollbar values.
			if (m_nControlType == GRID) {
				switch (evt.id) { // views/redraws required
				case Event.SCROLL_LINE_UP:
					repaint();
					return true;
				case Event.SCROLL_LINE_DOWN:
					repaint();
					return true;
				case Event.SCROLL_PAGE_UP:
					repaint();
					return true;
				case Event.SCROLL_PAGE_DOWN:
					repaint();
					return true;
				case Event.SCROLL_ABSOLUTE:
					repaint();
					return true;
				} // end of switch
			}
		}
		return (super.handleEvent(evt));
	}

	public int getVerticalScrollerMin() {
		return vbar.getMinimum();
	}

	public void setHorizontalIncrement(int inc) {
		hbar.setLineIncrement(inc);
		hbar.setPageIncrement(inc * 10);
	}

	/**
	 * Selects or deselects one row by index and scrolls to it; indices outside gridRows are
	 * ignored.
	 */
	public void selectRow(int row, boolean add) {
		if (row > gridRows.size() - 1 || row < 0)
			return;
		if (add) {
			// Multi-select adds the row to the selection; single-select replaces the selection.
			// Either way the row becomes the anchor.
			if (multiSelect) {
				selectedRows.addElement(new Integer(row));
				lastSelectedRow = row;
			} else {
				selectedRows.removeAllElements();
				selectedRows.addElement(new Integer(row));
				lastSelectedRow = row;
			}
			// The selected row becomes the top visible row.
			gridTopRow = row;
			gridVScroll.setValue(gridTopRow);
		} else {
			lastSelectedRow = -1;
			// Deselecting removes the first entry for this row in multi-select mode and clears
			// everything in single-select mode; the anchor is dropped in both.
			if (multiSelect) {
				for (int i = 0; i < selectedRows.size(); i++) {
					Integer curRow = (Integer) selectedRows.elementAt(i);
					if (curRow.intValue() == row) {
						selectedRows.removeElementAt(i);
						break;
					}
				}
			} else {
				selectedRows.removeAllElements();
			}
		}
		if (selectedRows.size() < 1)
			disableButtons();
		else
			enableButtons();

		repaint();
	}

	/**
	 * Find-next search: selects only the next matching row and scrolls to it. With resetIndex
	 * false the previous column limit and position carry on, so repeated calls step through
	 * matches.
	 */
	public boolean searchFromCriteria(String text, boolean caseSensitive,
			boolean resetIndex, String columnName) {
		this.searchCaseSensitive = caseSensitive;
		if (!caseSensitive)
			searchText = text.toLowerCase();
		else
			searchText = text;
		// A reset restarts from row 0 and sets a new column limit from columnName.
		if (resetIndex) {
			setColumnLimitation(columnName);
			searchIndex = 0;
		}
		int row = getNextSearchRow();
		// When nothing more matches the current selection is left untouched and the method returns
		// false.
		if (row != -1) {
			selectedRows.removeAllElements();
			lastSelectedRow = row;
			selectedRows.addElement(new Integer(row));
			gridTopRow = row;
			gridVScroll.setValue(gridTopRow);
		}
		if (selectedRows.size() < 1)
			disableButtons();
		else
			enableButtons();

		repaint();
		return row != -1;
	}

	/**
	 * Sets the resize or hand cursor over the same zones mouseDown tests, so the cursor shows what
	 * a press would do.
	 */
	public boolean mouseMove(Event e, int x, int y) {
		if (summaryPending)
			return true;

		if ((columnResizable) || (columnDraggable)) {
			int columnLeft = 2;
			int top = 2;
			CllObjects col = null;
			int right = bounds().width - gridVScroll.bounds().width - 3;
			for (int i = gridLeftColumn; i < gridColumns.size(); i++) {
				col = (CllObjects) gridColumns.elementAt(i);
				if ((columnResizable) && // reshape (double arrow)
						(x > columnLeft + col.columnWidth - 3)
						&& (x < columnLeft + col.columnWidth + 2)
						&& (y > top) && (y < col.rowHeight)) {
					CllObjects.getFrame(this).setCursor(Frame.E_RESIZE_CURSOR);
					return false;
				} else if ((columnDraggable) && // draggable
						(x > columnLeft + 2) && (x < columnLeft + col.columnWidth - 3)
						&& (y > top) && (y < col.rowHeight)) {
					CllObjects.getFrame(this).setCursor(Frame.HAND_CURSOR);
					return false;
				}
				columnLeft += col.columnWidth + 1;
				if (columnLeft > right)
					break;
			}

			// Outside every zone the default cursor comes back, and only when it was changed.
			if (CllObjects.getFrame(this).getCursorType() != Frame.DEFAULT_CURSOR)
				CllObjects.getFrame(this).setCursor(Frame.DEFAULT_CURSOR);
		}
		return false;
	}

	/**
	 * getGraphics returns null while the panel is not displayable, so nothing is drawn then.
	 */
	public void drawMove() {
		Graphics g = this.getGraphics();
		if (g == null)
			return;

		// Clearing firstMove tells mouseUp that an outline was drawn and needs a repaint to erase
		// it.
		if (firstMove) {
			firstMove = false;
		}
		drawMove(g);
	}

	/**
	 * Draws a 2-pixel-thick dashed outline around moveRect in black and white.
	 */
	public void drawMove(Graphics g) {
		int x, y;

		// moveColor flips on every call, so successive ticks invert the dashes.
		if (moveColor == Color.white)
			moveColor = Color.black;
		else
			moveColor = Color.white;
		Color c = moveColor;

		for (x = moveRect.x; x <= moveRect.x + moveRect.width; x++) {
			// Within a call the colour flips wherever x (or y below) is a multiple of 4, giving
			// dashes 4 pixels long; c carries over from the top and bottom edges into the sides.
			if (x % 4 == 0) {
				if (c == Color.white)
					c = Color.black;
				else
					c = Color.white;
			}
			g.setColor(c);
			g.drawLine(x, moveRect.y, x, moveRect.y + 1); // top
			g.drawLine(x, moveRect.y + moveRect.height, x, moveRect.y
					+ moveRect.height - 1); // bottom
		}
		for (y = moveRect.y + 1; y < moveRect.y + moveRect.height - 2; y++) {
			if (y % 4 == 0) {
				if (c == Color.white)
					c = Color.black;
				else
					c = Color.white;
			}
			g.setColor(c);
			g.drawLine(moveRect.x, y, moveRect.x + 1, y); // left
			g.drawLine(moveRect.x + moveRect.width, y, moveRect.x
					+ moveRect.width - 1, y); // right
		}

		return;
	}

	/**
	 * Grid setup run from paint when headerFontMetrics is null. It measures fonts, lets each
	 * column initialize, resets both scroll ranges and applies any remembered sort again.
	 */
	public void initialize() {
		Graphics g = this.getGraphics();
		// Without a Graphics (panel not yet displayed) the metrics stay unknown and gridReady
		// stays false, but the scroll ranges below are still reset.
		if (g != null) {
			gridReady = true; // font metrics are now known

			g.setFont(headerFont);
			headerFontMetrics = g.getFontMetrics();
			headerCharWidth = headerFontMetrics.stringWidth("W");
			// headerLineHeight is also the unit addGridRow uses to compute visible rows.
			headerLineHeight = headerFontMetrics.getHeight();
			headerAscent = headerFontMetrics.getLeading()
					+ headerFontMetrics.getAscent();

			g.setFont(gridFont);
			gridFontMetrics = g.getFontMetrics();
			gridCharWidth = gridFontMetrics.stringWidth("W");
			gridLineHeight = gridFontMetrics.getHeight();
			gridAscent = gridFontMetrics.getLeading() + gridFontMetrics.getAscent();

			// now find out how many columns to display, and calculate their Cwidth.
			CllObjects col;
			int columnLeft = 0;
			int right = bounds().width - gridVScroll.bounds().width - 3;
			// Each column's initialize runs after the fonts are measured.
			for (int i = 0; i < gridColumns.size(); i++) {
				col = (CllObjects) gridColumns.elementAt(i);
				col.initialize();
				columnLeft += col.columnWidth + 1;
			}
		}
		int bottom = bounds().height - gridHScroll.bounds().height - 3;

		// The horizontal maximum is the column count and the vertical maximum the row count; with
		// one or no item both become 0.
		if (gridColumns.size() > 1) {
			gridHScroll.setValues(0, 0, 0, gridColumns.size());
		} else
			gridHScroll.setValues(0, 0, 0, 0);
		if (rowCount > 1) {
			gridVScroll.setValues(0, 0, 0, rowCount);
		} else
			gridVScroll.setValues(0, 0, 0, 0);
		// A sort set before the grid was measured, or lost when rows were rebuilt, is applied
		// again here.
		if (sortColumn != -1) {
			setGridSort(sortColumn, sortDirection);
		}
	}

	/**
	 * Selects the folder at idx and shows its card; -1 is ignored.
	 */
	public synchronized void switchTo(int idx) {
		if (idx == -1)
			return;
		// Indices above folders.size() are clamped to the last folder; folderAt returns null for
		// any other out-of-range index, which leaves the selection unchanged.
		if (idx > folders.size()) {
			idx = folders.size() - 1;
		}
		// Nothing happens when the target is already selected.
		if ((folderAt(idx) != null) && (getSelected() != folderAt(idx))) {
			if (getSelected() != null) {
				getSelected().unSelect();
			}
			folderAt(idx).select();
			displaySelectedContent();
			repaint();
		}
	}

	public void displaySelectedContent() {
		if (folders.size() == 0)
			return;
		// The card name from getCardCaption matches the name the content panel was added under.
		CardLayout currentCard = (CardLayout) (contents.getLayout());
		currentCard.show(contents, (getSelected()).getCardCaption());
	}

	/**
	 * Returns the first folder whose tab is selected, or null when none is.
	 */
	public synchronized CllPanels getSelected() {
		CllPanels folder = firstFolder();
		while (folder != null && !folder.isSelected()) {
			folder = getNext(folder);
		}
		return folder;
	}

	/**
	 * Ends a stretch: clamps x to minPos..maxPos, stores it as columnEnd and draws the XOR marker
	 * at that x before mouseUp repaints.
	 */
	public void end(int x) {
		if (x < minPos)
			x = minPos;
		if (x > maxPos)
			x = maxPos;
		columnEnd = x;
		lastPos = x;
		Graphics g = getGraphics();
		if (g != null) {
			g.setXORMode(getBackground());
			drawLast(g);
		}
	}

	/**
	 * Sets the direction on every column whose columnIndex equals columnID and sorts by it;
	 * initialize calls this to apply a remembered sort again.
	 */
	public void setGridSort(int columnID, int direction) {
		CllObjects col = null;
		for (int i = 0; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			if (col.columnIndex == columnID) {
				// sortState is set before sortRows, which reads the direction from it.
				col.sortState = direction;
				sortRows(col.columnIndex); // is set inside
			}
		}
	}

	/**
	 * Returns the sortState of the column at position 0 in gridColumns, or -1 when the grid has no
	 * columns.
	 */
	public int getGridSort(int columnID) {
		int i = 0; // only available on first column right now
		if (i < gridColumns.size()) {
			return ((CllObjects) gridColumns.elementAt(i)).sortState;
		}
		return -1;
	}

	/**
	 * Returns the folder after the given one in folders order, or null when it is the last.
	 */
	public synchronized CllPanels getNext(CllPanels folder) {
		CllPanels nextFolder;
		if (folders.indexOf(folder) < folders.size() - 1) {
			nextFolder = folderAt(folders.indexOf(folder) + 1);
		} else
			nextFolder = null;

		return nextFolder;
	}

	/**
	 * Returns "" when no column has that columnIndex.
	 */
	public String getColumnText(int columnID) {
		CllObjects col = null;
		for (int i = 0; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			if (col.columnIndex == columnID)
				return col.getColumnText();
		}
		return "";
	}

	/**
	 * Counterpart of drawLast at the new marker position nextPos.
	 */
	public void drawNext(Graphics g) {
		g.drawRect(nextPos, 2, 2, bounds().height);
	}

	public int getVerticalScrollerVis() {
		return vbar.getVisible();
	}

	/**
	 * Position of a content panel in contents, the same position its folder has in folders; -1
	 * when absent.
	 */
	public synchronized int indexOf(Panel folderContents) {
		for (int i = 0; i < contents.countComponents(); i++) {
			if (folderContents == contents.getComponent(i)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Overrides update so the tab view and grid skip the background clear that the default update
	 * performs before paint.
	 */
	public void update(Graphics g) {
		// The tab view updates its contents first and then paints the tabs over the strip.
		if (m_nControlType == TABVIEW) {
			if (folders.size() != 0)
				contents.update(g);
			paint(g);
		} else if (m_nControlType == GRID) {
			gridImage = null; // force a fresh offscreen image
			paint(g);
		} else
			super.update(g);
	}

	/**
	 * Reads the next entry of the toolbar data into token and returns false when fewer than 4
	 * bytes remain from bytePos.
	 */
	private boolean readToken() {
		int stopPos = 0;
		int start = bytePos;
		if (dataBytes.length < (4 + bytePos)) {
			return false;
		}
		// A control byte (below 30) at the cursor is skipped so the entry starts after it.
		if (dataBytes[bytePos] < 30)
			start++;

		// A form feed becomes a token of its own one character long.
		if (dataBytes[start] == '\f') {
			bytePos++;
			// This String constructor uses 0 as the high byte of each char, so each data byte maps
			// to one char.
			token = new String(dataBytes, 0, start, 1);
			return true;
		}
		// Scans forward until a newline, carriage return or other control byte ends the entry.
		while (stopPos == 0) {
			bytePos++;
			if (dataBytes[bytePos] == '\n')
				stopPos = bytePos;
			else if (dataBytes[bytePos] == '\r')
				stopPos = bytePos;
			else if (dataBytes[bytePos] < 30)
				stopPos = bytePos;

			// move past the terminator so the next read starts after it
			if (stopPos != 0 && (bytePos + 1) < dataBytes.length
					&& dataBytes[bytePos] < 30
					&& dataBytes[bytePos] != dataBytes[bytePos - 1])
				bytePos++;
		}
		// The token spans from start up to but not including the terminator.
		if (stopPos == 0)
			stopPos = bytePos;
		token = new String(dataBytes, 0, start, stopPos - start);
		token.trim();
		return true;
	}

	/**
	 * Empties every row but keeps the columns; clearing headerFontMetrics makes the next paint
	 * call initialize again, which resets the scroll ranges.
	 */
	public void clearAllRows() {
		headerFontMetrics = null;
		rowCount = 0;
		lastSelectedRow = -1;
		gridRows.removeAllElements();
		selectedRows.removeAllElements();
		for (int i = 0; i < gridColumns.size(); i++) {
			((CllObjects) gridColumns.elementAt(i)).clearAllRows();
		}
		System.gc();
		disableButtons();
	}

	/**
	 * Puts the image into the cell of the given row in each column whose columnIndex matches.
	 */
	public void setGridCellImage(int columnID, int row, Image obj) {
		CllObjects col = null;
		for (int i = 0; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			if (col.columnIndex == columnID)
				col.setGridCellImage(row, obj);
		}
	}

	/**
	 * Applies the special-font flag to this row's cell in every column.
	 */
	public void setRowSpecialFont(int row, boolean value) {
		for (int i = 0; i < gridColumns.size(); i++) {
			((CllObjects) gridColumns.elementAt(i)).setGridCellSpecialFont(row,
					value);
		}
	}

	/**
	 * Creates at most one outline thread; stopMoveThread stops it and clears the reference so the
	 * next drag can start a new one.
	 */
	private void startMoveThread() {
		if (moveThread == null) {
			moveThread = new Thread(this);
			moveThread.start();
		}
	}

	private void stopMoveThread() {
		if (moveThread != null) {
			moveThread.stop();
			moveThread = null;
		}
	}

	/**
	 * Tab view with no gaps between cards and tabs across the top.
	 */
	public CllPanels(Font captionFont, Font selectedFont, Color captionColor,
			Color sheetColor, String caption, Panel folderContents) {
		this(captionFont, selectedFont, captionColor, sheetColor, caption,
				folderContents, 0, 0);
	}

	/**
	 * Tab view with the given CardLayout gaps and tabs across the top.
	 */
	public CllPanels(Font captionFont, Font selectedFont, Color captionColor,
			Color sheetColor, String caption, Panel folderContents, int hgap,
			int vgap) {
		this(captionFont, selectedFont, captionColor, sheetColor, caption,
				folderContents, hgap, vgap, TOP_MODE);
	}

	/**
	 * Main tab view constructor: the null layout lets measure place the contents panel by hand.
	 */
	public CllPanels(Font captionFont, Font selectedFont, Color captionColor,
			Color sheetColor, String caption, Panel folderContents, int hgap,
			int vgap, int pageMode) {
		m_nControlType = TABVIEW;

		// Forces an absolute layout for TabViews only
		setLayout(null);

		// Side-tab views fill their own background with the sheet colour; top-tab views leave the
		// parent's colour showing beside the tabs.
		this.pageMode = pageMode;
		if (this.pageMode != TOP_MODE)
			setBackground(sheetColor);
		folderCount = 0;
		folders = new Vector();
		origin = new Point(0, 0);
		areaSize = new Dimension();
		// areaSize starts at the screen size less 10 pixels; measure replaces it with the panel's
		// real size on each paint.
		areaSize.width = getToolkit().getScreenSize().width - origin.x - 10;
		areaSize.height = getToolkit().getScreenSize().height - origin.y - 10;
		this.tabFont = captionFont;
		this.selectedFont = selectedFont;
		this.captionColor = captionColor;
		this.sheetColor = sheetColor;
		contents = new Panel();
		add(contents);
		contents.setLayout(new CardLayout(hgap, vgap));

		// An initial content panel becomes the first folder, selected.
		if (folderContents != null) {
			addFolder(caption, folderContents);
			firstFolder().select();
		}
	}

	/**
	 * Returns the content panel at the selected folder's position, counting along folders, which
	 * relies on folders and contents sharing order.
	 */
	public synchronized Panel getSelectedPanel() {
		CllPanels folder = firstFolder();
		int count = 0;
		while (folder != null && !folder.isSelected()) {
			folder = getNext(folder);
			count++;
		}
		return (Panel) contents.getComponent(count);
	}

	/**
	 * Folder constructor used by addFolder: builds the tab control and a SHEET-mode panel in the
	 * folder's colour, and keeps the owning tab view in parentFolder.
	 */
	public CllPanels(String caption, Font tabFont, Font selectedFont,
			Color captionColor, Color sheetColor, int folderNumber,
			int pageMode, CllPanels parent) {
		m_nControlType = FOLDER;
		parentFolder = parent;
		this.folderNumber = folderNumber;
		this.pageMode = pageMode;
		tabControl = new CllControls(caption, tabFont, selectedFont,
				captionColor, sheetColor, pageMode, parentFolder);
		sheetPanel = new CllPanels(sheetColor, pageMode);
	}

	/**
	 * Sheet constructor: a plain panel in the sheet colour that paints its bevelled border
	 * according to pageMode.
	 */
	public CllPanels(Color sheetColor, int pageMode) {
		m_nControlType = SHEET;
		this.pageMode = pageMode;
		setBackground(sheetColor);
	}

	/**
	 * Tree view: the tree fills the centre with scrollbars on the east and south sides, and
	 * observing starts as soon as it is built.
	 */
	public CllPanels(Font font, CllObjects header, boolean allowMove) {
		m_nControlType = SCROLLTREEVIEW;

		setLayout(new BorderLayout());
		m_cTreeView = new CllControls(font, header, this, allowMove);
		m_cTreeView.startObserving();
		add("Center", m_cTreeView);

		vbar = new Scrollbar(Scrollbar.VERTICAL);
		add("East", vbar);

		hbar = new Scrollbar(Scrollbar.HORIZONTAL);
		add("South", hbar);
	}

	// pass in toolbar bit image and toolbar resource info
	// and static button width
	public CllPanels(byte[] imageSource, byte[] data, int buttonWidth,
			CllControls control) { // default to horizontal
		// Toolbar constructor: each entry in the data becomes a button cut from the image strip,
		// laid out left to right by a GridBagLayout; any exception is printed and recorded in
		// m_strError.
		m_nControlType = TOOLBAR;

		try {
			toolbarSource = new CllObjects(imageSource);
			toolbarImage = createImage(toolbarSource.get());
			int imageHeight = toolbarImage.getHeight(this);
			// 14 extra pixels leave room for the button shadows.
			int height = imageHeight + 14; // for shadows...
			int imageCount = 0;

			// Width starts at one button width and grows per entry. Example with buttonWidth 16:
			// two buttons give 16 + 24 + 24 = 64 and a separator adds 9 more.
			int width = buttonWidth;
			dataBytes = data;
			bytePos = 0;

			// A 2-pixel grey bar as tall as the toolbar and a black bar as wide as the screen
			// finish the layout after the buttons.
			CllControls topShadeBar = new CllControls(new Color(128, 128, 128), 2, height);
			Label myLabel = new Label("");
			boolean firstButton = true;
			CllControls shadowBar = new CllControls(Color.black, getToolkit().getScreenSize().width, 2);
			GridBagLayout layout = new GridBagLayout();
			setLayout(layout);

			// command ids keyed by button
			commandIds = new Hashtable();
			// hashtable to store controls by key that was passed
			// into toolbar
			controlsById = new Hashtable();
			// Tokens of one character, such as a form feed, are skipped.
			while (readToken()) {
				if (token.length() > 1) { // state flag, then caption, comma
											// and command ID
					if (token.substring(1).compareTo("SKIP") == 0) {
						// "SKIP" uses up one picture in the strip without making a button.
						imageCount++;
						continue;
					}
					if (token.substring(1).compareTo("SEPERATOR") == 0) {
						// "SEPERATOR" adds half a button of space and makes the next button start
						// a new group.
						width += (buttonWidth / 2) + 1;
						firstButton = true;
						continue;
					}
					// Other entries have the form flag, caption, comma, command id; a caption with
					// no comma makes substring throw, which the outer catch turns into m_strError.
					width += buttonWidth + 8; // standard button is 8 more pixels
												// wide than the actual picture
					// get button string and command Id
					String buttonCaption = token.substring(1, token
							.lastIndexOf(','));
					Integer commandID;
					// An id that is not a number becomes -1.
					try {
						commandID = new Integer(token.substring(token
								.lastIndexOf(',') + 1));
					} catch (NumberFormatException e) {
						commandID = new Integer(-1);
					}
					// create button
					CllControls button = new CllControls(cropToolbarImage(
							imageCount, buttonWidth, imageHeight), true, true, control);
					// The caption is given to the button as its status text.
					button.setStatus(buttonCaption); // set the button caption
					// a leading 'd' marks the button as disabled
					if (token.charAt(0) == 'd' || token.charAt(0) == 'D') {
						// A flag of 'd' or 'D' creates the button disabled.
						button.disable(); // disabled
					}
					imageCount++;
					// The picture index advances only for real buttons and "SKIP" entries, keeping
					// pictures aligned with entries.
					commandIds.put(button, commandID);
					// store by key that was passed in so can be looked up by
					// caller to
					// disable and enable
					controlsById.put(commandID, button);
					// Add button to container
					GridBagConstraints gc = new GridBagConstraints();
					// The first button of each group gets a left gap of half a button plus one,
					// and every grouped button gets 3 pixels above and below.
					if (firstButton) {
						firstButton = false;
						gc.insets = new Insets(3, (buttonWidth / 2) + 1, 3, 0); // for
																				// first
																				// in
																				// group
																				// only
																				// -
																				// pad
																				// left,
																				// top
																				// &
																				// bottom
					}
					gc.anchor = GridBagConstraints.WEST; // left justify
					layout.setConstraints(button, gc);
					this.add(button);
				}
			}
			// horizontal toolbar
			// add top shade bar
			GridBagConstraints gc = new GridBagConstraints();
			// After the buttons come the grey bar, then an empty label that takes all spare width
			// and ends the row, then the black bar alone on the next row.
			gc.insets = new Insets(0, (buttonWidth / 2) + 1, 0, 0); // spacer
																	// left
			gc.fill = GridBagConstraints.VERTICAL; // fills vertically
			gc.anchor = GridBagConstraints.WEST; // left justify
			layout.setConstraints(topShadeBar, gc);
			add(topShadeBar);
			// need to place a label, made invisible at this point that will
			// grow based on the size of the toolbar and compress to the right
			// hand side
			gc = new GridBagConstraints();
			// REMAINDER ends the first row at the label, so the shadow bar below starts a row of
			// its own.
			gc.insets = new Insets(0, (buttonWidth / 2) + 1, 0, 0); // spacer
																	// left
			gc.gridwidth = GridBagConstraints.REMAINDER;
			gc.fill = GridBagConstraints.BOTH;
			gc.weightx = 10;
			gc.weighty = 10;
			gc.anchor = GridBagConstraints.WEST; // left justify
			layout.setConstraints(myLabel, gc);
			add(myLabel);
			// add shadowBar
			gc = new GridBagConstraints();
			gc.insets = new Insets(0, 0, 0, 0);
			gc.gridwidth = GridBagConstraints.REMAINDER;
			gc.fill = GridBagConstraints.BOTH;
			gc.weightx = 10;
			gc.weighty = 10;
			gc.anchor = GridBagConstraints.WEST; // left justify
			layout.setConstraints(shadowBar, gc);
			add(shadowBar);

			// The computed width and height become the toolbar's size.
			setBackground(Color.lightGray);
			this.resize(width, height);
		}//
		catch (Exception e) {
			// The constructor does not rethrow; m_strError is left non-empty instead.
			e.printStackTrace();
			m_strError = "Failed to load toolbar images!";
		}
	} // end of constructor

	// GRID
	public CllPanels(Font gridFont, Font specialFont, Font headerFont,
			Color gridBackground, Color headerBackground,
			Color selectionColor, Color altColor, Color lineColor,
			Color textColor, Color dividerColor, boolean multiSelect,
			boolean columnResizable, boolean showHeader,
			boolean summaryEnabled, boolean sortable,
			boolean columnDraggable) {
		// Grid constructor: scrollbars start with range 0..2 until initialize sets the real
		// ranges, and the collections start empty.
		m_nControlType = GRID;

		setBackground(Color.lightGray);
		setLayout(new BorderLayout());
		gridHScroll = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 2);
		gridVScroll = new Scrollbar(Scrollbar.VERTICAL, 0, 1, 0, 2);
		gridHScroll.setLineIncrement(1);
		gridHScroll.setPageIncrement(3);
		gridVScroll.setLineIncrement(1);
		gridVScroll.setPageIncrement(3);
		add("East", gridVScroll);
		add("South", gridHScroll);

		gridColumns = new Vector();
		selectionButtons = new Vector();
		selectedRows = new Vector();
		gridRows = new Vector();
		this.gridFont = gridFont;
		this.specialFont = specialFont;
		this.headerFont = headerFont;
		this.gridBackground = gridBackground;
		this.headerBackground = headerBackground;
		this.selectionColor = selectionColor;
		this.altColor = altColor;
		this.lineColor = lineColor;
		this.textColor = textColor;
		this.dividerColor = dividerColor;
		this.multiSelect = multiSelect;
		this.columnResizable = columnResizable;
		this.showHeader = showHeader;
		this.summaryEnabled = summaryEnabled;
		this.sortable = sortable;
		this.columnDraggable = columnDraggable;
		// -1 means no sort to apply again in initialize.
		sortColumn = -1;
		sortDirection = -1;
	}

	/**
	 * Returns null when the view has no folders; measure, paint and getSelected all start their
	 * walk here.
	 */
	public synchronized CllPanels firstFolder() {
		if (folders.size() == 0)
			return null;
		return (CllPanels) folders.firstElement();
	}

	/**
	 * Like addFolder, but the new folder becomes selected and its card is shown at once.
	 */
	public synchronized void addFolderWithFocus(String caption,
			Panel folderContents) {
		folderCount++;
		folders.addElement(new CllPanels(caption, tabFont, selectedFont,
				captionColor, sheetColor, folderCount, pageMode, this));
		contents.add(caption + String.valueOf(folderCount), folderContents);
		if (getSelected() != null) {
			getSelected().unSelect();
		}
		// The new folder is last in folders, matching the card just appended to contents.
		folderAt(folders.size() - 1).select();
		displaySelectedContent();
		repaint();
	}

	public synchronized CllPanels lastFolder() {
		if (folders.size() == 0)
			return null;
		return (CllPanels) folders.lastElement();
	}

	public String getCaption() {
		return tabControl.getCaption();
	}

	/**
	 * Rebuilds the card name used in addFolder; for example caption "Home" with folderNumber 3
	 * gives "Home3".
	 */
	public String getCardCaption() {
		return tabControl.getCaption() + String.valueOf(folderNumber);
	}

	/**
	 * Returns null for an index outside gridRows, as well as for rows added without an object.
	 */
	public Object getRowObject(int row) {
		if (row > gridRows.size() - 1 || row < 0)
			return null;
		return gridRows.elementAt(row);
	}

	// grid only
	public int getSelectedRow() {
		// Returns the first entry of selectedRows, which follows the order rows were selected (or
		// sorted order after a sort), not the smallest index; -1 when none.
		Integer row;
		if (selectedRows.size() < 1)
			return -1;
		else {
			row = (Integer) selectedRows.elementAt(0);
			return row.intValue();
		}
	}

	/**
	 * Returns -1 whenever the selection is empty, even if an anchor is still recorded.
	 */
	public int getLastSelectedRow() {
		if (selectedRows.size() < 1)
			return -1;
		return lastSelectedRow;
	}

	public int getHorizontalScrollerMin() {
		return hbar.getMinimum();
	}

	/**
	 * Removes a row from gridRows and every column, then drops its selection entry and shifts
	 * higher selected indices down by one. Example: selection {2, 5, 7} minus row 5 becomes {2,
	 * 6}.
	 */
	public void removeRow(int row) {
		if (row > gridRows.size() - 1 || row < 0)
			return;
		gridRows.removeElementAt(row);
		CllObjects col;
		for (int i = 0; i < gridColumns.size(); i++) {
			col = (CllObjects) gridColumns.elementAt(i);
			col.removeRow(row);
		}
		Integer selRow;
		// i is stepped back after a removal so the entry that slides into slot i is still
		// examined.
		for (int i = 0; i < selectedRows.size(); i++) {
			selRow = (Integer) selectedRows.elementAt(i);
			if (selRow.intValue() == row) {
				selectedRows.removeElementAt(i);
				i--;
			} else {
				// Only indices above the removed row are rewritten; lower ones keep their values.
				Integer v = new Integer(selRow.intValue() - 1);
				if (v.intValue() >= row) {
					selectedRows.setElementAt(v, i);
				}
			}
		}
		// The anchor is always dropped because its index may now point at a different row.
		rowCount--;
		lastSelectedRow = -1;
	}

	/**
	 * Substring match of the search text in the cell at this row of col's columnIndex; the cell is
	 * lowercased when the search ignores case, to match the lowercased search text.
	 */
	public boolean compareSearchOnColumnRow(CllObjects col, int row) {
		String s;
		if (!searchCaseSensitive)
			s = getGridCellText(col.columnIndex, row).toLowerCase();
		else
			s = getGridCellText(col.columnIndex, row);
		return (s.indexOf(searchText) != -1);
	}

	public void paint(Graphics g) {
		if (m_nControlType == TABVIEW) {
			// With no folders only a border is drawn, filled light grey first for side-tab views.
			if (folders.size() == 0) {
				if (pageMode != TOP_MODE) {
					g.setColor(Color.lightGray);
					g.fillRect(0, 0, bounds().width - 1, bounds().height - 1);
				}
				g.setColor(Color.black);
				g.drawRect(0, 0, bounds().width - 1, bounds().height - 1);
				return;
			}
			// measure lays the tabs out before painting, so tab positions follow the current size
			// and firstVisibleTab.
			measure(g);
			CllPanels folder = firstFolder();
			g.setColor(this.getParent().getBackground());
			// The whole tab strip is filled with the parent's colour so that tabs that moved or
			// disappeared leave nothing behind.
			if (pageMode == TOP_MODE)
				g.fillRect(0, 0, bounds().width, folder.tabControl.size().height); // cover
																					// up
																					// the
																					// existing
																					// tab
																					// area
																					// so
																					// it
																					// repaints
																					// correctly
			else if (pageMode == LEFT_PAGE)
				g.fillRect(0, 0, folder.tabControl.size().width, bounds().height); // cover
																					// up
																					// the
																					// existing
																					// tab
																					// area
																					// so
																					// it
																					// repaints
																					// correctly
			else if (pageMode == RIGHT_PAGE)
				g.fillRect(folder.tabControl.bounds().x, 0,
						folder.tabControl.size().width, bounds().height);
			// Unselected tabs are painted first and the selected one last, so it overlaps its
			// neighbours.
			while (folder != null) {
				if (!folder.isSelected()) {
					folder.paint(g);
				}
				folder = getNext(folder);
			}
			// The contents are painted through a Graphics translated to their own bounds.
			if (getSelected() != null) {
				getSelected().paint(g);
			}
			// The contents are painted at their own place, below the tabs.
			contents.paintAll(g.create(contents.getX(), contents.getY(), contents.getWidth(), contents.getHeight()));
		} else if (m_nControlType == FOLDER) {
			// A folder paints its sheet only while selected, then its tab on top.
			if (isSelected()) {
				sheetPanel.paint(g);
			}
			tabControl.paint(g);
		} // end if folder
		else if (m_nControlType == SHEET) {
			// The sheet draws a bevel: white top and left edges, a grey inner bottom and right,
			// and a black outer bottom and right.
			Rectangle r = bounds();
			g.setColor(getBackground());
			g.fillRect(r.x, r.y + 1, r.width, r.height - 1);
			g.setColor(Color.white);

			// RIGHT_PAGE leaves out the white left edge.
			if (pageMode != RIGHT_PAGE) {
				g.drawLine(r.x, r.y, r.x + r.width, r.y); // top
				g.drawLine(r.x, r.y, r.x, r.y + r.height); // left
			} else {
				g.drawLine(r.x, r.y, r.x + r.width, r.y); // top
			}

			g.setColor(Color.gray);
			// LEFT_PAGE leaves out the right edge, in both the grey and black passes.
			if (pageMode != LEFT_PAGE) {
				g.drawLine(r.x, r.y + r.height - 1, r.x + r.width - 1, r.y
						+ r.height - 1); // bottom
				g.drawLine(r.x + r.width - 1, r.y + r.height - 1, r.x + r.width
						- 1, r.y + 1); // right
			} else { // no right edge if LEFT_PAGE
				g.drawLine(r.x, r.y + r.height - 1, r.x + r.width, r.y
						+ r.height - 1); // bottom
			}

			g.setColor(Color.black);
			g.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height); // bottom

			if (pageMode != LEFT_PAGE) {
				g.drawLine(r.x + r.width, r.y + r.height, r.x + r.width, r.y + 1); // right
			}
			// no need for right line if LEFT_PAGE is being used

		} else if (m_nControlType == GRID) {

			Dimension size = size();

			// clearAllRows and clearGrid set headerFontMetrics to null, so the next paint measures
			// everything again.
			if (headerFontMetrics == null) {
				initialize();
			}

			// The offscreen image is rebuilt when update dropped it or the size changed; a paint
			// that reaches here directly reuses it.
			if ((gridImage == null || size.width != gridImageSize.width
					|| size.height != gridImageSize.height)) {
				gridImage = createImage(size.width, size.height);
				gridImageSize = size;
				gridGraphics = gridImage.getGraphics();
				gridGraphics.setFont(gridFont);

				// first fill in background
				gridGraphics.setColor(gridBackground);
				gridGraphics.fillRect(0, 0, size.width, size.height);
				CllObjects col;
				// The scrollbars decide the first column and row drawn each time the image is
				// rebuilt.
				gridLeftColumn = gridHScroll.getValue();
				gridTopRow = gridVScroll.getValue();
				// draw sunken area
				gridGraphics.setColor(Color.gray);
				gridGraphics.drawLine(0, 0, 0, bounds().height); // left
				gridGraphics.drawLine(0, 0, bounds().width, 0); // top
				gridGraphics.setColor(Color.black);
				gridGraphics.drawLine(1, 1, 1, bounds().height); // left
				gridGraphics.drawLine(1, 1, bounds().width, 1); // top

				// Columns are drawn from gridLeftColumn at x = 2, each advancing by the width
				// columnPaint returns, until one passes the right limit.
				int columnLeft = 2;
				int top = 2;
				int right = bounds().width - gridVScroll.bounds().width - 3;
				for (int i = gridLeftColumn; i < gridColumns.size(); i++) {
					col = (CllObjects) gridColumns.elementAt(i);
					columnLeft += col.columnPaint(gridGraphics, columnLeft, top);
					if (columnLeft > right)
						break;
				}

				// With summaries enabled, space right of the last column gets an empty raised
				// header box.
				if (columnLeft < right && summaryEnabled) { // fill in gap
					// The box runs 10 pixels past right, under the scrollbar. Example: right 400
					// and columnLeft 350 give extra 60, spanning x 350 to 410.
					int extra = right - columnLeft + 10;
					gridGraphics.setColor(headerBackground);
					gridGraphics.fillRect(
							columnLeft + 1, top + 1, 
							extra - 2,
							headerLineHeight + 8);
					gridGraphics.setColor(Color.white);
					gridGraphics.drawLine(columnLeft, top, columnLeft + extra, top); // top
					gridGraphics.drawLine(columnLeft, top, columnLeft, top
							+ headerLineHeight + 10); // left
					gridGraphics.setColor(Color.black);
					gridGraphics.drawLine(columnLeft, top + headerLineHeight
							+ 10, columnLeft + extra,
							top + headerLineHeight + 10); // bottom
					gridGraphics.drawLine(columnLeft + extra, top, columnLeft + extra, top
							+ headerLineHeight + 10); // right
					gridGraphics.setColor(Color.gray);
					gridGraphics.drawLine(columnLeft + 1, top + headerLineHeight
							+ 10 - 1, columnLeft + extra - 1,
							top + headerLineHeight + 10 - 1); // bottom
					gridGraphics.drawLine(columnLeft + extra - 1, top + 1, columnLeft
							+ extra - 1, top + headerLineHeight
							+ 10 - 1); // right
				}
			}// end image == null
			// The image is copied to the screen in one call, so the grid does not flicker while it
			// is built.
			g.drawImage(gridImage, 0, 0, null); // offscreen image
			System.gc();

		}
	} // end of paint method

	/**
	 * Lays out every tab of the tab view in sequence and fits the contents panel inside the sheet.
	 */
	public void measure(Graphics g) { // called only by tabview
		int count = 0;
		areaSize = size();
		CllPanels folder = firstFolder();
		// Tabs start 2 pixels in from origin; each later tab starts at the previous tab's end
		// point, but only once visible tabs begin, so the first visible tab takes the starting
		// position.
		Point currentOrigin = new Point(origin.x + 2, origin.y + 2);
		// Folders before firstVisibleTab are cleared (blocked and hidden) instead of measured.
		if (count >= firstVisibleTab) {
			folder.measure(null, currentOrigin, g, areaSize, origin); // first
		} else
			folder.clear();

		// The loop measures each remaining folder with the one before it, which lets a folder set
		// its neighbour's dog-ear flags.
		if (folder != lastFolder()) {
			do {
				if (count >= firstVisibleTab) {
					currentOrigin = folder.getTabEndPoint();
				}
				CllControls previousControl = folder.tabControl;
				folder = getNext(folder);
				count++;
				if (count >= firstVisibleTab)
					folder.measure(previousControl, currentOrigin, g, areaSize,
							origin);
				else
					folder.clear();
			} while (folder != lastFolder());
		}

		// Every folder's sheet gets the same bounds, so the first folder's sheet places the
		// contents with a 3-pixel margin on each side; width and height shrink by 7.
		contents.reshape(firstFolder().getSheetBounds().x + 3, // provide
																// margin for
																// dog ears
				firstFolder().getSheetBounds().y + 3, firstFolder()
						.getSheetBounds().width - 7, firstFolder()
						.getSheetBounds().height - 7);
	}

	/**
	 * Folder mode: reads the tab control's selection flag.
	 */
	public boolean isSelected() {
		return tabControl.isSelected();
	}

	/**
	 * Sizes and places this folder's tab and sheet for one page mode, and marks it blocked or
	 * hidden when it would not fit.
	 */
	public void measure(CllControls previousControl, Point currentOrigin,
			Graphics g, Dimension areaSize, Point origin) {
		// Sizes come from the selected font. Example: caption width 40 and font height 12 give a
		// top tab 52 wide and 16 tall (12 + 12 / 3).
		FontMetrics fontMetrics = g.getFontMetrics(tabControl.getSelectFont());
		int captionWidth = fontMetrics
				.stringWidth(tabControl.getCaption());
		int height = fontMetrics.getHeight();

		// An empty caption makes the tab span the area width less 5 and the font height.
		if (tabControl.getCaption().length() < 1) { // use the full width when
													// the caption is empty
			captionWidth = areaSize.width - 5 - height;
		}

		// Flags are reset on every measure, so a tab that fits again after a resize shows
		// normally.
		tabControl.selectBlocked = false; // false default
		tabControl.hidden = false;
		tabControl.hasNextEar = false;
		tabControl.hasPrevEar = false;

		// Top mode: a tab that would reach past the area's right edge is both blocked and hidden.
		if (pageMode == TOP_MODE) {
			tabControl.reshape(currentOrigin.x, currentOrigin.y, captionWidth
					+ height, // right and left
					height + height / 3); // cover bottom and top for dog tab
											// state

			if ((currentOrigin.x > areaSize.width)
					|| (currentOrigin.x + tabControl.size().width > areaSize.width)) {
				tabControl.selectBlocked = true; // too small - clear rest of tabs
			}
			if (currentOrigin.x + tabControl.size().width > areaSize.width) { // too
																				// big
				tabControl.hidden = true;
			}

			// The last fitting tab before a blocked one gets the next dog ear; the first fitting
			// tab after blocked or cleared ones gets the previous dog ear.
			if (tabControl.selectBlocked) {
				if (previousControl != null && !previousControl.selectBlocked) {
					previousControl.hasNextEar = true; // too small - adjust right
												// dog ear
				}
			} else { // not too small
				if (previousControl != null && previousControl.selectBlocked) {
					tabControl.hasPrevEar = true; // clear left dog ear too
				}
			}

			// The sheet fills the area below the tab row.
			sheetPanel.reshape(origin.x, origin.y + tabControl.getHeight(),
					areaSize.width - 1, areaSize.height
							- tabControl.getHeight() - 1);
		} else if (pageMode == LEFT_PAGE) {
			// Left mode turns the tab sideways, swapping its width and height, and tests fit
			// against the area's height.
			tabControl.reshape(currentOrigin.x, currentOrigin.y, height
					+ height / 3, // right and left
					captionWidth + height); // cover bottom and top for dog tab
											// state

			if ((currentOrigin.y > areaSize.height)
					|| (currentOrigin.y + tabControl.size().height > areaSize.height)) {
				tabControl.selectBlocked = true; // too small - clear rest of tabs
			}
			if (currentOrigin.y + tabControl.size().height > areaSize.height) { // too
																				// big
				tabControl.hidden = true;
			}

			if (tabControl.selectBlocked) {
				if (previousControl != null && !previousControl.selectBlocked) {
					previousControl.hasNextEar = true; // too small - adjust right
												// dog ear
				}
			} else { // not too small
				if (previousControl != null && previousControl.selectBlocked) {
					tabControl.hasPrevEar = true; // clear left dog ear too
				}
			}

			// The sheet sits to the right of the tab column.
			sheetPanel
					.reshape(origin.x + tabControl.getWidth(), origin.y,
							+areaSize.width - tabControl.getWidth() - 1,
							areaSize.height - 1);

		} else if (pageMode == RIGHT_PAGE) {
			// Right mode puts the tab against the area's right edge and ignores currentOrigin.x.
			tabControl.reshape(areaSize.width - (height + height / 3),
					currentOrigin.y, height + height / 3, // left and right
					captionWidth + height); // cover bottom and top for dog tab
											// state

			if ((currentOrigin.y > areaSize.height)
					|| (currentOrigin.y + tabControl.size().height > areaSize.height)) {
				tabControl.selectBlocked = true; // too small - clear rest of tabs
			}
			if (currentOrigin.y + tabControl.size().height > areaSize.height) { // too
																				// big
				tabControl.hidden = true;
			}

			if (tabControl.selectBlocked) {
				if (previousControl != null && !previousControl.selectBlocked) {
					previousControl.hasNextEar = true; // too small - adjust right
												// dog ear
				}
			} else { // not too small
				if (previousControl != null && previousControl.selectBlocked) {
					tabControl.hasPrevEar = true; // clear left dog ear too
				}
			}

			// The sheet fills the area left of the tab column.
			sheetPanel.reshape(origin.x, origin.y, areaSize.width
					- tabControl.getWidth() - 1, areaSize.height - 1);

		}
	} // end of method

	// SCROLLTREEVIEW && GRID
	public boolean isSelected(int row) {
		// Same linear scan of selectedRows as isRowSelected.
		Integer curRow;
		for (int i = 0; i < selectedRows.size(); i++) {
			curRow = (Integer) selectedRows.elementAt(i);
			if (curRow.intValue() == row)
				return true;
		}
		return false;
	}

	/**
	 * Removes the row's first entry when it is selected, otherwise appends it.
	 */
	public void toggleRowSelected(int row) {
		for (int i = 0; i < selectedRows.size(); i++) {
			Integer curRow = (Integer) selectedRows.elementAt(i);
			if (curRow.intValue() == row) {
				selectedRows.removeElementAt(i);
				return;
			}
		}
		selectedRows.addElement(new Integer(row));
	}

	/**
	 * Arms the summary pick: until the next mouse release the grid consumes presses, moves, drags
	 * and exits, and that release posts the chosen column's index.
	 */
	public void performSummaryOnNextColumnSelected() {
		summaryPending = true;
	}

	/**
	 * Like reshape, restarts the tabs from the first one.
	 */
	public void resize(Dimension newSize) {
		firstVisibleTab = 0; // restart
		super.resize(newSize);
	}

	public int getVerticalScrollerVal() {
		return vbar.getValue();
	}

	public void setVerticalScrollerVal(int val) {
		vbar.setValue(val);
	}

	public int getNumberOfRows() {
		return rowCount;
	}

	/**
	 * Position of the selected folder; equals folders.size() when none is selected, e.g. 3 for
	 * three unselected folders.
	 */
	public synchronized int getSelectedIndex() {
		CllPanels folder = firstFolder();
		int count = 0;
		while (folder != null && !folder.isSelected()) {
			folder = getNext(folder);
			count++;
		}
		return count;
	}

	public int getHorizontalScrollerVis() {
		return hbar.getVisible();
	}

	/**
	 * Enables each registered selection button; the grid calls this whenever its selection becomes
	 * non-empty.
	 */
	public void enableButtons() {
		for (int i = 0; i < selectionButtons.size(); i++) {
			Button btn = (Button) selectionButtons.elementAt(i);
			btn.enable();
		}
	}

	/**
	 * Counterpart of enableButtons, called when the selection becomes empty.
	 */
	public void disableButtons() {
		for (int i = 0; i < selectionButtons.size(); i++) {
			Button btn = (Button) selectionButtons.elementAt(i);
			btn.disable();
		}
	}

	/**
	 * Marks a tab scrolled out of view as blocked and hidden with no dog ears; measure calls it
	 * for tabs before firstVisibleTab.
	 */
	public void clear() {
		tabControl.selectBlocked = true;
		tabControl.hidden = true;
		tabControl.hasNextEar = false;
		tabControl.hasPrevEar = false;
	}

	// GRID
	public void stretch(int x) {
		// Clamps the marker to minPos..maxPos, erases the previous XOR marker and draws the new
		// one.
		if (x < minPos)
			x = minPos;
		if (x > maxPos)
			x = maxPos;
		// The old nextPos becomes lastPos, the position drawLast erases.
		lastPos = nextPos;
		nextPos = x;
		Graphics g = getGraphics();
		if (g != null) {
			g.setXORMode(getBackground());
			// The first call only draws, since no marker is on screen yet to erase.
			if (firstStretch)
				firstStretch = false;
			else
				drawLast(g);
			drawNext(g);
		}
	}

	/**
	 * Unlike clearAllRows this also removes the columns, leaving an empty grid that initializes
	 * again on the next paint.
	 */
	public void clearGrid() {
		headerFontMetrics = null;
		rowCount = 0;
		lastSelectedRow = -1;
		gridRows.removeAllElements();
		selectedRows.removeAllElements();
		gridColumns.removeAllElements();
		System.gc();
		disableButtons();
	}

	public boolean mouseDrag(Event e, int x, int y) {
		// A pending summary pick swallows drags.
		if (summaryPending)
			return true;

		// stretch header column while dragging
		if (stretching) {
			// The stretch marker follows the pointer within its clamp.
			stretch(x);
		}

		// Dragging past an edge of the outlined column swaps it with that neighbour in
		// gridColumns; the outline thread is stopped while the grid repaints.
		if (moving) {
			int col2Pos = gridColumns.indexOf(movingObject);
			// check left side, then right side
			if ((x < moveRect.x) && (col2Pos > 0)) {
				// Left swap, allowed only when the column is not already first.
				moving = false;
				stopMoveThread();
				CllObjects replaceObject = (CllObjects) gridColumns
						.elementAt(col2Pos - 1);
				gridColumns.setElementAt(replaceObject, col2Pos);
				gridColumns.setElementAt(movingObject, col2Pos - 1);

				// When the moved column lands left of the first visible column, the grid scrolls
				// so it is first.
				if (gridLeftColumn > col2Pos - 1) {
					gridLeftColumn = col2Pos - 1; // force to be on sc
					gridHScroll.setValue(gridLeftColumn);
				}

				// Repaints at once and syncs the toolkit so the outline restarts over the updated
				// grid.
				update(getGraphics());
				getToolkit().sync();

				int columnLeft = 2;
				int top = 2;
				CllObjects col = null;
				int right = bounds().width - gridVScroll.bounds().width - 3;
				int bottom = bounds().height - gridHScroll.bounds().height - 3;
				// Finds the moved column's new left edge by walking the visible columns as paint
				// does, then rebuilds moveRect there.
				for (int i = gridLeftColumn; i < gridColumns.size(); i++) {
					col = (CllObjects) gridColumns.elementAt(i);
					if (col == movingObject) { // set adjusted move - previous
												// column
						moveRect = new Rectangle(columnLeft, top, col.columnWidth,
								bottom);
					}
					columnLeft += col.columnWidth + 1;
					if (columnLeft > right)
						break;
				}
				startMoveThread();
				moving = true;
				return true;
			} else if ((x > moveRect.x + moveRect.width)
					&& (col2Pos < gridColumns.size() - 1)) {
				// Right swap, allowed only when the column is not already last.
				moving = false;
				stopMoveThread();
				CllObjects replaceObject = (CllObjects) gridColumns
						.elementAt(col2Pos + 1);
				gridColumns.setElementAt(replaceObject, col2Pos);
				gridColumns.setElementAt(movingObject, col2Pos + 1);

				// get moved object's left side position and add this columns
				// widith. If larger than right then move scroller to the right
				int columnLeft = 2;
				int top = 2;
				CllObjects col = null;
				int right = bounds().width - gridVScroll.bounds().width - 3;
				int bottom = bounds().height - gridHScroll.bounds().height - 3;

				// if next is too big, then must move scroller to show it
				if (moveRect.x + replaceObject.columnWidth + moveRect.width > right) {
					// If the moved column would no longer fit before the right limit, the grid
					// scrolls so it becomes the first visible column.
					gridLeftColumn = col2Pos + 1; // move scroller to the right
					gridHScroll.setValue(gridLeftColumn);
				}

				// Same repaint, sync and outline rebuild as the left swap.
				update(getGraphics() );
				getToolkit().sync();

				for (int i = gridLeftColumn; i < gridColumns.size(); i++) {
					col = (CllObjects) gridColumns.elementAt(i);
					if (col == movingObject) { // set adjusted move - next
												// column
						moveRect = new Rectangle(columnLeft, top, col.columnWidth,
								bottom);

					}
					columnLeft += col.columnWidth + 1;
					if (columnLeft > right)
						break;
				}
				startMoveThread();
				moving = true;
				return true;
			}
		}
		return false;
	}

	/**
	 * Writes data into the cell of the given row in each column whose columnIndex matches; an
	 * unknown column id changes nothing.
	 */
	public void setGridCellText(int col, int row, String data) {
		CllObjects colObj = null;
		for (int i = 0; i < gridColumns.size(); i++) {
			colObj = (CllObjects) gridColumns.elementAt(i);
			if (colObj.columnIndex == col) {
				colObj.setGridCellText(row, data);
			}
		}
	}

	/**
	 * Returns the text from the first column whose columnIndex matches, or "" when none does.
	 */
	public String getGridCellText(int col, int row) {
		CllObjects colObj = null;
		for (int i = 0; i < gridColumns.size(); i++) {
			colObj = (CllObjects) gridColumns.elementAt(i);
			if (colObj.columnIndex == col) {
				return colObj.getGridCellText(row);
			}
		}
		return "";
	}
}
