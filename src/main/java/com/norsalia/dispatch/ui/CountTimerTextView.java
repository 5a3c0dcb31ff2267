/*
 * Counts down minutes and seconds once a second by posting itself on the view's message queue
 * while isRun is set, reporting each step and the end through CountDownListener. setTimes loads
 * the time, and setCountDownListener must come before start because countdown calls the listener
 * without a check. stop only clears the flag, so it takes effect at the next scheduled run.
 */
package com.norsalia.dispatch.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 自定义一个秒表类，用于设置倒数时间
 */
public class CountTimerTextView extends AppCompatTextView implements Runnable {

    private int minute;
    private int second;
    private boolean isRun = false;
    private CountDownListener countDownListener;

    public CountTimerTextView(Context context) {
        super(context);
    }

    public CountTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountTimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置时间
     */
    public void setTimes(long time) {
        // Hours are dropped: 3,725,000 ms is 3725 s, giving 2 minutes and 5 seconds.
        second = (int) (time/1000) % 60;
        minute = (int) (time/1000 / 60 % 60);
    }

    /**
     * 进行一秒的自减
     */
    private void countdown() {
        // At zero seconds a minute is borrowed as 60 and decremented to 59; at 0:00 the run ends
        // and stopTick is called.
        if (second <= 0) {
            if (minute <= 0) {
                isRun = false;
                countDownListener.stopTick();
                return;
            }
            minute--;
            second = 60;
        }
        second--;
        countDownListener.tick(minute, second);
    }

    /**
     * @return 秒表是否是开始运行
     */
    public boolean isRun() {
        return isRun;
    }

    /**
     * 开始运行秒表
     */
    public void start() {
        isRun = true;
        // The first step happens at once, so a start from 2:05 reports 2:04 immediately.
        run();
    }

    /**
     * 停止秒表
     */
    public void stop() {
        isRun = false;
    }

    @Override
    public void run() {
        if (isRun) {
            countdown();
            postDelayed(this, 1000);
        } else {
            removeCallbacks(this);
        }
    }

    /**
     * 秒表的剩余时间接口回调 借此来通知time已经变化
     */
    public interface CountDownListener {
        void tick(int minute, int second);

        void stopTick();
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }
}
