/*
 * Reads program and build metadata from two properties resources on the classpath into public
 * static strings, which the getters then return. Every instance writes the same static fields, so
 * the static getters return empty strings until a StandardVersion has been constructed at least
 * once.
 */
package com.norvoria.std;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Standard Version object for use by programs compiled with the Standard Package
 **/

public class StandardVersion {

	static public String PROPFILE = "./project.properties";
	
	/**
	 * Filled from the resource named by PROJECTFILENAME; each field keeps its previous value when
	 * its key is absent.
	 */
	static public String PROGNAME="";
	static public String PROGDESC="";
	static public String MINAEVERSION="";
	static public String VERSION="";
	
	/**
	 * Filled from the resource named by BUILDFILENAME, under the keys buildtime, builder and
	 * system.
	 */
	static public String BUILD="";
	static public String BUILDER="";
	static public String HOST="";
	
	private static String PROJECTFILENAME = "com/norvoria/specifics/binary.properties";
	private static String BUILDFILENAME = "com/norvoria/specifics/project.properties";

	public StandardVersion() {
		
		InputStream inputStreamBuild = getClass().getClassLoader().getResourceAsStream(BUILDFILENAME);
		InputStream inputStreamProject = getClass().getClassLoader().getResourceAsStream(PROJECTFILENAME);
		
		Properties projectFile = new Properties();
		Properties buildFile = new Properties();
		
		// The project resource is loaded first, so an IOException from it skips loading the build
		// resource; the error is only printed and construction continues.
		try (InputStream project = inputStreamProject; InputStream build = inputStreamBuild) {
			projectFile.load(project);
			buildFile.load(build);
			
		} catch (IOException e) {
			System.err.println("Internal Error - Could not load internal build file or internal config file.");
		}
		
		String PROGNAMETAG = "prog.name";
		String PROGDESCTAG = "prog.desc";
		String MINAEVERSTAG = "prog.minaeversion";
		String VERSTAG = "prog.version";
		
		String BUILDTAG = "buildtime";
		String BUILDERTAG = "builder";
		String HOSTTAG = "system";
		
		// Values are trimmed, so whitespace around them in the file is dropped.
		if (projectFile.containsKey(PROGNAMETAG))
			PROGNAME = projectFile.getProperty(PROGNAMETAG).trim();
		if (projectFile.containsKey(PROGDESCTAG))
			PROGDESC = projectFile.getProperty(PROGDESCTAG).trim();
		if (projectFile.containsKey(MINAEVERSTAG))
			MINAEVERSION = projectFile.getProperty(MINAEVERSTAG).trim();
		if (projectFile.containsKey(VERSTAG))
			VERSION = projectFile.getProperty(VERSTAG).trim();
		
		if (buildFile.containsKey(BUILDTAG))
			BUILD  = buildFile.getProperty(BUILDTAG).trim();
		if (buildFile.containsKey(BUILDERTAG))
			BUILDER  = buildFile.getProperty(BUILDERTAG).trim();
		if (buildFile.containsKey(HOSTTAG))
			HOST  = buildFile.getProperty(HOSTTAG).trim();
		
	}
	
	// Returns the minimal Automic version required.
	public String getMinAEVersion () {
		return MINAEVERSION;
		
	}
	// Returns the version of this program suite, with the build time appended.
	public String getVersion () {
		
		 // With VERSION "3.1" and BUILD "b7" this yields "3.1_b7"; with neither loaded it yields
		 // "_".
		 return VERSION+"_"+BUILD;
	}
	
	/**
	 * These three getters each return the full VERSION string without splitting it.
	 */
	static public String getMajorVersion() {
		return VERSION;
	}

	static public String getMinorVersion() {
		return VERSION;
	}
	
	static public String getReleaseNum() {
		return VERSION;
	}
	
	static public String getName() {
		return PROGNAME;
	}
	
	static public String getDescription() {
		return PROGDESC;
	}
}
