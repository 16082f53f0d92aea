/*
 * Hosts a single web-view screen and routes back presses to it. initView reads the three extras
 * and asks WebViewFragment to show either a URL or a page in the content container. On back, that
 * fragment may handle the press before the activity closes with its animation.
 */
package com.renrato.gosell.ui.general.activity;

import androidx.fragment.app.Fragment;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.fragment.WebViewFragment;

/**
 * Hosts one screen chosen by the extra "action_when_open": 10 shows the web page at "data_pa",
 * 11 the shop page whose id or slug is "data_pa", both titled "data_pa_title".
 */
public class GeneralFragmentContainerActivity extends BaseActivity {
    public static final int ACTION_OPEN_URL = 10;

    public static final int ACTION_OPEN_PAGE = 11;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_general_fragment_container;
    }

    @Override
    protected void initView() {
        String value = getIntent().getStringExtra("data_pa");
        String title = getIntent().getStringExtra("data_pa_title");
        // A missing extra reads as 0, and any value other than 10 or 11 shows nothing, leaving the
        // container empty.
        switch (getIntent().getIntExtra("action_when_open", 0)) {
            case ACTION_OPEN_URL:
                WebViewFragment.showFragment(title, value, getSupportFragmentManager(), R.id.activity_general_fragment_container_content);
                break;
            case ACTION_OPEN_PAGE:
                WebViewFragment.showPageFragment(title, value, getSupportFragmentManager(), R.id.activity_general_fragment_container_content);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.activity_general_fragment_container_content);
        // A fragment returning true keeps the activity open; anything else, including no fragment
        // at all, finishes it.
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onFragmentBackPress()) {
            return;
        }
        finishActivityWithAnimation();
    }
}
