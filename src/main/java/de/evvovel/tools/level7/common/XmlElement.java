package de.evvovel.tools.level7.common;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * attributes and children stay null until first used. A null children vector makes print write a
 * self-closing tag.
 */
class XmlElement {

  // Creates an XMLelement with the specified tag name.

  XmlElement(String tagName) {
    this.tagName = tagName;
  }


  /*
  Returns the specified attribute value or null if no such attribute.
  @param name the attribute's name
  @return the attribute's value or null if no such attribute
  */
  public String getAttribute(String name) {
    return attributes == null ? null : (String) attributes.get(name);
  }

  /*
  Sets the specified attribute to the specified value.
  If the attribute exists, its new value replaces
  the old one. If no such attribute exists, a new
  one is created.
  @param name the attribute's name
  @param value the attribute's value
  */
  public void setAttribute(String name, String value) {
    if(attributes == null) attributes = new Hashtable();
    attributes.put(name, value);
  }

  /*
  Adds a child element to the end of this element's
  list of children. If no children exist, a new
  vector is created.
  @param child the element to append
  */
  public void addChild(XmlElement child) {
    if(children == null) children = new Vector();
    children.addElement(child);
  }

  /**
   * A null haystack yields false. Every element must be non-null.
   */
  public boolean arrayContains(String[] haystack, String needle) {
    if(haystack != null)
      for(int i=0; i < haystack.length; i++)
        if(haystack[i].equals(needle)) return true;
    return false;
  }

  protected void writeAttribute(BufferedWriter out, String name, String value)
      throws IOException {
    // The name and value are written exactly as given.
    out.write(" " + name + "=\"" + value + "\"");
  }


  /*
  Prints the XML source to the specified writer.
  @param out the writer
  @exception IOException io exception during stream writing
  */
  public void print(BufferedWriter out, int adjust, String[] tagsToBeSorted)
                    throws IOException {

    // indent
    out.write(indentChars.substring(0,Math.min(indentLength, adjust))
                          + "<" + tagName);

    // attributes
    if(attributes != null) {
      // write the predefined tags first, in the given order
      if(tagsToBeSorted != null)
        for(int i=0; i< tagsToBeSorted.length; i++) {
          // Attributes named in tagsToBeSorted come first, in array order. The rest follow in
          // Hashtable enumeration order, which is not fixed.
          String value = (String) attributes.get(tagsToBeSorted[i]);
          if(value != null) writeAttribute(out, tagsToBeSorted[i], value);
        }

      // print the rest of the attr.
      for(Enumeration e=attributes.keys(); e.hasMoreElements();) {
        String oneKey = (String) e.nextElement();
        if(!arrayContains(tagsToBeSorted, oneKey))
          writeAttribute(out, oneKey, (String) attributes.get(oneKey));
      }
    }
    if(children == null) out.write("/");
    out.write(">\n");

    // print children
    if (children != null) {
      int size = children.size();
      for (int i=0; i<size; i++) {
        XmlElement child = (XmlElement) children.elementAt(i);
        // Children are indented one level deeper, and the closing tag matches the opening tag's
        // indent.
        child.print(out, adjust + 1, tagsToBeSorted);
      }
      out.write(indentChars.substring(0,Math.min(indentLength, adjust)) + "</" + tagName + ">" + "\n");
    }
  }

  public String getName() {
    return tagName;
  }

  private String tagName;
  public Hashtable attributes;
  public Vector children;

  String indentChars = "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
  int indentLength = indentChars.length();
}
