/*
 * Checks that at most one option from a list of mutually exclusive names appears on a parsed
 * command line, and ends the process if more do. All the work happens in the constructor. It scans
 * the list and records each name that is present. On a conflict it prints the message from
 * getIncompatibilityMsg and calls System.exit with StdCodes.RETURNCODEPARAMERROR; otherwise
 * construction simply returns.
 */
package com.norvoria.std;

import com.norvoria.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.cli.CommandLine;

public class OptionIncompatibility {
	
	private  boolean incompatibilityFound=false;
	private  String  incompatibilityMsg ="";
	private  ArrayList<String> IncomParams = new ArrayList<String>();	
	/**
	 * A set, so the message lists names in hash order rather than list order, and a name listed
	 * twice appears only once.
	 */
	private HashSet<String>FoundParams = new HashSet<String>();
	private boolean FoundFirstParam=false;
	
	public OptionIncompatibility(CommandLine line,ArrayList<String> IncompParams) {		
		IncomParams=IncompParams;
		
		System.out.println("Total Sixe:"+IncompParams.size());
		
		// a second option from the list being present means an incompatibility
		for (int i=0;i<IncompParams.size();i++){		
			    System.out.println("OMG0:"+FoundFirstParam);
	  			String ParamName=IncompParams.get(i);
	  			
	  			System.out.println("D0:"+line.hasOption(ParamName)+" - "+FoundFirstParam+" - "+ParamName);
				// Example: with list [a,b,c] and a and c given, a sets FoundFirstParam, b is
				// skipped, and c sets incompatibilityFound, leaving FoundParams {a,c}.
				if (line.hasOption(ParamName)&&!FoundFirstParam) {	
					System.out.println("OMG1:"+FoundFirstParam);	
					FoundFirstParam=true;
				    System.out.println("OMG2:"+FoundFirstParam);
					FoundParams.add(ParamName);					
					System.out.println("OMG3:"+FoundFirstParam);
				} else if (line.hasOption(ParamName)&&FoundFirstParam) {	
					System.out.println("OMG4:"+FoundFirstParam);	
					incompatibilityFound=true;
				    System.out.println("OMG5:"+FoundFirstParam);
					FoundParams.add(ParamName);					
				    System.out.println("OMG6:"+FoundFirstParam);
				}
		}
	    	
		if (!isCompatible()) {
			System.out.println(getIncompatibilityMsg());
			System.exit(StdCodes.RETURNCODEPARAMERROR);
		} 
		
	}
	
	private  boolean isCompatible() {
		return !incompatibilityFound;
	}
	
	private String getIncompatibilityMsg(){
		String incompatibilityMsg="";
		incompatibilityMsg=Utils.getErrorString("Incompatible Options Used: ");		
		
		Iterator<String> iter = FoundParams.iterator();
		System.out.println("Debug:"+FoundParams.size());
		while (iter.hasNext()){
			incompatibilityMsg=incompatibilityMsg+"-"+iter.next()+", ";
		}
		
		// This method only runs after a conflict, so at least one "-name, " was appended, and
		// cutting two characters removes the final ", " before the period.
		incompatibilityMsg=incompatibilityMsg.substring(0, incompatibilityMsg.length()-2)+".";
		return incompatibilityMsg;
	}

}
