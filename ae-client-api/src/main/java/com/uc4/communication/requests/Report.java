package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Fetches one page of a report fragment for an object id and keeps the text and paging state from
 * the reply. A fresh request asks for the fragment directly. After firstPage, nextPage,
 * previousPage or lastPage, createRequest instead sends a navigation element named by the chosen
 * constant, carrying the current page, the fragment and the action. handleContent reads the
 * current page, the report text from the element named txt_ plus the fragment, and the page count.
 * The count comes from PageNav's maxIndex or, when PageNav is absent, from the number after the
 * last slash in the lblPage_ label.
 */
public class Report extends XMLRequest {

	private static final String FIRST_PAGE = "REP_FIRST";
	private static final String PREVIOUS_PAGE = "REP_PREVIOUS";
	private static final String NEXT_PAGE = "REP_NEXT";
	private static final String LAST_PAGE = "REP_LAST";

	/**
	 * Holds null or one of the four page constants; a null value makes createRequest send the
	 * fragment attribute.
	 */
	private String navigateTo;
	private String content;
	private String action;
	/**
	 * numberOfPages stays 0 until a reply has been read and becomes -1 when the count cannot be
	 * found.
	 */
	private int currentPage, numberOfPages;
	private String fragment, idnr;

	public Report(int idnr, String fragment) {
		checkID(idnr);
		this.idnr = Integer.toString(idnr);
		this.fragment = fragment;
		this.navigateTo = null;
	}

	/**
	 * Get the fragment that is rendered and reported
	 * 
	 * @return
	 */
	public String getReportType() {
		return fragment;
	}

	public void firstPage() {
		this.navigateTo = FIRST_PAGE;
		this.action = "First";
		this.currentPage = 1;
	}

	public void nextPage(int currentPage) {
		this.navigateTo = NEXT_PAGE;
		this.action = "Next";
		this.currentPage = currentPage;
	}

	public void previousPage(int currentPage) {
		this.navigateTo = PREVIOUS_PAGE;
		this.action = "Previous";
		this.currentPage = currentPage;
	}

	public void lastPage() {
		this.navigateTo = LAST_PAGE;
		this.action = "Last";
		this.currentPage = 1;
	}

	@Override
	protected String getSrc() {
		return "ah";
	}

	@Override
	protected void createRequest(XMLDocument xml, Element request,
			ConnectionAttributes attributes) {

		request.setAttribute("name", "report");
		request.setAttribute("idnr", idnr);
		request.setAttribute("pageIndex", Integer
				.toString(calculateTargetPageIndex()));

		if (navigateTo == null) {
			request.setAttribute("fragment", fragment);
		} else {
			Element nav = xml.createElement(this.navigateTo);
			request.appendChild(nav);
			nav.setAttribute("CurrPage", Integer.toString(currentPage));
			nav.setAttribute("RTSource", fragment);
			nav.setAttribute("RTAction", this.action);
		}
	}

	/**
	 * Comparing with == works because navigateTo only ever holds these constants or null. Next and
	 * previous are clamped: with currentPage 5 and numberOfPages 5, next gives 5, and previous
	 * from page 1 gives 1.
	 */
	private int calculateTargetPageIndex() {
		if (this.navigateTo == LAST_PAGE) {
			return this.numberOfPages;
		} else if (this.navigateTo == FIRST_PAGE) {
			return 1;
		} else if (this.navigateTo == NEXT_PAGE) {
			int n = currentPage + 1;
			return (n > numberOfPages) ? numberOfPages : n;
		} else if (this.navigateTo == PREVIOUS_PAGE) {
			int p = currentPage - 1;
			return (p < 1) ? 1 : p;
		} else {
			return 1;
		}

	}

	@Override
	protected void handleContent(XMLDocument doc,
			ConnectionAttributes attributes) {
		// The current page is always read from the REP_FIRST element, whatever navigation was
		// requested.
		Element e = (Element) doc.getElementsByTagName(FIRST_PAGE).item(0);
		currentPage = Integer.parseInt(e.getAttribute("CurrPage"));

		content = doc.getNodeValue(doc.getDocumentElement(), "txt_" + fragment);

		Element ePage = (Element) doc.getElementsByTagName("PageNav").item(0);
		if (ePage != null) {
			// When maxIndex is missing, the page count falls back to -1.
			numberOfPages = doc.getIntAttributeValue(ePage, "maxIndex", -1);
		} else {
			String p = doc.getNodeValue(doc.getDocumentElement(), "lblPage_"
					+ fragment);
			numberOfPages = parsePageCount(p);
		}
	}

	/**
	 * "Page 3/12" gives 12; a label with no slash, or with non-numeric text after the last slash,
	 * gives -1.
	 */
	private static int parsePageCount(String s) {
		int i = s.lastIndexOf('/');
		if (i == -1) {
			return -1;
		}

		try {
			return Integer.parseInt(s.substring(i + 1));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public int getNumberOfPages() {
		return this.numberOfPages;
	}

	public int getCurrentPage() {
		return this.currentPage;
	}

	public String getReport() {
		return this.content;
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
