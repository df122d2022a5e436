package com.uc4.api.objects;

/**
 * A schedule (JSCH).
 */
public class Schedule extends UC4Object {
}
