/*
 * List of active orders with three counts; it has no answer code of its own, unlike the ResultBean
 * replies.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Active orders with their counts; the counts are numeric strings.
 */
public class OrderListResult {
    private List<OrderBean> list;
    /**
     * Each count is a separate field, and nothing here ties it to the size of list.
     */
    private String waitPickCount;
    private String waitSendCount;
    private String undoneCount;

    public List<OrderBean> getList() {
        return list;
    }

    public void setList(List<OrderBean> list) {
        this.list = list;
    }

    public String getWaitPickCount() {
        return waitPickCount;
    }

    public void setWaitPickCount(String waitPickCount) {
        this.waitPickCount = waitPickCount;
    }

    public String getWaitSendCount() {
        return waitSendCount;
    }

    public void setWaitSendCount(String waitSendCount) {
        this.waitSendCount = waitSendCount;
    }

    public String getUndoneCount() {
        return undoneCount;
    }

    public void setUndoneCount(String undoneCount) {
        this.undoneCount = undoneCount;
    }
}
