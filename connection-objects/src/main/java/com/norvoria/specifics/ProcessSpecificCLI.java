/*
 * Reads the command-line arguments for a tool that filters, displays or updates connection
 * objects, using Apache Commons CLI. processSpecificParameters adds filter, display and update
 * options for REST, FTP, SAP (http and rfc), database and RA connections to the inherited
 * defaults. It then parses the arguments with the inherited parser and copies each option present
 * into inherited fields. Bad values print a message and clear the static ERROR_FREE flag rather
 * than throwing, so every problem is reported in one pass. The help option prints usage and ends
 * the JVM. Otherwise the method returns whether no error was recorded.
 */
package com.norvoria.specifics;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.utils.consistencyUtils;
import com.uc4.api.objects.DatabaseConnection;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class ProcessSpecificCLI extends SpecializedCLIParamProcessor {

	/**
	 * Static, so it is shared by all instances. It starts true and this class only ever sets it to
	 * false, so once a run records an error, later calls on any instance also return false.
	 */
	static boolean ERROR_FREE=true;

	/**
	 * Builds the object without parsing; processSpecificParameters must be called before the
	 * inherited fields hold command-line values.
	 */
	public ProcessSpecificCLI() {};
	
	/**
	 * Parses at once, but the boolean result is not kept, so callers can see the outcome only
	 * through ERROR_FREE and the printed messages.
	 */
	public ProcessSpecificCLI(String[] arg) throws ParseException{
		processSpecificParameters(arg);
		
	}

	@SuppressWarnings("static-access")
	public boolean processSpecificParameters(String[] arg) throws ParseException {
		CommandLine line;
		// create the Options
		Options options = InitializeOptions();

		//Loads all default CLI parameters and values (used by all Tools)
		//OVERRIDES LABELS FOR THIS TOOL
		LoadDefaultOptions(options);

		// Each description is a HelpLabels prefix (mandatory or optional, and what kind of value
		// it takes) plus a label. A trailing "\n" adds a blank line in the help output, which
		// groups related options. The true argument means the option takes a value.
		options.addOption(L_NAME, true, HelpLabels.MANDATORY+HelpLabels.META_FILTER +"Name.\n");
		options.addOption(L_F_NAME, true,HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER +"Name." );
		options.addOption(L_F_TITLE, true,HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER +"TITLE.\n" );
		options.addOption(L_F_ARCHIVE1, true,HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER +"Archive key 1." );
		options.addOption(L_F_ARCHIVE2, true,HelpLabels.OPTIONAL+HelpLabels.REGEX_FILTER +"Archive Key 2." );
		// Options registered with false take no value and act as switches.
		options.addOption(L_D_HEADER, false,HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE +"Show Content of Header Tab.");
		options.addOption(L_D_SPECIFIC, false,HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE +"Show Content of Specific Tab.\n");
		options.addOption(L_D_ATTRIBUTES, false,HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE +"Show All Attributes.");
		options.addOption(L_U_RESTORE_PREVIOUS, false,HelpLabels.OPTIONAL+HelpLabels.NO_UPDATE +"Restore Previous Version.\n" );
		options.addOption(L_U_RESTORE_VERSION, true,HelpLabels.OPTIONAL+HelpLabels.INT_UPDATE +"Restore a given Version." );
		options.addOption(L_U_TITLE, true,HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE +"Update TITLE value.\n" );
		options.addOption(L_U_ARCH1, true,HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE +"Update Archive Key 1 value." );
		options.addOption(L_U_ARCH2, true,HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE +"Update Archive Key 2 value.\n" );
		options.addOption(L_U_RA_CONN_VALUE, true,HelpLabels.OPTIONAL+HelpLabels.VARIABLE_UPDATE +"Update sn existing RA Specific Value.\n" );
		options.addOption(L_U_ADD_RA_CONN_VALUE, true,HelpLabels.OPTIONAL+HelpLabels.CLIENT_SETTING_UPDATE +"Set  new RA Specific Value.\n" );
		options.addOption(L_U_SAP_CONN_HTTP_LOGIN, true,HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE +"Update Login of R3 Connection Object (http)." );
		options.addOption(L_U_SAP_CONN_HTTP_PWD, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Password of R3 Connection Object (http)." );
		options.addOption(L_U_SAP_CONN_HTTP_USERS, true,HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE +"Update Users of R3 Connection Object (http).\n" );
		options.addOption(L_U_SAP_CONN_HTTP_URL, true,HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE +"Update URL of R3 Connection Object (http)." );

		options.addOption(L_U_FTP_CONN_HOST, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Hostname in CONN object." );
		options.addOption(L_U_FTP_CONN_PORT, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Port in CONN object." );
		options.addOption(L_U_FTP_CONN_USERNAME, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Username in CONN object.\n" );
		options.addOption(L_U_FTP_CONN_PASSWORD, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Password in CONN object.");

		options.addOption(L_U_RESTV4_CONN_AUTHMETHOD, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Auth Method in CONN object (None | Basic | Digest | NTLM | OAuth | awsSignedURL)." );
		options.addOption(L_U_RESTV4_CONN_BASIC_HOST, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Basic Host in CONN object." );
		options.addOption(L_U_RESTV4_CONN_BASIC_PORT, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Basic Port in CONN object." );
		options.addOption(L_U_RESTV4_CONN_BASIC_REALM, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Basic Realm in CONN object." );
		options.addOption(L_U_RESTV4_CONN_USER, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Login in CONN object.\n" );
		options.addOption(L_U_RESTV4_CONN_PWD, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Password in CONN object.");
		options.addOption(L_U_RESTV4_CONN_PREEMPTIVE, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Preemptive Auth in CONN object (true | false).");
		options.addOption(L_U_RESTV4_CONN_ENDPOINT, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Endpoint in CONN object." );

		options.addOption(L_U_SAP_CONN_RFC_LOGIN, true,HelpLabels.OPTIONAL+HelpLabels.PATTERN_UPDATE +"Update Login of R3 Connection Object (rfc)." );
		options.addOption(L_U_SAP_CONN_RFC_PWD, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update Password of R3 Connection Object (rfc).\n" );
		options.addOption(L_U_SAP_CONN_RFC_CLIENT, true,HelpLabels.OPTIONAL+HelpLabels.INT_UPDATE +"Update Client of R3 Connection Object (rfc)." );
		options.addOption(L_U_DB_CONN_ALT_LOGIN, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update DB Alternative LOGIN." );
		options.addOption(L_U_DB_CONN_DB_NAME, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update DB Name." );
		options.addOption(L_U_DB_CONN_DB_PORT, true,HelpLabels.OPTIONAL+HelpLabels.INT_UPDATE +"Update DB Port." );
		options.addOption(L_U_DB_CONN_DB_SERVER, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update DB Server." );
		options.addOption(L_U_DB_CONN_DB_PWD, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update DB Password." );
		options.addOption(L_U_DB_CONN_DB_USER, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update DB User.\n" );
		options.addOption(L_U_DB_CONN_DB_TYPE, true,HelpLabels.OPTIONAL+HelpLabels.STD_UPDATE +"Update DB Type [ACCESS,DB2,EXASOL,HANA,INFORMIX,INGRES,MAXDB,MS_SQL,ORACLE,ORACLE_OCI,POSTGRESQL,SYBASE]." );

		// Only MissingArgumentException is handled here. Other ParseException subclasses, such as
		// one for an unrecognized option, leave the method through its throws clause.
		try {
			// parse the command line arguments
			line = parser.parse(options, arg);
		} catch (MissingArgumentException m) {
			// Returns before any field is assigned and without touching ERROR_FREE, so a missing
			// value leaves every field at its previous value.
			System.out
			.println(" -- Error: "+m.getMessage());
			return false;
		}
		// Single quotes are stripped, so 'MY.CONN' becomes MY.CONN. If the option is absent, NAME
		// keeps its inherited value, which the empty-name check further down relies on.
		if (line.hasOption(L_NAME)) 
			NAME= line.getOptionValue(L_NAME).replaceAll("'", "");
		
		// Any filter option sets IS_FILTERS, so code reading the fields can tell whether filtering
		// was requested at all.
		if (line.hasOption(L_F_NAME)) {
			F_NAME=line.getOptionValue(L_F_NAME).replaceAll("'", "");
			IS_FILTERS=true;
		}
		if (line.hasOption(L_F_TITLE)) 
		{ F_TITLE=line.getOptionValue(L_F_TITLE).replaceAll("'", "");	IS_FILTERS=true;}

		if (line.hasOption(L_F_ARCHIVE1)) 
		{ F_ARCHIVE1=line.getOptionValue(L_F_ARCHIVE1).replaceAll("'", "");	IS_FILTERS=true;}
		
		if (line.hasOption(L_F_ARCHIVE2)) 
		{ F_ARCHIVE2=line.getOptionValue(L_F_ARCHIVE2).replaceAll("'", "");	IS_FILTERS=true;}

		// Display switches only ever turn their flags on; a flag already true from an earlier call
		// stays true.
		if (line.hasOption(L_D_HEADER)) D_HEADER=true;
		if (line.hasOption(L_D_SPECIFIC)) D_SPECIFIC=true;
		if (line.hasOption(L_D_ATTRIBUTES)) D_ATTRIBUTES=true;

		// Update values must pass checkValueStructure. On failure the field keeps its old value,
		// ERROR_FREE is cleared and parsing continues, so later errors are still reported.
		if (line.hasOption(L_U_TITLE)) {
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_TITLE))) U_TITLE=line.getOptionValue(L_U_TITLE);
			else {System.out.println(" -- Error in Value for "+L_U_TITLE+". Expected: "+HelpLabels.REGEX_FILTER); ERROR_FREE=false;}
		}
		if (line.hasOption(L_U_RESTORE_PREVIOUS)) U_RESTORE_PREVIOUS=true;

		// isInteger is checked before parseInt so that a value like "abc" prints an error instead
		// of throwing NumberFormatException. Without braces, the else belongs to the inner if.
		if (line.hasOption(L_U_RESTORE_VERSION)) 
			if(consistencyUtils.isInteger(line.getOptionValue(L_U_RESTORE_VERSION))) U_RESTORE_VERSION=Integer.parseInt(line.getOptionValue(L_U_RESTORE_VERSION));
			else {System.out.println(" -- Error: "+L_U_RESTORE_VERSION+" should be .. a Number."); ERROR_FREE=false;}

		if (line.hasOption(L_U_ARCH1)) {
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_ARCH1))) U_ARCH1=line.getOptionValue(L_U_ARCH1);
			else {System.out.println(" -- Error in Value for "+L_U_ARCH1+". Expected: "+HelpLabels.REGEX_FILTER); ERROR_FREE=false;}
		}

		if (line.hasOption(L_U_ARCH2)) {
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_ARCH2))) U_ARCH2=line.getOptionValue(L_U_ARCH2);
			else {System.out.println(" -- Error in Value for "+L_U_ARCH2+". Expected: "+HelpLabels.REGEX_FILTER); ERROR_FREE=false;}
		}

		// Same validation pattern as the title and archive keys, applied to the value for an
		// existing RA setting.
		if (line.hasOption(L_U_RA_CONN_VALUE)) 
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_RA_CONN_VALUE))) 
				U_RA_CONN_VALUE=line.getOptionValue(L_U_RA_CONN_VALUE);
			else {System.out.println(" -- Error in Value for "+L_U_RA_CONN_VALUE+". Expected: "+HelpLabels.REGEX_FILTER); ERROR_FREE=false;}

		// Validated with the same checkValueStructure call as the other updates, though the error
		// message names CLIENT_SETTING_UPDATE as the expected form.
		if (line.hasOption(L_U_ADD_RA_CONN_VALUE)) 
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_U_ADD_RA_CONN_VALUE))) 
				U_ADD_RA_CONN_VALUE=line.getOptionValue(L_U_ADD_RA_CONN_VALUE);
			else {System.out.println(" -- Error in Value for "+L_U_ADD_RA_CONN_VALUE+". Expected: "+HelpLabels.CLIENT_SETTING_UPDATE); ERROR_FREE=false;}


		// REST options are copied exactly as given: no validation and no quote stripping. The
		// basic port stays a String, unlike the integer-checked DB port.
		if (line.hasOption(L_U_RESTV4_CONN_AUTHMETHOD)) U_RESTV4_CONN_AUTHMETHOD=line.getOptionValue(L_U_RESTV4_CONN_AUTHMETHOD);
		if (line.hasOption(L_U_RESTV4_CONN_ENDPOINT)) U_RESTV4_CONN_ENDPOINT=line.getOptionValue(L_U_RESTV4_CONN_ENDPOINT);
		if (line.hasOption(L_U_RESTV4_CONN_BASIC_HOST)) U_RESTV4_CONN_BASIC_HOST=line.getOptionValue(L_U_RESTV4_CONN_BASIC_HOST);
		if (line.hasOption(L_U_RESTV4_CONN_BASIC_PORT)) U_RESTV4_CONN_BASIC_PORT=line.getOptionValue(L_U_RESTV4_CONN_BASIC_PORT);
		if (line.hasOption(L_U_RESTV4_CONN_BASIC_REALM)) U_RESTV4_CONN_BASIC_REALM=line.getOptionValue(L_U_RESTV4_CONN_BASIC_REALM);
		if (line.hasOption(L_U_RESTV4_CONN_USER)) U_RESTV4_CONN_USER=line.getOptionValue(L_U_RESTV4_CONN_USER);
		if (line.hasOption(L_U_RESTV4_CONN_PWD)) U_RESTV4_CONN_PWD=line.getOptionValue(L_U_RESTV4_CONN_PWD);
		if (line.hasOption(L_U_RESTV4_CONN_PREEMPTIVE)) U_RESTV4_CONN_PREEMPTIVE=line.getOptionValue(L_U_RESTV4_CONN_PREEMPTIVE);

		// FTP values are also copied unchanged; the port is kept as text.
		if (line.hasOption(L_U_FTP_CONN_HOST)) U_FTP_CONN_HOST=line.getOptionValue(L_U_FTP_CONN_HOST);
		if (line.hasOption(L_U_FTP_CONN_PORT)) U_FTP_CONN_PORT=line.getOptionValue(L_U_FTP_CONN_PORT);
		if (line.hasOption(L_U_FTP_CONN_USERNAME)) U_FTP_CONN_USERNAME=line.getOptionValue(L_U_FTP_CONN_USERNAME);
		if (line.hasOption(L_U_FTP_CONN_PASSWORD)) U_FTP_CONN_PASSWORD=line.getOptionValue(L_U_FTP_CONN_PASSWORD);

		// SAP http values take no structure check here, although their help text marks login,
		// users and URL as pattern updates.
		if (line.hasOption(L_U_SAP_CONN_HTTP_LOGIN)) U_SAP_CONN_HTTP_LOGIN=line.getOptionValue(L_U_SAP_CONN_HTTP_LOGIN);
		if (line.hasOption(L_U_SAP_CONN_HTTP_PWD)) U_SAP_CONN_HTTP_PWD=line.getOptionValue(L_U_SAP_CONN_HTTP_PWD);
		if (line.hasOption(L_U_SAP_CONN_HTTP_USERS)) U_SAP_CONN_HTTP_USERS=line.getOptionValue(L_U_SAP_CONN_HTTP_USERS);
		if (line.hasOption(L_U_SAP_CONN_HTTP_URL)) U_SAP_CONN_HTTP_URL=line.getOptionValue(L_U_SAP_CONN_HTTP_URL);

		if (line.hasOption(L_U_SAP_CONN_RFC_PWD)) U_SAP_CONN_RFC_PWD=line.getOptionValue(L_U_SAP_CONN_RFC_PWD);
		if (line.hasOption(L_U_SAP_CONN_RFC_LOGIN)) U_SAP_CONN_RFC_LOGIN=line.getOptionValue(L_U_SAP_CONN_RFC_LOGIN);
		// The rfc client must pass isInteger before parsing, e.g. "100" is stored as 100, while
		// "1x0" prints an error and clears ERROR_FREE.
		if (line.hasOption(L_U_SAP_CONN_RFC_CLIENT)) 
			if(consistencyUtils.isInteger(line.getOptionValue(L_U_SAP_CONN_RFC_CLIENT))) 
				U_SAP_CONN_RFC_CLIENT=Integer.parseInt(line.getOptionValue(L_U_SAP_CONN_RFC_CLIENT));
			else 
			{System.out.println(" -- Error: Parameter: "+L_U_SAP_CONN_RFC_CLIENT+" should be an integer."); 
			ERROR_FREE=false;}
		
		// Database strings have single quotes removed, as the name and filters do, so 'SRV01' is
		// stored as SRV01.
		if (line.hasOption(L_U_DB_CONN_ALT_LOGIN)) U_DB_CONN_ALT_LOGIN=line.getOptionValue(L_U_DB_CONN_ALT_LOGIN).replaceAll("'", "");
		if (line.hasOption(L_U_DB_CONN_DB_NAME)) U_DB_CONN_DB_NAME=line.getOptionValue(L_U_DB_CONN_DB_NAME).replaceAll("'", "");
		if (line.hasOption(L_U_DB_CONN_DB_SERVER)) U_DB_CONN_DB_SERVER=line.getOptionValue(L_U_DB_CONN_DB_SERVER).replaceAll("'", "");

		if (line.hasOption(L_U_DB_CONN_DB_PWD)) U_DB_CONN_DB_PWD=line.getOptionValue(L_U_DB_CONN_DB_PWD).replaceAll("'", "");
		if (line.hasOption(L_U_DB_CONN_DB_USER)) U_DB_CONN_DB_USER=line.getOptionValue(L_U_DB_CONN_DB_USER).replaceAll("'", "");
		if (line.hasOption(L_U_DB_CONN_DB_TYPE)) U_DB_CONN_DB_TYPE=line.getOptionValue(L_U_DB_CONN_DB_TYPE).replaceAll("'", "");
		// Non-integer ports are reported using the INT_UPDATE label as the expected form.
		if (line.hasOption(L_U_DB_CONN_DB_PORT)) {if(consistencyUtils.isInteger(line.getOptionValue(L_U_DB_CONN_DB_PORT))) U_DB_CONN_DB_PORT=Integer.parseInt(line.getOptionValue(L_U_DB_CONN_DB_PORT));
		else {System.out.println(" -- Error in Value for "+L_U_DB_CONN_DB_PORT+". Expected: "+HelpLabels.INT_UPDATE); ERROR_FREE=false;}
		}

		// The literal "commit" option switches from simulation to commit mode. Without it,
		// SIMULATE and COMMIT keep their inherited values.
		if (line.hasOption("commit")) {SIMULATE=false; COMMIT=true;}
		
		// Relies on NAME holding a non-null value when the option is absent. An empty name is
		// recorded as an error but does not stop the remaining checks.
		if (NAME.equals("")) 
		{System.out.println(" -- Error: Missing Mandatory Parameter: -name. Use -h for help.");ERROR_FREE=false;}

		// The type is checked only when one was given. Enum valueOf needs the exact constant name,
		// so "ORACLE" passes while "oracle" or "Oracle" throws IllegalArgumentException.
		if(!U_DB_CONN_DB_TYPE.equals("")) {
			
			DatabaseConnection.DatabaseType dbType = null;
			try {
				  dbType = DatabaseConnection.DatabaseType.valueOf(U_DB_CONN_DB_TYPE);
			} catch (IllegalArgumentException e) {
				ERROR_FREE=false;
				System.out.println(" -- Error: Database Type not Recognized: "+U_DB_CONN_DB_TYPE);
			}
			// dbType is still null after a failed valueOf, so an unrecognized type prints both
			// this message and the one from the catch block.
			if (dbType == null) {
				ERROR_FREE=false;
				System.out.println(" -- Error: DB Type is not recognized. (see -h for list of supported DB Types)");
			}
			
		}
		
		
			// automatically generate the help statement
		if( line.hasOption("h") ) {
			// Help is handled after all the checks above, so their error messages may print before
			// the usage text. System.exit with RETURNCODEHELP means this call never returns to its
			// caller.
			StandardVersion Version = new StandardVersion();
			System.out.println("Program: "+Version.getName()+" - "+Version.getDescription());
			System.out.println("Version: "+Version.getVersion()+"\n");

			HelpFormatter formatter = new HelpFormatter();
			// Formats help 300 columns wide; the final true makes the formatter also print an
			// automatic usage line built from the options.
			formatter.printHelp(300, "java -jar Command.jar",
					"\n++ Parameters Are: \n\n",
					options, "",true);
			System.out.println("\n === Notes: ===");
			System.exit(RETURNCODEHELP);
		}
		
		// A single summary line follows the individual messages. Because ERROR_FREE is static, a
		// false result may reflect errors recorded in an earlier call.
		if(!ERROR_FREE) {
			System.out.println("\n -- Error(s) encountered. Please fix them and rerun.");
			return false;
		}
		
		// Reached only when no error has been recorded and help was not requested; the parsed
		// values are then in the inherited fields.
		return true;
	}
}
