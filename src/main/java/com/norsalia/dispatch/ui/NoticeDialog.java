/*
 * Shows a centered confirm-style dialog with an optional title, content text and up to two
 * buttons, sized to 80% of the display width. init inflates the layout and lets ButterKnife fill
 * the view fields and route button clicks to onViewClicked, which calls the DialogBtnClickListener
 * and then dismisses. The setters share one convention: a zero string resource or an empty string
 * hides that view, and a zero color resource keeps the current color. dialogBtnFg, an image shown
 * only when both buttons are visible, is recomputed by show, setBtnTv and setBtnVisiable.
 */
package com.norsalia.dispatch.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsalia.dispatch.R;

/**
 * 一个通用的提示框
 */
public class NoticeDialog extends Dialog {

    /**
     * Filled by ButterKnife from view_notice_dialog_view during init; each id must exist in that
     * layout or binding throws.
     */
    @BindView(R.id.dialog_title_tv)
    TextView dialogTitleTv;
    @BindView(R.id.dialog_content_tv)
    TextView dialogContentTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.dialog_btn_fg)
    ImageView dialogBtnFg;
    private LayoutInflater mInflater;
    /**
     * Optional callbacks; the buttons still dismiss the dialog when none is set.
     */
    private DialogBtnClickListener dialogBtnClick;

    /**
     * Every constructor ends in init, so the views are bound before any setter can run.
     */
    public NoticeDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    /**
     * Defaults to the MyDialogStyle theme.
     */
    public NoticeDialog(@NonNull Context context) {
        this(context,R.style.MyDialogStyle);
    }

    @SuppressLint("InflateParams")
    private void init() {
        // Uses the dialog's own context, so the layout is inflated with the dialog theme.
        mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_notice_dialog_view, null);
        // Binding against the inflated view fills the fields before setContentView, so they are
        // usable at once.
        ButterKnife.bind(this, view);
        setContentView(view);
        // The window is read after setContentView, and its changed attributes are written back in
        // one call.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager m = dialogWindow.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the display width, e.g. 1080 px gives 864; height follows the content.
        lp.width = (int) (d.getWidth() * 0.8); //设置宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Outside touches leave the dialog open; the back key still cancels it.
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * 设置显示内容
     *
     * @param content 内容
     */
    public void setContent(@StringRes int content) {
        // A zero title resource hides the title, leaving only the content.
        setTitleContent(0, content);
    }

    /**
     * 设置显示内容
     *
     * @param titleTxt   标题内容
     * @param contentTxt 显示内容
     */
    public void setTitleContent(@StringRes int titleTxt, @StringRes int contentTxt) {
        // Zero colors keep the text colors the layout already has.
        setTitleContent(titleTxt, 0, contentTxt, 0);
    }

    /**
     * 设置标题和内容显示
     *
     * @param titleTxt     标题内容
     * @param titleColor   标题颜色
     * @param contentTxt   内容
     * @param contentColor 内容的颜色
     */
    public void setTitleContent(@StringRes int titleTxt, @ColorRes int titleColor, @StringRes int contentTxt, @ColorRes int contentColor) {
        // A bad color resource makes getColor throw; the exception is only logged, leaving
        // whatever was already set.
        try {
            if (titleTxt != 0) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (contentTxt != 0) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置内容显示
     *
     * @param contentTxt 内容显示
     */
    public void setContent(@NonNull String contentTxt) {
        // The empty title hides the title view.
        setTitleContent("", contentTxt);
    }

    /**
     * 设置标题和单一内容
     *
     * @param titleTxt   标题
     * @param contentTxt 内容
     */
    public void setTitleContent(@NonNull String titleTxt, @NonNull String contentTxt) {
        setTitleContent(titleTxt, 0, contentTxt, 0);
    }

    /**
     * 设置标题和内容显示
     *
     * @param titleTxt     标题内容
     * @param titleColor   标题颜色
     * @param contentTxt   内容
     * @param contentColor 内容的颜色
     */
    public void setTitleContent(@NonNull String titleTxt, @ColorRes int titleColor, @NonNull String contentTxt, @ColorRes int contentColor) {
        try {
            // A null title throws at once and is only logged, so nothing changes; an empty one
            // hides the title instead.
            if (!titleTxt.equals("")) {
                dialogTitleTv.setVisibility(View.VISIBLE);
                dialogTitleTv.setText(titleTxt);
                if (titleColor != 0) {
                    dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
                }
            } else {
                dialogTitleTv.setVisibility(View.GONE);
            }
            if (!contentTxt.equals("")) {
                dialogContentTv.setVisibility(View.VISIBLE);
                dialogContentTv.setText(contentTxt);
                if (contentColor != 0) {
                    dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
                }
            } else {
                dialogContentTv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置取消按钮的显示文字
     *
     * @param cancelStr 取消按钮文字
     */
    public NoticeDialog setCancelTxtColor(@StringRes int cancelStr, @ColorRes int cancelColor) {
        // Returns this so calls can be chained; dialogBtnFg is not updated here, and show()
        // recomputes it from the final button visibility.
        if (cancelStr != 0) {
            cancelTv.setVisibility(View.VISIBLE);
            cancelTv.setText(getContext().getString(cancelStr));
            if (cancelColor != 0) {
                cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
            }
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * 设置确认按钮的显示文字
     *
     * @param sureStr 确认按钮文字
     */
    public NoticeDialog setSureTxtColor(@StringRes int sureStr, @ColorRes int sureColor) {
        // Same rules as setCancelTxtColor, applied to the sure button.
        if (sureStr != 0) {
            sureTv.setVisibility(View.VISIBLE);
            sureTv.setText(getContext().getString(sureStr));
            if (sureColor != 0) {
                sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
            }
        } else {
            sureTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置标题的显示文字
     *
     * @param titleStr 标题
     */
    public NoticeDialog setTitleStr(@StringRes int titleStr, @ColorRes int titleColor) {
        // Same zero rules as the title part of setTitleContent, but without exception handling, so
        // a bad color resource throws to the caller.
        if (titleStr != 0) {
            dialogTitleTv.setVisibility(View.VISIBLE);
            dialogTitleTv.setText(getContext().getString(titleStr));
            if (titleColor != 0) {
                dialogTitleTv.setTextColor(ContextCompat.getColor(getContext(), titleColor));
            }
        } else {
            dialogTitleTv.setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * 设置内容显示
     *
     * @param contentStr 内容
     */
    public NoticeDialog setContentStr(@StringRes int contentStr, @ColorRes int contentColor) {
        // Like setTitleStr, any lookup failure here reaches the caller.
        if (contentStr != 0) {
            dialogContentTv.setVisibility(View.VISIBLE);
            dialogContentTv.setText(getContext().getString(contentStr));
            if (contentColor != 0) {
                dialogContentTv.setTextColor(ContextCompat.getColor(getContext(), contentColor));
            }
        } else {
            dialogContentTv.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置内容显示
     *
     * @param contentStr 内容
     */
    public NoticeDialog setContentStr(String contentStr) {
        // Unlike the other content setters this always shows the view, even for empty or null
        // text.
        dialogContentTv.setVisibility(View.VISIBLE);
        dialogContentTv.setText(contentStr);
        return this;
    }


    @Override
    public void show() {
        // Recomputed at every show, so visibility changes made through the chaining setters are
        // reflected.
        super.show();
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置取消和确认按钮的显示文字
     *
     * @param cancelStr 取消按钮的显示文字
     * @param sureStr   确认按钮显示的文字
     */
    public void setBtnTv(@StringRes int cancelStr, @StringRes int sureStr) {
        // Zero colors keep the current button colors.
        setBtnTv(cancelStr, 0, sureStr, 0);
    }

    /**
     * 设置取消和确认按钮的显示文字
     *
     * @param cancelStr   取消按钮的显示文字
     * @param cancelColor 取消按钮显示色值
     * @param sureStr     确认按钮显示的文字
     * @param sureColor   确认按钮显示色值
     */
    public void setBtnTv(@StringRes int cancelStr, @ColorRes int cancelColor, @StringRes int sureStr, @ColorRes int sureColor) {

        // Resource lookups that fail are caught and logged; the steps already done stay applied.
        try {
            if (cancelStr != 0) {
                cancelTv.setVisibility(View.VISIBLE);
                cancelTv.setText(getContext().getString(cancelStr));
                if (cancelColor != 0) {
                    cancelTv.setTextColor(ContextCompat.getColor(getContext(), cancelColor));
                }
            } else {
                cancelTv.setVisibility(View.GONE);
            }
            // sureTv gets the resource id directly, which TextView resolves the same way as
            // getString above.
            if (sureStr != 0) {
                sureTv.setVisibility(View.VISIBLE);
                sureTv.setText(sureStr);
                if (sureColor != 0) {
                    sureTv.setTextColor(ContextCompat.getColor(getContext(), sureColor));
                }
            } else {
                sureTv.setVisibility(View.GONE);
            }

            // dialogBtnFg shows only when both buttons do; e.g. cancel 0 with a sure text gives
            // one button and no image.
            if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
                dialogBtnFg.setVisibility(View.VISIBLE);
            } else {
                dialogBtnFg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * May be null; onViewClicked checks before calling it.
     */
    public void setDialogBtnClick(DialogBtnClickListener dialogBtnClick) {
        this.dialogBtnClick = dialogBtnClick;
    }

    /**
     * 设置取消 确定按钮可见性
     *
     * @param isCancelBtnVisiable 取消按钮
     * @param isSureBtnVisiable   确定按钮
     */
    public void setBtnVisiable(boolean isCancelBtnVisiable, boolean isSureBtnVisiable) {
        // Only visibility changes; button texts stay as last set.
        if (isCancelBtnVisiable) {
            cancelTv.setVisibility(View.VISIBLE);
        } else {
            cancelTv.setVisibility(View.GONE);
        }
        if (isSureBtnVisiable) {
            sureTv.setVisibility(View.VISIBLE);
        } else {
            sureTv.setVisibility(View.GONE);
        }

        // Updated right away, so the image matches even when the dialog is already showing.
        if (sureTv.getVisibility() == View.VISIBLE && cancelTv.getVisibility() == View.VISIBLE) {
            dialogBtnFg.setVisibility(View.VISIBLE);
        } else {
            dialogBtnFg.setVisibility(View.GONE);
        }
    }
    /**
     * 设置内容显示文字对齐方式
     *
     * @param gravity
     */
    public void setGravity(int gravity) {
        // Affects only the content text, not the title.
        dialogContentTv.setGravity(gravity);
    }

    /**
     * Called before the dialog dismisses itself.
     */
    public interface DialogBtnClickListener {
        void cancelBtn();

        void sureBtn();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        // The clicked view's id picks the callback, and dismiss runs after the listener returns,
        // so the callback still sees the dialog showing.
        switch (view.getId()) {
            case R.id.cancel_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.cancelBtn();
                }
                dismiss();
                break;
            case R.id.sure_tv:
                if (dialogBtnClick != null) {
                    dialogBtnClick.sureBtn();
                }
                dismiss();
                break;
        }
    }
}
