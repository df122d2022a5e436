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
 * Request: {@code <request src="oh" name="searchobject" objectName="{name pattern}" type="{type pattern, FOLD for folders, empty for all}"
 * folder="{full path of the folder to search in, empty for the whole tree}" subfolders="{1: also below that folder, 0: only in it}"/>},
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
	private String folder = "";
	private boolean subfolders = true;

	/**
	 * @param name name pattern
	 * @param type type pattern, "" for all types
	 */
	public SearchObject(String name, String type) {
		this.name = name;
		this.type = type;
	}

	/**
	 * @param name name pattern
	 * @param type type pattern, "" for all types
	 * @param folder full path of the folder to search in, "" for the whole tree
	 * @param subfolders whether to search below that folder too
	 */
	public SearchObject(String name, String type, String folder, boolean subfolders) {
		this(name, type);
		this.folder = folder;
		this.subfolders = subfolders;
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
		req.setAttribute("folder", folder);
		req.setAttribute("subfolders", subfolders ? "1" : "0");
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
