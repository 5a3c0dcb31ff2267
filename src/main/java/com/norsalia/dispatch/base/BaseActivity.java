/*
 * Provides the common lifecycle that the app's screens build on. onCreate either restarts the app
 * at WelcomeAct when the system rebuilds the activity from saved state, or hands intent extras to
 * initParms, registers the activity with the application object, inflates the layout from
 * getLayout, binds views with ButterKnife, sets the orientation, then calls initView and
 * doBusiness. The class also offers helpers for starting activities, swapping fragments, status
 * bar colours, a loading dialog and one reusable NoticeDialog shared by every showNoticeDialog
 * variant. onDestroy undoes this: it clears the subclass handlers' queues, closes open dialogs and
 * drops the activity from the application's list.
 */
package com.norsalia.dispatch.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.WelcomeAct;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.receivers.NetBroadcastReceiver;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.LoadingUtils;
import com.norsalia.dispatch.ui.NoticeDialog;
import com.zt.lib.application.BuglyApplication;

import java.util.List;

import qiu.niorgai.StatusBarCompat;

/**
 * Activity基类
 *
 */

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, NetBroadcastReceiver.NetEvent {
    /**
     * Static, so the two-second double-press window in exit() is shared by all activities: a first
     * press on one screen and a second on another still close the app.
     */
    private static long lastExitPressTime;
    private boolean isAllowScreenRoate = true;  //false时横屏，true时竖屏
    public Context mContext;
    private BuglyApplication application;
    public LayoutInflater mInflater;
    public static NetBroadcastReceiver.NetEvent event;

    /**
     * Created by the first showNoticeDialog call and then reused by every variant for this
     * activity's lifetime; onDestroy dismisses it if it is open.
     */
    private NoticeDialog nd;
    private Toast toast;
    /**
     * Built lazily by showLoading and kept for reuse.
     */
    private Dialog loadingDialog;
    private View mContextView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * 页面非正常销毁后重建时，直接重置程序，从启动页重新加载
         */
        if (null != savedInstanceState) {
            // When restoring from saved state, none of the setup below runs: no layout, no hooks
            // and no registration, so application stays null, which onDestroy checks for; the task
            // is cleared and the app starts over from WelcomeAct.
            Intent intent = new Intent(this, WelcomeAct.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            mContext = this;
            this.mInflater = LayoutInflater.from(this.mContext);
            // The static event points at the most recently created activity, until it is destroyed.
            event = this;
            // Inside this branch savedInstanceState is null, so initParms receives the intent
            // extras and is skipped when there are none.
            if (savedInstanceState != null) {
                initParms(savedInstanceState);
            } else if (this.getIntent() != null && this.getIntent().getExtras() != null) {
                initParms(this.getIntent().getExtras());
            }

            if (application == null)
                application = (BuglyApplication) getApplication();

            // Registered so that removeALLActivity and finishSingleActivityByClass can reach this
            // activity later.
            application.addOneActivity(this);

            // Inflated without a parent so the same view can be passed to initView;
            // ButterKnife.bind comes after setContentView because it searches the activity's
            // window.
            mContextView = LayoutInflater.from(this).inflate(getLayout(), null);
            setContentView(mContextView);
            ButterKnife.bind(this);

            if (!isAllowScreenRoate) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            initView(mContextView);
            doBusiness(this);
        }
    }

    public void setSheetStatusBar() {
        // Only on API 23 and above: paints the status bar white and sets the light status bar flag
        // so its icons draw dark; older versions are left unchanged. setSystemUiVisibility
        // replaces the decor view's other UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏颜色
            //修改状态栏文字颜色，API 23+ only
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.color_ffffff));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Same as the no-argument form with a colour resource chosen by the caller; lower API levels
     * are left unchanged.
     */
    public void setSheetStatusBar(@ColorRes int statusBarColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏颜色
            //修改状态栏文字颜色，API 23+ only
            StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, statusBarColor));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Colours the bar on any API level, but does not set the light status bar flag.
     */
    public void setStatusBarColor(@ColorRes int statusBarColor) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, statusBarColor));
    }

    /**
     * Variant for screens with a collapsing toolbar, again white with dark icons and only on API
     * 23 and above.
     */
    public void setCollapsingStatusBar(AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout, Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏颜色
            //修改状态栏文字颜色，API 23+ only
            StatusBarCompat.setStatusBarColorForCollapsingToolbar(this, appBarLayout, collapsingToolbarLayout, toolbar, ContextCompat.getColor(mContext, R.color.color_ffffff));
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * The flag is read once in onCreate, after initParms and before initView, so this only has
     * effect when called from initParms or earlier.
     */
    public void setScreenRoate(boolean isAllowScreenRoate) {
        this.isAllowScreenRoate = isAllowScreenRoate;
    }

    public abstract void initParms(Bundle parms);

    public abstract int getLayout();

    public abstract void initView(View v);

    public abstract void doBusiness(final Context mContext);

    @Override
    public void onClick(View v) {
        // widgetClick runs only when Tools.fastClick() returns true, so subclasses put their
        // handling in widgetClick rather than in onClick.
        if (Tools.fastClick()) {
            widgetClick(v);
        }
    }

    public abstract void widgetClick(View v);

    //activity之间的跳转

    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * finish() follows the start request at once, so this screen leaves the task and pressing back
     * on the new screen skips it.
     */
    public void startActivityFinishThis(Class<?> clz) {
        startActivity(clz, null);
        finish();
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clz);
        // A null bundle starts the activity with no extras.
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces whatever is in the container and pushes the step onto the back stack under the
     * fragment's simple class name, which is also its tag. commitAllowingStateLoss lets it commit
     * after state is saved, at the cost of that step being lost on restore; failures are printed,
     * not thrown.
     */
    public void showFragment(int layoutId, BaseFragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragment != null) {
                fragmentTransaction.replace(layoutId, fragment, fragment.getClass().getSimpleName())
                        .addToBackStack(fragment.getClass().getSimpleName()).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every fragment in the list that is already added, and shows currentFragment only if it
     * is added too; nothing is added here, so fragments must be added beforehand.
     */
    public void showOrHideFragment(Fragment currentFragment, List<BaseFragment> fragments) {

        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            //隐藏所有已添加的fragment，再显示当前fragment
            for (Fragment fragment : fragments) {
                if (fragment.isAdded()) {
                    fragmentTransaction.hide(fragment);
                }
            }
            if (currentFragment.isAdded()) {
                fragmentTransaction.show(currentFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置参数后替换容器中的页面，并加入回退栈
     * 使用commitAllowingStateLoss()，而不是commit()，避免状态保存之后提交的异常
     */
    public void showFragment(int layoutId, BaseFragment fragment, Bundle b) {
        if (fragment != null) {
            try {
                // Arguments are set before the transaction so the fragment can read them when it
                // is created; a null fragment does nothing.
                fragment.setArguments(b);
                getSupportFragmentManager().beginTransaction()
                        .replace(layoutId, fragment,
                                fragment.getClass().getSimpleName())
                        .addToBackStack(fragment.getClass().getSimpleName())
                        .commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * back one step
     */
    public void removeFragment() {
        // With more than one entry on the back stack the top one is popped; with one or none the
        // activity closes instead, so the first fragment shown is never popped by itself.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * 沉浸式状态栏
     */
    private void steepStatusBar() {
        // KitKat and above: status and navigation bars become translucent. Lollipop and above then
        // clears the translucent status flag, lays content out under the status bar and paints it
        // transparent, leaving only the navigation bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 让应用主题内容占用系统状态栏的空间
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // 设置状态栏颜色
            // 需要设置这个flag contentView才能延伸到状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏的颜色
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * show exit Notice (single click)
     */
    public void exit() {
        // Two presses within 2000 ms close all activities: a press at t shows the notice, one at
        // t+1500 calls removeALLActivity, and one at t+2500 shows the notice again and starts a
        // new window. The first press ever always shows the notice, since lastExitPressTime starts
        // at 0.
        if ((System.currentTimeMillis() - lastExitPressTime) > 2000) {
            toast(getString(R.string.exit_notice_str) + getResources().getString(R.string.app_name));
            lastExitPressTime = System.currentTimeMillis();
        } else {
            removeALLActivity();
        }
    }

    /**
     * 打印数据
     *
     * @param msg
     */
    public void TLog(String msg) {
        // Logs only when CommonApplication.isDebug is true, tagged with
        // CommonApplication.APP_NAME.
        if (CommonApplication.isDebug) {
            Log.d(CommonApplication.APP_NAME, msg);
        }
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity() {
        // Needs application, which onCreate sets only on its normal path.
        application.addOneActivity(this);
    }

    /**
     * 移除单个Activity
     */
    public void removeActivity() {
        application.removeOneActivity(this);
    }

    /**
     * 移除所有Activity
     */
    public void removeALLActivity() {
        application.removeALLActivity();
    }

    public void toast(String text) {
        ToastUtils.getInstance(this).showMessage(text);
    }

    public void toast(int resId) {
        ToastUtils.getInstance(this).showMessage(resId);
    }

    /**
     * 显示对话框
     */
    public void showLoading() {
        // The dialog is built once and reused; it is shown only while the activity is not
        // finishing and not already showing, so repeated calls show it once.
        if (loadingDialog == null)
            loadingDialog = LoadingUtils.LoadingDialog(this);
        if (!isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    /**
     * 关闭对话框
     */
    public void hideLoading() {
        // Does nothing when no dialog was built, when it is already hidden or when the activity is
        // finishing.
        if (!isFinishing() && loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler messages are removed first, so none arrives after teardown to touch this
        // activity's views.
        removeHandler();
        // A dialog still showing is closed with the activity, so its window isn't leaked.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        if (nd != null && nd.isShowing())
            nd.dismiss();
        super.onDestroy();
        Tools.cancelCountDown();
        // application is null when onCreate took the restart path, hence the check.
        if (application != null)
            application.finishSingleActivityByClass(this.getClass());
        // Cleared only if no newer activity has replaced it, so destroying an older screen leaves
        // the current one registered.
        if (event == this)
            event = null;
    }

    /**
     * 提示框
     *
     * @param cancelStr           取消提示
     * @param cancelColor         取消颜色
     * @param sureStr             确定提示
     * @param sureColor           确定颜色
     * @param titleStr            标题
     * @param titleColor          标题颜色
     * @param contentStr          展示内容
     * @param contentColor        展示内容颜色
     * @param dialogBtnClickListener 监听事件
     */
    public void showNoticeDialog(@StringRes int cancelStr, @ColorRes int cancelColor,
                                 @StringRes int sureStr, @ColorRes int sureColor,
                                 @NonNull String titleStr, @ColorRes int titleColor,
                                 @NonNull String contentStr, @ColorRes int contentColor,
                                 @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // This variant sets buttons, title and content, but not button visibility or gravity, so
        // those keep whatever an earlier call set on the shared dialog.
        if (!isFinishing()) {
            if (nd == null)
                nd = new NoticeDialog(this, R.style.MyDialogStyle);
            nd.setBtnTv(cancelStr, cancelColor, sureStr, sureColor);
            nd.setTitleContent(titleStr, titleColor, contentStr, contentColor);
            nd.setDialogBtnClick(dialogBtnClickListener);
            nd.show();
        }
    }

    /**
     * @param contentStr             展示内容
     * @param cancelVisiable         取消按钮是否可见
     * @param sureVisiable           确定按钮是否可见
     * @param dialogBtnClickListener 监听事件
     */
    public void showNoticeDialog(String contentStr, boolean cancelVisiable, boolean sureVisiable, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        // Like every variant, it shows nothing once the activity is finishing.
        if (isFinishing())
            return;
        if (nd == null)
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        nd.setContentStr(contentStr);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }


    /**
     * @param contentStr             展示内容
     * @param sureResouce            确定按钮按钮文字
     * @param sureColor              确定按钮文字颜色
     * @param dialogBtnClickListener 监听事件
     */
    public void showNoticeDialog(String contentStr, @StringRes int sureResouce, @ColorRes int sureColor, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (isFinishing())
            return;
        if (nd == null)
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        nd.setContentStr(contentStr);
        // Only the confirm button is shown, with the given text and colour.
        nd.setBtnVisiable(false, true);
        nd.setSureTxtColor(sureResouce, sureColor);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    public void showNoticeDialog(@NonNull String contentStr, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (isFinishing())
            return;
        // These button texts and colours are set on every call, as another variant may have
        // changed them or hidden a button of the same dialog.
        if (nd == null)
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF).setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent("", 0, contentStr, 0);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    /**
     * @param contentStr             展示内容
     * @param cancelVisiable         取消按钮是否可见
     * @param sureVisiable           确定按钮是否可见
     * @param gavity                 内容对齐方式
     * @param dialogBtnClickListener 监听事件
     */
    public void showNoticeDialog(String contentStr, boolean cancelVisiable, boolean sureVisiable, int gavity, @NonNull NoticeDialog.DialogBtnClickListener dialogBtnClickListener) {
        if (isFinishing())
            return;
        if (nd == null)
            nd = new NoticeDialog(this, R.style.MyDialogStyle);
        nd.setContentStr(contentStr);
        // gavity goes straight to NoticeDialog.setGravity; only this variant sets it, so it stays
        // on the shared dialog for later calls.
        nd.setGravity(gavity);
        nd.setBtnVisiable(cancelVisiable, sureVisiable);
        nd.setDialogBtnClick(dialogBtnClickListener);
        nd.show();
    }

    @Override
    public void onNetChange(int netType) {

    }

    /**
     * 申请动态权限
     */
    public void requestPermissions(PermissionListener permissionListener, String... str) {
        // Delegates to Tools.requestPermission with this activity, the listener and the requested
        // permission names.
        Tools.requestPermission(this, permissionListener, str);
    }



    /**
     * Each subclass returns the handlers it posts to, or null or an empty array when it has none;
     * onDestroy clears their queues.
     */
    protected abstract Handler[] getHandlers();

    /**
     * 移除消息
     */
    private void removeHandler() {
        Handler[] handlers = getHandlers();
        if (null != handlers && handlers.length > 0) {
            for (Handler handler : handlers) {
                if (null != handler) {
                    // A null token removes every pending callback and message of that handler.
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }
}
