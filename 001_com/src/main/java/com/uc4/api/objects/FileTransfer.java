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
}
