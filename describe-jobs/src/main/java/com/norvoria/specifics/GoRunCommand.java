package com.norvoria.specifics;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.descriptors.JobDescriptor;
import com.norvoria.descriptors.JobplanDescriptor;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.ProcessStandardCLI;
import com.norvoria.std.VersionUtils;
import com.uc4.api.SearchResultItem;
import com.uc4.communication.Connection;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

/**
 * 
 * Mandatories are for AE Server connection. Object Specifics will be CLI parameters.
 *
 * Specific Objects arguments:
 * -name (USE * or ? for wildcard)
 * optional flags: -process; -preprocess; -postprocess; -dependencies; -usage
 *  
 */
public class GoRunCommand {

	/**
	 * Connects to the AE server and checks its version. Then it prints every object matching -name
	 * that is a job or a workflow. Matches of any other type are skipped without output.
	 */
	public static void main(String[] args) throws InstantiationException, IllegalAccessException, IOException, ParseException, XPathExpressionException, ParserConfigurationException, SAXException {
		
		// process mandatory arguments (AE server) 
		new ProcessStandardCLI();
		AECredentials creds = ProcessStandardCLI.processStdCredentials(args);
		if (creds == null) {
			// Stops with exit code 1000 when no credentials come back, before any connection is
			// tried.
			System.exit(1000);
		}
		
		// program specific arguments
		ProcessSpecificCLI.processSpecificParameters(args);

		
		//build connection
		ConnectionManager conMan = new ConnectionManager();
		Connection ClientConnection = conMan.connectToClient(creds);
		// Bring the object broker into existence
		ObjectBroker Objbroker = new ObjectBroker(ClientConnection, false);
		// Verify Version
		String version = Objbroker.automationEngine.getServerVersion();
		// Exits with code 99 before any object lookup when the server version is not compatible
		// with Version.MinimumAEVersion.
		if(VersionUtils.isCompatible(version, Version.MinimumAEVersion) == false) {
			System.out.println(" -- Error: Incompatible Version. Minimum AE Version: " + Version.MinimumAEVersion);
			System.exit(99);
		}	
				
		// retrieve object 
		List<SearchResultItem> items = Objbroker.common.searchObjectWithFilter(ProcessSpecificCLI.OBJECTNAME);
		Iterator<SearchResultItem> it = items.iterator();
		while ( it.hasNext() ) {
			SearchResultItem item = it.next();
			if (item.getObjectType().equals("JOBS")) { // If JOBS, define JobDescriptor and show information of object
				JobDescriptor jd = new JobDescriptor(Objbroker, item.getName());
				jd.showInformation(ProcessSpecificCLI.OBJECTPROCESS, ProcessSpecificCLI.OBJECTPREPROCESS, ProcessSpecificCLI.OBJECTPOSTPROCESS, ProcessSpecificCLI.OBJECTUSAGE, ProcessSpecificCLI.OBJECTDEPENDENCIES);
			}
			
			if (item.getObjectType().equals("JOBP")) { // If JOBP, define JobPlanDescriptor and show information of object
				JobplanDescriptor jd = new JobplanDescriptor(Objbroker, item.getName());
				jd.showInformation();
			}
		}
		
	}
	

}
