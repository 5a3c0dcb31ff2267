/*
 * Login reply: the inherited answer code and text, plus result carrying the rider's key, service
 * phone, area and work status.
 */
package com.norsalia.dispatch.beans;

/**
 * Login reply. The user key becomes ContactUitls.USERKEY and the push alias.
 */
public class LoginResult extends ResultBean {
    /**
     * The class can extend ResultBean by its simple name because the nested class is called
     * LoginBean and does not shadow it.
     */
    private LoginBean result;

    public LoginBean getResult() {
        return result;
    }

    public void setResult(LoginBean result) {
        this.result = result;
    }

    /**
     * jobStatus is "1", "2" or "3" as text; empty is read as off work.
     */
    public static class LoginBean {
        private String userKey;
        private String serviceTel;
        private String areaName;
        private String areaCode;
        /**
         * This is text, unlike the int jobStatus in UserInfoBean and UpdateJobStatusEvent.
         * Integer.parseInt throws on an empty or null value, so the empty case must be handled
         * before parsing.
         */
        private String jobStatus;

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(String jobStatus) {
            this.jobStatus = jobStatus;
        }
    }
}
