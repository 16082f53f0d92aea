/*
 * RelativeLayout subclass with no behaviour of its own: both constructors pass straight to the
 * parent, so it lays out children as a plain RelativeLayout.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Toolbar container of the item details screen.
 */
public class ProfileBackgroundFadingToolbar extends RelativeLayout {

    public ProfileBackgroundFadingToolbar(Context context) {
        super(context);
    }

    public ProfileBackgroundFadingToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
