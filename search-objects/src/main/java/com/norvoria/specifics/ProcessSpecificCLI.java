/*
 * Reads the command-line arguments of an object search into fields inherited from
 * SpecializedCLIParamProcessor. processSpecificParameters builds an Options set from the defaults
 * plus name, type, folder, filter and restore options, and parses the arguments with the inherited
 * parser. It then copies each option that is present into its field and returns whether the run
 * may go on. Bad option values are printed and recorded in ERROR_FREE instead of being thrown. -h
 * prints usage and ends the JVM.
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

public class ProcessSpecificCLI  extends SpecializedCLIParamProcessor
{

	/**
	 * This flag is static and is only ever set to false here. Once any call records an error,
	 * every later call in the same JVM also returns false.
	 */
	static boolean ERROR_FREE = true;

	public ProcessSpecificCLI()
	{
	}
	
	public ProcessSpecificCLI(String[] CLI)
	throws ParseException
	{
		// Parsing runs at construction. The true/false result is discarded, but a ParseException
		// still reaches the caller.
		this.processSpecificParameters(CLI);
	}
	
	
	public  boolean processSpecificParameters(String[] CLI)
	throws ParseException
	{

		CommandLine line = null;
		Options opt = InitializeOptions();

		// The defaults are loaded before the search-specific options are added to the same Options
		// object.
		LoadDefaultOptions(opt);
		// A second argument of true means the option takes a value. The false options below are
		// plain switches.
		opt.addOption(L_O_NAME,				true,   HelpLabels.MANDATORY  + HelpLabels.META_FILTER       +            "Name Of Object To Search."    );
		opt.addOption(L_O_TYPE,				true,   HelpLabels.OPTIONAL   + HelpLabels.OBJ_TYPE_FILTER   + " - Type Of Object To Search."        );
		opt.addOption(L_O_LFOLDER,         	true,   HelpLabels.OPTIONAL   + HelpLabels.FOLDER_ROOT_FILTER + "Folder in which To Start the Search." );
		opt.addOption(L_SEPARATOR,         	true,   HelpLabels.OPTIONAL   + " Field Separator for List."                                           );
		
		opt.addOption(L_D_VERSIONINFO,       false,  HelpLabels.OPTIONAL   +           " Show Version Info."                                        );
		
		opt.addOption(L_F_OBJ_ACTIVE,		false,   HelpLabels.OPTIONAL   + HelpLabels.NOVALUE_FILTER   +           " (Only show Active Objects)" );
		opt.addOption(L_F_OBJ_INACTIVE,		false,   HelpLabels.OPTIONAL   + HelpLabels.NOVALUE_FILTER   +           " (Only show Inactive Objects)" );
		
		opt.addOption(L_F_HOST_TYPE,        true,   HelpLabels.OPTIONAL   + HelpLabels.STD_FILTER        + "Agent Type (BS2000,CIT,GCOS8,GENERIC,JMX,MPE,NSK,OA,MVS,OS400,PS," +
		                                                                                                    "R3,SIEBEL,SQL,WINDOWS,CIT,UNIX etc. (HOST Object ONLY)."   );

		opt.addOption(L_U_RESTORE_PREVIOUS, false, HelpLabels.OPTIONAL   + HelpLabels.NO_UPDATE      + "Restore Previous Version."     ); 
		opt.addOption(L_U_RESTORE_VERSION,  true,  HelpLabels.OPTIONAL   + HelpLabels.INT_UPDATE     + "Restore a given Version."      );        
		opt.addOption(L_U_RESTORE_FROMDATE, true,  HelpLabels.OPTIONAL   + HelpLabels.DATE_UPDATE    + "Restore a Version based on a date."      );        
	
		try
		{
			// Only a missing option value is caught and turned into a false result. Other parse
			// failures, such as an unknown option, propagate to the caller as ParseException.
			line = parser.parse(opt,CLI);
		}
		catch (MissingArgumentException m)
		{
			System.out.println(" -- Error: " + m.getMessage());
			return false;
		}
	
		if (line.hasOption(L_F_OBJ_ACTIVE)      ) F_OBJ_ACTIVE = true;
		if (line.hasOption(L_F_OBJ_INACTIVE)      ) F_OBJ_INACTIVE = true;

		// Double quotes are stripped from the name, so a quoted pattern arrives without its
		// quotes.
		if (line.hasOption(L_O_NAME)        ) O_NAME         =   line.getOptionValue(L_O_NAME).replaceAll("\"","");
		if (line.hasOption(L_O_TYPE)        ) O_TYPE         =   line.getOptionValue(L_O_TYPE);
		if (line.hasOption(L_O_LFOLDER)     ) O_LFOLDER      =   line.getOptionValue(L_O_LFOLDER);
		if (line.hasOption(L_SEPARATOR)     ) SEPARATOR      =   line.getOptionValue(L_SEPARATOR);

		if (line.hasOption(L_D_VERSIONINFO) ) D_VERSIONINFO= true;
		
		if (line.hasOption(L_F_HOST_TYPE))
		{
			F_HOST_TYPE = line.getOptionValue(L_F_HOST_TYPE);
			// Giving a host type also switches on host filtering, so a separate flag is not
			// needed.
			L_F_HOST_FILTERS = true;
		}

		if (line.hasOption(L_U_RESTORE_PREVIOUS)      ) U_RESTORE_PREVIOUS   = true;
		if (line.hasOption(L_U_RESTORE_VERSION)  )
			{
				// The value is checked with isInteger first, so parseInt only sees text that
				// passed that check. Otherwise the error is printed and parsing continues.
				if (consistencyUtils.isInteger(line.getOptionValue(L_U_RESTORE_VERSION)))
				{
					U_RESTORE_VERSION = Integer.parseInt(line.getOptionValue(L_U_RESTORE_VERSION));
				}
				else
				{
					System.out.println(" -- Error: " +L_U_RESTORE_VERSION + " should be .. a Number."); 
					ERROR_FREE  = false;
				}
			}
		
		if (line.hasOption(L_U_RESTORE_FROMDATE)  )
		{
			// A date that fails the short-format check leaves U_RESTORE_FROMDATE unchanged and
			// marks the run as failed.
			if(consistencyUtils.isShortDateFormatCompliant(line.getOptionValue(L_U_RESTORE_FROMDATE)))
			{
				U_RESTORE_FROMDATE= line.getOptionValue(L_U_RESTORE_FROMDATE);
			}
			else
			{
				System.out.println(" -- Error: " +L_U_RESTORE_FROMDATE + " should be .. a date (YYYYMMDD)."); 
				ERROR_FREE  = false;
			}
		}

		
		// commit turns off simulation and turns on committing in one step.
		if (line.hasOption("commit"))
		{
			SIMULATE = false;
			COMMIT = true;
		}


		/******************************************************************************************************** 
		* Help processing.
		 ********************************************************************************************************/
		if (line.hasOption("h"))
		{
			StandardVersion Version   = new StandardVersion();
			System.out.println("Program: " + Version.getName() +" - "+ StandardVersion.getDescription());
			System.out.println("Version: " + Version.getVersion() + "\n");

			HelpFormatter formatter = new HelpFormatter();
			formatter.printHelp(300,"java -jar Command.jar","\n++ Parameters Are: \n\n",opt,"",true );
			System.out.println("\n === Notes: ===");

			// The process exits with RETURNCODEHELP, so with -h this method never returns and the
			// checks below never run.
			System.exit(RETURNCODEHELP);
		}

		// The empty-name check comes after all other options, so every error is printed before the
		// method fails.
		if (O_NAME.equals("")  ) { System.out.println(" -- Error: Missing Object name. Use -h for help."); ERROR_FREE = false;}
		if (O_NAME.equals(".classpath")) O_NAME="*";
		
		// Errors are gathered rather than returned on the first one, so the user sees all of them
		// in a single run.
		if (!ERROR_FREE)
		{
			System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
			return false;
		}
		else
			return true;

	}  //--- This is the end of CLI Loops Processing.


}
