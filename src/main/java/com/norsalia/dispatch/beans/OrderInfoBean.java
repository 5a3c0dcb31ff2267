/*
 * Order section of an order's detail: the order and logistics codes, the buyer's remark and the
 * list of GoodsBean rows.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Order part of a detail: codes, buyer remark and goods.
 */
public class OrderInfoBean {
    private String orderCode;
    private String logisticsCode;
    private String buyerRemark;
    /**
     * Null until setGoods is called, so callers that iterate it need a null check.
     */
    private List<GoodsBean> goods;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
