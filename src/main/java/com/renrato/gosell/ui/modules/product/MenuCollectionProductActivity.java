package com.renrato.gosell.ui.modules.product;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.TabModulesProductsFragment;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

/**
 * The products of one collection (extra "SELECTED_MENU", a CollapsibleMenuItem), under the
 * collection's name. "HideFilterMenu" hides the menu chooser.
 */
public class MenuCollectionProductActivity extends BaseActivity {
    private ActionBarBasic mActionBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_menu_collection_product;
    }

    @Override
    protected void initView() {
        mActionBar = findViewById(R.id.activity_menu_collection_product_action_bar);
        mActionBar.setBackgroundColor(colorPrimaryConfig);
        mActionBar.setBackBtnClicked(v -> finishActivityWithAnimation());
        CollapsibleMenuItem menuItem = (CollapsibleMenuItem) getIntent().getSerializableExtra("SELECTED_MENU");
        updateActionBarTitle(menuItem != null ? menuItem.getName() : "");

        TabModulesProductsFragment fragment = TabModulesProductsFragment.newInstance(menuItem);
        fragment.setHideFilterMenu(getIntent().getBooleanExtra("HideFilterMenu", false));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.activity_menu_collection_product_container, fragment)
                .commitNow();
        // In this screen the fragment skips the first load it is asked for: this one, so the load
        // its view asks for once created goes through.
        fragment.loadNewData();
    }

    public void updateActionBarTitle(String title) {
        mActionBar.setTitle(title);
    }
}
