/*
 * Shows the service booking cart screen. It supplies the layout and styles the action bar with the
 * theme's primary color, a back button and a home button. When opened with the "BOOK_NOW" action
 * type, it passes the intent's service id and variation id to the ServiceBookingCartFragment found
 * by id, then asks that fragment to reload. Back navigation opens ServiceDetailActivity with
 * FLAG_ACTIVITY_CLEAR_TOP rather than finishing this screen.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

public class ServiceBookingCartActivity extends BaseActivity {

    /**
     * Assigned by ServiceBookingCartActivity_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.activity_service_booking_cart_action_bar)
    ActionBarBasic actionBar;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_cart;
    }

    @Override
    protected void initView() {
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBar.setTitle(getString(R.string.activity_shopping_cart_listing_title));
        // Routed through onBackPressed so the bar's back button and the system back key take the
        // same path.
        actionBar.setBackBtnClicked(v -> onBackPressed());
        actionBar.setRightButtonIcon(R.mipmap.ic_home, v -> {
            Intent intent = new Intent(ServiceBookingCartActivity.this, MainActivity.class);
            // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
            // removed instead of a new copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.override_pending_transition_slide_in_left, R.anim.override_pending_transition_slide_out_right);
        });

        String actionType = getIntent().getStringExtra("SERVICE_ACTION_TYPE");
        // Putting the constant first keeps a missing extra (null) from throwing; any other value
        // leaves the fragment as it is.
        if ("BOOK_NOW".equals(actionType)) {
            // Missing extras fall back to 0.
            long serviceId = getIntent().getLongExtra("SERVICE_ID", 0);
            long variationModeId = getIntent().getLongExtra("Detail_VariationModeId", 0);
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frgServiceBookingCart);
            // instanceof is also false for null, so nothing happens if no such fragment is
            // present; type and item are set before refreshData is called.
            if (fragment instanceof ServiceBookingCartFragment) {
                ((ServiceBookingCartFragment) fragment).setActionType(actionType);
                ((ServiceBookingCartFragment) fragment).setSelectedServiceCartItem(serviceId, variationModeId);
                ((ServiceBookingCartFragment) fragment).refreshData();
            }
        }
    }

    /**
     * super is not called, so this screen is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(ServiceBookingCartActivity.this, ServiceDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.override_pending_transition_slide_in_left, R.anim.override_pending_transition_slide_out_right);
    }
}
