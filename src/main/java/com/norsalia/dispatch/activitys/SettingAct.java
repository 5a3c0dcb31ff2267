/*
 * Settings screen. It routes the back controls, the change-password and feedback rows, cache
 * clearing and logout through widgetClick, and shows the total cache size. The cache size is the
 * internal cache directory plus the external one when external storage is mounted, formatted by
 * DataCleanManager. Logout runs only after its item is picked in an action sheet. It calls
 * removeALLActivity, writes new values through SPreUtils and ContactUitls.USERKEY, and opens
 * LoginAct.
 */
package com.norsalia.dispatch.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.base.BaseActivity;
import com.norsalia.dispatch.base.ContactUitls;
import com.norsalia.dispatch.tools.DataCleanManager;
import com.norsalia.dispatch.tools.SPreUtils;
import com.norsalia.dispatch.ui.ActionSheetDialog;

/**
 * 设置
 *
 */
public class SettingAct extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.back_tv)
    TextView backTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.right_iv)
    ImageView rightIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.title_fg)
    View titleFg;
    @BindView(R.id.version_code)
    TextView versionCode;
    @BindView(R.id.change_pass_ll)
    LinearLayout changePassLl;
    @BindView(R.id.feedback_ll)
    LinearLayout feedbackLl;

    @BindView(R.id.clear_size)
    TextView clearSize;
    @BindView(R.id.clear_ll)
    LinearLayout clearLl;
    @BindView(R.id.logout_btn)
    Button logoutBtn;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int getLayout() {
        return R.layout.act_setting;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleTv.setText(R.string.set);
        backIv.setOnClickListener(this);
        backTv.setText(R.string.me);
        backTv.setOnClickListener(this);
        changePassLl.setOnClickListener(this);
        feedbackLl.setOnClickListener(this);
        clearLl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        //缓存大小
        try {
            // If measuring fails, the error is printed and the size label keeps its layout text.
            clearSize.setText(getTotalCacheSize(mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
            case R.id.back_tv:
                finish();
                break;
            case R.id.change_pass_ll:
                startActivity(ChangePassAct.class);
                break;
            case R.id.feedback_ll:
                startActivity(FeedBackAct.class);
                break;
            case R.id.clear_ll:
                // The size is measured again after clearing, so the label shows what is left and
                // not the old total.
                DataCleanManager.clearAllCache(this);
                toast(R.string.clear_success);
                try {
                    clearSize.setText(getTotalCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.logout_btn:
                // A new sheet is built on each press; its single item carries the logout steps.
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.addSheetItem("退出登录", new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Runs only when the sheet item is picked; closing the sheet another way
                        // skips all of this.
                        removeALLActivity();
                        SPreUtils.setParam(getApplicationContext(), "0", "1");
                        // The static key is set right after the stored parameter, so both hold the
                        // new value before LoginAct opens.
                        ContactUitls.USERKEY = "0";
                        startActivityFinishThis(LoginAct.class);
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    protected Handler[] getHandlers() {
        return null;
    }

    /**
     * Adds the byte sizes of the internal and, when mounted, external cache directories, then
     * formats the sum. For example, 3,145,728 plus 1,048,576 bytes gives 4,194,304 bytes passed to
     * getFormatSizeInMB. Any exception from DataCleanManager is passed up; both callers catch it.
     */
    public String getTotalCacheSize(Context context) throws Exception{
        long cacheSize = DataCleanManager.getFolderSize(context.getCacheDir());
        // The external cache directory is measured only in the MEDIA_MOUNTED state.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += DataCleanManager.getFolderSize(context.getExternalCacheDir());
        }
        return DataCleanManager.getFormatSizeInMB(cacheSize);
    }
}
