/*
 * Parses the command-line arguments for the activity search tool. It adds request filters, regex
 * and integer filters, update actions and prompt options to the inherited default option set,
 * parses the arguments with the inherited parser, and copies each option that is present into the
 * matching inherited field. Typed values are checked before they are stored. A bad value prints a
 * message and clears the shared static ERROR_FREE flag instead of stopping at once, so one run can
 * report several errors. The boolean result tells the caller whether to go on: false for a missing
 * option value, a help request or any recorded error.
 */
package com.norvoria.specifics;

import com.norvoria.cli.SpecializedCLIParamProcessor;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.utils.consistencyUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Adds the activity-specific options on top of SpecializedCLIParamProcessor, whose L_ option names
 * and F_, U_ and D_ value fields receive the parsed results.
 */
public class ProcessSpecificCLI extends SpecializedCLIParamProcessor {
	/**
	 * Static, so every instance shares it, and this class only ever sets it to false; once one
	 * call clears it, it is still false on the next call in the same JVM unless something else
	 * resets it.
	 */
	static boolean ERROR_FREE = true; // Suppose there is no error. Errors can
										// be encountered when parsing the
										// parameters
	
	/***************************************************************************
	 * Command line parameters
	 **************************************************************************/

	public ProcessSpecificCLI() {
	}

	/**
	 * Returns true only when parsing succeeded, no check failed and help was not asked for.
	 * Options are registered first and then read one by one. The help and error checks come last,
	 * so every field is filled and every message is printed before the method returns.
	 */
	public boolean processSpecificParameters(String[] args)
			throws ParseException {
		// The literals "commit" and "h" read further down are not added in this method, so
		// hasOption can see them only if they are part of this default set.
		Options options = LoadDefaultOptions();

		// The boolean argument says whether the option takes a value: filters and the comment,
		// status and prompt updates do, while deactivate, restart, cancel, no-wait, stop and
		// show-prompts are bare flags.
		options.addOption(L_F_R_NAME, true, HelpLabels.OPTIONAL
				+ HelpLabels.META_FILTER + " Name (Request Filter)."); // Optional
		options.addOption(L_F_R_ALIAS, true, HelpLabels.OPTIONAL
				+ HelpLabels.META_FILTER + " Alias (Request Filter)."); // Optional
		options.addOption(L_F_R_ARCH1, true, HelpLabels.OPTIONAL
				+ HelpLabels.META_FILTER + " Archive Key 1 (Request Filter)."); // Optional
		options.addOption(L_F_R_ARCH2, true, HelpLabels.OPTIONAL
				+ HelpLabels.META_FILTER + " Archive Key 2 (Request Filter)."); // Optional
		options.addOption(L_F_RANGESTARTTIME, true, HelpLabels.OPTIONAL + HelpLabels.DATE_RANGE_FILTER
				+ "Time Range for Start Time (Request Filter).");
		options.addOption(L_F_RANGEENDTIME,true, HelpLabels.OPTIONAL + HelpLabels.DATE_RANGE_FILTER
				+ "Time Range for End Time (Request Filter).");
		options.addOption(L_F_RANGEACTIVATETIME,true, HelpLabels.OPTIONAL + HelpLabels.DATE_RANGE_FILTER
				+ "Time Range for Activation Time (Request Filter).");
		options.addOption(L_F_TYPE, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER
				+ "Type. [JOBP,CALL,CLNT,CPIT,HOST,JOBF,JOBG,JOBQ,JOBS,"
				+ "JSCH,SCRI,SERV,SYNC,USER,API,HOSTG,PERIOD,EVNT_CHILD,EVNT,JOBD,REPORT]  (Request Filter)\n");
		options.addOption(L_F_PLATFORM, true, HelpLabels.OPTIONAL
				+ HelpLabels.REGEX_FILTER + "Platform. [BS2000,CIT,GSCOS8,JMX,MAIL,MPE,MVS,NSK,OA"
						+ "OS400,PS,R3,SIEBEL,SQL,UNIX,VMS,WIN] (Request Filter)");
		options.addOption(L_F_NAME, true, HelpLabels.OPTIONAL
				+ HelpLabels.REGEX_FILTER + "Name.");
		options.addOption(L_F_CLIENT, true, HelpLabels.OPTIONAL
				+ HelpLabels.REGEX_FILTER + "Client.");
		options.addOption(L_F_HOST, true, HelpLabels.OPTIONAL
				+ HelpLabels.REGEX_FILTER + "Host.");
		options.addOption(L_F_PRIORITY, true, HelpLabels.OPTIONAL + HelpLabels.INT_FILTER + "Priority.");
		options.addOption(L_F_QUEUE, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Queue.");
		options.addOption(L_F_RUNID, true, HelpLabels.OPTIONAL + HelpLabels.INT_FILTER + "Run ID.");
		options.addOption(L_F_RUNTIME, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Runtime.");
		options.addOption(L_F_STARTTIME, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER
				+ "Start Time Value.");
		options.addOption(L_F_ENDTIME, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER
				+ "End Time Value.");
		options.addOption(L_F_STATUS, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Status.");
		options.addOption(L_F_STATCODE, true, HelpLabels.OPTIONAL + HelpLabels.INT_FILTER
				+ "Status Code.");
		options.addOption(L_F_USERNAME, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Username.\n");
		options.addOption(L_F_LOGIN, true, HelpLabels.OPTIONAL + HelpLabels.REGEX_FILTER + "Login.");

		options.addOption(L_U_ADD_COMMENT, true, HelpLabels.OPTIONAL
				+ HelpLabels.STD_UPDATE + "Add Comment To Selected Activity.");
		options.addOption(L_U_MOD_STATUS, true, HelpLabels.OPTIONAL
				+ HelpLabels.INT_UPDATE + "Change Selected Activity Status.");
		options.addOption(L_U_DEACTIVATE_TASK, false, HelpLabels.OPTIONAL
				+ HelpLabels.NO_UPDATE + "Deactivate Selected Activity.");
		options.addOption(L_U_RESTART_TASK, false, HelpLabels.OPTIONAL
				+ HelpLabels.NO_UPDATE + "Restart Selected Activity.");
		options.addOption(L_U_CANCEL_TASK, false, HelpLabels.OPTIONAL
				+ HelpLabels.NO_UPDATE + "Cancel Selected Activity.");
		options.addOption(L_U_NOWAIT_STATUS, false, HelpLabels.OPTIONAL
				+ HelpLabels.NO_UPDATE + "Do Not Wait for Response from AE before proceeding.");
		options.addOption(L_U_STOP_TASK, false, HelpLabels.OPTIONAL
				+ HelpLabels.NO_UPDATE + "Stop Selected Activity.");

		options.addOption(L_D_SHOW_PROMPTS, false, HelpLabels.OPTIONAL
				+ HelpLabels.NO_UPDATE + "Show Active promptsets.");
		options.addOption(L_U_SUBMIT_PROMPTS, true, HelpLabels.OPTIONAL
				+ HelpLabels.PROMPT_UPDATE + " - Set Active promptsets.");

		CommandLine line = null;
		try {
			// Only a missing option value is handled here, by printing the message and returning
			// false before any field is set; other ParseException types propagate to the caller.
			line = this.parser.parse(options, args);

		} catch (MissingArgumentException m) {
			System.out.println(" -- Error: " + m.getMessage());
			return false;
		}

		// The request-filter options, and the type, platform and range filters below, also set
		// REQUESTFILTERS, which marks them apart from the filters that only set IS_FILTERS.
		if (line.hasOption(L_F_R_NAME)) {
				F_R_NAME = line.getOptionValue(L_F_R_NAME);
				IS_FILTERS = true;
				REQUESTFILTERS = true;
		}

		if (line.hasOption(L_F_R_ALIAS)) {
				F_R_ALIAS = line.getOptionValue(L_F_R_ALIAS);
				IS_FILTERS = true;
				REQUESTFILTERS = true;
		}
		
		if (line.hasOption(L_F_R_ARCH1)) {
				F_R_ARCH1 = line.getOptionValue(L_F_R_ARCH1);
				IS_FILTERS = true;
				REQUESTFILTERS = true;
		}
		
		if (line.hasOption(L_F_R_ARCH2)) {
				F_R_ARCH2 = line.getOptionValue(L_F_R_ARCH2);
				IS_FILTERS = true;
				REQUESTFILTERS = true;
		}
		
		if (line.hasOption(L_F_NAME)) {
			F_NAME = line.getOptionValue(L_F_NAME);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_TYPE)) {
			F_TYPE = line.getOptionValue(L_F_TYPE);
			IS_FILTERS = true;
			REQUESTFILTERS = true;
		}

		if (line.hasOption(L_F_CLIENT)) {
			F_CLIENT = line.getOptionValue(L_F_CLIENT);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_HOST)) {
			F_HOST = line.getOptionValue(L_F_HOST);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_PLATFORM)) {
			F_PLATFORM = line.getOptionValue(L_F_PLATFORM);
			IS_FILTERS = true;
			REQUESTFILTERS = true;
		}

		// Integer filters are checked with isInteger before parseInt: "100" stores 100 and marks a
		// filter, while "abc" prints the error, clears ERROR_FREE, leaves F_PRIORITY unchanged and
		// lets parsing go on with the next option.
		if (line.hasOption(L_F_PRIORITY)) {
			if (consistencyUtils.isInteger(line.getOptionValue(L_F_PRIORITY))) {
				F_PRIORITY = Integer.parseInt(line.getOptionValue(L_F_PRIORITY));
				IS_FILTERS = true;
			} else {
				System.out.println(" -- Error. Priority Filter should be an Integer.");
				ERROR_FREE = false;
			}
		}

		if (line.hasOption(L_F_RUNID)) {
			if (consistencyUtils.isInteger(line.getOptionValue(L_F_RUNID))) {
				F_RUNID = Integer.parseInt(line.getOptionValue(L_F_RUNID));
			} else {
				System.out.println(" -- Error. Runid Filter should be an Integer.");
				ERROR_FREE = false;
			}
		}

		if (line.hasOption(L_F_RUNTIME)) {
			F_RUNTIME = line.getOptionValue(L_F_RUNTIME);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_QUEUE)) {
			F_QUEUE = line.getOptionValue(L_F_QUEUE);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_STARTTIME)) {
			F_STARTTIME = line.getOptionValue(L_F_STARTTIME);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_ENDTIME)) {
			F_ENDTIME = line.getOptionValue(L_F_ENDTIME);
			IS_FILTERS = true;
		}

		// The prompt value is kept only if checkPromptPattern accepts it; the error message echoes
		// HelpLabels.PROMPT_UPDATE as the expected format.
		if (line.hasOption(L_U_SUBMIT_PROMPTS)) {
			if (consistencyUtils.checkPromptPattern(line.getOptionValue(L_U_SUBMIT_PROMPTS))) {
				U_SUBMIT_PROMPTS = line.getOptionValue(L_U_SUBMIT_PROMPTS);
			} else {
				System.out.println(" -- Error. Format for Prompt Submission is wrong. Expected: "+HelpLabels.PROMPT_UPDATE);
				ERROR_FREE = false;
			}
		}
		
		// All three range filters are checked with checkValueStructure; their messages give the
		// expected form as a bracketed pair of quoted YYYYMMDD-hhmm times.
		if (line.hasOption(L_F_RANGESTARTTIME)) {
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_F_RANGESTARTTIME))) {
				F_RANGESTARTTIME = line.getOptionValue(L_F_RANGESTARTTIME);	
				IS_FILTERS = true;
				REQUESTFILTERS = true;
			} else {
				System.out.println(" -- Error. Start Range Time Format should be: \"['YYYYMMDD-hhmm','YYYYMMDD-hhmm']\".");
				ERROR_FREE = false;
			}
		}
		
		if (line.hasOption(L_F_RANGEENDTIME)) {
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_F_RANGEENDTIME))) {
				F_RANGEENDTIME = line.getOptionValue(L_F_RANGEENDTIME);	
				IS_FILTERS = true;
				REQUESTFILTERS = true;
			} else {
				System.out.println(" -- Error. End Range Time Format should be: \"['YYYYMMDD-hhmm','YYYYMMDD-hhmm']\".");
				ERROR_FREE = false;
			}
		}

		if (line.hasOption(L_F_RANGEACTIVATETIME)) {
			if (consistencyUtils.checkValueStructure(line.getOptionValue(L_F_RANGEACTIVATETIME))) {
				F_RANGEACTIVATETIME = line.getOptionValue(L_F_RANGEACTIVATETIME);
				IS_FILTERS = true;
				REQUESTFILTERS = true;
			} else {
				System.out.println(" -- Error. Activation Range Time Format should be: \"['YYYYMMDD-hhmm','YYYYMMDD-hhmm']\".");
				ERROR_FREE = false;
			}
		}

		if (line.hasOption(L_F_STATUS)) {
			F_STATUS = line.getOptionValue(L_F_STATUS);
			IS_FILTERS = true;
		}

		// IS_FILTERS is set here whether or not the code parsed; an invalid code still stops the
		// run through the cleared ERROR_FREE.
		if (line.hasOption(L_F_STATCODE)) {
			if (consistencyUtils.isInteger(line.getOptionValue(L_F_STATCODE))) {
				F_STATUSCODE = Integer.parseInt(line.getOptionValue(L_F_STATCODE));
			} else {
				System.out.println(" -- Error. Statuscode Filter should be an Integer.");
				ERROR_FREE = false;
			}
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_USERNAME)) {
			F_USERNAME = line.getOptionValue(L_F_USERNAME);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_F_LOGIN)) {
			F_LOGIN = line.getOptionValue(L_F_LOGIN);
			IS_FILTERS = true;
		}

		// The comment and status updates also set IS_FILTERS, alongside the real filters.
		if (line.hasOption(L_U_ADD_COMMENT)) {
			U_ADD_COMMENT = line.getOptionValue(L_U_ADD_COMMENT);
			IS_FILTERS = true;
		}

		if (line.hasOption(L_U_MOD_STATUS)) {
			if (consistencyUtils.isInteger(line.getOptionValue(L_U_MOD_STATUS))) {
				U_MOD_STATUS = Integer.parseInt(line.getOptionValue(L_U_MOD_STATUS));
			} else {
				ERROR_FREE = false;
				System.out .println(" -- Error. Cannot modify status to a non numeric status..");
			}
			IS_FILTERS = true;
		}

		// Flag options only switch their field on; if the flag is absent, the field keeps whatever
		// value it already held.
		if (line.hasOption(L_D_SHOW_PROMPTS)) {
			D_SHOW_PROMPTS = true;
		}

		if (line.hasOption(L_U_NOWAIT_STATUS)) {
			U_NOWAIT_STATUS = true;
		}

		if (line.hasOption(L_U_DEACTIVATE_TASK)) {
			U_DEACTIVATE_TASK = true;
		}

		if (line.hasOption(L_U_CANCEL_TASK)) {
			U_CANCEL_TASK = true;
		}

		if (line.hasOption(L_U_RESTART_TASK)) {
			U_RESTART_TASK = true;
		}
		
		if (line.hasOption(L_U_STOP_TASK)) {
			U_STOP_TASK = true;
		}

		// Commit turns simulation off; without it, SIMULATE and COMMIT keep their inherited
		// values.
		if (line.hasOption("commit")) {
			SIMULATE = false;
			COMMIT = true;
		}
		// Both ".classpath" and an empty name are replaced with the regex ".*", which matches any
		// name. This runs after the name filter is read, so a user-supplied value of either kind
		// is rewritten too.
		if (F_NAME.equals(".classpath"))
		{
			F_NAME = ".*";
		} else {
			if (F_NAME.equals(""))
				F_NAME = ".*";
		}

		// Help is checked only after every option has been read, so fields are already set. It
		// returns false ahead of the error check, so a help request never proceeds, even with
		// valid arguments.
		if (line.hasOption("h")) {
			System.out.println("Program: " + Version.getName() + " - "
					+ Version.getDescription());
			System.out.println("Version: " + Version.getVersion() + "\n");
			HelpFormatter formatter = new HelpFormatter();
			// Prints usage 300 columns wide, with the given command syntax and header, an empty
			// footer and an automatically generated usage line.
			formatter
					.printHelp(
							300,
							"java -jar Command.jar",
							"\n++ Parameters Are: \n\n", options, "",
							true);
			return false;
		}

		// At last if there were some errors, do not proceed further.
		if (!(ERROR_FREE)) {
			System.out
					.println("\n -- Error(s) encountered. Please fix them and rerun.");
			return false;
		}

		// Reached only with no missing value, no help request and ERROR_FREE still true.
		return true;
	}

}
