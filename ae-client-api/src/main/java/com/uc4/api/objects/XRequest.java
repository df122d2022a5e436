package com.uc4.api.objects;

/**
 * An XRequest object (XREQ).
 */
public class XRequest extends UC4Object {
}
