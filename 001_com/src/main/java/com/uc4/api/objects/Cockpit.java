package com.uc4.api.objects;

/**
 * A cockpit (CPIT).
 */
public class Cockpit extends UC4Object {
}
