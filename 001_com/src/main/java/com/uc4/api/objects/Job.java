package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A job (JOBS_*): header, syncs, attributes, runtime, output scan, its three script tabs, values
 * and rollback.
 */
public class Job extends UC4Object {

	private XHeader header;
	private SyncList syncs;
	private JobAttributes attributes;
	private Runtime runtime;
	private OutputScan outputScan;
	private PreProcess preProcess;
	private Process process;
	private PostProcess postProcess;
	private ObjectValues values;
	private Rollback rollback;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		header = new XHeader(xd);
		syncs = new SyncList(xd);
		attributes = new JobAttributes(xd);
		runtime = new Runtime(xd);
		outputScan = new OutputScan(xd);
		preProcess = new PreProcess(xd);
		process = new Process(xd);
		postProcess = new PostProcess(xd);
		values = new ObjectValues(xd);
		rollback = new Rollback(xd);
	}

	@Override
	protected void storeContent(XMLDocument xd, Element parent, ConnectionAttributes ca) {
		header.store(xd, parent);
		syncs.store(xd, parent);
		attributes.store(xd, parent);
		runtime.store(xd, parent);
		outputScan.store(xd, parent);
		preProcess.store(xd, parent);
		process.store(xd, parent);
		postProcess.store(xd, parent);
		values.store(xd, parent);
		rollback.store(xd, parent);
	}

	public XHeader header() {
		return header;
	}

	public JobAttributes attributes() {
		return attributes;
	}

	public Runtime runtime() {
		return runtime;
	}

	public SyncList syncs() {
		return syncs;
	}

	public OutputScan outputScan() {
		return outputScan;
	}

	public ObjectValues values() {
		return values;
	}

	public Rollback rollback() {
		return rollback;
	}

	public String getPreProcess() {
		return preProcess.getText();
	}

	public String getProcess() {
		return process.getText();
	}

	public String getPostProcess() {
		return postProcess.getText();
	}
}
