package com.norsalia.dispatch.beans;

/**
 * One goods row of an order. quantity is text, so it can go straight to setText.
 */
public class GoodsBean {
    private String goodsName;
    private String quantity;
    private String spec;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
