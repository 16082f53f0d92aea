/*
 * A Material TabLayout with nothing added: both constructors only pass their arguments on, so it
 * behaves exactly as a TabLayout.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class ShopProfileTabLayout extends TabLayout {

    public ShopProfileTabLayout(Context context) {
        super(context);
    }

    public ShopProfileTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
