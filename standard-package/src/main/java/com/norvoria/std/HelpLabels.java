/*
 * Holds public static text pieces for command-line help output. Bracketed tags such as OPTIONAL
 * and MANDATORY mark whether an option is required. Most other fields describe the expected value
 * format and end in " - " or " - Filter by ", so that a following description or field name reads
 * as one phrase. COMMIT and PRIV_UPDATE are built from fields declared above them, and each is
 * evaluated once when the class initializes. getSpecificPattern builds the same kind of format
 * hint from caller-supplied text.
 */
package com.norvoria.std;

public class HelpLabels {
	
	/**
	 *  for Admin Update 
	 */
	public static String ListOfExistingPrivileges="[ACCESS_NOFOLDER"+","
	+"ACCESS_RECYCLE_BIN"+","
	+"ACCESS_SYSTEM_OVERVIEW"+","+"ACCESS_TRANSPORT_CASE"+","
	+"AUTHORIZATIONS_OBJECT_LEVEL"+","+"AUTO_FORECAST"+","+"BACKEND_VARIABLE"+","
	+"CHANGE_SYSTEM_STATUS"+","+"CREATE_DIAGNOSTIC_INFO"+","+"ECC_ANALYTICS_ALL_CLIENTS"+","
	+"ECC_ACCESS_ANALYTICS"+","+"ECC_ADMINISTRATION"+","+"ECC_DASHBOARDS"+","
	+"ECC_DECISION_AUTOMATION"+","+"ECC_MANAGE_SLA_AND_BU"+","+"ECC_MESSAGES"+","+"ECC_PREDICTIVE_ANALYSIS"+","+"ECC_PROCESS_AUTOMATION"+","
	+"ECC_PROCESS_DEVELOPMENT"+","+"ECC_PROCESS_MONITORING"+","+"ECC_SERVICE_LEVEL_GOVENOR"+","+"ENABLE_FORCE_MEMORY_TRACE"+","+"EXECUTE_ZERO_DOWNTIME_UPGRADE"+","
	+"FAVORITES_USER_GROUP"+","	+"FILE_TRANSFER_WITHOUT_USERID"+","+"FILEEVENTS_WITHOUT_LOGIN"+","	+"ILM_ACTIONS"+","	+"LOGON_CALL_API"+","
	+"MESSAGES_ADMINISTRATORS"+","+"MESSAGES_OWN_CLIENT"+","+"MESSAGES_OWN_GROUP"+","
	+"MESSAGES_SECURTY"+","	+"MODIFY_STATUS_MANUALLY"+","+"RESET_OPEN_FLAG"+","+"SAP_CRITERIA_MANAGER"+","
	+"SELECTIVE_STATISTICS"+","+"SERVER_USAGE_ALL_CLIENTS"+","+"SQL_VARIABLE"+","+"TAKE_OVER_TASK"+","
	+"VERSION_MANAGEMENT"+","+"WORK_IN_RUNBOOK_MODE"+",]";
	
	/**
	 * Declared before COMMIT, so its value is already set when COMMIT's initializer concatenates
	 * it.
	 */
	public static String OPTIONAL="[OPTIONAL]";
	public static String OPTIONAL_SPECIFIC_FILTER_TSK="[OPTIONAL - Specific Filter for Tasks]";
	public static String OPTIONAL_SPECIFIC_DISPLAY_TSK="[OPTIONAL - Specific Display for Tasks]";
	public static String MANDATORY="[MANDATORY]";
	/**
	 * With a field name appended, this reads as, for example, " ("Y" or "N") - Filter by Active".
	 */
	public static String BOOLEAN_FILTER=" (\"Y\" or \"N\")"+" - Filter by ";
	/**
	 * Only the separator, for options whose help names no value format.
	 */
	public static String NOVALUE_FILTER=" - ";
	/** Admin Params */
	public static String COMMIT=OPTIONAL+" - Commit (Only Simulations run by default)\n";
	/** Common Params */
	public static String REGEX_FILTER=" (RegEx supported)"+" - Filter by ";
	/**
	 * Same hint as REGEX_FILTER but without the "Filter by" wording, for options that take a
	 * pattern rather than filter on a field.
	 */
	public static String REGEX_PATTERN=" (RegEx supported)"+" - ";
	public static String STD_FILTER=" (Text Value)"+" - Filter by ";
	public static String INT_FILTER=" (Integer Value)"+" - Filter by ";
	public static String INT_PARAM=" (Integer Value)"+" - ";
	/**
	 * Expects a two-element quoted list of timestamps, each in YYYYMMDD-hhmm form.
	 */
	public static String DATE_RANGE_FILTER=" (\"['YYYYMMDD-hhmm','YYYYMMDD-hhmm']\")"+" - ";
	public static String FOLDER_ROOT_FILTER=" Folder Path (Short or Long)"+" - ";
	/**
	 * The type list is help text only; nothing in this class checks a given pattern against it,
	 * and alternatives are joined with "|" as in the example.
	 */
	public static String OBJ_TYPE_FILTER=" Type Pattern - Available Types: JOBP,CALE,CALL,CITC,CLNT,CONN,DOCU,EXEC,FILTER,FOLD,HOST,HOSTG,HSTA,JOBF,"
			+"JOBI,JOBS,JSCH,LOGIN,PERIOD,PRPT,QUEUE,SCRI,SLO,STORE,SYNC,TZ,USER,USRG,VARA,XLS. Example: \"JOBP|JOBS\"";
	/** Update Params */	
	public static String DATE_UPDATE=" (\"YYYYMMDD\")"+" - ";
	/**
	 * Wildcard style with "*" and "?", unlike the RegEx hints such as REGEX_FILTER.
	 */
	public static String META_FILTER=" (\"*\" and \"?\" supported)"+" - Filter by ";
	public static String META_UPDATE=" (\"*\" and \"?\" supported)"+" - ";
	public static String REGEX_UPDATE=" (RegEx supported)"+" - ";
	public static String FILENAME_UPDATE=" (File Name)"+" - ";
	public static String PATTERN_UPDATE=" (\"['Old Pattern','New Pattern']\")"+" - ";
	/**
	 * Shows the pair without quotes around the names, while NEW_NAME_UPDATE below shows
	 * single-quoted names.
	 */
	public static String NAME_UPDATE=" (\"[Old Name,New Name]\")"+" - ";
	public static String NEW_NAME_UPDATE=" (\"['Old Name','New Name']\")"+" - ";
	public static String STARTTIME_UPDATE=" (\"Time(HHMM)\")"+" - ";
	public static String STATUS_UPDATE=" (\"active | inactive\")"+" - ";	
	/** Sync Administration Updates */
	public static String SYNC_UPDATE=" ([Sync State<String>,Value<Integer>])"+" - ";
	/** Stored Administration Updates */
	public static String STORAGE_UPDATE=" (\"[Entry Name, Path to Binary, Binary Version]\")"+" - ";
	/** Calendar Administration Updates */
	public static String CALE_COND_UPDATE=" (\"NONE | ONE | ALL | EXT\")"+" - ";
	public static String CALE_COND_DEL=" (\"[Calendar Name (Regex Supported),Keyword Name (Regex Supported)]\")"+" - ";
	/**
	 * Four fields: the source calendar and keyword accept regex, while the target calendar and
	 * keyword are given literally.
	 */
	public static String CALE_COND_UPD=" (\"[Source Calendar Name (Regex Supported), Source Keyword (Regex Supported), Target Calendar Name, Target keyword]\")"+" - ";
	public static String CALE_COND_ADD=" (\"[Calendar Name,Keyword Name]\")"+" - ";
	/** Task Administration Updates */
	public static String TASK_DEL=" (\"['Task Name (Regex Supported)','Task Number (Regex Supported)']\")"+" - ";
	public static String WF_ADD_TASK_AT_POS=" (\"[Task Name,X position, Y position]\")"+" - ";
	public static String WF_UPD_TASK_AT_POS=" (\"[X position, Y position]\")"+" - ";
	/**
	 * The optional n and m are the numbers of the task and its predecessor, which tell apart tasks
	 * that share a name.
	 */
	public static String WF_ADD_DEPENDENCY=" (\"[Task Name(n),Predecessor Name(m), Expected Status (ex: ANY_OK)]\"), with n,m the task numbers (optional)"+" - ";	
	public static String WF_TASK_COND_ELSE_MODE_UPDATE=" (\"ABORT | BLOCK | BLOCK&ABORT | SKIP\")"+" - ";
	public static String WF_TASK_COND_ELSE_EXEC_UPDATE=" (\"Object Name\")"+" - ";	
	/** AE Administration Updates */
	public static String PROMPT_UPDATE=" (\"PromptSetName1['&VAR1#':'Value 1','&VAR2#':'dsfsdf']|PromptSetName2['&VAR1#':'Value 1']\")"+" - ";
	/** Version Administration Updates */
	public static String STD_UPDATE=" (Text Value)"+" - ";
	public static String INT_UPDATE=" (Integer Value)"+" - ";
	public static String VERSION_SOURCE=" (Integer (Version Number) or CURRENT)"+" - ";
	/**
	 * The target accepts a version number or a negative offset written as -n, while VERSION_SOURCE
	 * accepts a number or CURRENT.
	 */
	public static String VERSION_TARGET=" (Integer (Version Number) or -n )"+" - ";
	public static String NO_UPDATE=" - ";		
	/** Admin Params  */
	public static String DISPLAY_REPORT = "(REP, ACT, etc.)"+" - ";
	/**
	 * This concatenation runs once at class initialization, so later reassigning
	 * ListOfExistingPrivileges, which is not final, leaves PRIV_UPDATE unchanged.
	 */
	public static String PRIV_UPDATE="(\"privilege\" or \".+\" or \"ALL\" or \"[privileg1,privilege2,...]\")"
	+" - List of Privileges available: "+ ListOfExistingPrivileges;
	public static String BOOLEAN_UPDATE=" (\"Y\" or \"N\")"+" - ";  
	public static String FILE_UPDATE=" JSON File Path"+" - ";
 	public static String CLIENT_UPDATE=" (\"[Login/Dept/Password]\")"+" -";
	public static String HSTA_UPDATE=" ([Agent Name Pattern,Agent Type Pattern])"+" -";
	/**
	 * The leading empty string does not change the value.
	 */
	public static String CLIENT_SETTING_UPDATE ="" +" (\"['Setting Name','Setting Value']\")"+" -";
	public static String CLIENT_ADMIN_ADD ="" +" (\"['username/department','password']\")"+" -";
	/**
	 * The format is a group name followed by eight "*" fields, then nine true/false flags
	 * separated by commas.
	 */
	public static String AUTH_UPDATE="" +" (\"[Grp|*|*|*|*|*|*|*|*|true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false,true/false]\"" +" - ";
//REST API	
	public static String REST_VERSION="" +" v1 or v2, etc."+" - ";
	public static String REST_OBJID="" +" <Object ID>"+" - ";
	public static String REST_FILTER="" +" <Name Filter>"+" - ";
//Variable
	public static String VARA_STATIC_ADD="" +" (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex))"+" - ";
	/**
	 * Type is limited to BOOLEAN, STRING or NUMBER.
	 */
	public static String VARA_STATIC_ADD_IA="" +" (\"['Attribute Key','Description','Type']\" (No Regex, Type can have value: BOOLEAN, STRING or NUMBER only))"+" - ";
	public static String VARA_STATIC_FILTER_ROW="" +" (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported))"+" - Filter by ";
	public static String VARA_STATIC_DEL="" +" (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported))"+" - ";
	/**
	 * In the source row, a field left empty means that column is not updated.
	 */
	public static String VARA_STATIC_UPD_SRC="" +" (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (Regex Supported, Leave Empty if No Update))"+" - ";
	public static String VARA_STATIC_UPD_TRG="" +" (\"['Key','Value 1','Value 2','Value 3','Value 4','Value 5']\" (No Regex))"+" - ";

//Calls
	public static String CALL_EMAIL_ADD="" +" (\"['Email','Calendar Name','Calendar keyword']\" or \"['Email']\" (No Regex))"+" - ";
	public static String CALL_OPERATOR_ADD="" +" (\"['Operator Name','Calendar Name','Calendar keyword']\" or \"['Operator Name']\" (No Regex))"+" - ";

//Logins
	public static String LOGIN_ADD="" +" (\"['Hostname','Host Type','Login','Password']\" (No Regex))"+" - ";
	/**
	 * Update source and delete rows match on three fields with regex, while add and update target
	 * rows take four literal fields including the password.
	 */
	public static String LOGIN_UPDSRC="" +" (\"['Hostname','Host Type','Login']\" (Regex Supported))"+" - ";
	public static String LOGIN_UPDTRG="" +" (\"['Hostname','Host Type','Login','Password']\" (No Regex))"+" - ";
	public static String LOGIN_DEL="" +" (\"['Hostname','Host Type','Login']\" (Regex Supported))"+" - ";
	public static String VARIABLE_UPDATE="" +" (\"['Variable Name','Variable Value']\")"+" - ";
	/**
	 * Ends with a newline, so text that follows starts on its own line.
	 */
	public static String DISPLAY_HELP="display help" +" & Available Parameters.\n";
	/**
	 * The "%%" markers are plain characters in this concatenation; if the string is used as a
	 * format with printf or String.format, each "%%" prints as a single "%".
	 */
	public static String DISPLAY_SIMULATION="%% => Simulation Mode - Nothing will be"
			+ " updated. [ Hint: Run commit option to update objects (-commit) ] <= %% \n";
	
	/**
	 * Example: getSpecificPattern("Name","JOB1") returns " (["Name","JOB1"]) - ". The arguments
	 * are inserted without escaping, so quotes inside them appear unchanged.
	 */
	public static String getSpecificPattern(String value, String example) {
		return " ([\""+value+"\",\""+example+"\"]) - ";		
	}

}
