/*
 * Builds the option set for duplication, parses the arguments and checks the values it stored.
 * Value errors are gathered in ERROR_FREE so that several messages can print in one run. A help
 * request, a missing option value or a wrong choice between exact name and pattern ends the method
 * at once. A true result means a target folder, a NAME and exactly one of the exact-name or
 * pattern options were given, with that option's value passing checkValueStructure.
 */
package com.norvoria.specifics;

import com.norvoria.std.HelpLabels;
import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.utils.consistencyUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Parses the duplication options into the static fields inherited from SpecializedCLIParamProcessor, which the
 * main program reads directly by class name.
 */
public class ProcessSpecificCLI extends SpecializedCLIParamProcessor{	

	/**
	 * This flag is static, so its value is shared by every instance. It starts true and this
	 * method only ever sets it to false, which lets each failed check print its message before the
	 * final check returns.
	 */
	static boolean ERROR_FREE = true;
	/**
	 * Set true only when a pattern value is given. GoRunCommand reads it to choose between pattern
	 * and exact-name duplication.
	 */
	static boolean OBJECT_SOURCE_IS_REGEX = false; // Name or Pattern?
	
	public boolean processSpecificParameters(String [] args) throws ParseException {
		
		
        Options options = LoadDefaultOptions();
        options.addOption(L_NAME, true, HelpLabels.MANDATORY+HelpLabels.META_FILTER+"Name.\n");
        options.addOption(L_F_NAME, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Name.");
        options.addOption(L_F_TITLE, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"TITLE.");
        options.addOption(L_F_TYPE, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Object Type.\n");
        options.addOption(L_F_FOLDER, true, HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER+"Filter by Folder Name");
        
        // Both rename options expect the two-element form shown in the help text, and
        // checkValueStructure tests that form further below.
        options.addOption(L_O_REG_NAME, true, HelpLabels.OPTIONAL+HelpLabels.NAME_UPDATE+"Exact Object Name To Duplicate. Ex: [\"JOBS.ABC.WIN.1\",\"JOBS.DEF.WIN.1\"]");
        
        options.addOption(L_O_PAT_NAME, true, HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE+"Duplicate Using Patterns. Ex: [\"ABC\",\"DEF\"]");

        options.addOption(L_O_TARGET_FOLDER, true, HelpLabels.MANDATORY+HelpLabels.STD_UPDATE+"Folder in which to place the duplicate objects\n");

        
//      setting up a cmdline parser with all the default parameters
        CommandLine line;
        try {
            // Only a missing option value is caught here. Any other parse error leaves the method
            // as a ParseException.
            line = parser.parse(options, args);
        } catch (MissingArgumentException m) {
        	System.out.println(" -- Error: "+m.getMessage());
            return false;
        }


        // ===================================================================
        //   SPECIFICS PARAMETERS FOLLOW ... 
        // ===================================================================
        
    	if (line.hasOption(L_NAME))
    		NAME=line.getOptionValue(L_NAME);
        // An absent option leaves the inherited field at its existing value, which the checks
        // below compare with the empty string.
        if (line.hasOption(L_F_NAME))
        	F_NAME=line.getOptionValue(L_F_NAME);
        if (line.hasOption(L_F_TITLE))
    		F_TITLE=line.getOptionValue(L_F_TITLE);
    	if (line.hasOption(L_F_TYPE))
    		F_TYPE=line.getOptionValue(L_F_TYPE);
    	if (line.hasOption(L_F_FOLDER))
    		F_FOLDER=line.getOptionValue(L_F_FOLDER);
    	
    	
    	// A value with the wrong structure is not stored, so the field keeps its previous value
    	// and only the error is recorded.
    	if (line.hasOption(L_O_REG_NAME)) {
    	// Verification de la structure de la valeur
	        if (consistencyUtils.checkValueStructure(line.getOptionValue(L_O_REG_NAME)))
	        	O_REG_NAME=line.getOptionValue(L_O_REG_NAME);
	        else {
	        	System.out.println(" -- Error in Value "+L_O_REG_NAME+". Expected: [\"OLD.NAME\",\"NEW.NAME\"]");
	        	ERROR_FREE = false;
	        }
    	}
	    
	     if (line.hasOption(L_O_PAT_NAME)) {
    	// Verification de la structure de la valeur
	        if (consistencyUtils.checkValueStructure(line.getOptionValue(L_O_PAT_NAME)))
	        	O_PAT_NAME=line.getOptionValue(L_O_PAT_NAME);
	        else {
	        	System.out.println(" -- Error in Value "+L_O_PAT_NAME+". Expected: [\"OLD.PATTERN\",\"NEW.PATTERN\"]");
	        	ERROR_FREE = false;
	        }
		}
	     
	    if (line.hasOption(L_O_TARGET_FOLDER))
	    	O_TARGET_FOLDER=line.getOptionValue(L_O_TARGET_FOLDER);
	    
	    
	     // Help is checked after the values are read but before the mandatory checks, so -h prints
	     // usage even when other options are missing. The "h" and "commit" options are read here
	     // without being added in this method.
	     if (line.hasOption("h")) {
			System.out.println("Program: "+Version.getName()+" - "+Version.getDescription());
			System.out.println("Version: "+Version.getVersion()+"\n");

			HelpFormatter formatter = new HelpFormatter();
    		formatter.printHelp( 300, "java -jar Command.jar" ,
    				"\n++ Parameters Are: \n\n", options, "", true);
    		return false;
	     }

	     // The target folder and NAME are labelled mandatory in the help text but not marked as
	     // required options, so they are enforced here by comparing with the empty string.
	     if (O_TARGET_FOLDER.equals("")) {
	     		System.out.println(" -- Error: Missing Target Folder name ("+L_O_TARGET_FOLDER+" option). Use -h for help.");
	     		ERROR_FREE = false;
	     }
	     
	     if (NAME.equals("")) {
	     		System.out.println(" -- Error: Missing Object Name to Duplicate ("+L_NAME+" option). Use -h for help.");
	     		ERROR_FREE = false;
	     }
	     
	     // AT LEAST ONE NAME OR A PATTERN SHALL BE SPECIFIED - Verification and default Settings
	     boolean FoundPatternOrName = false;
	     {
	    	 boolean isPattern=false;
	    	 boolean isName=false;
	    	 if (! O_PAT_NAME.equals("")) {
	    		 // This flag is set before the conflict check, so it is already true when both
	    		 // options are given and the method returns false.
	    		 OBJECT_SOURCE_IS_REGEX=true;
	    		 FoundPatternOrName=true;
	    		 isPattern=true;
	    	 }
	    	 if (! O_REG_NAME.equals("")) {
	    		 FoundPatternOrName=true;
	    		 isName=true;
	    	 }
	    	 
	    	 // These two conflicts return false at once instead of adding to ERROR_FREE, so the
	    	 // commit handling and the final summary message do not run.
	    	 if (! FoundPatternOrName) {
	    		 System.out.println(" -- Error: "+L_O_REG_NAME+" and "+L_O_PAT_NAME+" are both empty. Please use one of the two options.");
	    		 return false;
	    	 }

	    	 if (isPattern && isName) {
	    		 System.out.println(" -- Error: "+L_O_REG_NAME+" and "+L_O_PAT_NAME+" used together: please pick one only.");
	    		 return false;
	    	 }
	     }
	     	
	     	
	     // Commit switches the run from simulation to real duplication. Without commit, the
	     // inherited COMMIT and SIMULATE values are left as they are.
	     if (line.hasOption("commit")) {
	     	COMMIT=true;
	     	SIMULATE=false;
	     }
	
	     if (! ERROR_FREE) {
	     		System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
	     		return false;
	     }
	     
	return true;
	}
	

}
