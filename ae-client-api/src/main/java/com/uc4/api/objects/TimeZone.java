package com.uc4.api.objects;

/**
 * A time zone (TZ).
 */
public class TimeZone extends UC4Object {
}
