package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * A job (JOBS_*): header, attributes, runtime and its three script tabs.
 */
public class Job extends UC4Object {

	private XHeader header;
	private JobAttributes attributes;
	private Runtime runtime;
	private PreProcess preProcess;
	private Process process;
	private PostProcess postProcess;

	@Override
	protected void loadContent(XMLDocument xd, ConnectionAttributes ca) {
		header = new XHeader(xd);
		attributes = new JobAttributes(xd);
		runtime = new Runtime(xd);
		preProcess = new PreProcess(xd);
		process = new Process(xd);
		postProcess = new PostProcess(xd);
	}

	@Override
	protected void storeContent(XMLDocument xd, Element parent, ConnectionAttributes ca) {
		header.store(xd, parent);
		attributes.store(xd, parent);
		runtime.store(xd, parent);
		preProcess.store(xd, parent);
		process.store(xd, parent);
		postProcess.store(xd, parent);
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
