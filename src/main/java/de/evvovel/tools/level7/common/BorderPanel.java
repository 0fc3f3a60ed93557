package de.evvovel.tools.level7.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * A pseudo border panel. It draws a thin line on each of the selected sides
 * (<I>LEFT</I>, <I>TOP</I>, <I>RIGHT</I>, <I>BOTTOM</I>).
 */
public class BorderPanel extends Panel implements ComponentListener{
	/**
	 *Due to we must know where to draw a left border, we define this specification.
	 */
	public final static int LEFT=1;
	/**
	 *Due to we must know where to draw a top border, we define this specification.
	 */
	public final static int TOP=2;
	/**
	 *Due to we must know where to draw a right border, we define this specification.
	 */
	public final static int RIGHT=4;
	/**
	 *Due to we must know where to draw a bottom border, we define this specification.
	 */
	public final static int BOTTOM=8;
	/**
	 * The side constants are distinct powers of two, so adding them equals OR-ing them; the
	 * default 15 draws all four sides.
	 */
	private int borderType=LEFT+TOP+RIGHT+BOTTOM;
	/**
	 *Fixed margin of every <I>BorderPanel</I>.
	 */
	public final static Insets insets=new Insets(1,1,1,1);

	/**
	 *Creates a new <I>BorderPanel</I>.
	 */
	public BorderPanel(){
		addComponentListener(this);
	}


	/**
	 *Creates a new <I>BorderPanel</I> with its type specification.
	 *@param borderType
	 */
	public BorderPanel(int borderType){
		addComponentListener(this);
		this.borderType=borderType;
	}

	/**
	 *Creates a new <I>BorderPanel</I> with the given layout manager.
	 *@param layoutManager
	 */
	public BorderPanel(LayoutManager layoutManager){
		// This constructor keeps the default of all four sides.
		super(layoutManager);
		addComponentListener(this);
	}


	/**
	 *Helper method for add the desired type (<I>LEFT</I>,<I>TOP</I>,<I>RIGHT</I> or <I>BOTTOM</I>)
	 *to this border.
	 *@param newBorderType
	 */
	public void setBorderType(int newBorderType){
		// Repaint so the changed sides show without waiting for another paint.
		borderType=newBorderType;
		repaint();
	}

	/**
	 *It specifies a margin for this panel and returns it.
	 *@return
	 */
	public Insets getInsets(){
		return insets;
	}

	/**
	 *Draw, in the current color, a border linked with one or more
	 *of the above specifications (<I>LEFT</I>,<I>TOP</I>,<I>RIGHT</I> or <I>BOTTOM</I>).
	 *
	 *@param g
	 */
	public void paint(Graphics g){
		// The border is drawn after the superclass painting so it lies on top.
		super.paint(g);
		Dimension size=getSize();
		if( (borderType & LEFT)== LEFT ){
			// The last visible pixel is at size minus one, hence width-1 and height-1 below.
			g.drawLine(0,0,0,size.height-1);
		}
		if( (borderType & TOP)== TOP ){
			g.drawLine(0,0,size.width-1,0);
		}
		if( (borderType & RIGHT)==RIGHT ){
			g.drawLine(size.width-1,0,size.width-1,size.height-1);
		}
		if( (borderType & BOTTOM)==BOTTOM ){
			g.drawLine(0,size.height-1,size.width-1,size.height-1);
		}
	}

	/**
	 *Redraw this panel to conserve desired behaviour.
	 *@param e
	 */
	public void componentResized(ComponentEvent e){
		// The right and bottom lines move with the size, so a resize needs a full repaint.
		e.getComponent().repaint();
	}

	//Next methods are "empty" members of ComponentListener
	/**
	 *This method is an empty definition of the parent interface.
	 *@param e
	 */
	public void componentMoved(ComponentEvent e){
	}
	/**
	 *This method is an empty definition of the parent interface.
	 *@param e
	 */
	public void componentShown(ComponentEvent e){
	}
	/**
	 *This method is an empty definition of the parent interface.
	 *@param e
	 */
	public void componentHidden(ComponentEvent e){
	}
}
