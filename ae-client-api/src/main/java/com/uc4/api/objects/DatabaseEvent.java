package com.uc4.api.objects;

/**
 * A database event (EVNT_DB).
 */
public class DatabaseEvent extends EventObject {
}
