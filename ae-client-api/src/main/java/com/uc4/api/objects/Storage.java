package com.uc4.api.objects;

/**
 * A storage object (STORE).
 */
public class Storage extends UC4Object {
}
