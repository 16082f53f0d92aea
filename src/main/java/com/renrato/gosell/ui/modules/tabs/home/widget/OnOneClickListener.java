package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within 500 ms of the last one it passed on.
 */
public abstract class OnOneClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 500;

    private long lastClickTime = 0;

    public abstract void onOneClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return;
        }
        lastClickTime = now;
        onOneClick(v);
    }
}
