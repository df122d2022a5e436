/*
 * Tests static helpers with literal inputs: an encode/decode pair, turning command-line credential
 * flags into a credentials object or null, and string checks in a consistency utility class. Each
 * test calls the helper directly and asserts on what it returns, so the tests share no state and
 * can run in any order.
 */
package com.norvoria.tests;

import com.norvoria.AECredentials;
import com.norvoria.std.CryptoUtils;
import com.norvoria.std.ProcessStandardCLI;
import com.norvoria.std.utils.consistencyUtils;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.apache.commons.cli.ParseException;
import org.junit.Assert;
import org.junit.Test;
import org.xml.sax.SAXException;

public class StandardCLITests {

	/**
	 * The prefixed input must decode to the same plain text that testEncode encodes, while inputs
	 * without the leading "--" marker must come back unchanged.
	 */
	@Test
	public void testDecode() {
		String pe1 = CryptoUtils.decode("--1067E4BA7FF733CD0F");
		String pe2 = CryptoUtils.decode("LALA");		
		String pe3 = CryptoUtils.decode("UNIVERSE");		
		
		Assert.assertEquals(pe1, "universe");
		Assert.assertEquals(pe2, "LALA");
		Assert.assertEquals(pe3, "UNIVERSE");		
		
	}

	/**
	 * Mirrors the first case of testDecode, so encode and decode must stay inverse for this value.
	 */
	@Test
	public void testEncode() {
		String pc1 = CryptoUtils.encode("universe");
		Assert.assertEquals(pc1, "--1067E4BA7FF733CD0F");		
	}

	/**
	 * Each string is split on single spaces, so param13's leading and trailing spaces become empty
	 * tokens in the argument array.
	 */
	@Test
	public void testProcessStdCredentials() throws InstantiationException,
			IllegalAccessException, XPathExpressionException, IOException, ParseException,
			ParserConfigurationException, SAXException {
		String param1 = "-H 192.168.1.1";
		String param2 = "-H myhost -L BSP";
		String param3 = "-H myhost -L BSP -D AUTOMIC";
		String param4 = "-H myhost -L BSP -D AUTOMIC -W Password";
		String param5 = "-H myhost -L BSP -C 300 -D AUTOmic";
		String param6 = "-H myhost -l BSP -C 300 -D AUTOmic";
		String param7 = "-H -C 300 -D AUTOmic";
		String param8 = "-C -D AUTOmic";
		String param9 = "-D -H";
		String param10 = "-H host -L";
		String param11 = "-L BSP -W";
		String param12 = "-D Automic -H";
		String param13 = " -D -H -L -W ";

		AECredentials AECreds;
		// The first six inputs each give a value after every flag, and all six expect a
		// credentials object; param6 expects one even with a lower-case -l.
		AECreds = ProcessStandardCLI.processStdCredentials(param1.split(" "));
		Assert.assertFalse(AECreds.equals(null));
		
		AECreds = ProcessStandardCLI.processStdCredentials(param2.split(" "));
		Assert.assertFalse(AECreds.equals(null));

		AECreds = ProcessStandardCLI.processStdCredentials(param3.split(" "));
		Assert.assertFalse(AECreds.equals(null));

		AECreds = ProcessStandardCLI.processStdCredentials(param4.split(" "));
		Assert.assertFalse(AECreds.equals(null));

		AECreds = ProcessStandardCLI.processStdCredentials(param5.split(" "));
		Assert.assertFalse(AECreds.equals(null));
		
		AECreds = ProcessStandardCLI.processStdCredentials(param6.split(" "));
		Assert.assertFalse(AECreds.equals(null));
		
		// From here on, each input has at least one flag directly followed by another flag or by
		// the end of the array, for example "-H -C" or a trailing "-W", and each such case must
		// return null.
		AECreds = ProcessStandardCLI.processStdCredentials(param7.split(" "));
		Assert.assertNull(AECreds);
		
		AECreds = ProcessStandardCLI.processStdCredentials(param8.split(" "));
		Assert.assertNull(AECreds);
		
		AECreds = ProcessStandardCLI.processStdCredentials(param9.split(" "));
		Assert.assertNull(AECreds);
		
		AECreds = ProcessStandardCLI.processStdCredentials(param10.split(" "));
		Assert.assertNull(AECreds);
		
		AECreds = ProcessStandardCLI.processStdCredentials(param11.split(" "));
		Assert.assertNull(AECreds);
		
		AECreds = ProcessStandardCLI.processStdCredentials(param12.split(" "));
		Assert.assertNull(AECreds);
		
		AECreds = ProcessStandardCLI.processStdCredentials(param13.split(" "));
		Assert.assertNull(AECreds);
	}
	
	/**
	 * Signed digit strings such as "-1" count as integers, and letters do not.
	 */
	@Test
	public void testIsIntegerString(){
		Assert.assertTrue(consistencyUtils.isInteger("30"));
		Assert.assertTrue(consistencyUtils.isInteger("-1"));
		Assert.assertFalse(consistencyUtils.isInteger("abc"));
	}
	
	/**
	 * Only the letters Y and N, in either case, are accepted; "D" and "0" are rejected.
	 */
	@Test
	public void testCheckStringIsYorN(){
		Assert.assertTrue(consistencyUtils.checkStringIsYorN("Y"));
		Assert.assertTrue(consistencyUtils.checkStringIsYorN("y"));
		Assert.assertTrue(consistencyUtils.checkStringIsYorN("N"));
		Assert.assertTrue(consistencyUtils.checkStringIsYorN("n"));
		Assert.assertFalse(consistencyUtils.checkStringIsYorN("D"));
		Assert.assertFalse(consistencyUtils.checkStringIsYorN("0"));		
	}
	
	/**
	 * The result must be the plain decimal form, with a leading minus sign for negative numbers.
	 */
	@Test
	public void testConvertIntToString(){
		String s = "";

		s = consistencyUtils.ConvertIntToString(23);
		
		Assert.assertEquals(s,"23");
		
		s = consistencyUtils.ConvertIntToString(67859);
		
		Assert.assertEquals(s,"67859");
		
		s = consistencyUtils.ConvertIntToString(-456);
		
		Assert.assertEquals(s,"-456");
	}
	
	/**
	 * Exactly two non-empty, comma-separated items inside brackets pass. An empty item, a single
	 * item or three items fail, such as "[,AAA]", "[CCCC]" and "[A,B,C]", and the empty string
	 * fails too.
	 */
	@Test
	public void testCheckValueStructure(){
		
			Assert.assertFalse(consistencyUtils.checkValueStructure(""));
			Assert.assertFalse(consistencyUtils.checkValueStructure("[,AAA]"));
			Assert.assertFalse(consistencyUtils.checkValueStructure("[BBBB,]"));
			Assert.assertFalse(consistencyUtils.checkValueStructure("[,]"));
			Assert.assertFalse(consistencyUtils.checkValueStructure("[CCCC]"));
			Assert.assertFalse(consistencyUtils.checkValueStructure("[A,B,C]"));
			Assert.assertFalse(consistencyUtils.checkValueStructure("[,,]"));
			
			// Items may be wrapped in double quotes or contain characters such as ".*" and still
			// pass.
			Assert.assertTrue(consistencyUtils.checkValueStructure("[\"ABC\",\"DEF\"]"));
			Assert.assertTrue(consistencyUtils.checkValueStructure("[ABC,DEF]"));		
			Assert.assertTrue(consistencyUtils.checkValueStructure("[ABC,DEF]"));
			Assert.assertTrue(consistencyUtils.checkValueStructure("[.*ABC.*,DEF]"));		
	}	
	
}
