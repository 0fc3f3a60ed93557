package de.evvovel.tools.level7.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Keeps only tags and double-quoted attributes, under a root tag that is not written back. Text
 * between tags is dropped.
 */
public class XMLParser 
{
	protected XmlElement rootTag = new XmlElement("root");
	String	 attributesOrder[];


	protected void parseAttributes(XmlElement tag, String str, int pos, int lastEnd)
	{
		int attrStart;
		int equalSign;
		int attrEnd; // this marks the closing \" of the attribute value
		// Reads name="value" pairs up to lastEnd. It stops at the first pair with an empty name or
		// without both quotes inside the tag.
		while((equalSign = str.indexOf('=',pos))!=-1 && equalSign <= lastEnd)
		{
			String attrName = str.substring(pos,equalSign).trim();
			if(attrName.length() == 0)
				return;
			attrStart = str.indexOf('"',equalSign);
			if(attrStart == -1 || attrStart > lastEnd)
				return;
			attrEnd = str.indexOf('"',attrStart + 1);
			if(attrEnd == -1 || attrEnd > lastEnd)
				return;
			String attrValue = str.substring(attrStart+1,attrEnd).trim();
			tag.setAttribute(attrName, attrValue);
			pos = attrEnd + 1;
		}
	}

	// assuming now that the content is XML well formed
	protected int parseTags(XmlElement tag, String str, int pos, int lastEnd)
	{
		int tagStart;
		int tagEnd;
		int spaceEnd;
		int nameStart; 

		while(true)
		{
			if((tagStart = str.indexOf('<',pos)) == -1)
				return pos;
			if((tagEnd = str.indexOf('>',tagStart)) == -1)
				return pos;
			pos = tagEnd + 1;
			// Skips an empty "<>".
			if(tagEnd - tagStart < 2)
				continue;
			if(str.charAt(tagStart+1) == '/') // closing tag ends this level
				return pos;
			if(str.charAt(tagStart+1) == '?' || str.charAt(tagStart+1) == '!') // declaration, doctype or comment
				continue;
			nameStart = tagStart + 1;
			boolean selfclosing = str.charAt(tagEnd-1)=='/'; // == "/>"
			// The name ends at the first space inside the tag. Otherwise it ends at '>', or before
			// "/>" for a self-closing tag.
			if(((spaceEnd = str.indexOf(' ',tagStart)) == -1) || (spaceEnd > tagEnd))
			{
				spaceEnd = tagEnd;
				if(selfclosing)
					spaceEnd--;
			}
			String tagName = str.substring(nameStart,spaceEnd).trim(); // does not have \' \'
			if(tagName.length() == 0)
				continue;
			XmlElement currentTag = new XmlElement(tagName);
			// For a self-closing tag, lastEnd stops before the '/'.
			parseAttributes(currentTag,str,spaceEnd,tagEnd-(selfclosing? 1 : 0));
			tag.addChild(currentTag);
			if(!selfclosing)
			{
				int tmp;
				// The child level returns just after its closing tag. An unchanged position means
				// no further tag could be read, so parsing stops.
				if((tmp = parseTags(currentTag,str,pos,lastEnd)) == pos)
					break;
				else
					pos = tmp;
			}
		}
		return pos; 
	}

	private void load(String text)
	{
		// reset the root tag before parsing the new content
		rootTag.children = null;
		rootTag.attributes = null;
		// Parses the whole text into rootTag.
		parseTags(rootTag,text,0,text.length());
	}
	
	/**
			Loads XML from a source.
	*/
	public void load(BufferedReader r)	throws IOException
	{
		StringBuffer buff=new StringBuffer();
		String temp;
		while((temp=r.readLine())!=null)
		{
			// Lines are joined without separators, so line breaks inside values are lost.
			buff.append(temp);
		}
		load(buff.toString());
	}

	public void save(BufferedWriter out) throws IOException
	{
		// The root tag itself is not written, only its children, each starting at depth 0.
		if(rootTag.children != null)
		{
			int count = rootTag.children.size();
			for(int i = 0; i < count; i++)
			{
				XmlElement tag = (XmlElement)rootTag.children.elementAt(i);
				tag.print(out,0,attributesOrder);
			}
		}
		out.flush();
	}

	public XmlElement getRootTag()
	{
			return rootTag;
	}
	public void setAttributesOrder(String[] AttributesOrder)
	{
		this.attributesOrder = AttributesOrder;
	}

	/**
		@param Tag what tag to locate
		@return always null, the search is not implemented
	*/
	public Vector findTags(String Tag, Vector fillVect){

		return null;
	}
	/**
		@param Tag 
		calls findTags(String Tag, Vector fillVect)
		with empty new empty Vector()
	*/
	public Vector findTags(String Tag)
	{
		return	findTags(Tag, new Vector());
	}
}
