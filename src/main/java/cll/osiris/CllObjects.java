/*
 * Bundles several roles in one class, chosen by which constructor is used and which fields it
 * fills: a tree node (name, path, children, icon), a tree model that owns the root and an icon
 * strip cut into tiles, a controller that forwards tree edits to that model and then tells
 * CllTreeObserver listeners, a grid column with its cells painted on a CllPanels, and two loaders.
 * The URL constructor fetches a zip file whole into memory, walks its central directory and keeps
 * each stored entry as bytes under its name. The byte-array constructor parses GIF blocks and
 * LZW-decodes the image into a MemoryImageSource. The tree model constructor passes its strip
 * bytes through that GIF loader, so icon tiles come from the decoder. Fields of one role stay
 * unset in objects built for another, so a method meant for one role can throw
 * NullPointerException on an object built for a different one.
 */
package cll.osiris;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextComponent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.IndexColorModel;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Multi-purpose helper: tree node, tree model, grid column and cell,
 * GIF decoder and reader for stored (uncompressed) zip files.
 */
public class CllObjects {

    /* Control Character constants */
    public static final int ENTER = 10;
    public static final int ESC   = 27;
    public static final int SPACE = 32;
    public static final int TAB   = 9;
	
    /* Object attached to a tree node */
	protected Object object;

    /* Fields for a cell */
    protected Image  cellImage;
    /**
     * Pixel size of cellImage, read when the image is set; Image.getWidth and getHeight return -1
     * while the size is not yet known. These values feed the centring and width arithmetic in
     * initialize, columnPaint and cellPaint.
     */
    protected int    cellImageWidth;
    protected int    cellImageHeight;


    /* Namings for data field positions in the zip file structure */
    private  static final int LFH_FIXED_SIZE               = 30;/*文件头的固定大小*/
    private  static final int CDH_FIXED_SIZE               = 46;/*目录头的固定大小*/
    private  static final int ECD_FIXED_SIZE               = 22;/*中央目录头的固定大小*/
    /**
     * Signatures are compared with little-endian 32-bit values from readInt, so the first byte in
     * the file is the low byte of each constant.
     */
    private  static final int LFH_SIGNATURE                = 0x04034b50;/*标志文件头的签名*/
    private  static final int CDH_SIGNATURE                = 0x02014b50;/*标志中央目录头的签名*/
    private  static final int ECD_SIGNATURE                = 0x06054b50;/*标志中央目录结构的结束*/   
    /**
     * Offsets are counted from the start of a local file header, whose signature takes bytes 0 to
     * 3.
     */
    private  static final int LFH_FLAGS_OFFSET             = 6;
    private  static final int LFH_METHOD_OFFSET            = 8;
    private  static final int LFH_COMPRESSED_SIZE_OFFSET   = 18;
    private  static final int LFH_UNCOMPRESSED_SIZE_OFFSET = 22;
    private  static final int LFH_NAME_LENGTH_OFFSET       = 26;
    private  static final int LFH_EXTRA_LENGTH_OFFSET      = 28;
    /**
     * Offsets into a central directory header; the next header starts CDH_FIXED_SIZE plus the
     * name, extra and comment lengths further on.
     */
    private  static final int CDH_COMPRESSED_SIZE_OFFSET   = 20;
    private  static final int CDH_NAME_LENGTH_OFFSET       = 28;
    private  static final int CDH_EXTRA_LENGTH_OFFSET      = 30;
    private  static final int CDH_COMMENT_LENGTH_OFFSET    = 32;
    private  static final int CDH_LOCAL_HEADER_OFFSET      = 42;/*目录头里有起始LFH的位置*/
    /**
     * Offsets into the end of central directory record found by findEndOfCentralDir.
     */
    private  static final int ECD_DISK_NUMBER_OFFSET       = 4;
    private  static final int ECD_CD_DISK_OFFSET           = 6;
    private  static final int ECD_ENTRIES_ON_DISK_OFFSET   = 8;
    private  static final int ECD_TOTAL_ENTRIES_OFFSET     = 10;
    private  static final int ECD_CD_SIZE_OFFSET           = 12;
    private  static final int ECD_CD_OFFSET_OFFSET         = 16;/*中央目录头的位置*/
    /**
     * Only METHOD_STORED entries are extracted; readLocalEntry rejects every other method listed
     * here.
     */
    private  static final short METHOD_STORED    = 0;/*压缩方法*/
    private  static final short METHOD_SHRUNK    = 1;
    private  static final short METHOD_REDUCED_1 = 2;
    private  static final short METHOD_REDUCED_2 = 3;
    private  static final short METHOD_REDUCED_3 = 4;
    private  static final short METHOD_REDUCED_4 = 5;
    private  static final short METHOD_IMPLODED  = 6;
    private  static final short METHOD_TOKENIZED = 7;
    private  static final short METHOD_DEFLATED  = 8;
	/* Error Messages */

    private  static final String  IO_ERROR_MESSAGE             = "IOException occurred.";
    private  static final String  MALFORMED_ZIP_MESSAGE        = "Malformed ZipFile.";
    private  static final String  UNSUPPORTED_ZIP_MESSAGE      = "Unsupported ZipFile.";
    /* The underlying url for zip file. */
    private              URL      url;
    /* The underlying zip file details. */
    private              int      zipLength;
    /**
     * Entry count from the end record, used as the loop bound in loadZip.
     */
    private              int      entryCount;
    /**
     * The whole archive; every zip offset indexes into this array and is bounded by zipLength.
     */
    private              byte[]   zipData;
    private              int      zipOffset;
	/* A flag to indicate whether un-zipping is done. */
    private              boolean  zipLoading = true;
	    /* Table to store name/data(in bytes) pairs of zip entries. */
    private              Hashtable entries = new Hashtable();
	
    /* GIF block markers and flags */
    private static final int GIF_IMAGE_SEPARATOR        = 0x2c;
    private static final int GIF_EXTENSION_INTRODUCER   = 0x21;
    private static final int GIF_GRAPHIC_CONTROL_LABEL  = 0xf9;
    private static final int GIF_COMMENT_LABEL          = 0xfe;
    private static final int GIF_APPLICATION_LABEL      = 0xff;
    private static final int GIF_TRAILER                = 0x3b;
    /**
     * Flag bits tested in the packed byte of the image descriptor and of the logical screen
     * descriptor.
     */
    private static final int GIF_INTERLACE_FLAG         = 0x40;
    private static final int GIF_GLOBAL_COLOR_FLAG      = 0x80;
	    /* The image dimensions. */
    private int gifWidth;
    private int gifHeight;
    /* The pixellated data from the GIF image. */
    private byte[] pixels;
    /*
     * To produce the ImageProducer we create an IndexColorModel
     * from the global colour table that was loaded earlier.
     */
    private IndexColorModel colorModel;
    /*
     * The IndexColorModel and pixel image data are used to produce
     * an image source that conforms to the ImageProducer interface.
     */
    private MemoryImageSource imageSource;
	    /* State machine related fields */
  private int     dataPos;
  /**
   * Entries in the global colour table; in decodeImageData codes up to colorCount - 1 are roots
   * standing for one colour index each.
   */
  private int     colorCount;
  /**
   * -1 means no transparent colour; otherwise it is set by a Graphic Control Extension and handed
   * to IndexColorModel. A later extension overwrites an earlier one.
   */
  private int     transparentIndex = -1;
  private byte    red[];
  private byte    green[];
  private byte    blue[];
  private byte    gifData[];
    /**
     * draw and inside treat these as the label box, which starts imageWidth pixels to the right of
     * x.
     */
    public int  x, y, wid, hei;  // Position, and dimensions of node
    /**
     * -1 means no icon; any other value indexes tiles and must be below tileCount.
     */
    public int  m_image_index;	    // A value to be used to lookup an image in tiledImage to be used as a node icon
    Image       nodeImage;              // Image for this node to be used in drawing/painting
    int         imageWidth;
    int         imageHeight;
   
    /**
     * Only the tree-node constructors create this Vector; isLeaf, numberChilds and the tree
     * searches assume it is not null.
     */
    private     Vector children; // Children nodes
    /**
     * Dot-separated child indexes from the root; for a root with empty path, the second child of
     * its first child has path .0.1. Set by addChild and renumbered by changeInfo.
     */
    private     String path;
    private     String name;

    private        boolean  selected;
    private        boolean  open;


    private     Color backgroundColor = Color.white;
    private     Color selectedBackground = Color.blue;
    private     Color textColor = Color.black;
    private     Color selectedTextColor = Color.white;
  
    /**
     * Root of the tree held by a model object; findNode, findParent and findNextNodeObject are
     * started from here.
     */
    public      CllObjects  m_root;
    protected   int         fullWidth;
    protected   int         fullHeight;
    protected   URL         spareUrl;

    /**
     * Null when no strip was given or decoding failed; icon assignments are then skipped.
     */
    protected   Image       tiledImage;      // Tiled image object
    protected   Image[]     tiles;           // Array of tiles from tiledImage.
    protected   int         tileWidth;
    protected   int         tileHeight;
    protected   int         tileCount;
    protected   Frame       frame;
    /**
     * Shared by the recursive calls of findNextNodeObject to mark that the search has passed the
     * starting node.
     */
    protected   boolean     selectionFlag;

    /**
     * Model that a controller object forwards its edits to.
     */
    CllObjects tree;
  /**
   * Listeners told after each edit made through a controller method; only the controller
   * constructor creates this Vector.
   */
  Vector observers;
  protected String sortKey;
  protected boolean rowSelected;
  protected boolean rowLastSelected;
  protected Vector cells;

    /**
     * Column sort states; initSort cycles them and columnPaint draws a matching arrow.
     */
    public static final int SORT_NONE = 0;
    public static final int SORT_ASCENDING = 1;
    public static final int SORT_DESCENDING = 2;

  /**
   * Comparison kinds understood by lessThan.
   */
  public static final int ALPHA = 0;
  public static final int NUMERIC = 1;
  public static final int FLOAT = 2;

  protected CllPanels panel;
  protected String columnName;
  protected int columnWidth;
  protected int textWidth;
  protected int rowHeight;
  protected int textBaseline;
  protected int columnIndex;
  protected int cellHeight;
  protected int cellBaseline;
  
  /**
   * Cells of a column, each built with this column as parent; element n is grid row n.
   */
  protected Vector rows;
  protected int sortState;
  protected int columnType;

  /**
   * Column that owns a cell; cellPaint and setCellImage reach the panel and sizes through it.
   */
  protected CllObjects parent;

  protected String cellText;
  protected boolean specialFont;

    /**
     * Returns an empty string for n at or past the row count; a negative n makes elementAt throw.
     */
    public String getGridCellText(int n) {
        if (n < rows.size()) {
          CllObjects cell = (CllObjects)rows.elementAt(n);
          return cell.getCellText();
        } else {
            return "";
        }
    }


    /**
     * Updates the model first and then tells each observer, so observers see the new icon already
     * in place.
     */
    public void changeNodeImage(CllObjects node, int index) {
		tree.changeTreeNodeImage(node, index);

		Enumeration e = observers.elements();

		while(e.hasMoreElements())
		   ((CllTreeObserver)e.nextElement()).changeNodeImage(node, index);
	}



    /**
     * Swaps the row at index with the one below, so index must be at most rows.size() - 2.
     * Example: rows A, B, C with index 0 become B, A, C.
     */
    public void moveRowDown(int index) {
        CllObjects cell = (CllObjects)rows.elementAt(index);
        rows.setElementAt(rows.elementAt(index+1),index);
        rows.setElementAt(cell,index+1);
    }


    /*
     * An int has 4 bytes.  Concatenate b0b1 and b2b3.
     */
    private int readInt(byte b0, byte b1, byte b2, byte b3) {
	    // Little-endian: b0 is the lowest byte. Example: bytes 0x50 0x4b 0x05 0x06 give
	    // 0x06054b50, the end-record signature.
	    return toInt(this.readShort(b0, b1), this.readShort(b2, b3));
    } 
    /* Helper for the readInt function, concatenate s0 and s1. */
   private int toInt(short s0, short s1) {
	 // s0 is masked to 16 bits so a negative low half cannot sign-extend into the upper half,
	 // which comes from s1.
	 return ((int) s0) & 0xffff | ((int) s1) << 16;
   }

   public void open() {
		open = true;
	}

  	public static boolean isMicrosoft() {
	if (System.getProperty("java.vendor").indexOf("Microsoft") != -1)
			return true;
	return true;
	}


               /**
                * Appends a cell owned by this column; initialize later calls cellText.length(), so
                * the text must not be null.
                */
               public void addCell(String cellText) {
               CllObjects cll = new CllObjects(this, cellText);
               rows.addElement(cll);
           }

    /**
   * Reads the image descriptor that follows an image separator and
   * decodes the LZW compressed image data into pixels.
   */
  private void decodeImageData() throws Exception {
    // The caller has already consumed the separator byte, so the ten bytes read here are left,
    // top, width and height (two bytes each, low byte first), the packed flags and the LZW minimum
    // code size. The same buffer later holds one data sub-block of up to 255 bytes.
    byte buf[] = new byte[259];
    if(readBytes(buf, 10) == -1)
	    throw new Exception("corrupt GIF image.(no image descriptor)");    

    // Example: buf[4] = 0x40 and buf[5] = 0x01 give a width of 0x140, which is 320.
    gifWidth  = ((int)buf[4] & 0xff) | 
	    (((int)buf[5] & 0xff) << 8);
    gifHeight = ((int)buf[6] & 0xff) | 
	    (((int)buf[7] & 0xff) << 8);
    // Multiplied in long so that a product past Integer.MAX_VALUE is rejected before the pixel
    // array is sized.
    if ((long)gifWidth * (long)gifHeight > Integer.MAX_VALUE)
	    throw new Exception("corrupt GIF image.(image size)");
    boolean interlace = (buf[8] & GIF_INTERLACE_FLAG) != 0; 
    int size = buf[9] & 0xff;

    // One colour-table index per pixel, stored row after row.
    pixels = new byte[gifWidth * gifHeight];
    /*
     * The data is stored as a sequence of sub-blocks.
     * The "Code Size" byte specifies how to decompress
     * the data.
     */
    boolean done = false;
    int blockSize = 0;
    int subBlockOffset = 0;  // bytes left in buf after the next two are taken
    int bufIndex = 0;
    int val = 0;
    int bitAdder = 0;
    int pixelIndex = 0;
    
    int interlaceIndex = 0;
    int rowIndex = 0;
    
    // Example with a minimum code size of 8: clear code 256, end code 257, first free table slot
    // 258, codes start 9 bits wide and the mask is 511.
    int clearCode = 1 << size;
    int endOfInfoCode = clearCode + 1;
    int nextAvailCode = clearCode + 2;
    int oldCode = 0;
    int codeLength = size + 1;
    int maxAvailCode = 1 << codeLength;
    int mask = maxAvailCode - 1;
    
    // For each code above the roots, prefixBuf holds the code of its string minus the last byte
    // and appendBuf holds that last byte; 4096 slots match the 12-bit code limit.
    short prefixBuf[] = new short[4096];
    byte appendBuf[] = new byte[4096];
    // A decoded string is written from the end of outBuf backwards, because following the prefix
    // chain yields its bytes last to first.
    byte outBuf[] = new byte[1025];
    
    // Codes up to max are roots that stand for a single colour index.
    int max = colorCount-1;

    // First byte of the most recently decoded string, used for the next table entry and for a code
    // that is not in the table yet.
    byte gchar = 0;

    int outCount = gifWidth;  // pixels left in the current row
    while (true) {
	    // Codes are taken least significant bit first: when val holds fewer bits than the current
	    // code length, two more bytes are shifted in above the bits it already holds.
	    if (bitAdder < codeLength) {
		    // subBlockOffset counts the bytes of the current sub-block still unread after taking
		    // two; once it goes negative the next sub-block is loaded. A zero-length sub-block
		    // sets done, and a failed read returns with only the pixels decoded so far.
		    subBlockOffset -= 2;
		    while(subBlockOffset < 0 && !done) {
			    buf[0] = buf[bufIndex];
			    bufIndex = 0;
			    blockSize = this.readByte();
			    if(blockSize < 0)
				    return;
			    if(blockSize == 0) 
				    done = true;
			    if(skipAndRead(buf, subBlockOffset+2, blockSize) == -1)
				    return;
			    subBlockOffset += blockSize;
		    } 
		    val += (((int)buf[bufIndex++]) & 0xff) << bitAdder;
		    bitAdder += 8;
		    val += (((int)buf[bufIndex++]) & 0xff) << bitAdder;
		    bitAdder += 8;
	    }
      // Example: with codeLength 9 and val holding 0x1234, tempCode is 0x034 and val becomes 0x9
      // after the shift.
      int tempCode = val & mask;
      val >>= codeLength;
      bitAdder -= codeLength;
      // A clear code shrinks the code length back to size + 1; decoding carries on unless the
      // pixel array is already full, in which case the code is treated as the end code.
      if (tempCode == clearCode) {
        // Handle Table Reset Code
	      nextAvailCode = clearCode + 1;//next free place
	      codeLength = size + 1;
	      maxAvailCode = 1 << codeLength;
	      mask = maxAvailCode - 1;
        if (pixelIndex < pixels.length)
          continue;
        else
          tempCode = endOfInfoCode;
      }

      /* We've reached the End of Information code. */
      if (tempCode == endOfInfoCode) {
        // If the zero-length sub-block has not been seen yet, one more byte is read from the
        // stream before returning.
        if (!done)
          this.readByte();
	return;
      }
      int iCode = tempCode;
      int outIndex = outBuf.length;
      
      /* A code not yet in the table repeats the previous string plus its first character. */
      if (tempCode >= nextAvailCode) {
        // gchar still holds the first byte of the previous string, and here it becomes the last
        // byte of the new one.
        outBuf[--outIndex] = gchar;
        tempCode = oldCode;
      }

      boolean loop = true;
      while (loop) {
        // Walks the prefix chain until it reaches a root; that root is the first byte of the
        // string and is kept in gchar.
        if (tempCode <= max) {
	  gchar = (byte)tempCode;
          outBuf[--outIndex] = gchar;
	  loop = false;
        } else {
          outBuf[--outIndex] = appendBuf[tempCode];
          int nt = prefixBuf[tempCode];
          tempCode = nt;
        }
      }

      /*
       * Output all available bytes from the outBuf array,
       * updating pixelIndex and outCount as we go.
       */
      int numOut = outBuf.length - outIndex;

      /*
       * Short strings and strings that reach the end of the row
       * are copied byte by byte so the row change is handled.
       */
      if( numOut <= 2 || numOut >= outCount) {
	      // Each pixel decrements outCount; when it reaches zero a row is complete and, for
	      // interlaced images, the next row is chosen by the GIF pass order.
	      while( --numOut >= 0) {
		      pixels[pixelIndex++] = outBuf[outIndex++];
      /*
       * We've outputted a whole line as pixels.
       * Reset the outCount for the next line.
       */
		      if( --outCount == 0 ) {
			      outCount = gifWidth;//重新计数
			      // Interlaced rows are stored in four passes: every eighth row from 0, every
			      // eighth from 4, every fourth from 2, then every second from 1. Example for
			      // height 10: rows 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
			      if( interlace ) {
				      switch( interlaceIndex ) {
				      case 0:
					      rowIndex += 8;
					      if( rowIndex >= gifHeight ) {
						      interlaceIndex++;
						      rowIndex = 4;
					      } 
					      break;
				      case 1:
					      rowIndex += 8;
					      if( rowIndex >= gifHeight ) {
						      interlaceIndex++;
						      rowIndex = 2;
					      } 
					      break;
				      case 2:
					      rowIndex += 4;
					      if( rowIndex >= gifHeight ) {
						      interlaceIndex++;
						      rowIndex = 1;
					      } 
					      break;
				      case 3:
					      rowIndex += 2;
					      break;
				      default:
					      break;
				      } 
				      // Jumps to the start of the next stored row; without interlace pixelIndex
				      // already points there.
				      pixelIndex = rowIndex * gifWidth;
			      }//interlace
			      // Stops copying once the pixels are full; the outer loop still runs until the
			      // end code or the end of the data.
			      if( pixelIndex >= pixels.length ) {
				      break;
			      }
		      }
	      } 
      } else {
	      // The whole string fits in the current row, so it is copied in one block and no row
	      // change is needed.
	      outCount -= numOut;
	      System.arraycopy(outBuf, outIndex, pixels, pixelIndex, numOut);
	      pixelIndex += numOut;
      }
      /* Add the new table entry and widen the code when needed. */
      prefixBuf[nextAvailCode] = (short)oldCode;
      appendBuf[nextAvailCode] = gchar;
      oldCode = iCode;
      // When the next free code reaches 1 << codeLength the code grows by one bit, up to 12 bits;
      // for example, at 512 a 9-bit code becomes 10 bits and the mask becomes 1023.
      if (++nextAvailCode >= maxAvailCode && codeLength < 12) {
	    codeLength++;
	    maxAvailCode <<= 1;
	    mask = maxAvailCode - 1;
      }
    }
  }

     public void select() {
	  selected = true;
	}

  public void unSelect() {
	  selected = false;
	}
    /**
     * Paints the column at x, y: a bevelled header when the panel's summaryEnabled flag is set,
     * then the visible cells from panel.gridTopRow downwards. Returns columnWidth + 1 so the
     * caller can place the next column to the right.
     */
    public   int      columnPaint(Graphics g, int x, int y) {
		int offset = 0;
        if (panel.summaryEnabled) {
			g.setColor(panel.headerBackground);
			g.fillRect(x + 1, y + 1, columnWidth - 2, rowHeight - 2);
			g.setColor(Color.white);
			g.drawLine(x, y, x + columnWidth, y);
			g.drawLine(x, y, x, y + rowHeight);
			g.setColor(Color.black);	
			g.drawLine(x, y + rowHeight, x + columnWidth, y + rowHeight);
			g.drawLine(x + columnWidth, y, x + columnWidth, y + rowHeight);
			g.setColor(Color.gray);
			g.drawLine(x + 1, y + rowHeight - 1, x + columnWidth - 1, y + rowHeight - 1);
			g.drawLine(x + columnWidth - 1, y + 1, x + columnWidth - 1, y + rowHeight - 1);
		    Graphics gg;
		    // An image header is centred inside a 2-pixel inset when it fits; otherwise it is
		    // drawn from the corner and offset -1 suppresses the sort arrow.
		    if (cellImage != null) {
				gg = g.create(x + 2, y + 2, columnWidth - 4, rowHeight - 4);
				if (columnWidth - 4 > cellImageWidth && rowHeight - 4 > cellImageHeight) {
					gg.drawImage(cellImage, (columnWidth - 4 - cellImageWidth) / 2, (rowHeight - 4 - cellImageHeight) / 2, panel.headerBackground, panel);
					offset = ((columnWidth - 4 - cellImageWidth) / 2) + cellImageWidth + 1;
				}
				else {
					gg.drawImage(cellImage, 0, 0, panel.headerBackground, panel);
					offset = -1;
				}
			}
			else {
				gg = g.create(x + 3, y + 3, columnWidth - 6, rowHeight - 6);
				gg.setFont(panel.headerFont);
				gg.setColor(panel.selectionColor);   
  		        // Example: columnWidth 77 and textWidth 47 put the name at x 9 and the arrow
  		        // offset at 12 + 47 + 5 = 64, which the clamp below lowers to 55.
  		        if (columnWidth - 6 > textWidth) {
				    if (columnName != null) 
						gg.drawString(columnName, (columnWidth - textWidth - 12) / 2, textBaseline - 2);
					offset = ((columnWidth - textWidth - 6) / 2) + textWidth + 5;
				}
				else {
				    if (columnName != null) 
						gg.drawString(columnName, 0, textBaseline - 2);
					offset = -1;
				}
			}

    
			if (offset != -1) {
			    // Keeps the arrow, which spans offset + 5 to offset + 14, inside the header.
			    if (offset > columnWidth - 22) offset = columnWidth - 22;
			    // Ascending draws a triangle with its point up, descending one with its point
			    // down.
			    if (sortState == SORT_ASCENDING){
	    	        gg.setColor(Color.white);
		            gg.drawLine(offset + 5, 12, offset + 14, 12);
			        gg.drawLine(offset + 10, 5, offset + 14, 12);
				    gg.setColor(Color.gray);
					gg.drawLine(offset + 5, 12, offset + 10, 5);
				}
				else if (sortState == SORT_DESCENDING) {
					gg.setColor(Color.gray);
					gg.drawLine(offset + 5, 5, offset + 14, 5);
					gg.drawLine(offset + 5, 5, offset + 10, 12);
					gg.setColor(Color.white);
					gg.drawLine(offset + 10, 12, offset + 14, 5);
				}
			}
		    // Cells start below the header and its one-pixel border.
		    y += rowHeight + 1;
		}

		// Painting stops once a cell ends up below the height left above the horizontal scroll
		// bar.
		int effectiveHeight = panel.bounds().height - panel.gridHScroll.bounds().height - 3;
		offset = y;
		for (int i = panel.gridTopRow; i < rows.size(); i++) {
	  		CllObjects cell = (CllObjects)rows.elementAt(i);
		    // cellPaint returns the row pitch, cellHeight + 1, which findRowAtPoint also steps by.
		    offset += cell.cellPaint(g, x, offset, panel.isRowSelected(i), panel.isRowLastSelected(i));
		    if (offset > effectiveHeight) break;
		}
		return columnWidth + 1;
	}
   

  /* Add a child at the end of the msg list. */
  public void addChild(CllObjects msg) {        
    // The child's path is this node's path plus the child's index, so later siblings must be
    // renumbered with changeInfo when an earlier one is removed.
    int n = children.size();
    msg.path = path + "." + String.valueOf(n);
    children.addElement(msg);
  }
public      void removeSubtr() {

        // Empties each non-leaf child first, then drops all of this node's children without
        // telling any observer; the node itself stays attached to its parent.
        for (int i=0;i<numberChilds();i++) {
            CllObjects child = getChild(i);
            if (!child.isLeaf())
                child.removeSubtr();
        }
        children.removeAllElements();
    } 
    	    /*
     * Read a single byte from the data stream.
     */
  private int readByte() {
    // Returns the next byte as 0 to 255, or -1 at the end of gifData.
    if (gifData.length < dataPos + 1)
	    return -1;
    else
	    return ((int)gifData[dataPos++] & 0xff);
  }

    /*
     * Skip over as many as skip characters in the data stream and read
     * n bytes of data.
     */
  private int skipAndRead(byte buf[], int skip, int n) {
    // dataPos moves by skip even when the read that follows fails.
    dataPos += skip;
    return this.readBytes(buf, n);
  }
    /*
     * Read n bytes and store in the buffer.
     */
  private int readBytes(byte buf[], int n) {
    // Copies into buf starting at index 0 and fails with -1 if fewer than n bytes remain.
    if(gifData.length < dataPos + n)
	    return -1;
    else {
      System.arraycopy(gifData, dataPos, buf, 0, n);
      dataPos += n;
      return n;
    }
  }
  	public void removeSubtr(CllObjects node) {

        // Like removeSubtr(), but children are removed one at a time from the last, and each is
        // reported to the controller node, so deeper nodes are reported before their ancestors.
        for (int i=0;i<numberChilds();i++) {
            CllObjects child = getChild(i);
            if (!child.isLeaf())
                child.removeSubtr(node);
        }

        CllObjects last = null;
		do {
		    try {
		       // lastElement throws on an empty Vector, which is what ends this loop.
		       last =(CllObjects)children.lastElement();
		  	} 	
	        catch (Exception  e) {
				last = null;
			}
			
			if (last != null) {
			  	children.removeElement(last);
		        node.notifyRemove(last);
			}
         }      while (last != null);
	}
public void addObserver(CllTreeObserver obs) {
		observers.addElement(obs);
	}

	

    /**
     * index must be at least 1. Example: rows A, B, C with index 2 become A, C, B.
     */
    public void moveRowUp(int index) {
        CllObjects cell = (CllObjects)rows.elementAt(index);
        rows.setElementAt(rows.elementAt(index-1),index);
        rows.setElementAt(cell,index-1);
    }



/**
 * Removing the root only empties it, so the tree keeps its root; any other node is cut from its
 * parent together with its subtree. A node not found in the tree is ignored.
 */
public void removeTreeNode(CllObjects node) {
		if (m_root.equals(node))
		   m_root.removeSubtr();
		else {
		    CllObjects parent =findParent(m_root, node);
    		if (parent != null)
		     	parent.removeChild(node);
		}
	}
/**
 * Same as removeTreeNode(node), but tree is the controller that reports every removed node to its
 * observers.
 */
public void removeTreeNode(CllObjects node, CllObjects tree) {
		if (m_root.equals(node))
		   m_root.removeSubtr(tree);
		else {
		   	CllObjects parent = findParent(m_root, node);
			if (parent != null)
				parent.removeChild(node, tree);
		}
	}
/**
 * Changes the node's state before notifying, so observers read the new state; selectNode,
 * unSelectNode and openNode follow the same order.
 */
public void closeNode(CllObjects node) {
		node.close();

		Enumeration e = observers.elements();

		while (e.hasMoreElements()) {
		 ((CllTreeObserver)e.nextElement()).nodeClosed(node);
		}
	}
 public int getImageIndex() {
		return m_image_index;
	}
/**
 * Each element of observers must be a CllTreeObserver or the cast throws.
 */
public void notifyRemove(CllObjects node) {
		Enumeration e = observers.elements();

		while(e.hasMoreElements()) 
			((CllTreeObserver)e.nextElement()).nodeRemoved(node);
	}
	   /**
	    * Reads the archive into memory, finds the end record, then visits each central directory
	    * header and stores its entry. Any read or format problem ends with an Exception and leaves
	    * zipLoading true.
	    */
	   private void loadZip()throws Exception {
	    URLConnection urlCon;
	    DataInputStream in;
	   	    try {
		  urlCon = url.openConnection();
		  in = new DataInputStream(urlCon.getInputStream());
	    }
            catch(IOException e) {
      e.printStackTrace();
      throw new Exception(IO_ERROR_MESSAGE);
    }
	    /*
     * First check the length of url, the zip file should
     * containing at least the Ultimate Header.
     */
    zipLength = urlCon.getContentLength();   
    // getContentLength returns -1 when the length is unknown, which also fails this check; at
    // least one byte beyond the 22-byte end record is required.
    if(zipLength < ECD_FIXED_SIZE+1) {
      throw new Exception(MALFORMED_ZIP_MESSAGE+
      "(Invalid length.)");
    }
    /* Load the url. */
    zipData = new byte[zipLength];
    try{
      // readFully blocks until zipLength bytes have arrived and throws if the stream ends first.
      in.readFully(zipData);
    } catch(IOException e) {
      e.printStackTrace();
      throw new Exception(IO_ERROR_MESSAGE);
    }
        /* Locate the position of End of Central Directory Header. */
    int ecd;
    if ((ecd = findEndOfCentralDir()) == -1) {
      throw new Exception(MALFORMED_ZIP_MESSAGE+
      "(Can't find ECD.)");
    }
    /* Keep track of position in the zip file. */
    int cd = this.readEndRecord(ecd);

    /* Load the next entry, extract it if necessary. */
    for(int i = 0; i < entryCount; i++) {

      /* Check the central directory header. */
      checkZipRange(cd, CDH_FIXED_SIZE);
      // checkZipRange has already confirmed that the 46 fixed bytes exist. The size passed on is
      // read at offset 20 of the central header; for stored entries the compressed and
      // uncompressed sizes are equal.
      if (readInt(zipData[cd], zipData[cd+1],
      zipData[cd+2], zipData[cd+3])
      != CDH_SIGNATURE) 

      throw new Exception(MALFORMED_ZIP_MESSAGE + 
      "(Can't find CDH.)");

      /* Read the necessary values */
      int uncompressedLength =
      readInt(zipData[cd+CDH_COMPRESSED_SIZE_OFFSET],
      zipData[cd+CDH_COMPRESSED_SIZE_OFFSET+1],
      zipData[cd+CDH_COMPRESSED_SIZE_OFFSET+2],
      zipData[cd+CDH_COMPRESSED_SIZE_OFFSET+3]);
      /* Read the offset needed to locate the zip LFH. */
      int localHeaderOffset =
      readInt(zipData[cd+CDH_LOCAL_HEADER_OFFSET],
      zipData[cd+CDH_LOCAL_HEADER_OFFSET+1],
      zipData[cd+CDH_LOCAL_HEADER_OFFSET+2],
      zipData[cd+CDH_LOCAL_HEADER_OFFSET+3]);
      /* Read the entry data. */
      this.readLocalEntry(localHeaderOffset, uncompressedLength);
      /*
       * Move the offset to the next central directory header.
       */
      cd = cd + CDH_FIXED_SIZE +
      this.readShort(zipData[cd+CDH_NAME_LENGTH_OFFSET],
      zipData[cd+CDH_NAME_LENGTH_OFFSET+1]) +
      this.readShort(zipData[cd+CDH_EXTRA_LENGTH_OFFSET],
      zipData[cd+CDH_EXTRA_LENGTH_OFFSET+1]) +
      this.readShort(zipData[cd+CDH_COMMENT_LENGTH_OFFSET],
      zipData[cd+CDH_COMMENT_LENGTH_OFFSET+1]);
    }
    // Reached only after every entry has been stored.
    zipLoading = false;


	}
	/**
	 * A node prints as its position, such as .0.1, not as its name.
	 */
	public String toString() {
		return path;
	}

	/**
	 * Compares this sortKey with other's key. NUMERIC and FLOAT parse both keys and answer true
	 * whenever either fails to parse; ALPHA uses String.compareTo. Example: keys 9 and 10 give
	 * true as NUMERIC but false as ALPHA, because '9' sorts after '1'.
	 */
	public boolean lessThan(int how, CllObjects other) {
		if ( how == NUMERIC) {
			try {
		    	if (Integer.parseInt(sortKey) < Integer.parseInt(other.sortKey)) return true;
    		}
			catch (NumberFormatException e) {
				return true;
 		    }
		}
		else if ( how == FLOAT) {
			try {
		    	if (Float.valueOf(sortKey).floatValue() < Float.valueOf(other.sortKey).floatValue()) return true;
    		}
			catch (NumberFormatException e) {
				return true;
 		    }
		}
		else {
		    if (sortKey.compareTo(other.sortKey) < 0) return true;
		}	
		return false;
	}
    /**
     * Walks up the parent chain starting at comp itself and returns the first Applet, or null once
     * the top is reached.
     */
    public static Applet getApplet(Component comp) {

        Component c = comp;
        while(true) {
            if (c instanceof Applet)
                return ((Applet) c);
            c = c.getParent();
            if (c == null)
                return(null);
             if (c instanceof Applet)
                return ((Applet) c);
         }
    }


			/**
			 * Hit test over the icon and the label together; every edge is inclusive.
			 */
			public     boolean  inside(int xp, int yp) {
		if (xp < x || xp > x + wid + imageWidth) return false;
		if (yp < y || yp > y + hei)	return false;  
		return true;
	}  



	public     boolean  isOpen() {
		return open;
	}


  public void setColumnType(int type) {
    columnType = type;
  }

    /*
     * Find and locate the End of Central Directory Header (EOCD) from the
     * the underlying zip file.
     */
  private   int  findEndOfCentralDir() {
 
    // Scans backwards from the last place a 22-byte end record can start, so the match nearest the
    // end is taken and a trailing archive comment just puts the record further back. Testing for
    // 'P', the low byte of the signature, first skips most positions without building an int.
    for (int position = zipLength - ECD_FIXED_SIZE; position >= 0; position--) {
      
      if ( zipData[position] == (byte)'P' ) {
        if( this.readInt(zipData[position], zipData[position+1], zipData[position+2], zipData[position+3]) == ECD_SIGNATURE)
          return position;
      }
    }
    return -1;
  }

  /**
   * Uses the component's current size, so it must be sized before being centred.
   */
  public static void center(Component c) {
    c.move(
    (c.getToolkit().getScreenSize().width - c.bounds().width) / 2,
    (c.getToolkit().getScreenSize().height - c.bounds().height) / 2
    );
	}

   /*
    * Reading a single entry from the underlying zip file.
    * Only supports stored (non-compressed) entries.
    */
  private   void readLocalEntry(int lfhOffset, int uncompressedLength)throws Exception {

    /*
     * Before doing anything read the first 4 bytes of the buffer
     * and check for any zip file header marker.
     */
    checkZipRange(lfhOffset, LFH_FIXED_SIZE);

    // Compared only after checkZipRange has confirmed that the 30 fixed header bytes are present.
    if (this.readInt(zipData[lfhOffset], zipData[lfhOffset+1],
    zipData[lfhOffset+2], zipData[lfhOffset+3])
    != LFH_SIGNATURE) {    
      throw new Exception(MALFORMED_ZIP_MESSAGE +
      "(Can't find LFH.)");
    }
    
    /* Read the header */
    int compressedLength;

    short flags = this.readShort(zipData[lfhOffset+LFH_FLAGS_OFFSET],
    zipData[lfhOffset+LFH_FLAGS_OFFSET+1]);

    short method = this.readShort(zipData[lfhOffset+LFH_METHOD_OFFSET],
    zipData[lfhOffset+LFH_METHOD_OFFSET+1]);

    short nameLength = this.readShort(zipData[lfhOffset+
    LFH_NAME_LENGTH_OFFSET],
    zipData[lfhOffset+
    LFH_NAME_LENGTH_OFFSET+1]);

    short extraLength = this.readShort(zipData[lfhOffset+
    LFH_EXTRA_LENGTH_OFFSET],
    zipData[lfhOffset+
    LFH_EXTRA_LENGTH_OFFSET+1]);

    int   uncompressedSize = 
    this.readInt(zipData[lfhOffset+LFH_UNCOMPRESSED_SIZE_OFFSET],
    zipData[lfhOffset+LFH_UNCOMPRESSED_SIZE_OFFSET+1],
    zipData[lfhOffset+LFH_UNCOMPRESSED_SIZE_OFFSET+2],
    zipData[lfhOffset+LFH_UNCOMPRESSED_SIZE_OFFSET+3]);

    // Entry data follows the fixed header, the file name and the extra field.
    int   dataIndex = lfhOffset+LFH_FIXED_SIZE+nameLength+extraLength;
    /* Read other values if necessary */

    if ((flags & 0x0008) == 0)
      compressedLength = uncompressedLength;

    else
      compressedLength =
      this.readInt(zipData[lfhOffset+LFH_COMPRESSED_SIZE_OFFSET],
      zipData[lfhOffset+LFH_COMPRESSED_SIZE_OFFSET+1],
      zipData[lfhOffset+LFH_COMPRESSED_SIZE_OFFSET+2],
      zipData[lfhOffset+LFH_COMPRESSED_SIZE_OFFSET+3]);

    // Each name byte becomes one char with no charset decoding.
    checkZipRange(lfhOffset+LFH_FIXED_SIZE, nameLength);
    char[] name = new char[nameLength];

    for (int i = 0; i < nameLength; i++)
      name[i] = (char)zipData[lfhOffset+LFH_FIXED_SIZE+i];

    String fileName = new String(name);	
    byte[] temp;

    /* Extract the data depending on the compression method. */

    switch(method) {
      // Stored data is copied out of zipData; with a duplicate name, the later entry replaces the
      // earlier one in the table.
      case METHOD_STORED:
          checkZipRange(dataIndex, uncompressedSize);
          temp = new byte[uncompressedSize];
          System.arraycopy(zipData, dataIndex, temp, 0, 
            uncompressedSize);
	  entries.put(fileName, temp);
	  break;
      // Known compression methods are reported as unsupported, unknown method numbers as
      // malformed.
      case METHOD_SHRUNK:
      case METHOD_REDUCED_1:
      case METHOD_REDUCED_2:
      case METHOD_REDUCED_3:
      case METHOD_REDUCED_4:
      case METHOD_IMPLODED:
      case METHOD_TOKENIZED:
      case METHOD_DEFLATED:
        throw new Exception(UNSUPPORTED_ZIP_MESSAGE +
          "(Compression method.)");
    

      default:
        throw new Exception(MALFORMED_ZIP_MESSAGE +
        "(Don't know this compression method.)");
    }
  }

  	/**
  	 * Same walk as getApplet, looking for the enclosing Frame instead.
  	 */
  	public static Frame getFrame(Component comp) {

    Component c = comp;
    while (true) {       
      if	   (c instanceof Frame)
            return ((Frame) c);
            c = c.getParent();

            if (c == null)
                return(null);

             if (c instanceof Frame)
                return ((Frame) c);
         }
    }



	/**
	 * Also gives the new root its icon tile when a strip is loaded; its index must then be below
	 * tileCount.
	 */
	public void setRoot(CllObjects root) {
		this.m_root = root;
		if (tiledImage != null && m_root.m_image_index != -1) {
			m_root.nodeImage = tiles[m_root.m_image_index];
			m_root.imageWidth = tileWidth;
			m_root.imageHeight = tileHeight;
		}
	}
	
    // Crop tile out
    private Image cropTile(int num) {

        Graphics gg    = null;
        Image    hold = null;
        CropImageFilter cif = null;
        // Tile num is the tileWidth-wide slice starting at x = tileWidth * num over the full strip
        // height; with 16-pixel tiles, tile 2 covers x 32 to 47.
        cif  = new CropImageFilter(tileWidth * num, 0, tileWidth, tileHeight);
        FilteredImageSource fis = new FilteredImageSource(tiledImage.getSource(), cif);
        hold = frame.createImage(fis);
        Image newImage = frame.createImage(tileWidth, tileHeight);
        gg = newImage.getGraphics();
        gg.drawImage(hold, 0, 0, null);
        return hold;
    }

	/**
	 * Looks the node up by identity from the root and prints an error instead of throwing when it
	 * is absent.
	 */
	public void changeTreeNodeName(CllObjects node, String name) {
		CllObjects findNode = findNode(m_root, node);

		if (findNode == null) {
			System.out.println("CllObjects::changeNodeName() Error - node not found");
			return;
		}
		findNode.changeName(name);
	}
	
	/**
	 * Index -1, or no strip, clears the icon and its size so draw and inside leave no room for it.
	 */
	public void changeTreeNodeImage(CllObjects node, int index) {
		CllObjects findNode = findNode(m_root, node);

		if (findNode == null) {
			System.out.println("CllObjects::changeNodeImage() Error - node not found");
			return;
		}

		findNode.m_image_index = index;	
		if(tiledImage != null && findNode.m_image_index != -1) {
			findNode.nodeImage  = tiles[findNode.m_image_index];
			findNode.imageWidth = tileWidth;
			findNode.imageHeight = tileHeight;
		}
		else {
			// If the image for the node has been removed, then remove "old" image
			findNode.nodeImage  = null;
			findNode.imageWidth = 0;
			findNode.imageHeight = 0;
		}
	}


        /**
         * Ignores n at or past the row count, as setGridCellText and setGridCellImage do.
         */
        public void setGridCellSpecialFont(int n, boolean value) {
        if (n < rows.size()) {
            ((CllObjects)rows.elementAt(n)).setSpecialFont(value);
        }
    }


    /**
     * For cells only: sizes are read with the parent column's panel as observer and may be -1
     * until the image has loaded.
     */
    public void setCellImage(Image img) {
		cellImage = img;
		if (cellImage != null) {
			cellImageWidth = cellImage.getWidth(parent.panel);
			cellImageHeight = cellImage.getHeight(parent.panel);
		}
	}

    public void setSpecialFont(boolean x) {
        specialFont = x;
    }

	public     boolean  isLeaf() {
        return children.isEmpty();
    }


	/* Parse the GIF header and store the colour table. */
  private void readGifHeader()throws Exception {
    // 768 bytes hold the largest colour table, 256 entries of three bytes. The first 13 bytes are
    // the signature, the version and the 7-byte logical screen descriptor; only the three
    // signature letters are checked.
    byte buf[] = new byte[768]; // maximum colour table size
    if(readBytes(buf, 3+3+7) == -1)//header+lsd
	    throw new Exception("corrupt GIF file (header)");
    /* Check if header is not blank and contains the characters GIF */
    if(buf[0] != 'G' || buf[1] != 'I' || buf[2] != 'F')
	    throw new Exception("not a GIF file.");
    /* 
     * The Logical Screen Descriptor specifies some general information
     * about the display area.
     */
    int conv = (int)buf[3+3+4] & 0xff;
    // conv is the packed byte at index 10. Example: 0xF7 has the table flag set and low bits 7,
    // giving 1 << 8 = 256 colours.
    boolean ctbl_flag = (conv & GIF_GLOBAL_COLOR_FLAG) != 0;
    if(!ctbl_flag)
	    throw new Exception("no global colormap.");
    colorCount = 1 << ((conv & 0x07) + 1);
    // Byte 12, the pixel aspect ratio, must be zero or the file is rejected.
    if(buf[3+3+6] != (byte)0x00)
	    throw new Exception("corrupt GIF file (nonull).");    
    /*
     * The Global Colour Table is used to determine the colours used
     * on the display.
     */
    if(readBytes(buf, colorCount*3) == -1)
      throw new Exception("corrupt Gif file (no color)");
    // Separate red, green and blue arrays are the form IndexColorModel takes.
    red = new byte[colorCount];
    green = new byte[colorCount];
    blue = new byte[colorCount];
    for(int index = 0; index < colorCount; index++) {
	    red[index] = buf[index*3+0];
	    green[index] = buf[index*3+1];
	    blue[index] = buf[index*3+2];
    }
  }






	  /**
	   * Collects enabled focus targets depth-first in component order, recursing into every nested
	   * Container. A CllControls counts only when it has a mouse-inside or mouse-down image or
	   * converts its image to a button.
	   */
	  private static void addFocusable(Container container, Vector items) {
		for (int i = 0; i < container.countComponents(); i++) {
  			Component item = container.getComponent(i);
		    if (item instanceof TextComponent || item instanceof Checkbox || item instanceof Button || item instanceof Choice || item instanceof List
				|| item instanceof CllControls) {
			  if (item.isEnabled()) {
			      if (item instanceof CllControls) {
				      if (((CllControls)item).mouseInsideImage != null || ((CllControls)item).mouseDownImage != null || ((CllControls)item).m_bConvertImageToButton) 
				        items.addElement(item);
			      }
			      else
				    items.addElement(item);
			  }
		    }
		    if (item instanceof Panel || item instanceof Container)
   			    addFocusable((Container)item, items);
		}
	  }



    /**
     * Paints one cell of the owning column at x, y; a selected row is filled with altColor when it
     * is the current row and with lineColor otherwise. Returns cellHeight + 1, the distance to the
     * next row.
     */
    public int  cellPaint(Graphics g, int x, int y, boolean selected, boolean curSel) {
		Color c;

		if (selected) {
			if (curSel)
			  c = parent.panel.altColor;
			else
			  c = parent.panel.lineColor;
			g.setColor(c);	
			g.fillRect(x, y, parent.columnWidth + 1, parent.cellHeight + 1);
 		}
		g.setColor(Color.gray);
        if (parent.panel.showHeader) {
			// Dotted grid lines: coordinates divisible by 3 are skipped, giving two pixels drawn
			// and then a gap along the bottom and right edges.
			for (int xx = x; xx <= x + parent.columnWidth - 1; xx++) 
  	  		    if (xx % 3 != 0) g.drawLine(xx, y + parent.cellHeight, xx, y + parent.cellHeight);
			for (int yy = y; yy <= y + parent.cellHeight; yy++)
 			    if (yy % 3 != 0) g.drawLine(x + parent.columnWidth - 1, yy, x + parent.columnWidth - 1, yy);
		}
        g.setColor(parent.panel.gridBackground);
        if (curSel)
           g.setColor(parent.panel.altColor);
        else
           g.setColor(parent.panel.lineColor);


		Graphics gg;
        // An image is centred when it fits inside the 1-pixel inset, otherwise drawn from the
        // corner, on altColor when selected and on white otherwise.
        if (cellImage != null) {
	   	    gg = g.create(x + 1, y + 1, parent.columnWidth - 2, parent.cellHeight - 2);
            gg.setPaintMode();
			if (selected) {
   			  if (parent.columnWidth - 2 > cellImageWidth && parent.cellHeight - 2 > cellImageHeight) {
				gg.drawImage(cellImage, (parent.columnWidth - 2 - cellImageWidth) / 2, 
       					(parent.cellHeight - 2 - cellImageHeight) / 2, parent.panel.altColor, parent.panel);
			  }
			  else
				gg.drawImage(cellImage, 0, 0, parent.panel.altColor, parent.panel);
			}
			else {
				if (parent.columnWidth - 2 > cellImageWidth && parent.cellHeight - 2 > cellImageHeight) {
			   	   gg.drawImage(cellImage, (parent.columnWidth - 2 - cellImageWidth) / 2, (parent.cellHeight - 2 - cellImageHeight) / 2, Color.white, parent.panel);
			    }
				else
				   gg.drawImage(cellImage, 0, 0, Color.white, parent.panel);
			 }
        }
        else {
			// Text is clipped to the cell inset by 2 pixels and uses the panel's special font when
			// the flag is set.
			gg = g.create(x + 2, y + 2, parent.columnWidth - 4, parent.cellHeight - 4);
 		    if (specialFont)
	           gg.setFont(parent.panel.specialFont);
 		    else
	           gg.setFont(parent.panel.gridFont);
	 	    if (selected) 
	           gg.setColor(parent.panel.textColor);
 		    else
			   gg.setColor(parent.panel.dividerColor);

            if (cellText != null) {
				gg.drawString(cellText, 1, parent.cellBaseline - 2);
            }
        }

		return parent.cellHeight + 1;
	}

	/**
	 * Pre-order search for the first node whose object is obj (compared with ==) that comes after
	 * the node after; with after null the first match wins. Start it at m_root so selectionFlag is
	 * reset, since the flag is shared between calls. Example: nodes A, B, C in pre-order all
	 * holding obj, with after B, returns C.
	 */
	public  CllObjects  findNextNodeObject(CllObjects node, CllObjects after, Object obj) {

		if (node.equals(m_root))
			selectionFlag = false;

		if (after == null)
			selectionFlag = true;

		if (node.getObject() == obj && selectionFlag) 
			return node;
		
	 	if (node.equals(after))
			selectionFlag = true; 

		if (node.isLeaf()) 
			return null;
		    
		int max    = node.numberChilds();
		int i      = 0;
		CllObjects found = null;

        	while (found == null && i < max) 
        	    found = findNextNodeObject(node.getChild(i++), after, obj);
		
        	return found;
	}


       	public     CllObjects  getChild(int index) {
		return (CllObjects)children.elementAt(index);
	}    


	public Object getObject() {
		return object;
	}

	/**
	 * Header width is the name width plus one character plus 30 pixels of padding; it is then
	 * widened to fit any header or cell image plus 12 pixels, or any cell text. Example: a
	 * 40-pixel name with 7-pixel characters gives textWidth 47 and columnWidth 77. gridFontMetrics
	 * must be set and every cellText must be non-null.
	 */
	public void initialize() {
		final int colPad		= 30;

		if (panel.headerFontMetrics != null) {
			textWidth = panel.headerFontMetrics.stringWidth(columnName) + panel.headerCharWidth;
			columnWidth = textWidth + colPad;	
			rowHeight = panel.headerLineHeight + 10;
			textBaseline = panel.headerAscent + 5;
			cellHeight = panel.gridLineHeight + 4;
			cellBaseline = panel.gridAscent + 2;
		}
		if (cellImage != null) {
			columnWidth = Math.max(columnWidth, cellImageWidth + (colPad * 2) / 5);
	   	}

		for (int i = 0; i < rows.size(); i++) {
            CllObjects cell = (CllObjects)rows.elementAt(i);
    		// A cell's width adds one character width plus one pixel per character to its measured
    		// text width.
    		int width = panel.gridFontMetrics.stringWidth(cell.cellText) + panel.gridCharWidth + cell.cellText.length();
    		columnWidth = Math.max(columnWidth, width);
    		if (cell.cellImage != null) {
				columnWidth = Math.max(columnWidth, cell.cellImageWidth + (colPad * 2) / 5);
	      	}
		}
	}



   	public     int  numberChilds() {
		return children.size();
	}



	/**
	 * Pre-order search using equals, which this class does not override, so only the same object
	 * matches.
	 */
	public     CllObjects findNode(CllObjects node, CllObjects target) {

		if (node.equals(target)) 
			return node;
		if (node.isLeaf()) 
			return null;
		    
		int max    = node.numberChilds();
		int i      = 0;
		CllObjects found = null;

        	while (found == null && i < max) 
        	    found = findNode(node.getChild(i++), target);
		
        	return found;
	}
 /**
  * Gives node its icon tile before attaching it under the found parent; when parent is not in the
  * tree nothing is added.
  */
 public void addTreeNode(CllObjects parent, CllObjects node) {

  		CllObjects findNode = findNode(m_root, parent);
  	 	if (findNode == null) {
 	 		System.out.println("CllObjects::addNode() Error - node not found");
	 		return;
     	}
 		if(tiledImage != null && node.m_image_index != -1) {
  	 			node.nodeImage  = tiles[node.m_image_index];
 	 			node.imageWidth = tileWidth;
 				node.imageHeight = tileHeight;
 		}
 		findNode.addChild(node);
 }
    
public void selectNode(CllObjects node) {
		node.select();

		Enumeration e = observers.elements();

		while (e.hasMoreElements()) {
		 ((CllTreeObserver)e.nextElement()).nodeSelected(node);
		}
	}

public void unSelectNode(CllObjects node) {
		node.unSelect();

		Enumeration e = observers.elements();

		while (e.hasMoreElements()) {
		 ((CllTreeObserver)e.nextElement()).nodeUnSelected(node);
		}
	} 
public void openNode(CllObjects node) {
		node.open();

		Enumeration e = observers.elements();

		while (e.hasMoreElements()) {
		 ((CllTreeObserver)e.nextElement()).nodeOpened(node);
		}
	}
public String getColumnText() {
		return columnName;
	}


        public void clearAllRows() {
        rows.removeAllElements();
    }



   
/**
 * Rejects multi-disk archives and end records whose two entry counts differ, then returns the
 * central directory offset, which loadZip range-checks for each header.
 */
private int readEndRecord(int ecd) throws Exception{
    
    /* Check whether this is a multi-disk zip file. */
    short n;
    n = readShort(zipData[ecd+ECD_DISK_NUMBER_OFFSET],
                   zipData[ecd+ECD_DISK_NUMBER_OFFSET+1]);
    if(n != 0)
      throw new Exception(UNSUPPORTED_ZIP_MESSAGE +
                               "(Multi-disk ZipFile.)");  

    n = readShort(zipData[ecd+ECD_CD_DISK_OFFSET],
                   zipData[ecd+ECD_CD_DISK_OFFSET+1]);  
    if(n != 0)
      throw new Exception(UNSUPPORTED_ZIP_MESSAGE +
                               "(Multi-disk ZipFile.)");

    /* Read the number of entries avaialable in the zip file. */
    entryCount =
      readShort(zipData[ecd+ECD_ENTRIES_ON_DISK_OFFSET],
                     zipData[ecd+ECD_ENTRIES_ON_DISK_OFFSET+1]);
    n =
      readShort(zipData[ecd+ECD_TOTAL_ENTRIES_OFFSET],
                     zipData[ecd+ECD_TOTAL_ENTRIES_OFFSET+1]);
    if(entryCount != n)
      throw new Exception(MALFORMED_ZIP_MESSAGE +
                               "(Entries unmatch.)");

          int result =
      this.readInt(zipData[ecd+ECD_CD_OFFSET_OFFSET],
                    zipData[ecd+ECD_CD_OFFSET_OFFSET+1],
                    zipData[ecd+ECD_CD_OFFSET_OFFSET+2],
                    zipData[ecd+ECD_CD_OFFSET_OFFSET+3]);
    return result;
  }
 	public void changeName(String name) {
		this.name = name;
	}

  public String getName() {
		return name;
	}

			public void setGridCellImage(int n, Image img) {
        if (n < rows.size()) {
            ((CllObjects)rows.elementAt(n)).setCellImage(img);
        }
    }

 	public void close() {
		open = false;
	}

	
			/**
			 * nRow must be a valid index; later rows move up by one.
			 */
			public void removeRow(int nRow) {
        rows.removeElementAt(nRow);
		
    }


    

		
	/**
	 * Returns the bytes stored under the exact entry name, or null when there is none.
	 */
	public byte[] get(String name) {
	    return (byte[])entries.get(name);
	  }


	  /**
	   * Null until an image block has been decoded; with several images, the one decoded last is
	   * returned.
	   */
	  public MemoryImageSource get() {
	       return imageSource;
	  }



        /**
         * Draws the icon one pixel below y, then the label box to its right in selected or normal
         * colours, with the text 3 pixels in and its baseline 4 pixels above the bottom of the
         * box.
         */
        public void draw(Graphics g) {

		if (nodeImage != null)
			g.drawImage(nodeImage, x, y + 1, null);

		if (selected) {

			g.setColor(selectedBackground);
			g.fillRect(x + imageWidth , y , wid , hei);
			g.setColor(selectedTextColor);
			g.drawString(name, x + 3 + imageWidth, y + hei - 4);
		}
		else {
			g.setColor(backgroundColor);
			g.fillRect(x + imageWidth, y, wid, hei);
			g.setColor(textColor);
			g.drawString(name, x + 3 + imageWidth, y + hei - 4);
		}
	}

        /**
         * Returns the node whose direct children contain target, searching pre-order from node;
         * null when target is node itself or is not found below it.
         */
        public CllObjects  findParent(CllObjects node, CllObjects target) {

		if (node.equals(target)) 
			return null;
		if (node.isLeaf()) 
			return null;
		else if (node.isChild(target))
			 return node;
		    
		int max    = node.numberChilds();
		int i      = 0;
		CllObjects found = null;

        	while (found == null && i < max) 
        	    found = findParent(node.getChild(i++), target);
		
            	return found;
	}

		
     	public boolean isSelected() { return selected; }

	   /**
	    * Moves focus to the focusable item after e.target, or before it with Shift, wrapping at
	    * both ends. With Shift and a target not in the list, i equals items.size() and the last
	    * item is chosen.
	    */
	   public static synchronized void handleTab(Container container, Event e) {
 		Vector items = new Vector();
 	   addFocusable(container, items);
		if (items.size() == 0)
		  return;

		int i;
		for (i = 0; i < items.size(); i++)
		  if ((Component)items.elementAt(i) == e.target) break;
		if ((e.modifiers & Event.SHIFT_MASK) == Event.SHIFT_MASK) {
			if (i == 0)
			  i = items.size() - 1;
			else
			  i--;
		}
		else {
		    // The last item, or a target that is none of them, goes on to the first.
		    if (i >= items.size() - 1)
			  i = 0;
			else
			  i++;
		}
  	    ((Component)items.elementAt(i)).requestFocus();
	}
 /**
  * Only node itself is reported to the observers, not its descendants; removeNodeAndNotify reports
  * each of them.
  */
 public void removeNode(CllObjects node) {
		tree.removeTreeNode(node);
		notifyRemove(node);
	}

    	/**
    	 * Maps the y coordinate p2 to a row index, where p1 is the y at which the grid starts and
    	 * a header adds rowHeight + 1. Example: p1 0, rowHeight 20, cellHeight 16, top row 0 and
    	 * p2 40: row 0 spans 22 to 38 and row 1 spans 39 to 55, so 1 is returned. -1 means no
    	 * visible row.
    	 */
    	public  int findRowAtPoint(int p1, int p2) {

        if (panel.summaryEnabled) p1 += rowHeight + 1; 
		int y = p1, effectiveHeight = panel.bounds().height - panel.gridHScroll.bounds().height - 3;

		for (int i = panel.gridTopRow; i < rows.size(); i++) {
  			CllObjects cell = (CllObjects)rows.elementAt(i);
		    if (p2 > y && p2 <= y + cellHeight + 1) return i;
		    y += cellHeight + 1;
		    if (y > effectiveHeight) break;
		}
		return -1;
	} 



/**
 * Removes msg with its whole subtree, then renumbers the paths of the siblings from index t on.
 * Prints a message and returns false when msg is not a direct child.
 */
public    boolean  removeChild(CllObjects msg) {
    CllObjects m;
    int t, i;

    /* Find the message. */
    t = children.indexOf(msg);
    if(t < 0) {
	    System.out.println("CllObjects::removeChild() Error - not a child");
	    return false;
    } else
	    m = null;

    /* Remove the message and its sub-tree */
    m = msg;
    
    m.removeSubtr();
    children.removeElementAt(t);
    m = null;
    System.gc();

    /* Adjust the older siblings */
    i = path.length();
    // Example: removing child 1 of a node with path .0 turns child .0.2 into .0.1 and its child
    // .0.2.0 into .0.1.0.
    for (; t < numberChilds(); t++) 
	getChild(t).changeInfo(i, t);
    return true;
  }

/**
 * Same as removeChild(msg), but reports each removed descendant and then msg itself to the
 * controller node.
 */
public    boolean  removeChild(CllObjects msg, CllObjects node) {
    CllObjects m;
    int t, i;

    /* Find the message. */
    t = children.indexOf(msg);
    if(t < 0) {
	    System.out.println("CllObjects::removeChild() Error - not a child");
	    return false;
    } else
	    m = null;

    /* Remove the message and its sub-tree */
    m = msg;
    m.removeSubtr(node);
    children.removeElementAt(t);
    node.notifyRemove(m);
    m = null;
    System.gc();

    /* Adjust the older siblings */
    i = path.length();
    for (; t < numberChilds(); t++) 
	getChild(t).changeInfo(i, t);
    return true;
  }

	 /**
	  * Checks direct children only.
	  */
	 public     boolean isChild(CllObjects node) {
                return children.contains(node);
     }


	public void removeObserver(CllTreeObserver obs) {
		observers.removeElement(obs);
	}


 /**
  * Adds through the model, then tells each observer about the new node under parent.
  */
 public void addNode(CllObjects parent, CllObjects node) {
	
 	 	tree.addTreeNode(parent, node);
 	 	Enumeration e = observers.elements();

 		while (e.hasMoreElements()) 
 	  		((CllTreeObserver)e.nextElement()).nodeAdded(parent, node);
		        
 }
     /**
      * Passes this controller down so every removed node, descendants first, reaches the
      * observers.
      */
     public void removeNodeAndNotify(CllObjects node) {
		tree.removeTreeNode(node, this);
	}
	    
 /**
  * Replaces the path segment that starts just after position pos with n, keeping what comes before
  * pos and any deeper segments, then does the same for every descendant.
  */
 public    void  changeInfo(int pos, int n) {
    int i;
    String s = path.substring(0, pos);
    String index = String.valueOf(n);
    // The old index runs from pos + 1 to the next '.', after which the path of a descendant goes on.
    int end = path.indexOf('.', pos + 1);
    if(end != -1)
	index += path.substring(end);
    path = s + "." + index;

    /* Recursively change the path. */
    for (i = 0; i< numberChilds(); i++)
      getChild(i).changeInfo(pos,n);
  }


/**
 * Little-endian 16-bit read; the result is signed, so values above 32767 come back negative.
 */
private short readShort(byte b0, byte b1)	{	
	  int low = (int)b0;
	  int high = (int)b1;
	  int lowByte = low & 0x000000FF;
	  high = high << 8;
	  int value = high | lowByte;
	  return (short)value;
	}

  /* Ensures that length bytes starting at offset lie inside the zip data. */
  private void checkZipRange(int offset, int length) throws Exception {
    // Written as offset > zipLength - length so that a large offset plus length cannot overflow
    // int. Example: zipLength 100 allows offset 70 with length 30 but not offset 71.
    if (offset < 0 || length < 0 || offset > zipLength - length)
      throw new Exception(MALFORMED_ZIP_MESSAGE + "(Entry out of range.)");
  }
    
/**
 * Moves from none to ascending, then alternates between ascending and descending; only clearSort
 * returns to none.
 */
public void initSort() {
    if (sortState == SORT_NONE)
       sortState = SORT_ASCENDING;
    else if (sortState == SORT_ASCENDING)
       sortState = SORT_DESCENDING;
    else if (sortState == SORT_DESCENDING)
       sortState = SORT_ASCENDING;
  }
 
	public void clearSort() {
		sortState = SORT_NONE;
	}

    public void setCellText(String text) {
	    cellText = text;
	}


  /* Loads the entries of the stored zip file at the given url. */
  public CllObjects(URL url)throws Exception {
    // The whole archive is read during construction, which throws on any read or format error.
    this.url = url;
    loadZip();
  }


  /* Decodes GIF data into a MemoryImageSource. */
  public CllObjects(byte data[])throws Exception {
    // Reads the header, then handles blocks until the trailer or the end of the data; each image
    // separator decodes an image and replaces colorModel and imageSource.
    gifData = data;
    dataPos = 0;
    readGifHeader();
    boolean done = false;
    while(!done) {
	    int ab;
      switch(ab = this.readByte()) {
      case GIF_EXTENSION_INTRODUCER:
        switch(ab = this.readByte()) {
        case GIF_GRAPHIC_CONTROL_LABEL:
          /*
           * Graphic Control Extension: block size, four data bytes
           * and the block terminator.
           */
          byte controlBlock[] = new byte[6]; 
          if(readBytes(controlBlock, 6) == -1)
	    throw new Exception("corrupt GIF file");
	  if(controlBlock[0] != 4 || controlBlock[5] != 0)
	    throw new Exception("corrupt GIF file (GCE size)");
          // Bit 0 of the packed byte says whether the index is transparent.
          transparentIndex = (controlBlock[1] & 1) != 0 ? ((int)controlBlock[4]) & 0xff : -1;
	  // continue goes back to the block loop, so control never falls through into the image case.
	  continue;
	   default:
	   /* Skip the sub-blocks of any other extension. */
	   int n;
	   // Extension data is a chain of sub-blocks, each preceded by its length and ended by a zero
	   // length.
	   while((n = readByte()) != 0) {
	     if(readBytes(new byte[n], n) == -1)
	       throw new Exception("corrupt GIF file");
	   } 
	   continue;	
       	}//internal
	case GIF_IMAGE_SEPARATOR:
		// Malformed data that indexes past the LZW tables, outBuf or the pixel array surfaces as
		// an index error and is reported as a corrupt file.
		try {
			decodeImageData();
			colorModel = new IndexColorModel(8, colorCount, red, green, blue, transparentIndex);
			imageSource = new MemoryImageSource(gifWidth, gifHeight, colorModel, pixels, 0, gifWidth);
		}
		catch (ArrayIndexOutOfBoundsException e) {
		  e.printStackTrace();
		  throw new Exception("corrupt gif file");
		}
      break;
      case GIF_TRAILER:
        done =true;
        break;
      // -1 means readByte reached the end of the data, which ends parsing without a trailer.
      case -1:
        done =true;
        break;
      default:
        throw new Exception("corrupt GIF file (parse) [" + ab + "].");
      }
    }
  }









	/**
	 * Only the cells Vector is created; every other field keeps its default.
	 */
	public CllObjects() {
		cells = new Vector();
	}


 /**
  * Grid column constructor; columnWidth and the row heights stay 0 until initialize runs.
  */
 public CllObjects(CllPanels panel, String columnName, int columnIndex) {
		this.panel = panel;
        this.columnName = columnName;
        this.columnIndex = columnIndex;
        rows = new Vector();
	}

 /**
  * Column with an image header; its name is empty, so initialize measures zero-width text.
  */
 public CllObjects(CllPanels panel, Image cellImage, int columnIndex) {
		this.panel = panel;
        columnName = "";
        this.columnIndex = columnIndex;
        rows = new Vector();
        this.cellImage = cellImage;
		if (this.cellImage != null) {
			cellImageWidth = this.cellImage.getWidth(this.panel);
			cellImageHeight = this.cellImage.getHeight(this.panel);
		}
	}





 /**
  * Cell constructor; parent is the owning column.
  */
 public CllObjects(CllObjects parent, String cellText) {
		this.parent = parent;
        this.cellText = cellText;
	}




	  /**
	   * Tree node with a placeholder name and no object; iconType becomes m_image_index, with -1
	   * meaning no icon.
	   */
	  public CllObjects(int iconType) {
		path = new String("");
		name = new String("Test"); 
		object = null;

		children = new Vector(3); 
		selected = false;
		open = false;
		x = 0;
		y = 0;
		wid = 0;
		hei = 0;
		m_image_index = iconType;
		nodeImage = null;
		imageWidth = 0;
		imageHeight = 0;
      }

 	  /**
 	   * Tree node that carries objects, which findNextNodeObject compares by reference.
 	   */
 	  public CllObjects(String nameOfItem, Object objects, int iconType) {

		path = new String("");
		name = nameOfItem; 
		object = objects;

		children = new Vector(3); 
		selected = false;
		open = false;
		x = 0;
		y = 0;
		wid = 0;
		hei = 0;
		m_image_index = iconType;
		nodeImage = null;
		imageWidth = 0;
		imageHeight = 0;
       }

 	  public CllObjects(String nameOfItem, int iconType) {
		path = new String("");
		name = nameOfItem; 
		object = null;

		children = new Vector(3); 
		selected = false;
		open = false;
		x = 0;
		y = 0;
		wid = 0;
		hei = 0;
		m_image_index = iconType;
		nodeImage = null;
		imageWidth = 0;
		imageHeight = 0;
      }




    
 /**
  * Decodes tilesImage as a GIF strip, cuts it into tileWidth-wide tiles and gives the root its
  * icon. Example: an 80-pixel strip with tileSizeWidth 16 yields 5 tiles, and columns left over
  * that are narrower than a tile are dropped. An exception here, including division by a zero tile
  * width, is printed and leaves tiledImage null.
  */
 public CllObjects(Frame f, CllObjects root, byte[] tilesImage, int tileSizeWidth) {

		m_root = root;
        frame  = f;
		//	Helper variables
		tileWidth  = tileSizeWidth;
		tileHeight = 0;


		if (tilesImage != null) {

		    try {

				CllObjects urlTree = new CllObjects(tilesImage);
		        tiledImage = frame.createImage(urlTree.get());
				fullWidth = tiledImage.getWidth(frame);
				fullHeight = tiledImage.getHeight(frame);
            		tileHeight = fullHeight;
            		tileCount  = fullWidth / tileWidth;
                    tiles      = new Image[tileCount];
                    for (int i = 0; i < tileCount; i++)
            			tiles[i] = cropTile(i);
			}
			catch (Exception  e) {
				tiledImage = null;
				e.printStackTrace();
			}
	    }

		if(tiledImage != null && m_root.m_image_index != -1) {
			m_root.nodeImage  = tiles[m_root.m_image_index];
			m_root.imageWidth = tileWidth;
			m_root.imageHeight = tileHeight;
		}
	}






 /**
  * Controller constructor: tree is the model that receives edits, and observers starts empty.
  */
 public CllObjects(CllObjects tree) {
		this.tree = tree;
		observers = new Vector(3);
	}
 public String getCellText() {
        return cellText;
    }

    public void setGridCellText(int n, String text) {
        if (n < rows.size()) {
            ((CllObjects)rows.elementAt(n)).setCellText(text);
        }
    }



/**
 * Renames in the model first, then notifies each observer with the new name.
 */
public void changeNodeName(CllObjects node, String newName) {
		tree.changeTreeNodeName(node, newName);
		Enumeration e = observers.elements();

		while(e.hasMoreElements()) 
			((CllTreeObserver)e.nextElement()).changeNodeName(node,newName);
	}

}
