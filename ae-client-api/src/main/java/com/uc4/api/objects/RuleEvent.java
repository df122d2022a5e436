/*
 * Models a rule event object: loadContent builds each section from the loaded XML, and
 * storeContent writes the same sections back in the same order, so loading must happen before
 * storing. The execution mode is kept as an int, decoded from and written to the EVNT section as
 * two boolean flags. Rule-specific settings live in a RuleEventSetting read from nested EVNT_IA
 * elements.
 */
package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Event rules allow you to define events to be monitored directly in a rule.
*/
public class RuleEvent extends UC4Object implements LifecycleSaveAware {

	/**
	 * Neither constant matches the field's initial 0, so both isExecution methods return false
	 * until a mode is set or loaded.
	 */
	private static final int EXECUTION_REPEATED = 1;
	private static final int EXECUTION_UNTIL_FIRST_HIT = 2;
	private static final String EVNT_IA = "EVNT_IA";

	private XHeader header;
	private SyncList syncList;
	private EventCalendar eventCalendar;
	private EventAttributes attributes;
	private RuleEventSetting iaSettings;
	private Runtime runtime;
	private ObjectValues values;
	private PreProcess preProcess;
	private Process process;
	private int execution;
	private Rollback rollback;

	@Override
	protected void loadContent(XMLDocument document,
			ConnectionAttributes attributes) {
		this.header = new XHeader(document);
		this.syncList = new SyncList(document);
		this.eventCalendar = new EventCalendar(document);
		loadEventTab(document);
		this.iaSettings = create(document);
		this.attributes = new EventAttributes(document);

		this.runtime = new Runtime(document);
		this.values = new ObjectValues(document);

		// getProcess returns the PreProcess text, and getEventProcess returns the Process text.
		this.preProcess = new PreProcess(document);
		this.process = new Process(document);
		
		this.rollback = new Rollback(document);
	}

	private static RuleEventSetting create(XMLDocument doc) {
		// Takes the first EVNT_IA, then the first EVNT_IA nested inside it; if that inner one is
		// missing, loading fails with IllegalArgumentException.
		Element node = (Element) ((Element) doc.getElementsByTagName(EVNT_IA)
				.item(0)).getElementsByTagName(EVNT_IA).item(0);
		if (node != null) {
			RuleEventSetting event = new RuleEventSetting();
			event.load(doc, node);
			return event;
		}
		throw new IllegalArgumentException("Unexpected IA Event Structure");
	}

	private void loadEventTab(XMLDocument document) {
		Element node = (Element) document.getElementsByTagName("EVNT").item(0);
		// A true RepeatTypeF selects until-first-hit; any other value means repeated.
		if (document.getBooleanValue(node, "RepeatTypeF")) {
			setExecutionUntilFirstHit();
		} else {
			setExecutionRepeated();
		}
	}

	public Rollback rollback() {
		return rollback;
	}
	
	@Override
	protected void storeContent(XMLDocument doc, Element document,
			ConnectionAttributes attributes) {
		
		// Same order as loadContent, which fixes the order of the written sections.
		this.header.store(doc, document);
		this.syncList.store(doc, document);
		this.eventCalendar.store(doc, document);
		storeEventTab(doc, document);
		this.iaSettings.store(doc, document);
		this.attributes.store(doc, document);
		
		this.runtime.store(doc, document);
		this.values.store(doc, document);
		
		this.preProcess.store(doc, document);
		this.process.store(doc, document);

		this.rollback.store(doc, document);
	}

	public RuleEventSetting settings() {
		return iaSettings;
	}
	
	public boolean isExecutionRepeated() {
		return execution == EXECUTION_REPEATED;
	}

	public boolean isExecutionUntilFirstHit() {
		return execution == EXECUTION_UNTIL_FIRST_HIT;
	}

	public void setExecutionRepeated() {
		this.execution = EXECUTION_REPEATED;
	}

	public void setExecutionUntilFirstHit() {
		this.execution = EXECUTION_UNTIL_FIRST_HIT;
	}

	private void storeEventTab(XMLDocument doc, Element document) {
		Element node = doc.createElement("EVNT");
		document.appendChild(node);
		// Writes both flags, so exactly one of them is true once a mode has been set or loaded.
		doc.appendTextChild(node, "RepeatTypeR", isExecutionRepeated());
		doc.appendTextChild(node, "RepeatTypeF", isExecutionUntilFirstHit());
	}

	public XHeader header() {
		return header;
	}

	public SyncList syncs() {
		return syncList;
	}

	public ObjectValues values() {
		return values;
	}

	public Runtime runtime() {
		return runtime;
	}

	public String getProcess() {
		return preProcess.getText();
	}

	public void setProcess(String process) {
		this.preProcess.setText(process);
	}

	public String getEventProcess() {
		return process.getText();
	}

	public void setEventProcess(String event) {
		this.process.setText(event);
	}

	public EventCalendar eventCalendar() {
		return eventCalendar;
	}

	public EventAttributes attributes() {
		return attributes;
	}

	@Override
	public boolean isExecutable() {
		return true;
	}

	@Override
	public void afterSaveObject() {
		// values is null if content was never loaded, so cleanAfterSave runs only on a loaded
		// object.
		if (values != null) {
			values.cleanAfterSave();
		}
	}
}
