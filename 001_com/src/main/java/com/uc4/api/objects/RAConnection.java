package com.uc4.api.objects;

/**
 * An RA connection (CONN_CIT).
 */
public class RAConnection extends UC4Object {
}
