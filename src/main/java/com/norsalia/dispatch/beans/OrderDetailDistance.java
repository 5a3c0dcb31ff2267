package com.norsalia.dispatch.beans;

/**
 * Distances in metres: rider to shop, and rider to the current target.
 */
public class OrderDetailDistance {
    private String distance;
    private String toTargetDistance;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getToTargetDistance() {
        return toTargetDistance;
    }

    public void setToTargetDistance(String toTargetDistance) {
        this.toTargetDistance = toTargetDistance;
    }
}
