/*
 * Holds one order's display data as text fields: shop and receiver names, addresses and phones,
 * dispatch type, check code, status, distances and times. Every field is a String except
 * promiseTimeSpan, an Android SpannableString, which ties this class to android.text and lets it
 * carry styled text. No field is parsed, checked or defaulted, so each starts null until its
 * setter runs. It shares fifteen field names with OrderDetailBean.LogisticsInfoBean and adds
 * promiseTimeSpan and toShopDistance.
 */
package com.norsalia.dispatch.beans;

import android.text.SpannableString;

public class OrderBean {
    private String logisticsId;  //配送单Id
    private String shopName;   //商家名称
    private String shopAddress; //商家地址
    private String revName;   //收件人名称
    private String revAddress; //收件人地址
    private String dispatchType; //配送类型
    private String checkCode;    //核对码
    private String logisticsStatus;  //配送状态
    private String distance;  //距离
    private String userSelectTime;   //派送时间(用户接单时间)
    private String shopHandoverTime;  //商家交接货时间
    /**
     * Phone numbers stay Strings, which keeps leading zeros and symbols such as + intact.
     */
    private String sendPhoneNum;
    private String revPhoneNum;
    /**
     * Stored as text, not as a boolean; whatever value the setter receives is returned unchanged.
     */
    private String contactShop;
    /**
     * Unlike the other fields, this one holds formatted text with spans. The getter returns the
     * same object, so spans a caller adds through setSpan show in this bean.
     */
    private SpannableString promiseTimeSpan;
    private String lbsName;
    /**
     * Kept apart from distance; the two are set on their own and no code here relates them.
     */
    private String toShopDistance;

    public String getToShopDistance() {
        return toShopDistance;
    }

    public void setToShopDistance(String toShopDistance) {
        this.toShopDistance = toShopDistance;
    }

    public SpannableString getPromiseTimeSpan() {
        return promiseTimeSpan;
    }

    public void setPromiseTimeSpan(SpannableString promiseTimeSpan) {
        this.promiseTimeSpan = promiseTimeSpan;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
    }

    public String getShopHandoverTime() {
        return shopHandoverTime;
    }

    public void setShopHandoverTime(String shopHandoverTime) {
        this.shopHandoverTime = shopHandoverTime;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public String getUserSelectTime() {
        return userSelectTime;
    }

    public void setUserSelectTime(String userSelectTime) {
        this.userSelectTime = userSelectTime;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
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

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getLogisticsStatus() {
        return logisticsStatus;
    }

    public void setLogisticsStatus(String logisticsStatus) {
        this.logisticsStatus = logisticsStatus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSendPhoneNum() {
        return sendPhoneNum;
    }

    public void setSendPhoneNum(String sendPhoneNum) {
        this.sendPhoneNum = sendPhoneNum;
    }

    public String getRevPhoneNum() {
        return revPhoneNum;
    }

    public void setRevPhoneNum(String revPhoneNum) {
        this.revPhoneNum = revPhoneNum;
    }

    public String getContactShop() {
        return contactShop;
    }

    public void setContactShop(String contactShop) {
        this.contactShop = contactShop;
    }
}
