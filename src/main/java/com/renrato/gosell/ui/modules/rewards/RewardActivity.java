/*
 * Shows the shop's rewards in two tabs, active and past, each a RewardFragment page in a view
 * pager that is linked to a tab layout coloured with the shop's primary theme colour. initView
 * builds the fragments, the adapter and the tab titles, then styles the tabs. It then watches the
 * view model's loading flag to show or hide a loading dialog, and asks the view model for the
 * current user's rewards in the current shop. The activity never receives the reward data itself;
 * only the loading state passes through here.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.enums.RewardType;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.FontHelper;

import java.util.ArrayList;
import java.util.List;

public class RewardActivity extends BaseActivity {

    @BindView(R.id.activity_reward_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.activity_reward_tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.activity_reward_vp_rewards)
    NonSwipeableViewPager viewPager;

    private RewardViewModel viewModel;

    private MainFragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> fragmentList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initView() {
        // Scoping the provider to this activity returns the same view model instance after a
        // configuration change, rather than a new one.
        viewModel = new ViewModelProvider(this).get(RewardViewModel.class);
        actionBar.setTitle(getString(R.string.reward_title));
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBar.setBackBtnClicked(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                onBackPressed();
            }
        });
        fragmentList = new ArrayList<>();
        // The order of this list sets the tab order, active at index 0 and past at index 1. The
        // adapter pairs titles with pages by position, so titleList below must keep the same
        // order.
        Fragment activeRewardFragment = RewardFragment.getFragment(RewardType.ACTIVE_REWARD);
        Fragment pastRewardFragment = RewardFragment.getFragment(RewardType.PAST_REWARD);
        fragmentList.add(activeRewardFragment);
        fragmentList.add(pastRewardFragment);
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.reward_tab_active_reward).toUpperCase());
        titleList.add(getString(R.string.reward_tab_past_reward).toUpperCase());
        fragmentPagerAdapter.setPageTitles(titleList);
        viewPager.setEnableSwipe(true);
        viewPager.setAdapter(fragmentPagerAdapter);
        // A limit equal to the page count, here 2, keeps both reward pages alive, so switching
        // tabs does not recreate either fragment.
        viewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        // This must run after setAdapter, because setupWithViewPager creates the tabs from the
        // adapter's pages. Without an adapter the loop inside would find no tabs.
        setupTabLayout();
        // The observer is tied to this activity's lifecycle. It is registered before getRewards so
        // the first loading state already shows the dialog.
        viewModel.getLiveDataLoading().observe(this, isLoading -> {
            if (isLoading) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
        getRewards();
    }

    /**
     * Replaces each tab's default label with a custom TextView so that the app font can be
     * applied. The first tab always gets the semibold face and the others the regular one,
     * whichever tab is selected. Both get the same colour and a 15dip size.
     */
    private void setupTabLayout() {
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFF"));
        tabLayout.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.postInvalidate();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TextView textView = new TextView(this);
            if (i == 0) {
                textView.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                textView.setTypeface(FontHelper.getInstance().getTypeface("regular"));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            // The titles were already upper-cased in initView, so all-caps is turned off to keep
            // them exactly as given.
            textView.setAllCaps(false);
            if (viewPager.getAdapter() != null) {
                // The text comes from the adapter by the same index, so tab i shows titleList[i].
                textView.setText(viewPager.getAdapter().getPageTitle(i));
            }
            textView.setGravity(Gravity.CENTER);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(textView);
            }
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Reads the shop id from the theme configs and the user id from the cached user, and passes
     * both to the view model. The view model reports progress through the loading LiveData
     * observed in initView.
     */
    public void getRewards() {
        viewModel.getRewards(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());
    }

}
