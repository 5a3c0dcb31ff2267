package com.norsalia.dispatch.events;

/**
 * New number of orders being delivered, for the delivering tab's badge.
 */
public class RefreshDispatchOrdersEvent {
    private int count;

    public RefreshDispatchOrdersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
