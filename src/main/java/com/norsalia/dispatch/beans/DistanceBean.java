package com.norsalia.dispatch.beans;

/**
 * One order of a history day, as listed by "queryHistoryByDistance". It carries the same
 * fields as OrderListBean; every field is a String and null until set.
 */
public class DistanceBean {
    private String logisticsId;
    private String completeTime;  //完成时间
    private String dispatchType;  //配送类型
    private String disDistance;  //配送距离(km)
    private String useTime;  //用时
    private String isTimeOut;  //是否超时
    private String sendName;  //商家名称
    private String sendAddress;  //商家地址
    private String revName;  //收件人名称
    private String revAddress;  //收件人地址
    private String revLbsAddress;

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDisDistance() {
        return disDistance;
    }

    public void setDisDistance(String disDistance) {
        this.disDistance = disDistance;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getRevName() {
        return revName;
    }

    public void setRevName(String revName) {
        this.revName = revName;
    }

    public String getRevAddress() {
        return revAddress;
    }

    public void setRevAddress(String revAddress) {
        this.revAddress = revAddress;
    }

    public String getRevLbsAddress() {
        return revLbsAddress;
    }

    public void setRevLbsAddress(String revLbsAddress) {
        this.revLbsAddress = revLbsAddress;
    }
}
