package com.uc4.api.objects;

/**
 * An agent assignment (HSTA).
 */
public class AgentAssignment extends UC4Object {
}
