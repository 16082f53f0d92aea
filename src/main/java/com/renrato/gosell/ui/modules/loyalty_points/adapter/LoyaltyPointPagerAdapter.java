/*
 * Serves exactly two pages, earned then redeemed, by handing back the container's existing
 * children instead of inflating views. Because of this, nothing is added or removed when pages
 * come and go.
 */
package com.renrato.gosell.ui.modules.loyalty_points.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.renrato.gosell.R;

/**
 * The two pages, earned then redeemed points, are the pager's own children in the layout.
 */
public class LoyaltyPointPagerAdapter extends PagerAdapter {
    private Context context;

    /**
     * Must be called before the pager asks for titles, because getPageTitle reads this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 0 or 1 returns the matching child already laid out inside the pager.
        return container.getChildAt(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.loyalty_tab_earned : R.string.loyalty_tab_redeemed);
    }
}
