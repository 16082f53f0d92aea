/*
 * Shows the result of putting a booking into the cart. The icon and message are picked from a flag
 * the host must set before the view is built, and the OK button is tinted with the theme colour.
 * The flag is read only in initView, so calling setSuccessfulBookingResult after the view exists
 * does not change what is shown.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_result;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;

/**
 * Tells whether the booking went into the cart. OK leaves it as back does: the host closes the
 * booking after a success and returns to the step before after a failure.
 */
public class ServiceBookingResultFragment extends BaseFragment {

    @BindView(R.id.fragment_service_booking_result_iv_icon)
    ImageView ivIcon;
    @BindView(R.id.fragment_service_booking_result_tv_message)
    TextView tvMessage;
    @BindView(R.id.fragment_service_booking_result_tv_ok)
    TextView tvOk;

    private boolean bookServiceSuccessfully;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_service_booking_result;
    }

    @Override
    protected void initView(View root) {
        int colorPrimary = GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt();
        ivIcon.setImageResource(bookServiceSuccessfully ? R.mipmap.ic_selected_service_cart_item : R.drawable.ic_booking_delete);
        tvMessage.setText(bookServiceSuccessfully ? R.string.service_booking_result_added : R.string.service_booking_result_failed);
        // SRC_ATOP keeps the shape of the button's background and fills it with the primary
        // colour.
        tvOk.getBackground().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        tvOk.setOnClickListener(v -> {
            // If the fragment is detached when OK is tapped, the tap does nothing.
            if (getLifecycleActivity() != null) {
                getLifecycleActivity().onBackPressed();
            }
        });
    }

    public void setSuccessfulBookingResult(boolean bookServiceSuccessfully) {
        this.bookServiceSuccessfully = bookServiceSuccessfully;
    }

    public boolean isBookServiceSuccessfully() {
        return bookServiceSuccessfully;
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }
}
