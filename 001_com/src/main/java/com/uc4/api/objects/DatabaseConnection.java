package com.uc4.api.objects;

/**
 * A database connection (CONN_SQL).
 */
public class DatabaseConnection extends UC4Object {
}
