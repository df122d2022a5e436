package com.uc4.api.objects;

/**
 * An output filter (FILTER_OUTPUT).
 */
public class OutputFilter extends UC4Object {
}
