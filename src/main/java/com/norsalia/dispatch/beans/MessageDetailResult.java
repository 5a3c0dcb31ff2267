/*
 * Reply for one opened message: the inherited answer code and text, with result holding its title,
 * body and send time.
 */
package com.norsalia.dispatch.beans;

/**
 * One message.
 */
public class MessageDetailResult extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Inside this class the simple name ResultBean means the nested holder, so the superclass is
     * named in full.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Title, text and send time of the message.
     */
    public static class ResultBean {
        private String title;
        private String content;
        /**
         * Kept as the server's text; nothing here parses it as a date.
         */
        private String sendTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }
    }
}
