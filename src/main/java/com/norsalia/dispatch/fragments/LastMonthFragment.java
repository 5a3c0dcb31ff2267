/*
 * Fetches a rider's history statistics from the server and shows them in text views, with "--" for
 * any missing value. initData calls getData, which shows the loading indicator and posts the
 * request. The OkHttp callback runs off the main thread, so it only packs the parsed
 * HistoryStatisticBean, or a failure code, into a Message for mHandler. mHandler then hides the
 * loading indicator and either calls setDataInfo or shows a toast. The views are bound in
 * onCreateView and cleared in onDestroyView, so they can be written only between those two calls.
 */
package com.norsalia.dispatch.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.beans.HistoryStatisticBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LastMonthFragment extends BaseFragment {
    /**
     * Butter Knife fills these fields in onCreateView and nulls them in onDestroyView.
     */
    @BindView(R.id.finish_num)
    TextView finishNum;
    @BindView(R.id.finish_rank)
    TextView finishRank;
    @BindView(R.id.on_time)
    TextView onTime;
    @BindView(R.id.on_time_rank)
    TextView onTimeRank;
    @BindView(R.id.zhineng_num)
    TextView zhinengNum;
    @BindView(R.id.news_number)
    TextView newsNumber;
    @BindView(R.id.pick_num)
    TextView pickNum;
    @BindView(R.id.news_number5)
    TextView newsNumber5;
    @BindView(R.id.people_num)
    TextView peopleNum;
    /**
     * Holds the binding made in onCreateView, so that onDestroyView can release it.
     */
    Unbinder unbinder;
    /**
     * Message codes shared by the network callback and mHandler.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    /**
     * A Handler built without a Looper uses the Looper of the thread that constructs the fragment.
     * Results are routed through it so that views and toasts are touched on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //历史订单统计
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean resultBean = (HistoryStatisticBean) msg.obj;
                    // A resultcode of "0" means success. A success with a null result leaves the
                    // views as they were. Any other code shows the server's resultdesc as a toast.
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            setDataInfo(resultBean.getResult());
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                // This covers transport errors, non-2xx responses, read or parse errors, and
                // bodies that parse to null. All of them show the same bad_network toast.
                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    //my overview
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {
        // Each value falls back to "--" when it is null or empty. Only punctuality gets a suffix,
        // so "97.5" shows as "97.5%" and an empty value shows as "--".
        if (result != null) {
            finishNum.setText(!TextUtils.isEmpty(result.getFinishNumber()) ? result.getFinishNumber() : "--");
            finishRank.setText(!TextUtils.isEmpty(result.getNumberRanking()) ? result.getNumberRanking() : "--");
            onTime.setText(!TextUtils.isEmpty(result.getPunctualityRatio()) ? result.getPunctualityRatio() + "%" : "--");
            onTimeRank.setText(!TextUtils.isEmpty(result.getPunctualityRanking()) ? result.getPunctualityRanking() : "--");
            zhinengNum.setText(!TextUtils.isEmpty(result.getSystemNumber()) ? result.getSystemNumber() : "--");
            pickNum.setText(!TextUtils.isEmpty(result.getGrabNumber()) ? result.getGrabNumber() : "--");
            peopleNum.setText(!TextUtils.isEmpty(result.getDispatchNumber()) ? result.getDispatchNumber() : "--");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The request is sent each time the base class runs initData.
        getData();
    }

    @Override
    public void initParms(Bundle parms) {

    }


    /**
     * The loading indicator is shown before the request is sent.
     */
    private void getData() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "2");
        // The callback runs on an OkHttp worker thread, so every outcome below reaches the UI only
        // through mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "historyOrder", "riderStatistic", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
               // Connection or timeout failures carry no body, so only the failure code is sent.
               mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // string() reads the whole body into memory. It can throw IOException,
                        // which the catch below turns into INFO_FAIL.
                        String json = response.body().string();
                        HistoryStatisticBean resultBean = JSON.parseObject(json, HistoryStatisticBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = resultBean != null ? INFO_SUCCESS : INFO_FAIL;
                        // The bean travels in obj because the handler needs the parsed result, not
                        // just a status code.
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // The unread body of a non-2xx response is closed here, which releases the
                        // connection.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    // Read errors and malformed JSON both end as INFO_FAIL, so the user sees the
                    // same network toast.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the root returned by super.onCreateView, so it must come after that call.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super.onDestroyView clears the view fields while the fragment's view is
        // being torn down.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    protected Handler[] getHandlers() {
        // Exposes mHandler to the base class.
        return new Handler[]{mHandler};
    }
}
