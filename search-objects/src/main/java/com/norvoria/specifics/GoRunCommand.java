package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.cli.StandardInitiator;
import com.norvoria.filters.ActiveFilters;
import com.norvoria.filters.HostFilters;
import com.norvoria.generic.RestoreRequest;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;
import com.uc4.api.SearchResultItem;
import com.uc4.api.VersionControlListItem;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.requests.VersionControlList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

/**
 * Command-line entry point. It searches objects by name, type and folder, narrows the result with
 * optional filters, prints one ITEM line per object and can restore a version of each one.
 */
public class GoRunCommand {

	public static void main(String[] args)
			throws InstantiationException, IllegalAccessException, IOException,
			ParseException, XPathExpressionException,
			ParserConfigurationException, SAXException {

		// 0 - Create Parser
		ProcessStandardCLI.processStdCredentials(args);
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);

		// 1 - Conduct Connection
		// Check if Minimum Requirement is met
		StandardInitiator ini = new StandardInitiator(args,
				new StandardVersion().getMinAEVersion(), false);
		ObjectBroker Objbroker = ini.getBroker();
		AECredentials creds = ini.getCreds();
		if (creds == null) {
			// No credentials
			System.exit(StdCodes.RETURNCODECREDERROR);
		}

		// 2 - Process Specific Parameters
		boolean SpecParamOk = pr.processSpecificParameters(args);
		if (!SpecParamOk) {
			System.exit(StdCodes.RETURNCODEPARAMERROR);
		}

		// 2b - Provide a Singular Info in case we do process with simulation
		if (ProcessSpecificCLI.SIMULATE) {
			System.out.println(HelpLabels.DISPLAY_SIMULATION);
		}

		// 3 - Get the Global List upon the Input Criteria
		List<SearchResultItem> GlobalList = null;
		if (!ProcessSpecificCLI.O_LFOLDER.equals("")) {
			// has Folder
			System.out.println(" %% => Resolving Root Folder for Search:"
					+ ProcessSpecificCLI.O_LFOLDER);
			IFolder folder = Objbroker.folders
					.getFolderByName(ProcessSpecificCLI.O_LFOLDER);
			if (folder != null) {
				System.out.println(
						" %% => Folder Found:" + folder.fullPath());
			} else {
				// Exits with 97 before folder.fullPath() below is reached, because a missing
				// folder leaves nothing to search under.
				System.exit(StdCodes.RETURNCODEFOLDERDOESNOTEXISTERROR);
			}
			if (!ProcessSpecificCLI.O_TYPE.equals("")) {
				// HAS TYPE DEFINED
				GlobalList = Objbroker.searches.searchFolderWithLocation(
						ProcessSpecificCLI.O_NAME, ProcessSpecificCLI.O_TYPE,
						folder.fullPath(), true);
			} else {
				GlobalList = Objbroker.searches.searchFolderWithLocation(
						ProcessSpecificCLI.O_NAME, "", folder.fullPath(),
						true);
			}
		} else {
			// NO FOLDER - ROOT or *
			if (!ProcessSpecificCLI.O_TYPE.equals("")) {
				// HAS TYPE DEFINED;

				GlobalList = Objbroker.searches.searchFolderWithLocation(
						ProcessSpecificCLI.O_NAME, ProcessSpecificCLI.O_TYPE,
						"", true);
			} else {
				// NO TYPE DEFINED;
				GlobalList = Objbroker.searches.searchFolderWithLocation(
						ProcessSpecificCLI.O_NAME, "", "", true);
			}
		}

		// 4 - Reduce The Global List
		List<SearchResultItem> SelectiveList = GlobalList;

		// 4.1 - Step by Attribute
		if (ProcessSpecificCLI.L_F_HOST_FILTERS) {
			// We have Host Filter
			HostFilters hst = new HostFilters(GlobalList, pr, Objbroker);
			SelectiveList = hst.FilteredList;
		}

		if (ProcessSpecificCLI.F_OBJ_INACTIVE
				|| ProcessSpecificCLI.F_OBJ_ACTIVE) {
			// We have Active / Inactive Filter
			ActiveFilters act = new ActiveFilters(SelectiveList, pr, Objbroker);
			SelectiveList = act.FilteredList;
		}

		// 5 - Scanning the Full GLOBAL LIST
		String SEPARATOR = "|";
		// An empty SEPARATOR option keeps the default bar.
		if (!ProcessSpecificCLI.SEPARATOR.equals("")) {
			SEPARATOR = ProcessSpecificCLI.SEPARATOR;
		}
		// The count is printed before the items. Restores below run inside this same loop, right
		// after each object's line is printed.
		System.out.println("\nOBJECT COUNT: " + SelectiveList.size());
		ListIterator<SearchResultItem> iter_objs = SelectiveList.listIterator();
		while (iter_objs.hasNext()) {
			SearchResultItem item = iter_objs.next();
			String OBJECTYPE = item.getObjectType();
			String OBJNAME = item.getName();
			// For JOBS the icon value is printed in place of the type.
			if (OBJECTYPE.equals("JOBS")) {
				OBJECTYPE = item.getIcon();
			}
			String OBJFOLDER = item.getFolder();
			item.getFolderID();
			item.getId();
			item.getOpen();
			String OBJTITLE = item.getTitle();
			String OBJMOD = item.getModified().toString();
			// Here the Info we have most of what is necessary, but we could
			// also process the Version Info
			String OBJVERNUM = "NA";
			String ALLVERSIONSTRING = "NA";

			if (ProcessSpecificCLI.D_VERSIONINFO) {
				// If version try to get the Version Number , and Possibly each
				// Version
				if (!OBJECTYPE.equals("FOLD")) {
					Objbroker.versions.showMessages();
					VersionControlList list = Objbroker.versions
							.getObjectVersions(OBJNAME);
					ArrayList<VersionControlListItem> allversions = Objbroker.versions
							.getAllVersions(list);
					// With two versions the result is "[[d1|n1|1][d2|n2|2]]". With none it is
					// "[]" and the count is 0. The inner fields always use a literal "|", whatever
					// SEPARATOR is set to.
					ALLVERSIONSTRING = "[";
					for (VersionControlListItem vers : allversions) {
						vers.getModifiedBy().getName();
						String ModDate = vers.getModifiedDate().toString();
						String ModName = vers.getSavedName();
						int ModVersion = vers.getVersionNumber();
						ALLVERSIONSTRING = ALLVERSIONSTRING + "[" + ModDate + "|"
								+ ModName + "|" + ModVersion + "]";

					}
					ALLVERSIONSTRING = ALLVERSIONSTRING + "]";
					OBJVERNUM = Integer.toString(allversions.size());
				}
				System.out
						.println("ITEM: " + OBJECTYPE + SEPARATOR + OBJNAME
								+ SEPARATOR + OBJFOLDER + SEPARATOR + OBJTITLE
								+ SEPARATOR + OBJMOD + SEPARATOR + OBJVERNUM
								+ SEPARATOR + ALLVERSIONSTRING);
			} else {
				System.out.println(
						"ITEM: " + OBJECTYPE + SEPARATOR + OBJNAME + SEPARATOR
								+ OBJFOLDER + SEPARATOR + OBJTITLE + SEPARATOR
								+ OBJMOD);

			}

			// Process for various options , like display info, etc.., or
			// restore version
			boolean Skip = false;

			// Finally, the potential restores; only the first matching one runs
			if (!Skip && ProcessSpecificCLI.U_RESTORE_PREVIOUS) {
				// RESTORE VERSION
				RestoreRequest req = new RestoreRequest(Objbroker);
				req.restorePreviousVersion(Skip, ProcessSpecificCLI.COMMIT,
						OBJNAME, OBJTITLE);
				Skip = true;
			}
			// -1 marks that no version number was given.
			if (!Skip && (ProcessSpecificCLI.U_RESTORE_VERSION != -1)) {
				// RESTORE VERSION
				RestoreRequest req = new RestoreRequest(Objbroker);
				req.restoreSpecificVersion(Skip, ProcessSpecificCLI.COMMIT,
						OBJNAME, OBJTITLE, ProcessSpecificCLI.U_RESTORE_VERSION);
				Skip = true;
			}

			if (!Skip && !ProcessSpecificCLI.U_RESTORE_FROMDATE.equals("")) {
				// RESTORE VERSION
				RestoreRequest req = new RestoreRequest(Objbroker);
				req.restoreSpecificVersionFromDate(Skip,
						ProcessSpecificCLI.COMMIT, OBJNAME, OBJTITLE,
						ProcessSpecificCLI.U_RESTORE_FROMDATE);
				Skip = true;
			}
		}
	}

}
