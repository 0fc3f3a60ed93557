package de.evvovel.tools.level7.common;

import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Panel;

/**
 *  Panel whose minimum and preferred height is locked to a set value.
*/
public class PanelLock extends Panel
{
  /**
   * Stays 0 until setHeightLock is called.
   */
  private int heightLock;
  public PanelLock(LayoutManager manager)
  {
    super(manager);
  }
  public void setHeightLock(int height)
  {
    heightLock=height;
  }
  public Dimension getMinimumSize()
  {
    Dimension dim=super.getMinimumSize();
    // The width still comes from the layout; only the height is forced.
    dim.height=heightLock;
    return dim;
  }
  public Dimension getPreferredSize()
  {
    // Preferred equals minimum, so any layout gets the locked height.
    return getMinimumSize();
  }
}
