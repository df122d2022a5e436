/*
 * Parses the command-line options into static fields of ProcessSpecificCLI, logs in through
 * StandardInitiator, and searches for objects by name, type and folder. It then narrows the hits
 * with optional regular-expression filters on name, title and folder. Each remaining item is
 * printed and is deleted only when commit was given: folders go through the folder broker,
 * optionally after their sub-folders, and other objects are deleted by name. Every
 * HandleSystemExit call receives the shared SystemExitOK flag, which noExit clears.
 */
package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.cli.StandardInitiator;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardMessages;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.SystemExitHandler;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.IFolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoRunCommand {

	/**
	 * Passed as the second argument to every HandleSystemExit call in main, and it stays true
	 * unless noExit runs first.
	 */
	public static boolean SystemExitOK = true;

	public static void noExit()
	{
		SystemExitOK = false;
	}

	public static void main(String[] args) throws InstantiationException, IllegalAccessException,
												  IOException, ParseException,
												  XPathExpressionException, ParserConfigurationException, SAXException
	{

		ProcessStandardCLI.processStdCredentials(args);
		// The constructor already parses args and discards the validity result; main reads the
		// parsed options from static fields such as ProcessSpecificCLI.NAME, not from pr.
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);
		StandardInitiator ini = new StandardInitiator(args, new StandardVersion().getMinAEVersion());
		ObjectBroker Objbroker = ini.getBroker();
		AECredentials creds = ini.getCreds();

		if(creds == null)
		{
			SystemExitHandler.HandleSystemExit(ProcessSpecificCLI.RETURNCODECREDERROR,SystemExitOK);
		}

		// Process List parameters
		boolean SpecParamOk;
		// Parses args a second time just to get the validity result; a missing name, for example,
		// makes it false.
		SpecParamOk = pr.processSpecificParameters(args);
		if(SpecParamOk == false){SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODEPARAMERROR,SystemExitOK); }

		// *************************************************************************************************************
		// *************************************************************************************************************
		// *******  Below is Specific to this Command    ******************************************************************
		// *************************************************************************************************************
		// *************************************************************************************************************

		
		if(ProcessSpecificCLI.SIMULATE){System.out.println(HelpLabels.DISPLAY_SIMULATION);}

		// Don't search for metadata files, like '/.classpath' or '.git'. Change the filter to '*'
		if( ProcessSpecificCLI.NAME.equals(".classpath") || ProcessSpecificCLI.NAME.equals(".git") )
		{
			// The later no-result message then shows '*' as the name.
			ProcessSpecificCLI.NAME = "*";
		}


		List<SearchResultItem> SelectedList = new ArrayList<SearchResultItem>();
		List<SearchResultItem> GlobalList = new ArrayList<SearchResultItem>();

		// Get Global list
		GlobalList = Objbroker.searches.searchFolderWithLocation(ProcessSpecificCLI.NAME,ProcessSpecificCLI.F_TYPE, ProcessSpecificCLI.FOLDER, ProcessSpecificCLI.F_INCSUBFOLDERS);


		// Special Case: If we get 1000,2000,3000,4000 Objects, it's likely the SystemSettings file is limiting the Number of Search Results

		// Warns when the count is a non-zero multiple of 1000, for example 2000; an
		// empty result skips this and is reported after filtering.
		if (GlobalList.size()%1000==0 && GlobalList.size() > 0)
		{
			System.out.println(" %% Warning - "+GlobalList.size() +" Objects Matched your criteria => This is likely due to a limitation in the UC_SYSTEM_SETTINGS file (GENERIC_SEARCH_LIMIT)."
					);
		}


		// Post-process search - Remove/Filter unwanted Objects
		try {

			// A filter runs only when it is non-empty, and String.matches must cover the whole
			// value, so F_NAME 'ABC' rejects 'ABC.JOB' while '.*ABC.*' keeps it; an item must pass
			// every filter that was given.
			for (int i = 0; i < GlobalList.size(); i++)
			{
				boolean itemSelected = true;

				// Regular Expression Filters

				if( itemSelected && !ProcessSpecificCLI.F_NAME.equals("")){
					if( !GlobalList.get(i).getName().matches(ProcessSpecificCLI.F_NAME))
					{
						itemSelected = false;
					}
				}


				if( itemSelected && !ProcessSpecificCLI.F_TITLE.equals("")){
					if( ! GlobalList.get(i).getTitle().matches(ProcessSpecificCLI.F_TITLE))
					{
						itemSelected = false;
					}
				}

				if( itemSelected && !ProcessSpecificCLI.F_FOLDER.equals("")){
					if( ! GlobalList.get(i).getFolder().matches(ProcessSpecificCLI.F_FOLDER))
					{
						itemSelected = false;
					}
				}

				// Add the Valid Matches
				if (itemSelected)
				{
					SelectedList.add(GlobalList.get(i));
				}

			}
		}
		catch(PatternSyntaxException e)
		{
			// An invalid pattern throws on the first item it is applied to, which ends the loop,
			// so SelectedList holds only earlier matches at this point.
			System.out.println(" -- Internal Error. The Regular Expression Used for one of the Filters is invalid - See Error Below: "+e.getDescription());
			System.out.println("\t\t"+e.toString());
			System.out.println(" %% HINT: '*' and '+' are NOT valid Regular Expressions on their own. '*' marks '0 or more' and '+' marks '1 or more', but you need to specify a preceeding character or string");
			System.out.println(" %% HINT: Ex: invalid expressions: '*ABC*', '*.123', '+DEF'. Valid expressions: '.*ABC.*', '.*.123', '.+DEF' ");

			SystemExitHandler.HandleSystemExit(999, SystemExitOK);

		}

		// An empty selection, whether from the search or the filters, ends with the OK code rather
		// than an error.
		if(SelectedList.size() == 0)
		{
			System.out.println(" %% => No Object Was Found for name: "+ProcessSpecificCLI.NAME+"\n %% \t (Hint: Some objects only exist in Client 0)"+"\n %% \t (Hint: Filters may be too selective)");
			SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODE_OK, SystemExitOK);
		}
		// The count includes folders that O_IGNORE_FOLDER later skips.
		StandardMessages.showInfo(" Total Number of Objects Marked for Deletion: "+SelectedList.size());

		// Now we go through each Object that matches
		for(int i=0; i < SelectedList.size(); i++)
		{
			String ObjectName = SelectedList.get(i).getName();
			String ObjectTitle = SelectedList.get(i).getTitle();
			String Type = SelectedList.get(i).getObjectType();
			String Folder = SelectedList.get(i).getFolder();


			// *****************
			// Do we have a Folder?
			// *****************

			if(Type.equals("FOLD"))
			{
				// Ignoring folders takes precedence over O_RECURSIVE, so nothing under the folder
				// is touched.
				if(ProcessSpecificCLI.O_IGNORE_FOLDER)
				{
					System.out.println("%% => Ignoring Folder: "+ObjectName);
				}
				else
				{


					// -------------------------
					// Recursive? Delete sub-Folders first
					// -------------------------


					if (ProcessSpecificCLI.O_RECURSIVE)
					{
						// The full path joins the item's location and its name, e.g. Folder
						// '/PROD' and name 'JOBS' give '/PROD/JOBS'.
						IFolder currentFold = Objbroker.folders.getFolderByFullPathName(Folder+"/"+ObjectName);

						// None when the folder went with a matched parent deleted earlier in this run.
						ArrayList<IFolder> listOfFolders = currentFold == null ? new ArrayList<IFolder>() : Objbroker.folders.getFoldersRecursively(currentFold, true);

						if (listOfFolders.size() > 0){
							System.out.println("%% => Folder Has Sub-Folders: [ FOLD | "+ObjectName+" | "+ObjectTitle+" ]");
						}


						// Walks the list from its last entry to its first, so if
						// getFoldersRecursively lists parents before children, the deepest folders
						// go first. The printed type is always FOLD, and the printed folder is the
						// matched folder's location.
						for(int j=listOfFolders.size()-1; j >= 0 ; j-- )
						{
							System.out.println("%% \t=> Recursive Folder Marked for Deletion: [ "+Type+" | "+listOfFolders.get(j)+" | "+listOfFolders.get(j).getTitle()+" | "+Folder+" ]");

							// Without commit, only the lines are printed; the same gate guards
							// every deletion below.
							if (ProcessSpecificCLI.COMMIT)
							{
								Objbroker.folders.deleteFolder(listOfFolders.get(j));
							}

						}

					}

					// Default Action: Delete the Folder itself
					System.out.println("%% => Folder Marked for Deletion: [ FOLD | "+Folder+"/"+ObjectName+" | "+ObjectTitle+" ]");
					if (ProcessSpecificCLI.COMMIT)
					{
						try {
							// The folder is looked up again rather than reusing currentFold. A
							// NullPointerException from the lookup or the delete is swallowed, so
							// one missing folder does not stop the loop.
							Objbroker.folders.deleteFolder(Objbroker.folders.getFolderByFullPathName(Folder+"/"+ObjectName));
						}
						catch (java.lang.NullPointerException npe)
						{
						// Ignore
						}


					}

				}

			}
			else {


			// Non-Folder ==> Delete
			System.out.println("%% => Object Marked for Deletion: [ "+Type+" | "+ObjectName+" | "+ObjectTitle+" | "+Folder+" ]");


			if (ProcessSpecificCLI.COMMIT)
			{
	        // Objects are reclaimed and deleted by name alone; type and folder serve only the
	        // printed line.
	        Objbroker.common.reclaimObject(ObjectName);
			Objbroker.common.deleteObject(ObjectName, false);
			}

		}

		}

		// Ends with the OK code once every selected item has been handled.
		SystemExitHandler.HandleSystemExit( StdCodes.RETURNCODE_OK, SystemExitOK );

	}



}
