/*
 * Builds DOM parsers that refuse any document with a DOCTYPE, apply the JAXP secure-processing
 * limits, and neither follow XInclude nor expand entity references.
 */
package com.uc4.util;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Creates XML parsers that refuse DTDs, so no external entity is ever resolved.
 */
public final class SecureXmlParser {

	private SecureXmlParser() {
	}

	public static DocumentBuilder newBuilder() throws ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// When the underlying parser does not know this feature, setFeature throws
		// ParserConfigurationException and no builder is returned.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setXIncludeAware(false);
		factory.setExpandEntityReferences(false);
		return factory.newDocumentBuilder();
	}
}
