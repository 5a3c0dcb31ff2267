/*
 * Builds a loading Dialog with the loadingDialogStyle theme and loadingdialog_layout as content.
 */
package com.norsalia.dispatch.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import butterknife.BindView;

import com.wang.avi.AVLoadingIndicatorView;
import com.norsalia.dispatch.R;

public class LoadingUtils {
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;

    /**
     * Suppresses the lint warning raised by inflating with a null parent below.
     */
    @SuppressLint("InflateParams")
    public static Dialog LoadingDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 创建自定义样式dialog（style.xml中）
        Dialog loadingDialog = new Dialog(context, R.style.loadingDialogStyle);
        // 点击空白区域不能取消dialog
        loadingDialog.setCancelable(true);
        // Back presses still cancel the dialog through setCancelable(true), while touches outside
        // it are ignored.
        loadingDialog.setCanceledOnTouchOutside(false);

        // 设置布局
        loadingDialog.setContentView(inflater.inflate(R.layout.loadingdialog_layout, null));
        // A new Dialog is made on each call; the caller shows and dismisses it.
        return loadingDialog;
    }

}
