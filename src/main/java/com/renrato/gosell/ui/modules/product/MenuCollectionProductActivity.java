package com.renrato.gosell.ui.modules.product;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;

/**
 * The products of one collection ("SELECTED_MENU"), without the menu filter when "HideFilterMenu".
 */
public class MenuCollectionProductActivity extends BaseActivity {
    CollapsibleMenuItem selectedMenu;

    boolean hideFilterMenu;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_destination;
    }

    @Override
    protected void initView() {
        selectedMenu = (CollapsibleMenuItem) getIntent().getSerializableExtra("SELECTED_MENU");
        hideFilterMenu = getIntent().getBooleanExtra("HideFilterMenu", false);
    }
}
