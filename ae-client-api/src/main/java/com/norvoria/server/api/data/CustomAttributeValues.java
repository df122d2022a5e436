package com.norvoria.server.api.data;

/**
 * The values of one custom attribute an activity filter selects.
 */
public class CustomAttributeValues {
}
