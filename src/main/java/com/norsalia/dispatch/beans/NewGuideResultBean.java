/*
 * Guide reply: the inherited answer code and text, with result holding the NewGuideBean entries.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Guide entries.
 */
public class NewGuideResultBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Refers to the nested holder below, which shadows the top-level ResultBean inside this class.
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
        private List<NewGuideBean> list;

        public List<NewGuideBean> getList() {
            return list;
        }

        public void setList(List<NewGuideBean> list) {
            this.list = list;
        }
    }
}
