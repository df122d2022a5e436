package com.uc4.api.systemoverview;

import com.uc4.api.TraceOptions;

/**
 * The trace settings of an agent: flags, maximum trace size, the text that triggers a trace file
 * and how it is matched, and where the trace goes.
 */
public class HostTraceOptions {

    /** The value (0-9) of one of the agent's 16 trace flags. */
    public static class HostTraceFlag extends TraceOptions.TraceFlag {

        public HostTraceFlag(int index, int value) {
            super(index, value);
        }
    }

    /** How the trigger text is matched. */
    public enum HostTraceTriggerType {
        SIMPLE_STRING_MATCH, REGEX
    }

    /** Where the trace is written. */
    public enum HostTraceType {
        FILE_TRACE, MEMORY_TRACE
    }

    private final HostTraceFlag[] flags;
    private final int maxTraceSize;
    private final String trigger;
    private final HostTraceTriggerType triggerType;
    private final HostTraceType traceType;

    /**
     * @param flags the flags to set (the others stay as they are)
     */
    public HostTraceOptions(HostTraceFlag[] flags, int maxTraceSize, String trigger, HostTraceTriggerType triggerType,
            HostTraceType traceType) {
        this.flags = flags;
        this.maxTraceSize = maxTraceSize;
        this.trigger = trigger;
        this.triggerType = triggerType;
        this.traceType = traceType;
    }

    public HostTraceFlag[] getFlags() {
        return flags;
    }

    public int getMaxTraceSize() {
        return maxTraceSize;
    }

    public String getTraceFileTrigger() {
        return trigger;
    }

    public HostTraceTriggerType getTriggerType() {
        return triggerType;
    }

    public HostTraceType getTraceType() {
        return traceType;
    }
}
