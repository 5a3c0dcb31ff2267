package com.norsalia.dispatch.beans;

/**
 * Extra of a pushed notification. Type "5" is a dispatched order, relId its sound id.
 */
public class PushBean {
    private String type;
    private String relId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }
}
