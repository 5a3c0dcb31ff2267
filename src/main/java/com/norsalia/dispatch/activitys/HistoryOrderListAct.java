/*
 * Shows the orders for one history day picked on an earlier screen. initParms reads historyMonth
 * and historyDate from the intent extras and builds the title, and doBusiness and the error
 * layout's retry button both call getOrder, which posts the two values to the
 * queryHistoryOrderList call of the read interface. The OkHttp callback runs off the main thread,
 * so it only parses the JSON and posts a message; mHandler then updates the error layout, the list
 * and the toasts on the main thread. The page field is shared by both sides and decides whether a
 * failure takes over the whole screen or only shows a toast.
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
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.HistoryOrderListAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.beans.OrderListResultBean;
import com.norsalia.dispatch.beans.ResultBean;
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

public class HistoryOrderListAct extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView titleTv;
    private HistoryOrderListAdapter historyOrderListAdapter;
    /**
     * Starts at 1 and is set back to 1 by each refresh; it rises only after a non-empty list
     * arrives, and while it is 1, failures and empty results are shown on the full-page error
     * layout.
     */
    private int page = 1;

    private String historyMonth = "";
    private String historyDate = "";
    /**
     * Title text built by initParms; it stays empty when historyDate is missing or has fewer than
     * two dash-separated parts.
     */
    private String formatDate = "";
    /**
     * Message codes read by mHandler; GET_DATA_SUCCESS carries an OrderListResultBean in obj and
     * PICK_SUCCESS carries a ResultBean.
     */
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    public static final int PICK_SUCCESS = 3;
    public static final int PICK_FAIL = 4;
    /**
     * Holds only the latest list from the server and is replaced on every successful reply; the
     * adapter gets it either as its first list or through loadMore.
     */
    private List<OrderListBean> orderBeans = new ArrayList<>();
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    @Override
    public void initParms(Bundle bundle) {
        // Values come from the starting intent's extras, not the bundle argument; a missing
        // historyDate stays null and the split below is skipped.
        Bundle b = getIntent().getExtras();
        historyMonth = b.getString("historyMonth");
        historyDate = b.getString("historyDate");
        if (historyDate != null) {
            String[] split = historyDate.split("-");
            if (split.length > 1) {
                // The first two dash-separated parts fill the two placeholders in order, and any
                // further parts are ignored.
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
        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        backTv.setText(R.string.history_order);

        errorLayout.bindView(contentLl);
        // Retry always starts over from the first page and shows the loading view.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrder(true, true);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(mContext, R.color.color_f2f2f2), Tools.dip2px(mContext, 15)));

    }

    @Override
    public void doBusiness(Context mContext) {
        getOrder(true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getOrder(boolean isRefresh, boolean isShowLoading) {
        // A refresh drops the adapter, so the next successful reply builds a new one and replaces
        // the rows instead of appending to them.
        if (isRefresh) {
            page = 1;
            historyOrderListAdapter = null;
        }
        // BaseActivity's showLoading runs on every call; isShowLoading only controls the error
        // layout's own loading state.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("historyMonth", historyMonth);
        params.put("historyDate", historyDate);
        if (isShowLoading) {
            errorLayout.showLoading();
        }
        // OkHttp runs these callbacks on a worker thread, so neither branch touches views; each
        // outcome becomes a message for mHandler.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "historyOrder", "queryHistoryOrderList", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        final String str = response.body().string();
                        OrderListResultBean resultBean = JSON.parseObject(str, OrderListResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = resultBean != null ? GET_DATA_SUCCESS : GET_DATA_FAIL;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    } else {
                        // The body is closed here because this path never reads it; on the success
                        // path string() consumes and closes it.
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

    /**
     * Created by the field initializer while the activity is built on the main thread, so it runs
     * on the main looper and every view change below happens there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_DATA_SUCCESS:
                    hideLoading();
                    errorLayout.showSuccess();
                    // obj is not null here, because the callback sends GET_DATA_SUCCESS only with
                    // a parsed bean.
                    OrderListResultBean resultBean = (OrderListResultBean) msg.obj;
                    // Resultcode "0" is the only success code; any other code is treated like a
                    // failed request and shows the error layout, but only on the first page.
                    if ("0".equals(resultBean.getResultcode())) {
                        orderBeans = resultBean.getResult().getList();
                        if (orderBeans != null && orderBeans.size() > 0) {
                            // Advanced only for a non-empty list, so an empty reply after the
                            // first page leaves the current rows and page untouched.
                            page++;
                            if (historyOrderListAdapter == null) {
                                historyOrderListAdapter = new HistoryOrderListAdapter(mContext, orderBeans);
                                // Tapping a row opens HistoryOrderDetailAct with that row's
                                // logisticsId as its only extra.
                                historyOrderListAdapter.setOnItemClickListener(new HistoryOrderListAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String logisticsId) {
                                        Bundle b = new Bundle();
                                        b.putString("logisticsId", logisticsId);
                                        startActivity(HistoryOrderDetailAct.class, b);
                                    }
                                });
                                recyclerView.setAdapter(historyOrderListAdapter);
                            } else {
                                historyOrderListAdapter.loadMore(orderBeans);
                            }
                        } else {
                            // An empty first page shows the empty state and hides the right-hand
                            // title text.
                            if (page == 1) {
                                errorLayout.showEmpty();
                                rightTv.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (page == 1) {
                            errorLayout.showError();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    hideLoading();
                    // On page 1 the whole content is replaced by the error view with its retry
                    // button; past page 1 only a toast appears and the rows stay.
                    if (page == 1) {
                        errorLayout.showError();
                    } else {
                        toast(R.string.bad_network);
                    }
                    break;

                case PICK_SUCCESS:
                    hideLoading();
                    ResultBean resultBeans = (ResultBean) msg.obj;
                    // Both outcomes show the server's resultdesc; only code "0" redraws the list,
                    // and this relies on historyOrderListAdapter having been created by an earlier
                    // successful load.
                    if ("0".equals(resultBeans.getResultcode())) {
                        toast(resultBeans.getResultdesc());
                        historyOrderListAdapter.notifyDataSetChanged();
                    } else {
                        toast(resultBeans.getResultdesc());
                    }
                    break;
                case PICK_FAIL:
                    toast("抢单失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void widgetClick(View v) {
        // The back icon and the back text both close the screen, and other clicks are ignored.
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
        return new Handler[]{mHandler};
    }
}
