package com.uc4.api.objects;

/**
 * A variable (VARA).
 */
public class Variable extends UC4Object {
}
