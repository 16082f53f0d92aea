/*
 * Subclass of CoordinatorLayout with no behaviour of its own: both constructors pass straight to
 * the parent, so it lays out as a plain CoordinatorLayout.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CustomCoordinatorLayout extends CoordinatorLayout {

    public CustomCoordinatorLayout(Context context) {
        super(context);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
