package com.norsalia.dispatch.beans;

/**
 * Which active orders the dispatch list asks for; getType is sent as "type".
 */
public enum OrderListType {
    TYPE_GET_GOODS("1"),   //待取货
    TYPE_SEND_GOODS("2"),  //待送货
    TYPE_INTELLI("3");     //智能派单，全部进行中的订单

    private String type;

    OrderListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
