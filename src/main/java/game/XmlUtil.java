/*
 * Small DOM helpers: parsing from strings, streams and files, attribute reads that fall back to a
 * default, a slash-path lookup, and serialization back to text. documentToString writes the
 * doctype and root element, then recurses through appendNodes, escaping text and attribute values
 * through the ESCAPES table in escapeXml. nodeToString instead gathers only descendant text.
 * TileMap3 depends on getAttribute returning null for an absent attribute.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtil {
	/**
	 * Maps each of the five XML special characters to its entity; the keys are boxed Characters,
	 * matched by the boxed char lookup in escapeXml.
	 */
	private static HashMap ESCAPES=new HashMap();
	static {
		ESCAPES.put('<', "&lt;");
		ESCAPES.put('>', "&gt;");
		ESCAPES.put('&', "&amp;");
		ESCAPES.put('\'', "&apos;");
		ESCAPES.put('"', "&quot;");
	}
	

	/**
	 * Writes only the root element, its attributes and its element and text descendants; comments,
	 * CDATA and processing instructions are dropped, and every element gets an explicit end tag,
	 * so <a/> becomes <a></a>.
	 */
	public static String documentToString(Document doc) {
		StringBuilder b=new StringBuilder();
		b.append(prolog(doc));
		b.append(doctypeString(doc));
		Element element=doc.getDocumentElement();
		String tagName=element.getNodeName();
		b.append("<"+tagName+attributesToString(element)+">");
		if (element.hasChildNodes()) {
			appendNodes(element.getChildNodes(), b);
		}
		b.append("</"+tagName+">");
		return b.toString();
	}
	
	public static String selectValue(Document doc, String xpath) throws Exception {
	    // The path must start with a slash; the empty piece before it is skipped below.
	    if (xpath==null || xpath.length()<1 || xpath.charAt(0)!='/'){
	        throw new IllegalArgumentException();
	    }
	    Node node=doc;
	    String[] pathElmts=xpath.split("/");
	    for (int i=0, n=pathElmts.length; i<n; i++) {
	        String name=pathElmts[i];
	        if (name.length()==0) {
	            continue;
	        }
	        NodeList list=node.getChildNodes();
	        int j;
	        // Each step takes the first child whose name matches ignoring case; a miss throws.
	        for (j=0; j<list.getLength(); j++) {
	            if (name.equalsIgnoreCase(list.item(j).
	            		getNodeName())) {
	                node=list.item(j);
	                break;
	            }
	        }
	        if (j==list.getLength()) {
	            throw new Exception("can't find the xpath : " + xpath);
	        }
	    }
	    // DOM gives an element a null node value, so a path ending at an element returns null;
	    // adding the text child's name, #text, as in /people/name/#text, returns the text itself.
	    return node.getNodeValue();
	}
	
	/**
	 * Builds a sample document and runs one lookup whose result is discarded.
	 */
	public static void demo(String[] args) throws Exception {
        String html= " <people uri=\"" + "content://contacts/people/9" + 
        "\" content_type=\"" + "content"+
        "\" mime=\"" + "vnd.android.cursor.item/person"+
        "\"><name content_type=\"" + "title,name"+
        "\">" + "Robin" + "</name><last_time_contacted content_type=\"" 
        + "last_modified"+"\"></last_time_contacted>"+
        "<notes content_type=\"" + "highlight"+"\"></notes>"+
        "<phones uri=\"" + "phones"+
        "\"><number content_type=\"" + "highlight"+
        "\">" + "132123123"+"</number><number_key>"+
        "321321231"+
        "</number_key><type>"+"2"+"</type></phones>"+
        "<contact_methods uri=\"" + "contact_methods"+
        "\"><data content_type=\"" + "highlight"+
        "\">" + "123123"+"</data>"+
        "<type>"+"1"+"</type><kind>"+"1"+"</kind></contact_methods></people>";        
        Document doc=parseString(html);
        selectValue(doc, "/people/name");
        
    }    
	
	public static Document parseString(String xml) throws Exception {
	    // The string is encoded as UTF-8 bytes before parsing.
	    return parseStream(new ByteArrayInputStream(xml.getBytes("utf-8")));
	}
	
	public static Document parseStream(InputStream io) throws Exception {
	    try {
	        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(io);
	    }
	    catch (Exception e) {
	        // Any parser failure is rethrown as a plain Exception, keeping the original as its
	        // cause.
	        throw new Exception(e);
	    }
	}
	
	public static Document parseFile(File f) throws Exception {
	    return parseStream(new FileInputStream(f));
	}

	public static String getAttribute(Node node, String name) {
		return getAttributeOr(node, name, null);
	}
	
	public static String getAttributeOr(Node node, String name,  String defaultValue) {
  		// Non-element nodes have no attribute map, so they also get the default.
  		NamedNodeMap attrs = node.getAttributes();
  		if(attrs != null) {
  			Node attr = attrs.getNamedItem(name);
  			if(attr != null) {
  				return attr.getNodeValue();
  			}
  		}
  		return defaultValue;
	}
	
	public static String[] getAttributeList(Node node, String name, String defaultValue) {
		// Splits on commas and trims each piece: " a, b ,c" gives a, b and c; a missing attribute
		// with default "" gives one empty entry.
		String[] result = getAttributeOr(node, name, defaultValue).split(",");    	
		for(int x = 0; x < result.length; x++) { //clean up whitespace
			result[x] = result[x].trim();
		}
	    return result;
	}

	public static boolean containsValue(Element node, String name, String value) {		
		// Exact, case-sensitive match against each listed value.
		String[] values=getAttributeList(node, name, "");
		for (String v : values) {
			if (value.equals(v)) {
				return true;
			}
		}
		return false;
	}
	
	
	public static boolean isElement(Node n) {
		return n.getNodeType() == Node.ELEMENT_NODE;
	}

	private static String prolog(Document doc) {
		StringBuilder b=new StringBuilder();
		return b.toString();
	}
	
	/**
	 * Recursive walk that writes elements with their attributes, and escaped text, skipping every
	 * other node type.
	 */
	private static void appendNodes(NodeList nodeList, StringBuilder b) {
		for (int i=0; i<nodeList.getLength(); i++) {
			Node childNode=nodeList.item(i);
			if (isElement(childNode)) {
				String tagName=childNode.getNodeName();
				b.append("<"+tagName+attributesToString(childNode)+">");
				if (childNode.hasChildNodes()) {
					// recursion
					appendNodes(childNode.getChildNodes(),b);
				}
				b.append("</"+tagName+">");
			} else if (childNode.getNodeType()==Node.TEXT_NODE) {
				b.append(escapedValue(childNode));
			}
		}
	}

	private static String escapedValue(Node n) {
		return escapeXml(n.getNodeValue());
	}
	
	private static String attributesToString(Node targetNode) {
		StringBuilder b=new StringBuilder();
		NamedNodeMap attributes=targetNode.getAttributes();
		if (attributes != null) {
			for (int i=0; i<attributes.getLength(); i++) {
				Node attr = attributes.item(i);
				b.append(" " + attr.getNodeName() + "=\""
						+ escapedValue(attr) + "\"");
			}
		}
		return b.toString();
	}

	/**
	 * Per-character table lookup: a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escapeXml(String value) {
		StringBuilder b=new StringBuilder();
		int len=value.length();
		for (int i=0; i<len; i++) {
			char c=value.charAt(i);
			String escaped=(String) ESCAPES.get(c);
			
			if (escaped != null) {
				b.append(escaped);
			} else {
				b.append(c);
			}
		}
		return b.toString();		
	}

	/**
	 * Gives an empty string when there is no doctype or it has no name; any internal subset is not
	 * written.
	 */
	private static String doctypeString(Document doc) {
		StringBuilder b=new StringBuilder();
		DocumentType doctype=doc.getDoctype();
		
		if (doctype == null) {
			return "";
		}
		
		String name=doctype.getName();
		String publicId=doctype.getPublicId();
		String systemId=doctype.getSystemId();
		
		if (name == null) {
			return "";
		}
		
		b.append("<!DOCTYPE " + name);
		b.append(publicId == null ? "" : " PUBLIC \"" + publicId + "\"");
		b.append(systemId == null ? "" : " \"" + systemId + "\"");
		b.append(">");

		return b.toString();
	}
	
	public static String nodeToString(Node n) {
		StringBuilder b=new StringBuilder();
		appendChildren(n,b);
		return b.toString();
	}
	
	/**
	 * Depth-first, appending text nodes only, so <a>x<b>y</b>z</a> gives xyz, unescaped; the
	 * starting node's own value is not included.
	 */
	private static void appendChildren(Node parentNode, StringBuilder b) {
		NodeList children=parentNode.getChildNodes();
		int len=children.getLength();
		for (int i=0; i<len; i++) {
			Node n=children.item(i);
			short type=n.getNodeType();
			if (type==Node.TEXT_NODE) {
				b.append(n.getNodeValue());
			} else if (type==Node.ELEMENT_NODE) {
				appendChildren(n,b);
			}
		}
	}
}
