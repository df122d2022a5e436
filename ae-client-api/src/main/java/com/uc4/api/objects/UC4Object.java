package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An AE object as OpenObject reads it and SaveObject writes it back.
 * <p>
 * getobject reply: {@code <uc-env request><TYPE name idnr access="r|w" modCount>sections</TYPE></uc-env>},
 * the type element first under the root, named by the type (JOBS_UNIX, EVNT_FILE, JOBP, CALL, ...).
 * {@link #getType()} adds the header's SubType to a name without a sub-type (CALL + MAIL = CALL_MAIL).
 * setobject request: {@code <request name="setobject" idnr|objectName modCount overwrite="1|0"><TYPE>sections</TYPE></request>},
 * reply {@code <quitt modCount/>}. Each section reads its element and writes it back the same:
 * <ul>
 * <li>HEADER Title ArchiveKey1 ArchiveKey2 SubType Created Modified LastUsed (dates yyyy-MM-dd HH:mm:ss);
 * ATTR Priority Queue StartType Timezone, for jobs also Host HostType IntAccount Login Deactivate
 * (NEVER, ALWAYS, ERROR_FREE) Consumption, for JOBG ChildrenQueue, for CALL EscalationCallOperator,
 * for workflows OkStateExecute, for all GenerateAtRuntime (1 or 0); RUNTIME MaxRetCode ExecuteObject
 * RetCodeExecuteObject; PRE_PROCESS, PROCESS, POST_PROCESS, EVENT_PROCESS (events) hold the script
 * text; OBJVALUES holds {@code <row Name Value Mod/>} and the prompt sets ({@code <node name>} with
 * one element per variable, with its promptname); SYNCS {@code <row SyncObject/>}; OUTPUTSCAN
 * {@code <row Filter ExecuteObject/>}; ROLLBACK Enabled (1 or 0) RollbackObject BackupObject; JOBF
 * SETTINGS SourceLogin DestinationLogin; DEPLOYMENT, EVENTCALENDAR are kept as read.</li>
 * <li>JOBS_*: HEADER SYNCS ATTR RUNTIME OUTPUTSCAN PRE_PROCESS PROCESS POST_PROCESS OBJVALUES ROLLBACK.</li>
 * <li>JOBP: HEADER SYNCS ATTR RUNTIME PROCESS OBJVALUES ROLLBACK DEPLOYMENT, then {@code <JOBP>}
 * with the {@code task} elements (attributes as JobPlanTask reads them); inside a task GENERAL
 * (Execute), EARLIEST, WHEN (ElseExecute), PRECONDITIONS, POSTCONDITIONS (one element per condition
 * or action, with an id and its parameters XC_P01 ...), PREDECESSORS ({@code <pre Lnr State/>}),
 * TASKRUNTIME (ExecuteObject), dynvalues, CIT, CALENDAR ({@code <row CaleName CaleKeyName/>}); an
 * external task has EXTERNAL (AlarmObject) and CALENDAR only. JOBP_IF and JOBP_FOREACH hold their
 * tasks in a JOBP_IF or JOBP_FE element, an IF's with BranchType 1 (true) or 2 (false).</li>
 * <li>JSCH: its tasks {@code <task Object>} in an inner JSCH, with CALENDAR, TASKRUNTIME and RESULT
 * (ExecuteObject).</li>
 * <li>CALE: KEYWORDS with {@code <keyword name type="STATIC|GROUP|ROLL">}; a GROUP one holds
 * {@code <all|none|one CaleName CaleKeyName/>}, a ROLL one has SourceCalendar AdjustmentCalendar and
 * holds {@code <collision CollisionCalendar InCalendar/>}.</li>
 * <li>EVNT_IA: as RuleEvent writes it. Every other type keeps the type element's children as read;
 * JOBS_*, JOBF, JOBG, JOBP_IF, JOBP_FOREACH, JSCH, SCRI, CALL and EVNT_* read and write their ATTR,
 * EVNT_FILE also FILESYSTEM Login; CONN_SQL, CONN_R3 and CONN_CIT their settings (see their classes). All of
 * these also read and write their HEADER.</li>
 * </ul>
 */
public abstract class UC4Object {

	private static final List<String> EXECUTABLE = Arrays.asList("JOBS", "JOBP", "JSCH", "JOBF", "JOBG", "CALL", "SCRI", "EVNT");

	private String tag = "";
	private String type = "";
	private String name = "";
	private String idnr = "";
	private String access = "";
	int modCount;
	private Element content;
	private XHeader header;

	/**
	 * Reads the object from a getobject reply.
	 */
	public void load(XMLDocument doc, ConnectionAttributes ca) {
		Element e = (Element) doc.getDocumentElement().getFirstChild();
		tag = e.getNodeName();
		String subType = new XHeader(doc).getSubType();
		type = tag.indexOf('_') < 0 && subType.length() > 0 ? tag + "_" + subType : tag;
		name = e.getAttribute("name");
		idnr = e.getAttribute("idnr");
		access = e.getAttribute("access");
		modCount = doc.getIntAttributeValue(e, "modCount", 0);
		loadContent(doc, ca);
	}

	/**
	 * Keeps the type element as read, with its HEADER; classes that know their sections read those
	 * instead.
	 */
	protected void loadContent(XMLDocument doc, ConnectionAttributes ca) {
		content = (Element) doc.getDocumentElement().getFirstChild();
		header = keep(new XHeader(doc));
	}

	/**
	 * Appends the mod count, the overwrite flag and the type element with the object's sections to
	 * the setobject request.
	 */
	public void store(XMLDocument xd, Element request, ConnectionAttributes ca, boolean overwrite) {
		request.setAttribute("modCount", Integer.toString(modCount));
		xd.setBooleanAttributeValue(request, "overwrite", overwrite);
		Element e = xd.createElement(tag);
		request.appendChild(e);
		storeContent(xd, e, ca);
	}

	/**
	 * Writes the children of the type element kept by loadContent.
	 */
	protected void storeContent(XMLDocument xd, Element parent, ConnectionAttributes ca) {
		for (Node n = content.getFirstChild(); n != null; n = n.getNextSibling()) {
			parent.appendChild(parent.getOwnerDocument().importNode(n, true));
		}
	}

	/**
	 * Puts the section's element in place of the kept element of its name, or appends it, so that
	 * what its setters change is stored.
	 */
	<T extends Section> T keep(T section) {
		Node kept = content.getElementsByTagName(section.xml.getTagName()).item(0);
		if (kept == null) {
			content.appendChild(section.xml);
		} else {
			kept.getParentNode().replaceChild(section.xml, kept);
		}
		return section;
	}

	/**
	 * @throws InvalidObjectException if the object was never loaded, so there is nothing to save
	 */
	public void validate() throws InvalidObjectException {
		if (tag.length() == 0) {
			throw new InvalidObjectException("The object was not loaded");
		}
	}

	/** The HEADER tab: title, archive keys, dates. */
	public XHeader header() {
		return header;
	}

	/** @return "r" when opened read-only, "w" otherwise */
	public String getAccess() {
		return access;
	}

	/** @return the object's number, "" for an object not yet saved */
	public String getIdnr() {
		return idnr;
	}

	public String getName() {
		return name;
	}

	/** @return the full type with sub-type, e.g. JOBS_UNIX, JOBP, JOBP_IF, CALL_MAIL */
	public String getType() {
		return type;
	}

	/** @return whether the AE can execute objects of this type */
	public boolean isExecutable() {
		return EXECUTABLE.contains(type.split("_")[0]);
	}
}
