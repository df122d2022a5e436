package com.uc4.api.systemoverview;

import com.uc4.api.TraceOptions;

/**
 * The trace settings of a work process: flags, maximum trace size, trigger text and where the
 * trace goes.
 */
public class WPTraceOptions {

    private final TraceOptions.TraceFlag[] flags;
    private final int maxTraceSize;
    private final String triggerText;
    private final TraceOptions.TraceType traceType;

    /**
     * @param flags the flags to set (the others stay as they are)
     */
    public WPTraceOptions(TraceOptions.TraceFlag[] flags, int maxTraceSize, String triggerText,
            TraceOptions.TraceType traceType) {
        this.flags = flags;
        this.maxTraceSize = maxTraceSize;
        this.triggerText = triggerText;
        this.traceType = traceType;
    }

    public TraceOptions.TraceFlag[] getTraceFlags() {
        return flags;
    }

    public int getMaxTraceSize() {
        return maxTraceSize;
    }

    public String getTriggerText() {
        return triggerText;
    }

    public TraceOptions.TraceType getTraceType() {
        return traceType;
    }
}
