package com.uc4.api.objects;

/**
 * A period (PERIOD).
 */
public class Period extends UC4Object {
}
