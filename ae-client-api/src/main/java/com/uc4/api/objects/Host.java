package com.uc4.api.objects;

/**
 * An agent (HOST_*).
 */
public class Host extends UC4Object {
}
