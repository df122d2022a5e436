package com.uc4.api.objects;

/**
 * An SAP connection (CONN_R3).
 */
public class SAPConnection extends UC4Object {
}
