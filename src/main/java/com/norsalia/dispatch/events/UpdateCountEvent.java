package com.norsalia.dispatch.events;

/**
 * Badge counts for the bottom tabs: grabbable orders, orders being delivered, unread messages.
 */
public class UpdateCountEvent {
    private int grabCount;
    private int dispatchCount;
    private int count;

    public int getGrabCount() {
        return grabCount;
    }

    public void setGrabCount(int grabCount) {
        this.grabCount = grabCount;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
