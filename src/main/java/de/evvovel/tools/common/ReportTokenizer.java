/*
 * Copies a text stream into a report, replacing each placeholder word of the form [name] by the
 * value stored under name in the given table. The constructor sets up a StreamTokenizer so that
 * markup and punctuation come back as single characters and placeholders as whole words.
 * fillReport then reads to the end and appends each token to the report buffer, which getReport
 * returns as text.
 */
package de.evvovel.tools.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Hashtable;
import java.util.Vector;

public class ReportTokenizer {
    private StreamTokenizer tokenizer;
    private Hashtable values;
    private StringBuffer report = new StringBuffer();

/*
  de.evvovel.tools.common.ReportTokenizer.java
    $Revision: 1.3 $    $Date: 2000/11/29 14:11:05 $
*/
  private static String version = "ReportTokenizer: $Revision: 1.3 $, $Date: 2000/11/29 14:11:05 $";

public static String getVersionString()
{
  return version;
}

public static Vector getVersionVector()
{
  Vector v = new Vector();
  v.addElement( getVersionString() );
  return v;
}

    public ReportTokenizer(InputStream reader, Hashtable values) {
        this.values = values;
        tokenizer = new StreamTokenizer(new InputStreamReader(reader));
        // Making these characters ordinary returns each one as itself, so spaces, quotes, slashes,
        // line breaks and angle brackets are copied instead of being skipped, read as comments or
        // read as quoted strings.
        tokenizer.ordinaryChar(' ');
        tokenizer.ordinaryChar('"');
        tokenizer.ordinaryChar('/');
        tokenizer.ordinaryChar('.');
        tokenizer.ordinaryChar('<');
        tokenizer.ordinaryChar('>');
        tokenizer.ordinaryChar('\'');
        tokenizer.ordinaryChar('\n');
        tokenizer.ordinaryChar('\r');
        // Brackets and underscores join words, so a placeholder such as [a_b] arrives as one
        // token.
        tokenizer.wordChars('[', '[');
        tokenizer.wordChars(']', ']');
        tokenizer.wordChars('_', '_');
        // Digits are word characters and '-' is ordinary, so numbers are copied as written.
        tokenizer.ordinaryChars('0', '9');
        tokenizer.wordChars('0', '9');
        tokenizer.ordinaryChar('-');
    }

    public void fillReport() {
        try {
            while (tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
                String nextTokenValue;
                switch(tokenizer.ttype) {
                    case StreamTokenizer.TT_WORD:{
                        nextTokenValue = tokenizer.sval;
                        if (nextTokenValue.startsWith("[") && nextTokenValue.endsWith("]")) {
                            // The key is the text between the first [ and the first ]; a key
                            // missing from the table yields null, which the buffer appends as the
                            // text null.
                            nextTokenValue = nextTokenValue.substring(nextTokenValue.indexOf("[") + 1, nextTokenValue.indexOf("]"));
                            nextTokenValue = (String) values.get(nextTokenValue);
                        }
                        break;
                    }
                    case StreamTokenizer.TT_NUMBER:{
                        // Not reached: the constructor makes digits word characters, so numbers
                        // arrive as words.
                        nextTokenValue = Double.toString(tokenizer.nval);
                        int end = nextTokenValue.indexOf(".0");
                        if (end > 0) {
                            nextTokenValue = nextTokenValue.substring(0, end);
                        }
                        break;
                    }
                    default:
                        // The token type of an ordinary character is the character itself.
                        nextTokenValue = String.valueOf((char) tokenizer.ttype);
                }
                report.append(nextTokenValue);
            }
        } catch (IOException e) {
            // On a read error the report keeps what was copied so far.
            System.out.println("st.nextToken() unsuccessful");
        }
    }

    public String getReport() {
        return report.toString();
    }
}
