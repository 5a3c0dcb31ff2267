/*
 * Loads a list of history orders from the read interface and shows it in a RecyclerView, with
 * DefineErrorLayout switching between loading, content, empty and error states. doBusiness and the
 * error layout's retry button both call getOrderList, which posts the request. The OkHttp callback
 * turns every outcome into a message for mHandler, and handleMessage checks the result code and
 * either fills a new adapter or extends the existing one. Fields marked @BindView are filled by
 * ButterKnife.bind in onCreate.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.HistoryListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.HistoryListBean;
import com.norsalia.dispatch.beans.HistoryResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.ItemDecoration;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HistoryOrderAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Page counter, set to 1 by a refresh and raised by one after each non-empty successful load.
     */
    private int page = 1;
    /**
     * Created on the first non-empty result after a refresh; while it is non-null, later results
     * are appended through loadMore instead of replacing the adapter.
     */
    private HistoryListRecyclerAdapter historyListRecyclerAdapter;
    /**
     * Reassigned to the list from each successful response, so it holds only the latest page.
     */
    private List<HistoryListBean> orderBeans = new ArrayList<>();
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    /**
     * Built with the no-argument constructor, so it handles messages on the looper of the thread
     * that creates the activity; the network callback only posts messages here, and the views are
     * touched in handleMessage.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    HistoryResultBean resultBean = (HistoryResultBean) msg.obj;
                    // A result code of "0" marks success; any other code, including a missing one,
                    // shows the error state.
                    if ("0".equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        if (orderBeans != null && orderBeans.size() > 0) {
                            errorLayout.showSuccess();
                            // The page advances only when the list has at least one item; an empty
                            // or null list shows the empty state and leaves page unchanged.
                            page++;
                            // A refreshing getOrderList call nulls the adapter, so the first
                            // result after a refresh builds a new adapter and sets it on the
                            // RecyclerView, while any other result is appended to the current one.
                            if (historyListRecyclerAdapter == null) {
                                historyListRecyclerAdapter = new HistoryListRecyclerAdapter(mContext, orderBeans);
                                recyclerView.setAdapter(historyListRecyclerAdapter);
                            } else {
                                historyListRecyclerAdapter.loadMore(orderBeans);
                            }
                        } else {
                            errorLayout.showEmpty();
                        }
                    } else {
                        errorLayout.showError();
                    }
                    break;
                // Sent for transport failures, non-successful responses, unreadable or unparsable
                // bodies, and a null parse result.
                case GET_DATA_FAIL:
                    errorLayout.showError();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.history_order);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads from the first page and shows the loading state again.
                getOrderList(true, true);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Divider between the vertical items in colour f2f2f2, with its thickness given by
        // Tools.dip2px(mContext, 1).
        recyclerView.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 1)));
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderList(true, true);
    }

    /**
     * isRefresh restarts paging by setting page to 1 and dropping the adapter; isShowLoading puts
     * the error layout into its loading state first. The request carries an empty parameter map,
     * and its result arrives later through the callback.
     */
    private void getOrderList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            page = 1;
            historyListRecyclerAdapter = null;
        }
        Map<String, String> params = new HashMap<>();
        if (isShowLoading) {
            errorLayout.showLoading();
        }
        // The callback never touches views; each outcome becomes a message for mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "historyOrder", "queryHistoryOrderCount", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The body is read once as a string; because both the read and the JSON
                        // parse are inside the try, an IOException or a JSONException ends as
                        // GET_DATA_FAIL.
                        String json = response.body().string();
                        HistoryResultBean resultBean = JSON.parseObject(json, HistoryResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = resultBean != null ? GET_DATA_SUCCESS : GET_DATA_FAIL;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        // Closes the unread response so its connection is released before the
                        // failure is reported.
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Both back controls close the activity; other ids fall through without action.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored from saved state, BaseActivity sets no layout and restarts at the splash, so
        // there are no views to bind.
        if (savedInstanceState == null) {
            ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        // Gives BaseActivity the handler that carries the request results.
        return new Handler[]{mHandler};
    }
}
