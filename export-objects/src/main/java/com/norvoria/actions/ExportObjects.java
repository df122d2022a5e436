/*
 * Gathers the selected objects and their existing dependencies into one sorted set of names. It
 * exports them either into a single XML file or as one file per object in a folder, and optionally
 * puts them into the transport case. In folder mode, each export is written to a .new file first
 * and its MD5 is compared with the manifest, so unchanged files can be left untouched and only
 * written objects are transported.
 */
package com.norvoria.actions;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.specifics.ExportImportUtils;
import com.norvoria.specifics.FilterList;
import com.norvoria.specifics.GoRunCommand;
import com.norvoria.specifics.ProcessSpecificCLI;
import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.SystemExitHandler;
import com.norvoria.utils.Utils;
import com.uc4.api.SearchResultItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Exports the selected objects, with their dependencies at the -e_getdependencies level, as XML
 * ({@code <uc-export>} holding the objects as the AE exports them): all into one file
 * (-e_exporttofile), or each into {NAME}.xml in a folder (-e_exporttofolder) whose MANIFEST_FILE
 * holds each file's MD5 checksum by object name. With -e_checkmanifest an object whose export has
 * the checksum in the manifest is left as it is. With -transport the exported objects go into the
 * transport case too.
 */
public class ExportObjects {

	private static final String MANIFEST = "MANIFEST_FILE";

	public ExportObjects(ProcessSpecificCLI pr, ObjectBroker broker, FilterList fl, boolean exportFolderInfo, boolean debug) throws IOException, ParserConfigurationException, TransformerException {
		// The set drops duplicates, so an object that is also another's dependency is exported
		// once.
		Set<String> names = new TreeSet<String>();
		for (SearchResultItem item : fl.FilteredList) {
			names.add(item.getName());
			for (Map.Entry<String, String> d : Dependencies.of(broker, item.getName(), debug).entrySet()) {
				if (d.getValue().equals(Dependencies.NOTFOUND)) {
					System.out.println(Utils.getWarningString("Object not found, not exported: " + d.getKey()));
				} else {
					names.add(d.getKey());
				}
			}
		}
		// Starts as every name; folder mode replaces it with only the names actually written,
		// which is what gets transported.
		List<String> exported = new ArrayList<String>(names);
		// When both targets are set, the single file wins.
		if (!ProcessSpecificCLI.E_EXPORT_TO_FILE.equals("")) {
			File file = new File(ProcessSpecificCLI.E_EXPORT_TO_FILE);
			write(broker.common.exportObjects(names, exportFolderInfo), file);
			System.out.println(Utils.getSuccessString(names.size() + " Object(s) Exported to: " + file.getPath()));
		} else if (!ProcessSpecificCLI.E_EXPORT_TO_FOLDER.equals("")) {
			exported = toFolder(broker, exported, new File(ProcessSpecificCLI.E_EXPORT_TO_FOLDER), exportFolderInfo);
		} else {
			System.out.println(Utils.getErrorString("Pick where to export: -" + ProcessSpecificCLI.L_E_EXPORT_TO_FILE + " or -" + ProcessSpecificCLI.L_E_EXPORT_TO_FOLDER + "."));
			// If the handler returns instead of ending the process, the return below skips the
			// transport step.
			SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODEPARAMERROR, GoRunCommand.SystemExitOK);
			return;
		}
		if (ProcessSpecificCLI.TRANSPORT) {
			Dependencies.transport(broker, exported);
		}
	}

	/** Exports each object into its file in dir and keeps the manifest; returns those written. */
	private static List<String> toFolder(ObjectBroker broker, List<String> names, File dir, boolean folderInfo) throws IOException, ParserConfigurationException, TransformerException {
		dir.mkdirs();
		// An existing manifest among the folder's files is reused and its name=checksum entries
		// loaded; otherwise a new MANIFEST_FILE is written at the end.
		File manifestFile = ExportImportUtils.getManifestFile(new ArrayList<File>(Arrays.asList(dir.listFiles())));
		Properties manifest = new Properties();
		if (manifestFile == null) {
			manifestFile = new File(dir, MANIFEST);
		} else {
			InputStream in = new FileInputStream(manifestFile);
			manifest.load(in);
			in.close();
		}
		List<String> written = new ArrayList<String>();
		for (String name : names) {
			File file = new File(dir, name + ".xml");
			// Exporting to the .new file first lets the checksum be compared before the current
			// file is touched.
			File fresh = new File(dir, name + ".xml.new");
			write(broker.common.exportObjects(Collections.singletonList(name), folderInfo), fresh);
			String md5 = ExportImportUtils.getMD5Checksum(fresh.getPath());
			// Skips only when all three hold: for example, if stored and fresh checksums match but
			// {NAME}.xml was deleted, the file is written again.
			if (ProcessSpecificCLI.E_CHECK_MANIFEST && file.exists() && md5.equals(manifest.getProperty(name))) {
				fresh.delete();
				System.out.println(Utils.getInfoString("Unchanged since the Manifest: " + name));
			} else {
				Files.move(fresh.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				// The checksum is recorded even without -e_checkmanifest, so a later run with it
				// can compare.
				manifest.setProperty(name, md5);
				written.add(name);
				System.out.println(Utils.getSuccessString("Object Exported: " + name + " => " + file.getPath()));
			}
		}
		// Entries loaded earlier are kept, so objects outside this run stay in the manifest.
		OutputStream out = new FileOutputStream(manifestFile);
		manifest.store(out, null);
		out.close();
		// For example, 1 of 3 when two exports matched the manifest.
		System.out.println(Utils.getInfoString(written.size() + " of " + names.size() + " Object(s) Exported to: " + dir.getPath()));
		return written;
	}

	/** Writes the objects into file, under {@code <uc-export>}. */
	private static void write(List<Element> objects, File file) throws ParserConfigurationException, TransformerException {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) doc.appendChild(doc.createElement("uc-export"));
		for (Element object : objects) {
			// The elements belong to another document, so each is deep-copied with importNode
			// before it can be appended.
			root.appendChild(doc.importNode(object, true));
		}
		// A default transformer copies the tree unchanged into the file.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(file));
	}
}
