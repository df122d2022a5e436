package com.uc4.api.objects;

/**
 * A group (JOBG).
 */
public class Group extends UC4Object {
}
