/*
 * Holds a prompt-set dialog definition. The constructor parses two XML strings stored as text
 * under XUIEDITOR and DATAEDITOR: one describes the dialog window and its prompt elements, the
 * other their default values, which it merges into the matching elements. Callers then edit the
 * caption and the element list, and store rebuilds both XML strings from that state and writes
 * them back as CDATA sections. A parse failure is kept in a field rather than thrown, and the
 * element-list methods rethrow it wrapped in a RuntimeException on first use. The DocumentBuilder
 * created while loading is reused when storing.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.SecureXmlParser;
import com.uc4.util.XMLDocument;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Class that represents a prompt designer which is part the OH workflow/prompt
 * set
 *
 */
public class PromptDesigner implements Iterable<PromptElement> {

	/**
	 * Elements in dialog order; stays null if parsing failed in the constructor.
	 */
	private List<PromptElement> elements;
	/**
	 * Parse failure from the constructor, rethrown by checkException.
	 */
	private Exception exception;
	private DocumentBuilder builder;
	/**
	 * Caption, read from the readpanel text attribute and written back both as that attribute and
	 * as the text entry under properties.
	 */
	private String text;
	private int height;
	private int width;
	private int left;
	private int top;
	
	/**
	 * Both editor payloads must parse before any state is built. Geometry comes from the dialog
	 * root, caption and elements from the readpanel, and default values are then applied by
	 * matching each PRPTBOX child's promptname to element variables.
	 */
	protected PromptDesigner(XMLDocument statement) {
		Element panel;
		Element read_db;
		String xui = "";
		String dat = "";
		Document xui_doc = null;
		Document dat_doc = null;

		panel = (Element) statement.getElementsByTagName("XUIEDITOR").item(0);
		xui = panel.getFirstChild().getNodeValue();
		panel = (Element) statement.getElementsByTagName("DATAEDITOR").item(0);
		dat = panel.getFirstChild().getNodeValue();
		// Any parse error is remembered and loading stops here, leaving elements, text and
		// geometry unset.
		try {
			builder = SecureXmlParser.newBuilder();
			xui_doc = builder.parse(new InputSource(new StringReader(xui)));
			dat_doc = builder.parse(new InputSource(new StringReader(dat)));
		} catch (Exception e) {
			exception = e;
			return;
		}
		elements = new LinkedList<PromptElement>();
		panel = (Element) xui_doc.getElementsByTagName("readpanel").item(0);
		text = panel.getAttribute("text");
		readPromptWindow(xui_doc);
		// Replaces the empty list created above with the elements the factory reads from the
		// readpanel.
		elements = PromptElementFactory.loadPromptElements(panel, false);
		panel.getChildNodes().getLength();

		read_db = (Element) dat_doc.getElementsByTagName("PRPTBOX").item(0);
		// Without a PRPTBOX the elements keep whatever defaults the factory gave them.
		if (read_db == null) {
			return;
		}
		NodeList nl = read_db.getChildNodes();
		int len = nl.getLength();
		for (int i = 0; i < len; i++) {
			Node n = nl.item(i);
			// Skips text and other non-element nodes, such as whitespace between prompts.
			if (n instanceof Element == false) {
				continue;
			}
			Element prompt = (Element) n;
			String id = prompt.getAttribute("promptname");
			// Every element with a matching variable is updated, not just the first; a promptname
			// with no matching element is ignored.
			for (PromptElement el : elements) {
				if (el.getVariable().equals(id)) {
					el.updateDefaultValue(prompt);
				}
			}
		}
	}

	/**
	 * Reads geometry from the dialog root element; a missing attribute and an explicit 0 both fall
	 * back to the default, e.g. height="0" gives 506.
	 */
	private void readPromptWindow(Document doc) {
		XMLDocument xmlDoc = new XMLDocument(doc);
		Element dialog = doc.getDocumentElement();

		int h = xmlDoc.getIntAttributeValue(dialog, "height", 506);
		int w = xmlDoc.getIntAttributeValue(dialog, "width", 420);
		int x = xmlDoc.getIntAttributeValue(dialog, "left", 279);
		int y = xmlDoc.getIntAttributeValue(dialog, "top", 4);

		height = notZero(h, 506);
		width = notZero(w, 420);
		left = notZero(x, 279);
		top = notZero(y, 4);
	}

	private static int notZero(int value, int def) {
		if (value == 0) {
			return def;
		}
		return value;
	}

	/**
	 * Gets the number of prompt elements
	 * 
	 * @return the number of prompt elements, -1 if object is not loaded
	 * @throws RuntimeException
	 *             if building the object structure failed (see the cause
	 *             exception for further details)
	 */
	public int size() {
		checkException();
		if (elements == null) {
			return -1;
		}
		return elements.size();
	}

	@Override
	public Iterator<PromptElement> iterator() {
		checkException();
		return elements.iterator();
	}

	/**
	 * Removes all prompt elements
	 * 
	 * @throws RuntimeException
	 *             if building the object structure failed (see the cause
	 *             exception for further details)
	 */
	public void clear() {
		checkException();
		this.elements.clear();
	}

	/**
	 * Will add a prompt element to the prompt designer
	 * 
	 * @param element
	 *            a non-null prompt element
	 * @throws RuntimeException
	 *             if building the object structure failed (see the cause
	 *             exception for further details)
	 */
	public void add(PromptElement element) {
		checkException();
		// The duplicate check runs before insertion, so a rejected element leaves the list
		// unchanged.
		checkDuplicate(element.getVariable());
		elements.add(element);
	}

	/**
	 * Adds a prompt element at the specified index
	 * 
	 * @param nr
	 *            the index
	 * @param element
	 *            the prompt element
	 * @throws RuntimeException
	 *             if building the object structure failed (see the cause
	 *             exception for further details)
	 */
	public void add(int nr, PromptElement element) {
		checkException();
		checkDuplicate(element.getVariable());
		// LinkedList accepts indexes 0 to size(); any other index throws
		// IndexOutOfBoundsException.
		elements.add(nr, element);
	}

	/**
	 * Gets the caption of this prompt designer
	 * 
	 * @return the caption of the prompt designer
	 */
	public String getCaption() {
		return this.text;
	}

	/**
	 * Sets the caption of the prompt designer
	 * 
	 * @param text
	 *            the caption
	 * @throws IllegalArgumentException
	 *             if the text length is larger than 1024
	 */
	public void setCaption(String text) {
		// null is accepted; exactly 1024 characters is allowed, while 1025 throws.
		if (text != null && text.length() > 1024) {
			throw new IllegalArgumentException("Caption too long (1024):"
					+ text.length());
		}
		this.text = text;
	}

	private void checkDuplicate(String variable) {
		for (PromptElement element : this.elements) {
			// Variables are compared with equals, so ids that differ only in case count as
			// distinct.
			if (element.getVariable().equals(variable)) {
				throw new IllegalArgumentException(
						"Cannot add prompt element: This ID '" + variable
								+ "' already exists");
			}
		}
	}

	private void checkException() {
		if (exception != null) {
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Appends three sibling sections to document: an empty PROMPTDESIGNER/DESIGNER pair, the
	 * dialog XML under PROMPTSETXUI/XUIEDITOR and the default values under
	 * PROMPTSETDATA/DATAEDITOR. The last two are CDATA, so their markup is carried as text. Relies
	 * on the builder and elements set up by a successful constructor.
	 */
	protected void store(XMLDocument xmlDocument, Element document,
			ConnectionAttributes attributes, String client) {
		Transformer transformer = createTransformer();

		Element designer = xmlDocument.createElement("PROMPTDESIGNER");
		document.appendChild(designer);
		Element designer2 = xmlDocument.createElement("DESIGNER");
		designer.appendChild(designer2);

		Element xui = xmlDocument.createElement("PROMPTSETXUI");
		document.appendChild(xui);
		Element xuieditor = xmlDocument.createElement("XUIEDITOR");
		xui.appendChild(xuieditor);
		String content = createDialogString(transformer);
		xuieditor.appendChild(xmlDocument.createCDATASection(content));

		Element setdata = xmlDocument.createElement("PROMPTSETDATA");
		document.appendChild(setdata);
		Element data = xmlDocument.createElement("DATAEDITOR");
		setdata.appendChild(data);
		String defvalues = createDefaultValues(transformer, attributes, client);
		data.appendChild(xmlDocument.createCDATASection(defvalues));
	}

	private String createDefaultValues(Transformer transformer,
			ConnectionAttributes attributes, String client) {
		// Root attributes mark where the defaults belong: client comes from the connection, while
		// idnr takes the client argument.
		Document doc = builder.newDocument();
		Element root = doc.createElement("PRPTS");
		doc.appendChild(root);
		root.setAttribute("client", attributes.getClient());
		root.setAttribute("ontop", "1");
		root.setAttribute("idnr", client);
		root.setAttribute("src", "oh");
		root.setAttribute("system", attributes.getSystemName());

		Element box = doc.createElement("PRPTBOX");
		root.appendChild(box);
		for (PromptElement element : this.elements) {
			// Elements whose class name ends in LabelElement are left out of the default values
			// but still appear in the dialog XML.
			if (element.getClass().getName().endsWith("LabelElement"))
				continue;
			XMLDocument xmlDoc = new XMLDocument(doc);
			element.storeDefaultValues(xmlDoc, box);
		}

		return toString(transformer, doc);
	}

	private String createDialogString(Transformer transformer) {
		Document dialogDoc = builder.newDocument();
		Element dialog = dialogDoc.createElement("dialog");
		dialogDoc.appendChild(dialog);

		// Writes back the geometry read at load time, so a load and store round trip keeps the
		// window size and position.
		dialog.setAttribute("height", Integer.toString(height));
		dialog.setAttribute("icon", "PRPT");
		dialog.setAttribute("id", "PRPTS");
		dialog.setAttribute("left", Integer.toString(left));
		dialog.setAttribute("top", Integer.toString(top));
		dialog.setAttribute("width", Integer.toString(width));

		Element panel = dialogDoc.createElement("readpanel");
		dialog.appendChild(panel);

		panel.setAttribute("fill", "b");
		panel.setAttribute("id", "PRPTBOX");
		panel.setAttribute("nl", "1");
		panel.setAttribute("scroll", "v");
		panel.setAttribute("text", text);

		Element properties = dialogDoc.createElement("properties");
		panel.appendChild(properties);

		Element entry = dialogDoc.createElement("entry");
		properties.appendChild(entry);
		entry.setAttribute("name", "text");
		entry.appendChild(dialogDoc.createTextNode(this.text));

		Element entry2 = dialogDoc.createElement("entry");
		properties.appendChild(entry2);
		entry2.setAttribute("name", "modifiable");
		entry2.appendChild(dialogDoc.createTextNode("0"));

		// Each element appends its own markup under readpanel, in list order, after the properties
		// entry.
		for (PromptElement element : this.elements) {
			XMLDocument xmlDoc = new XMLDocument(dialogDoc);
			element.store(xmlDoc, panel);
		}

		return toString(transformer, dialogDoc);
	}

	private static Transformer createTransformer() {
		try {
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			// Leaves out the XML declaration so the serialized string can sit inside a CDATA
			// section without a declaration of its own.
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
					"yes");
			return transformer;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Serializes the whole DOM to a string; any transformer failure surfaces as an unchecked
	 * RuntimeException.
	 */
	private static String toString(Transformer transformer, Document document) {
		try {
			StringWriter stringWriter = new StringWriter();
			transformer.transform(new DOMSource(document), new StreamResult(
					stringWriter));
			return stringWriter.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
