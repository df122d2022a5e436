package com.norvoria.cli;

import com.norvoria.AECredentials;
import com.norvoria.ConnectionManager;
import com.norvoria.objects.ObjectBroker;
import com.norvoria.std.ProcessedStdCliOptions;
import com.norvoria.std.StandardVersion;
import com.norvoria.std.StdCodes;
import com.norvoria.std.VersionUtils;

import org.apache.commons.cli.ParseException;

/**
 * Starts a tool: prints the program and version, reads the standard options, connects and logs
 * in, builds the ObjectBroker and checks the AE version (unless -skipversion). Without usable
 * credentials nothing is connected and getCreds() is null.
 */
public class StandardInitiator {

    private AECredentials creds;
    private ObjectBroker broker;

    public StandardInitiator(String[] args, String minAEVersion) throws ParseException {
        this(args, minAEVersion, true);
    }

    /**
     * @param showMessages whether the broker prints the AE's message boxes
     */
    public StandardInitiator(String[] args, String minAEVersion, boolean showMessages) throws ParseException {
        StandardVersion version = new StandardVersion();
        System.out.println("Program: " + StandardVersion.getName() + " - Version: " + version.getVersion());
        ProcessedStdCliOptions std = ProcessStandardCLI.processStdCredentials(args);
        creds = std.getCreds();
        if (creds == null) {
            return;
        }
        broker = new ObjectBroker(ConnectionManager.connectToClient(creds), showMessages);
        String aeVersion = broker.automationEngine.getServerVersion();
        if (!std.getSkipVersion() && !VersionUtils.isCompatible(aeVersion, minAEVersion)) {
            System.out.println(" -- Error: Incompatible Version. AE Version: " + aeVersion + " Minimum AE Version: " + minAEVersion);
            System.exit(StdCodes.RETURNCODESTDERROR);
        }
    }

    public ObjectBroker getBroker() {
        return broker;
    }

    public AECredentials getCreds() {
        return creds;
    }
}
