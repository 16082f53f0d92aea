/*
 * Inflates the retry layout and sends both the retry button and an optional timer through retry,
 * which hides the panel before calling the listener. setVisibility is overridden so every
 * visibility change cancels a pending auto retry. When auto retry is on and the panel becomes
 * visible, it schedules one retry 5 seconds later.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renrato.gosell.R;

/**
 * Offline panel with a retry button. A retry hides the panel and calls the listener, which shows it
 * again if still offline. With auto retry, a shown panel retries by itself every 5 seconds.
 */
public class NoInternetConnectionView extends FrameLayout {

    private static final long AUTO_RETRY_DELAY_MS = 5000;

    private NoInternetConnectionViewListener mListener;

    private boolean mAutoRetry = false;

    private final Runnable mRetryRunnable = this::retry;

    public NoInternetConnectionView(Context context) {
        super(context);
        init();
    }

    public NoInternetConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_no_internet_connection_view, this, true);
        findViewById(R.id.no_internet_connection_view_btn_retry).setOnClickListener(v -> retry());
    }

    public void setListener(NoInternetConnectionViewListener listener) {
        mListener = listener;
    }

    public void setAutoRetry(boolean autoRetry) {
        mAutoRetry = autoRetry;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Cancelling first keeps at most one retry pending, and hiding the panel stops its timer.
        removeCallbacks(mRetryRunnable);
        if (mAutoRetry && visibility == VISIBLE) {
            // setAutoRetry alone schedules nothing; only the next setVisibility(VISIBLE) does.
            postDelayed(mRetryRunnable, AUTO_RETRY_DELAY_MS);
        }
    }

    private void retry() {
        // Hiding goes through the override and cancels the timer, so a tap and the timer cannot
        // both trigger a retry for the same showing.
        setVisibility(GONE);
        if (mListener != null) {
            mListener.onNoInternetConnectionViewRetry();
        }
    }

    public interface NoInternetConnectionViewListener {
        void onNoInternetConnectionViewRetry();
    }
}
