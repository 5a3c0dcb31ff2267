/*
 * Rider info reply: the inherited answer code and text, with result carrying name, account, area,
 * job number, work status and unread count.
 */
package com.norsalia.dispatch.beans;

/**
 * Rider info reply (queryMyMessage).
 */
public class UserInfoBean extends com.norsalia.dispatch.beans.ResultBean {
    /**
     * Refers to the nested holder, which shadows the top-level ResultBean inside this class; this
     * is why the superclass is written in full.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * jobStatus is 1, 2 or 3; count is the number of unread messages.
     */
    public static class ResultBean {
        private String name;
        private String account;
        private String areaName;
        private String jobNum;
        /**
         * An int here, unlike the text jobStatus of LoginResult. It stays 0 until set, which is
         * outside the 1 to 3 range.
         */
        private int jobStatus;
        /**
         * Also 0 until set, which reads the same as no unread messages.
         */
        private int count;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getJobNum() {
            return jobNum;
        }

        public void setJobNum(String jobNum) {
            this.jobNum = jobNum;
        }

        public int getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(int jobStatus) {
            this.jobStatus = jobStatus;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
