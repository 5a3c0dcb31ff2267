/*
 * Reply for one day's orders in the by-distance list: the inherited answer code and text, plus
 * result wrapping DistanceBean rows.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * History orders of one day for the distance list.
 */
public class DistanceResultBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Here ResultBean means the nested holder below, not the top-level reply base that the class
     * extends.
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
        private List<DistanceBean> list;

        public List<DistanceBean> getList() {
            return list;
        }

        public void setList(List<DistanceBean> list) {
            this.list = list;
        }
    }
}
