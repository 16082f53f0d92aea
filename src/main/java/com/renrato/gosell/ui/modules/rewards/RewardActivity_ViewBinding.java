/*
 * Connects RewardActivity's three @BindView fields to their views by resource id, and nulls them
 * again in unbind.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;

public class RewardActivity_ViewBinding implements Unbinder {
    private RewardActivity target;

    public RewardActivity_ViewBinding(RewardActivity target) {
        // With no explicit root, the activity window's decor view is searched, so all three ids
        // must exist in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    public RewardActivity_ViewBinding(RewardActivity target, View source) {
        this.target = target;

        // The ButterKnife helper throws if the view is missing or has another type, and the quoted
        // field name appears in that message.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.activity_reward_action_bar, "field 'actionBar'", ActionBarBasic.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.activity_reward_tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.activity_reward_vp_rewards, "field 'viewPager'", NonSwipeableViewPager.class);
    }

    @Override
    public void unbind() {
        RewardActivity target = this.target;
        // target is nulled on the first unbind, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionBar = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
