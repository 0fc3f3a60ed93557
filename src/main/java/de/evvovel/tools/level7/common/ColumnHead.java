package de.evvovel.tools.level7.common;

/**
 *  Column definition used by the grid. All the attributes are public.
 */
class ColumnHead {
    /**  Column Header text */
    public String headText;
    /**  maximum number of characters that can be displayed (column width)  */
    public int charWidth;
    /**  column imageWidth in pixels  */
    public int imgWidth;
    /**  allow editing  */
    public boolean editable;
    /**  column enabled  */
    public boolean enabled;
    /**  horizontal position of the column, from the left border of the Grid  */
    public int startX;
    /**  horizontal position of the column's right margin  */
    public int endX;

    /**
     *  Constructs a new column definition.
     *
     *@param  t  Column header text
     *@param  enabled  column enabled
     *@param  e  allow editing
     *@param  x  Horizontal position of the column, from the left border of the Grid
     *@param  width  Column width in pixels
     */
    ColumnHead(String t, boolean enabled, boolean e, int x, int width) {
        headText = t;
        this.enabled = enabled;
        editable = e;
        startX = x;
        // endX is exclusive, so width = endX - startX; with x = 100 and width 50 the column spans
        // 100 to 149 and endX is 150.
        endX = x + width;
    }
}
