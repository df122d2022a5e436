package com.uc4.api.objects;

/**
 * An agent group (HOSTG).
 */
public class HostGroup extends UC4Object {
}
