/*
 * Stacks three centered status views, for empty, loading and network-error states, inside one
 * FrameLayout and shows at most one at a time. Their layouts come from the del_* attributes or
 * defaults; an optional content view given to bindView is hidden whenever a status view shows and
 * is revealed again by showSuccess. Every show method first hides all three status views through
 * setGone, and scroll checks are forwarded to the bound content while it is visible.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.norsalia.dispatch.R;

/**
 * Description:自定义关于状态页面的一个布局
 */
public class DefineErrorLayout extends FrameLayout{
    private Context mContext;
    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    /**
     * Content view toggled opposite to the status views; while null, only the status views change.
     */
    private View mBindView;
    private Button mBtnReset;

    public DefineErrorLayout(Context context) {
        this(context,null);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DefineErrorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // One params object is shared by all three children, each centered at its own wrap-content
        // size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        // Each of the three layouts falls back to a built-in one.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.DefineErrorLayout,0,0);

        // 加载 EmptyView
        int mEmptyLayout = ta.getResourceId(R.styleable.DefineErrorLayout_del_empty_layout, R.layout.view_empty);
        mEmptyView = View.inflate(context, mEmptyLayout, null);
        addView(mEmptyView, params);

        // 加载Loading View
        int mLoadingLayout = ta.getResourceId(R.styleable.DefineErrorLayout_del_loading_layout, R.layout.dialog_loading);
        mLoadingView = View.inflate(context, mLoadingLayout, null);
        addView(mLoadingView, params);

        // 加载自定义 ErrorView
        int mErrorLayout = ta.getResourceId(R.styleable.DefineErrorLayout_del_error_layout,
                                            R.layout.view_network_error);
        // Recycled once the last attribute is read; the inflation below no longer needs it.
        ta.recycle();
        mErrorView = View.inflate(context, mErrorLayout, null);
        // A custom error layout needs a Button with id reload_btn, since setOnButtonClick uses
        // this reference directly.
        mBtnReset = (Button) mErrorView.findViewById(R.id.reload_btn);
        addView(mErrorView, params);

        // 初始化状态，隐藏所有状态View
        setGone();
    }

    /**
     * Only stores the view; its visibility changes on the next show call.
     */
    public void bindView(View view){
        mBindView = view;
    }

    /**
     * 显示没有数据的时候的布局
     */
    public void showEmpty(){
        if(mBindView != null){
            mBindView.setVisibility(GONE);
        }
        setGone();
        mEmptyView.setVisibility(VISIBLE);
    }

    /**
     * 显示没有网络的时候的布局
     */
    public void showError(){
        if (mBindView != null){
            mBindView.setVisibility(GONE);
        }
        setGone();
        mErrorView.setVisibility(VISIBLE);
    }


    public void showLoading(){
        if(mBindView != null){
            mBindView.setVisibility(GONE);
        }
        setGone();
        mLoadingView.setVisibility(VISIBLE);
    }

    public void setOnButtonClick(OnClickListener listener){
        mBtnReset.setOnClickListener(listener);
    }

    /**
     * 在显示自定义状态View之前调用，以关闭其他View
     */
    private void setGone(){
        mEmptyView.setVisibility(GONE);
        mErrorView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
    }

    /**
     * 显示成功，正常显示，将所有自定义状态View隐藏
     */
    public void showSuccess(){
        if (mBindView != null){
            mBindView.setVisibility(VISIBLE);
        }

        setGone();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // While the bound content is visible its own answer is returned, so a parent checking
        // scrollability sees that content rather than this frame; otherwise FrameLayout's default
        // applies.
        return mBindView != null && mBindView.getVisibility() == VISIBLE ? mBindView.canScrollVertically(direction) : super.canScrollVertically(direction);
    }
}
