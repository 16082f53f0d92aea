package com.renrato.gosell.ui.modules.booking.service_detail;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * Detail of the service "Detail_ItemId".
 */
public class ServiceDetailActivity extends BaseActivity {
    long itemId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_destination;
    }

    @Override
    protected void initView() {
        itemId = getIntent().getLongExtra("Detail_ItemId", -1);
    }
}
