package com.uc4.api.objects;

/**
 * A prompt set (PRPT).
 */
public class PromptSet extends UC4Object {
}
