/*
 * Shows the signed-in user's profile: name, account, area and job number, a badge for unread
 * messages, three job-status toggles and rows that open other screens. getUserInfo posts the area
 * code with OkHttp and parses the reply with fastjson on OkHttp's callback thread, then hands the
 * result to mHandler, which calls setUserInfo to fill the views. A tap on a status row sends
 * updateJobStatus through an RxJava Observable on the IO scheduler; only a "0" result code reaches
 * setJobStatus on the main thread. Both paths write the shared static ContactUitls.JOB_STATUS, and
 * setJobStatus also posts an UpdateJobStatusEvent to the default EventBus.
 */
package com.norsalia.dispatch.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.HeathAct;
import com.norsalia.dispatch.activitys.HistoryOrderAct;
import com.norsalia.dispatch.activitys.MessageAct;
import com.norsalia.dispatch.activitys.MyCountAct;
import com.norsalia.dispatch.activitys.NewGuideAct;
import com.norsalia.dispatch.activitys.SettingAct;
import com.norsalia.dispatch.base.BaseFragment;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.beans.GeneralResultBean;
import com.norsalia.dispatch.beans.UserInfoBean;
import com.norsalia.dispatch.events.UpdateJobStatusEvent;
import com.norsalia.dispatch.net.GeneralOnSubscribe;
import com.norsalia.dispatch.net.OkHttpUtils;
import com.norsalia.dispatch.services.GetOrderCountService;
import com.norsalia.dispatch.tools.AdapterSdkUtil;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.zt.lib.api.HostApiUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment {
    /**
     * Values for Message.what sent to mHandler, which switches on them.
     */
    private static final int INFO_SUCCESS = 1;
    private static final int INFO_FAIL = 2;
    private static final int UPDATE_STATUS_SUCCESS = 3;
    private static final int UPDATE_STATUS_FAIL = 4;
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
    @BindView(R.id.nickname_tv)
    TextView nickname;
    @BindView(R.id.phone_tv)
    TextView phone;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.number_tv)
    TextView numberTv;
    @BindView(R.id.work_on_img)
    ImageView workOnImg;
    @BindView(R.id.work_on_txt)
    TextView workOnTxt;
    @BindView(R.id.work_on_ll)
    LinearLayout workOnLl;
    @BindView(R.id.busy_img)
    ImageView busyImg;
    @BindView(R.id.busy_tv)
    TextView busyTv;
    @BindView(R.id.busy_ll)
    LinearLayout busyLl;
    @BindView(R.id.work_out_img)
    ImageView workOutImg;
    @BindView(R.id.work_out_tv)
    TextView workOutTv;
    @BindView(R.id.work_out_ll)
    LinearLayout workOutLl;
    @BindView(R.id.message_num_iv)
    ImageView messageNumIv;
    @BindView(R.id.message_ll)
    LinearLayout messageLl;
    @BindView(R.id.history_ll)
    LinearLayout historyLl;
    @BindView(R.id.total_ll)
    LinearLayout totalLl;
    @BindView(R.id.new_user_ll)
    LinearLayout newUserLl;
    @BindView(R.id.setting_ll)
    LinearLayout settingLl;
    @BindView(R.id.heath_iv)
    TextView heathIv;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Holds the subscription made in updateJobStatus so that onDestroyView can cancel a request
     * still in flight.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Unread-message count from the last user-info reply; any non-zero value shows the badge.
     */
    private int count = 0;
    /**
     * Request code for MessageAct; onActivityResult compares against it.
     */
    private final int REQUEST_READ_MESSAGE = 5;

    /**
     * Writes the global status, then for the one constant that matches sets the title, swaps the
     * chosen option's icon to its _y drawable and color_ffda44 and greys the other two. When
     * isShowDialog is true it also shows a notice dialog. initView passes false to restore the
     * cached status; a confirmed server update passes true.
     */
    private void setJobStatus(final int jobStatus, boolean isShowDialog) {
        // Written before the views change so that event subscribers and later readers of the
        // global see the new value.
        ContactUitls.JOB_STATUS = jobStatus;
        //在岗
        if (jobStatus == ContactUitls.ON_WORK) {

            titleTv.setText("上班中");
            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            // The dialog appears only for a change the user made; both of its buttons do nothing,
            // so it only informs.
            if (isShowDialog){

                activityNoticeDialog("骑士，整装待发吧\n一天的工作开始了", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }

                });
            }

        }
        //繁忙
        if (jobStatus == ContactUitls.BUSY) {

            titleTv.setText("忙碌中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            if (isShowDialog){

                activityNoticeDialog("忙碌状态可以抢单，但无法\n为您智能派单，不忙的时候\n记得切换为上班状态哦", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }

                });
            }
        }

        //下班
        if (jobStatus == ContactUitls.OFF_WORK) {

            titleTv.setText("下班中");
            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            if (isShowDialog){

                activityNoticeDialog("下班咯，下班状态时您不会\n收到任何订单信息", new NoticeDialog.DialogBtnClickListener() {
                    @Override
                    public void cancelBtn() {

                    }

                    @Override
                    public void sureBtn() {

                    }

                });
            }

        }

        // Posted on every call, including the restore from initView, and even when jobStatus
        // matches none of the three constants.
        EventBus.getDefault().post(new UpdateJobStatusEvent(jobStatus));

    }

    /**
     * Fills the profile fields and syncs the shared globals from the server reply. Unlike
     * setJobStatus, it leaves the title text alone, shows no dialog and posts no event.
     */
    private void setUserInfo(UserInfoBean.ResultBean resultBean) {
        nickname.setText(resultBean.getName());
        phone.setText(resultBean.getAccount());
        addressTv.setText(resultBean.getAreaName());
        numberTv.setText("工号：" + resultBean.getJobNum());
        // Overwrites the cached status with the server's value, so the next initView restore shows
        // it.
        ContactUitls.JOB_STATUS = resultBean.getJobStatus();
        ContactUitls.areaName = resultBean.getAreaName();

        count = resultBean.getCount();
        //在岗
        if (ContactUitls.JOB_STATUS == ContactUitls.ON_WORK) {

            workOnImg.setImageResource(R.drawable.sb_y);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }
        //繁忙
        if (ContactUitls.JOB_STATUS == ContactUitls.BUSY) {

            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml_y);
            workOutImg.setImageResource(R.drawable.xb);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
        }

        //下班
        if (ContactUitls.JOB_STATUS == ContactUitls.OFF_WORK) {

            workOnImg.setImageResource(R.drawable.sb);
            busyImg.setImageResource(R.drawable.ml);
            workOutImg.setImageResource(R.drawable.xb_y);
            workOnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            busyTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_999999));
            workOutTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_ffda44));

        }


        // A count of 3 shows the badge. A count of 0 sets INVISIBLE rather than GONE, so the badge
        // keeps its space in the layout.
        if (count != 0){
            messageNumIv.setVisibility(View.VISIBLE);
        }else {
            messageNumIv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_mine;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Shows the last known status at once, with no dialog, before the server reply arrives.
        setJobStatus(ContactUitls.JOB_STATUS, false);
        backIv.setVisibility(View.GONE);

        // Every clickable row uses this fragment as its listener; the base class routes the click
        // to widgetClick by view id.
        settingLl.setOnClickListener(this);
        messageLl.setOnClickListener(this);
        historyLl.setOnClickListener(this);
        totalLl.setOnClickListener(this);
        newUserLl.setOnClickListener(this);
        workOnLl.setOnClickListener(this);
        busyLl.setOnClickListener(this);
        workOutLl.setOnClickListener(this);
        heathIv.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Loads the profile when the fragment first sets up its data.
        getUserInfo();
    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * The three status rows only send a request, and the views change after the server accepts it.
     * The other rows open screens, and the message row expects a result back.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.heath_iv:

                startActivity(HeathAct.class);

                break;
            case R.id.work_on_ll:

                updateJobStatus(ContactUitls.ON_WORK);

                break;

            case R.id.busy_ll:
                updateJobStatus(ContactUitls.BUSY);
                break;

            case R.id.work_out_ll:
                updateJobStatus(ContactUitls.OFF_WORK);
                break;

            case R.id.message_ll:
                // The request code must match the check in onActivityResult, or the refresh
                // after reading messages is skipped.
                startActivityForResult(MessageAct.class, REQUEST_READ_MESSAGE);
                break;

            case R.id.history_ll:

                startActivity(HistoryOrderAct.class);

                break;

            case R.id.total_ll:

                startActivity(MyCountAct.class);

                break;


            case R.id.new_user_ll:

                startActivity(NewGuideAct.class);

                break;

            case R.id.setting_ll:
                startActivity(SettingAct.class);

                break;


        }

    }


    /**
     * On return from the message screen, resultCode is not checked. It restarts
     * GetOrderCountService and reloads user info so the badge reflects messages just read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_READ_MESSAGE) {
            // From Android O onward a service started while the app may be in the background must
            // use startForegroundService, and that service must then call startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getContext().startForegroundService(new Intent(getContext(), GetOrderCountService.class));
            } else {
                getContext().startService(new Intent(getContext(), GetOrderCountService.class));
            }
            getUserInfo();
        }
    }

    /**
     * 更新骑士状态
     *
     * @param status
     */
    private void updateJobStatus(final int status) {
        // The status is sent as a string under the key "jobStatus".
        HashMap<String, Object> map = new HashMap<>(10);
        map.put("jobStatus", String.valueOf(status));

        // GeneralOnSubscribe makes the write call to "feed"/"upMyStatus" on the IO thread;
        // observeOn moves the callbacks to the main thread so they can touch views.
        Observable.create(new GeneralOnSubscribe<>(
                HostApiUtil.getInstance().getWriteInterfaceUrl(), "feed",
                "upMyStatus", map, Object.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GeneralResultBean<Object>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is registered before loading shows, so clearing
                        // disposables in onDestroyView stops these callbacks.
                        disposables.add(d);
                        showLoading();
                    }

                    @Override
                    public void onNext(@NonNull GeneralResultBean<Object> resultBean) {
                        // "0" means the server accepted the change. Any other code toasts the
                        // server's description and leaves the shown status as it was; onComplete
                        // still hides loading.
                        if ("0".equals(resultBean.getResultcode())) {
                            setJobStatus(status, true);
                        } else {
                            toast(resultBean.getResultdesc());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        hideLoading();
                        // Only network IOExceptions produce a toast; other errors just hide
                        // loading.
                        if (e instanceof IOException) {
                            toast(R.string.bad_network);
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }


    /**
     * Shows loading and posts areaCode to "readDFeedback"/"queryMyMessage". OkHttp runs the
     * callback off the main thread, so results are handed to mHandler rather than applied to views
     * here. A transport failure, a non-success HTTP status, and a read or JSON parse error each
     * send INFO_FAIL.
     */
    private void getUserInfo() {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("areaCode", ContactUitls.AREACODE);
        OkHttpUtils.getInstance().doPost(HostApiUtil.getInstance().getReadInterfaceUrl(), "readDFeedback", "queryMyMessage", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.sendEmptyMessage(INFO_FAIL);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        hideLoading();
                        // Reading the body as a string consumes and closes it, and can throw an
                        // IOException that the catch below turns into INFO_FAIL.
                        String str = response.body().string();

                        UserInfoBean infoBean = JSON.parseObject(str, UserInfoBean.class);
                        Message msg = mHandler.obtainMessage();
                        // An empty body parses to null and is reported as a failure.
                        msg.what = infoBean != null ? INFO_SUCCESS : INFO_FAIL;
                        // obj stays null on the failure branch; the INFO_FAIL case never reads it.
                        msg.obj = infoBean;
                        mHandler.sendMessage(msg);
                    } else {
                        // The body is not read on this branch, so the response is closed
                        // explicitly to release its connection.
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

    /**
     * Hands mHandler to the base class.
     */
    @Override
    protected Handler[] getHandlers() {
        return new Handler[]{mHandler};
    }

    /**
     * Created without a Looper argument, so it is tied to the looper of the thread that constructs
     * the fragment, and handleMessage runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case INFO_SUCCESS:
                    hideLoading();
                    UserInfoBean userInfoBean = (UserInfoBean) msg.obj;
                    // Result code "0" with a null result changes nothing and keeps the old values;
                    // any other code toasts the server's description.
                    if ("0".equals(userInfoBean.getResultcode())) {
                        if (userInfoBean.getResult() != null) {
                            setUserInfo(userInfoBean.getResult());
                        }
                    } else {
                        toast(userInfoBean.getResultdesc());
                    }
                    break;

                case INFO_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;

                // Shows the same network toast and hides loading, like INFO_FAIL.
                case UPDATE_STATUS_FAIL:
                    hideLoading();
                    toast(R.string.bad_network);
                    break;


            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the views of the layout the base class inflated.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cleared before unbinding so that a pending status reply cannot reach views whose fields
        // are about to be set to null.
        disposables.clear();
        super.onDestroyView();

        // Sets every bound field to null; a second unbind throws IllegalStateException.
        unbinder.unbind();
    }


    /**
     * On becoming visible again through show/hide, reloads user info and starts
     * GetOrderCountService again through AdapterSdkUtil.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUserInfo();
            AdapterSdkUtil.starService(mContext, new Intent(getContext(), GetOrderCountService.class));
        }
    }
}
