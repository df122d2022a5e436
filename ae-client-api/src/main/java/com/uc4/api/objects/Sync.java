package com.uc4.api.objects;

/**
 * A sync object (SYNC).
 */
public class Sync extends UC4Object {
}
