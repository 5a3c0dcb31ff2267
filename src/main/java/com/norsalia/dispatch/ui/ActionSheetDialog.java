/*
 * Builds a bottom-anchored choice dialog from an inflated layout. The constructor wires the cancel
 * row and stretches the window to full width. setTitle reveals the title view, and each
 * addSheetItem call appends a divider when one is needed, then a fixed-height text row. The
 * builder methods return the same instance so calls chain before show, and all state lives in the
 * dialog's views plus itemCount.
 */
package com.norsalia.dispatch.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.tools.Tools;

/**
 * A sheet of choices at the bottom of the screen, with an optional title and a cancel item.
 * Items appear in the order they are added; choosing one closes the sheet, then calls its
 * listener with the item's 1-based index.
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private TextView titleTv;
    private LinearLayout contentLl;
    /**
     * Number of items added so far; it gives each item its index and decides whether the next item
     * needs a divider.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet_dialog, null);
        titleTv = (TextView) view.findViewById(R.id.sheet_title_tv);
        contentLl = (LinearLayout) view.findViewById(R.id.sheet_content_ll);
        view.findViewById(R.id.sheet_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is assigned further down this constructor, but a click can only arrive
                // after construction, so the field is set by then.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        // Full width, at the bottom of the window.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The edited attributes only reach the window once they are written back here.
        dialogWindow.setAttributes(lp);
    }

    /**
     * Shows a title above the items.
     */
    public ActionSheetDialog setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * color is a colour resource id resolved through ContextCompat, not an ARGB value; it is
     * applied before setTitle sets the text and visibility.
     */
    public ActionSheetDialog setTitle(String title, @ColorRes int color) {
        titleTv.setTextColor(ContextCompat.getColor(context, color));
        return setTitle(title);
    }

    public ActionSheetDialog addSheetItem(String text, final OnSheetItemClickListener listener) {
        // A divider separates the item from the title or from the item above it.
        if (titleTv.getVisibility() == View.VISIBLE || itemCount > 0) {
            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#F2F2F2"));
            contentLl.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Pre-increment makes the first item 1, the third 3; the final copy gives each click
        // listener its own index.
        final int which = ++itemCount;
        TextView itemTv = new TextView(context);
        itemTv.setText(text);
        itemTv.setGravity(Gravity.CENTER);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemTv.setTextColor(ContextCompat.getColor(context, R.color.color_34AEFF));
        itemTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the listener runs; with a null listener the tap only
                // closes it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
        // Row height is 48dp in pixels: at density 2.0 dip2px gives (int)(96 + 0.5) = 96.
        contentLl.addView(itemTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Tools.dip2px(context, 48)));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }
}
