package com.uc4.api.objects;

/**
 * A notification (CALL).
 */
public class Notification extends UC4Object {
}
