/*
 * Runs the delete command in-process, calling noExit before GoRunCommand.main with the same
 * arguments so that every HandleSystemExit call receives false.
 */
package com.norvoria.specifics;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.xml.sax.SAXException;

public class TestObjDelete {

	public static void main(String[] args)
			throws InstantiationException, IllegalAccessException, XPathExpressionException, IOException, ParserConfigurationException, SAXException, ParseException{

		new GoRunCommand();
		GoRunCommand.noExit();

		GoRunCommand.main(args);

	}
}
