/*
 * Parses the options that choose the objects to describe and stores them in static fields.
 * GoRunCommand reads those fields after processSpecificParameters returns, so the parse must run
 * first. Help and failed checks both end the process instead of returning.
 */
package com.norvoria.specifics;

import com.norvoria.std.ExtendedParser;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI {
		
	//Objects
	public static String OBJECTNAME=""; 
	/**
	 * Flags start false and are only ever set to true, so a second parse would keep the flags from
	 * the first.
	 */
	public static boolean OBJECTPREPROCESS = false; 
	public static boolean OBJECTPROCESS = false; 
	public static boolean OBJECTPOSTPROCESS = false;
	public static boolean OBJECTDEPENDENCIES = false;
	public static boolean OBJECTUSAGE = false;

	
	/**
	 * Method to parse cli
	 * @param args
	 * @throws ParseException
	 */
	public static void processSpecificParameters(String[] args) throws ParseException {
		
		// Use custom extended parser 
		CommandLineParser parser = new ExtendedParser(true);
		
		// Create Options
		Options options = new Options();
		// The only option that takes a value; GoRunCommand passes it on as a search filter.
		options.addOption("name", true, "[MANDATORY] Object name to use (can contain * or ?)"); 
		options.addOption("process", false, "[OPTIONAL] FLAG: Show content of Process Tab for Object");
		options.addOption("preprocess", false, "[OPTIONAL] FLAG: Show content of PreProcess Tab for Object");
		options.addOption("postprocess", false, "[OPTIONAL] FLAG: Show content of PostProcess Tab for Object");
		options.addOption("usage", false, "[OPTIONAL] FLAG: Show all Objects using Your Object (ex: Workflows)");
		options.addOption("dependencies", false, "[OPTIONAL] FLAG: Show all Predecessors of Your Object (ex: preceding jobs in a workflow)");
		options.addOption("h","help", false, "display help");
		
		// Parse Cli
		CommandLine line = parser.parse( options, args );
		// Without -name, OBJECTNAME keeps its empty default, and the check below rejects it.
		if( line.hasOption( "name" ) ) { OBJECTNAME=line.getOptionValue("name"); }
		if( line.hasOption( "process" ) ) { OBJECTPROCESS=true; }
		if( line.hasOption( "preprocess" ) ) { OBJECTPREPROCESS=true; }
		if( line.hasOption( "postprocess" ) ) { OBJECTPOSTPROCESS=true; } 
		if( line.hasOption( "usage" ) ) { OBJECTUSAGE = true; }
		if( line.hasOption( "dependencies" ) ) { OBJECTDEPENDENCIES = true; }
		// Help is handled before validation, so -h works without -name and exits with status 0.
		if( line.hasOption( "h" ) ) {
			// print program title
	           System.out.println("Program: " + Version.getName() + " - " + Version.getDescription());
	           System.out.println("Version: " + Version.getVersion() + "\n");
	           // print help and exit
	           HelpFormatter formatter = new HelpFormatter();
	           formatter.printHelp(100,"java -jar Command.jar", "\n++ Parameters Are: \n\n", options,"", true);
	           System.exit(0);
	        }
		
		// Check
		boolean ERROR_FREE = true;
		
		// A missing name clears ERROR_FREE instead of exiting at once, so the summary message
		// prints before exit status 1.
		if (OBJECTNAME.equals("")) {
			System.out.println(" -- Error: Missing Object name. Use -h for help.");
		    ERROR_FREE=false;
		}
		
		if(!ERROR_FREE) {
			System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
			System.exit(1);
		}
		
	}
	

}
