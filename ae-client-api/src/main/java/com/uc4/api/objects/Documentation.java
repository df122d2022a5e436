package com.uc4.api.objects;

/**
 * A documentation object (DOCU).
 */
public class Documentation extends UC4Object {
}
