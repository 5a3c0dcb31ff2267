/*
 * Requests a rider's statistics from the read interface and shows the returned figures in
 * TextViews, with "--" for any empty value. getData shows a loading indicator and posts the
 * request. The callback turns every outcome into a Message for mHandler, which hides the loading
 * indicator and then either fills the views or shows a toast. View fields are bound in
 * onCreateView and released in onDestroyView. getHandlers hands mHandler to the base class.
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

public class OldMonthFragment extends BaseFragment {
    /**
     * Message codes shared by the network callback, which sends them, and mHandler, which switches
     * on them.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;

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
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yesterday;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    private void getData() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "3");
        // The callback never writes to views itself; every result reaches them only as a message
        // handled by mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "historyOrder", "riderStatistic",
                params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(INFO_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                hideLoading();
                                // Reads the whole body into a string; a read error throws
                                // IOException, caught below and reported as INFO_FAIL.
                                String str = response.body().string();
                                // Malformed JSON throws JSONException, which leads to the same
                                // INFO_FAIL path.
                                final HistoryStatisticBean resultBean = JSON.parseObject(str, HistoryStatisticBean.class);
                                // obtainMessage returns a pooled Message already targeted at
                                // mHandler, so sendMessage delivers it there.
                                Message msg = mHandler.obtainMessage();
                                // An empty body parses to null and is reported as a failure.
                                msg.what = resultBean != null ? INFO_SUCCESS : INFO_FAIL;
                                msg.obj = resultBean;
                                mHandler.sendMessage(msg);
                            } else {
                                // Closing releases the connection when the status is outside 200
                                // to 299 and the body is not read.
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
    public void widgetClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind builds the generated binding, which fills the nine TextView fields from
        // rootView and is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    @Override
    public void onDestroyView() {
        // Unbinding nulls every bound view field. The binding throws if unbind is called a second
        // time.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Created without a Looper argument, so it uses the looper of the thread that constructs the
     * fragment, and handleMessage runs on that thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 成功返回信息
                case INFO_SUCCESS:
                    hideLoading();
                    HistoryStatisticBean resultBean = (HistoryStatisticBean) msg.obj;
                    // Only result code "0" counts as success. Any other code shows the server's
                    // resultdesc as a toast instead. For example, a result code of "1" never
                    // reaches setDataInfo. Here msg.obj is never null, because the sender uses
                    // INFO_SUCCESS only when parsing returned a bean.
                    if ("0".equals(resultBean.getResultcode())) {
                        if (resultBean.getResult() != null) {
                            setDataInfo(resultBean.getResult());
                        }
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case INFO_FAIL:
                    // This case covers transport failures, non-successful HTTP responses and bodies
                    // that could not be read or were empty.
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing figure shows "--". The
     * punctuality ratio alone gets a percent sign: a value of "95" shows as "95%". newsNumber and
     * newsNumber5 are not written here.
     */
    private void setDataInfo(HistoryStatisticBean.ResultBean result) {
        if(result != null) {
            finishNum.setText(TextUtils.isEmpty(result.getFinishNumber()) ? "--" : result.getFinishNumber());
            finishRank.setText(TextUtils.isEmpty(result.getNumberRanking()) ? "--" :(result.getNumberRanking()));
            onTime.setText(TextUtils.isEmpty(result.getPunctualityRatio()) ? "--" :(result.getPunctualityRatio()+"%"));
            onTimeRank.setText(TextUtils.isEmpty(result.getPunctualityRanking()) ? "--" :(result.getPunctualityRanking()));
            zhinengNum.setText(TextUtils.isEmpty(result.getSystemNumber()) ? "--" : (result.getSystemNumber()));
            pickNum.setText(TextUtils.isEmpty(result.getGrabNumber()) ? "--" : (result.getGrabNumber()));
            peopleNum.setText(TextUtils.isEmpty(result.getDispatchNumber()) ? "--" : result.getDispatchNumber());
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
