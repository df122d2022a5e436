/*
 * Defines and checks the command-line options for exporting and displaying objects, storing each
 * accepted value in static fields that GoRunCommand and FilterList read by class name. A call to
 * processSpecificParameters builds the option set, parses the arguments, handles help, copies
 * values and then runs the consistency checks, collecting every error before returning false. The
 * constructor runs the same parse, so main parses twice. Flags are only ever set, never cleared,
 * so a later parse keeps what an earlier one set.
 */
package com.norvoria.specifics;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI extends SpecializedCLIParamProcessor {
	
	/**
	 * Set back to true at the start of each parse and to false by each error it finds.
	 */
	static boolean ERROR_FREE = true;
  
	/**
	 * Parses nothing; fields keep their current values until processSpecificParameters is called.
	 */
	public ProcessSpecificCLI() { }
	
	/**
	 * The boolean result is dropped here, so callers that need it call processSpecificParameters
	 * again.
	 */
	public ProcessSpecificCLI(String[] args) throws ParseException {
		processSpecificParameters(args);
	}

	
	@SuppressWarnings("static-access")
	public boolean processSpecificParameters(String[] args) throws ParseException {		
		// Reset here so errors from a previous parse don't fail this one.
		ERROR_FREE = true;
		Options options = InitializeOptions();
		LoadDefaultOptions(options);
		//------------ general parameters ---------------------
		// Master Flags - must choose between these
		options.addOption(L_O_DISPLAY, false, HelpLabels.MANDATORY+HelpLabels.NO_UPDATE+" DISPLAY Mode (Show Selected objects and dependencies) \n");
		// Exactly one of the two mode flags must be given; the checks below reject both and
		// neither.
		options.addOption(L_O_SIMPLE_EXPORT, false, HelpLabels.MANDATORY+HelpLabels.NO_UPDATE+" Simple EXPORT Mode (Export Selected Objects to xml File)");
		
		options.addOption(L_O_DEBUG, false, HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE+" Debug Mode\n");
		
		options.addOption(L_EXPORT_NAME, true, HelpLabels.MANDATORY+HelpLabels.META_FILTER+"Generic Name or List (comma separated) of Objects to export [For EXPORT & DISPLAY Modes ONLY]");
		options.addOption(L_EXPORT_FILELIST, true, HelpLabels.MANDATORY+HelpLabels.META_FILTER+"File containing a list of objects to export [For EXPORT & DISPLAY Modes ONLY]");
		options.addOption(L_EXPORT_FILELISTSEP, true, HelpLabels.OPTIONAL+HelpLabels.META_FILTER+"File Separator (',' by default) [For EXPORT & DISPLAY Modes ONLY]");

		// Filters - Parameters
		options.addOption(L_F_EXPORT_NAME, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Object Name [For EXPORT & DISPLAY Modes ONLY]");
		// GoRunCommand looks this value up as a folder by name rather than matching it as a
		// pattern.
		options.addOption(L_F_EXPORT_ROOT, true, HelpLabels.OPTIONAL+HelpLabels.FOLDER_ROOT_FILTER+"Root Folder to limit search in. [For EXPORT & DISPLAY Modes ONLY]\n");
		options.addOption(L_F_EXPORT_TYPE_INCLUDE, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Object Type [For EXPORT & DISPLAY Modes ONLY]");
		options.addOption(L_F_EXPORT_TYPE_EXCLUDE, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Object Type [For EXPORT & DISPLAY Modes ONLY]");
		options.addOption(L_F_EXPORT_FOLDER , true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Location Folders [For EXPORT Mode ONLY]");
		options.addOption(L_TRANSPORT, false, HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE+"Add to Transport Case as well [For EXPORT & DISPLAY Modes ONLY]\n");

		
		//Export related options
		options.addOption(L_E_GET_DEPENDENCIES, true, HelpLabels.OPTIONAL+HelpLabels.INT_UPDATE+"Consider Dependencies [0: none, 1: Superficial, 2: All] [For EXPORT & DISPLAY Modes ONLY]");
		// The folder and file targets exclude each other; the check further down enforces it.
		options.addOption(L_E_EXPORT_TO_FOLDER, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_PATTERN+"Specify Folder in which to export objects [For EXPORT Mode ONLY]");
		options.addOption(L_E_EXPORT_TO_FILE, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_PATTERN+"Specify Unique XML File in which to export objects [For EXPORT Mode ONLY]");
		options.addOption(L_E_EXPORT_FOLDER_INFO, false, HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE+"Extract Folder Path Info into export file (advanced mode)");
		options.addOption(L_E_CHECK_MANIFEST, false, HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE+"Check for Existence of File and Checksum before Export (Only Export Differences).");

		CommandLine line = null;
		try {
			// Only a missing option value becomes a false result; any other ParseException subtype
			// propagates to the caller.
			line = parser.parse(options, args);
		} catch (MissingArgumentException m) {
			System.out.println(" -- Error: "+m.getMessage());
			return false;
		}

		//--Simulate-------------------------------------------------------------------------------
		if (line.hasOption("commit")) {
			// Without commit, SIMULATE keeps whatever value it had before this parse.
			SIMULATE=false;
			COMMIT=true;
		}

		if (line.hasOption("h")) { //help mode
			StandardVersion Version= new StandardVersion();
			System.out.println("Program: " + Version.getName() + " - " + Version.getDescription());
			System.out.println("Version: " + Version.getVersion() + "\n");
			String parameters = "\n++ Parameters Are: \n\n";

			//print options dynamically
			HelpFormatter formatter = new HelpFormatter();
			// Help is printed from the option set built above, and the process exits before any
			// value checks run.
			formatter.printHelp( 300, "java -jar Command.jar", parameters, options, "", true );

			System.out.println("\n === Notes: ===");
			System.exit(RETURNCODEHELP);
		}
		//////////////////////////////////////////////////VALUES CHECK BELOW/////////////////////////////////////

		if (line.hasOption(L_O_DISPLAY) && line.hasOption(L_O_SIMPLE_EXPORT)) {
			System.out.println(" -- Error: You cannot use the display mode with import mode or display mode at the same time.. Pick one mode ("+L_O_SIMPLE_EXPORT+" or "+L_O_DISPLAY+").");
			ERROR_FREE = false;
		}
		// Both mode checks run before the block below, which is skipped when neither mode was
		// given, so its errors are then not reported.
		if ((!line.hasOption(L_O_SIMPLE_EXPORT)) && (!line.hasOption(L_O_DISPLAY))) {
			System.out.println(" -- Error: You have selected neither display nor export.. Pick one mode ("+L_O_SIMPLE_EXPORT+" or "+L_O_DISPLAY+").");
			ERROR_FREE = false;
		}
		
		/////////////////////////------------------------------ Do the right thing checks ---------------------------------/////////////////////
		
		if (line.hasOption(L_O_SIMPLE_EXPORT) || line.hasOption(L_O_DISPLAY)) {
			if (line.hasOption(L_O_DEBUG)) O_DEBUG=true;
			// O Flags - all subfunctionalities
			if (line.hasOption(L_O_SIMPLE_EXPORT)) O_SIMPLE_EXPORT = true;

			if (line.hasOption(L_O_DISPLAY)) O_DISPLAY = true;
			// extra options
			if (line.hasOption(L_TRANSPORT)) TRANSPORT = true;
			// specific E options for this specific
			if (line.hasOption(L_E_EXPORT_FOLDER_INFO)) E_EXPORT_FOLDER_INFO=true;
			// Filecheck
			if (line.hasOption(L_EXPORT_FILELIST)) EXPORT_FILELIST= line.getOptionValue(L_EXPORT_FILELIST).replaceAll("'", "");
			// The separator is used both for the list file and for splitting a separated
			// EXPORT_NAME in GoRunCommand.
			if (line.hasOption(L_EXPORT_FILELISTSEP)) EXPORT_FILELISTSEP = line.getOptionValue(L_EXPORT_FILELISTSEP).replaceAll("'","");
			// F options - Filters
			if (line.hasOption(L_F_EXPORT_ROOT)) F_EXPORT_ROOT= line.getOptionValue(L_F_EXPORT_ROOT).replaceAll("'", "");
			if (line.hasOption(L_EXPORT_NAME)) EXPORT_NAME = line.getOptionValue(L_EXPORT_NAME).replaceAll("'", "");
			if (line.hasOption(L_F_EXPORT_NAME)) F_EXPORT_NAME= line.getOptionValue(L_F_EXPORT_NAME).replaceAll("'", "");
			if (line.hasOption(L_F_EXPORT_TYPE_INCLUDE)) F_EXPORT_TYPE_INCLUDE= line.getOptionValue(L_F_EXPORT_TYPE_INCLUDE).replaceAll("'", "");
			if (line.hasOption(L_F_EXPORT_TYPE_EXCLUDE)) F_EXPORT_TYPE_EXCLUDE= line.getOptionValue(L_F_EXPORT_TYPE_EXCLUDE).replaceAll("'", "");
			if (line.hasOption(L_F_EXPORT_FOLDER)) F_EXPORT_FOLDER= line.getOptionValue(L_F_EXPORT_FOLDER).replaceAll("'", "");
			// E Options - to
			if (line.hasOption(L_E_EXPORT_TO_FOLDER)) E_EXPORT_TO_FOLDER= line.getOptionValue(L_E_EXPORT_TO_FOLDER).replaceAll("'", "");
			if (line.hasOption(L_E_EXPORT_TO_FILE)) E_EXPORT_TO_FILE= line.getOptionValue(L_E_EXPORT_TO_FILE).replaceAll("'", "");
			
			if (line.hasOption(L_E_GET_DEPENDENCIES)) {
				// A value that isInteger rejects, or an integer outside 0 to 2 such as 3, is an
				// error; a valid value like 1 is stored in E_GET_DEPENDENCIES.
				if (!consistencyUtils.isInteger(line.getOptionValue(L_E_GET_DEPENDENCIES))) {
					System.out.println(" -- Error: Option -"+L_E_GET_DEPENDENCIES+" must have value 0, 1 or 2.");
					ERROR_FREE = false;
				}
				else {
					if ((Integer.parseInt(line.getOptionValue(L_E_GET_DEPENDENCIES)) < 0)||(Integer.parseInt(line.getOptionValue(L_E_GET_DEPENDENCIES))> 2)) {
						System.out.println(" -- Error: Option -"+L_E_GET_DEPENDENCIES+" must have value 0, 1 or 2.");
						ERROR_FREE = false;
					}
					else E_GET_DEPENDENCIES= Integer.parseInt(line.getOptionValue(L_E_GET_DEPENDENCIES));
				}
			}
			if (line.hasOption(L_E_CHECK_MANIFEST)) E_CHECK_MANIFEST = true;
			// These checks read the static fields rather than the parsed line, so a value kept
			// from an earlier parse also counts.
			if ((!E_EXPORT_TO_FOLDER.equals(""))&&(!E_EXPORT_TO_FILE.equals(""))) {
				System.out.println(" -- Error: You cannot export to a file and a folder simultaneously ("+L_E_EXPORT_TO_FILE+" Option and "+L_E_EXPORT_TO_FOLDER+" Option).");
				ERROR_FREE = false;
			}
			if ((!EXPORT_NAME.equals(""))&&(!EXPORT_FILELIST.equals(""))) {
				System.out.println(" -- Error: You cannot pass both a file name / pattern and a file list ("+L_EXPORT_NAME+" Option and "+L_EXPORT_FILELIST+" Option).");
				ERROR_FREE = false;
			}
			// Together with the check above, this demands exactly one of a name or pattern and a
			// list file.
			if ((EXPORT_NAME.equals(""))&&(EXPORT_FILELIST.equals(""))) {
				System.out.println(" -- Error: a name, name pattern or a file list for object selection must be provided ("+L_EXPORT_NAME+" Option or "+L_EXPORT_FILELIST+").");
				ERROR_FREE = false;
			}
			// A single output file can't be combined with the manifest checksum check or with
			// folder info extraction; both need a folder export.
			if ((!E_EXPORT_TO_FILE.equals("")) && (E_CHECK_MANIFEST)) {
				System.out.println(Utils.getErrorString("Option "+ L_E_EXPORT_TO_FILE +" is not compatible with Option "+ L_E_CHECK_MANIFEST +". Please export as a package "
						+ "/ Folder run checksum integrity checks."));
				ERROR_FREE = false;
			}

			if ((!E_EXPORT_TO_FILE.equals("")) && (E_EXPORT_FOLDER_INFO)) {
				System.out.println(Utils.getErrorString("Option "+ L_E_EXPORT_TO_FILE +" is not compatible with Option "+ L_E_EXPORT_FOLDER_INFO +". Please export as a "
						+ "package / Folder to be able to extract folder info."));
				ERROR_FREE = false;
			}
		}
		
		
		// Every error found above is printed before the single false result, so the user sees all
		// problems in one run.
		if (!ERROR_FREE){
			System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
			return false;
		}
		else return true;
	}
}
