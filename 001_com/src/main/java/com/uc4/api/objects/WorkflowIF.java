package com.uc4.api.objects;

/**
 * A workflow of the IF kind (JOBP with JOBP_IF).
 */
public class WorkflowIF extends UC4Object {
}
