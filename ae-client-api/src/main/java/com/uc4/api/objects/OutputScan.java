package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.util.List;

/**
 * The output scan of a job or a file transfer: {@code <OUTPUTSCAN><row Filter ExecuteObject/>...</OUTPUTSCAN>}.
 */
public class OutputScan extends Section {

	OutputScan(XMLDocument xd) {
		super(xd.getDocumentElement(), "OUTPUTSCAN");
	}

	public List<OutputScanFilter> filterList() {
		return items(xml, "row", OutputScanFilter::new);
	}
}
