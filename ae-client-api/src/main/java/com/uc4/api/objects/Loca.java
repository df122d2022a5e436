package com.uc4.api.objects;

/**
 * A LOCA object.
 */
public class Loca extends UC4Object {
}
