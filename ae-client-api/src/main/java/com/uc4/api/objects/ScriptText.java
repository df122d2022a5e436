package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A script tab of an object: its element holds the script text.
 */
class ScriptText extends Section {

	ScriptText(XMLDocument xd, String tag) {
		super(xd.getDocumentElement(), tag);
	}

	String getText() {
		return xml.getTextContent();
	}

	void setText(String text) {
		xml.setTextContent(text);
	}
}
