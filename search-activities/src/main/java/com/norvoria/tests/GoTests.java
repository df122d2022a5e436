/*
 * Smoke-runs the GoRunCommand entry point once per argument array in ParamList, currently the
 * short and long help flags, in insertion order.
 */
package com.norvoria.tests;

import com.norvoria.specifics.GoRunCommand;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class GoTests {
	
	static ArrayList<String[]> ParamList = new ArrayList<String[]>();

	public static void main(String[] args) throws XPathExpressionException, 
	InstantiationException, IllegalAccessException, IOException, 
	ParseException, ParserConfigurationException, SAXException {

		ParamList.add(new String[] {"-h"});
		ParamList.add(new String[] {"-help"});

		
		// Any exception from GoRunCommand.main propagates out of main and skips the remaining
		// entries.
		for (int i=0;  i<ParamList.size(); i++) {
			GoRunCommand.main(ParamList.get(i));
		}
		
	}
}
