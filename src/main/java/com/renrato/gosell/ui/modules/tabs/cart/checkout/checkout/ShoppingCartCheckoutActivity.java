/*
 * Runs a three-page checkout in a pager that cannot be swiped, with the `step` field as the one
 * position that next, onBackPressed and showStep all read and move. Leaving the first page posts
 * the delivery and payment info and gets delivery groups back; on the second page the user picks a
 * plan per group, and each pick reruns the total. The third page shows rows built from that state.
 * Confirming sends each group's chosen plan, and the reply either completes the order at once or
 * opens a payment web page whose result returns through onActivityResult. Rows reach the completed
 * and failed screens through static lists, so fillConfirmation must run before either of them.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method.PageDeliveryMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method.PagePaymentMethodFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.ShoppingCartRestErrorExtractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmDeliverOrderModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutConfirmModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutDeliveryAndPaymentInfoPostModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderCompletedModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.vnpay.WebViewVnPayActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Response;

/**
 * The checkout of the session the cart started (extra PARAMS_CHECKOUT_RESPONSE), in three steps:
 * contact, address and payment method; a delivery plan per order group; confirmation. Cash on
 * delivery and bank transfer complete the order; a card pays on the payment page first. Leaving
 * from the first step cancels the session.
 */
public class ShoppingCartCheckoutActivity extends BaseActivity {
    /**
     * Set when an order is completed: the cart screens close when they come back.
     */
    public static boolean isCloseShoppingCartListingBecauseOrderCompleted = false;

    /**
     * Request code that ties the payment web page's result back to this screen in
     * onActivityResult; both uses must keep the same value.
     */
    private static final int REQUEST_ONLINE_PAYMENT = 1032;

    @BindView(R.id.activity_shopping_cart_checkout_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_shopping_cart_checkout_toolbar_title)
    FontTextView tvToolbarTitle;
    @BindView(R.id.activity_shopping_cart_checkout_btn_next_or_confirm)
    FontTextView btnNextOrConfirm;
    @BindView(R.id.activity_shopping_cart_checkout_tv_total)
    FontTextView tvTotal;
    @BindView(R.id.activity_shopping_cart_checkout_btn_toggle_order_summary)
    Button btnToggleOrderSummary;
    @BindView(R.id.activity_shopping_cart_checkout_order_summary_view)
    OrderSummaryView orderSummaryView;
    @BindView(R.id.activity_shopping_cart_checkout_iv_toggle_order_summary)
    ImageView ivToggleOrderSummaryView;
    @BindView(R.id.activity_shopping_cart_checkout_step_pager)
    NonSwipeableViewPager vpStepPager;
    @BindView(R.id.activity_shopping_cart_checkout_cb_checkout)
    ImageView cbCheckout;
    @BindView(R.id.activity_shopping_cart_checkout_label_checkout)
    FontTextView labelCheckout;
    @BindView(R.id.activity_shopping_cart_checkout_cb_delivery_method)
    ImageView cbDeliveryMethod;
    @BindView(R.id.activity_shopping_cart_checkout_label_delivery_method)
    FontTextView labelDeliveryMethod;
    @BindView(R.id.activity_shopping_cart_checkout_cb_confirmation)
    ImageView cbConfirmation;
    @BindView(R.id.activity_shopping_cart_checkout_label_confirmation)
    FontTextView labelConfirmation;
    @BindView(R.id.activity_shopping_cart_checkout_bottom_layout)
    RelativeLayout checkoutBottomLayout;
    @BindView(R.id.activity_shopping_cart_checkout_tv_total_earning_point)
    FontTextView tvTotalEarningPoint;

    /**
     * Read from the intent in initView and dereferenced there at once, so the extra must be
     * present; it supplies the session id, currency, totals and order groups.
     */
    private CheckoutResponseModel checkoutResponse;
    private PagePaymentMethodFragment pagePaymentMethod;
    private PageDeliveryMethodFragment pageDeliveryMethod;
    private PageConfirmationFragment pageConfirmation;
    /**
     * Set when leaving step 0; fillConfirmation reads the contact info and payment method from it,
     * which is only reached after that step succeeds.
     */
    private CheckoutDeliveryAndPaymentInfoPostModel deliveryAndPayment;
    /**
     * Starts empty, so the updateTotal call in initView adds no shipping fee and passes null for
     * the shipping amount; the server's delivery reply replaces the whole list.
     */
    private List<DeliveryMethodOrderGroup> deliveryGroups = new ArrayList<>();
    /**
     * Sum of every group's earn points, computed once in initView, shown when above zero and
     * copied into the confirmation's total row.
     */
    private double earnPoint;
    /**
     * Pager page index, 0 to 2; next and onBackPressed branch on it.
     */
    private int step;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_checkout;
    }

    @Override
    protected void initView() {
        checkoutResponse = getIntent().getParcelableExtra("PARAMS_CHECKOUT_RESPONSE");
        toolbar.setBackgroundColor(colorPrimaryConfig);
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        pagePaymentMethod = PagePaymentMethodFragment.newInstance(checkoutResponse);
        pageDeliveryMethod = new PageDeliveryMethodFragment();
        pageConfirmation = new PageConfirmationFragment();
        // With swiping off, only next and back move the pages, so the pager never drifts from
        // `step`.
        vpStepPager.setEnableSwipe(false);
        vpStepPager.setAdapter(new MainFragmentPagerAdapter(getSupportFragmentManager(),
                Arrays.<Fragment>asList(pagePaymentMethod, pageDeliveryMethod, pageConfirmation)));
        // A limit of 2 keeps all three fragments alive, so the payment page's entries and the
        // delivery page's data survive moving back and forth.
        vpStepPager.setOffscreenPageLimit(2);

        btnNextOrConfirm.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                next();
            }
        });
        btnToggleOrderSummary.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Visibility picks the action, and the arrow plays the matching expand or collapse
                // animation.
                if (orderSummaryView.getVisibility() == View.GONE) {
                    orderSummaryView.show();
                    ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(ShoppingCartCheckoutActivity.this, R.anim.anim_arrow_expand));
                } else {
                    orderSummaryView.collapse();
                    ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(ShoppingCartCheckoutActivity.this, R.anim.anim_arrow_collapse));
                }
            }
        });
        // When the summary collapses on its own, the arrow is turned back too, so it keeps
        // matching the view.
        orderSummaryView.setOnSelfCollapse(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(ShoppingCartCheckoutActivity.this, R.anim.anim_arrow_collapse));
            }
        });
        orderSummaryView.setCurrency(checkoutResponse.getCurrency());

        // For example, groups earning 10 and 5.5 points give 15.5, which is formatted with
        // formatPrice into the label.
        for (CheckoutOrderGroup group : checkoutResponse.getOrderGroups()) {
            earnPoint += group.getEarnPoint();
        }
        if (earnPoint > 0) {
            tvTotalEarningPoint.setVisibility(View.VISIBLE);
            tvTotalEarningPoint.setText(getString(R.string.shopping_cart_you_will_earn_point, BCNumberFormat.formatPrice(earnPoint)));
        }
        showStep(0);
        updateTotal();
    }

    private void showStep(int step) {
        // The parameter shadows the field, so the field is stored first for next and onBackPressed
        // to read.
        this.step = step;
        vpStepPager.setCurrentItem(step);
        btnNextOrConfirm.setText(step == 2 ? R.string.checkout_confirm : R.string.checkout_next);
        FontTextView[] labels = {labelCheckout, labelDeliveryMethod, labelConfirmation};
        ImageView[] boxes = {cbCheckout, cbDeliveryMethod, cbConfirmation};
        tvToolbarTitle.setText(labels[step].getText());
        // Pages up to and including the current one are highlighted; at step 1 the first two
        // labels take the primary colour with opaque boxes, while the third is grey with boxes at
        // 0.3 alpha.
        for (int i = 0; i < labels.length; i++) {
            labels[i].setTextColor(i <= step ? colorPrimaryConfig : Color.parseColor("#BBBBBB"));
            boxes[i].setAlpha(i <= step ? 1f : 0.3f);
        }
    }

    /**
     * Returns the first plan marked selected in the group, or null when none is; next marks each
     * group's first plan as soon as the groups arrive, which gives the later callers a plan to
     * read.
     */
    private static DeliveryMethodOrder selectedPlan(DeliveryMethodOrderGroup group) {
        for (DeliveryMethodOrder plan : group.getDeliveryMethods()) {
            if (plan.isSelected()) {
                return plan;
            }
        }
        return null;
    }

    /**
     * The session's total (goods less discounts, with VAT) plus the fees of the chosen plans.
     */
    private void updateTotal() {
        double vat = 0;
        double shippingFee = 0;
        // VAT is summed only for the summary line and not added to the total, which already
        // includes it.
        for (CheckoutOrderGroup group : checkoutResponse.getOrderGroups()) {
            vat += group.getTotalTaxAmount();
        }
        for (DeliveryMethodOrderGroup group : deliveryGroups) {
            shippingFee += selectedPlan(group).getFee();
        }
        // For example, a session total of 500000 with chosen plans costing 20000 and 15000 shows
        // 535000 followed by the currency.
        double total = checkoutResponse.getTotalPrice() + shippingFee;
        tvTotal.setText(BCNumberFormat.formatPrice(total) + " " + checkoutResponse.getCurrency());
        orderSummaryView.setTotalPrice(total);
        // Zero VAT, a shipping fee before any groups are known, and a zero discount are passed as
        // null instead of a number.
        orderSummaryView.bindVat(vat > 0 ? vat : null);
        orderSummaryView.bindShippingFee(deliveryGroups.isEmpty() ? null : shippingFee);
        orderSummaryView.bindDiscount(checkoutResponse.getTotalDiscount() > 0 ? checkoutResponse.getTotalDiscount() : null);
    }

    private void next() {
        if (step == 0) {
            // The page checks its own fields, and the screen stays on step 0 while they are not
            // ready.
            if (!pagePaymentMethod.isCanBeNextStep()) {
                return;
            }
            deliveryAndPayment = pagePaymentMethod.getInfoForNextStep();
            // The delivery groups are applied only on a successful reply; on an error, send shows
            // the message and the screen stays on step 0.
            send(GoSellApi.getGoSellService().updateCheckoutDeliveryInfo(deliveryAndPayment), groups -> {
                deliveryGroups = groups;
                for (DeliveryMethodOrderGroup group : groups) {
                    // Preselects the first plan of each group so the total and the confirmation
                    // always have a plan; get(0) expects every group to offer at least one.
                    group.getDeliveryMethods().get(0).setSelected(true);
                }
                // Each plan change in the delivery page reruns updateTotal, so the bottom total
                // follows the user's choice.
                pageDeliveryMethod.setData(groups, plan -> updateTotal());
                updateTotal();
                showStep(1);
            });
        } else if (step == 1) {
            // Rows are rebuilt each time step 2 is entered, so going back and changing a plan
            // shows up; the page refreshes only after the rows are filled.
            fillConfirmation();
            pageConfirmation.refreshData();
            showStep(2);
        } else {
            // Step 2: the session id plus one entry per group, each pairing the group's id with
            // its selected plan's delivery service.
            CheckoutConfirmModel confirm = new CheckoutConfirmModel();
            confirm.setBcOrderGroupId(checkoutResponse.getId());
            for (DeliveryMethodOrderGroup group : deliveryGroups) {
                confirm.getDeliverOrders().add(new CheckoutConfirmDeliverOrderModel(group.getOrderGroupId(), selectedPlan(group).getDeliveryServiceId()));
            }
            send(GoSellApi.getGoSellService().confirmCheckout(confirm), completed -> {
                // An empty payment URL means the order is already placed; otherwise completion
                // waits for the payment page's result in onActivityResult.
                if (StringUtils.isEmpty(completed.getPaymentUrl())) {
                    completeOrder(completed);
                } else {
                    openOtherActivityForResult(new Intent(this, WebViewVnPayActivity.class).putExtra("WebviewUrl", completed.getPaymentUrl()),
                            REQUEST_ONLINE_PAYMENT);
                }
            });
        }
    }

    private void fillConfirmation() {
        // A static list shared with the confirmation fragment and later copied to the completed or
        // failed screen; clearing it keeps repeated visits from piling up rows.
        ArrayList<CheckoutListItemData> rows = PageConfirmationFragment.mData;
        rows.clear();
        CheckoutListItemData contact = new CheckoutListItemData(CheckoutListingAdapter.TYPE_CONTACT);
        contact.setContactInformation(deliveryAndPayment.getDeliveryInfoModel());
        rows.add(contact);
        // Row order is contact, then one order row per group in deliveryGroups order, then
        // payment, then total.
        for (DeliveryMethodOrderGroup group : deliveryGroups) {
            CheckoutListItemData order = new CheckoutListItemData(CheckoutListingAdapter.TYPE_ORDER);
            order.setOrder(group.getOrder());
            order.setSelectingDeliveryMethodItem(selectedPlan(group));
            rows.add(order);
        }
        CheckoutListItemData payment = new CheckoutListItemData(CheckoutListingAdapter.TYPE_PAYMENT);
        payment.setPaymentMethodName(getString(paymentMethodName(deliveryAndPayment.getPaymentMethod())));
        rows.add(payment);
        CheckoutListItemData total = new CheckoutListItemData(CheckoutListingAdapter.TYPE_TOTAL);
        // Takes the already formatted text from tvTotal, which updateTotal refreshes on every plan
        // change, so it matches the shown total.
        total.setTotalPrice(tvTotal.getText().toString());
        total.setTotalEarnPoint(earnPoint);
        rows.add(total);
    }

    /**
     * Maps the server's payment code to a label; any code not listed falls to R.string.text_momo.
     */
    private static int paymentMethodName(String paymentMethod) {
        switch (paymentMethod) {
            case "COD":
                return R.string.text_cash_on_delivery;
            case "BANK_TRANSFER":
                return R.string.text_bank_transfer;
            case "VISA":
                return R.string.text_credit_debit_card;
            case "ATM":
                return R.string.text_local_atm_card;
            case "ZALO":
                return R.string.text_zalo_pay;
            default:
                return R.string.text_momo;
        }
    }

    /**
     * Shows the placed order (paid or not, with the bank account to pay a transfer to) and marks
     * the cart screens to close.
     */
    private void completeOrder(OrderCompletedModel completed) {
        // Cleared so rows from an earlier order don't carry over; the same row objects are reused
        // with their paid and completed flags set.
        OrderCompletedActivity.mData.clear();
        for (CheckoutListItemData row : PageConfirmationFragment.mData) {
            row.setPaid(completed.isPaid());
            row.setOnOrderCompletedScreen(true);
            OrderCompletedActivity.mData.add(row);
        }
        // The bank account row is added after the total row only when the reply includes an
        // account.
        if (completed.getStoreBankAccount() != null) {
            CheckoutListItemData bank = new CheckoutListItemData(CheckoutListingAdapter.TYPE_BANK_ACCOUNT);
            bank.setStoreBankAccount(completed.getStoreBankAccount());
            OrderCompletedActivity.mData.add(bank);
        }
        // The flag is set before this screen finishes, and finish comes after the next screen
        // starts, so back does not return to checkout.
        isCloseShoppingCartListingBecauseOrderCompleted = true;
        openOtherActivityWithAnimation(new Intent(this, OrderCompletedActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled page or missing data are ignored, and the user stays on
        // the confirmation page with the confirm button still active.
        if (requestCode != REQUEST_ONLINE_PAYMENT || resultCode != RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra(WebViewVnPayActivity.RESULT_PARAM_IS_VN_PAY_SUCCESS, false)) {
            // Finishes the session online with its id and the literal method code, and the reply
            // goes to completeOrder just as a direct confirmation does.
            send(GoSellApi.getGoSellService().finishCheckoutOnline(checkoutResponse.getId(), "VNPAY"), this::completeOrder);
        } else {
            // On a failed payment, the rows are marked for the failed screen, the session is
            // cancelled through the payment page, and this screen closes.
            OnlinePaymentFailedActivity.mData.clear();
            for (CheckoutListItemData row : PageConfirmationFragment.mData) {
                row.setOnOrderFailedScreen(true);
                OnlinePaymentFailedActivity.mData.add(row);
            }
            pagePaymentMethod.cancelCheckout();
            openOtherActivityWithAnimation(new Intent(this, OnlinePaymentFailedActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves one page at a time; only at step 0 does it cancel the session and close.
        if (step > 0) {
            showStep(step - 1);
            return;
        }
        pagePaymentMethod.cancelCheckout();
        finishActivityWithAnimation();
    }

    /**
     * Small callback so send can hand the typed reply body to each caller.
     */
    private interface OnData<T> {
        void accept(T data);
    }

    /**
     * Sends the call with the loading shown; a refusal is shown as the server's message.
     */
    private <T> void send(Single<Response<T>> call, OnData<T> onData) {
        showLoadingDialog();
        call.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<T>>() {
                    @Override
                    public void onData(Response<T> response) {
                        // The loading dialog is hidden before the handler runs, on both the data
                        // and error paths, so a handler that opens another screen doesn't leave it
                        // showing.
                        hideLoadingDialog();
                        // Only the body is passed on; the handlers never see the status or
                        // headers.
                        onData.accept(response.body());
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        // The error goes through ShoppingCartRestErrorExtractor, and its message
                        // is shown as a short toast.
                        GoSellToast.shortMessage(new ShoppingCartRestErrorExtractor(restError).getRestError().getMessage());
                    }
                });
    }
}
