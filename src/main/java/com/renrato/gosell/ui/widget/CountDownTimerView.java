package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Holder of the flash-sale count-down on the item details screen.
 */
public class CountDownTimerView extends LinearLayout {

    public CountDownTimerView(Context context) {
        super(context);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
