package com.uc4.api.objects;

/**
 * A user group (USRG).
 */
public class UserGroup extends UC4Object {
}
