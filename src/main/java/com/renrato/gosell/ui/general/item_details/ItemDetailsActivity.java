package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * The product's detail (extras "Detail_ItemId", "Detail_VariationModeId", "From"); the smallest
 * version, until the detail screen's own is in the tree.
 */
public class ItemDetailsActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initView() {
    }
}
