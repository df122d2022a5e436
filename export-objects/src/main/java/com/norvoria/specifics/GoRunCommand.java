/*
 * Entry point that parses credentials and options, connects through StandardInitiator, collects
 * matching objects and hands the filtered list to the export or display action. Option parsing
 * fills static fields of ProcessSpecificCLI that main and FilterList read, so it must finish
 * before any search. Objects come from a list file, a separated list of names, or a single name or
 * pattern searched under an optional root folder. Failures end the process with StdCodes return
 * codes, some through SystemExitHandler, which receives the SystemExitOK flag.
 */
package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.actions.DisplayObjects;
import com.norvoria.actions.ExportObjects;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.cli.StandardInitiator;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.parsers.ObjectListFileParser;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.FilterUtils;
import com.norvoria.std.utils.SystemExitHandler;
import com.norvoria.utils.Utils;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.IFolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoRunCommand {
	// Set to false by noExit(); passed on to SystemExitHandler.
	public static boolean SystemExitOK=true;

	public static void noExit() {
		SystemExitOK=false;
	}
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException, TransformerFactoryConfigurationError, TransformerException {
		ProcessStandardCLI.processStdCredentials(args);
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);
		// The broker and credentials come from this initiator, so it must run before any search.
		StandardInitiator ini=new StandardInitiator(args,(new StandardVersion()).getMinAEVersion());
		ObjectBroker Objbroker=ini.getBroker();
		AECredentials creds=ini.getCreds();
		//exit if credentials are problematic
		if (creds==null) System.exit(StdCodes.RETURNCODECREDERROR); 
		// verify the specific arguments for this programs - exit if error
		boolean SpecParamOk=pr.processSpecificParameters(args);
		// This second parse checks the same arguments as the constructor's, so it finds the same
		// errors.
		if (!SpecParamOk) System.exit(StdCodes.RETURNCODEPARAMERROR);
		//Simulation - warn user
		if (ProcessSpecificCLI.SIMULATE) System.out.println(HelpLabels.DISPLAY_SIMULATION);	

		//Main Processor
		List<SearchResultItem> GlobalList=new ArrayList<SearchResultItem>();//Initialize list performed in all cases
		// Both modes share the same search and filtering; the mode only decides which action
		// receives the result.
		if (ProcessSpecificCLI.O_SIMPLE_EXPORT||ProcessSpecificCLI.O_DISPLAY) {
			if (ProcessSpecificCLI.EXPORT_NAME.equals(".classpath")) ProcessSpecificCLI.EXPORT_NAME="*";

			if (!ProcessSpecificCLI.EXPORT_FILELIST.equals("")) {

				String[] AllObjects = null;
				try {
					AllObjects = ObjectListFileParser.GetObjectArrayFromFile(ProcessSpecificCLI.EXPORT_FILELIST, ProcessSpecificCLI.EXPORT_FILELISTSEP);
				} catch (IOException e) {
					System.out.println(Utils.getErrorString("Could not parse list file passed: "+ ProcessSpecificCLI.EXPORT_FILELIST+" with separator: "+ ProcessSpecificCLI.EXPORT_FILELISTSEP));
					SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODEPARAMERROR, SystemExitOK);
				}

				// An empty list file is treated as a parameter error, not as an empty search.
				if (AllObjects.length==0) {
					System.out.println(Utils.getErrorString("List File seems empty: "+ ProcessSpecificCLI.EXPORT_FILELIST));
					SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODEPARAMERROR, SystemExitOK);
				}
				
				for (String objectname : AllObjects) {
					// Trimming keeps surrounding spaces out of the search; a newline still inside
					// a name suggests the file was not split on its real line separator.
					objectname=objectname.trim();
					if (objectname.contains("\n")) System.out.println(Utils.getWarningString("Carriage Return character found in list passed. Maybe the line separator selected is wrong?"));
					
					System.out.println(Utils.getInfoString("Processing List item Found: [" + objectname+"]"));
					// Each name's results are appended, and nothing here or in FilterList removes
					// duplicates, so overlapping names can add an object twice.
					GlobalList.addAll(Objbroker.searches.searchObjectExcludeFolders(objectname));
				}
			}//-------not a list file.... then it's a name or pattern
			else if (!ProcessSpecificCLI.EXPORT_NAME.equals("")) {
				// A name holding the separator, such as A,B with the separator ',', is split and
				// each part resolved by FilterUtils under the optional root folder; this branch is
				// tested before the root-folder search.
				if (ProcessSpecificCLI.EXPORT_NAME.contains(ProcessSpecificCLI.EXPORT_FILELISTSEP)) 	{
					String[] AllObjects =FilterUtils.getArrayFromList(ProcessSpecificCLI.EXPORT_NAME, ProcessSpecificCLI.EXPORT_FILELISTSEP);//split the separated list of names
					GlobalList= FilterUtils.convertListToObjects(GlobalList, AllObjects, ProcessSpecificCLI.F_EXPORT_ROOT, Objbroker);
				}
				else if (!ProcessSpecificCLI.F_EXPORT_ROOT.equals("")) {
					System.out.println(" %% => Resolving Root Folder for Search:" + ProcessSpecificCLI.F_EXPORT_ROOT);
					// A root folder that cannot be resolved ends the run with the folder error
					// code.
					IFolder folder = Objbroker.folders.getFolderByName(ProcessSpecificCLI.F_EXPORT_ROOT);
					if (folder != null ) {
						System.out.println("	 %% => Folder Found:" + folder.fullPath());
					} else {
						System.exit(StdCodes.RETURNCODEFOLDERDOESNOTEXISTERROR);
					}

					// The search is limited to the resolved folder's full path.
					GlobalList=Objbroker.searches.searchObjectExcludeFolders(ProcessSpecificCLI.EXPORT_NAME, folder.fullPath(), true);

				}

				else GlobalList=Objbroker.searches.searchObjectExcludeFolders(ProcessSpecificCLI.EXPORT_NAME);
			}

			//ok ---- Now filter the search engine result
			FilterList fl = new FilterList(Objbroker, GlobalList);
			// An empty filtered list only prints a message; no action runs and main returns
			// normally.
			if (fl.FilteredList.size()==0) {
				System.out.println (" %% => No Object Was Found for name: "+ProcessSpecificCLI.EXPORT_NAME);
			}
			else {
				//Process Object list.
				//export
				if (ProcessSpecificCLI.O_SIMPLE_EXPORT)	{
					// Parsing rejects display and export together, so at most one of these two
					// actions runs.
					new ExportObjects(pr, Objbroker, fl, ProcessSpecificCLI.E_EXPORT_FOLDER_INFO, ProcessSpecificCLI.O_DEBUG);
				}
				//Display
				if (ProcessSpecificCLI.O_DISPLAY) new DisplayObjects(pr, Objbroker, fl, ProcessSpecificCLI.O_DEBUG);	
			}//end if found something
		}
	}	
}
