/*
 * Runs the sign-in form: the saved account is filled in, a shared TextWatcher enables the login
 * button only when account and password are both non-empty, and the password field drops spaces.
 * Pressing the button makes doLogin post the account, the Tools.md5 of the password and a device
 * id to the dispatchLogin call of the write interface. The OkHttp callback turns the reply into a
 * LOGIN_SUCCESS or LOGIN_FAIL message. On the main thread, mHandler either shows a toast or, on
 * resultcode "0", sets the push alias, fills the static ContactUitls fields, saves the credentials
 * and moves to MainTabAct.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class LoginAct extends BaseActivity {
    @BindView(R.id.account_et)
    EditText accountEt;
    @BindView(R.id.pass_et)
    EditText passEt;
    /**
     * Copies of the two field texts, taken when login is pressed.
     */
    private String account;
    private String pass;
    /**
     * Message codes for mHandler; LOGIN_SUCCESS carries the parsed LoginResult in obj.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_FAIL = 2;

    @BindView(R.id.login_btn)
    Button loginBtn;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_login;
    }

    @Override
    public void initView(View view) {
        // Only the account is put back; the password is stored as a Tools.md5 value and is never
        // restored into the field.
        String account = (String) SPreUtils.getParam(getApplicationContext(), "account", "");
        accountEt.setText(account);

    }

    @Override
    public void doBusiness(Context mContext) {
        // Both fields share one watcher, so a change in either one checks the pair again.
        loginBtn.setOnClickListener(this);
        accountEt.addTextChangedListener(textWatcher);
        passEt.addTextChangedListener(textWatcher);
        setEditTextInhibitInputSpace(passEt);
    }

    /**
     * Appends a space-stripping filter to any EditText given; the method is static and uses no
     * field of this class.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A keyboard may hand over a span, a paste many characters: spaces are taken out of
                // whatever comes in.
                if (source.subSequence(start, end).toString().contains(" ")) {
                    // Pasting "a b c" inserts "abc".
                    return source.subSequence(start, end).toString().replace(" ", "");
                } else {
                    // Returning null tells Android to accept the input unchanged.
                    return null;
                }
            }
        };
        // Added after the field's own filters (a maxLength, say), which stay.
        InputFilter[] filters = Arrays.copyOf(editText.getFilters(), editText.getFilters().length + 1);
        filters[filters.length - 1] = filter;
        editText.setFilters(filters);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateLoginBtnState();
        }
    };

    /**
     * Enabled only when both fields hold at least one character, and the background and text color
     * switch together with the enabled state.
     */
    private void updateLoginBtnState() {
        if (!TextUtils.isEmpty(accountEt.getText().toString()) && !TextUtils.isEmpty(passEt.getText().toString())) {
            loginBtn.setBackgroundResource(R.drawable.shape_btn_focus_bg);
            loginBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setBackgroundResource(R.drawable.shape_btn_noclick_bg);
            loginBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            loginBtn.setEnabled(false);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                doLogin();
                break;
        }
    }

    private void doLogin() {
        // Both message cases in mHandler hide this loading state again.
        showLoading();
        account = accountEt.getText().toString();
        pass = passEt.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        // The password is sent only after passing through Tools.md5, and saveAccountAndPass stores
        // the value from the same function.
        params.put("password", Tools.md5(pass));
        params.put("deviceNo", Tools.getDeviceId(this));
        // Login goes to the write interface. The callback runs off the main thread and only posts
        // messages.
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "login", "dispatchLogin", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(LOGIN_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        final String str = response.body().string();
                        LoginResult loginResult = JSON.parseObject(str, LoginResult.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = loginResult != null ? LOGIN_SUCCESS : LOGIN_FAIL;
                        msg.obj = loginResult;
                        msg.sendToTarget();
                    } else {
                        // The unread body is closed here; on the success path string() consumes
                        // and closes it.
                        response.close();
                        mHandler.sendEmptyMessage(LOGIN_FAIL);
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(LOGIN_FAIL);
                }
            }
        });

    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    hideLoading();
                    LoginResult resultBean = (LoginResult) msg.obj;
                    // Only resultcode "0" completes the login; any other code toasts the server's
                    // resultdesc and leaves the form as it is.
                    if ("0".equals(resultBean.getResultcode())) {
                        LoginResult.LoginBean userBean = resultBean.getResult();
                        JPushInterface.setAlias(getApplicationContext(), 0, userBean.getUserKey());//设置JPUSH别名
                        ContactUitls.USERKEY=userBean.getUserKey();//把用户唯一值存储到静态变量
                        // A null or empty jobStatus falls back to "3" before it is parsed to an
                        // int.
                        ContactUitls.JOB_STATUS= Integer.parseInt(TextUtils.isEmpty(userBean.getJobStatus())?"3":userBean.getJobStatus());
                        ContactUitls.SERVICETEL=userBean.getServiceTel();
                        ContactUitls.areaName=userBean.getAreaName();
                        ContactUitls.AREACODE =userBean.getAreaCode();
                        //成功後把賬號密碼存到本地
                        saveAccountAndPass(accountEt.getText().toString(), passEt.getText().toString());
                        startActivityFinishThis(MainTabAct.class);
                    } else {
                        toast(resultBean.getResultdesc());
                    }
                    break;
                case LOGIN_FAIL:
                    hideLoading();
                    // Every failure path, from no connection to a body that can't be parsed, shows
                    // the same bad-network toast.
                    toast(R.string.bad_network);
                    break;
            }
        }
    };

    /**
     * Both password keys receive the same Tools.md5 value, and the key "0" is written with "0" on
     * every successful login.
     */
    private void saveAccountAndPass(String account,String password) {
        SPreUtils.setParam(getApplicationContext(), "account", account);
        SPreUtils.setParam(getApplicationContext(), "password", Tools.md5(password));
        SPreUtils.setParam(getApplicationContext(), "oldpassword", Tools.md5(password));
        SPreUtils.setParam(getApplicationContext(), "0","0");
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
