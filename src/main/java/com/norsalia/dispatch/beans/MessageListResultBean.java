/*
 * One page of the message list: the inherited answer code and text, with result holding
 * MessageListBean rows.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageListResultBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Refers to the nested holder, which shadows the top-level ResultBean inside this class.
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
        private List<MessageListBean> list;

        public List<MessageListBean> getList() {
            return list;
        }

        public void setList(List<MessageListBean> list) {
            this.list = list;
        }
    }
}
