package com.norsalia.dispatch.beans;

/**
 * One of a day's completed orders in the by-distance list. The server sends the same fields as an
 * order-list row.
 */
public class DistanceBean extends OrderListBean {
}
