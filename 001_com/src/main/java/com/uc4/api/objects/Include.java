package com.uc4.api.objects;

/**
 * An include (JOBI).
 */
public class Include extends UC4Object {
}
