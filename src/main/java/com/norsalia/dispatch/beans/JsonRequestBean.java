/*
 * Describes one request by its modular and requestname values, with a version string and a
 * String-to-String param map.
 */
package com.norsalia.dispatch.beans;

import java.util.Map;

public class JsonRequestBean {
    /**
     * Every new instance starts at "1.0"; only setVersion changes it.
     */
    private String version = "1.0";
    private String modular;
    private String requestname;
    /**
     * Has no default: it stays null until setParam is called, and the map passed in is stored as
     * is, so later edits to it show here.
     */
    private Map<String,String> param;

    public JsonRequestBean(String modular,String requestname){
        this.modular = modular;
        this.requestname = requestname;
    }

    public void setParam(Map<String,String> param){
        this.param = param;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getModular() {
        return modular;
    }

    public void setModular(String modular) {
        this.modular = modular;
    }

    public String getRequestname() {
        return requestname;
    }

    public void setRequestname(String requestname) {
        this.requestname = requestname;
    }

    public Map<String, String> getParam() {
        return param;
    }
}
