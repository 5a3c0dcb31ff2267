package com.norsalia.dispatch.beans;

/**
 * Status of an active order, compared as text with logisticsStatus.
 */
public enum LogisticsStatus {
    WAIT_PICK("1"),  //待取货
    WAIT_SEND("2");  //待送货

    private String type;

    LogisticsStatus(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
