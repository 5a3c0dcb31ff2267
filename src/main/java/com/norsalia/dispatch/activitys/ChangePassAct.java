/*
 * Runs the change-password form: widgetClick sends the two back views to finish and the submit
 * button to updatePass, which checks the fields locally and then posts the request. The network
 * callback does no UI work itself; it turns each outcome into an UPDATE_SUCCESS or UPDATE_FAIL
 * message for mHandler. The handler then hides the loading indicator, shows a toast and, on an
 * accepted change, saves the new hash and closes the screen. The newPass field carries the typed
 * password from updatePass to the handler, and getHandlers hands mHandler to BaseActivity.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.ResultBean;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 修改密码
 * The old password is checked against the one saved at login (as its md5) before anything is sent.
 */
public class ChangePassAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.old_pass_et)
    EditText oldPassEt;
    @BindView(R.id.new_pass_et)
    EditText newPassEt;
    @BindView(R.id.sure_pass_et)
    EditText surePassEt;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    /**
     * Set on every submit tap, even one that fails validation, and read later by mHandler when the
     * server accepts the change.
     */
    private String newPass;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_change_pass;
    }

    @Override
    public void initView(View view) {
        titleTv.setText("修改密码");
        backTv.setText(R.string.set);
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        // Only the three views registered in initView have this activity as their listener, and
        // other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.submit_btn:
                updatePass();
                break;
        }
    }

    /**
     * Posts the md5 of the old and the new password to "feed"/"updateRiderPassword" on the write
     * endpoint. The callback only hands the parsed bean to mHandler.
     */
    private void updatePass() {
        String oldPass = oldPassEt.getText().toString();
        newPass = newPassEt.getText().toString();
        // The checks run in this order and stop at the first failure, so an empty old password is
        // reported even when the two new fields also differ.
        if (TextUtils.isEmpty(oldPass)) {
            toast("请输入原密码");
        } else if (TextUtils.isEmpty(newPass)) {
            toast("请输入新密码");
        } else if (!newPass.equals(surePassEt.getText().toString())) {
            toast("两次输入的新密码不一致");
        } else if (!Tools.md5(oldPass).equals(SPreUtils.getParam(getApplicationContext(), "oldpassword", ""))) {
            toast("原密码不正确");
        } else {
            // Every outcome the callback handles ends in a message whose handler case calls
            // hideLoading.
            showLoading();
            HashMap<String, String> params = new HashMap<>();
            params.put("oldPassword", Tools.md5(oldPass));
            params.put("newPassword", Tools.md5(newPass));
            OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), ContactUitls.PASS_MODULAR, ContactUitls.UPDATE_PASS, params, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mHandler.sendEmptyMessage(UPDATE_FAIL);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A non-2xx reply is closed unread and shows the same network toast as a
                        // connection failure, not any server text.
                        if (response.isSuccessful()) {
                            ResultBean resultBean = JSON.parseObject(response.body().string(), ResultBean.class);
                            Message msg = mHandler.obtainMessage();
                            // An empty body parses to null and is reported as a failure.
                            msg.what = resultBean != null ? UPDATE_SUCCESS : UPDATE_FAIL;
                            msg.obj = resultBean;
                            mHandler.sendMessage(msg);
                        } else {
                            response.close();
                            mHandler.sendEmptyMessage(UPDATE_FAIL);
                        }
                    } catch (IOException | JSONException e) {
                        mHandler.sendEmptyMessage(UPDATE_FAIL);
                    }
                }
            });
        }
    }

    /**
     * Values for msg.what, known only to updatePass's callback and mHandler.
     */
    private static final int UPDATE_SUCCESS = 1;
    private static final int UPDATE_FAIL = 2;

    /**
     * Receives the callback's results so the toasts, preference writes and finish run on the
     * handler's thread rather than in the callback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // UPDATE_SUCCESS only means a bean was parsed; resultcode "0" marks the change as
                // accepted, and any other code shows the server's resultdesc instead.
                case UPDATE_SUCCESS:
                    hideLoading();
                    ResultBean resultBean = (ResultBean) msg.obj;
                    // The saved passwords follow the change, so the next auto-login uses the new one.
                    if ("0".equals(resultBean.getResultcode())) {
                        SPreUtils.setParam(getApplicationContext(), "password", Tools.md5(newPass));
                        SPreUtils.setParam(getApplicationContext(), "oldpassword", Tools.md5(newPass));
                        toast("修改成功");
                        finish();
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case UPDATE_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hands mHandler to BaseActivity.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }
}
