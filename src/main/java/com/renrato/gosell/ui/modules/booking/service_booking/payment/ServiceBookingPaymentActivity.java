/*
 * Lets the user pick a payment method for a service booking, enter contact details and submit
 * payment, then routes the outcome to a completion screen or a payment web view. initView reads
 * the checkout model and action type from the launching intent, enables only the payment rows the
 * checkout offers, fills prices, discount and points, pre-fills contact fields from the cached
 * user and subscribes to the view model's results. onPayNowClick validates the fields and builds
 * one confirm request, which goes to the view model through a cash, bank-transfer or online path
 * chosen by the paymentMethod field. Online payment returns through onActivityResult or through
 * static flags read in onResume, and both either finish the online confirmation or cancel the
 * checkout session and leave.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.payment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceOrder;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.booking.service_booking.booking_complete.ServiceBookingCompleteActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroupItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpt_epay.WebViewVnptEPayActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.FontHelper;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class ServiceBookingPaymentActivity extends BaseActivity {

    @BindView(R.id.activity_service_booking_payment_action_bar)
    ActionBarBasic actionBarBasic;
    @BindView(R.id.activity_service_booking_scroll_view)
    ScrollView scrollView;

    @BindView(R.id.activity_service_booking_payment_group_earning_point)
    RelativeLayout layoutEarningPoint;
    @BindView(R.id.activity_service_booking_payment_tv_earning_point)
    FontTextView tvEarningPoint;

    @BindView(R.id.activity_service_booking_payment_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.activity_service_booking_payment_ll_discount_container)
    LinearLayout llDiscountContainer;
    @BindView(R.id.activity_service_booking_payment_tv_total_discount)
    TextView tvDiscount;
    @BindView(R.id.activity_service_booking_payment_tv_pay_now)
    TextView tvPayNow;

    @BindView(R.id.activity_service_booking_payment_ll_payment_credit_card)
    LinearLayout llPaymentCreditCard;
    @BindView(R.id.activity_service_booking_payment_iv_credit_card_checked)
    ImageView ivIconCreditCardCheck;
    @BindView(R.id.activity_service_booking_payment_tv_payment_credit_card)
    TextView tvPaymentCreditCard;

    @BindView(R.id.activity_service_booking_payment_ll_payment_atm)
    LinearLayout llPaymentATM;
    @BindView(R.id.activity_service_booking_payment_iv_atm_checked)
    ImageView ivIconATMCheck;
    @BindView(R.id.activity_service_booking_payment_tv_payment_atm)
    TextView tvPaymentATM;

    @BindView(R.id.activity_service_booking_payment_ll_payment_cash)
    LinearLayout llPaymentCash;
    @BindView(R.id.activity_service_booking_payment_iv_cash_checked)
    ImageView ivIconCashCheck;
    @BindView(R.id.activity_service_booking_payment_tv_payment_cash)
    TextView tvPaymentCash;

    @BindView(R.id.activity_service_booking_payment_ll_payment_bank_transfer)
    LinearLayout llPaymentBankTransfer;
    @BindView(R.id.activity_service_booking_payment_iv_bank_transfer_checked)
    ImageView ivIconBankTransferCheck;
    @BindView(R.id.activity_service_booking_payment_tv_payment_bank_transfer)
    TextView tvPaymentBankTransfer;

    @BindView(R.id.activity_service_booking_payment_ll_payment_zalo_pay)
    LinearLayout llPaymentZaloPay;
    @BindView(R.id.activity_service_booking_payment_iv_zalo_pay_checked)
    ImageView ivIconZaloPayCheck;
    @BindView(R.id.activity_service_booking_payment_tv_payment_zalo_pay)
    TextView tvPaymentZaloPay;

    @BindView(R.id.activity_service_booking_payment_ll_payment_momo)
    LinearLayout llPaymentMoMo;
    @BindView(R.id.activity_service_booking_payment_iv_momo_checked)
    ImageView ivIconMoMoCheck;
    @BindView(R.id.activity_service_booking_payment_tv_payment_momo)
    TextView tvPaymentMoMo;

    @BindView(R.id.activity_service_booking_payment_edt_full_name)
    EditText edtFullName;
    @BindView(R.id.activity_service_booking_payment_edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.activity_service_booking_payment_edt_email)
    EditText edtEmail;
    @BindView(R.id.activity_service_booking_payment_tv_error_full_name)
    TextView tvErrorFullName;
    @BindView(R.id.activity_service_booking_payment_tv_error_phone_number)
    TextView tvErrorPhoneNumber;
    @BindView(R.id.activity_service_booking_payment_tv_error_email)
    TextView tvErrorEmail;
    @BindView(R.id.activity_service_booking_payment_edt_note)
    EditText edtNote;

    /**
     * Obtained once in initView and shared by every submit, cancel and finish call, so none of
     * those may run before initView.
     */
    private ServiceBookingPaymentViewModel viewModel;
    /**
     * Read from the launching intent and only passed on unchanged to the completion screen.
     */
    private String actionType;
    /**
     * Supplies totals, payment options and order groups; the first order group's id is the one
     * every cancel, finish and confirm request uses.
     */
    private CheckoutResponseModel checkoutResponseModel;
    /**
     * Assigned only here, so every online call and the branch choice in the online result observer
     * see this value.
     */
    private String paymentProvider = "VNPAY";
    /**
     * Holds the selected method code sent in the request and chooses the submit path; the click
     * handlers overwrite it, and enableOrDisablePaymentMethods may leave it at this default.
     */
    private String paymentMethod = "CASH"; // MOMO, ATM, VISA, ZALO, CASH, BANK_TRANSFER

    private boolean isPhoneNumberFocus = false;
    private boolean isNameFocus = false;
    private boolean isEmailFocus = false;
    private boolean enableSubmitData = false;
    /**
     * These six flags record whether each payment row was offered; normalizeUiAllPaymentMethods
     * reads them to decide between an unchecked icon and grey text.
     */
    private boolean enablePaymentCreditCard = true;
    private boolean enablePaymentATM = true;
    private boolean enablePaymentCash = true;
    private boolean enablePaymentBankTransfer = true;
    private boolean enablePaymentZaloPay = true;
    private boolean enablePaymentMoMo = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_booking_payment;
    }

    @Override
    protected void initView() {
        // The view model is scoped to this activity, so its LiveData outlives a configuration
        // change.
        viewModel = ViewModelProviders.of(this).get(ServiceBookingPaymentViewModel.class);

        this.actionType = getIntent().getStringExtra("SERVICE_ACTION_TYPE");
        this.checkoutResponseModel = getIntent().getParcelableExtra("SERVICE_CHECKOUT_RESPONSE");

        actionBarBasic.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBarBasic.setTitle(getString(R.string.title_payment_method));
        actionBarBasic.setBackBtnClicked(view -> onBackPressed());

        // Must run after checkoutResponseModel is read, because the enabled rows and the default
        // selection both depend on its payment options.
        enableOrDisablePaymentMethods();
        setupEditTextInputWhileTyping();

        tvPayNow.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
        // The one-click listener wraps the submit so that a fast double tap does not send two
        // confirm requests.
        tvPayNow.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onPayNowClick();
            }
        });

        if (checkoutResponseModel != null) {
            // Price text is the formatted amount with the currency string appended directly, with
            // no separator added here.
            tvTotalPrice.setText(BCNumberFormat.formatPrice(checkoutResponseModel.getTotalPrice()) + checkoutResponseModel.getCurrency());

            double totalDiscount = checkoutResponseModel.getTotalDiscount();
            if (totalDiscount > 0) {
                llDiscountContainer.setVisibility(View.VISIBLE);
                // The discount is shown negated, so a total discount of 20000 is formatted from
                // -20000 and the currency is appended; a zero or negative discount hides the row.
                String priceDiscountFormatted = BCNumberFormat.formatPrice(-totalDiscount);
                tvDiscount.setText(priceDiscountFormatted + checkoutResponseModel.getCurrency());
            } else {
                llDiscountContainer.setVisibility(View.GONE);
            }
            if (checkoutResponseModel != null && checkoutResponseModel.getOrderGroups() != null) {
                layoutEarningPoint.setVisibility(View.GONE);
                // Points from all order groups are summed, so groups earning 10 and 5.5 show 15.5;
                // the row stays hidden when the sum is zero.
                double earnPointSum = 0;
                for (CheckoutOrderGroup checkoutOrderGroup : checkoutResponseModel.getOrderGroups()) {
                    earnPointSum += checkoutOrderGroup.getEarnPoint();
                }
                if (earnPointSum > 0) {
                    layoutEarningPoint.setVisibility(View.VISIBLE);
                    String earnPoint = BCNumberFormat.formatPrice(earnPointSum);
                    String text = getString(R.string.shopping_cart_you_will_earn_point, earnPoint);
                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
                    // Only the formatted point number inside the sentence is made bold and
                    // coloured.
                    tvEarningPoint.setText(StringUtils.makeHighlightText(stringBuilder, text, earnPoint, Typeface.BOLD, "#FFFA9A18", null));
                }
            } else {
                layoutEarningPoint.setVisibility(View.GONE);
            }
        }

        // Pre-fills contact fields only for a logged-in cached user; the phone number has its
        // country code removed so it is in the form the phone check expects.
        GoSellUser currentUser = AppUtils.getGoSellUserCache();
        if (currentUser != null && currentUser.isLogged()) {
            edtFullName.setText(currentUser.getDisplayName());
            if (currentUser.getMobile() != null) {
                edtPhoneNumber.setText(StringUtils.removePhoneCountryCode(currentUser.getMobile().getPhoneNumber()));
            }
            if (!StringUtils.isEmpty(currentUser.getEmail())) {
                edtEmail.setText(currentUser.getEmail());
            }
        }

        // The button is disabled while a request is loading and re-enabled for any other state,
        // which blocks a second submit until the first one answers.
        viewModel.getNetworkState().observe(this, event -> {
            // Each observer skips events already consumed, so a redelivered value does not repeat
            // a dialog, a navigation or a toast.
            if (!event.isHasBeenHandled()) {
                NetworkState networkState = event.getContentIfNotHandled();
                if (NetworkState.LOADING == networkState) {
                    showLoadingDialog();
                    tvPayNow.setClickable(false);
                    tvPayNow.setEnabled(false);
                } else {
                    tvPayNow.setClickable(true);
                    tvPayNow.setEnabled(true);
                    hideLoadingDialog();
                }
            }
        });

        // Cash, bank-transfer and finished online confirmations all end in the same way: a
        // non-null response opens the completion screen and this activity finishes, so Back does
        // not return to payment; a null response only shows an error toast.
        viewModel.getLiveDataConfirmPaymentCashResult().observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                ServiceBookingCompleteResponseModel responseModel = event.getContentIfNotHandled();
                if (responseModel != null) {
                    // Start activity Service booking complete
                    Intent intent = new Intent(this, ServiceBookingCompleteActivity.class);
                    intent.putExtra("SERVICE_ACTION_TYPE", actionType);
                    intent.putExtra("SERVICE_CHECKOUT_RESPONSE", responseModel);
                    startActivity(intent);
                    finish();
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });
        viewModel.getLiveDataConfirmPaymentBankTransferResult().observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                ServiceBookingCompleteResponseModel responseModel = event.getContentIfNotHandled();
                if (responseModel != null) {
                    // Start activity Service booking complete
                    Intent intent = new Intent(this, ServiceBookingCompleteActivity.class);
                    intent.putExtra("SERVICE_ACTION_TYPE", actionType);
                    intent.putExtra("SERVICE_CHECKOUT_RESPONSE", responseModel);
                    startActivity(intent);
                    finish();
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });
        viewModel.getLiveDataConfirmPaymentOnlineResult().observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                ConfirmOnlineResponse confirmOnlineResponse = event.getContentIfNotHandled();
                // A response without a URL is treated as a failure, since there is no page to open
                // for the payment.
                if (confirmOnlineResponse != null && !StringUtils.isEmpty(confirmOnlineResponse.getUrl())) {
                    LogUtils.d("confirmOnline --> URL: " + confirmOnlineResponse.getUrl());
                    // The provider value picks the web view screen, and each is started for a
                    // result with its own request code that onActivityResult checks.
                    if ("VNPAY".equals(paymentProvider)) {
                        // Start WebViewVnPayActivity
                        Intent webViewVnPayIntent = new Intent(ServiceBookingPaymentActivity.this, WebViewVnPayActivity.class);
                        webViewVnPayIntent.putExtra("WebviewUrl", confirmOnlineResponse.getUrl());
                        openOtherActivityForResult(webViewVnPayIntent, 1032);
                    } else if ("VNPT_EPAY".equals(paymentProvider)) {
                        // Start WebViewVnptEPayActivity
                        Intent webViewVnPayIntent = new Intent(ServiceBookingPaymentActivity.this, WebViewVnptEPayActivity.class);
                        // For this provider the URL's windowType=0 parameter is rewritten to
                        // windowType=1 before the page is loaded.
                        webViewVnPayIntent.putExtra("WebviewUrl", confirmOnlineResponse.getUrl().replace("windowType=0", "windowType=1"));
                        openOtherActivityForResult(webViewVnPayIntent, 1033);
                    }
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });
        viewModel.getLiveDataFinishConfirmPaymentOnlineResult().observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                ServiceBookingCompleteResponseModel responseModel = event.getContentIfNotHandled();
                if (responseModel != null) {
                    // Start activity Service booking complete
                    Intent intent = new Intent(this, ServiceBookingCompleteActivity.class);
                    intent.putExtra("SERVICE_ACTION_TYPE", actionType);
                    intent.putExtra("SERVICE_CHECKOUT_RESPONSE", responseModel);
                    startActivity(intent);
                    finish();
                } else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });
    }

    /**
     * Leaving by Back cancels the checkout session on the server before the screen closes.
     */
    @Override
    public void onBackPressed() {
        cancelCheckoutSession();
        super.onBackPressed();
    }

    /**
     * Only the first order group's id is sent, and nothing is sent when there are no groups.
     */
    private void cancelCheckoutSession() {
        if (checkoutResponseModel.getOrderGroups() != null && checkoutResponseModel.getOrderGroups().size() > 0) {
            viewModel.cancelCheckoutSession(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId());
        }
    }

    /**
     * The flags are static on the web view activity, so the result of that payment is picked up
     * here when this screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (WebViewVnptEPayActivity.IS_PAYMENT_HAS_JUST_FINISHED.get()) {
            if (WebViewVnptEPayActivity.IS_PAYMENT_SUCCESS.get()) {
                // Payment succeeded -> finish online confirmation
                if (checkoutResponseModel.getOrderGroups() != null && checkoutResponseModel.getOrderGroups().size() > 0) {
                    viewModel.finishServiceBookingConfirmOnline(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId(), paymentProvider);
                }
            } else {
                // A failed payment cancels the session and calls the superclass back handling
                // directly, which skips this class's onBackPressed and so does not cancel a second
                // time.
                cancelCheckoutSession();
                super.onBackPressed();
            }
            // Both flags are cleared after handling, so a later resume does not act on the same
            // payment outcome again.
            WebViewVnptEPayActivity.IS_PAYMENT_HAS_JUST_FINISHED.set(false);
            WebViewVnptEPayActivity.IS_PAYMENT_SUCCESS.set(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with one of the two web view request codes is acted on; any other result
        // just reaches the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1032 || requestCode == 1033) {
                // Either success extra is enough, and a missing extra counts as failure through
                // the false default.
                boolean isSuccessVnPay = data.getBooleanExtra("is_VNPay_Success", false);
                boolean isSuccessVnptEpay = data.getBooleanExtra("is_VNPT_EPay_Success", false);
                if (isSuccessVnPay || isSuccessVnptEpay) {
                    // Payment succeeded -> finish online confirmation
                    if (checkoutResponseModel.getOrderGroups() != null && checkoutResponseModel.getOrderGroups().size() > 0) {
                        viewModel.finishServiceBookingConfirmOnline(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId(), paymentProvider);
                    }
                } else {
                    cancelCheckoutSession();
                    // On failure the session is cancelled and the screen closed through the
                    // superclass handler, the same path onResume takes.
                    super.onBackPressed();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Nothing is sent unless isAllFieldsValid passes, and that call also shows each field error
     * and scrolls to the first one.
     */
    private void onPayNowClick() {
        if (isAllFieldsValid()) {
            RequestServiceConfirmPayment requestPayment = new RequestServiceConfirmPayment();
            requestPayment.setContactName(edtFullName.getText().toString());
            // Email is optional, so it is only set on the request when the field has text.
            if (!StringUtils.isEmpty(edtEmail.getText().toString())) {
                requestPayment.setEmail(edtEmail.getText().toString());
            }
            requestPayment.setNote(edtNote.getText().toString());
            requestPayment.setPhoneNumber(edtPhoneNumber.getText().toString());
            requestPayment.setClientType("MOBILE");

            // One service order is added for each order group that has items, using only that
            // group's first item; groups A with items x and y and B with none give a single order
            // carrying x's order id.
            List<RequestServiceOrder> requestServiceOrders = new ArrayList<>();
            // The request carries the first group's id, the one the cancel and finish calls use,
            // whichever groups have items.
            for (CheckoutOrderGroup checkoutOrderGroup : checkoutResponseModel.getOrderGroups()) {
                requestPayment.setBcOrderGroupId(checkoutResponseModel.getOrderGroups().get(0).getBcOrderGroupId());
                if (checkoutOrderGroup.getCheckoutOrderGroupItems() == null || checkoutOrderGroup.getCheckoutOrderGroupItems().size() <= 0) {
                    continue;
                }
                CheckoutOrderGroupItem checkoutOrderGroupItem = checkoutOrderGroup.getCheckoutOrderGroupItems().get(0);
                RequestServiceOrder requestServiceOrder = new RequestServiceOrder();
                requestServiceOrder.setBcOrderId(checkoutOrderGroupItem.getBcOrderId());
                requestServiceOrders.add(requestServiceOrder);
            }
            requestPayment.setServiceOrders(requestServiceOrders);

            // Cash and bank transfer are confirmed directly by the view model, while every other
            // method code goes through the online path that later opens a payment page.
            if ("CASH".equals(paymentMethod)) {
                requestPayment.setPaymentMethod("CASH");

                // Confirm payment with CASH
                viewModel.confirmPaymentByCash(requestPayment);
            } else if ("BANK_TRANSFER".equals(paymentMethod)) {
                requestPayment.setPaymentMethod("BANK_TRANSFER");
                // Confirm payment with BANK_TRANSFER
                viewModel.confirmPaymentByBankTransfer(requestPayment);
            } else {
                requestPayment.setPaymentMethod(paymentMethod);
                // Confirm payment -> Start WebviewPayment
                confirmPaymentOnline(requestPayment);
            }
        }
    }

    /**
     * Sends the request together with the current provider; the view model's answer arrives in the
     * online result observer.
     */
    private void confirmPaymentOnline(RequestServiceConfirmPayment requestPayment) {
        if (viewModel != null) {
            viewModel.confirmPaymentOnline(requestPayment, paymentProvider);
        }
    }

    /**
     * Each field is checked again on every text change, so its error text appears or disappears
     * while the user types.
     */
    private void setupEditTextInputWhileTyping() {
        edtFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkNameError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneError();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkEmailError();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * An empty name shows the required-name message and returns false; any other text hides the
     * error.
     */
    private boolean checkNameError() {
        String fullName = edtFullName.getText().toString();
        if (StringUtils.isEmpty(fullName)) {
            tvErrorFullName.setVisibility(View.VISIBLE);
            tvErrorFullName.setText(AppUtils.getString(R.string.market_text_error_contact_name));
            return false;
        } else {
            tvErrorFullName.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Phone is required: empty text shows the required message, non-empty text that fails the
     * phone check shows the invalid message, and only a valid number hides the error and returns
     * true.
     */
    private boolean checkPhoneError() {
        String phone = edtPhoneNumber.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            tvErrorPhoneNumber.setVisibility(View.VISIBLE);
            tvErrorPhoneNumber.setText(AppUtils.getString(R.string.market_text_error_phone));
            return false;
        } else if (!StringUtils.isEmpty(phone) && !ValidationUtils.isValidPhone(phone)) {
            tvErrorPhoneNumber.setVisibility(View.VISIBLE);
            tvErrorPhoneNumber.setText(AppUtils.getString(R.string.social_phone_invalid));
            return false;
        } else {
            tvErrorPhoneNumber.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Email is optional: empty text passes and hides the error, and only non-empty text that fails
     * the email check is an error.
     */
    private boolean checkEmailError() {
        String email = edtEmail.getText().toString();
        if (!StringUtils.isEmpty(email)) {
            if (!ValidationUtils.isValidEmail(email)) {
                tvErrorEmail.setVisibility(View.VISIBLE);
                tvErrorEmail.setText(getString(R.string.social_invalid_email));
                return false;
            } else {
                tvErrorEmail.setVisibility(View.GONE);
                return true;
            }
        } else {
            tvErrorEmail.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * All three checks always run so that every field shows its own error, but the scroll goes
     * only to the first invalid field in the order name, phone, email.
     */
    private boolean isAllFieldsValid() {
        boolean isValidName = checkNameError();
        boolean isValidPhone = true;
        boolean isValidEmail = true;
        // Set by the first failing check so that later failing checks do not move the scroll away
        // from it.
        boolean isErrorHighlight = false;

        // Scroll to the first invalid field only
        if (!isValidName) {
            isValidName = false;
            isErrorHighlight = true;
            // scrollToDescendant exists only from API 29, so older devices scroll the whole view
            // to the bottom instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q)
                scrollView.scrollToDescendant(edtFullName);
            else
                scrollView.fullScroll(View.FOCUS_DOWN);
        }

        // With a valid name, an invalid phone and an invalid email, the view scrolls to the phone
        // field and the method returns false.
        boolean checkPhone = checkPhoneError();
        if (!checkPhone) {
            isValidPhone = false;
            if (!isErrorHighlight) {
                isErrorHighlight = true;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    scrollView.scrollToDescendant(edtPhoneNumber);
                } else
                    scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }

        if (!checkEmailError()) {
            isValidEmail = false;
            if (!isErrorHighlight) {
                isErrorHighlight = true;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    scrollView.scrollToDescendant(edtEmail);
                } else
                    scrollView.fullScroll(View.FOCUS_DOWN);
            }
        }

        // True only when name, phone and email all pass.
        return isValidEmail && isValidPhone && isValidName;
    }

    /**
     * Every payment row starts disabled and only the options listed by the checkout are enabled
     * again.
     */
    private void enableOrDisablePaymentMethods() {
        // Disable default
        llPaymentCreditCard.setEnabled(false);
        llPaymentATM.setEnabled(false);
        llPaymentCash.setEnabled(false);
        llPaymentBankTransfer.setEnabled(false);
        llPaymentZaloPay.setEnabled(false);
        llPaymentMoMo.setEnabled(false);

        // With no checkout or an empty option list, every row stays disabled, nothing is selected,
        // paymentMethod keeps its default and the last two rows stay visible.
        if (this.checkoutResponseModel != null &&
                this.checkoutResponseModel.getPaymentOptions() != null &&
                this.checkoutResponseModel.getPaymentOptions().size() > 0) {
            // Each offered option calls its click handler in the order card, ATM, cash, bank
            // transfer, and each handler clears the others first, so the last offered option ends
            // up selected; options card and cash leave cash selected.
            if (this.checkoutResponseModel.getPaymentOptions().contains("VISA")) {
                enablePaymentCreditCard = true;
                llPaymentCreditCard.setEnabled(true);
                onPaymentCreditCardClick();
            } else {
                // An option that is not offered is greyed out and shown unchecked; its disabled
                // layout also ignores taps.
                enablePaymentCreditCard = false;
                llPaymentCreditCard.setEnabled(false);
                ivIconCreditCardCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentCreditCard.setTextColor(Color.parseColor("#808080"));
            }

            if (this.checkoutResponseModel.getPaymentOptions().contains("ATM")) {
                enablePaymentATM = true;
                llPaymentATM.setEnabled(true);
                onPaymentATMClick();
            } else {
                enablePaymentATM = false;
                llPaymentATM.setEnabled(false);
                ivIconATMCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentATM.setTextColor(Color.parseColor("#808080"));
            }

            if (this.checkoutResponseModel.getPaymentOptions().contains("CASH")) {
                enablePaymentCash = true;
                llPaymentCash.setEnabled(true);
                onPaymentCashClick();
            } else {
                enablePaymentCash = false;
                llPaymentCash.setEnabled(false);
                ivIconCashCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentCash.setTextColor(Color.parseColor("#808080"));
            }

            if (this.checkoutResponseModel.getPaymentOptions().contains("BANK_TRANSFER")) {
                enablePaymentBankTransfer = true;
                llPaymentBankTransfer.setEnabled(true);
                onPaymentBankTransferClick();
            } else {
                enablePaymentBankTransfer = false;
                llPaymentBankTransfer.setEnabled(false);
                ivIconBankTransferCheck.setImageResource(R.mipmap.ic_payment_unchecked);
                tvPaymentBankTransfer.setTextColor(Color.parseColor("#808080"));
            }

            // These two rows are hidden whenever any options were offered, so they cannot be
            // chosen on this screen.
            llPaymentZaloPay.setVisibility(View.GONE);
            llPaymentMoMo.setVisibility(View.GONE);
        }
    }

    /**
     * Resets every row to the unselected look before a click handler marks its own row; offered
     * rows get black regular text with an unchecked icon, and rows not offered get grey text.
     */
    private void normalizeUiAllPaymentMethods() {
        tvPaymentCreditCard.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentCreditCard.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentCreditCard) {
            ivIconCreditCardCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentCreditCard.setTextColor(Color.parseColor("#808080"));
        }

        tvPaymentATM.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentATM.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentATM) {
            ivIconATMCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentATM.setTextColor(Color.parseColor("#808080"));
        }

        tvPaymentCash.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentCash.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentCash) {
            ivIconCashCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentCash.setTextColor(Color.parseColor("#808080"));
        }

        tvPaymentBankTransfer.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentBankTransfer.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentBankTransfer) {
            ivIconBankTransferCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentBankTransfer.setTextColor(Color.parseColor("#808080"));
        }


        tvPaymentZaloPay.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentZaloPay.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentZaloPay) {
            ivIconZaloPayCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentZaloPay.setTextColor(Color.parseColor("#808080"));
        }

        tvPaymentMoMo.setTypeface(FontHelper.getInstance().getTypeface("regular"));
        tvPaymentMoMo.setTextColor(Color.parseColor("#000000"));
        if (enablePaymentMoMo) {
            ivIconMoMoCheck.setImageResource(R.mipmap.ic_payment_unchecked);
        } else {
            tvPaymentMoMo.setTextColor(Color.parseColor("#808080"));
        }
    }

    /**
     * Each click handler clears every row, stores its method code in paymentMethod and then marks
     * its own row with semibold text and a checked icon, so exactly one row looks selected.
     */
    @OnClick(R.id.activity_service_booking_payment_ll_payment_credit_card)
    void onPaymentCreditCardClick() {
        normalizeUiAllPaymentMethods();
        paymentMethod = "VISA";

        tvPaymentCreditCard.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentCreditCard.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconCreditCardCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_atm)
    void onPaymentATMClick() {
        normalizeUiAllPaymentMethods();
        paymentMethod = "ATM";

        tvPaymentATM.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentATM.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconATMCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_cash)
    void onPaymentCashClick() {
        normalizeUiAllPaymentMethods();
        paymentMethod = "CASH";

        tvPaymentCash.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentCash.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconCashCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_bank_transfer)
    void onPaymentBankTransferClick() {
        normalizeUiAllPaymentMethods();
        paymentMethod = "BANK_TRANSFER";

        tvPaymentBankTransfer.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentBankTransfer.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconBankTransferCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_zalo_pay)
    void onPaymentZaloPayClick() {
        normalizeUiAllPaymentMethods();
        // The code stored here is the same one sent as the request's payment method, and it takes
        // the online path in onPayNowClick.
        paymentMethod = "ZALO";

        tvPaymentZaloPay.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentZaloPay.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconZaloPayCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    @OnClick(R.id.activity_service_booking_payment_ll_payment_momo)
    void onPaymentMoMoClick() {
        normalizeUiAllPaymentMethods();
        paymentMethod = "MOMO";

        tvPaymentMoMo.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
        tvPaymentMoMo.setTextColor(getResources().getColor(R.color.colorBlack));
        ivIconMoMoCheck.setImageResource(R.mipmap.ic_payment_checked);
    }

    /**
     * Holds two flags, one for typing and one for whether the data is valid.
     */
    class TypingResult {
        public boolean isTyping;
        public boolean isDataValid;
    }
}
