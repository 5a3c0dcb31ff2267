package com.norsalia.dispatch.beans;

/**
 * Reply whose result is parsed as T (see JsonUtils.parseGeneralResult).
 */
public class GeneralResultBean<T> extends ResultBean {
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
