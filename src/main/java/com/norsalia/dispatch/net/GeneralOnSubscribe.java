/*
 * Wraps one blocking POST as an RxJava source. On each subscription it posts params to url with
 * modular and requestName, parses the whole body into a GeneralResultBean of T, emits that once
 * and completes. Every subscriber triggers a new request. The work runs on whatever thread
 * subscribes, so callers move it off the main thread with subscribeOn, as GetOrderCountService
 * does with Schedulers.io().
 */
package com.norsalia.dispatch.net;

import android.support.annotation.NonNull;

import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.tools.JsonUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class GeneralOnSubscribe<T> implements ObservableOnSubscribe<GeneralResultBean<T>> {

    @NonNull
    private String url ;

    @NonNull
    private String modular;

    @NonNull
    private String requestName;

    @NonNull
    private HashMap<String,Object> params;

    /**
     * Runtime class of T, passed to the parser because generic erasure leaves T unknown at run
     * time.
     */
    @NonNull
    private Class<T> resultType;


    public GeneralOnSubscribe(@NonNull String url, @NonNull String modular, @NonNull String requestName,
                              @NonNull HashMap<String,Object> params,@NonNull Class<T> resultType) {
        this.url = url;
        this.modular = modular;
        this.requestName = requestName;
        this.params = params;
        this.resultType = resultType;
    }

    @Override
    public void subscribe(ObservableEmitter<GeneralResultBean<T>> e) throws Exception {
        // Blocks until the server answers, and an exception thrown here leaves subscribe, which
        // Observable.create turns into onError.
        Response response = OkHttpUtils.getInstance().doPostExcute(url,modular,requestName,params);
        // A non-2xx status is thrown as an IOException, which Observable.create delivers to
        // onError, so nothing is emitted. The response is closed first, so its connection goes
        // back to the pool.
        if(!response.isSuccessful()){
            response.close();
            throw new IOException();
        }else{
            ResponseBody body = null;
            try{
                body = response.body();
                // string() reads the entire body into memory, and a parse failure also ends in
                // onError, with nothing emitted.
                e.onNext(JsonUtils.parseGeneralResult(body.string(), resultType));
                e.onComplete();
            }finally {
                // Runs even when parsing throws, so the body is closed on every path after a
                // successful status.
                if(body!=null)
                    body.close();
            }
        }
    }
}
