/*
 * Holds one row of an order list as eleven String fields: completion time, dispatch type,
 * distance, time used, a timeout flag, and sender and receiver names and addresses. None is parsed
 * or defaulted, so each starts null until set. HistoryOrderDetailResult repeats every field here
 * and adds orderId and an OrderInfoBean.
 */
package com.norsalia.dispatch.beans;

public class OrderListBean {
    /**
     * The only identifier in the row; unlike HistoryOrderDetailResult, there is no orderId.
     */
    private String logisticsId;
    private String completeTime;  //完成时间
    private String dispatchType;  //配送类型
    private String disDistance;  //配送距离
    private String useTime;   //用时
    private String isTimeOut;  //是否超时
    private String sendName;  //商家名称
    private String sendAddress; //商家地址
    private String revName;  //收件人名称
    private String revAddress; //收件人地址
    /**
     * Separate from revAddress, with no link between the two in this class.
     */
    private String revLbsAddress;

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

    /**
     * Returns the stored text as is; the caller decides which values mean a timeout.
     */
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
}
