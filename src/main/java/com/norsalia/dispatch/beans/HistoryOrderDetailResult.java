/*
 * Holds one delivery's detail as text fields plus a nested OrderInfoBean. It has every field of
 * OrderListBean and adds orderId and orderInfo. Every value except orderInfo is a String. Times,
 * distances and the timeout flag are not parsed or checked here, so any format rules fall to the
 * code that reads them.
 */
package com.norsalia.dispatch.beans;

public class HistoryOrderDetailResult {
    private String logisticsId;
    private String completeTime;
    private String orderId;
    private String dispatchType;
    private String disDistance;
    private String useTime;
    /**
     * Kept as text, so a check against a flag value is a string comparison; no boolean parse
     * happens here.
     */
    private String isTimeOut;
    private String sendName;
    private String sendAddress;
    private String revName;
    private String revAddress;
    /**
     * A second receiver address next to revAddress; each is set on its own and neither is derived
     * from the other.
     */
    private String revLbsAddress;
    /**
     * Starts null and stays so until setOrderInfo is called, so callers reading nested order data
     * need a null check first.
     */
    private OrderInfoBean orderInfo;

    public String getRevLbsAddress() {
        return revLbsAddress;
    }

    public void setRevLbsAddress(String revLbsAddress) {
        this.revLbsAddress = revLbsAddress;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    /**
     * Stores the reference passed in; the getter hands back that same object, so changes made
     * through it show in this result.
     */
    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
