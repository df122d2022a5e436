package com.uc4.api.objects;

/**
 * A queue (QUEUE).
 */
public class Queue extends UC4Object {
}
