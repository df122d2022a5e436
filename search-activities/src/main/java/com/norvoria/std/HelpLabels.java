/*
 * Holds the help and usage text for command-line parameters as public static strings, grouped by
 * feature. Most hint strings open with a space and a parenthesised input format and close with " -
 * ", so one can sit between a parameter name and its description. A few labels are built from
 * other fields at class initialisation, and getSpecificPattern builds the same kind of hint at run
 * time.
 */
package com.norvoria.std;

/**
 * In order to augment code readability, all the labels used by 
 * the framework are set centrally. It facilitates the translation 
 * and any update impacting those data.
 * If adding a new parameter, please organize those bundles 
 * by objects.
 *
 */
public class HelpLabels {

	// Important Label and General Information
	public static String ListOfExistingPrivileges = "[ACCESS_NOFOLDER,ACCESS_RECYCLE_BIN,ACCESS_SYSTEM_OVERVIEW,ACCESS_TRANSPORT_CASE,AUTHORIZATIONS_OBJECT_LEVEL,AUTO_FORECAST,BACKEND_VARIABLE,CHANGE_SYSTEM_STATUS,CREATE_DIAGNOSTIC_INFO,ECC_ANALYTICS_ALL_CLIENTS,ECC_ACCESS_ANALYTICS,ECC_ADMINISTRATION,ECC_DASHBOARDS,ECC_DECISION_AUTOMATION,ECC_MANAGE_SLA_AND_BU,ECC_MESSAGES,ECC_PREDICTIVE_ANALYSIS,ECC_PROCESS_AUTOMATION,ECC_PROCESS_DEVELOPMENT,ECC_PROCESS_MONITORING,ECC_SERVICE_LEVEL_GOVENOR,ENABLE_FORCE_MEMORY_TRACE,EXECUTE_ZERO_DOWNTIME_UPGRADE,FAVORITES_USER_GROUP,FILE_TRANSFER_WITHOUT_USERID,FILEEVENTS_WITHOUT_LOGIN,ILM_ACTIONS,LOGON_CALL_API,MESSAGES_ADMINISTRATORS,MESSAGES_OWN_CLIENT,MESSAGES_OWN_GROUP,MESSAGES_SECURTY,MODIFY_STATUS_MANUALLY,RESET_OPEN_FLAG,SAP_CRITERIA_MANAGER,SELECTIVE_STATISTICS,SERVER_USAGE_ALL_CLIENTS,SQL_VARIABLE,TAKE_OVER_TASK,VERSION_MANAGEMENT,WORK_IN_RUNBOOK_MODE,]";
	/**
	 * Requirement tags are bracketed words; COMMIT below starts with OPTIONAL, so changing this
	 * tag also changes that label.
	 */
	public static String OPTIONAL = "[OPTIONAL]";
	public static String OPTIONAL_SPECIFIC_FILTER_TSK = "[OPTIONAL - Specific Filter for Tasks]";
	public static String MANDATORY = "[MANDATORY]";
	
	// Filter Feature
	public static String BOOLEAN_FILTER = " (\"Y\" or \"N\") - Filter by ";

	/**
	 * Bare separator for filters with no value format, unlike the filters below, which end in
	 * "Filter by " plus a space so a field name can follow.
	 */
	public static String NOVALUE_FILTER = " - ";
	
	/**
	 * Built at class initialisation from OPTIONAL, which must stay declared above it; a static
	 * field read before its initializer runs is still null and would concatenate as the text null.
	 * It is the only filter label that ends with a line break.
	 */
	public static String COMMIT = OPTIONAL + " - Commit (Only Simulations run by default)\n";

	public static String REGEX_FILTER = " (RegEx supported) - Filter by ";
	
	public static String META_FILTER = " (\"*\" and \"?\" supported) - Filter by ";
	
	public static String STD_FILTER = " (Text Value) - Filter by ";
	
	public static String INT_FILTER = " (Integer Value) - Filter by ";
	
	/**
	 * Date range hint: a bracketed pair of quoted timestamps, start then end, each a date and a
	 * time joined by a hyphen.
	 */
	public static String DATE_RANGE_FILTER  = " (\"['YYYYMMDD-hhmm','YYYYMMDD-hhmm']\") - ";
	
	
	// Update Feature
	public static String REGEX_UPDATE = " (RegEx supported) - ";
	
	/**
	 * Both hints take a two-item list with the old value first and the replacement second; this
	 * one quotes its items, the name hint does not.
	 */
	public static String PATTERN_UPDATE  = " (\"['Old Pattern','New Pattern']\") - ";
	public static String NAME_UPDATE = " (\"[Old Name,New Name]\") - ";
	
	public static String STARTTIME_UPDATE = " (\"Time(HHMM)\") - ";
	
	public static String STATUS_UPDATE = " (\"active | inactive\") - ";
	
	public static String CALE_COND_UPDATE = " (\"NONE | ONE | ALL | EXT\") - ";

	/**
	 * Calendar-condition hints differ by action: delete matches by regex, update maps a
	 * regex-matched source pair to a literal target pair, and add takes literal names.
	 */
	public static String CALE_COND_DEL = " (\"[Calendar Name (Regex Supported),Keyword Name (Regex Supported)]\") - ";

	public static String CALE_COND_UPD = " (\"[Source Calendar Name (Regex Supported), "
			+ "Source Keyword (Regex Supported), Target Calendar Name, Target keyword]\") - ";

	public static String CALE_COND_ADD = " (\"[Calendar Name,Keyword Name]\") - ";
	
	public static String TASK_DEL = " (\"['Task Name (Regex Supported)','Task Number (Regex Supported)']\") - ";
	
	public static String WF_ADD_TASK_AT_POS = " (\"[Task Name,X position, Y position]\") - ";
	/**
	 * Takes task and predecessor names, optional task numbers n and m, and the status the
	 * predecessor must reach.
	 */
	public static String WF_ADD_DEPENDENCY = " (\"[Task Name(n),Predecessor Name(m), Expected Status (ex: ANY_OK)]\"), "
			+ "with n,m the task numbers (optional) - ";
	
	/**
	 * Prompt sets are separated by a pipe, each followed by bracketed variable-to-value pairs.
	 */
	public static String PROMPT_UPDATE  = " (\"PromptSetName1['&VAR1#':'Value 1','&VAR2#':'dsfsdf']|PromptSetName2['&VAR1#':'Value 1']\") - ";
	
	public static String META_UPDATE = " (\"*\" and \"?\" supported) - ";
	
	public static String STD_UPDATE = " (Text Value) - ";
	
 	public static String INT_UPDATE = " (Integer Value) - ";

	public static String NO_UPDATE = " - ";
	
	/**
	 * Concatenated once at class initialisation with ListOfExistingPrivileges, declared earlier
	 * and so already set; because the fields are not final, later reassigning that list does not
	 * change this label.
	 */
	public static String PRIV_UPDATE  = "(\"privilege\" or \"*\" or \"[privileg1,privilege2,...]\") - List of Privileges available: " + ListOfExistingPrivileges;
	
	public static String BOOLEAN_UPDATE = " (\"Y\" or \"N\") - ";
	
	// CPB & ScreenIO & WORKFLOW_CLASS and PROCESS_CLASS
	public static String FILE_UPDATE = " JSON File Path - ";
	public static String CLIENT_UPDATE = " (\"[Login/Dept/Password]\") -";
	public static String HSTA_UPDATE = " ([Agent Name Pattern,Agent Type Pattern]) -";
	public static String CLIENT_SETTING_UPDATE = " (\"['Setting Name','Setting Value']\") -";
	public static String CLIENT_ADMIN_ADD = " (\"['username','password']\") -";
	public static String AUTH_UPDATE = " (\"[Grp|*|*|*|*|*|*|*|*|true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false]\" - ";
	public static String VARA_STATIC_ADD = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex)) - ";
	public static String VARA_STATIC_DEL = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported)) - ";
	
	/**
	 * Source and target hints pair up: the source matches existing entries by regex, and the
	 * target gives literal replacement values.
	 */
	public static String VARA_STATIC_UPD_SRC = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported, "
			+ "Leave Empty if No Update)) - ";
	public static String VARA_STATIC_UPD_TRG = " (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex)) - ";
	
	// CHANNEL
	public static String CALL_EMAIL_ADD = " (\"['Email','Calendar Name','Calendar keyword']\" or \"['Email']\" (No Regex)) - ";
	public static String CALL_OPERATOR_ADD = " (\"['Operator Name','Calendar Name','Calendar keyword']\" or \"['Operator Name']\" (No Regex)) - ";

	// Generic Assignment
	public static String LOGIN_ADD =  " (\"['Hostname','Host Type','Login','Password']\" (No Regex)) - ";
	public static String LOGIN_UPDSRC = " (\"['Hostname','Host Type','Login']\" (Regex Supported)) - ";
	public static String LOGIN_UPDTRG =  " (\"['Hostname','Host Type','Login','Password']\" (No Regex)) - ";
	public static String LOGIN_DEL = " (\"['Hostname','Host Type','Login']\" (Regex Supported)) - ";
	
	// GENERAL CLASS
	public static String VARIABLE_UPDATE = " (\"['Variable Name','Variable Value']\") - ";
	
	/**
	 * Wraps a value and its type in a quoted two-item list, e.g. ("Name","Text") gives
	 * (["Name","Text"]) - ; a null argument is concatenated as the text null.
	 */
	public static String getSpecificPattern(String value, String valueType) {
		return " ([\"" + value + "\",\""+ valueType + "\"]) - ";
		
	}
	// Generic Message Label


	public static String DISPLAY_HELP = "display help & Available Parameters.\n";

	/**
	 * Its hint names the -commit option that COMMIT describes.
	 */
	public static String DISPLAY_SIMULATION = "%% => Simulation Mode - Nothing will be updated. "
			+ "[ Hint: Run commit option to update objects (-commit) ] <= %% \n";
}
