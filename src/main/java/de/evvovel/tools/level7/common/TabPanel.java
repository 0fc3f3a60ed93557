/*
 * A panel on top of CllPanels whose preferred size is always its minimum size, which is taken from
 * the minimum sizes of its child components.
 */
package de.evvovel.tools.level7.common;

import cll.osiris.CllPanels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Panel;

public class TabPanel
      extends CllPanels
{
  public TabPanel(Font fontLocal, Font fontEntry, Color color1, Color color2, String head, Panel panel)
  {
    super(fontLocal, fontEntry, color1, color2, head, panel);
  }

  public   Dimension getPreferredSize()
  {
    return this.getMinimumSize();
  }

  public   Dimension getMinimumSize()
  {
    int count = getComponentCount();
    Dimension returnDim = new Dimension();
    Dimension dim;

    // Each child that is wider or taller replaces the whole result, so children of 100x10 and then
    // 50x20 give 50x20, not 100x20; with no children the result is 0x0.
    for (int i = 0; i < count; i++)
    {
      dim = this.getComponent(i).getMinimumSize();
      if ((dim.width> returnDim.width) || (dim.height > returnDim.height))
      returnDim.setSize(dim);
    }

    return returnDim;
  }
}
