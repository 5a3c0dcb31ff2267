/*
 * Base for this app's fragments. It binds a layout with ButterKnife, passes clicks through a
 * fast-click check to subclasses, and offers helpers for starting activities, toasts, a loading
 * dialog, a shared notice dialog and runtime permissions. The lifecycle sets the order: onAttach
 * stores the contexts and the click listener, onCreateView inflates and binds the view and then
 * calls initView and initParms, and onActivityCreated calls initData. onDestroyView unbinds the
 * views. onDestroy clears the handlers' queues and dismisses any dialog still showing. Subclasses
 * supply the abstract hooks.
 */
package com.norsalia.dispatch.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.norsalia.dispatch.R;
import com.norsalia.dispatch.interfaces.FragemtsClickListener;
import com.norsalia.dispatch.interfaces.PermissionListener;
import com.norsalia.dispatch.tools.ToastUtils;
import com.norsalia.dispatch.tools.Tools;
import com.norsalia.dispatch.ui.LoadingUtils;
import com.norsalia.dispatch.ui.NoticeDialog;

import io.reactivex.functions.Consumer;

public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    public Activity mActivity;
    /**
     * The application context outlives the host activity and is used for mInflater and toasts.
     */
    public Context mContext;
    public LayoutInflater mInflater;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private Dialog loadingDialog;
    private NoticeDialog nd;
    /**
     * Non-null only when the host activity implements FragemtsClickListener.
     */
    public FragemtsClickListener fragemtsClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
        // Throws ClassCastException if the fragment is attached through a context that is not an
        // Activity.
        mActivity = (Activity) context;

        if(mActivity instanceof FragemtsClickListener){
            fragemtsClickListener = (FragemtsClickListener) mActivity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mInflater = LayoutInflater.from(mContext);

        initView(rootView, savedInstanceState);

        // Saved state wins over the arguments: after a rotation the saved bundle is passed and the
        // arguments are ignored. If both are null, initParms is not called. This runs after
        // initView, so the bound views exist when the parameters are applied.
        if (savedInstanceState != null) {
            initParms(savedInstanceState);
        } else if (getArguments() != null) {
            initParms(getArguments());
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so both the views and the parameters are already set.
        initData();
    }

    @Override
    public void onClick(View v) {
        // widgetClick runs only when Tools.fastClick() returns true. Otherwise the click is
        // dropped.
        if (Tools.fastClick()) {
            widgetClick(v);
        }
    }


    public abstract void initParms(Bundle params);

    protected abstract int getLayoutId();

    /**
     * 控件初始化
     */
    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * 请求数据
     */
    protected abstract void initData();

    /**
     * 事件触发
     */
    public abstract void widgetClick(View v);

    /**
     * Forwards the id and bundle to the host activity. Nothing happens when the host does not
     * implement the listener.
     */
    public void sendClick(int id, Bundle bundle) {
        if (fragemtsClickListener != null) {
            fragemtsClickListener.sendOnClick(id, bundle);
        }
    }

    /**
     * 自定义跳转方法
     *
     * @param clz
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }


    /**
     * 自定义跳转方法
     *
     * @param clz
     * @param bundle
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        // Builds an explicit intent for clz. Extras are added only when the bundle is non-null, so
        // the single-argument overload sends none.
        Intent intent = new Intent();
        intent.setClass(mActivity, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 自定义activityresult跳转方法(无参)
     *
     * @param cls
     * @param requestCode
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        // Uses the fragment's own startActivityForResult, so the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
    }


    /**
     * 自定义activityresult跳转方法
     *
     * @param cls
     * @param bundle
     * @param requestCode
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 显示toast消息
     *
     * @param content 铭文字符串
     */
    public void toast(String content) {
        // Uses the application context, so the toast can be shown without depending on the host
        // activity.
        ToastUtils.getInstance(mContext).showMessage(content);
    }

    /**
     * 显示toast消息
     *
     * @param resId 提示消息资源文件id
     */
    public void toast(int resId) {
        ToastUtils.getInstance(mContext).showMessage(resId);
    }

    /**
     * Shows the dialog only while the activity is not finishing and the dialog is not already
     * showing, so repeated calls do not stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(mActivity);
        }
        if (!mActivity.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * The activity argument is used only when this call creates the dialog. Later calls reuse the
     * existing dialog whatever activity is passed, and the finishing check still uses mActivity.
     */
    public void showLoading(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = LoadingUtils.LoadingDialog(activity);
        }
        if (!mActivity.isFinishing()) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Does nothing if the dialog was never created, is not showing, or the activity is finishing.
     */
    public void hideLoading() {
        if (!mActivity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * nd is shared by every notice method and built only once. Its style comes from whichever
     * method ran first. Nothing is shown once the activity is finishing, as a late network answer
     * may call this.
     */
    public void showNoticeDialog(String msg, boolean isCancel, NoticeDialog.DialogBtnClickListener listener) {
        if (mActivity.isFinishing()) {
            return;
        }
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        }
        nd.setBtnVisiable(isCancel, true);
        nd.setTitleContent("", 0, msg, 0);
        nd.setDialogBtnClick(listener);
        nd.show();
    }


    /**
     * 对话框
     */
    public void showNoticeDialog(@StringRes int cancelText, @ColorRes int cancelColorId, @StringRes int sureText, @ColorRes int sureColorId, @NonNull String titleStr, @ColorRes int titleColor, @NonNull String textStr, @ColorRes int contentColor, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        // Unlike the first overload, this one has no finishing check. It sets the text and color
        // of both buttons, the title and the content on every call.
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.ActionSheetDialogStyle);
        }
        nd.setBtnTv(cancelText, cancelColorId, sureText, sureColorId);
        nd.setTitleContent(titleStr, titleColor, textStr, contentColor);
        nd.setDialogBtnClick(listener);
        nd.show();
    }


    /**
     * 对话框
     */
    public void showNoticeDialog(@NonNull String textStr, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        if (nd == null) {
            // The style applies only when this call creates nd. The button texts are set on every
            // call, as another notice method may have changed them or hidden a button.
            nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
        }
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.sure_str, R.color.color_34AEFF);
        nd.setTitleContent("", 0, textStr, 0);
        nd.setDialogBtnClick(listener);
        nd.show();
    }

    /**
     * 电话对话框
     */
    public void showPhoneNoticeDialog(@NonNull String textStr, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        // Same steps as the two-argument showNoticeDialog, but the confirm button shows
        // R.string.call.
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
        }
        nd.setCancelTxtColor(R.string.cancel_str, R.color.color_34AEFF)
                .setSureTxtColor(R.string.call, R.color.color_34AEFF);
        nd.setTitleContent("", 0, textStr, 0);
        nd.setDialogBtnClick(listener);
        nd.show();
    }

    /**
     * 活动Dialog
     */
    public void activityNoticeDialog(@NonNull String textStr, @NonNull NoticeDialog.DialogBtnClickListener listener) {
        // Shown after a network answer, so not once the activity is finishing.
        if (mActivity.isFinishing()) {
            return;
        }
        if (nd == null) {
            nd = new NoticeDialog(mActivity, R.style.MyDialogStyle);
        }
        //只需要一个按钮
        nd.setCancelTxtColor(R.string.good, R.color.color_34AEFF);
        nd.setTitleContent("", 0, textStr, 0);
        nd.setDialogBtnClick(listener);
        // Only this method and the first showNoticeDialog set button visibility. After this call
        // the other overloads reuse nd with the confirm button still in the state this call left
        // it.
        nd.setBtnVisiable(true, false);
        nd.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }

    /**
     * 动态申请权限
     */
    public void requestPermissions(final PermissionListener permissionListener, String... permissions) {
        //判断是否拥有指定权限
        if (getActivity() != null) {
            // Creates a new RxPermissions for the host on each call. When the fragment is not
            // attached, nothing is requested and neither callback runs.
            RxPermissions rxPermission = new RxPermissions(getActivity());
            // request emits a single Boolean, which is true only when every requested permission
            // is granted. One denied permission leads to onDenied.
            rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        permissionListener.onGranted();
                    } else {
                        permissionListener.onDenied();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so pending Handler work is cleared before the fragment is
        // torn down. A dialog still showing is closed too, so its window isn't leaked.
        removeHandler();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (nd != null && nd.isShowing()) {
            nd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Passing null to removeCallbacksAndMessages removes every pending callback and message of
     * that handler. A null or empty array and null entries are skipped.
     */
    private void removeHandler() {
        Handler[] handlers = getHandlers();
        if (handlers != null && handlers.length > 0) {
            for (Handler handler : handlers) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    /**
     * Handlers whose queues are cleared in onDestroy. May return null.
     */
    protected abstract Handler[] getHandlers();
}
