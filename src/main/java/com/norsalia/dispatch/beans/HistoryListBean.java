/*
 * Pairs a month label, kept as plain text, with the HistoryItemBean entries listed under it.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class HistoryListBean {
    private String historyMonth;
    private List<HistoryItemBean> list;

    public String getHistoryMonth() {
        return historyMonth;
    }

    public void setHistoryMonth(String historyMonth) {
        this.historyMonth = historyMonth;
    }

    public List<HistoryItemBean> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later edits to that list show here.
     */
    public void setList(List<HistoryItemBean> list) {
        this.list = list;
    }
}
