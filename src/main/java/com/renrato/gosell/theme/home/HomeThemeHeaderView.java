package com.renrato.gosell.theme.home;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.widget.CustomCoordinatorLayout;

import butterknife.ButterKnife;

/**
 * A themed header of the native home: inflates its layout into the home's app bar
 * (R.id.home_theme_app_bar), binds it, builds itself and follows the app bar's scrolling.
 */
public abstract class HomeThemeHeaderView {
    protected AppBarLayout mAppBarLayout;

    protected BaseActivity mBaseActivity;

    public HomeThemeHeaderView(BaseActivity baseActivity, CustomCoordinatorLayout coordinatorLayout, ThemeComponent component) {
        mBaseActivity = baseActivity;
        mAppBarLayout = coordinatorLayout.findViewById(R.id.home_theme_app_bar);
        View view = LayoutInflater.from(baseActivity).inflate(getLayoutId(), mAppBarLayout, false);
        mAppBarLayout.addView(view, 0);
        ButterKnife.bind(this, view);
        initView();
        // Fully shown at the top, fading out as the app bar collapses.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            int range = appBarLayout.getTotalScrollRange();
            onScrollProgress(range == 0 ? 1f : 1f + (float) offset / range);
        });
    }

    protected abstract void initView();

    protected abstract void onScrollProgress(float alpha);

    public abstract void updateInfo(GSStoreInfoModel storeInfo);

    public abstract void updateUserInfo(GoSellUser user);

    protected abstract void onTimerTick();

    protected abstract int getLayoutId();
}
