package com.uc4.api.objects;

/**
 * A user (USER).
 */
public class User extends UC4Object {
}
