/*
 * Shows one day's history orders by distance in a list, with loading, empty and error states drawn
 * by errorLayout over the content. The month and day come from intent extras in initParms, and the
 * day is also turned into the title. getOrderList posts them to the read interface, and the
 * callback passes the parsed bean or a failure code to mHandler. mHandler creates or extends the
 * adapter and moves the page counter. page and historyListRecyclerAdapter are shared between
 * getOrderList and mHandler: a refresh resets both so the next success builds a new adapter.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.content.Intent;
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
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.DistanceRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.DistanceBean;
import com.norsalia.dispatch.beans.DistanceResultBean;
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
import okhttp3.Response;

public class HistoryDistanceAct extends BaseActivity {

    /**
     * Both values come from the launching intent and are sent unchanged with each query and passed
     * on to the order list screen.
     */
    private String historyMonth = "";
    private String historyDate = "";

    /**
     * Title text built from historyDate; it stays empty when the date has no hyphen.
     */
    private String formatDate = "";

    @Override
    public void initParms(Bundle bundle) {
        Bundle extras = getIntent().getExtras();

        historyMonth = extras.getString("historyMonth");
        historyDate = extras.getString("historyDate");
        if (null != historyDate) {
            // Only the first two hyphen-separated parts are used, so "a-b" becomes "a月b日" and
            // "x-y-z" becomes "x月y日".
            String[] split = historyDate.split("-");
            if (split.length > 1) {
                formatDate = String.format("%s月%s日", split[0], split[1]);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.act_history_order;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(formatDate);
        backTv.setText(R.string.history_order);
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        rightTv.setText(R.string.order_list);

        // errorLayout switches between its states and the content container; its retry button runs
        // a full refresh with the loading view.
        errorLayout.bindView(contentLl);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderList(true, true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // One-pixel-high dividers (1 dp converted to pixels) in a light grey color between rows.
        recyclerView.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL,
                ContextCompat.getColor(mContext, R.color.color_f2f2f2),
                Tools.dip2px(mContext, 1)));
    }

    @Override
    public void doBusiness(Context mContext) {
        getOrderList(true, true);
    }

    /**
     * Null until the first non-empty page arrives; a refresh sets it back to null so the next
     * success replaces the list instead of adding to it.
     */
    private DistanceRecyclerAdapter historyListRecyclerAdapter;
    /**
     * Counts pages already shown plus one, so it is 1 before any data; mHandler uses page == 1 to
     * tell a first load from a later one.
     */
    private int page = 1;

    /**
     * isRefresh resets the page and the adapter; isShowLoading also puts errorLayout into its
     * loading state. The general loading indicator is shown on every call.
     */
    private void getOrderList(boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            page = 1;
            historyListRecyclerAdapter = null;
        }

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("historyMonth", historyMonth);
        params.put("historyDate", historyDate);

        if (isShowLoading)
            errorLayout.showLoading();

        // Read interface, module "historyOrder", method "queryHistoryByDistance"; the result is
        // handed to mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(),
                "historyOrder", "queryHistoryByDistance", params, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if (response.isSuccessful()) {
                                String responseText = response.body().string();

                                DistanceResultBean resultBean = JSON.parseObject(responseText, DistanceResultBean.class);
                                Message msg = mHandler.obtainMessage();
                                // An empty body parses to null and is reported as a failure.
                                msg.what = resultBean != null ? GET_DATA_SUCCESS : GET_DATA_FAIL;
                                msg.obj = resultBean;
                                msg.sendToTarget();
                            } else {
                                // A non-success status closes the response unread and is treated
                                // like a network failure.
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
        switch (v.getId()) {
            case R.id.back_tv:
            case R.id.back_iv:
                this.finish();
                break;
            case R.id.right_tv:
                // Opens the order list for the same month and day, then finishes this screen so it
                // does not stay underneath.
                Intent intent = new Intent(HistoryDistanceAct.this, HistoryOrderListAct.class);
                Bundle bundle = new Bundle();
                bundle.putString("historyMonth", historyMonth);
                bundle.putString("historyDate", historyDate);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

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
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored from saved state, BaseActivity sets no layout and restarts at the splash, so
        // there are no views to bind.
        if (savedInstanceState == null) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Message codes shared by the network callback and handleMessage.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    /**
     * Holds the most recently received page, not the full list; the adapter keeps the rows already
     * shown.
     */
    private List<DistanceBean> orderBeans = new ArrayList<>();

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    // errorLayout is set to success before the result code is checked, then moved
                    // to empty or error below where needed.
                    errorLayout.showSuccess();
                    DistanceResultBean resultBean = (DistanceResultBean) msg.obj;
                    if ("0".equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        if (null != orderBeans && orderBeans.size() > 0) {
                            // Example: a first load with 3 rows moves page from 1 to 2 and creates
                            // the adapter; a later non-empty load calls loadMore and moves page to
                            // 3.
                            page++;

                            if (null == historyListRecyclerAdapter) {
                                historyListRecyclerAdapter = new DistanceRecyclerAdapter(mContext, orderBeans);
                                recyclerView.setAdapter(historyListRecyclerAdapter);
                            } else {
                                historyListRecyclerAdapter.loadMore(orderBeans);
                            }
                        } else {
                            // An empty page after data has already been shown changes nothing, so
                            // the earlier rows stay visible.
                            if (page == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    } else {
                        // A non-"0" result code shows the error state only on the first page; on
                        // later pages it is ignored silently.
                        if (page == 1)
                            errorLayout.showError();
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    // A failure with nothing shown yet replaces the content with the error state
                    // and its retry button; once rows exist it only shows a toast.
                    if (page == 1)
                        errorLayout.showError();
                    else
                        toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hands mHandler to BaseActivity through this hook.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
