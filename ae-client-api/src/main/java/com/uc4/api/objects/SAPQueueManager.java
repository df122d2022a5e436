package com.uc4.api.objects;

/**
 * An SAP queue manager (JOBQ_R3).
 */
public class SAPQueueManager extends UC4Object {
}
