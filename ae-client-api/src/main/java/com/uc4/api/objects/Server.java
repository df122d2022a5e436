package com.uc4.api.objects;

/**
 * A server (SERV).
 */
public class Server extends UC4Object {
}
