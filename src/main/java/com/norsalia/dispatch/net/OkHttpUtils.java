package com.norsalia.dispatch.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.JsonRequestBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts JsonRequestBean envelopes as JSON through one shared OkHttpClient. The rider's key
 * (ContactUitls.USERKEY) is added to a copy of the params as "userKey"; the caller's map is left
 * unchanged.
 */
public class OkHttpUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static volatile OkHttpUtils mOkHttpUtils;
    private OkHttpClient client;

    private OkHttpUtils() {
        client = new OkHttpClient();
    }

    public static OkHttpUtils getInstance() {
        if (mOkHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpUtils == null) {
                    mOkHttpUtils = new OkHttpUtils();
                }
            }
        }
        return mOkHttpUtils;
    }

    /**
     * Asynchronous: the callback runs on an OkHttp worker thread, not the main thread.
     */
    public void doPost(String url, String modular, String requestName, Map<String, String> params, Callback callback) {
        JsonRequestBean requestBean = new JsonRequestBean(modular, requestName);
        Map<String, String> param = new HashMap<>(params);
        param.put("userKey", ContactUitls.USERKEY);
        requestBean.setParam(param);
        client.newCall(buildRequest(url, JSON.toJSONString(requestBean))).enqueue(callback);
    }

    /**
     * Like doPost, for params whose values are not all strings (numbers, lists).
     */
    public void doPostWithObject(String url, String modular, String requestName, Map<String, Object> params, Callback callback) {
        client.newCall(buildRequest(url, objectBody(modular, requestName, params))).enqueue(callback);
    }

    /**
     * Synchronous: runs on the calling thread and returns the unread response, which the caller
     * must close.
     */
    public Response doPostExcute(String url, String modular, String requestName, HashMap<String, Object> params) throws IOException {
        return client.newCall(buildRequest(url, objectBody(modular, requestName, params))).execute();
    }

    /**
     * The JsonRequestBean keys with param taken from the Object map.
     */
    private String objectBody(String modular, String requestName, Map<String, Object> params) {
        Map<String, Object> param = new HashMap<>(params);
        param.put("userKey", ContactUitls.USERKEY);
        JSONObject body = (JSONObject) JSON.toJSON(new JsonRequestBean(modular, requestName));
        body.put("param", param);
        return body.toJSONString();
    }

    private Request buildRequest(String url, String json) {
        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON_TYPE, json))
                .build();
    }
}
