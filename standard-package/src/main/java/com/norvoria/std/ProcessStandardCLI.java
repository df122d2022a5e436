package com.norvoria.std;

import com.norvoria.AECredentials;

import org.apache.commons.cli.ParseException;

/**
 * The old tools' way to the standard options: the credentials of com.norvoria.cli.ProcessStandardCLI.
 */
public class ProcessStandardCLI {

    /** The credentials, null when a standard option lacks its value. */
    public static AECredentials processStdCredentials(String[] args) throws ParseException {
        return com.norvoria.cli.ProcessStandardCLI.processStdCredentials(args).getCreds();
    }
}
