/*
 * Reads the ATTR tab as common executable attributes; settings, output scan and post-process views
 * are built anew from the stored reply on each call.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

/**
 * A file transfer (JOBF).
 */
public class FileTransfer extends ExecObject<ExecAttributes> {

	@Override
	ExecAttributes attributes(XMLDocument xd) {
		return new ExecAttributes(xd);
	}

	public FileTransferSettings settings() {
		return new FileTransferSettings(doc);
	}

	public OutputScan outputScan() {
		return new OutputScan(doc);
	}

	public String getPostProcess() {
		return new PostProcess(doc).getText();
	}
}
