package com.norvoria.std;

import com.norvoria.AECredentials;

/**
 * What the standard command line yields: the credentials (null when a standard option lacks its
 * value) and whether the AE version check is skipped.
 */
public class ProcessedStdCliOptions {

    private final AECredentials creds;
    private final boolean skipVersion;

    public ProcessedStdCliOptions(AECredentials creds, boolean skipVersion) {
        this.creds = creds;
        this.skipVersion = skipVersion;
    }

    public AECredentials getCreds() { return creds; }
    public boolean getSkipVersion() { return skipVersion; }
}
