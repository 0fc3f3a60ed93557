package de.evvovel.tools.level7.common;

import java.awt.Button;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.event.ComponentListener;
import java.awt.event.KeyListener;

/**
 * Grid control
 * A scrollable table whose cells can be edited.
 */
public class Grid extends ScrollPane
{
  private GridPanel table;
  private Image image;

  /**
   * Every constructor calls this once. It creates the table, sends this pane's resize and key
   * events to the table's controller, and adds the table as the scrolled child.
   */
  void init(Font font)
  {
    table=new GridPanel(font,this);
    // On a resize the controller closes the editor and scrolls the table.
    this.addComponentListener(table.gController);
    this.addKeyListener(table.gController);
    add(table);
  }

  /**
      Generates a grid that draws its cells with the given font.
  */
  public Grid(Font font)
  {
    super();
    init(font);
  }

  public Grid(int mode, Font font)
  {
    super(mode);
    init(font);
  }

  /**
   * Focus traversable by keys
   */
  public boolean isFocusTraversable()
  {
      return true;
  }

  public void repaint()
  {
    // Only the inner table is repainted, not this pane.
    table.repaint();
  }

  public Grid(int mode)
  {
    super(mode);
    // This is the default font when the caller gives none.
    Font fnt=new Font("Courier",Font.PLAIN,15);
    init(fnt);
  }

  public Grid()
  {
    super();

    Font fnt=new Font("Courier",Font.PLAIN,15);
    init(fnt);
  }

  /**
      Adds a new enabled and editable column to the grid.
      The width of the column, in pixels, is 50.
      Parameters: headString - the text string for this column
  */
  public void addColumn(String headString)
  {
    addColumn(headString,true,true,50);
  }
  public void addColumn(String headString,boolean enabled, boolean editable, int width)
  {
    table.addColumn(headString,enabled,editable,width);
  }

  /**
      Adds a new row into the grid.
  */
  public void addRow()
  {
    table.addRow();
  }

  /**
      Set the value of a cell.
  */
  public void setValue(int col, int row, String text)
  {
    table.setValue(col,row,text);
  }


  /**
      Get the value of a cell.
  */
  public String getValue(int col, int row)
  {
    return table.getValue(col,row);
  }

  /**
      Sets whether the grid may append new rows.
  */
  public void noAppend(boolean mode)
  {
    // This writes the table's flag directly, and no repaint follows.
    table.readOnly=mode;
  }

  public void setHeight(int height)
  {
    table.rowHeight=height;
  }

  public void removeRow(int no)
  {
    table.removeRow(no);
  }

  public static void main(String[] args)
  {
    Font fnt = new Font("Helvetica", Font.PLAIN, 15);

    Grid grid = new Grid(fnt);

    Frame frame=new Frame("Grid test");
    grid.addColumn("Coloana1",false,false,100);
    grid.addColumn("Coloana2",false,false,100);
    grid.addColumn("Coloana3",true ,true, 100);
    grid.addColumn("Coloana4",true ,true ,200);
    grid.addColumn("Coloana5",true ,true,200);
    Container cnt = new Panel();
    frame.add(cnt);
		cnt.add(new TextField("test"));
    Button button=new Button("Button");
    button.addActionListener(new GridHandler(grid));
    cnt.add(button);
    cnt.add(grid);
    grid.setKeyListener(new GridHandler(grid));
    grid.setTextComponentListener(new GridHandler(grid));
    grid.addGridListener(new GridHandler(grid));
    grid.setSize(800, 270);
    frame.pack();
    // The rows are added after pack(), so pack() sizes the frame for an empty grid.
    for(int i=0;i<3;i++)
      grid.addRow();
    frame.setVisible(true);
    grid.repaint();

    // This reads the third column of the third row.
    System.out.println("Val 2,2:"+grid.getValue(2,2));
    frame.addWindowListener(new ExitOnClose());
  }

  public void setTextComponentListener(ComponentListener listener)
  {
    table.text.addComponentListener(listener);
  }

  public int getCurrentRow()
  {
    return table.crtRow;
  }
  public int getCurrentColumn()
  {
      return table.crtColumn;
  }
  public int getRows()
  {
      return table.rowCount;
  }
  public int getColumns()
  {
      return table.columnCount;
  }

  public void setKeyListener(KeyListener listener)
  {
    table.addKeyListener(listener);
  }

  public void setEditListener(KeyListener listener)
  {
    table.setEditListener(listener);
  }

  public String getOldText()
  {
    return table.oldText;
  }

  public void setEditText(String text)
  {
    table.text.setText(text);
    table.repaint();
  }
  public String getEditText()
  {
      return table.text.getText();
  }
  public void addGridListener(GridListener listener)
  {
      // Only one listener is kept, so a later call replaces it. The controller calls it on Enter,
      // arrow and typing keys, so it must be set before the grid receives keys.
      table.listener=listener;
  }
  /**
   * Removes every row except the first one
   */
  public void clearAll()
  {
      // Index 1 is removed each time, and the later rows shift down into it. The first row stays.
      // A grid with zero or one row is left unchanged.
      while (table.rowCount>1)
          table.removeRow(1);
  }

  public boolean isGridSource(Object obj)
  {
    // This compares against the inner table, not this pane.
    return table.equals(obj);
  }
  public boolean isGridEditSource(Object obj)
  {
    return table.isEditSource(obj);
  }
  /**
   * Set column's header to the specified string.
   */
  public void setHeader(int col, String name)
  {
    table.setHeader(col,name);
  }
  public String getHeader(int col)
  {
    return table.getHeader(col);
  }
}
