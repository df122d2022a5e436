package com.uc4.api.objects;

/**
 * A calendar (CALE).
 */
public class Calendar extends UC4Object {
}
