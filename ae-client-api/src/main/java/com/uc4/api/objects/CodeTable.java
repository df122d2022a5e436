package com.uc4.api.objects;

/**
 * A code table (CODE).
 */
public class CodeTable extends UC4Object {
}
