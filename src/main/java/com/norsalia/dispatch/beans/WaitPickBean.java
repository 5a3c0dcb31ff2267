/*
 * Holds one entry's shop, receiver, distance and time text as twelve String fields, including
 * three distances and two grap time values. Nothing is parsed or defaulted, so each field is null
 * until its setter runs, and time and distance values reach readers exactly as set.
 */
package com.norsalia.dispatch.beans;

public class WaitPickBean {

    private String logisticsId;
    /**
     * Has the same name as the userSelectTime fields in OrderBean and LogisticsInfoBean, and is
     * also kept as a String.
     */
    private String userSelectTime;
    private String toShopDistance;
    private String toUserDistance;
    private String shopName;
    private String shopAddress;
    /**
     * Stored apart from grapEndTime; this class does not compute one from the other, so both must
     * be set for them to agree.
     */
    private String remainGrapTime;
    private String grapEndTime;
    /**
     * A third distance next to toShopDistance and toUserDistance; no getter picks among them or
     * derives one from the others.
     */
    private String toTargetDistance;
    private String revName;
    private String revAddress;
    /**
     * Has the same field name as in OrderBean and OrderDetailBean.LogisticsInfoBean, and is held
     * as plain text here too.
     */
    private String lbsName;

    public String getToTargetDistance() {
        return toTargetDistance;
    }

    public void setToTargetDistance(String toTargetDistance) {
        this.toTargetDistance = toTargetDistance;
    }

    public String getLbsName() {
        return lbsName;
    }

    public void setLbsName(String lbsName) {
        this.lbsName = lbsName;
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

    public String getToShopDistance() {
        return toShopDistance;
    }

    public void setToShopDistance(String toShopDistance) {
        this.toShopDistance = toShopDistance;
    }

    public String getToUserDistance() {
        return toUserDistance;
    }

    public void setToUserDistance(String toUserDistance) {
        this.toUserDistance = toUserDistance;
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

    public String getRemainGrapTime() {
        return remainGrapTime;
    }

    public void setRemainGrapTime(String remainGrapTime) {
        this.remainGrapTime = remainGrapTime;
    }

    public String getGrapEndTime() {
        return grapEndTime;
    }

    public void setGrapEndTime(String grapEndTime) {
        this.grapEndTime = grapEndTime;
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
}
