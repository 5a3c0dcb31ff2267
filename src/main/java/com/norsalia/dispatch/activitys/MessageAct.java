/*
 * Shows a paged message list with pull-to-refresh and load-more. getMessageList posts the request
 * through OkHttp; its callback runs off the main thread and only builds a Message, and mHandler
 * updates the views on the main thread. The page field is shared across requests: a refresh resets
 * it to 1 and drops the adapter, and each non-empty successful page increments it. So page == 1 in
 * the handler means nothing has loaded yet. Tapping a row opens MessageDetailAct, whose
 * MsgHasReadEvent comes back to onMsgHasRead to mark that row read.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.adapters.MessageListRecyclerAdapter;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.MessageListBean;
import com.norsalia.dispatch.beans.MessageListResultBean;
import com.norsalia.dispatch.events.MsgHasReadEvent;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MessageAct extends BaseActivity {
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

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
    Unbinder unbinder;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.empty_desc)
    TextView emptyDescTv;

    /**
     * Null until the first non-empty page arrives; a refresh sets it back to null so the next
     * success builds a new adapter instead of appending.
     */
    private MessageListRecyclerAdapter messageListRecyclerAdapter;
    /**
     * Next page to request, starting at 1. Trace: a refresh sends page 1 and a non-empty reply
     * makes it 2, so the next load-more sends 2. An empty reply leaves it unchanged.
     */
    private int page = 1;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        // Reuses the history-order layout; every id bound here must exist in it.
        return R.layout.act_history_order;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.message_center);
        backTv.setText(R.string.me);
        emptyDescTv.setText(R.string.no_message);

        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);

        // The error layout's retry button reloads from page 1 and shows the layout's own loading
        // state.
        errorLayout.bindView(springView);
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMessageList(true, true);
            }
        });

        springView.setType(SpringView.Type.FOLLOW);
        // Pull-down refresh restarts at page 1 without the error layout's loading state; pull-up
        // load-more keeps the current page and appends.
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                getMessageList(true, false);
            }

            @Override
            public void onLoadmore() {
                getMessageList(false, false);
            }
        });

        springView.setHeader(new DefaultHeader(mContext));
        springView.setFooter(new DefaultFooter(mContext));

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        // Rows are separated by a 1dp divider in color_f2f2f2, converted to pixels with
        // Tools.dip2px.
        recyclerView.addItemDecoration(new ItemDecoration(RecyclerView.VERTICAL, ContextCompat.getColor(mContext,R.color.color_f2f2f2), Tools.dip2px(mContext, 1.0F)));
    }

    @Override
    public void doBusiness(Context mContext) {
        // Registered before the first load so read events from MessageDetailAct are received;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        getMessageList(true, true);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getMessageList(boolean isRefresh, boolean isShowLoading){
        // A refresh resets paging and drops the adapter, so the next success replaces the list
        // instead of appending to the old one.
        if(isRefresh){
            page = 1;
            messageListRecyclerAdapter = null;
        }
        // showLoading always runs; the error layout's own loading view is shown only when
        // isShowLoading is set.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", "2");
        List<String> list = new ArrayList<>();
        list.add(ContactUitls.AREACODE);
        // areaCode is sent as a one-element list, which is why the map holds Object values and
        // doPostWithObject is used.
        params.put("areaCode", list);
        if(isShowLoading){
            errorLayout.showLoading();
        }
        // The callback runs off the main thread, so results go to mHandler instead of touching
        // views here.
        OkHttpUtils.getInstance().doPostWithObject(HostApiUtil.getInstance().getReadInterfaceUrl(),"readDMessage","queryMessageList",params,new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()){
                        // string() reads the whole body and closes it.
                        String str = response.body().string();
                        MessageListResultBean resultBean = JSON.parseObject(str, MessageListResultBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = resultBean != null ? GET_DATA_SUCCESS : GET_DATA_FAIL;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    }else {
                        // Non-2xx replies are closed here because their body is never read.
                        response.close();
                        mHandler.sendEmptyMessage(GET_DATA_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    // Read or parse errors are reported as the same failure as a network error.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(GET_DATA_FAIL);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_tv:
            case R.id.back_iv:
                finish();
                break;
        }
    }

    @Subscribe
    public void onMsgHasRead(MsgHasReadEvent event){
        // The position is -1 when MessageDetailAct received none, and the adapter is null before
        // the first page; both cases are ignored.
        int position = event.getPosition();
        if(position >= 0 && messageListRecyclerAdapter != null){
            messageListRecyclerAdapter.notifyMsgHasRead(position, event.getMsgId());
        }
    }

    /**
     * Created on the main thread with the no-argument constructor, so messages sent from the
     * OkHttp callback are handled on the main thread.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops late replies once the activity is finishing, so no views are touched after
            // finish.
            if(isFinishing()){
                return;
            }
            hideLoading();
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    springView.onFinishFreshAndLoad();
                    errorLayout.showSuccess();
                    MessageListResultBean resultBean = (MessageListResultBean) msg.obj;
                    // Result code "0" means success; other codes show the error state only when
                    // nothing has loaded yet.
                    if("0".equals(resultBean.getResultcode())){
                        if(resultBean.getResult().getList() != null && resultBean.getResult().getList().size() > 0){
                            // Advanced only for a non-empty page, so after an empty reply the next
                            // load-more asks for the same page number.
                            page++;
                            if(messageListRecyclerAdapter == null){
                                messageListRecyclerAdapter = new MessageListRecyclerAdapter(mContext, resultBean.getResult().getList());
                                recyclerView.setAdapter(messageListRecyclerAdapter);
                                messageListRecyclerAdapter.setOnItemClickListener(new MessageListRecyclerAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position, MessageListBean msgBean) {
                                        Bundle bundle = new Bundle();
                                        // The keys position and messageId are read by
                                        // MessageDetailAct.initParms and come back in its
                                        // MsgHasReadEvent.
                                        bundle.putInt("position", position);
                                        bundle.putString("messageId", msgBean.getMessageId());
                                        startActivity(MessageDetailAct.class, bundle);
                                    }
                                });
                            }else {
                                messageListRecyclerAdapter.loadMore(resultBean.getResult().getList());
                            }
                        }else {
                            // An empty first page shows the empty view; an empty later page only
                            // ends the load-more animation.
                            if(page == 1) {
                                errorLayout.showEmpty();
                            }
                        }
                    }else {
                        if(page == 1) {
                            errorLayout.showError();
                        }
                    }
                    break;
                case GET_DATA_FAIL:
                    springView.onFinishFreshAndLoad();
                    // Example: a failed refresh leaves page at 1 and shows the error view. A
                    // failed load-more after two loaded pages (page 3) only shows a toast.
                    if(page == 1) {
                        errorLayout.showError();
                    }else {
                        toast(R.string.bad_network);
                    }
                    break;
            }
        }
    };
}
