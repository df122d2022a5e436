package com.uc4.api.objects;

/**
 * A file event (EVNT_FILE).
 */
public class FileEvent extends UC4Object {
}
