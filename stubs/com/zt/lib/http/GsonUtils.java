/*
 * Stand-in for GsonUtils of the maker's own library com.zt.lib, which is not to be had.
 * Serialises with fastjson, which the app already uses.
 */
package com.zt.lib.http;

import com.alibaba.fastjson.JSON;

public class GsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
