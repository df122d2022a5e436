package com.uc4.api.objects;

/**
 * A console event (EVNT_CONS).
 */
public class ConsoleEvent extends EventObject {
}
