package com.norsalia.dispatch.beans;

/**
 * One day of history: historyDate as "MM-dd" and the orders finished that day.
 */
public class HistoryItemBean {
    private String historyDate;
    private String orderCount;

    public String getHistoryDate() {
        return historyDate;
    }

    public void setHistoryDate(String historyDate) {
        this.historyDate = historyDate;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }
}
