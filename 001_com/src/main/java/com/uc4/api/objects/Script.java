package com.uc4.api.objects;

/**
 * A script (SCRI).
 */
public class Script extends UC4Object {
}
