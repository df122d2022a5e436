package com.norvoria.specifics;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Parses this command's options into inherited static fields, which GoRunCommand reads directly as
 * ProcessSpecificCLI.NAME and so on.
 */
public class ProcessSpecificCLI extends SpecializedCLIParamProcessor{
	static boolean ERROR_FREE = true;


	// *****
	// Constructor 1 - Default
	// *****
	public ProcessSpecificCLI(){
		// Default, do nothing
	}

	// *****
	// Constructor 2 - Simpler to use for programmers - Note -- doesn't check if CLI works, this constructor assumes it does
	// *****
	public ProcessSpecificCLI(String[] args) throws ParseException{
		// Constructor Simply Calls processSpecificParameters and ignores its result. Call processSpecificParameters directly for more control
		processSpecificParameters(args);
	}



	/***
	 *   Check Parameters for this Command
	 *   Add new options here
	 * @param args command line arguments
	 * @return true if the parameters are valid
	 * @throws ParseException if the command line cannot be parsed
	 */
	public boolean processSpecificParameters( String[] args) throws ParseException {

		
		// **************************************
		// Add new options in this class
		// **************************************

		// Declare an Object
		Options options = InitializeOptions();
		// The shared default options are loaded before the command-specific ones are added.
		LoadDefaultOptions(options);

		// Get Objects (Non-Specfic Parameteters)
		options.addOption(L_NAME, true, HelpLabels.MANDATORY+HelpLabels.META_FILTER+"Name.");
		options.addOption(L_FOLDER, true, HelpLabels.OPTIONAL+HelpLabels.META_FILTER+" Folder Name to search ins." );
		options.addOption(L_F_NAME, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Name." );
		options.addOption(L_F_TITLE, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"TITLE." );
		options.addOption(L_F_TYPE, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Object Type.\n" );
		options.addOption(L_F_FOLDER, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Folder." );
		options.addOption(L_F_INCSUBFOLDERS, false, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Folder." );
		options.addOption(L_O_IGNORE_FOLDER, false, HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"Ignore Folder Objects (Default: Folder Objects (and content) are deleted)" );
		options.addOption(L_O_RECURSIVE, false, HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE+"Recursive Delete (for nested folder structures)" );

		
		// **************************************
		// Parse the command line
		// **************************************
		CommandLine line;
		try{
			// Only MissingArgumentException is turned into a false return; any other
			// ParseException propagates to the caller.
			line = parser.parse(options, args);
		}
		catch( MissingArgumentException m )
		{
			System.out.println(" -- Error: "+m.getMessage());
			return false;
		}

		
		// **************************************
		// Assignment of Values to Variables
		// **************************************


		// Remove "'" from the values
		if(line.hasOption(L_NAME))
		{
			// Single quotes are stripped from every string value, so "'ABC*'" becomes "ABC*".
			NAME = line.getOptionValue(L_NAME).replace("'","");
		}

		if(line.hasOption(L_FOLDER))
		{
			FOLDER = line.getOptionValue(L_FOLDER).replace("'","");
		}

		if(line.hasOption(L_F_NAME))
		{
			F_NAME = line.getOptionValue(L_F_NAME).replace("'",""); 
			IS_FILTERS = true; 
		}

		if(line.hasOption(L_F_TITLE))
		{ 
			F_TITLE = line.getOptionValue(L_F_TITLE).replace("'","");
			IS_FILTERS = true; 
		}

		if(line.hasOption(L_F_TYPE))
		{ 
			F_TYPE = line.getOptionValue(L_F_TYPE).replace("'","");
			// F_TYPE also sets IS_FILTERS, although it goes to the search call rather than the
			// regex loop.
			IS_FILTERS = true; 
		}

		if(line.hasOption(L_F_FOLDER))
		{ 
			F_FOLDER = line.getOptionValue(L_F_FOLDER).replace("'","");
			IS_FILTERS = true; 
		}

		if(line.hasOption(L_F_INCSUBFOLDERS))
		{
			// These flags are only ever set to true here, so a later call with fewer options keeps
			// the earlier true values.
			F_INCSUBFOLDERS  = true;
		}

		if(line.hasOption(L_O_RECURSIVE))
		{
			O_RECURSIVE = true;
		}

		if(line.hasOption(L_O_IGNORE_FOLDER))
		{
			O_IGNORE_FOLDER = true;
		}


		// Simulate
		if (line.hasOption("commit"))
		{
			// Only "commit" switches SIMULATE off and COMMIT on; without it both keep their
			// inherited values.
			SIMULATE = false;
			COMMIT = true;
		}


		// *************
		// Now logic is done with helper outputs (-h)
		// *************
		
		// Help
		if(line.hasOption("h")){
			
			// Print Version info for this program before displaying help
			StandardVersion Version = new StandardVersion();
			
			System.out.println("Program: "+Version.getName()+" - "+Version.getDescription());
			System.out.println("Version: "+Version.getVersion()+"\n");
			
			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp( 300, "java -jar Command.jar", "\n++ Parameters Are: \n\n", options, "", true );
			System.out.println("\n === Notes: ===");

			// Exits through System.exit directly, whatever GoRunCommand.SystemExitOK holds; it
			// comes before the NAME check, so -h works without a name.
			System.exit(RETURNCODEHELP);
		}


		boolean ERROR_FREE = true; //=> Always TRUE unless this is set to "false"

		// AE Specific Verifications here
		if(NAME.equals("")){System.out.println(" -- Error: Missing Object name. Use -h for help.");    ERROR_FREE = false;}


		// Only an empty NAME makes this false, and the false return makes GoRunCommand exit with
		// its error code.
		if (ERROR_FREE == false)
		{
			System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
			return false;
		}


		return true;
	}  // ==>end of processSpecificParameters
}
