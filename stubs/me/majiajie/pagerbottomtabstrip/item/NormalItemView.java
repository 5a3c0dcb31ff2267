/*
 * Stand-in for NormalItemView of the pagerbottomtabstrip library, which no Maven repository
 * serves. Built in code: a title with its icon above it, and a red badge at the top right for
 * the message number or dot.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Each setter calls update(), which colours the title and picks the icon above it by the checked
 * state, then shows the badge: a positive number as text (above 99 as 99+) at least 16dp, else an
 * empty 8dp dot if hasMessage, else hides it. No icon shows before initialize, as both ids start
 * at 0.
 */
public class NormalItemView extends BaseTabItem {

    private final TextView titleTv;
    private final TextView badgeTv;
    private int drawable;
    private int checkedDrawable;
    private int defaultColor = Color.GRAY;
    private int checkedColor = Color.BLACK;
    private boolean checked;
    private int messageNumber;
    private boolean hasMessage;

    public NormalItemView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        titleTv = new TextView(context);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(12);
        titleTv.setPadding(0, (int) (6 * density), 0, (int) (4 * density));
        addView(titleTv, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        badgeTv = new TextView(context);
        badgeTv.setTextColor(Color.WHITE);
        badgeTv.setTextSize(10);
        badgeTv.setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        badgeTv.setBackground(background);
        badgeTv.setVisibility(View.GONE);
        LayoutParams badgeLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeLp.leftMargin = (int) (24 * density);
        addView(badgeTv, badgeLp);
    }

    public void initialize(int drawableRes, int checkedDrawableRes, String title) {
        drawable = drawableRes;
        checkedDrawable = checkedDrawableRes;
        titleTv.setText(title);
        update();
    }

    public void setTextDefaultColor(int color) {
        defaultColor = color;
        update();
    }

    public void setTextCheckedColor(int color) {
        checkedColor = color;
        update();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        update();
    }

    @Override
    public void setMessageNumber(int number) {
        messageNumber = number;
        update();
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        update();
    }

    private void update() {
        titleTv.setTextColor(checked ? checkedColor : defaultColor);
        titleTv.setCompoundDrawablesWithIntrinsicBounds(0, checked ? checkedDrawable : drawable, 0, 0);
        // A number wins over the dot; the dot is an empty badge.
        float density = getResources().getDisplayMetrics().density;
        if (messageNumber > 0) {
            badgeTv.setText(messageNumber > 99 ? "99+" : String.valueOf(messageNumber));
            badgeTv.setMinWidth((int) (16 * density));
            badgeTv.setMinHeight((int) (16 * density));
            badgeTv.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            badgeTv.setVisibility(View.VISIBLE);
        } else if (hasMessage) {
            badgeTv.setText("");
            badgeTv.setMinWidth((int) (8 * density));
            badgeTv.setMinHeight((int) (8 * density));
            badgeTv.setPadding(0, 0, 0, 0);
            badgeTv.setVisibility(View.VISIBLE);
        } else {
            badgeTv.setVisibility(View.GONE);
        }
    }
}
