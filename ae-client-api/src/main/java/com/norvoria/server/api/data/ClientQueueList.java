package com.norvoria.server.api.data;

/**
 * The client queues an activity filter selects.
 */
public class ClientQueueList {
}
