/*
 * Checks the exit codes for an invalid filter regex, for a name that matches nothing, and for a
 * missing name.
 */
package com.norvoria.specifics;

import static org.junit.Assert.*;

import com.norvoria.std.StdCodes;

import org.junit.Test;

public class ErrorsTest extends ToolRun {

    @Test(timeout = 30000)
    public void invalidRegexEndsWith999() throws Exception {
        // System.exit(999): the OS keeps the low 8 bits.
        String out = runAndExit(999 & 0xFF, "-name", "X.*", "-f_name", "*X", "-commit");
        assertTrue(out, out.contains(" %% HINT: '*' and '+' are NOT valid Regular Expressions on their own."));
    }

    @Test(timeout = 30000)
    public void noMatchIsNoError() throws Exception {
        // An empty search result is expected to exit with 0, not with an error code.
        String out = runAndExit(0, "-name", "NOPE*");
        assertTrue(out, out.contains(" %% => No Object Was Found for name: NOPE*"));
    }

    @Test(timeout = 30000)
    public void missingNameIsAParameterError() throws Exception {
        // With no arguments at all, NAME stays empty and the run must end with the parameter error
        // code.
        runAndExit(StdCodes.RETURNCODEPARAMERROR);
    }
}
