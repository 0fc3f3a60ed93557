/*
 * Draws a one-pixel frame around a panel. When a group label is set, the frame starts lower and
 * the label is drawn over a cleared gap in its top edge. The panel listens to its own resize
 * events and repaints, so the frame follows the new size.
 */
package de.evvovel.tools.level7.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

public class GroupPanel extends Panel implements ComponentListener
{
  private String groupLabel="";


  public GroupPanel()
  {
    addComponentListener(this);
  }
  public GroupPanel(LayoutManager manager)
  {
    super(manager);
    addComponentListener(this);
  }
  public void paint(Graphics g)
  {
    super.paint(g);
    Dimension dim=this.getSize();

    if (groupLabel.length()>0)
    {
      // The frame starts 6 pixels down so that the label, drawn at y 10, sits across its top edge.
      g.drawRect(0,6,dim.width-1,dim.height-7);
      Color c=g.getColor();
      g.setColor(this.getForeground());
      FontMetrics fm=this.getToolkit().getFontMetrics(this.getFont());
      // Clears the frame line behind the label, 3 pixels wider than the text measured in the
      // panel's font.
      g.clearRect(5, 6, fm.stringWidth(groupLabel)+3, fm.getHeight());
      g.setColor(c);
      g.drawString(groupLabel,7,10);
    }
    else
      g.drawRect(0,0,dim.width-1,dim.height-1);
  }

  public void componentResized(ComponentEvent e)
  {
    e.getComponent().repaint();
  }
  public void componentMoved(ComponentEvent e)
  {
  }
  public void componentShown(ComponentEvent e)
  {
  }
  public void componentHidden(ComponentEvent e)
  {
  }
  public void setGroupLabel(String b)
  {
    // The new label shows at the next paint, because no repaint is requested here.
    groupLabel=b;
  }
}
