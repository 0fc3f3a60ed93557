/*
 * Holds one grid column's header text, enable and edit flags, and its pixel span from startX to
 * endX.
 */
package de.evvovel.tools.level7.common;

class ColumnInfo
{
  public String headText;
  public int charWidth;
  public int imgWidth;
  public boolean editable;
  public boolean enabled;
  public int startX,endX;

  ColumnInfo(String head,boolean enbl,boolean edit,int pos,int width)
  {
    headText=head;
    enabled=enbl;
    editable=edit;
    startX=pos;
    endX=pos+width;
  }

}
