/*
 * Stand-in for BaseTabItem of the pagerbottomtabstrip library, which no Maven repository serves.
 * One tab of the bar: checked state, message number and message dot.
 */
package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    /**
     * A number above 0 is shown on the tab; 0 or less hides it.
     */
    public abstract void setMessageNumber(int number);

    public abstract void setHasMessage(boolean hasMessage);
}
