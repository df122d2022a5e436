package com.uc4.api.objects;

/**
 * A workflow of the FOREACH kind (JOBP with JOBP_FE).
 */
public class WorkflowLoop extends UC4Object {
}
