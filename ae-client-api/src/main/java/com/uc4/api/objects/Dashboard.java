package com.uc4.api.objects;

/**
 * A dashboard (DASH).
 */
public class Dashboard extends UC4Object {
}
