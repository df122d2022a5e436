package com.norvoria.std;

import com.norvoria.AECredentials;

import org.apache.commons.cli.ParseException;

/**
 * The older tools' name for the standard command line (com.norvoria.cli.ProcessStandardCLI):
 * yields the credentials only.
 */
public class ProcessStandardCLI {

    /** The credentials, or null when a standard option lacks its value. */
    public static AECredentials processStdCredentials(String[] args) throws ParseException {
        return com.norvoria.cli.ProcessStandardCLI.processStdCredentials(args).getCreds();
    }
}
