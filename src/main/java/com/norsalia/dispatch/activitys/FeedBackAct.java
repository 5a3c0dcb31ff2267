/*
 * Sends one piece of user feedback text to the server and closes the screen when the server
 * accepts it. Typing in the text box updates a character counter and turns the submit label on or
 * off. Submitting posts the area code and the text to the write interface. The network callback
 * reports back only by sending ADD_SUCCESS or ADD_FAIL messages to mHandler, which hides the
 * loading indicator, shows a toast and finishes on result code "0". mHandler is also handed to
 * BaseActivity through getHandlers.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class FeedBackAct extends BaseActivity {

    /**
     * The screen reads nothing from the launching intent.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_feed_back;
    }

    /**
     * Submit starts disabled, so it cannot be used until the watcher below sees text; the back
     * arrow and the back label share one click path.
     */
    @Override
    public void initView(View view) {
        titleTv.setText(R.string.feed_back);
        rightTv.setText("提交");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setEnabled(false);
        rightTv.setOnClickListener(this);

        rightIv.setVisibility(View.GONE);
        backTv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        backTv.setText(R.string.set);

        // The counter and the submit state are both driven by this one watcher, so they always
        // follow the current text.
        feedEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is the whole current text, so typing "abc" shows "3/500"; this watcher
                // only displays the limit and does not cut the text.
                numTv.setText(s.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only while at least one character is present; deleting
                // everything disables it again.
                rightTv.setEnabled(editable.length() > 0);
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    /**
     * Receives clicks from the three views that initView points at this activity.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                this.finish();
                break;
            case R.id.right_tv:
                submitFeedBack();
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

    @BindView(R.id.feed_et)
    EditText feedEt;
    @BindView(R.id.num_tv)
    TextView numTv;

    private void submitFeedBack() {
        // This check still guards the request even though submit is disabled on empty text; text
        // made only of spaces is not empty and is sent as typed.
        if (TextUtils.isEmpty(feedEt.getText().toString())) {
            toast(R.string.input_feed_back_content);
        } else {
            showLoading();

            // The request body carries exactly two keys: the fixed area code and the raw feedback
            // text.
            HashMap<String, String> params = new HashMap<>();
            params.put("areaCode", ContactUitls.AREACODE);
            params.put("content", feedEt.getText().toString());
            // The request goes to the write interface with module "feed" and method "addFeedBack";
            // its outcome reaches the screen only through mHandler.
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "feed", "addFeedBack", params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(ADD_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            hideLoading();
                            String responseText = response.body().string();

                            ResultBean resultBean = JSON.parseObject(responseText, ResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            // An empty body parses to null and is reported as a failure.
                            msg.what = resultBean != null ? ADD_SUCCESS : ADD_FAIL;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            // A non-success HTTP status closes the response without reading it and
                            // is reported the same way as a network failure.
                            response.close();
                            mHandler.sendEmptyMessage(ADD_FAIL);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(ADD_FAIL);
                    }
                }
            });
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

    /**
     * Message codes shared by the network callback and mHandler; a new outcome needs both a code
     * here and a case in handleMessage.
     */
    private static final int ADD_SUCCESS = 1;
    private static final int ADD_FAIL = 2;
    /**
     * This Handler is built with no Looper argument, so it binds to the thread that constructs the
     * activity, and the UI work in handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADD_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // Only result code "0" counts as accepted and closes the screen; any other
                    // code shows the server's own description and keeps the text for another try.
                    if ("0".equals(resultBean.getResultcode())) {
                        toast(R.string.add_feed_success);
                        finish();
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case ADD_FAIL:
                    hideLoading();
                    // Network errors, bad statuses, unreadable bodies and empty bodies all end
                    // here with the same toast.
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
