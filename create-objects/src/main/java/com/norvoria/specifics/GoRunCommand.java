/*
 * Builds one or more objects from a template in an existing folder, using the connection obtained
 * through StandardInitiator. main first reads the standard credentials and then the specific
 * options into static fields of ProcessSpecificCLI, and takes an ObjectBroker and credentials from
 * StandardInitiator. It then either lists the templates, or resolves the template and folder,
 * checks each name's format, optionally searches for collisions, and creates an object only when
 * commit was given. Every error or end state goes to SystemExitHandler together with the static
 * SystemExitOK flag, which noExit clears beforehand so the program can run without a process exit.
 */
package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.cli.ProcessStandardCLI;
import com.norvoria.cli.StandardInitiator;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.HelpLabels;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;
import com.norvoria.std.utils.SystemExitHandler;
import com.norvoria.utils.Utils;
import com.uc4.api.InvalidUC4NameException;
import com.uc4.api.SearchResultItem;
import com.uc4.api.Template;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.IFolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoRunCommand {

	/**
	 * Shared by every call in the process and read at each SystemExitHandler call in main, so its
	 * value when main starts decides how every exit is handled.
	 */
	static public boolean SystemExitOK = true;

    public static void noExit()//Alternative Entry Point without System.Exit().
    {
         // Only takes effect if called before main; nothing in this class sets the flag back to
         // true.
         GoRunCommand.SystemExitOK = false;
    }
	
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException {
		
		//Initialize Generic Params on CLI.
		ProcessStandardCLI.processStdCredentials(args);
		
		//Initialize Specific to Objects Management Standard Params on CLI.
		ProcessSpecificCLI pr = new ProcessSpecificCLI(args);
		
		//Print Version Information and initialize connection to AE.
		StandardInitiator ini = new StandardInitiator(args, new StandardVersion().getMinAEVersion());
		ObjectBroker Objbroker = ini.getBroker();
		
		//Check get if creds were found in order to proceed.
		AECredentials creds = ini.getCreds();
		// The handler is reached only while SystemExitOK is true; when it is false, main goes on
		// to the parameter check without credentials.
		if (creds == null) {if (SystemExitOK) {SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODECREDERROR,SystemExitOK);}}
		
		//Main Section of the Specialized CLI.
		boolean SpecParamOk = pr.processSpecificParameters(args);
        // processSpecificParameters runs a second time here on the same args, after the
        // constructor ran it once. The static fields are rewritten with the same values, and only
        // this call's result is checked.
        if (!SpecParamOk) {if (SystemExitOK) {SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODECREDERROR,SystemExitOK);}}
		
		// This line only prints the notice; whether anything is created below depends on COMMIT,
		// which the commit option sets at the same time as it clears SIMULATE.
		if (ProcessSpecificCLI.SIMULATE) System.out.println(HelpLabels.DISPLAY_SIMULATION);
        
        // In listing mode the templates are printed and main returns after the handler call, so no
        // name, template or folder is needed; ProcessSpecificCLI skips those mandatory checks when
        // this flag is set.
        if (ProcessSpecificCLI.D_TEMPLATE)
        {
        	System.out.println(Utils.getWarningString("List of Templates found on your System:"));
        	
        	ArrayList <Template> allTemplates = Objbroker.common.getTemplateListAvailable();
        	Iterator<Template> iterS = allTemplates.iterator();
    		while(iterS.hasNext())
    		{
    			Template t = iterS.next();
    			System.out.println(Utils.getSuccessString(t.getTemplateName()));
    		}
    		SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODEHELP,SystemExitOK);
    		return;
        }
        
        
        //At least one Object Template to treat, a Folder, and a Name for that Object (s) are needed.
       	Template template = null;
        // Only the user's value is upper-cased before the exact comparison. An input of 'xyz' is
        // compared as 'XYZ', so it matches only a template whose name comes back in upper case.
        ArrayList <Template> allTemplates = Objbroker.common.getTemplateListAvailable();
        for (Template t:allTemplates)
        {
	       if (ProcessSpecificCLI.O_OBJ_TEMPLATE.toUpperCase().equals(t.getTemplateName())) {template = t;break;}
        }
        
        // The return after the handler call keeps a null template from reaching the code below
        // when SystemExitOK is false.
        if (template == null)
        {
        	System.out.println(" -- Error."
        						+ " Template Name: "
        						+ ProcessSpecificCLI.O_OBJ_TEMPLATE
        						+ " Does not seem to be recognized.."
        						+ " Use -h option for complete list of available templates.");
        	SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODECREDERROR,SystemExitOK);
        	return;
        }

        IFolder myFolder = Objbroker.folders.getFolderByName(ProcessSpecificCLI.O_FOLDER);

        // No return follows this handler call; the else branch below is what keeps a null folder
        // from being used.
        if (myFolder == null)
        {
        	System.out.println(" -- Error."
        						+ " Folder Name: "
        						+ ProcessSpecificCLI.O_FOLDER
        						+ " Does not seem to match any existing Folder.");
        	SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODECREDERROR,SystemExitOK);
        }
        else  //folder is not null, we might carry on with the program flow.
        {
			// Any value of 0 or more takes this branch. A value of 0 runs the loop no times, so
			// nothing is marked or created.
			if (ProcessSpecificCLI.O_MULTI_CREATE > -1) // means we can create multiple instances of the same Objects.
	        {
				// Names are numbered from 1: NAME 'JOB' with a count of 3 gives JOB.1, JOB.2 and
				// JOB.3, and each is checked, searched and created on its own.
				for (int i=1;i<ProcessSpecificCLI.O_MULTI_CREATE+1;i++)
				{
					boolean AlreadyExists = false;
					
					String NewName = ProcessSpecificCLI.NAME + "." + i;
					
					//Special Check for User or UserGroup, Hosts, HostGroups or Timezones.
					if (template.equals(Template.USER)||template.equals(Template.USRG))
					{

						// Each name class is constructed only so that its constructor checks the
						// format, and the object is then discarded. An InvalidUC4NameException
						// becomes a message and a handler call, and if the handler returns,
						// processing of this name carries on.
						try {UC4UserName ObjNoCheck = new UC4UserName(NewName);
						} catch (InvalidUC4NameException e) {System.out.println(" \t -- Error. Name Passed has the Wrong Format. A User or UserGroup should be named: USER/DEPARTMENT.");
							SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
						}
					}
					else if (template.equals(Template.HSTA)||template.equals(Template.HOSTG))
					{
						try {UC4HostName ObjNoCheck = new UC4HostName(NewName);
						} catch (InvalidUC4NameException e) {System.out.println(" \t -- Error. Name Passed has the Wrong Format. A Host or HostGroup is limited to 32 characters.");
							System.out.println(e.getMessage());
							SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
						}
					}
					else if (template.equals(Template.TZ)||template.equals(Template.TZ_CET)||template.equals(Template.TZ_CST)||template.equals(Template.TZ_EST)||template.equals(Template.TZ_GMT)||template.equals(Template.TZ_PST)||template.equals(Template.TZ_SYD))
					{
						// All seven timezone templates share the timezone name check.
						try {UC4TimezoneName ObjNoCheck = new UC4TimezoneName(NewName);
						} catch (InvalidUC4NameException e) {System.out.println(" \t -- Error. Name Passed has the Wrong Format. A Timezone is limited to 8 characters.");
							System.out.println(e.getMessage());
							SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
						}
					}
					else
					{
						// Every other template falls back to the general object name check.
						try {UC4ObjectName ObjNoCheck = new UC4ObjectName(NewName);
						} catch (InvalidUC4NameException e) {System.out.println(" \t -- Error. Name Passed has the Wrong Format or unsupported characters.");
							System.out.println(e.getMessage());
							SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
						}
					}
					
						System.out.println(" %% Object Marked For Creation: [ " + NewName + " | " + template.toString() + " | " + myFolder.fullPath() + " ]");
					
						if (ProcessSpecificCLI.O_CHECK_EXIST)
						{
							List<SearchResultItem> ExistList = null;
							
							// Folders are compared by full path rather than by name, so a folder
							// with the same name elsewhere does not count as a collision.
							if (template.toString().equals("FOLD"))
							{
								ExistList = Objbroker.searches.searchFolders(NewName);
								
								// Example: a fullPath of 'A B/C' and the name X give 'A B/C/X',
								// which splits into 'A' and 'B/C/X'. 'B/C/X' is then compared with
								// each result's folder + '/' + name.
								String [] TempSplitOfFullPath = (myFolder.fullPath() + "/" + NewName).split(" "); //keep only the part after the last space.
								String ShortFullPathOfCreatedItem = TempSplitOfFullPath[TempSplitOfFullPath.length-1];
								String ShortFullPathOfExistingItem = "";
								Iterator<SearchResultItem> iterS = ExistList.iterator();
								while(iterS.hasNext())
								{
									SearchResultItem item = iterS.next();
									ShortFullPathOfExistingItem = item.getFolder() + "/" +  item.getName();
									
									if (ShortFullPathOfExistingItem.equals(ShortFullPathOfCreatedItem))
									{
										System.out.println(" => -- Collision Found with Existing Folder: [ " + ShortFullPathOfExistingItem +  " ]");
										AlreadyExists = true;
										SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
										break;
									}
								}
							}
							else
							{

								// Non-folder objects are searched by name alone, with no folder
								// filter. More than one hit is reported as an error and exactly
								// one as a collision, and both cases set AlreadyExists so the
								// object is not created.
								ExistList = Objbroker.searches.searchObject(NewName);
								if (!ExistList.isEmpty() && ExistList.size() > 1) {System.out.println(" -- Error, more than one Match found.. "); SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK); AlreadyExists=true;}
								if (!ExistList.isEmpty() && ExistList.size() == 1)
								{
									SearchResultItem res = ExistList.get(0);
									System.out.println(" => -- Collision Found with Existing Object: [ " + res.getName() + " | " + res.getObjectType() + " | " + res.getFolder()+ " | " + res.getTitle() + " ]");
									SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
									AlreadyExists = true;
								}
							}
						}
						// Creation runs only when commit was given and no collision was flagged;
						// the loop then moves on to the next number.
						if (ProcessSpecificCLI.COMMIT && !AlreadyExists)
						{
	                        Objbroker.common.createObject(NewName, template, myFolder);
						}
				}
			}			

			else //Create a single instance.
	        {
				boolean AlreadyExists = false;
				
				// The single-instance path applies the same search rules as the numbered branch,
				// using NAME unchanged.
				System.out.println(" %% Object Marked For Creation: [ " + ProcessSpecificCLI.NAME + " | " + template.toString() + " | " + myFolder.fullPath() + " ]");

				if (ProcessSpecificCLI.O_CHECK_EXIST)
				{
					List<SearchResultItem> ExistList = null;
					
					if (template.toString().equals("FOLD"))
					{
						ExistList = Objbroker.searches.searchFolders(ProcessSpecificCLI.NAME);
						String [] TempSplitOfFullPath = (myFolder.fullPath() + "/" + ProcessSpecificCLI.NAME).split(" "); //keep only the part after the last space.
						String ShortFullPathOfCreatedItem = TempSplitOfFullPath[TempSplitOfFullPath.length-1];
						String ShortFullPathOfExistingItem = "";
						Iterator<SearchResultItem> iterS = ExistList.iterator();
						while(iterS.hasNext())
						{
							SearchResultItem item = iterS.next();
							ShortFullPathOfExistingItem = item.getFolder() + "/" +  item.getName();
							
							if (ShortFullPathOfExistingItem.equals(ShortFullPathOfCreatedItem))
							{
								System.out.println(" => -- Collision Found with Existing Folder: [ " + ShortFullPathOfExistingItem +  " ]");
								AlreadyExists = true;
								SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
								break;
							}
						}
					}
					else
					{
						ExistList = Objbroker.searches.searchObject(ProcessSpecificCLI.NAME);
						if (!ExistList.isEmpty() && ExistList.size() > 1) {System.out.println(" -- Error, more than one Match found.. "); SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK); AlreadyExists=true;}
						if (!ExistList.isEmpty() && ExistList.size() == 1)
						{
	
							SearchResultItem res = ExistList.get(0);
							System.out.println(" => -- Collision Found with Existing Object: [ " + res.getName() + " | " + res.getObjectType() + " | " + res.getFolder()+ " | " + res.getTitle() + " ]");
							// This branch passes the literal code 99 to the handler rather than a
							// StdCodes constant.
							SystemExitHandler.HandleSystemExit(99,SystemExitOK);
							AlreadyExists = true;
						}
					}
				}
				if (ProcessSpecificCLI.COMMIT && !AlreadyExists)
				{
                    Objbroker.common.showMessages();
                    try {
                        // A false result and a NullPointerException from createObject both map to
                        // RETURNCODESTDERROR. Only a true result passes RETURNCODE_OK.
                        boolean success = Objbroker.common.createObject(ProcessSpecificCLI.NAME, template, myFolder);
                        if (!success) {SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);}
                        else {SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODE_OK,SystemExitOK);}
                    } catch(NullPointerException e) {
                        SystemExitHandler.HandleSystemExit(StdCodes.RETURNCODESTDERROR,SystemExitOK);
                    }
				}
			}
        }
	}
}
