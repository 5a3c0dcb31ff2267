/*
 * Startup screen that asks for runtime permissions, starts a location request, asks the server
 * whether a newer app version exists, and then either shows an update notice or tries an automatic
 * login with stored credentials. The network callbacks run off the UI thread and only post
 * messages to mHandler, which updates the views and picks the next screen. Login always follows
 * the version check, while location runs on its own and only writes ContactUitls.baseLocation. A
 * failed version check shows the error layout, whose button restarts the whole sequence through
 * loadData.
 */
package com.norsalia.dispatch.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.LoginResult;
import com.norsalia.dispatch.beans.UpdateResultBean;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.tools.LocationUtils;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.DefineErrorLayout;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.norsalia.dispatch.ui.UpdateDialog;
import com.zt.lib.api.HostApiUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WelcomeAct extends BaseActivity {
    /**
     * Request code checked in onActivityResult, not a handler message code, so sharing the value 1
     * with GET_VERSION_FAIL causes no clash.
     */
    public static final int SET_HOST_CODE = 1;
    /**
     * Message codes handled by mHandler: two for the version check, two for the automatic login.
     */
    private static final int GET_VERSION_SUCCESS = 0;
    private static final int GET_VERSION_FAIL = 1;
    private static final int LOGIN_SUCCESS = 2;
    private static final int LOGIN_FAIL = 3;


    /**
     * Sent as appType and appPort in every version check request.
     */
    private static final String APP_TYPE = "3";
    private static final String APP_PORT = "5";
    /**
     * Set when GET_VERSION_SUCCESS arrives and read later by showUpdateDialog and its cancel
     * listener, so it holds the most recent version answer.
     */
    private UpdateResultBean mUpdateResultBean;
    @BindView(R.id.error_layout)
    DefineErrorLayout errorLayout;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    /**
     * Created lazily on first use and then reused, so its cancel listener is attached only once.
     */
    private UpdateDialog updateDialog;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        // A window feature only takes effect before the content view is added, so it has to be
        // requested here, before the layout id is returned.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏运营商、时间、WIFI等信息
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_welcome;
    }

    @Override
    public void initView(View view) {
        errorLayout.bindView(contentLl);
        // Retrying from the error layout reruns loadData from the start, permission request
        // included.
        errorLayout.setOnButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        loadData();
    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Called from doBusiness, from the error layout button, from the denial dialog and after a
     * host is set in onActivityResult, so each run repeats the permission request.
     */
    private void loadData() {
        requestPermissions(new PermissionListener() {
            @Override
            public void onGranted() {
                // Location starts alongside the update check, which leads on to login, and login
                // does not wait for a fix.
                getLocation();
                // Location and the version check start together; nothing waits for a fix.
                checkVersion();

            }


            @Override
            public void onDenied() {

                // Cancel closes this screen; confirm calls loadData again, which asks for the same
                // permissions again.
                showNoticeDialog(getString(R.string.permission_notice_str), new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {
                        WelcomeAct.this.finish();
                    }

                    @Override
                    public void sureBtn() {
                        loadData();
                    }
                });
            }
        }, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    }

    private void getLocation(){
        // On a fix with error code 0 the location is stored globally; on any other error code it
        // is cleared so a stale fix is not kept; a null location is only logged and leaves the
        // previous value in place.
        LocationUtils.getInstance().startLocation(false, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //获取当前位置信息
                        ContactUitls.baseLocation = aMapLocation;

                        Log.i("poiName", aMapLocation.getPoiName());
                    } else {
                        ContactUitls.baseLocation = null;
                        Log.e("locationError", "errCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    }
                } else {
                    Log.e("locationError", "onLocationChanged");
                }
            }
        });
    }

    /**
     * Asks the server whether a newer version exists. mHandler's GET_VERSION_SUCCESS decides what
     * follows: the update notice, or login.
     */
    private void checkVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("appType", APP_TYPE);
        params.put("appPort", APP_PORT);
        try {
            // If the package lookup fails, versionCode is left out of the parameters and the
            // request is still sent.
            params.put("versionCode", String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), ContactUitls.VERSION_MODULAR, ContactUitls.CHECK_VERSION_UPDATE, params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(GET_VERSION_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the body to the end and closes it; an unreadable body or bad JSON
                // is reported as GET_VERSION_FAIL.
                if (response.isSuccessful()) {
                    try {
                        mHandler.obtainMessage(GET_VERSION_SUCCESS, JSON.parseObject(response.body().string(), UpdateResultBean.class)).sendToTarget();
                    } catch (IOException | JSONException e) {
                        mHandler.sendEmptyMessage(GET_VERSION_FAIL);
                    }
                } else {
                    // The body is never read on this path, so it is closed here to release the
                    // connection.
                    response.close();
                    mHandler.sendEmptyMessage(GET_VERSION_FAIL);
                }
            }
        });
    }

    /**
     * Chooses between automatic login and the manual login screen.
     */
    private void doAutoLogin(){
        final String account = (String) SPreUtils.getParam(getApplicationContext(), "account", "");
        final String password = (String) SPreUtils.getParam(getApplicationContext(), "password", "");
        // The login-state flag is stored under the key "0" and must equal "0" for automatic login;
        // any other value, including the empty default when nothing is stored, goes straight to
        // LoginAct.
        String loginState = (String) SPreUtils.getParam(getApplicationContext(), "0", "");
        if (loginState.equals("0")) {
            // READ_PHONE_STATE is checked again because deviceNo comes from Tools.getDeviceId; if
            // it is denied only a toast is shown and the screen stays where it is.
            Tools.requestPermission(this, new PermissionListener() {
                @Override
                public void onGranted() {
                    showLoading();
                    Map<String, String> params = new HashMap<>();
                    params.put("account", account);
                    params.put("password", password);
                    params.put("deviceNo", Tools.getDeviceId(WelcomeAct.this));
                    // Login posts to the write interface URL, while the version check uses the
                    // read interface URL.
                    OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getWriteInterfaceUrl(), "login", "dispatchLogin", params, new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            mHandler.sendEmptyMessage(LOGIN_FAIL);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                if (response.isSuccessful()) {
                                    String json = response.body().string();
                                    LoginResult loginResultBean = JSON.parseObject(json, LoginResult.class);
                                    Message msg = mHandler.obtainMessage();
                                    // An empty body parses to null and is reported as a failure.
                                    msg.what = loginResultBean != null ? LOGIN_SUCCESS : LOGIN_FAIL;
                                    msg.obj = loginResultBean;
                                    msg.sendToTarget();
                                } else {
                                    // Closed for the same reason as in checkVersion: the body is
                                    // not read on a failed status.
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

                @Override
                public void onDenied() {
                    toast(R.string.permission_notice_str);
                }
            }, Manifest.permission.READ_PHONE_STATE);

        } else {
            startActivityFinishThis(LoginAct.class);
        }
    }

    /**
     * Shared by both update notices: cancel goes on to automatic login, confirm opens the download
     * dialog.
     */
    private NoticeDialog.DialogBtnClickListener dialogBtnClickListener = new NoticeDialog.DialogBtnClickListener() {
        @Override
        public void cancelBtn() {
            doAutoLogin();
        }

        @Override
        public void sureBtn() {
            showUpdateDialog();
        }
    };

    private void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this, R.style.MyDialogStyle);
            // On cancel, isForced "2" closes this screen and "3" goes on to login; any other value
            // leaves the dialog's cancel with no follow-up here.
            updateDialog.setCancelBtnClickListener(new UpdateDialog.CancelBtnClickListener() {
                @Override
                public void cancelClick() {
                    String isForced = mUpdateResultBean.getResult().getInfo().getIsForced();
                    if (isForced.equals("2")) {
                        WelcomeAct.this.finish();
                    } else if (isForced.equals("3")) {
                        doAutoLogin();
                    }
                }
            });
        }
        updateDialog.show();
        // The download starts only when the whole result chain is present, so a missing info block
        // just shows the dialog.
        if (mUpdateResultBean != null && mUpdateResultBean.getResult() != null && mUpdateResultBean.getResult().getInfo() != null) {
            updateDialog.startDownload(mUpdateResultBean.getResult().getInfo().getUrl());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Handler[] getHandlers() {
        // Hands mHandler to BaseActivity through the getHandlers override.
        return new Handler[]{mHandler};
    }

    /**
     * A Handler built with no Looper binds to the thread that creates it; this field is set while
     * the activity is constructed on the main thread, so handleMessage can touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_VERSION_SUCCESS:
                    errorLayout.showSuccess();
                    mUpdateResultBean = (UpdateResultBean) msg.obj;
                    // Result code "0" means update info is present; isForced "2" and "3" both show
                    // the description in a notice dialog, differing only in the first boolean
                    // flag, and any other value goes on to login.
                    if (mUpdateResultBean != null && "0".equals(mUpdateResultBean.getResultcode())) {
                        UpdateResultBean.UpdateResult.InfoBean updateInfoBean = mUpdateResultBean.getResult().getInfo();
                        //是否强更
                        String isForced = updateInfoBean.getIsForced();
                        String updateDesc = updateInfoBean.getDescription();
                        if (isForced.equals("2")) {
                            // Html.fromHtml turns the server's HTML description into plain text
                            // for the dialog.
                            showNoticeDialog(Html.fromHtml(updateDesc).toString(), false, true, Gravity.LEFT, dialogBtnClickListener);
                        } else if (isForced.equals("3")) {
                            showNoticeDialog(Html.fromHtml(updateDesc).toString(), true, true, Gravity.LEFT, dialogBtnClickListener);
                        } else {
                            doAutoLogin();
                        }
                    } else {
                        // A non-"0" result code still continues to login after showing the
                        // server's description.
                        toast(mUpdateResultBean.getResultdesc());
                        doAutoLogin();
                    }
                    break;
                case GET_VERSION_FAIL:
                    // Only the error view is shown here; login waits until the user retries from
                    // the error layout.
                    errorLayout.showError();
                    break;
                case LOGIN_SUCCESS:
                    hideLoading();
                    LoginResult loginResultBean = (LoginResult) msg.obj;
                    // On result code "0" the session values are kept in ContactUitls static fields
                    // for later screens; any other code shows the server's message and falls back
                    // to manual login.
                    if ("0".equals(loginResultBean.getResultcode())) {
                        LoginResult.LoginBean loginBean = loginResultBean.getResult();
                        // The push alias is set to the user key with sequence number 0.
                        JPushInterface.setAlias(WelcomeAct.this.getApplicationContext(), 0, loginBean.getUserKey());//更新极光推送的别名
                        ContactUitls.USERKEY = loginBean.getUserKey();
                        ContactUitls.SERVICETEL = loginBean.getServiceTel();
                        ContactUitls.areaName = loginBean.getAreaName();
                        ContactUitls.AREACODE = loginBean.getAreaCode();
                        String jobStatus=loginBean.getJobStatus();

                        // An empty or null job status defaults to 3; for example "" becomes 3 and
                        // "1" becomes 1.
                        ContactUitls.JOB_STATUS=Integer.parseInt(TextUtils.isEmpty(jobStatus)?"3":jobStatus);
                        startActivityFinishThis(MainTabAct.class);

                    } else {
                        toast(loginResultBean.getResultdesc());
                        startActivityFinishThis(LoginAct.class);
                    }

                    break;
                case LOGIN_FAIL:
                    hideLoading();
                    // A network error, a failed status or a body that parses to null all end on
                    // the manual login screen.
                    startActivityFinishThis(LoginAct.class);
                    break;
            }
        }
    };


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with SET_HOST_CODE restarts loadData; every other result is just passed
        // on to super.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case SET_HOST_CODE://配置网络地址成功
                        loadData();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
