package com.uc4.communication.requests;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.generated.Quitt;
import com.uc4.UCVersion;
import com.uc4.api.MessageBox;
import com.uc4.api.UC4ObjectName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NATDocument;
import com.uc4.util.XMLDocument;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Abstract super class to create any kind of request to the UC4 Application server.
 * Sub classes fill the request element and evaluate the response.
 * </p>
 */
public abstract class XMLRequest {

	private MessageBox msgBox;
	private List<MessageBox> messageBoxes = new ArrayList<MessageBox>();

	/**
	 * Request source passed to the UC4 Application server. This is used
	 * in any <b>request</b> element: <code><br>
	 * &lt;request src="oh"....&gt;<br>
	 * ...<br>
	 * &lt;/request&gt;<br></code><br>
	 *
	 * @return Request source.
	 */
	protected abstract String getSrc();


	/**
	 * Create the request to send to the UC4 Application server, using the current
	 * request element and the current document. The current element is a request
	 * element.
	 *
	 * @param doc
	 *            Summary document.
	 * @param req
	 *            Request Element to fill.
	 * @param con
	 *            Connection with the current attributes.
	 */
	protected abstract void createRequest(XMLDocument doc, Element req, ConnectionAttributes con);

	/**
	 * Creates the NAT request. Default is null (not set).<br>
	 * If you want to change the NAT behavior, override this method.
	 *
	 * @param con
	 *            Connection attributes.
	 * @return Request.
	 */
	protected Message createNATRequest(ConnectionAttributes con) {
		return null;
	}

	/**
	 * Creates the NAT request of the given request.<br>
	 * If you want to change the NAT behavior, override {@link #createNATRequest(ConnectionAttributes)}.
	 *
	 * @param req
	 *            XMLRequest of which object to process.
	 * @param con
	 *            Connection attributes.
	 * @return Request or null if request should not be send at NAT
	 */
	protected static Message createNATFor(XMLRequest req, ConnectionAttributes con) {
		return req.createNATRequest(con);
	}

	/**
	 * The handle method to access this request.
	 *
	 * @param doc
	 *            Document, may be a special XMLDocument.
	 * @param con
	 *            Current connection.
	 */
	public final void handleResponse(XMLDocument doc, ConnectionAttributes con) {
		// A NAT response yields at most one box, from a QUITT message, and messageBoxes holds
		// just that box.
		if (doc instanceof NATDocument) {
			msgBox = getMessageBoxNAT((NATDocument) doc, con.getTranslator());
			messageBoxes = msgBox == null ? new ArrayList<MessageBox>() : Collections.singletonList(msgBox);
		} else {
			msgBox = getMessageBox(doc, con.getTranslator());
			messageBoxes = getAllMessageBoxes(doc, con.getTranslator());
		}
		// Content is read only when there is no box, or when the subclass asks to ignore it.
		// Otherwise the caller reads the box through getMessageBox.
		if (ignoreMessageBox() || msgBox == null) {
			handleContent(doc, con);
		}
	}

	/**
	 * Handle the content. Invoked if there is no messagebox or if the messagebox
	 * is ignored.
	 *
	 * @param doc
	 *            Document to access.
	 * @param con
	 *            Current connection.
	 */
	protected void handleContent(XMLDocument doc, ConnectionAttributes con) {
	}

	/**
	 * Gets the message box for the most recent response. The method returns null if
	 * a request has no response or no response has been handled.
	 *
	 * @return Message box from the most recent server response or null.
	 */
	public final MessageBox getMessageBox() {
		return msgBox;
	}

	/**
	 * Returns an unmodifiable list with all occurred messageboxes in the most
	 * recent response.
	 *
	 * @return List with all messageboxes of the most recent response
	 */
	public final List<MessageBox> getAllMessageBoxes() {
		return Collections.unmodifiableList(messageBoxes);
	}

	/**
	 * Use this, if you want to set a message box for your own message.
	 *
	 * @param bx Message box to set.
	 */
	protected void setMessageBox(MessageBox bx) {
		msgBox = bx;
	}

	/**
	 * If you set this value to true, this request is allowed in client zero.
	 * Otherwise, the request will be rejected in client zero. Default is false.
	 *
	 * @return Is this request allowed in client 0?
	 */
	protected boolean isAllowedInClientZero() {
		return false;
	}

	/**
	 * If this is true, the content is handled even if the received document
	 * contains a messagebox.
	 *
	 * @return Ignore message box or not.
	 */
	protected boolean ignoreMessageBox() {
		return false;
	}

	/**
	 * Check if there are other attributes.
	 *
	 * @param nnm
	 *            Attributes to check.
	 * @param tr
	 *            Translator to create the new MessageBox.
	 * @return If the attribute map is empty.
	 */
	protected boolean emptyAttributes(NamedNodeMap nnm, com.uc4.translate.Message tr) {
		// All attribute names are joined with commas, e.g. "a,b,c". Any attribute at all sets the
		// box and returns false.
		int size = nnm.getLength();
		if (size != 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < size; i++) {
				if (i != 0)
					sb.append(',');
				sb.append(nnm.item(i).getNodeName());
			}
			setMessageBox(new MessageBox(4006480, "Found additional columns:" + sb.toString(), tr));
			return false;
		}
		return true;
	}

	/**
	 * Check client id. Value must be 0000-9999.
	 *
	 * @param client
	 *            Client to check.
	 */
	protected static final void checkClient(int client) {
		if (client < 0 || client > 9999) {
			throw new IllegalArgumentException("Client out of range (0-999):" + client);
		}
	}

	/**
	 * Check ID. ID must be greater than 0.
	 *
	 * @param id
	 *            ID to check.
	 */
	protected static final void checkID(int id) {
		// Zero is rejected along with negatives, so valid ids start at 1.
		if (id < 1) {
			throw new IllegalArgumentException("RunID or OH_Idnr must not be zero or negative.");
		}
	}

	/**
	 * Check if <code>check</code> is not null.
	 *
	 * @param check   Object to check.
	 * @param message Message to set
	 */
	protected static final void checkNull(Object check, String message) {
		if (check == null)
			throw new IllegalArgumentException(message);
	}

	/**
	 * Check run number. Value must be &gt;= 1.
	 *
	 * @param lnr
	 *            Current LNR to check.
	 */
	protected static final void checkLnr(int lnr) {
		if (lnr < 1) {
			throw new IllegalArgumentException("Run number of the task in the Workflow must not be zero or negative.");
		}
	}

	/**
	 * Check UC4ObjectName, no vars allowed.
	 *
	 * @param name the {@link UC4ObjectName} to check.
	 */
	protected static final void checkUC4ObjectName(UC4ObjectName name) {
		if (name.isEmpty()) {
			throw new IllegalArgumentException("UC4 object name must not be empty.");
		} else if (name.containsVariable()) {
			throw new IllegalArgumentException("UC4 object names must not contain the character &");
		}
	}
	
	protected static final void assertClientZero(ConnectionAttributes con) {
		// The client string is parsed as a number, so "0000" and "0" both count as zero.
		// Non-numeric text throws NumberFormatException.
		int client = Integer.parseInt(con.getClient());
		if(client != 0) {
			throw new IllegalArgumentException("Request can only be executed in client zero");
		}
	}
	
	protected static final void assertServerVersion(ConnectionAttributes con, int minVersion) {
		// Only the part before the first dot is compared. For example, "12.1.0" gives major 12,
		// which passes for minVersion 12. If the text does not start with an integer, nextInt
		// throws. The scanner is closed in either case.
		Scanner s = new Scanner(con.getServerVersion());
		try {
			s.useDelimiter("\\.");
			int major = s.nextInt();
			if(major < minVersion) {
				throw new IllegalArgumentException("This request needs at least AE V"+minVersion+", this AE has V"+major);
			}
		} finally {
			s.close();
		}
	}

	/**
	 * Get messagebox from response.
	 *
	 * @param sum
	 *            Response.
	 * @param tr
	 *            Translator
	 * @return Messagebox or null if there is no messagebox.
	 */
	private static MessageBox getMessageBox(XMLDocument sum, com.uc4.translate.Message tr) {
		// Tags are tried in a fixed order: WARNING, then messagebox, then MESSAGEBOX. Only the
		// first element of the first tag found is used, and only its first message child.
		Element el = (Element) sum.getElementsByTagName("WARNING").item(0);
		if (el == null)
			el = (Element) sum.getElementsByTagName("messagebox").item(0);
		if (el == null)
			el = (Element) sum.getElementsByTagName("MESSAGEBOX").item(0);
		if (el != null) {
			el = (Element) el.getElementsByTagName("message").item(0);
			// nr goes through BigDecimal, so a decimal form is accepted and intValue drops any
			// fraction. For example, "12.0" becomes 12.
			return new MessageBox(new BigDecimal(el.getAttribute("nr")).intValue(), el.getAttribute("insert"), tr);
		}
		return null;
	}

	/**
	 * The list is grouped by tag in the same order used by getMessageBox. It is not in document
	 * order.
	 */
	private static List<MessageBox> getAllMessageBoxes(XMLDocument sum, com.uc4.translate.Message tr) {
		ArrayList<MessageBox> ret = new ArrayList<MessageBox>();
		parseAllMessageBoxes(tr, ret, sum.getElementsByTagName("WARNING"));
		parseAllMessageBoxes(tr, ret, sum.getElementsByTagName("messagebox"));
		parseAllMessageBoxes(tr, ret, sum.getElementsByTagName("MESSAGEBOX"));
		return ret;
	}

	private static void parseAllMessageBoxes(com.uc4.translate.Message tr, List<MessageBox> ret, NodeList nl) {
		for (int i = 0; i < nl.getLength(); i++) {
            Element el = (Element) nl.item(i);
            if (el != null) {
                el = (Element) el.getElementsByTagName("message").item(0);
                ret.add(new MessageBox(new BigDecimal(el.getAttribute("nr")).intValue(), el.getAttribute("insert"), tr));
            }
        }
	}

	private static MessageBox getMessageBoxNAT(NATDocument na, com.uc4.translate.Message tr) {
		// Any NAT message other than QUITT yields no box, so handleResponse goes on to
		// handleContent.
		if (na.getMessage().getMessageName().equals("QUITT")) {
			Quitt q = (Quitt) na.getMessage();
			return new MessageBox(q.getMsgnr(), q.getMsgInsert(), tr);
		} else
			return null;
	}

	/**
	 * Fills the given document with the request data.
	 *
	 * @param doc
	 *            Current Document.
	 * @param con
	 *            Current connection and all attributes needed.
	 * @param id
	 *            ID of the first request.
	 */
	public void send(Document doc, ConnectionAttributes con, String id) {
		// The client check runs before anything is added, so a rejected request leaves doc
		// untouched.
		if (!isAllowedInClientZero() && isClientZero(con)) 
			throw new IllegalStateException("The request " + this.getClass().getName() + " is not allowed in client 0");
		
		Element root = doc.createElement("uc-env");
		// The default id is src, an underscore, then the given id. For example, src "oh" and id
		// "7" give "oh_7". Subclasses may replace it through getRequestID.
		root.setAttribute("request", getRequestID(getSrc() + '_' + id));
		root.setAttribute("clientVersion", UCVersion.VERSION);

		// session and useridnr are written only once a session id exists. Without one, both are
		// left out.
		if (con.getSessionId() != null) {
			root.setAttribute("session", con.getSessionId());
			root.setAttribute("useridnr", con.getUserIdnr());
		}

		doc.appendChild(root);

		// The request element is attached to root before createRequest runs. That lets subclasses
		// reach the root through getParentNode and add sibling request elements.
		Element ele = doc.createElement("request");
		ele.setAttribute("src", getSrc());
		root.appendChild(ele);
		createRequest(new XMLDocument(doc), ele, con);
	}

	private static boolean isClientZero(ConnectionAttributes con) {
		// This is an exact string match on "0000", unlike assertClientZero, which parses the
		// number. A client given as "0" does not match here.
		return con.getClient().equals("0000");
	}

	/**
	 * Get the request id for this request. Default is the same as passed ID.
	 *
	 * @param id Default id.
	 * @return Request.id
	 */
	public String getRequestID(String id) {
		return id;
	}
	
	/**
	 * Checks if the SystemOverview Priv is set
	 * @param con
	 */
	protected static final void checkSystemOverviewPrivilege(ConnectionAttributes con) throws SecurityException {
		if(!con.hasSystemOverviewPrivilege()){
			throw new SecurityException("No privilege for Systemoverview.");
		}
	}

	/**
	 * Checks if the SelectiveStatistics Priv is set
	 * @param con
	 */
	protected static final void checkSelStatisticsPrivilege(ConnectionAttributes con) throws SecurityException {
		if(!con.hasSelectiveStatisticsPrivilege()){
			throw new SecurityException("No privilege for selective statistics.");
		}
	}
}
