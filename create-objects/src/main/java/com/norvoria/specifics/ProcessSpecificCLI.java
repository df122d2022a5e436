/*
 * Parses the object-creation options into static fields inherited from
 * SpecializedCLIParamProcessor, which GoRunCommand then reads directly as ProcessSpecificCLI.NAME
 * and similar. Each parse adds the default options plus six specific ones, copies the values that
 * are present, handles help, and checks the mandatory name, template and folder unless template
 * listing was requested. The boolean result reports whether any error was found.
 */
package com.norvoria.specifics;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.utils.consistencyUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI extends SpecializedCLIParamProcessor {
	
	public ProcessSpecificCLI ()//Do Nothing.
	{
	}	

    /**
     * Parsing happens at construction, but the boolean result is dropped here, so a caller must
     * call processSpecificParameters again to learn it.
     */
    public ProcessSpecificCLI (final String[] pArgs) throws ParseException
    {
    	processSpecificParameters(pArgs);
    }
    
	/**
	 * Static; set again to true at the start of each call, so one call's failure does not fail
	 * the next.
	 */
	static boolean ERROR_FREE = true;
    
    /**
     * Flags such as D_TEMPLATE, O_CHECK_EXIST and COMMIT are only ever set to true here, so across
     * repeated calls in one process they keep a true value set by an earlier call.
     */
    public boolean processSpecificParameters(final String[] pArgs) throws ParseException
    {
		ERROR_FREE = true;
		Options options = InitializeOptions();
		//Load Default options.
	    LoadDefaultOptions(options);
	    
	    //Optional or Mandatory Specific Options Definition:
	    options.addOption(L_NAME,true,HelpLabels.MANDATORY + HelpLabels.STD_FILTER + "Name Of Object To Create.");
	    options.addOption(L_D_TEMPLATE,false,HelpLabels.OPTIONAL + HelpLabels.NOVALUE_FILTER + "Display all Templates available on Target System.\n");	    
	    
	    options.addOption(L_O_OBJ_TEMPLATE,true,HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "Template for Object (use -d_templates option to retrieve the list of templates available on your system.)");	    
	    options.addOption(L_O_FOLDER,true,HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "Existing folder where to create the Objects.\n");
	    options.addOption(L_O_CHECK_EXIST,false,HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Check for preexisting Objects with same name\n");
	    options.addOption(L_O_MULTI_CREATE,true,HelpLabels.OPTIONAL + HelpLabels.INT_UPDATE + "Create X Instances of an Object.");
	    
	    CommandLine line = null;
	    try
	    {
	      // Only a MissingArgumentException is caught and turned into a false result; any other
	      // ParseException propagates to the caller.
	      line = parser.parse( options, pArgs );
	    }
	    catch (final MissingArgumentException m) {
	    	System.out.println(" -- Error: " + m.getMessage());
	        return false;
	    }
	    
	    //Loading CLI Parameters received to our Variables
	    if (line.hasOption(L_NAME))
	    {NAME = line.getOptionValue(L_NAME).replace("'", "");}
	    
	    if (line.hasOption(L_D_TEMPLATE)) {D_TEMPLATE = true;}    
	    	    
	    if (line.hasOption(L_O_OBJ_TEMPLATE))
	    {
	    	// Every single quote is stripped, not only the outer ones: 'MY.OBJ' becomes MY.OBJ.
	    	O_OBJ_TEMPLATE = line.getOptionValue(L_O_OBJ_TEMPLATE).replace("'", "");
	    }
	    
	    if (line.hasOption(L_O_CHECK_EXIST)) O_CHECK_EXIST = true;

	    if (line.hasOption(L_O_FOLDER))
	    {    
	    	O_FOLDER = line.getOptionValue(L_O_FOLDER).replace("'", "");
	    }
	    
		if (line.hasOption(L_O_MULTI_CREATE))
		{
			if(consistencyUtils.isInteger(line.getOptionValue(L_O_MULTI_CREATE)))
			{
				// A non-integer count marks an error, but parsing continues so that every problem
				// is reported before false is returned.
				O_MULTI_CREATE = Integer.parseInt(line.getOptionValue(L_O_MULTI_CREATE));
			}
			else ERROR_FREE = false;
		}
		
	    //End of Specific CLI commands. Loading some global variables.
	    if (line.hasOption("commit"))
	    {	
	    	// commit is the only option that clears SIMULATE and sets COMMIT, and GoRunCommand
	    	// needs COMMIT before it creates anything.
	    	SIMULATE = false;
	    	COMMIT = true;
	    }
	    

	    //HELP SECTION.
	    if (line.hasOption("h"))
	    {
			StandardVersion Version = new StandardVersion();
			System.out.println("Program: " + Version.getName() + " - " + StandardVersion.getDescription());
			System.out.println("Version: " + Version.getVersion()+"\n");
	    	HelpFormatter formatter = new HelpFormatter();
	    	formatter.printHelp( 300, "java -jar Command.jar", "\n++ Parameters Are: \n\n", options, "", true );
	    	System.out.println("\n === Notes: ===");
	    	// Help ends the process directly through System.exit, whatever the value of
	    	// GoRunCommand.SystemExitOK.
	    	System.exit(RETURNCODEHELP);
	    }
	    
	    //Basic Error Checking of Mandatory Params.
	    if (!D_TEMPLATE)
	    {
		    // Each missing field prints its own message and all three are checked before
		    // returning; the checks call equals on the fields, so they rely on each field holding
		    // a non-null value when its option is absent.
		    if (NAME.equals("")) {System.out.println(" -- Error: Missing Object name. Use -h for help.");ERROR_FREE = false;}
		    if (O_OBJ_TEMPLATE.equals("")) {System.out.println(" -- Error: Missing Template name for Object. Use -h for help.");ERROR_FREE = false;}
		    if (O_FOLDER.equals("")) {System.out.println(" -- Error: Missing Folder name for Object. Use -h for help.");ERROR_FREE = false;}
	    }

	    //Exiting status if Error in Params discovered above.
	    if (!ERROR_FREE) {System.out.println("\n -- Error(s) encountered. Please fix them and rerun."); return false;} else return true;

	}

}
