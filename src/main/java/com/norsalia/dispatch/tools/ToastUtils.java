/*
 * Keeps one shared custom Toast, inflated from view_toast_layout, behind a lazily built singleton.
 * Both showMessage overloads put text into the same TextView and reshow that Toast, and
 * toastCancel cancels it and drops the instance so the next getInstance builds a new one.
 */
package com.norsalia.dispatch.tools;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norsalia.dispatch.R;

public class ToastUtils {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile ToastUtils mToastUtils;
    private TextView textView;
    private static Toast toast = null;

    private ToastUtils(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_layout, null);
        textView = (TextView) view.findViewById(R.id.toast_tv);
        //1、弹出一个普通的Toast消息
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    /**
     * The context is used only when the instance is first built; later calls ignore it.
     */
    public static ToastUtils getInstance(Context context) {
        if (mToastUtils == null) {
            synchronized (ToastUtils.class) {
                if (mToastUtils == null) {
                    mToastUtils = new ToastUtils(context);
                }
            }
        }
        return mToastUtils;
    }
    public void showMessage(@StringRes int toastMsg) {

        textView.setText(toastMsg);
        toast.show();
    }

    public void showMessage(String toastMsg) {
        textView.setText(toastMsg);
        toast.show();
    }

    public void toastCancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        mToastUtils = null;
    }
}
