/*
 * Adds one tab for each string in the detail_tabs array and, on selection, scrolls the given
 * scroll view to the top of the matching section view. The tab position indexes into sections, so
 * sections must be passed in tab order and must be at least as many as the titles. The app bar
 * expands for the first tab and collapses for every other tab.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.R;

/**
 * Tabs of the item details' sections: choosing one scrolls to its section; the first one shows
 * the gallery again.
 */
public class ItemDetail_Tabs extends TabLayout {

    public ItemDetail_Tabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupSections(AppBarLayout appBarLayout, NestedScrollView scrollView, View... sections) {
        String[] titles = getResources().getStringArray(R.array.detail_tabs);
        for (String title : titles) {
            addTab(newTab().setText(title));
        }
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                int position = tab.getPosition();
                appBarLayout.setExpanded(position == 0);
                scrollView.smoothScrollTo(0, sections[position].getTop());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
                // Reselecting repeats the scroll, so tapping the current tab returns to its
                // section after the user has scrolled away.
                onTabSelected(tab);
            }
        });
    }
}
