/*
 * Runs a command-line pass over automation objects: a name search picks candidates, folders are
 * dropped, and the rest must match the whole-string regular expressions given for name, title and
 * archive keys. For each survivor, a requested restore runs first and turns updates off; otherwise
 * showAndUpdate prints the header and connection settings and passes the given options to change,
 * which alters the object and sets changed. The static show, update and changed fields carry this
 * state between methods, so main resets update and changed per object. An object is saved only
 * when changed is set and -commit was given; otherwise it is closed.
 */
package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.cli.StandardInitiator;
import com.norvoria.generic.RestoreRequest;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.SystemExitHandler;
import com.norvoria.std.utils.consistencyUtils;
import com.norvoria.utils.Utils;
import com.uc4.api.SearchResultItem;
import com.uc4.api.objects.DatabaseConnection;
import com.uc4.api.objects.RAConnection;
import com.uc4.api.objects.SAPConnection;
import com.uc4.api.objects.UC4Object;
import com.uc4.api.objects.XHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.cli.ParseException;

/**
 * Command-line entry point. It searches objects by name, narrows them with regular expressions on
 * name, title and archive keys, and for each one displays its header and connection settings,
 * restores a version, or updates its title, archive keys and connection settings. Changes are
 * saved only with -commit.
 */
public class GoRunCommand {

	/**
	 * Static flag handed to every HandleSystemExit call; noExit clears it so main can be run
	 * in-process.
	 */
	public static boolean SystemExitOK = true;

	/** RA settings the FTP and REST options change, with the option's value. */
	private static String[][] RA_SETTINGS;

	/** For the object in hand: print its settings, change them, and whether one was changed. */
	private static boolean show, update, changed;

	public static void noExit()
	{
		SystemExitOK = false;
	}

	public static void main(String[] args) throws IOException, ParseException
	{

		ProcessStandardCLI.processStdCredentials(args);
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);
		StandardInitiator ini = new StandardInitiator(args, new StandardVersion().getMinAEVersion());
		ObjectBroker Objbroker = ini.getBroker();
		AECredentials creds = ini.getCreds();

		// The return stops main if HandleSystemExit comes back; each exit call below is paired
		// with a return for the same reason.
		if(creds == null)
		{
			SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODECREDERROR,SystemExitOK);
			return;
		}

		// The constructor above has already parsed args once. This second parse gives the verdict,
		// and because ERROR_FREE is static, an error seen in either pass makes it false.
		if(!pr.processSpecificParameters(args)){SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODEPARAMERROR,SystemExitOK); return;}

		if(ProcessSpecificCLI.SIMULATE){System.out.println(HelpLabels.DISPLAY_SIMULATION);}

		// Don't search for metadata files, like '/.classpath' or '.git'. Change the filter to '*'
		if( ProcessSpecificCLI.NAME.equals(".classpath") || ProcessSpecificCLI.NAME.equals(".git") )
		{
			ProcessSpecificCLI.NAME = "*";
		}

		// Built only after parsing, because the array takes the option strings as they are at this
		// moment; built earlier, it would hold the values from before parsing.
		RA_SETTINGS = new String[][] { { "FTP_HOST", ProcessSpecificCLI.U_FTP_CONN_HOST }, { "FTP_PORT", ProcessSpecificCLI.U_FTP_CONN_PORT },
			{ "FTP_USER", ProcessSpecificCLI.U_FTP_CONN_USERNAME }, { "FTP_PASSWORD", ProcessSpecificCLI.U_FTP_CONN_PASSWORD },
			{ "REST_AUTH_METHOD", ProcessSpecificCLI.U_RESTV4_CONN_AUTHMETHOD }, { "REST_ENDPOINT", ProcessSpecificCLI.U_RESTV4_CONN_ENDPOINT },
			{ "REST_BASIC_HOST", ProcessSpecificCLI.U_RESTV4_CONN_BASIC_HOST }, { "REST_BASIC_PORT", ProcessSpecificCLI.U_RESTV4_CONN_BASIC_PORT },
			{ "REST_BASIC_REALM", ProcessSpecificCLI.U_RESTV4_CONN_BASIC_REALM }, { "REST_USER", ProcessSpecificCLI.U_RESTV4_CONN_USER },
			{ "REST_PASSWORD", ProcessSpecificCLI.U_RESTV4_CONN_PWD }, { "REST_PREEMPTIVE", ProcessSpecificCLI.U_RESTV4_CONN_PREEMPTIVE } };

		List<SearchResultItem> GlobalList = Objbroker.searches.searchObject(ProcessSpecificCLI.NAME);
		List<SearchResultItem> SelectedList = new ArrayList<SearchResultItem>();

		// Special Case: If we get 1000,2000,3000,4000 Objects, it's likely the SystemSettings file is limiting the Number of Search Results
		if (GlobalList.size()%1000==0 && GlobalList.size() > 0)
		{
			System.out.println(" %% Warning - "+GlobalList.size() +" Objects Matched your criteria => This is likely due to a limitation in the UC_SYSTEM_SETTINGS file (GENERIC_SEARCH_LIMIT)."
					);
		}

		// Post-process search - drop folders, then whole-string regex filters on name, title and
		// archive keys (these only with the object opened)
		try {
			// The conditions short-circuit from left to right, so folders and name or title misses
			// never reach archiveKeysMatch. A bad pattern throws PatternSyntaxException from
			// String.matches and ends the whole run.
			for (SearchResultItem item : GlobalList)
			{
				if (!item.getObjectType().equals("FOLD") && matches(item.getName(), ProcessSpecificCLI.F_NAME)
						&& matches(item.getTitle(), ProcessSpecificCLI.F_TITLE) && archiveKeysMatch(Objbroker, item.getName()))
				{
					SelectedList.add(item);
				}
			}
		}
		catch(PatternSyntaxException e)
		{
			System.out.println(" -- Internal Error. The Regular Expression Used for one of the Filters is invalid - See Error Below: "+e.getDescription());
			System.out.println("\t\t"+e.toString());
			System.out.println(" %% HINT: '*' and '+' are NOT valid Regular Expressions on their own. '*' marks '0 or more' and '+' marks '1 or more', but you need to specify a preceeding character or string");
			System.out.println(" %% HINT: Ex: invalid expressions: '*ABC*', '*.123', '+DEF'. Valid expressions: '.*ABC.*', '.*.123', '.+DEF' ");

			SystemExitHandler.HandleSystemExit(999, SystemExitOK);
			return;
		}

		if(SelectedList.size() == 0)
		{
			System.out.println(" %% => No Object Was Found for name: "+ProcessSpecificCLI.NAME+"\n %% \t (Hint: Some objects only exist in Client 0)"+"\n %% \t (Hint: Filters may be too selective)");
			SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODE_OK, SystemExitOK);
			return;
		}

		for (SearchResultItem item : SelectedList)
		{
			String ObjectName = item.getName();
			String ObjectTitle = item.getTitle();
			System.out.println("%% => [ "+item.getObjectType()+" | "+ObjectName+" | "+ObjectTitle+" | "+item.getFolder()+" ]");

			// A restore replaces the content, so the updates are skipped after one.
			boolean Skip = false;
			// When both restore options are given, only the previous-version restore runs, because
			// Skip is already true when the specific-version test is reached.
			if (ProcessSpecificCLI.U_RESTORE_PREVIOUS) {
				new RestoreRequest(Objbroker).restorePreviousVersion(Skip, ProcessSpecificCLI.COMMIT, ObjectName, ObjectTitle);
				Skip = true;
			}
			if (!Skip && ProcessSpecificCLI.U_RESTORE_VERSION != -1) {
				new RestoreRequest(Objbroker).restoreSpecificVersion(Skip, ProcessSpecificCLI.COMMIT, ObjectName, ObjectTitle, ProcessSpecificCLI.U_RESTORE_VERSION);
				Skip = true;
			}

			// The second argument is true when a restore ran or -commit is absent; it is false
			// only when this object may be saved below.
			UC4Object obj = Objbroker.common.openObject(ObjectName, Skip || !ProcessSpecificCLI.COMMIT);
			if (obj == null) {
				System.out.println(Utils.getWarningString("Object Could Not Be Opened: "+ObjectName));
				continue;
			}
			// These static fields outlive the loop, so they are reset for each object. With update
			// false after a restore, change ignores every option.
			update = !Skip;
			changed = false;
			showAndUpdate(obj);

			// Each opened object leaves through either saveObject or closeObject; nothing is saved
			// in simulation.
			if (changed && ProcessSpecificCLI.COMMIT) {
				System.out.println(Objbroker.common.saveObject(obj) ? Utils.getSuccessString("Object Saved: "+ObjectName)
						: Utils.getErrorString("Object Not Saved: "+ObjectName));
			} else {
				Objbroker.common.closeObject(obj);
			}
		}

		SystemExitHandler.HandleSystemExit( StdCodes.RETURNCODE_OK, SystemExitOK );
	}

	/**
	 * An empty regex means no filter. The whole value must match, so ABC rejects ABC.JOB while
	 * .*ABC.* accepts it.
	 */
	private static boolean matches(String value, String regex) {
		return regex.equals("") || value.matches(regex);
	}

	private static boolean archiveKeysMatch(ObjectBroker Objbroker, String name) throws IOException {
		if (ProcessSpecificCLI.F_ARCHIVE1.equals("") && ProcessSpecificCLI.F_ARCHIVE2.equals("")) {
			return true;
		}
		UC4Object obj = Objbroker.common.openObject(name, true);
		if (obj == null) {
			return false;
		}
		Objbroker.common.closeObject(obj);
		return matches(obj.header().getArchiveKey1(), ProcessSpecificCLI.F_ARCHIVE1) && matches(obj.header().getArchiveKey2(), ProcessSpecificCLI.F_ARCHIVE2);
	}

	/** Displays the header and the connection's settings as asked, and applies the updates given. */
	private static void showAndUpdate(UC4Object obj) {
		// show is set twice: first for the header part, then for the type-specific part, each time
		// from its own display option or the all-attributes one.
		XHeader h = obj.header();
		show = ProcessSpecificCLI.D_HEADER || ProcessSpecificCLI.D_ATTRIBUTES;
		print("Type", obj.getType());
		print("Name", obj.getName());
		setting("Title", h.getTitle(), ProcessSpecificCLI.U_TITLE, true, h::setTitle);
		setting("Archive Key 1", h.getArchiveKey1(), ProcessSpecificCLI.U_ARCH1, true, h::setArchiveKey1);
		setting("Archive Key 2", h.getArchiveKey2(), ProcessSpecificCLI.U_ARCH2, true, h::setArchiveKey2);
		print("Created", h.getCreated());
		print("Modified", h.getLastModified());
		print("Last used", h.getLastUsed());

		show = ProcessSpecificCLI.D_SPECIFIC || ProcessSpecificCLI.D_ATTRIBUTES;
		if (obj instanceof DatabaseConnection) {
			final DatabaseConnection db = (DatabaseConnection) obj;
			// ProcessSpecificCLI rejects a type that is not an exact constant name, and main stops
			// on that error before reaching here.
			setting("DB Type", String.valueOf(db.getDatabaseType()), ProcessSpecificCLI.U_DB_CONN_DB_TYPE, false,
					v -> db.setDatabaseType(DatabaseConnection.DatabaseType.valueOf(v)));
			setting("DB Server", db.getServer(), ProcessSpecificCLI.U_DB_CONN_DB_SERVER, false, db::setServer);
			// An unset port is -1, which number turns into "" so change skips it; a given 1521
			// becomes "1521" and is compared as text.
			setting("DB Port", "" + db.getPort(), number(ProcessSpecificCLI.U_DB_CONN_DB_PORT), false, v -> db.setPort(Integer.parseInt(v)));
			setting("DB Name", db.getDatabaseName(), ProcessSpecificCLI.U_DB_CONN_DB_NAME, false, db::setDatabaseName);
			setting("DB User", db.getUser(), ProcessSpecificCLI.U_DB_CONN_DB_USER, false, db::setUser);
			setting("DB Password", db.getPassword(), ProcessSpecificCLI.U_DB_CONN_DB_PWD, false, db::setPassword);
			setting("DB Alternative Login", db.getAlternativeLogin(), ProcessSpecificCLI.U_DB_CONN_ALT_LOGIN, false, db::setAlternativeLogin);
		} else if (obj instanceof SAPConnection) {
			final SAPConnection sap = (SAPConnection) obj;
			setting("HTTP Login", sap.getHttpLogin(), ProcessSpecificCLI.U_SAP_CONN_HTTP_LOGIN, true, sap::setHttpLogin);
			setting("HTTP Password", sap.getHttpPassword(), ProcessSpecificCLI.U_SAP_CONN_HTTP_PWD, false, sap::setHttpPassword);
			setting("HTTP Users", sap.getHttpUsers(), ProcessSpecificCLI.U_SAP_CONN_HTTP_USERS, true, sap::setHttpUsers);
			setting("HTTP URL", sap.getHttpUrl(), ProcessSpecificCLI.U_SAP_CONN_HTTP_URL, true, sap::setHttpUrl);
			setting("RFC Login", sap.getRfcLogin(), ProcessSpecificCLI.U_SAP_CONN_RFC_LOGIN, true, sap::setRfcLogin);
			setting("RFC Password", sap.getRfcPassword(), ProcessSpecificCLI.U_SAP_CONN_RFC_PWD, false, sap::setRfcPassword);
			setting("RFC Client", "" + sap.getRfcClient(), number(ProcessSpecificCLI.U_SAP_CONN_RFC_CLIENT), false, v -> sap.setRfcClient(Integer.parseInt(v)));
		} else if (obj instanceof RAConnection) {
			RAConnection ra = (RAConnection) obj;
			for (Map.Entry<String, String> s : ra.settings().entrySet()) {
				print(s.getKey(), s.getValue());
			}
			if (!ProcessSpecificCLI.U_RA_CONN_VALUE.equals("")) {
				// The first part is taken as the setting name and the second as its new value;
				// this option needs the setting to exist already.
				String[] v = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_RA_CONN_VALUE);
				raSetting(ra, v[0], v[1], true);
			}
			if (!ProcessSpecificCLI.U_ADD_RA_CONN_VALUE.equals("")) {
				// Here the setting must not exist yet, so the option adds a new one.
				String[] v = consistencyUtils.getUpdatePattern(ProcessSpecificCLI.U_ADD_RA_CONN_VALUE);
				raSetting(ra, v[0], v[1], false);
			}
			// Each FTP and REST option applies only to an existing setting; an option that was not
			// given is empty and changes nothing.
			for (String[] s : RA_SETTINGS) {
				raSetting(ra, s[0], s[1], true);
			}
		} else if (show) {
			System.out.println(Utils.getWarningString("No Connection Settings for Type: "+obj.getType()));
		}
	}

	/** -1 (not given) as "", any other number as its text. */
	private static String number(int value) {
		return value == -1 ? "" : "" + value;
	}

	private static void print(String label, Object value) {
		if (show) {
			// %-22s left-aligns the label with its colon in 22 columns, so "Name:" gets 17
			// trailing spaces.
			System.out.format("%-22s%s%n", label+":", hide(label, String.valueOf(value)));
		}
	}

	/** A password as stars. */
	private static String hide(String label, String value) {
		// The test uses the upper-cased label, so DB Password and RA Setting FTP_PASSWORD both
		// match; an empty value stays empty.
		return label.toUpperCase().contains("PASSWORD") && value.length() > 0 ? "********" : value;
	}

	private static void setting(String label, String current, String value, boolean pattern, Consumer<String> set) {
		print(label, current);
		change(label, current, value, pattern, set);
	}

	/**
	 * When updating and a value is given, sets the setting to the value, or with pattern and a
	 * value ['regex','replacement'] to the current one so rewritten, and prints the change; a value
	 * that stays the same is no change.
	 */
	private static void change(String label, String current, String value, boolean pattern, Consumer<String> set) {
		// An empty value means the option was not given; update is false after a restore.
		if (!update || value.equals("")) {
			return;
		}
		String newValue = value;
		// Only values with the pattern structure are rewritten; any other value replaces the
		// setting as it is. For example, current PROD.JOB with the parts PROD and TEST gives
		// TEST.JOB, and every match is replaced.
		if (pattern && consistencyUtils.checkValueStructure(value)) {
			String[] Patterns = consistencyUtils.getUpdatePattern(value);
			try {
				newValue = current.replaceAll(Patterns[0], Patterns[1]);
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println(Utils.getErrorString("Pattern Not Applied to "+label+": "+e.getMessage()));
				return;
			}
		}
		// An unchanged value prints nothing and leaves changed alone, so an object whose values
		// already match is closed, not saved.
		if (newValue.equals(current)) {
			return;
		}
		System.out.println(Utils.getSuccessString("UPDATE: Object "+label+" Change from: "+hide(label, current)+" To: "+hide(label, newValue)));
		set.accept(newValue);
		changed = true;
	}

	/** Sets an RA setting that must exist already, or with exists false must not exist yet. */
	private static void raSetting(final RAConnection ra, final String name, String value, boolean exists) {
		// A missing setting is null, and the test warns when its presence differs from exists:
		// exists true with an absent name gives false != true, so No RA Setting is printed. With
		// no value or no update, change returns at once.
		String current = ra.settings().get(name);
		if (update && !value.equals("") && (current != null) != exists) {
			System.out.println(Utils.getWarningString((exists ? "No RA Setting: " : "RA Setting Exists Already: ")+name));
		} else {
			change("RA Setting "+name, current == null ? "" : current, value, false, v -> ra.setValue(name, v));
		}
	}
}
