/*
 * Shows one message, identified by the messageId passed from MessageAct, and tells the list it has
 * been read. initParms must run before doBusiness because getMessageDetail sends the stored
 * messageId. The OkHttp callback builds a Message off the main thread, and mHandler fills the
 * title, content and time fields on the main thread. A reply with result code "0" posts
 * MsgHasReadEvent with the list position so MessageAct can mark that row read.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.beans.MessageDetailResult;
import com.norsalia.dispatch.events.MsgHasReadEvent;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MessageDetailAct extends BaseActivity {
    private static final int GET_DATA_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.mess_title_tv)
    TextView messTitleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.time_tv)
    TextView timeTv;

    /**
     * Row index in MessageAct's list; stays -1 when the bundle lacks it, and MessageAct ignores
     * -1.
     */
    private int position = -1;
    private String messageId;

    @Override
    public void initParms(Bundle bundle) {
        position = bundle.getInt("position", -1);
        messageId = bundle.getString("messageId");
    }

    @Override
    public int getLayout() {
        return R.layout.act_message_detail;
    }

    @Override
    public void initView(View view) {
        titleTv.setText(R.string.message_detail);
        backTv.setText(R.string.message_center);

        backTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        getMessageDetail();
    }

    private void getMessageDetail(){
        showLoading();
        // Only string parameters, so doPost is used instead of doPostWithObject; type is the same
        // value the list request sends.
        Map<String, String> params = new HashMap<>();
        params.put("messageId", messageId);
        params.put("type", "2");
        // Same endpoint and service as the list request, with the queryMessageById method.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readDMessage","queryMessageById", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_DATA_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()){
                        String str = response.body().string();
                        MessageDetailResult resultBean = JSON.parseObject(str, MessageDetailResult.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = resultBean != null ? GET_DATA_SUCCESS : GET_DATA_FAIL;
                        msg.obj = resultBean;
                        msg.sendToTarget();
                    }else {
                        // Non-2xx replies are closed unread and treated as a network failure.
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
        switch (v.getId()){
            case R.id.back_tv:
            case R.id.back_iv:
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

    /**
     * Created on the main thread, so view updates happen there even though the request callback
     * does not run there.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case GET_DATA_SUCCESS:
                    hideLoading();
                    MessageDetailResult resultBean = (MessageDetailResult) msg.obj;
                    // Only code "0" marks the message read and fills the views; other codes just
                    // hide the loading dialog and leave the fields unchanged.
                    if("0".equals(resultBean.getResultcode())){
                        // Posted before the fields are set. With EventBus's default mode,
                        // MessageAct's subscriber runs right away on this main thread if it is
                        // still registered.
                        EventBus.getDefault().post(new MsgHasReadEvent(position, messageId));
                        messTitleTv.setText(resultBean.getResult().getTitle());
                        contentTv.setText(resultBean.getResult().getContent());
                        timeTv.setText(resultBean.getResult().getSendTime());
                    }
                    break;
                case GET_DATA_FAIL:
                    // On failure the loading dialog goes and a toast appears; no text fields are changed.
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
            }
        }
    };
}
