/*
 * Plain holder of three badge counts, kept as text.
 */
package com.norsalia.dispatch.beans;

/**
 * Badge counts, all numeric strings: grabbable orders, orders being delivered, unread messages.
 */
public class OrderCount {
    /**
     * Integer.parseInt throws NumberFormatException on null or empty text, so check these before
     * turning them into the int counts UpdateCountEvent holds.
     */
    private String grapCount;
    private String deliveryCount;
    private String count;

    public String getGrapCount() {
        return grapCount;
    }

    public void setGrapCount(String grapCount) {
        this.grapCount = grapCount;
    }

    public String getDeliveryCount() {
        return deliveryCount;
    }

    public void setDeliveryCount(String deliveryCount) {
        this.deliveryCount = deliveryCount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
