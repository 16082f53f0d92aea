package com.renrato.gosell.ui.modules.flash_sale;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * The flash sales of the day "SELECTED_DATE" (yyyy-MM-dd).
 */
public class FlashSaleCampaignActivity extends BaseActivity {
    String selectedDate;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_destination;
    }

    @Override
    protected void initView() {
        selectedDate = getIntent().getStringExtra("SELECTED_DATE");
    }
}
