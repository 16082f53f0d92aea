package com.renrato.gosell.ui.modules.booking.service_detail;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * The service's detail page (extra "Detail_ItemId"); its screen belongs to the service detail
 * issue. This stand-in only lets the booking screens return to it.
 */
public class ServiceDetailActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking;
    }

    @Override
    protected void initView() {
    }
}
