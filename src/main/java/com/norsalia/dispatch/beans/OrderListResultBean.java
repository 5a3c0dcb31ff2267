/*
 * Reply for one day's completed orders: the inherited answer code and text, with result holding
 * OrderListBean rows.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Completed orders of one day.
 */
public class OrderListResultBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Refers to the nested holder, which shadows the top-level ResultBean inside this class, so
     * the superclass is written in full.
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
        private List<OrderListBean> list;

        public List<OrderListBean> getList() {
            return list;
        }

        public void setList(List<OrderListBean> list) {
            this.list = list;
        }
    }
}
