/*
 * JUnit 4 tests that pass space-split argument strings to processSpecificParameters and assert its
 * boolean result. They cover help and commit, an empty argument string, the update actions, and
 * each filter with and without a value. Each test method builds one ProcessSpecificCLI and reuses
 * it for all its cases. ERROR_FREE is static, so a case's result can depend on cases run before
 * it.
 */
package com.norvoria.specifics;

import org.apache.commons.cli.ParseException;
import org.junit.Assert;
import org.junit.Test;

public class ProcessSpecificCLITest {

	@Test
	public void testCommonParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();

		// -h is a valid option but still returns false, because the processor stops after printing
		// help.
		String s1 = "-h";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));

		// -commit alone passes every check, so the call returns true.
		s1 = "-commit";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
	}

	@Test
	public void testNoParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();

		// Splitting an empty string gives a one-element array holding an empty string, not an
		// empty array; the expected result is false.
		String s1 = "";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
	}
	
	@Test
	public void testUpdateParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();

		// split(" ") ignores quotes, so the tokens are -u_addcomment, "the (with its quote) as the
		// value, and comment" left over; the call is still expected to return true.
		String s1 = "-u_addcomment \"the comment\"";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		// "1800" passes isInteger, so U_MOD_STATUS becomes 1800 and nothing is flagged.
		s1 = "-u_modstatus 1800";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-u_cancel";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-u_deactivate";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-u_restart";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-u_stop";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));

		// "STATUS" fails isInteger and clears ERROR_FREE; because the flag is static and not reset
		// by the processor, it is still false for the next case.
		s1 = "-u_modstatus STATUS";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-u_cancel \"the comment\"";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
		
	}

	@Test
	public void testFiltersParameters() throws ParseException {
		ProcessSpecificCLI pr = new ProcessSpecificCLI();

		// The quote characters stay in the value, so the client filter receives "300" wrapped in
		// literal quotes.
		String s1 = "-f_client \"300\"";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		// A value-taking option with nothing after it raises MissingArgumentException, which the
		// processor turns into false.
		s1 = "-f_client";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-f_host HOST";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_host";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-f_login myTxt";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_login";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-f_name myTxt";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_name";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_platform myTxt";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_platform";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_priority 100";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_priority 4000";

		s1 = "-f_priority";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_queue queue";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-f_queue";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_runid 123987435";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-f_runid myTxt";
		
		// split drops trailing empty strings, so "-f_runid " yields only -f_runid with no value
		// and takes the missing-value path.
		s1 = "-f_runid ";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_runtime 345";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_runtime dfgfdg";

		s1 = "-f_runtime ";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-f_Starttime dfgfdg";

		s1 = "-f_status aborted";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));

		s1 = "-f_status";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));
		
		s1 = "-f_statuscode 1800";
		Assert.assertTrue(pr.processSpecificParameters(s1.split(" ")));

		// "ABC" fails isInteger, so the processor prints the status code error and returns false.
		s1 = "-f_statuscode ABC";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));

		// Missing the value entirely ends in MissingArgumentException instead of the integer
		// check.
		s1 = "-f_statuscode";
		Assert.assertFalse(pr.processSpecificParameters(s1.split(" ")));


	}


}
