/*
 * getDomElement parses an XML string into a DOM Document and returns null on any parse error.
 * getValue finds the first descendant of an element with the given tag, and getElementValue
 * returns that descendant's first text or CDATA child, or "".
 */
package in.nic.up.jansunwai.igrsofficials.util;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads an XML answer into a DOM document and reads the text of a child element.
 */
public class XMLParser {

    public XMLParser() {
    }

    public Document getDomElement(String xml) {
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xml));
            doc = db.parse(is);
        } catch (Exception e) {
            Log.e("Error: ", "" + e.getMessage());
            return null;
        }
        return doc;
    }

    public String getValue(Element item, String tagName) {
        NodeList n = item.getElementsByTagName(tagName);
        // n.item(0) is null when no element has that tag, and getElementValue turns that into an
        // empty string.
        return getElementValue(n.item(0));
    }

    public final String getElementValue(Node elem) {
        if (elem != null && elem.hasChildNodes()) {
            // Only the first text-like child counts: for <a>x<b/>y</a> the result is "x", and an
            // element with only child elements gives "".
            for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                    return child.getNodeValue();
                }
            }
        }
        return "";
    }
}
