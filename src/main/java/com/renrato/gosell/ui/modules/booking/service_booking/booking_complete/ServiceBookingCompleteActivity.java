/*
 * Shows the summary of a finished service booking from the checkout response passed in the intent:
 * buyer contact, earning points, note, bank transfer details, the ordered services, totals,
 * payment method and payment status. initView sets up the action bar and list, then fills the
 * views from that one response. The note and bank details come from the first order, while points
 * are summed over all orders. The action bar's home and back buttons return to the main screen.
 * The continue button and the back key both go through onContinueBookingClick, whose target
 * depends on the action type passed in.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.booking_complete;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.event.UpdateBookingCartNumberEvent;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.adapter.ServiceBookingCompleteItemAdapter;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.DeliveryInfo;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ServiceBookingCompleteActivity extends BaseActivity {
    @BindView(R.id.activity_service_booking_complete_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.activity_service_booking_complete_rlv_services)
    RecyclerView rlvServices;
    @BindView(R.id.activity_service_booking_complete_tv_continue_booking)
    TextView tvContinueBooking;

    @BindView(R.id.activity_service_booking_complete_tv_full_name)
    TextView tvFullName;
    @BindView(R.id.activity_service_booking_complete_tv_phone)
    TextView tvPhoneNumber;
    @BindView(R.id.activity_service_booking_complete_tv_email)
    TextView tvEmail;
    @BindView(R.id.activity_service_booking_complete_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.activity_service_booking_complete_tv_discount)
    TextView tvDiscount;
    @BindView(R.id.activity_service_booking_complete_tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R.id.activity_service_booking_complete_tv_payment_status)
    TextView tvPaymentStatus;
    @BindView(R.id.activity_service_booking_complete_group_earning_point)
    RelativeLayout layoutEarningPoint;
    @BindView(R.id.activity_service_booking_complete_tv_earning_point)
    FontTextView tvEarningPoint;
    @BindView(R.id.activity_service_booking_complete_tv_note)
    TextView tvNote;
    @BindView(R.id.activity_service_booking_complete_ll_discount_container)
    LinearLayout llDiscountContainer;
    // bank transfer
    @BindView(R.id.activity_service_booking_complete_ll_bank_info_container)
    LinearLayout llBankInfoContainer;
    @BindView(R.id.activity_service_booking_complete_tv_account_number)
    TextView tvBankAccountNumber;
    @BindView(R.id.activity_service_booking_complete_tv_account_name)
    TextView tvBankAccountName;
    @BindView(R.id.activity_service_booking_complete_tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.activity_service_booking_complete_tv_bank_note)
    TextView tvBankNote;
    @BindView(R.id.activity_service_booking_complete_tv_bank_branch_name)
    TextView tvBankBranchName;

    /**
     * Read from the launching intent; only the value BOOK_NOW changes where continue and back
     * lead.
     */
    private String actionType;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_complete;
    }

    @Override
    protected void initView() {
        actionType = getIntent().getStringExtra("SERVICE_ACTION_TYPE");

        actionBar.setTitle(getString(R.string.service_booking_result_successfully_txt_1));
        actionBar.setBackBtnClicked(v -> {
            // Both action-bar buttons do the same thing: they raise the main screen's backToHome
            // flag and bring that screen forward with CLEAR_TOP, which closes the screens above it
            // when it is already in the task.
            Intent intent = new Intent(this, MainActivity.class);
            MainActivity.backToHome = true;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openOtherActivityWithAnimation(intent);
        });

        // The bar and the continue button both take the app's primary theme colour; SRC_ATOP tints
        // the button's background drawable while keeping its shape.
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        tvContinueBooking.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);

        actionBar.setRightButtonIcon(R.mipmap.ic_home, v -> {
            Intent intent = new Intent(this, MainActivity.class);
            MainActivity.backToHome = true;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openOtherActivityWithAnimation(intent);
        });

        // Must run before renderServiceOrderItems, which fills the list only when the adapter set
        // here is in place.
        initServicesRecyclerView();

        // With no response in the intent, nothing below runs and the views keep their layout text.
        ServiceBookingCompleteResponseModel serviceCheckoutResponses = getIntent().getParcelableExtra("SERVICE_CHECKOUT_RESPONSE");
        if (serviceCheckoutResponses != null) {
            if (serviceCheckoutResponses.getBuyer() != null && serviceCheckoutResponses.getBuyer().getDeliveryInfo() != null) {
                DeliveryInfo deliveryInfo = serviceCheckoutResponses.getBuyer().getDeliveryInfo();
                tvEmail.setText(deliveryInfo.getEmail());
                tvFullName.setText(deliveryInfo.getContactName());
                tvPhoneNumber.setText(deliveryInfo.getPhoneNumber());
            }

            if (serviceCheckoutResponses != null && serviceCheckoutResponses.getOrders() != null) {
                // The row is hidden first and shown only for a positive sum. Orders earning 10 and
                // 5.5 points give 15.5, which is formatted and made bold inside the sentence;
                // orders all at zero leave the row hidden.
                layoutEarningPoint.setVisibility(View.GONE);
                double totalEarnPoint = 0;
                for (Order order : serviceCheckoutResponses.getOrders()) {
                    totalEarnPoint += order.getEarnPoint();
                }
                if (totalEarnPoint > 0) {
                    layoutEarningPoint.setVisibility(View.VISIBLE);
                    String strEarnPoint = BCNumberFormat.formatPrice(totalEarnPoint);
                    String pointText = getString(R.string.shopping_cart_you_will_earn_point, strEarnPoint);
                    SpannableStringBuilder bodyText = new SpannableStringBuilder(pointText);
                    tvEarningPoint.setText(StringUtils.makeHighlightText(bodyText, pointText, strEarnPoint, Typeface.BOLD, "#FFFA9A18", null));
                }
            } else {
                layoutEarningPoint.setVisibility(View.GONE);
            }

            // Note and bank details come from the first order; an empty order list leaves both
            // views as the layout had them.
            if (serviceCheckoutResponses.getOrders() != null && serviceCheckoutResponses.getOrders().size() > 0) {
                Order firstItem = serviceCheckoutResponses.getOrders().get(0);
                if (!StringUtils.isEmpty(firstItem.getNote())) {
                    tvNote.setVisibility(View.VISIBLE);
                    tvNote.setText(firstItem.getNote());
                } else {
                    tvNote.setVisibility(View.GONE);
                }
                renderBankInfo(firstItem);
            }

            renderServiceOrderItems(serviceCheckoutResponses.getOrders());
            // The currency string is appended straight after the formatted number, with nothing
            // between.
            tvTotalPrice.setText(BCNumberFormat.formatPrice(serviceCheckoutResponses.getTotalPrice()) + serviceCheckoutResponses.getCurrency());
            // A discount is shown negated, so 20000 is formatted as -20000 before the currency;
            // zero or a negative total shows a plain 0.
            if (serviceCheckoutResponses.getTotalDiscount() > 0) {
                tvDiscount.setText(BCNumberFormat.formatPrice(-serviceCheckoutResponses.getTotalDiscount()) + serviceCheckoutResponses.getCurrency());
            } else {
                tvDiscount.setText("0" + serviceCheckoutResponses.getCurrency());
            }

            // Matched without regard to case; a value outside this list leaves the payment method
            // text unchanged.
            if ("CASH".equalsIgnoreCase(serviceCheckoutResponses.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_cash));
            } else if ("BANK_TRANSFER".equalsIgnoreCase(serviceCheckoutResponses.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_bank_transfer));
            } else if ("ATM".equalsIgnoreCase(serviceCheckoutResponses.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_atm));
            } else if ("VISA".equalsIgnoreCase(serviceCheckoutResponses.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.general_visa));
            } else if ("ZALO".equalsIgnoreCase(serviceCheckoutResponses.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.text_zalo_pay));
            } else if ("MOMO".equalsIgnoreCase(serviceCheckoutResponses.getPaymentMethod())) {
                tvPaymentMethod.setText(getString(R.string.text_momo));
            }

            // Paid or unpaid is read straight from the response flag.
            if (serviceCheckoutResponses.getPaid()) {
                tvPaymentStatus.setText(getString(R.string.general_paid));
            } else {
                tvPaymentStatus.setText(getString(R.string.general_unpaid));
            }
        }
    }

    /**
     * Replaces the adapter's whole list and redraws it; does nothing if the list has no adapter of
     * this type.
     */
    private void renderServiceOrderItems(List<Order> serviceOrderList) {
        if (rlvServices.getAdapter() instanceof ServiceBookingCompleteItemAdapter) {
            ServiceBookingCompleteItemAdapter serviceResultItemAdapter = (ServiceBookingCompleteItemAdapter) rlvServices.getAdapter();
            serviceResultItemAdapter.setServiceOrders(serviceOrderList);
            serviceResultItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the bank section when the order carries no bank info; otherwise fills every field of
     * it from that info.
     */
    private void renderBankInfo(Order order) {
        if (order == null || order.getOrderBankInfo() == null) {
            llBankInfoContainer.setVisibility(View.GONE);
            return;
        }
        llBankInfoContainer.setVisibility(View.VISIBLE);
        tvBankAccountName.setText(order.getOrderBankInfo().getNameHolder());
        tvBankAccountNumber.setText(order.getOrderBankInfo().getAccountNumber());
        tvBankName.setText(order.getOrderBankInfo().getBankName());
        tvBankBranchName.setText(order.getOrderBankInfo().getBranchName());
        // The transfer note joins the order group id and the buyer phone, as in 123-<phone> for
        // group 123; without a phone it is the id alone.
        if (order.getBuyer() != null && order.getBuyer().getDeliveryInfo() != null
                && order.getBuyer().getDeliveryInfo().getPhoneNumber() != null) {
            tvBankNote.setText(order.getBcOrderGroupId() + "-" + order.getBuyer().getDeliveryInfo().getPhoneNumber());
        } else {
            tvBankNote.setText(String.valueOf(order.getBcOrderGroupId()));
        }
    }

    /**
     * Sets up the vertical list once; a list that already has an adapter is left as it is.
     */
    private void initServicesRecyclerView() {
        if (rlvServices.getAdapter() == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            rlvServices.setLayoutManager(layoutManager);
            rlvServices.setAdapter(new ServiceBookingCompleteItemAdapter());
        }
    }

    @OnClick(R.id.activity_service_booking_complete_tv_continue_booking)
    public void onContinueBookingClick() {
        // For BOOK_NOW this brings the service detail screen forward with CLEAR_TOP, slides it in
        // from the left, and posts an event so listeners refresh the booking cart count. Any other
        // action type just closes this screen.
        if ("BOOK_NOW".equals(actionType)) {
            Intent intent = new Intent(ServiceBookingCompleteActivity.this, ServiceDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.override_pending_transition_slide_in_left, R.anim.override_pending_transition_slide_out_right);

            EventBus.getDefault().post(new UpdateBookingCartNumberEvent("UpdateBookingCartNumber"));
        } else {
            finishActivityWithAnimation();
        }
    }

    /**
     * Back does the same as the continue button instead of the default close.
     */
    @Override
    public void onBackPressed() {
        onContinueBookingClick();
    }
}
