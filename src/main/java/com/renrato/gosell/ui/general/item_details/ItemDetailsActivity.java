package com.renrato.gosell.ui.general.item_details;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * Product detail of the item "Detail_ItemId" (variation "Detail_VariationModeId", opened from
 * "From").
 */
public class ItemDetailsActivity extends BaseActivity {
    long itemId;

    long variationId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_destination;
    }

    @Override
    protected void initView() {
        itemId = getIntent().getLongExtra("Detail_ItemId", -1);
        variationId = getIntent().getLongExtra("Detail_VariationModeId", -1);
    }
}
