package com.norvoria.cli;

import static com.norvoria.cli.SpecializedCLIParamProcessor.*;

import com.norvoria.AECredentials;
import com.norvoria.std.ExtendedParser;
import com.norvoria.std.ProcessedStdCliOptions;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Reads the standard options from a tool's whole command line; the tool's own options are passed
 * over.
 */
public class ProcessStandardCLI {

    public static final int DEFAULT_PORT = 2217;

    /**
     * Returns the credentials and the skip-version flag. The credentials are null, without
     * exiting, when a standard option lacks its value or the port is not a number.
     */
    public static ProcessedStdCliOptions processStdCredentials(String[] args) throws ParseException {
        Options options = LoadStandardOptions(new Options());
        CommandLine line;
        try {
            line = new ExtendedParser(true).parse(options, args);
        } catch (MissingArgumentException m) {
            System.out.println(" -- Error: " + m.getMessage());
            return new ProcessedStdCliOptions(null, false);
        }
        boolean skipVersion = line.hasOption(L_SKIPVERSION);
        int port;
        try {
            port = Integer.parseInt(line.getOptionValue(L_PORT, Integer.toString(DEFAULT_PORT)));
        } catch (NumberFormatException e) {
            System.out.println(" -- Error: Option -" + L_PORT + " should be a port number.");
            return new ProcessedStdCliOptions(null, skipVersion);
        }
        AECredentials creds = new AECredentials(line.getOptionValue(L_HOST, "localhost"), port,
                line.getOptionValue(L_CLIENT, ""), line.getOptionValue(L_LOGIN, ""),
                line.getOptionValue(L_DEPARTMENT, ""), line.getOptionValue(L_PASSWORD, ""), 'E');
        return new ProcessedStdCliOptions(creds, skipVersion);
    }
}
