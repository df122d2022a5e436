package com.uc4.api.objects;

/**
 * A login object (LOGIN).
 */
public class Login extends UC4Object {
}
