/*
 * Parses XML that opens with a declaration, a doctype and a comment, and checks that only the Bula
 * element sits under the root tag, with its child's attribute read back. It then checks that
 * saving writes no question mark, so the declaration is not written back.
 */
package de.evvovel.tools.level7.common;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class XMLParserTest {
    /** A declaration, doctype or comment is no tag: the elements after it stay at the top. */
    @Test
    public void declarationDoctypeAndCommentAreSkipped() throws Exception {
        XMLParser parser = new XMLParser();
        parser.load(new BufferedReader(new StringReader(
            "<?xml version=\"1.0\"?><!DOCTYPE Bula><!-- Laender --><Bula><_1 Name=\"Bayern\"/></Bula>")));
        // Exactly one top child: the three leading constructs would add entries here if they were
        // kept as tags.
        assertEquals(1, parser.getRootTag().children.size());
        XmlElement bula = (XmlElement)parser.getRootTag().children.elementAt(0);
        assertEquals("Bula", bula.getName());
        assertEquals("Bayern", ((XmlElement)bula.children.elementAt(0)).getAttribute("Name"));
        StringWriter out = new StringWriter();
        parser.save(new BufferedWriter(out));
        assertEquals(-1, out.toString().indexOf('?'));
    }
}
