package com.uc4.api.objects;

/**
 * A stylesheet (XSL).
 */
public class Stylesheet extends UC4Object {
}
