/*
 * Parses JSON with fastjson into a GeneralResultBean whose payload type is given by the caller's
 * class.
 */
package com.norsalia.dispatch.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.norsalia.dispatch.beans.GeneralResultBean;

public class JsonUtils {





    public static <T> GeneralResultBean<T> parseGeneralResult(String json,
                                                              final Class<T> clazz) {
        // Passing clazz lets fastjson put it in place of T, so the payload is built as that class.
        TypeReference<GeneralResultBean<T>> typeReference = new TypeReference<GeneralResultBean<T>>(
                clazz) {
        };
        return JSON.parseObject(json, typeReference);
    }

}
