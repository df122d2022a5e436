package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Iterator;

/**
 * A calendar (CALE): its keywords are {@code <keyword>} elements of its KEYWORDS (see
 * {@link CalendarKeyword}); the rest is kept as read.
 */
public class Calendar extends UC4Object {

	private Section keywords;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		super.loadContent(xd, ca);
		keywords = new Section(xd.getDocumentElement(), "KEYWORDS");
	}

	public Iterator<CalendarKeyword> keywordIterator() {
		return Section.items(keywords.xml, "keyword", CalendarKeyword::read).iterator();
	}
}
