/*
 * Holds the option names and parsed values of every tool as static constants and fields, and
 * builds the commons-cli option sets the tools parse with. LoadStandardOptions adds the seven
 * connection options to the caller's Options and returns that same object. LoadDefaultOptions adds
 * those, then -h/-help and -commit; its no-argument form starts from a fresh set made by
 * InitializeOptions. ProcessStandardCLI parses the standard set alone and reads -H, -P, -C, -L,
 * -D, -W and -skipversion by these names. Nothing in this class assigns the value fields, so they
 * keep their initial unset values ("", false, -1 or a listed default) until a tool's own parsing
 * sets them.
 */
package com.norvoria.cli;

import com.norvoria.std.HelpLabels;
import com.norvoria.std.StdCodes;

import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.Options;

/**
 * Base of every tool's ProcessSpecificCLI: the parser, the standard and default options, the exit
 * codes, and the static fields and option names (L_*) of all the tools. Each tool runs in its own
 * JVM, so a field shared by several tools (NAME, F_NAME, ...) holds one tool's value at a time.
 */
public class SpecializedCLIParamProcessor {

    // Standard options, read by every tool.
    public static final String L_HOST = "H";
    /**
     * ProcessStandardCLI parses this value with Integer.parseInt and falls back to DEFAULT_PORT
     * when it is absent; a value that is not a number yields null credentials instead of an exit.
     */
    public static final String L_PORT = "P";
    /**
     * Read as text with an empty default; ConnectionManager converts it with Integer.parseInt, so
     * an empty or non-numeric client raises a RuntimeException there and the tool exits with
     * RETURNCODECREDERROR.
     */
    public static final String L_CLIENT = "C";
    public static final String L_LOGIN = "L";
    public static final String L_DEPARTMENT = "D";
    public static final String L_PASSWORD = "W";
    /**
     * A flag; when a standard option lacks its value, ProcessStandardCLI returns before reading it
     * and reports it as false.
     */
    public static final String L_SKIPVERSION = "skipversion";
    /**
     * Of the options added in this class, only this one also has a long name, help, so -h and
     * -help set the same option.
     */
    public static final String L_HELP = "h";
    /**
     * Not among the standard options, so the set ProcessStandardCLI parses does not define it;
     * only LoadDefaultOptions adds it.
     */
    public static final String L_COMMIT = "commit";

    /**
     * Copies of the StdCodes exit codes, so a subclass or a static import of this class can name
     * them without importing StdCodes.
     */
    public static final int RETURNCODE_OK = StdCodes.RETURNCODE_OK;
    public static final int RETURNCODEHELP = StdCodes.RETURNCODEHELP;
    public static final int RETURNCODECREDERROR = StdCodes.RETURNCODECREDERROR;
    public static final int RETURNCODEPARAMERROR = StdCodes.RETURNCODEPARAMERROR;
    public static final int RETURNCODESTDERROR = StdCodes.RETURNCODESTDERROR;
    public static final int RETURNCODEFOLDERDOESNOTEXISTERROR = StdCodes.RETURNCODEFOLDERDOESNOTEXISTERROR;

    /**
     * SIMULATE starts true and COMMIT false; RestoreTest shows a restore only marked without
     * -commit and applied with it.
     */
    public static boolean SIMULATE = true;
    public static boolean COMMIT = false;
    public static boolean IS_FILTERS = false;
    public static boolean REQUESTFILTERS = false;

    // Shared by several tools.
    public static final String L_NAME = "name";
    public static final String L_FOLDER = "folder";
    public static final String L_F_NAME = "f_name";
    public static final String L_F_TITLE = "f_title";
    public static final String L_F_TYPE = "f_type";
    public static final String L_F_FOLDER = "f_folder";
    public static final String L_U_RESTORE_PREVIOUS = "u_restoreprevious";
    public static final String L_U_RESTORE_VERSION = "u_restoreversion";
    /**
     * These text values start empty and the flags false; a tool reads "" or false as the option
     * not being given.
     */
    public static String NAME = "";
    public static String FOLDER = "";
    public static String F_NAME = "";
    public static String F_TITLE = "";
    public static String F_TYPE = "";
    public static String F_FOLDER = "";
    public static boolean U_RESTORE_PREVIOUS = false;
    /** -1: no version given. */
    public static int U_RESTORE_VERSION = -1;

    // 001: search, list, restore.
    public static final String L_O_NAME = "o_name";
    public static final String L_O_TYPE = "o_type";
    /**
     * ListTest passes prod in lowercase and the tool reports Folder Found:/PROD.
     */
    public static final String L_O_LFOLDER = "o_lfolder";
    public static final String L_SEPARATOR = "separator";
    /**
     * Appends a version count and a bracketed list of versions to each ITEM line, as
     * VersionInfoTest shows.
     */
    public static final String L_D_VERSIONINFO = "d_versioninfo";
    public static final String L_F_OBJ_ACTIVE = "f_objactive";
    /**
     * Either status filter narrows the result; FiltersTest combines the inactive one with a host
     * type and gets a single item whose status field is Off.
     */
    public static final String L_F_OBJ_INACTIVE = "f_objinactive";
    public static final String L_F_HOST_TYPE = "f_hosttype";
    /**
     * Given as eight digits, such as 20240110 in RestoreFromDateTest; the warning for a date with
     * no version repeats the value as given.
     */
    public static final String L_U_RESTORE_FROMDATE = "u_restorefromdate";
    public static String O_NAME = "";
    public static String O_TYPE = "";
    public static String O_LFOLDER = "";
    /**
     * Empty until -separator is given; FiltersTest gives none and its ITEM fields are joined by |,
     * while ListTest's ; replaces that.
     */
    public static String SEPARATOR = "";
    public static boolean D_VERSIONINFO = false;
    public static boolean F_OBJ_ACTIVE = false;
    public static boolean F_OBJ_INACTIVE = false;
    public static String F_HOST_TYPE = "";
    /** Not an option name: true once a host type filter is given. */
    public static boolean L_F_HOST_FILTERS = false;
    public static String U_RESTORE_FROMDATE = "";

    // 002: duplicate.
    public static final String L_O_REG_NAME = "o_regname";
    public static final String L_O_PAT_NAME = "o_patname";
    public static final String L_O_TARGET_FOLDER = "o_targetfolder";
    public static String O_REG_NAME = "";
    public static String O_PAT_NAME = "";
    public static String O_TARGET_FOLDER = "";

    // 004: activities.
    public static final String L_F_R_NAME = "f_rname";
    public static final String L_F_R_ALIAS = "f_ralias";
    public static final String L_F_R_ARCH1 = "f_rarch1";
    public static final String L_F_R_ARCH2 = "f_rarch2";
    public static final String L_F_RANGESTARTTIME = "f_rangestarttime";
    public static final String L_F_RANGEENDTIME = "f_rangeendtime";
    public static final String L_F_RANGEACTIVATETIME = "f_rangeactivatetime";
    public static final String L_F_PLATFORM = "f_platform";
    public static final String L_F_CLIENT = "f_client";
    public static final String L_F_HOST = "f_host";
    /**
     * Its value field F_PRIORITY is an int with -1 for unset, unlike the text values of most
     * filters in this group.
     */
    public static final String L_F_PRIORITY = "f_priority";
    public static final String L_F_QUEUE = "f_queue";
    public static final String L_F_RUNID = "f_runid";
    public static final String L_F_RUNTIME = "f_runtime";
    public static final String L_F_STARTTIME = "f_starttime";
    public static final String L_F_ENDTIME = "f_endtime";
    /**
     * The option name reads statuscode, but its value field is the int F_STATUSCODE, separate from
     * the text F_STATUS.
     */
    public static final String L_F_STATUS = "f_status";
    public static final String L_F_STATCODE = "f_statuscode";
    public static final String L_F_USERNAME = "f_username";
    public static final String L_F_LOGIN = "f_login";
    public static final String L_U_ADD_COMMENT = "u_addcomment";
    public static final String L_U_MOD_STATUS = "u_modstatus";
    public static final String L_U_DEACTIVATE_TASK = "u_deactivate";
    public static final String L_U_RESTART_TASK = "u_restart";
    public static final String L_U_CANCEL_TASK = "u_cancel";
    public static final String L_U_NOWAIT_STATUS = "u_nowaitstatus";
    public static final String L_U_STOP_TASK = "u_stop";
    public static final String L_D_SHOW_PROMPTS = "d_showprompts";
    public static final String L_U_SUBMIT_PROMPTS = "u_submitprompts";
    public static String F_R_NAME = "";
    public static String F_R_ALIAS = "";
    public static String F_R_ARCH1 = "";
    public static String F_R_ARCH2 = "";
    public static String F_RANGESTARTTIME = "";
    public static String F_RANGEENDTIME = "";
    public static String F_RANGEACTIVATETIME = "";
    public static String F_PLATFORM = "";
    public static String F_CLIENT = "";
    public static String F_HOST = "";
    public static String F_QUEUE = "";
    public static String F_RUNTIME = "";
    public static String F_STARTTIME = "";
    public static String F_ENDTIME = "";
    public static String F_STATUS = "";
    public static String F_USERNAME = "";
    public static String F_LOGIN = "";
    /** -1: no filter given. */
    public static int F_PRIORITY = -1;
    /**
     * Also -1 when no run ID filter is given, as for F_PRIORITY above.
     */
    public static int F_RUNID = -1;
    /**
     * Also -1 when no status code filter is given; it is the value of -f_statuscode.
     */
    public static int F_STATUSCODE = -1;
    public static String U_ADD_COMMENT = "";
    /** -1: no status change. */
    public static int U_MOD_STATUS = -1;
    public static boolean U_DEACTIVATE_TASK = false;
    public static boolean U_RESTART_TASK = false;
    public static boolean U_CANCEL_TASK = false;
    public static boolean U_NOWAIT_STATUS = false;
    public static boolean U_STOP_TASK = false;
    public static boolean D_SHOW_PROMPTS = false;
    public static String U_SUBMIT_PROMPTS = "";

    // 006: connection objects.
    public static final String L_F_ARCHIVE1 = "f_archive1";
    public static final String L_F_ARCHIVE2 = "f_archive2";
    public static final String L_D_HEADER = "d_header";
    public static final String L_D_SPECIFIC = "d_specific";
    public static final String L_D_ATTRIBUTES = "d_attributes";
    public static final String L_U_TITLE = "u_title";
    public static final String L_U_ARCH1 = "u_arch1";
    public static final String L_U_ARCH2 = "u_arch2";
    public static final String L_U_RA_CONN_VALUE = "u_raconnvalue";
    public static final String L_U_ADD_RA_CONN_VALUE = "u_addraconnvalue";
    public static final String L_U_SAP_CONN_HTTP_LOGIN = "u_sapconnhttplogin";
    public static final String L_U_SAP_CONN_HTTP_PWD = "u_sapconnhttppwd";
    public static final String L_U_SAP_CONN_HTTP_USERS = "u_sapconnhttpusers";
    public static final String L_U_SAP_CONN_HTTP_URL = "u_sapconnhttpurl";
    public static final String L_U_SAP_CONN_RFC_LOGIN = "u_sapconnrfclogin";
    public static final String L_U_SAP_CONN_RFC_PWD = "u_sapconnrfcpwd";
    public static final String L_U_SAP_CONN_RFC_CLIENT = "u_sapconnrfcclient";
    public static final String L_U_FTP_CONN_HOST = "u_ftpconnhost";
    /**
     * Kept as text in U_FTP_CONN_PORT, unlike the int U_DB_CONN_DB_PORT, so any number check falls
     * to the code that uses it.
     */
    public static final String L_U_FTP_CONN_PORT = "u_ftpconnport";
    public static final String L_U_FTP_CONN_USERNAME = "u_ftpconnusername";
    public static final String L_U_FTP_CONN_PASSWORD = "u_ftpconnpassword";
    public static final String L_U_RESTV4_CONN_AUTHMETHOD = "u_restv4connauthmethod";
    public static final String L_U_RESTV4_CONN_ENDPOINT = "u_restv4connendpoint";
    public static final String L_U_RESTV4_CONN_BASIC_HOST = "u_restv4connbasichost";
    /**
     * Also kept as text in U_RESTV4_CONN_BASIC_PORT rather than as an int.
     */
    public static final String L_U_RESTV4_CONN_BASIC_PORT = "u_restv4connbasicport";
    public static final String L_U_RESTV4_CONN_BASIC_REALM = "u_restv4connbasicrealm";
    public static final String L_U_RESTV4_CONN_USER = "u_restv4connuser";
    public static final String L_U_RESTV4_CONN_PWD = "u_restv4connpwd";
    /**
     * Its value U_RESTV4_CONN_PREEMPTIVE is text, not a boolean, so it carries whatever string is
     * given.
     */
    public static final String L_U_RESTV4_CONN_PREEMPTIVE = "u_restv4connpreemptive";
    public static final String L_U_DB_CONN_ALT_LOGIN = "u_dbconnaltlogin";
    public static final String L_U_DB_CONN_DB_NAME = "u_dbconndbname";
    /**
     * The one connection port in this group kept as an int, with -1 meaning no port was given.
     */
    public static final String L_U_DB_CONN_DB_PORT = "u_dbconndbport";
    public static final String L_U_DB_CONN_DB_SERVER = "u_dbconndbserver";
    public static final String L_U_DB_CONN_DB_PWD = "u_dbconndbpwd";
    public static final String L_U_DB_CONN_DB_USER = "u_dbconndbuser";
    public static final String L_U_DB_CONN_DB_TYPE = "u_dbconndbtype";
    public static String F_ARCHIVE1 = "";
    public static String F_ARCHIVE2 = "";
    public static boolean D_HEADER = false;
    public static boolean D_SPECIFIC = false;
    public static boolean D_ATTRIBUTES = false;
    public static String U_TITLE = "";
    public static String U_ARCH1 = "";
    public static String U_ARCH2 = "";
    public static String U_RA_CONN_VALUE = "";
    public static String U_ADD_RA_CONN_VALUE = "";
    public static String U_SAP_CONN_HTTP_LOGIN = "";
    public static String U_SAP_CONN_HTTP_PWD = "";
    public static String U_SAP_CONN_HTTP_USERS = "";
    public static String U_SAP_CONN_HTTP_URL = "";
    public static String U_SAP_CONN_RFC_LOGIN = "";
    public static String U_SAP_CONN_RFC_PWD = "";
    /** -1: no client given. */
    public static int U_SAP_CONN_RFC_CLIENT = -1;
    public static String U_FTP_CONN_HOST = "";
    public static String U_FTP_CONN_PORT = "";
    public static String U_FTP_CONN_USERNAME = "";
    public static String U_FTP_CONN_PASSWORD = "";
    public static String U_RESTV4_CONN_AUTHMETHOD = "";
    public static String U_RESTV4_CONN_ENDPOINT = "";
    public static String U_RESTV4_CONN_BASIC_HOST = "";
    public static String U_RESTV4_CONN_BASIC_PORT = "";
    public static String U_RESTV4_CONN_BASIC_REALM = "";
    public static String U_RESTV4_CONN_USER = "";
    public static String U_RESTV4_CONN_PWD = "";
    public static String U_RESTV4_CONN_PREEMPTIVE = "";
    public static String U_DB_CONN_ALT_LOGIN = "";
    public static String U_DB_CONN_DB_NAME = "";
    /** -1: no port given. */
    public static int U_DB_CONN_DB_PORT = -1;
    public static String U_DB_CONN_DB_SERVER = "";
    public static String U_DB_CONN_DB_PWD = "";
    public static String U_DB_CONN_DB_USER = "";
    public static String U_DB_CONN_DB_TYPE = "";

    // 007: export and display.
    public static final String L_O_DISPLAY = "o_display";
    public static final String L_O_SIMPLE_EXPORT = "o_simpleexport";
    public static final String L_O_DEBUG = "o_debug";
    public static final String L_EXPORT_NAME = "exportname";
    public static final String L_EXPORT_FILELIST = "exportfilelist";
    public static final String L_EXPORT_FILELISTSEP = "exportfilelistsep";
    public static final String L_F_EXPORT_NAME = "f_exportname";
    public static final String L_F_EXPORT_ROOT = "f_exportroot";
    public static final String L_F_EXPORT_TYPE_INCLUDE = "f_exporttypeinclude";
    public static final String L_F_EXPORT_TYPE_EXCLUDE = "f_exporttypeexclude";
    public static final String L_F_EXPORT_FOLDER = "f_exportfolder";
    public static final String L_TRANSPORT = "transport";
    public static final String L_E_GET_DEPENDENCIES = "e_getdependencies";
    public static final String L_E_EXPORT_TO_FOLDER = "e_exporttofolder";
    public static final String L_E_EXPORT_TO_FILE = "e_exporttofile";
    public static final String L_E_EXPORT_FOLDER_INFO = "e_exportfolderinfo";
    public static final String L_E_CHECK_MANIFEST = "e_checkmanifest";
    public static boolean O_DISPLAY = false;
    public static boolean O_SIMPLE_EXPORT = false;
    public static boolean O_DEBUG = false;
    public static String EXPORT_NAME = "";
    public static String EXPORT_FILELIST = "";
    /**
     * The only text value in this class with a non-empty initial value: a comma separates the
     * entries of -exportfilelist unless -exportfilelistsep is given.
     */
    public static String EXPORT_FILELISTSEP = ",";
    public static String F_EXPORT_NAME = "";
    public static String F_EXPORT_ROOT = "";
    public static String F_EXPORT_TYPE_INCLUDE = "";
    public static String F_EXPORT_TYPE_EXCLUDE = "";
    public static String F_EXPORT_FOLDER = "";
    public static boolean TRANSPORT = false;
    /** 0: none, 1: superficial, 2: all. */
    public static int E_GET_DEPENDENCIES = 0;
    public static String E_EXPORT_TO_FOLDER = "";
    public static String E_EXPORT_TO_FILE = "";
    public static boolean E_EXPORT_FOLDER_INFO = false;
    public static boolean E_CHECK_MANIFEST = false;

    // 008: delete.
    public static final String L_F_INCSUBFOLDERS = "f_incsubfolders";
    public static final String L_O_IGNORE_FOLDER = "o_ignorefolder";
    public static final String L_O_RECURSIVE = "o_recursive";
    public static boolean F_INCSUBFOLDERS = false;
    public static boolean O_IGNORE_FOLDER = false;
    public static boolean O_RECURSIVE = false;

    // 009: create from a template.
    public static final String L_D_TEMPLATE = "d_templates";
    public static final String L_O_OBJ_TEMPLATE = "o_objtemplate";
    /**
     * A separate option from -folder and -o_lfolder; each has its own value field, O_FOLDER,
     * FOLDER and O_LFOLDER.
     */
    public static final String L_O_FOLDER = "o_folder";
    public static final String L_O_CHECK_EXIST = "o_checkexist";
    public static final String L_O_MULTI_CREATE = "o_multicreate";
    public static boolean D_TEMPLATE = false;
    public static String O_OBJ_TEMPLATE = "";
    public static String O_FOLDER = "";
    public static boolean O_CHECK_EXIST = false;
    /** Negative: create a single object. */
    public static int O_MULTI_CREATE = -1;

    /** Strict parser: the options it accepts are the tool's own plus the defaults. */
    protected CommandLineParser parser = new DefaultParser();

    /**
     * Returns a new empty set on each call, so option sets built from it are never shared between
     * callers.
     */
    public static Options InitializeOptions() {
        return new Options();
    }

    /** Adds the connection options every tool reads (-H -P -C -L -D -W -skipversion). */
    public static Options LoadStandardOptions(Options options) {
        // The MANDATORY label is help text only: hasArg true makes the option take a value but not
        // required, and ProcessStandardCLI falls back to defaults such as localhost when -H is
        // absent.
        options.addOption(L_HOST, true, HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "AE Host Name or IP.");
        // The 2217 in this help text repeats ProcessStandardCLI.DEFAULT_PORT, which is the value
        // actually used when -P is absent.
        options.addOption(L_PORT, true, HelpLabels.OPTIONAL + HelpLabels.INT_UPDATE + "AE Port (2217 by default).");
        // Labelled INT_UPDATE, but the value is stored as text in AECredentials and only becomes
        // an int at login.
        options.addOption(L_CLIENT, true, HelpLabels.MANDATORY + HelpLabels.INT_UPDATE + "AE Client.");
        options.addOption(L_LOGIN, true, HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "Login.");
        options.addOption(L_DEPARTMENT, true, HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "Department.");
        // The value is passed on unchanged; AECredentials keeps it in either form for the login.
        options.addOption(L_PASSWORD, true, HelpLabels.MANDATORY + HelpLabels.STD_UPDATE + "Password (plain or encoded, --10...).");
        // The only standard option without a value; its presence alone is read.
        options.addOption(L_SKIPVERSION, false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + "Skip the AE Version Check.\n");
        return options;
    }

    /** Adds the standard options, -h (-help) and -commit. */
    public static Options LoadDefaultOptions(Options options) {
        // The standard options go in first and the same object then gets -h and -commit, so a tool
        // that starts from this set has all nine.
        LoadStandardOptions(options);
        options.addOption(L_HELP, "help", false, HelpLabels.OPTIONAL + HelpLabels.NO_UPDATE + HelpLabels.DISPLAY_HELP);
        // Unlike the other options here, its help text is HelpLabels.COMMIT alone, without the
        // OPTIONAL and update labels.
        options.addOption(L_COMMIT, false, HelpLabels.COMMIT);
        return options;
    }

    /**
     * Each call builds a new set, so a tool can add its own options to the result without
     * affecting another call.
     */
    public static Options LoadDefaultOptions() {
        return LoadDefaultOptions(InitializeOptions());
    }
}
