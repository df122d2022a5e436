package com.norvoria.specifics;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.codec.digest.DigestUtils;

public class ExportImportUtils {
	private static String ManifestFileName="MANIFEST_FILE";

	/**
	 * Returns null when no file name starts with the manifest prefix, including for an empty list.
	 */
	public static File getManifestFile(ArrayList<File> files) {
		// Process every file in order and return the first one whose name starts with the manifest name.
		for (int i = 0; i < files.size(); i++) {
			File pFile = files.get(i);
			if (pFile.getName().startsWith(ManifestFileName)) {
				//this is it !
				return pFile;
			}
		}
		return null;

	}

	/**
	 * Returns the file's MD5 digest as a hex string; a missing file throws before any hashing.
	 */
	public static String getMD5Checksum(String completePathToExportFile) throws IOException {
		FileInputStream fis = new FileInputStream(new File(completePathToExportFile));
		String md5 = DigestUtils.md5Hex(fis);
		fis.close();
		return md5;
	}
}
