/*
 * Shows the time left until an end timestamp as hh:mm:ss and refreshes it by reposting itself
 * every second until it reaches zero. start replaces the end time and cancels any pending tick, so
 * only one chain of ticks runs.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Holder of the flash-sale count-down on the item details screen: start(time) shows the time left
 * until then as "hh:mm:ss", each second, down to "00:00:00".
 */
public class CountDownTimerView extends LinearLayout {
    private TextView mTvTime;

    private long mEndMillis;

    private final Runnable mTick = this::tick;

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long endMillis) {
        mEndMillis = endMillis;
        // Without this, calling start twice would leave two chains ticking side by side.
        removeCallbacks(mTick);
        tick();
    }

    private void tick() {
        // The TextView is created and added on the first tick.
        if (mTvTime == null) {
            mTvTime = new TextView(getContext());
            addView(mTvTime);
        }
        // Time already past clamps to zero. For example, 3,725,400 ms left gives 3725 s, shown as
        // 01:02:05.
        long secondsLeft = Math.max(0, mEndMillis - System.currentTimeMillis()) / 1000;
        mTvTime.setText(String.format(Locale.US, "%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
        if (secondsLeft > 0) {
            postDelayed(mTick, 1000);
        }
    }
}
