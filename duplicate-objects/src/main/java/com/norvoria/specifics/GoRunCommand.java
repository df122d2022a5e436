/*
 * Runs the duplication command from start to finish. It reads the credentials and the duplication
 * options, connects to the client and checks the server version. It then searches objects by NAME,
 * narrows the result with optional regex filters and duplicates the kept objects into a target
 * folder. Pattern mode renames each object by replacing text in its name, while name mode
 * duplicates the single match under an exact new name. All option values are static fields filled
 * by ProcessSpecificCLI, so its parsing must run before any of them is read.
 */
package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.ProcessStandardCLI;
import com.norvoria.std.StdCodes;
import com.norvoria.std.VersionUtils;
import com.norvoria.std.utils.consistencyUtils;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.IFolder;
import com.uc4.communication.Connection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoRunCommand {
	// Program Main method
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException {

		// Process Command Line Arguments ===>
		// A null result means the standard credential options could not be used. The run stops
		// with exit code 1000, the same code used for bad specific options.
		AECredentials Credentials = ProcessStandardCLI.processStdCredentials(args);
		if (Credentials == null) {
			System.exit(1000);
		}

		// Process Specific parameters
		ProcessSpecificCLI pr = new ProcessSpecificCLI();
		// Parses the same argument array again for the duplication options. A false result covers
		// both invalid input and a help request, so printing help also ends with exit code 1000.
		boolean SpecParamOk = pr.processSpecificParameters(args);
		if (!SpecParamOk) {
			System.exit(1000);
		}

		{ // == SIMULATION MODE DISPLAY MESSAGE
			// In the shown code, SIMULATE is set to false only when the commit option is present.
			if (ProcessSpecificCLI.SIMULATE) {
				System.out.println(HelpLabels.DISPLAY_SIMULATION);
			}
		}

		Connection ClientConnection = ConnectionManager.connectToClient(Credentials);

		ObjectBroker Objbroker = new ObjectBroker(ClientConnection, true);

		// Check compatible Versions ====================================
		String version = Objbroker.automationEngine.getServerVersion();
		// The version check runs before any search, so an incompatible server stops the run with
		// exit code 99 before any object is searched or duplicated.
		if (!VersionUtils.isCompatible(version, Version.MinimumAEVersion)) {
			System.out.println(" -- Error: Incompatible Version. Minimum AE Version: "+Version.MinimumAEVersion);
			System.exit(99);
		}

		// ==============================================================
		List <SearchResultItem> SelectedList = new ArrayList<SearchResultItem>();
		// The server search uses NAME only, and the four filters below narrow its result locally.
		List <SearchResultItem> GlobalList = Objbroker.common.searchObject(ProcessSpecificCLI.NAME);

		try {
			for (int i=0;i<GlobalList.size();i++) {
				// Apply the optional regex filters (title, folder, type, name) ===
				boolean itemSelected=true;
				// An empty filter string turns that filter off. String.matches needs the whole
				// value to match, so F_NAME "JOBS.*" accepts JOBS.ABC.WIN.1 but "ABC" rejects it.
				// Once one filter rejects an item, the later filters are not evaluated for it.
				if (itemSelected == true && !ProcessSpecificCLI.F_TITLE.equals("")) {
					if (! GlobalList.get(i).getTitle().matches(ProcessSpecificCLI.F_TITLE)) 
						itemSelected=false;
				}
				if (itemSelected == true && !ProcessSpecificCLI.F_FOLDER.equals("")) {
					if (! GlobalList.get(i).getFolder().matches(ProcessSpecificCLI.F_FOLDER)) 
						itemSelected=false;
				}
				if (itemSelected == true && !ProcessSpecificCLI.F_TYPE.equals("")) {
					if (! GlobalList.get(i).getObjectType().matches(ProcessSpecificCLI.F_TYPE)) 
						itemSelected=false;
				}
				if (itemSelected == true && !ProcessSpecificCLI.F_NAME.equals("")) {
					if (! GlobalList.get(i).getName().matches(ProcessSpecificCLI.F_NAME)) 
						itemSelected=false;
				}
				if (itemSelected == true) {
					SelectedList.add(GlobalList.get(i));
				}
			}	
		} catch (PatternSyntaxException e) {
			// matches compiles the expression on each call, so a bad filter fails at the first
			// item where that filter is reached. The run then exits with 999 before anything is
			// duplicated.
			System.out.println(" -- Internal Error. The Regular Expression Used for one of the Filters is invalid - See Error Below: "+e.getDescription());
			System.out.println("\t\t"+e.toString());
			System.out.println(" %% HINT: '*' and '+' are NOT valid Regular Expressions on their own. '*' marks '0 or more' and '+' marks '1 or more', but you need to specify a preceeding character or string");
			System.out.println(" %% HINT: Ex: invalid expressions: '*ABC*', '*.123', '+DEF'. Valid expressions: '.*ABC.*', '.*.123', '.+DEF' ");
			System.exit(999);
		}

		// An empty selection is not treated as an error, and the run ends with the standard OK
		// code.
		if (SelectedList.isEmpty()) {
			System.out.println(" %% No Object Matching Name "+ProcessSpecificCLI.NAME+" Were Found.");
			System.exit(StdCodes.RETURNCODE_OK);
		}

		String Source = ""; // Name of the source object
		String Target = ""; // NEW name of Object
		if (ProcessSpecificCLI.OBJECT_SOURCE_IS_REGEX) // Duplication by Pattern
		{
			// Element 0 is the text to find and element 1 is its replacement.
			String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.O_PAT_NAME);
			Source=Patterns[0];
			Target=Patterns[1];
			for (int i=0;i<SelectedList.size();i++) {
				SearchResultItem item = SelectedList.get(i);
				// Check Item Duplication Rules ===============================================================
				if (! item.getObjectType().equals("FOLD"))
				{
					String OriginalName = item.getName();
					// String.replace swaps every literal occurrence, not a regex match. With
					// ["ABC","DEF"], JOBS.ABC.WIN.1 becomes JOBS.DEF.WIN.1.
					String NewName = OriginalName.replace(Source,Target);
					boolean OriAndNewAreIdentical=false;
					// The comparison ignores case, so a pattern that only changes letter case,
					// such as ["abc","ABC"], is also skipped.
					if (NewName.equalsIgnoreCase(OriginalName)) {
						System.out.println(" %% Error: Original Name and Calculated Target Name are identical: "+OriginalName+" : "+NewName+". Skipping!");
						System.out.println(" %% [Hint: Pattern to Replace ["+Source+"] Not Found in Object Name ["+OriginalName+"] ?");
						OriAndNewAreIdentical=true;
					}
					if (! OriAndNewAreIdentical)
					{
						// The target folder is looked up for each object that is not skipped, and
						// all of them go to the same folder.
						IFolder tFolder=Objbroker.folders.getFolderByName(ProcessSpecificCLI.O_TARGET_FOLDER);
						System.out.println("    %% Duplication: [ Source Object | Target Object | Target Location | Object Type ] => [ "+item.getName()+" | "+NewName+" | "+tFolder.fullPath()+" | "+item.getObjectType()+" ]");

						// Without commit, the line printed above is the only effect, which is what
						// simulation mode shows.
						if (ProcessSpecificCLI.COMMIT) {
							System.out.println("%% => Commiting Duplication Operation Now. ");
							Objbroker.common.duplicateObject(OriginalName,NewName,tFolder);

						}	
					}
				}
				else {
					System.out.println("    %% Skipping Folder: [ "+item.getName()+" | "+item.getTitle()+" ]");
				}
			}
		} else { // Duplication by Name
			// In name mode, element 1 is the new name, and the object duplicated is the one found
			// by the NAME search.
			String Patterns[] = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.O_REG_NAME);
			Source=Patterns[0];
			Target=Patterns[1];
			// More than one match stops the run with exit code 1 before any duplication. Zero
			// matches have already ended the run with the OK code.
			if (SelectedList.size()!=1) {
				// should not happen, just in case, exit immediately
				System.out.println(" -- Error: Name matched several objects. Please report this. Name: "+ProcessSpecificCLI.NAME);
				System.exit(1);
			}
			else {
				SearchResultItem item = SelectedList.get(0);

				IFolder tFolder=Objbroker.folders.getFolderByName(ProcessSpecificCLI.O_TARGET_FOLDER);


				// DUPLICATE ONE OBJECT TO A NEW one
				System.out.println("    %% Duplication: [ Source Object | Target Object | Target Location | Object Type ] => [ "+item.getName()+" | "+Target+" | "+tFolder.fullPath()+" | "+item.getObjectType()+" ]");
				if (ProcessSpecificCLI.COMMIT) {
					System.out.println("%% => Commiting Duplication Operation Now. ");
					Objbroker.common.duplicateObject(item.getName(),Target,tFolder);		
				}
			}
		}
	
	}
}
