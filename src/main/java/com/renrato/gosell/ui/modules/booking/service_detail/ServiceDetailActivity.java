package com.renrato.gosell.ui.modules.booking.service_detail;

import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * The service's detail (extras "Detail_ItemId", "From"); the smallest
 * version, until the detail screen's own is in the tree.
 */
public class ServiceDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return 0;
    }

    @Override
    protected void initView() {
    }
}
