package com.uc4.communication.requests;

import com.uc4.api.SearchResultItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Searches the client's objects and folders by name; further filters are further attributes of
 * the request.
 * <p>
 * Request: {@code <request src="oh" name="searchobject" objectName="{name pattern}" type="{type pattern, FOLD for folders, empty for all}"/>},
 * the patterns with * and ? as wildcards, case ignored<br>
 * Reply: one {@code <item name="{name}" type="{short type}" folder="{full path of its folder}" title="{title}"
 * icon="{full type, e.g. JOBS_UNIX; FOLD for a folder}" idnr="{id}" folderid="{id of its folder}" open="{1 when open, else 0}"
 * modified="{yyyy-MM-dd HH:mm:ss, empty for a folder}" active="{1 or 0}" hosttype="{agent type of a HOST, else empty}"/>}
 * per match, none when nothing matches.
 * </p>
 */
public class SearchObject extends XMLRequest {

	private final String name;
	private final String type;
	private final List<SearchResultItem> results = new ArrayList<SearchResultItem>();

	/**
	 * @param name name pattern
	 * @param type type pattern, "" for all types
	 */
	public SearchObject(String name, String type) {
		this.name = name;
		this.type = type;
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element req, ConnectionAttributes con) {
		req.setAttribute("name", "searchobject");
		req.setAttribute("objectName", name);
		req.setAttribute("type", type);
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
		NodeList items = doc.getElementsByTagName("item");
		for (int i = 0; i < items.getLength(); i++) {
			results.add(new SearchResultItem((Element) items.item(i), con.getSessionTimeZone()));
		}
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	public List<SearchResultItem> getResults() {
		return results;
	}
}
