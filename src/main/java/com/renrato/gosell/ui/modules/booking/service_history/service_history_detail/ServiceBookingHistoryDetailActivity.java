/*
 * Shows one service booking, identified by the "BOOKING_ID" intent extra, and lets the user cancel
 * it or dial the seller. initView reads the id, subscribes to the ViewModel's LiveData and
 * requests the booking; each delivered Order is drawn by renderServiceBookingDetail, which is
 * called again after a pull-to-refresh or a successful cancel. Cancelling goes from the cancel
 * button to a confirm dialog, then to viewModel.cancelServiceBooking, and back through the
 * cancel-status observer. The booking id is also drawn as a CODE_128 barcode, once the image view
 * has its first measured size.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_detail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.DiscountModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.service_history.dialog.CancelBookingDialog;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderBankInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderItem;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

public class ServiceBookingHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.activity_service_booking_history_detail_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.activity_service_booking_history_detail_tv_booking_id)
    TextView tvBookingId;
    @BindView(R.id.activity_service_booking_history_detail_tv_booking_date)
    TextView tvBookingDate;
    @BindView(R.id.activity_service_booking_history_detail_tv_status)
    TextView tvStatus;
    @BindView(R.id.activity_service_booking_history_detail_srl_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.activity_service_booking_history_detail_ll_bank_info_container)
    LinearLayout llBankInfoContainer;
    @BindView(R.id.activity_service_booking_history_detail_tv_bank_account_name)
    TextView tvBankAccountName;
    @BindView(R.id.activity_service_booking_history_detail_tv_bank_account_number)
    TextView tvBankAccountNumber;
    @BindView(R.id.activity_service_booking_history_detail_tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.activity_service_booking_history_detail_tv_bank_branch_name)
    TextView tvBankBranchName;
    @BindView(R.id.activity_service_booking_history_detail_tv_bank_note)
    TextView tvBankNote;
    @BindView(R.id.activity_service_booking_history_detail_tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.activity_service_booking_history_detail_tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.activity_service_booking_history_detail_tv_quantity)
    TextView tvQuantity;
    @BindView(R.id.activity_service_booking_history_detail_iv_service_image)
    ImageView ivServiceImage;
    @BindView(R.id.activity_service_booking_history_detail_tv_service_name)
    TextView tvServiceName;
    @BindView(R.id.activity_service_booking_history_detail_iv_icon_location)
    ImageView ivIconLocation;
    @BindView(R.id.activity_service_booking_history_detail_tv_service_discount_price)
    TextView tvOriginalPrice;
    @BindView(R.id.activity_service_booking_history_detail_tv_date)
    TextView tvDay;
    @BindView(R.id.activity_service_booking_history_detail_iv_icon_datetime)
    ImageView ivIconDateTime;
    @BindView(R.id.activity_service_booking_history_detail_tv_location)
    TextView tvLocation;
    @BindView(R.id.activity_service_booking_history_detail_tv_time_slot)
    TextView tvTime;
    @BindView(R.id.activity_service_booking_history_detail_tv_note)
    TextView tvNote;
    @BindView(R.id.activity_service_booking_history_detail_tv_payment_method)
    TextView tvPaymentMethod;
    @BindView(R.id.activity_service_booking_history_detail_tv_payment_status)
    TextView tvPaymentStatus;
    @BindView(R.id.activity_service_booking_history_detail_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.activity_service_booking_history_detail_tv_discount)
    TextView tvDiscount;
    @BindView(R.id.activity_service_booking_history_detail_iv_icon_service)
    ImageView ivIconService;
    @BindView(R.id.activity_service_booking_history_detail_tv_service_price)
    TextView tvServicePrice;
    @BindView(R.id.activity_service_booking_history_detail_ll_promotion_container)
    LinearLayout llPromotionContainer;
    @BindView(R.id.activity_service_booking_history_detail_tv_promotion_code)
    TextView tvPromotionCode;
    @BindView(R.id.activity_service_booking_history_detail_iv_icon_note)
    ImageView ivIconNote;
    @BindView(R.id.activity_service_booking_history_detail_tv_cancel)
    TextView tvCancel;
    @BindView(R.id.activity_service_booking_history_detail_rl_cancel)
    RelativeLayout rlCancel;
    @BindView(R.id.activity_service_booking_history_detail_rl_call)
    RelativeLayout rlCall;
    @BindView(R.id.activity_service_booking_history_detail_cl_button_container)
    ConstraintLayout clButtonContainer;
    @BindView(R.id.activity_service_booking_history_detail_v_line_divider_1)
    View vLineDivider1;
    @BindView(R.id.activity_service_booking_history_detail_v_line_divider_2)
    View vLineDivider2;
    @BindView(R.id.activity_service_booking_history_detail_v_line_divider_3)
    View vLineDivider3;
    @BindView(R.id.activity_service_booking_history_detail_v_line_divider_4)
    View vLineDivider4;
    @BindView(R.id.activity_service_booking_history_detail_v_line_divider_5)
    View vLineDivider5;
    @BindView(R.id.activity_service_booking_history_detail_v_line_divider_6)
    View vLineDivider6;
    @BindView(R.id.activity_service_booking_history_detail_booking_barcode)
    ImageView ivBookingBarcode;
    @BindView(R.id.llLoyaltyPoints)
    LinearLayout llLoyaltyPoints;
    @BindView(R.id.tvLoyaltyPoints)
    TextView tvLoyaltyPoints;
    @BindView(R.id.activity_service_booking_history_detail_ll_discount_container)
    LinearLayout llDiscountContainer;

    /**
     * Booking id read from the intent, or -1 when the extra is absent. It feeds the "#id" label,
     * the barcode, every detail reload and the cancel request.
     */
    private long bookingId;
    /**
     * Barcode size in pixels. Both stay 0 until the layout listener in initView copies the image
     * view's measured size, which happens before showBarCode runs.
     */
    private int barcodeWidth = 0;
    private int barcodeHeight = 0;

    /**
     * Assigned in initView through ViewModelProviders, so the instance is tied to this activity
     * and kept across configuration changes.
     */
    private ServiceBookingHistoryDetailViewModel viewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_history_detail;
    }

    @Override
    protected void initView() {
        // A missing extra gives -1. The bookingId > 0 check at the end of initView then skips the
        // first fetch, so the screen stays unfilled for ids of 0 or less.
        bookingId = getIntent().getLongExtra("BOOKING_ID", -1);
        // Render the barcode once the view has been measured
        ivBookingBarcode.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reads the size on the first layout pass. The listener then removes itself, so
                // the barcode is drawn only once, with that first size; later size changes do not
                // redraw it.
                barcodeWidth = ivBookingBarcode.getWidth();
                barcodeHeight = ivBookingBarcode.getHeight();
                ivBookingBarcode.removeOnLayoutChangeListener(this);
                showBarCode(String.valueOf(bookingId));
            }
        });

        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBar.setTitle(getString(R.string.service_booking_detail_title));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        // The lambda reads the viewModel field only when the user pulls to refresh. The field is
        // assigned just below, so the listener works for any refresh after initView has finished.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.getServiceBookingDetail(bookingId));

        viewModel = ViewModelProviders.of(this).get(ServiceBookingHistoryDetailViewModel.class);
        // RUNNING shows the loading dialog. Any other status hides it and also stops the swipe
        // spinner, so a pull-to-refresh ends whether the load succeeded or failed.
        viewModel.getNetworkState().observe(this, networkState -> {
            if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // The Order comes wrapped in a one-shot event. An event already consumed, for example one
        // replayed to a new observer, is skipped, and a null order is ignored.
        viewModel.getServiceBookingLiveData().observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                Order order = event.getContentIfNotHandled();
                if (order != null) {
                    renderServiceBookingDetail(order);
                }
            }
        });

        // Cancel requests only toggle the loading dialog; the swipe spinner is left alone because
        // a cancel does not start it.
        viewModel.getCancelServiceBookingNetworkState().observe(this, networkState -> {
            if (NetworkState.Status.RUNNING.equals(networkState.getStatus())) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
        // True means the cancel succeeded, so the booking is fetched again and the re-render picks
        // up the new status and button state. False opens the error variant of the dialog.
        viewModel.getCancelServiceBookingStatus().observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                if (event.getContentIfNotHandled()) {
                    viewModel.getServiceBookingDetail(bookingId);
                } else {
                    showErrorCancelServiceDialog();
                }
            }
        });

        if (bookingId > 0) {
            viewModel.getServiceBookingDetail(bookingId);
        }
    }

    /**
     * Fills every section from one Order. It can run many times on the same views, so most
     * sections set their visibility both ways; branches that set nothing keep the values from the
     * previous render.
     */
    private void renderServiceBookingDetail(Order order) {
        showLoyaltyPoints(order);

        // Uses the id from the intent, not a field of the order.
        tvBookingId.setText("#" + bookingId);
        String bookingTime = DateHelper.formatDateFromStringDateUTC(order.getStatusUpdatedDate(), getString(R.string.format_date_booking));
        tvBookingDate.setText(bookingTime);
        // "confirmed" and "waiting" show the cancel/call button container; "completed" and
        // "cancelled" hide it. Any other status, or null, leaves the status chip and the buttons
        // as they were.
        if ("confirmed".equals(order.getBookingStatus())) {
            tvStatus.setText(getString(R.string.service_booking_detail_status_confirmed));
            tvStatus.setBackground(getResources().getDrawable(R.drawable.background_service_booking_status_confirmed));
            clButtonContainer.setVisibility(View.VISIBLE);
        } else if ("waiting".equals(order.getBookingStatus())) {
            tvStatus.setText(getString(R.string.service_booking_detail_status_to_confirm));
            tvStatus.setBackground(getResources().getDrawable(R.drawable.background_service_booking_status_to_confirm));
            clButtonContainer.setVisibility(View.VISIBLE);
        } else if ("completed".equals(order.getBookingStatus())) {
            tvStatus.setText(getString(R.string.service_booking_detail_status_completed));
            tvStatus.setBackground(getResources().getDrawable(R.drawable.background_service_booking_status_completed));
            clButtonContainer.setVisibility(View.GONE);
        } else if ("cancelled".equals(order.getBookingStatus())) {
            tvStatus.setText(getString(R.string.service_booking_detail_status_cancelled));
            tvStatus.setBackground(getResources().getDrawable(R.drawable.background_service_booking_status_cancelled));
            clButtonContainer.setVisibility(View.GONE);
        }

        // Bank details appear only when the order carries bank info; otherwise the whole block is
        // hidden.
        if (order.getOrderBankInfo() != null) {
            llBankInfoContainer.setVisibility(View.VISIBLE);
            OrderBankInfoModel orderBankInfoModel = order.getOrderBankInfo();
            tvBankAccountName.setText(orderBankInfoModel.getNameHolder());
            tvBankAccountNumber.setText(orderBankInfoModel.getAccountNumber());
            tvBankName.setText(orderBankInfoModel.getBankName());
            tvBankBranchName.setText(orderBankInfoModel.getBranchName());
            // The transfer note is the group id joined to the buyer's phone. For example, group
            // 1234 and phone "0123" give "1234-0123". Without delivery info or a phone it is the
            // group id alone.
            if (order.getBuyer() != null && order.getBuyer().getDeliveryInfo() != null
                    && order.getBuyer().getDeliveryInfo().getPhoneNumber() != null) {
                tvBankNote.setText(order.getBcOrderGroupId() + "-" + order.getBuyer().getDeliveryInfo().getPhoneNumber());
            } else {
                tvBankNote.setText(order.getBcOrderGroupId() + "");
            }
        } else {
            llBankInfoContainer.setVisibility(View.GONE);
        }

        // Name and phone are set only when both buyer and delivery info exist; otherwise the views
        // keep their earlier text.
        if (order.getBuyer() != null && order.getBuyer().getDeliveryInfo() != null) {
            tvCustomerName.setText(order.getBuyer().getDeliveryInfo().getContactName());
            tvPhoneNumber.setText(order.getBuyer().getDeliveryInfo().getPhoneNumber());
        }

        tvQuantity.setText(getString(R.string.service_booking_confirmation_quantity, String.valueOf(order.getTotalQuantity())));
        ivIconService.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP);
        // Only the first order item fills the service card; any further items are not shown. An
        // empty or null list leaves the card as it was.
        if (order.getOrderItems() != null && order.getOrderItems().size() > 0) {
            OrderItem orderItem = order.getOrderItems().get(0);
            Glide.with(GoSellApplication.getInstance()).load(orderItem.getImage().getFullUrl()).placeholder(R.drawable.place_holder_default_image).into(ivServiceImage);
            tvServiceName.setText(orderItem.getName());
            ivIconLocation.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP);
            tvLocation.setText(order.getOrderItems().get(0).getModelName());
            String serviceLocation = orderItem.getCorrectLocation();
            String serviceTime = orderItem.getCorrectTimeSlot();
            // The booking time is formatted with the format_date_at_time pattern. The time slot
            // and location come from the item's getCorrect... accessors.
            String serviceDate = DateHelper.formatBookingDate(orderItem.getBookingTime(), getString(R.string.format_date_at_time));
            tvDay.setText(serviceDate);
            tvTime.setText(serviceTime);
            tvLocation.setText(serviceLocation);
        }

        // The currency string is appended straight after the formatted number, with no space. The
        // original-price view is always hidden.
        tvServicePrice.setText(BCNumberFormat.formatPrice(order.getTotalPrice()) + order.getCurrency());
        tvOriginalPrice.setVisibility(View.GONE);

        // A wholesale discount takes precedence over a coupon, and only the first entry of either
        // list is used. For PERCENTAGE the raw value gets a "%" suffix, so "10" shows as "10%".
        // For any other type the value is parsed as a double and formatted as a price plus
        // currency, so "50000" shows as formatPrice(50000.0) followed by the currency.
        if (order.getOrderWholesales() != null && order.getOrderWholesales().size() > 0) {
            DiscountModel discountModel = order.getOrderWholesales().get(0);
            llPromotionContainer.setVisibility(View.VISIBLE);
            String priceOffName = getString(R.string.wholesale_product_price_off,
                "PERCENTAGE".equals(discountModel.getWholesaleType()) ?
                discountModel.getWholesaleValue() + "%" :
                BCNumberFormat.formatPrice(Double.parseDouble(discountModel.getWholesaleValue())) + order.getCurrency());
            tvPromotionCode.setText(priceOffName);
        } else if (order.getOrderCoupons() != null && order.getOrderCoupons().size() > 0) {
            DiscountModel couponModel = order.getOrderCoupons().get(0);
            llPromotionContainer.setVisibility(View.VISIBLE);
            tvPromotionCode.setText(couponModel.getCouponCode());
        } else {
            llPromotionContainer.setVisibility(View.GONE);
        }
        ivIconDateTime.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP);
        ivIconNote.setColorFilter(Color.parseColor("#AAAAAA"), PorterDuff.Mode.SRC_ATOP);

        tvNote.setText(order.getNote());

        // Matched case-insensitively. A null or unrecognised method leaves the payment-method text
        // unchanged.
        if ("CASH".equalsIgnoreCase(order.getPaymentMethod())) {
            tvPaymentMethod.setText(getString(R.string.general_cash));
        } else if ("BANK_TRANSFER".equalsIgnoreCase(order.getPaymentMethod())) {
            tvPaymentMethod.setText(getString(R.string.general_bank_transfer));
        } else if ("ATM".equalsIgnoreCase((order.getPaymentMethod()))) {
            tvPaymentMethod.setText(getString(R.string.general_atm));
        } else if ("VISA".equalsIgnoreCase((order.getPaymentMethod()))) {
            tvPaymentMethod.setText(getString(R.string.general_visa));
        } else if ("ZALO".equalsIgnoreCase((order.getPaymentMethod()))) {
            tvPaymentMethod.setText(getString(R.string.text_zalo_pay));
        }

        if (order.isPaid()) {
            tvPaymentStatus.setText(getString(R.string.general_paid));
        } else {
            tvPaymentStatus.setText(getString(R.string.general_unpaid));
        }

        tvTotalPrice.setText(BCNumberFormat.formatPrice(order.getTotalPrice()) + order.getCurrency());
        // A positive discount is shown negated: a totalDiscount of 20000 is formatted as
        // formatPrice(-20000) plus the currency. Zero or a negative value shows "0" plus the
        // currency.
        double totalDiscount = order.getTotalDiscount();
        if (totalDiscount > 0) {
            tvDiscount.setText(BCNumberFormat.formatPrice(-totalDiscount) + order.getCurrency());
        } else {
            tvDiscount.setText("0" + order.getCurrency());
        }

        // Tints the buttons with the theme's primary colour, and the cancel label's background
        // with getColorPrimaryIntReduce(0.05F). Each render sets the click listeners again,
        // replacing the old ones, so the call button always uses the latest order.
        rlCancel.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
        tvCancel.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryIntReduce(
                0.05F), PorterDuff.Mode.SRC_ATOP);
        tvCancel.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        rlCancel.setOnClickListener(v -> showConfirmCancelServiceDialog());

        rlCall.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
        // Only a non-empty seller number opens the dialer. ACTION_DIAL fills in the number but
        // does not place the call.
        rlCall.setOnClickListener(v -> {
            if (!StringUtils.isEmpty(order.getSeller().getContactNumber())) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + order.getSeller().getContactNumber())));
            }
        });

        // Each of the six dividers is switched to a software layer, so it is drawn without
        // hardware acceleration.
        vLineDivider1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vLineDivider2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vLineDivider3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vLineDivider4.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vLineDivider5.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        vLineDivider6.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * The false variant gets no listener, so it only informs the user.
     */
    private void showErrorCancelServiceDialog() {
        CancelBookingDialog cancelBookingDialog = new CancelBookingDialog(false);
        cancelBookingDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * Confirming in this dialog starts the cancel request. Its result comes back through the
     * cancel-status observer in initView rather than through the dialog.
     */
    private void showConfirmCancelServiceDialog() {
        CancelBookingDialog cancelBookingDialog = new CancelBookingDialog(true);
        cancelBookingDialog.setCancelBookingDialogListener(() -> {
            viewModel.cancelServiceBooking(bookingId);
        });
        cancelBookingDialog.showDialog(getSupportFragmentManager());
    }

    /**
     * The parameter shadows the bookingId field and carries the same id as a string. ZXing encodes
     * it as CODE_128 into a bit matrix of the measured size, and BarcodeEncoder turns the matrix
     * into a bitmap.
     */
    private void showBarCode(String bookingId) {
        LogUtils.d("ServiceBookingHistoryDetailActivity --> showBarCode(" + bookingId + "): " +
                "barcodeWidth = " + barcodeWidth + " | barcodeHeight: " + barcodeHeight);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            BitMatrix bitMatrix = multiFormatWriter.encode(bookingId, BarcodeFormat.CODE_128, barcodeWidth, barcodeHeight);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);
            ivBookingBarcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * The loyalty line is hidden when there is no loyalty setting, when showPoint is off, or when
     * the order status or the booking status is null. Otherwise the booking status decides the
     * text.
     */
    private void showLoyaltyPoints(Order order) {
        if (GoSellApplication.getInstance().getLoyaltySetting() == null
                || !GoSellApplication.getInstance().getLoyaltySetting().showPoint
                || order.getStatus() == null || order.getBookingStatus() == null) {
            llLoyaltyPoints.setVisibility(View.GONE);
            return;
        }

        llLoyaltyPoints.setVisibility(View.VISIBLE);

        // A switch on a null String throws NullPointerException; the bookingStatus null check
        // above prevents that. order.getStatus() takes part only in that check.
        switch (order.getBookingStatus()) {
            case "cancelled":
                // Bị hủy
                String message = getString(R.string.loyalty_order_cancelled_message);
                tvLoyaltyPoints.setText(message);
                tvLoyaltyPoints.setTextColor(Color.parseColor("#D34547"));
                break;
            case "confirmed":
            case "waiting":
                // Xac nhan
                if (order.getEarnPoint() == null || order.getEarnPoint() <= 0) {
                    llLoyaltyPoints.setVisibility(View.GONE);
                    return;
                }
                String confirmedMessage = getString(R.string.loyalty_booking_confirmation_message, BCNumberFormat.formatPrice(order.getEarnPoint()));
                tvLoyaltyPoints.setTextColor(Color.parseColor("#000000"));
                tvLoyaltyPoints.setText(confirmedMessage);
                StringUtils.makeHighlightTextEx(tvLoyaltyPoints, BCNumberFormat.formatPrice(order.getEarnPoint()), Typeface.BOLD, "#D34547", null);
                break;
            case "completed":
                // The same points rule applies to completed bookings. When an expiry day is
                // present, the expiry sentence is appended after one space, with the date
                // formatted using the booking date pattern. Both the congratulation string and the
                // point count are then highlighted.
                if (order.getEarnPoint() == null || order.getEarnPoint() <= 0) {
                    llLoyaltyPoints.setVisibility(View.GONE);
                    return;
                }
                String completedMessage = getString(R.string.loyalty_order_delivered_message, BCNumberFormat
                        .formatPrice(order.getEarnPoint()));
                if (!StringUtils.isEmpty(order.getLoyaltyPointExpiryDay())) {
                    completedMessage += " " + getString(R.string.loyalty_expired_message, DateHelper.formatDateFromStringDateUTC(order
                            .getLoyaltyPointExpiryDay(), getString(R.string.format_date_booking)));
                }
                tvLoyaltyPoints.setTextColor(Color.parseColor("#000000"));
                tvLoyaltyPoints.setText(completedMessage);
                StringUtils.makeHighlightTextEx(tvLoyaltyPoints, getString(R.string.general_congratulation), Typeface.BOLD, "#1B908B", null);
                StringUtils.makeHighlightTextEx(tvLoyaltyPoints, BCNumberFormat.formatPrice(order.getEarnPoint()), Typeface.BOLD, "#D34547", null);
                break;
            // Any status other than the four handled ones hides the loyalty line.
            default:
                llLoyaltyPoints.setVisibility(View.GONE);
                break;
        }
    }
}
