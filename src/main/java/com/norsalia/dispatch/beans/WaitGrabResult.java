package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * One page of orders waiting to be grabbed.
 */
public class WaitGrabResult {
    private List<WaitPickBean> list;

    public List<WaitPickBean> getList() {
        return list;
    }

    public void setList(List<WaitPickBean> list) {
        this.list = list;
    }
}
