/*
 * History reply: the inherited answer code and text, with result holding a list of HistoryListBean
 * entries.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * History reply, one entry per month.
 */
public class HistoryResultBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Nested holder type; the top-level ResultBean is only the superclass here.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Holds the list.
     */
    public static class ResultBean {
        private List<HistoryListBean> list;

        public List<HistoryListBean> getList() {
            return list;
        }

        public void setList(List<HistoryListBean> list) {
            this.list = list;
        }
    }
}
