package com.uc4.api.objects;

/**
 * A remote task manager (JOBQ_PS).
 */
public class PSRemoteTaskManager extends UC4Object {
}
