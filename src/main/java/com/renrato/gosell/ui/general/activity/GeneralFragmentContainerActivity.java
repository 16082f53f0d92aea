package com.renrato.gosell.ui.general.activity;

import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * A web page or a shop page (extras "data_pa", "data_pa_title", "action_when_open"); the smallest
 * version, until the web pages' own is in the tree.
 */
public class GeneralFragmentContainerActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initView() {
    }
}
