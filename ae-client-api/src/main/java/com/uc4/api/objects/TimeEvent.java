package com.uc4.api.objects;

/**
 * A time event (EVNT_TIME).
 */
public class TimeEvent extends EventObject {
}
