package com.uc4.api.objects;

/**
 * A client (CLNT).
 */
public class Client extends UC4Object {
}
