/*
 * Loads the rider's statistics for yesterday once, when initData runs, by posting riderStatistic
 * with type "1" through OkHttp, then fills the count and ranking text views. The OkHttp callback
 * runs off the main thread, so it only parses the body with fastjson and hands the bean, or a
 * failure, to mHandler. The handler hides the loading state and then either updates the views or
 * shows a toast. ButterKnife is bound in onCreateView and released in onDestroyView.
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
import okhttp3.Response;

/**
 * 功能：昨日订单
 * Shows yesterday's counts and rankings for the rider.
 */
public class YesterdayFragment extends BaseFragment {

    @BindView(R.id.finish_num)
    TextView finishNum;
    @BindView(R.id.finish_rank)
    TextView finishRank;
    @BindView(R.id.on_time)
    TextView onTime;
    @BindView(R.id.on_time_rank)
    TextView onTimeRank;
    @BindView(R.id.news_number)
    TextView newsNumber;
    @BindView(R.id.news_number5)
    TextView newsNumber5;
    @BindView(R.id.zhineng_num)
    TextView zhinengNum;
    @BindView(R.id.pick_num)
    TextView pickNum;
    @BindView(R.id.people_num)
    TextView peopleNum;


    /**
     * What codes sent from the request callback to mHandler. INFO_SUCCESS carries the parsed
     * HistoryStatisticBean in obj.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;

    @Override
    public void widgetClick(View v) {
    }

    /**
     * Binding created in onCreateView; onDestroyView unbinds it before the base class tears the
     * view down.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Shows the loading state, then posts the request. There is no retry, so a failure leaves only
     * a toast until initData runs again.
     */
    private void getData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");//1：昨天
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "historyOrder", "riderStatistic", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        String str = response.body().string();
                        HistoryStatisticBean resultBean = JSON.parseObject(str, HistoryStatisticBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = resultBean != null ? INFO_SUCCESS : INFO_FAIL;
                        msg.obj = resultBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // An unsuccessful response is closed because its body is never read.
                        response.close();
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(INFO_FAIL);
                }
            }
        });
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{
                mHandler
        };
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Created without a Looper, this handler runs its messages on the thread that constructed the
     * fragment, where the views are updated.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_SUCCESS: {
                    hideLoading();
                    HistoryStatisticBean resultBean = (HistoryStatisticBean) msg.obj;

                    // Only resultcode "0" with a non-null result fills the views. Other codes show
                    // their description as a toast, and a "0" without a result changes nothing on
                    // screen.
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            setDataInfo(resultBean.getResult());
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                }
                break;

                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Every empty or null field shows "--". The punctuality ratio gets a percent sign, so "98.5"
     * is shown as "98.5%".
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {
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
}
