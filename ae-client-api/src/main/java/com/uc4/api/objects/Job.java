package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A job (JOBS_*): besides the tabs of an executable object its output scan and its pre- and
 * post-process scripts.
 */
public class Job extends ExecObject<JobAttributes> {

	@Override
	JobAttributes attributes(XMLDocument xd) {
		return new JobAttributes(xd);
	}

	public OutputScan outputScan() {
		return new OutputScan(doc);
	}

	public String getPreProcess() {
		return new PreProcess(doc).getText();
	}

	public String getPostProcess() {
		return new PostProcess(doc).getText();
	}
}
