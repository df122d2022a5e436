package com.uc4.api.systemoverview;

import com.uc4.api.UC4ObjectName;

/**
 * An ILM partition run as the AE lists it: its run id and name.
 */
public class CheckILMPartitionItem {

    private final int runID;
    private final UC4ObjectName name;

    public CheckILMPartitionItem(int runID, UC4ObjectName name) {
        this.runID = runID;
        this.name = name;
    }

    public int getRunID() {
        return runID;
    }

    public UC4ObjectName getName() {
        return name;
    }
}
