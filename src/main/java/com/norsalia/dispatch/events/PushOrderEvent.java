package com.norsalia.dispatch.events;

/**
 * Posted when a dispatched order is pushed, so the dispatch list reloads.
 */
public class PushOrderEvent {
}
