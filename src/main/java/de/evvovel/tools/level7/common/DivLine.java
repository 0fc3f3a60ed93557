package de.evvovel.tools.level7.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Rectangle;

/**
 * A simple divider.
 */
public class DivLine extends Panel {

	private int  width, height;
	private Color color;

	/**
	 * Creates a new <I>DivLine</I>.
	 * <P>
	 * @param width
	 * @param height
	 */
	public DivLine(int width, int height) {
		this.width = width;
		this.height = height;
		this.color = Color.black;
	}

	/**
	 * Creates a new <I>DivLine</I>.
	 * <P>
	 * @param width
	 * @param height
	 * @param color
	 */
	public DivLine(int width, int height, Color color) {
		this.width = width;
		this.height = height;
		this.color = color;
	}

	/**
	 * @return        The minimumSize value
	 */
	public Dimension getMinimumSize() {
		// The size comes only from the constructor; preferred size equals this minimum.
		return new Dimension(width, height);
	}

	/**
	 * @return        The preferredSize value
	 */
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}

	/**
	 * Draws a horizontal line through the vertical middle of the clip area.
	 * @param g
	 */
	public void paint(Graphics g) {
		// The line follows the clip bounds, not the component size, so its position depends on the
		// area being repainted.
		Rectangle r = g.getClip().getBounds();
		int vM = r.height / 2;

		g.setColor(color);
		g.drawLine(r.x, r.y + vM, r.x + r.width, r.y + vM);
	}

}
