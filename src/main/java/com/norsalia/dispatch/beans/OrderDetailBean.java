/*
 * Bundles an order's detail view: a LogisticsInfoBean with delivery data, an OrderInfoBean with
 * order data, and an isOpen text value. The outer class only holds these three references. The
 * nested static LogisticsInfoBean carries its delivery fields as Strings, including three
 * coordinate values, a shop logo and the same fifteen fields that OrderBean has. Nothing is parsed
 * or defaulted here, so every field starts null until set, and both nested objects must be set
 * before callers read through them.
 */
package com.norsalia.dispatch.beans;

public class OrderDetailBean {
    private LogisticsInfoBean logisticsInfo;
    private OrderInfoBean orderInfo;
    /**
     * Held as a String, so its accessor is getIsOpen rather than a boolean-style isOpen, and
     * callers compare its text.
     */
    private String isOpen;


    /**
     * Returns null until setLogisticsInfo runs, so a chained call such as
     * getLogisticsInfo().getShopName() needs a check first.
     */
    public LogisticsInfoBean getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(LogisticsInfoBean logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    /**
     * Stores the given OrderInfoBean reference; HistoryOrderDetailResult holds the same type.
     */
    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * Static, so instances exist apart from any OrderDetailBean, e.g. new
     * OrderDetailBean.LogisticsInfoBean(); a detail bean only links one through setLogisticsInfo.
     */
    public static class LogisticsInfoBean {
        private String logisticsId;  //配送单ID
        /**
         * Links the delivery data to its order, next to the separate orderInfo held by the outer
         * class; this code does not keep the two in step.
         */
        private String orderId;
        private String riderCoordinate;//骑手坐标
        private String revCoordinate;//收货人坐标
        private String shopCoordinate;//商铺坐标

        private String shopLogo;   //商家logo
        private String shopName;   //商家名称
        private String shopAddress; //商家地址
        private String revName;   //收件人名称
        private String revAddress; //收件人地址
        private String dispatchType; //配送类型
        private String checkCode;    //核对码
        private String logisticsStatus;  //配送状态
        private String distance;  //距离
        private String toTargetDistance; //到目标点距离
        private String userSelectTime;   //派送时间(用户接单时间)
        private String shopHandoverTime;  //商家交接货时间
        private String sendPhoneNum;  //商家电话
        private String revPhoneNum;   //收货人电话
        private String contactShop;  //是否联系商家
        /**
         * Kept as its own field next to shopAddress and revAddress; none of them is derived from
         * another.
         */
        private String lbsName;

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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getLogisticsId() {
            return logisticsId;
        }

        public void setLogisticsId(String logisticsId) {
            this.logisticsId = logisticsId;
        }

        /**
         * Returns the coordinate exactly as set, as one String; any splitting or numeric parsing
         * is left to the caller.
         */
        public String getRiderCoordinate() {
            return riderCoordinate;
        }

        public void setRiderCoordinate(String riderCoordinate) {
            this.riderCoordinate = riderCoordinate;
        }

        public String getRevCoordinate() {
            return revCoordinate;
        }

        public void setRevCoordinate(String revCoordinate) {
            this.revCoordinate = revCoordinate;
        }

        public String getUserSelectTime() {
            return userSelectTime;
        }

        public void setUserSelectTime(String userSelectTime) {
            this.userSelectTime = userSelectTime;
        }

        public String getShopCoordinate() {
            return shopCoordinate;
        }

        public void setShopCoordinate(String shopCoordinate) {
            this.shopCoordinate = shopCoordinate;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public void setShopLogo(String shopLogo) {
            this.shopLogo = shopLogo;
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

        /**
         * toTargetDistance and distance are independent values; neither getter computes one from
         * the other.
         */
        public String getToTargetDistance() {
            return toTargetDistance;
        }

        public void setToTargetDistance(String toTargetDistance) {
            this.toTargetDistance = toTargetDistance;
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

        /**
         * contactShop is a String here too, as in OrderBean, so both classes hold it in the same
         * text form.
         */
        public void setContactShop(String contactShop) {
            this.contactShop = contactShop;
        }
    }
}
