package cll.osiris;

import java.awt.Color;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.RGBImageFilter;

//------------------------------------------------------------------------
public class CllFilters extends RGBImageFilter
//------------------------------------------------------------------------
{

// filter types
public static final int ROTATE = 1;
public static final int GRAY = 2;

/**
 * Every callback branches on this value, which each constructor sets.
 */
public int m_nFilterType;

private int m_nDegrees;
private int m_nNewWidth;
private int m_nNewHeight;
// The producer's image size, and for a leftover angle the quarter-turned image put together so far.
private int m_nSrcWidth;
private int m_nSrcHeight;
private byte[] m_turnedBytes;
private int[] m_turnedInts;

//-------------------------------------------------------------------
public void setHints(int hintflags)
//-------------------------------------------------------------------
{
	if (m_nFilterType == ROTATE)
	{
		// Quarter turns and the free rotation send pixels in a different order and shape than they
		// arrive, so the consumer must not be told rows come top-down in whole scanlines.
		consumer.setHints(hintflags & 
			~(ImageConsumer.TOPDOWNLEFTRIGHT | ImageConsumer.COMPLETESCANLINES));
	}

	// for gray
	else
		super.setHints(hintflags);
}

//-------------------------------------------------------------------
public int filterRGB (int x, int y, int rgb)
// This method is our single method that is called by setPixels for each
// pixel.
//-------------------------------------------------------------------
{
	// Only exact 192 grey keeps its alpha. Every other result is an opaque grey.
	Color color = new Color(rgb);

	// Pixels that are already 192 grey pass through unchanged. Black becomes dark grey, white
	// becomes light grey, and anything else becomes mid grey.
	if (color.getRed() == 192 && color.getGreen() == 192 
		&& color.getBlue() == 192)
	{
		return rgb;
	}

	if (color.getRed() == 0 && color.getGreen() == 0 
		&& color.getBlue() == 0)
	{
		return Color.darkGray.getRGB();
	}

	if (color.getRed() == 255 && color.getGreen() == 255 
		&& color.getBlue() == 255)
	{
		return Color.lightGray.getRGB();
	}

	return Color.gray.getRGB();
}

//-------------------------------------------------------------------
public void setPixels (int x, int y, int w, int h, ColorModel model,
	byte[] pixels, int off, int scansize)
// This method is called to provide pixels from the ImageProducer to the
// filter.
//-------------------------------------------------------------------
{

	int nPixels = w * h;

	// Rotate
	if (m_nFilterType == ROTATE)
	{

		// exit if No rotation
		if (m_nDegrees == 0)
		{
			// provide the ImageConsumer with our new pixels
			consumer.setPixels(x, y, w, h, model, pixels, off, scansize);
			return;
		}

		// Temporary new pixels
		byte[] newPixels = new byte[nPixels];
		int nNewX = w;
		int nNewY = h;
		int nTemp = m_nDegrees;
		// Where the turned block lies in the turned image
		int bx = x, by = y;

		// Flip x/y first

		// 270>=
		if (nTemp >= 270)
		{
			int k=0;

			for (int v=0; v<w; v++)
			{
				// Output row v is input column v read bottom to top, which gives h wide by w tall.
				for (int z = h-1; z >=0; z--)
				{
					// The input rows start at off and are scansize apart.
					newPixels[k++] = pixels[off + idx(v,z,scansize)];
				}
			}

			nNewX = h;
			nNewY = w;
			bx = m_nSrcHeight - y - h;
			by = x;

			// if this is all we need to do exit here
			if (m_nDegrees == 270)
			{
				// A quarter turn swaps the block's width and height, and its row becomes a column
				// counted from the right.
				consumer.setPixels(bx, by, nNewX, nNewY, model, 
					newPixels, 0, nNewX);
				return;
			}
			else
				nTemp -= 270;

		}

		// 180>=
		else if (nTemp >= 180)
		{
			int k=0;

			for (int v=h-1; v>=0; v--)
			{
				for (int z = w-1; z >=0; z--)
				{
					// Reading the whole block backwards turns it 180 degrees and keeps its size.
					newPixels[k++] = pixels[off + idx(z,v,scansize)];
				}
			}

			nNewX = w;
			nNewY = h;
			bx = m_nSrcWidth - x - w;
			by = m_nSrcHeight - y - h;

			// if this is all we need to do exit here
			if (m_nDegrees == 180)
			{
				consumer.setPixels(bx, by, nNewX, nNewY, model, 
					newPixels, 0, nNewX);
				return;
			}
			else
				nTemp -= 180;

		}

		// 90>=
		else if (nTemp >= 90)
		{
			int k=0;

			for (int v=w-1; v>=0; v--)
			{
				for (int z = 0; z < h; z++)
				{
					// Output rows are input columns from right to left, each read top to bottom.
					newPixels[k++] = pixels[off + idx(v,z,scansize)];
				}
			}

			nNewX = h;
			nNewY = w;
			bx = y;
			by = m_nSrcWidth - x - w;

			// if this is all we need to do exit here
			if (m_nDegrees == 90)
			{
				consumer.setPixels(bx, by, nNewX, nNewY, model, 
					newPixels, 0, nNewX);
				return;
			}
			else
				nTemp -= 90;

		}
		// No transformation needed
		else
		{
			// A leftover angle under 90 needs no quarter turn, so this is a straight copy.
			for (int v=0; v<h; v++)
			{
				for (int z = 0; z < w; z++)
				{
					newPixels[idx(z,v,w)] = pixels[off + idx(z,v,scansize)];
				}
			}

			nNewX = w;
			nNewY = h;
		}

		// After any quarter turn, nTemp holds only the leftover angle below 90. It turns the whole
		// image, so each block is put into the turned image, and all of that so far is sent again.
		boolean swap = (m_nDegrees - nTemp) % 180 != 0;
		int width = swap ? m_nSrcHeight : m_nSrcWidth;
		int height = swap ? m_nSrcWidth : m_nSrcHeight;
		if (m_turnedBytes == null)
			m_turnedBytes = new byte[width*height];
		for (int v=0; v<nNewY; v++)
			System.arraycopy(newPixels, v*nNewX, m_turnedBytes, idx(bx, by+v, width), nNewX);
		newPixels = m_turnedBytes;
		nPixels = width*height;
		int angle = -nTemp;

		double rad = Math.PI*angle/180;
		double sin = Math.sin(rad);
		double cos = Math.cos(rad);

		// Calculate bounds, y bounds the height
		int newwidth = 0, newheight = 0;
		int point1x, point1y, point2x, point2y, point3x, point3y;

		// The rotated rectangle's corners are checked, with (0,0) staying at the origin. Every x
		// is at least 0 for a remainder of 0 to 89, so maxx alone is the width. Example: w=100,
		// h=50, remainder 30 gives corners (112,-7), (25,43) and (87,-50), so the output is 112 by
		// 93.
		point1x = (int) Math.round(width*cos - height*sin);
		point1y = (int) Math.round(width*sin + height*cos);
		int miny = point1y;
		int maxx = point1x;
		int maxy = point1y;

		point2x = (int) Math.round(0*cos - height*sin);
		point2y = (int) Math.round(0*sin + height*cos);

		if (point2x > maxx) maxx = point2x;
		if (point2y > maxy) maxy = point2y;

		if (point2y < miny) miny = point2y;

		point3x = (int) Math.round(width*cos - 0*sin);
		point3y = (int) Math.round(width*sin + 0*cos);

		if (point3x > maxx) maxx = point3x;
		if (point3y > maxy) maxy = point3y;
		if (point3y < miny) miny = point3y;

		// The angle is turned back so the copy loop maps each destination pixel to its source,
		// which leaves no holes in the output.
		angle = -angle;
		rad = Math.PI*angle/180;
		sin = Math.sin(rad);
		cos = Math.cos(rad);

		// The final width and height
		newwidth = maxx;
		newheight = maxy-miny;

		byte[] cleanPixels = new byte[newwidth*newheight];
		int destx, desty, srcx, srcy;
		int srcp = 0, destp= 0;

		// Copy pixels
		for (int u=0; u<newheight;u++)
		{
			for (int v = 0;v<newwidth;v++)
			{
				destx = v;
				desty = u;
				// miny is zero or negative, so adding it moves destination row 0 to the topmost
				// rotated row.
				srcx = (int) Math.round(destx*cos - (desty+miny)*sin);
				srcy = (int) Math.round(destx*sin + (desty+miny)*cos);
				srcp = idx(srcx, srcy, width);
				destp = idx(destx, desty, newwidth);
				// Destination pixels with no source in range keep the zero that new arrays start
				// with.
				if (srcx >= 0 && srcx < width 
					&& srcy >= 0 && srcy < height &&
					srcp >= 0 && srcp < nPixels)
				{
					cleanPixels[destp] = newPixels[srcp];
				}
			}
		}

		// provide the ImageConsumer with our new pixels
		consumer.setPixels(0, 0, newwidth, newheight, model, cleanPixels, 0, newwidth);
	}
	else
		super.setPixels(x, y, w, h, model, pixels, off, scansize);

}

//-------------------------------------------------------------------
public void setPixels (int x, int y, int w, int h, ColorModel model,
	int[] pixels, int off, int scansize)
// This method is called to provide pixels from the ImageProducer to the
// filter.
//-------------------------------------------------------------------
{

	int nPixels = w * h;

	// Rotate
	if (m_nFilterType == ROTATE)
	{

		// exit if No rotation
		if (m_nDegrees == 0)
		{
			// provide the ImageConsumer with our new pixels
			consumer.setPixels(x, y, w, h, model, pixels, off, scansize);
			return;
		}

		// Temporary new pixels
		int[] newPixels = new int[nPixels];
		int nNewX = w;
		int nNewY = h;
		int nTemp = m_nDegrees;
		// Where the turned block lies in the turned image
		int bx = x, by = y;

		// Flip x/y first

		// 270>=
		if (nTemp >= 270)
		{
			int k=0;

			for (int v=0; v<w; v++)
			{
				for (int z = h-1; z >=0; z--)
				{
					newPixels[k++] = pixels[off + idx(v,z,scansize)];
				}
			}

			nNewX = h;
			nNewY = w;
			bx = m_nSrcHeight - y - h;
			by = x;

			// if this is all we need to do exit here
			if (m_nDegrees == 270)
			{
				consumer.setPixels(bx, by, nNewX, nNewY, model, 
					newPixels, 0, nNewX);
				return;
			}
			else
				nTemp -= 270;

		}

		// 180>=
		else if (nTemp >= 180)
		{
			int k=0;

			for (int v=h-1; v>=0; v--)
			{
				for (int z = w-1; z >=0; z--)
				{
					newPixels[k++] = pixels[off + idx(z,v,scansize)];
				}
			}

			nNewX = w;
			nNewY = h;
			bx = m_nSrcWidth - x - w;
			by = m_nSrcHeight - y - h;

			// if this is all we need to do exit here
			if (m_nDegrees == 180)
			{
				consumer.setPixels(bx, by, nNewX, nNewY, model, 
					newPixels, 0, nNewX);
				return;
			}
			else
				nTemp -= 180;

		}

		// 90>=
		else if (nTemp >= 90)
		{
			int k=0;

			for (int v=w-1; v>=0; v--)
			{
				for (int z = 0; z < h; z++)
				{
					newPixels[k++] = pixels[off + idx(v,z,scansize)];
				}
			}

			nNewX = h;
			nNewY = w;
			bx = y;
			by = m_nSrcWidth - x - w;

			// if this is all we need to do exit here
			if (m_nDegrees == 90)
			{
				consumer.setPixels(bx, by, nNewX, nNewY, model, 
					newPixels, 0, nNewX);
				return;
			}
			else
				nTemp -= 90;

		}
		// No transformation needed
		else
		{
			for (int v=0; v<h; v++)
			{
				for (int z = 0; z < w; z++)
				{
					newPixels[idx(z,v,w)] = pixels[off + idx(z,v,scansize)];
				}
			}

			nNewX = w;
			nNewY = h;
		}

		boolean swap = (m_nDegrees - nTemp) % 180 != 0;
		int width = swap ? m_nSrcHeight : m_nSrcWidth;
		int height = swap ? m_nSrcWidth : m_nSrcHeight;
		if (m_turnedInts == null)
			m_turnedInts = new int[width*height];
		for (int v=0; v<nNewY; v++)
			System.arraycopy(newPixels, v*nNewX, m_turnedInts, idx(bx, by+v, width), nNewX);
		newPixels = m_turnedInts;
		nPixels = width*height;
		int angle = -nTemp;

		double rad = Math.PI*angle/180;
		double sin = Math.sin(rad);
		double cos = Math.cos(rad);

		// Calculate bounds, y bounds the height
		int newwidth = 0, newheight = 0;
		int point1x, point1y, point2x, point2y, point3x, point3y;

		point1x = (int) Math.round(width*cos - height*sin);
		point1y = (int) Math.round(width*sin + height*cos);
		int miny = point1y;
		int maxx = point1x;
		int maxy = point1y;

		point2x = (int) Math.round(0*cos - height*sin);
		point2y = (int) Math.round(0*sin + height*cos);

		if (point2x > maxx) maxx = point2x;
		if (point2y > maxy) maxy = point2y;

		if (point2y < miny) miny = point2y;

		point3x = (int) Math.round(width*cos - 0*sin);
		point3y = (int) Math.round(width*sin + 0*cos);

		if (point3x > maxx) maxx = point3x;
		if (point3y > maxy) maxy = point3y;
		if (point3y < miny) miny = point3y;

		angle = -angle;
		rad = Math.PI*angle/180;
		sin = Math.sin(rad);
		cos = Math.cos(rad);

		// The final width and height
		newwidth = maxx;
		newheight = maxy-miny;

		int[] cleanPixels = new int[newwidth*newheight];
		int destx, desty, srcx, srcy;
		int srcp = 0, destp= 0;

		// Copy pixels
		for (int u=0; u<newheight;u++)
		{
			for (int v = 0;v<newwidth;v++)
			{
				destx = v;
				desty = u;
				srcx = (int) Math.round(destx*cos - (desty+miny)*sin);
				srcy = (int) Math.round(destx*sin + (desty+miny)*cos);
				srcp = idx(srcx, srcy, width);
				destp = idx(destx, desty, newwidth);
				if (srcx >= 0 && srcx < width 
					&& srcy >= 0 && srcy < height &&
					srcp >= 0 && srcp < nPixels)
				{
					cleanPixels[destp] = newPixels[srcp];
				}
			}
		}

		// provide the ImageConsumer with our new pixels
		consumer.setPixels(0, 0, newwidth, newheight, model, cleanPixels, 0, newwidth);
	}
	else
		super.setPixels(x, y, w, h, model, pixels, off, scansize);

}


/**
 * Row-major index, for example idx(3,2,10) is 23.
 */
public int idx(int x, int y, int width)
{
	return y*width+x;
}

//-------------------------------------------------------------------
public void setDimensions (int w, int h)
//-------------------------------------------------------------------
{

	// Rotate
	if (m_nFilterType == ROTATE)
	{
		m_nSrcWidth = w;
		m_nSrcHeight = h;
		m_turnedBytes = null;
		m_turnedInts = null;
		// These sizes must match what setPixels sends for the same angle, so this repeats its
		// quarter-turn and bounds arithmetic.
		int nNewX;
		int nNewY;
		int nTemp = m_nDegrees;
		// 270>=
		if (nTemp >= 270)
		{
			// if this is all we need to do exit here
			if (m_nDegrees == 270)
			{
				consumer.setDimensions(h, w);
				return;
			}
			else
			{
				nNewX = h;
				nNewY = w;
				nTemp -= 270;
			}

		}

		// 180>=
		else if (nTemp >= 180)
		{
			// if this is all we need to do exit here
			if (m_nDegrees == 180)
			{
				consumer.setDimensions(w, h);
				return;
			}
			else
			{
				nNewX = w;
				nNewY = h;
				nTemp -= 180;
			}

		}

		// 90>=
		else if (nTemp >= 90)
		{
			// if this is all we need to do exit here
			if (m_nDegrees == 90)
			{
				consumer.setDimensions(h, w);
				return;
			}
			else
			{
				nNewX = h;
				nNewY = w;
				nTemp -= 90;
			}

		}
		// No transformation needed
		else
		{
			// if this is all we need to do exit here
			if (m_nDegrees == 0)
			{
				consumer.setDimensions(w, h);
				return;
			}
			else
			{
				nNewX = w;
				nNewY = h;
			}
		}

		int width = nNewX;
		int height = nNewY;
		int angle = -nTemp;

		double rad = Math.PI*angle/180;
		double sin = Math.sin(rad);
		double cos = Math.cos(rad);

		// Calculate bounds, y bounds the height
		int newwidth = 0, newheight = 0;
		int point1x, point1y, point2x, point2y, point3x, point3y;

		point1x = (int) Math.round(width*cos - height*sin);
		point1y = (int) Math.round(width*sin + height*cos);
		int miny = point1y;
		int maxx = point1x;
		int maxy = point1y;

		point2x = (int) Math.round(0*cos - height*sin);
		point2y = (int) Math.round(0*sin + height*cos);

		if (point2x > maxx) maxx = point2x;
		if (point2y > maxy) maxy = point2y;

		if (point2y < miny) miny = point2y;

		point3x = (int) Math.round(width*cos - 0*sin);
		point3y = (int) Math.round(width*sin + 0*cos);

		if (point3x > maxx) maxx = point3x;
		if (point3y > maxy) maxy = point3y;
		if (point3y < miny) miny = point3y;

		// The final width and height
		newwidth = maxx;
		newheight = maxy-miny;

		consumer.setDimensions(newwidth, newheight);
	}

	// for gray
	else
		super.setDimensions(w, h);
}

//-------------------------------------------------------------------
public CllFilters (int degrees)
//-------------------------------------------------------------------
{
  // Degrees are folded into 0 to 360, for example 450 becomes 90, -90 becomes 270, and -450
  // becomes 270.
  m_nFilterType = ROTATE;
	// <360
	m_nDegrees = degrees;
	if (degrees > 360)
	{
		m_nDegrees = m_nDegrees%360;
	}
	if (degrees < 0)
	{
		if (degrees < -360)
			m_nDegrees = m_nDegrees%360;

		m_nDegrees = 360+m_nDegrees;
	}
}

//-------------------------------------------------------------------
public CllFilters ()
//-------------------------------------------------------------------
{
	// m_nDegrees is left at 0, and only the grey branches run.
	m_nFilterType = GRAY;
}



}
