/*
 * Shows the user's service booking cart and keeps its selection, wholesale prices, coupon, totals
 * and earn points in step with the server. The flow starts with refreshData, which asks the view
 * model for the cart. Results come back through one-time LiveData events observed in initView, and
 * each observer skips events already handled. Most changes go through the same chain. For a
 * logged-in user a wholesale check runs first, and for a guest with a coupon a coupon check runs.
 * When neither request is sent, the list and the total are redrawn directly, and
 * updateUIForTotalPrice always ends by requesting earn points.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCart;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation.ServiceBookingParameterConfirmationActivity;
import com.renrato.gosell.ui.modules.booking.service_booking.payment.ServiceBookingPaymentActivity;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.adapter.ServiceBookingCartAdapter;
import com.renrato.gosell.ui.modules.booking.service_detail.ServiceDetailActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.ShoppingCartRestErrorExtractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ListDividerItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the cart model, the selection flags and the one-shot book-now and reward values across the
 * asynchronous round trips. The view model owns the network calls.
 */
public class ServiceBookingCartFragment extends BaseFragment {
    /**
     * The same code is passed to startActivityForResult in the edit handler and checked in
     * onActivityResult, so only a finished edit reloads the cart.
     */
    private static final int REQUEST_EDIT_SERVICE_CART_ITEM = 1000;
    @BindView(R.id.fragment_service_booking_cart_srl_refresh_data)
    SwipeRefreshLayout srlRefreshData;
    @BindView(R.id.fragment_service_booking_cart_rl_select_all_container)
    RelativeLayout rlSelectAllContainer;
    @BindView(R.id.fragment_service_booking_cart_ll_booking_cart_container)
    LinearLayout llBookingCartContainer;
    @BindView(R.id.fragment_service_booking_cart_rlv_booking_cart)
    RecyclerView rlvServiceBooking;
    @BindView(R.id.fragment_service_booking_cart_ll_empty_cart_list)
    LinearLayout llEmptyCartList;

    @BindView(R.id.fragment_service_booking_cart_tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.fragment_service_booking_cart_iv_select_all)
    ImageView ivSelectAll;

    @BindView(R.id.fragment_service_booking_cart_ll_promotion_container)
    LinearLayout llPromotionContainer;
    @BindView(R.id.fragment_service_booking_cart_edt_promotion_code)
    FontEditText edtPromotionCode;
    @BindView(R.id.fragment_service_booking_cart_iv_clear_coupon)
    ImageView ivClearCoupon;
    @BindView(R.id.fragment_service_booking_cart_btn_apply_promotion_code)
    FontTextView btnApplyPromotionCode;

    @BindView(R.id.fragment_service_booking_cart_ll_discount_container)
    LinearLayout llDiscountContainer;
    @BindView(R.id.fragment_service_booking_cart_tv_total_discount)
    TextView tvDiscount;

    @BindView(R.id.fragment_service_booking_cart_tv_checkout)
    TextView tvCheckout;

    /**
     * Created once in onCreate. It must exist before initView registers the observers and before
     * refreshData can request the cart.
     */
    private ServiceBookingCartViewModel viewModel;
    /**
     * Single source of truth for items, selection, coupon, wholesale and error items. The adapter
     * only receives copies of its lists through setters.
     */
    private ServiceBookingCart serviceBookingCart = new ServiceBookingCart();
    /**
     * When true, the next list update selects every service and clears the flag. refreshData sets
     * it back to true, except while a book-now selection is pending.
     */
    private boolean firstStart = true;
    /**
     * Mirrors the select-all icon. The toggle reads it, and any item that is unselected or fails
     * at checkout sets it to false.
     */
    private boolean selectAll = false;
    /**
     * Forwarded unchanged to the payment screen under "SERVICE_ACTION_TYPE".
     */
    private String actionType;
    /**
     * A book-now target counts only when this field and the variation id are both above zero.
     * updateUIForShoppingCartList consumes the pair once and then resets both to zero.
     */
    private long bookNowServiceId;
    private long bookNowServiceVariationId;

    @BindView(R.id.fragment_service_booking_cart_group_earning_point)
    RelativeLayout layoutEarningPoint;
    @BindView(R.id.fragment_service_booking_cart_tv_earning_point)
    FontTextView tvEarningPoint;

    /**
     * A one-shot reward code. checkForApplyReward consumes it and always resets it to "", so a
     * code is tried at most once per setRewardCode call.
     */
    private String rewardCode = "";

    public static ServiceBookingCartFragment newInstance() {
        return new ServiceBookingCartFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_service_booking_cart;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ViewModel is scoped to this fragment, so it survives configuration changes together
        // with its pending LiveData events.
        viewModel = ViewModelProviders.of(this).get(ServiceBookingCartViewModel.class);
    }

    @Override
    protected void initView(View root) {
        // The instanceof check keeps the toggle from running before initServiceBookingRecyclerView
        // has installed the cart adapter.
        rlSelectAllContainer.setOnClickListener(v -> {
            if (rlvServiceBooking.getAdapter() instanceof ServiceBookingCartAdapter) {
                selectOrUnSelectAllServices();
            }
        });

        edtPromotionCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field holds text.
                if (s.length() > 0) {
                    ivClearCoupon.setVisibility(View.VISIBLE);
                }
                else {
                    ivClearCoupon.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ivClearCoupon.setOnClickListener(v -> {
            // The text is cleared as well as the cart coupon, because checkServiceCoupons and
            // calculateEarnPoint read the code from the field, not from the cart.
            edtPromotionCode.setText("");
            serviceBookingCart.clearCoupon();

            updateUIForShoppingCartList();
            updateUIForTotalPrice();
        });
        btnApplyPromotionCode.setOnClickListener(v -> {
            // Check Service Coupon
            checkServiceCoupons();
        });

        // Tints the checkout background with the shop's primary theme color. SRC_ATOP keeps the
        // drawable's shape and replaces its color.
        tvCheckout.getBackground().setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
        tvCheckout.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                ServiceBookingCheckoutRequestModel requestModel = new ServiceBookingCheckoutRequestModel();
                // An empty booking list sends no request, so the button does nothing.
                if (serviceBookingCart.getBookingCartItems().size() > 0) {
                    requestModel.setBookingCartItems(serviceBookingCart.getBookingCartItems());
                    requestModel.setBuyerId(AppUtils.getGoSellUserCache().getId());
                    requestModel.setLangKey(AppUtils.getGoSellUserCache().getLangKey());
                    requestModel.setPlatform("ANDROID");
                    // At most one coupon is sent: the code of the coupon already stored in the
                    // cart, as a one-element list. Text typed but never applied is not sent. When
                    // no coupon is stored, the field is emptied instead.
                    if (serviceBookingCart.getCoupon() != null) {
                        List<String> coupons = new ArrayList<>();
                        coupons.add(serviceBookingCart.getCoupon().getCouponCode());
                        requestModel.setCoupons(coupons);
                    } else {
                        edtPromotionCode.setText("");
                    }
                    requestModel.setStoreId(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());

                    // The answer arrives in the checkout observer below, as either a
                    // CheckoutResponseModel or a RestError.
                    viewModel.checkoutServiceBooking(requestModel);
                }
            }
        });

        srlRefreshData.setOnRefreshListener(() -> {
            // Pull-to-refresh uses the same reload path as onResume.
            refreshData();
        });

        initServiceBookingRecyclerView();

        // When data is loading or finished
        viewModel.getNetworkState().observe(this, networkState -> {
            if (networkState == NetworkState.LOADING) {
                // Show the loading dialog only when pull-to-refresh is not already showing progress
                if (!srlRefreshData.isRefreshing()) {
                    showLoadingDialog();
                }
            } else {
                // Any state other than LOADING ends both kinds of progress indicator, so one
                // observer covers success and failure.
                srlRefreshData.setRefreshing(false);

                hideLoadingDialog();
            }
        });

        viewModel.getLiveDataShoppingCart().observe(this, myShoppingCartModelMutableLiveDataEvent -> {
            srlRefreshData.setRefreshing(false);

            if (!myShoppingCartModelMutableLiveDataEvent.isHasBeenHandled()) {
                MyShoppingCartModel myShoppingCartModel = myShoppingCartModelMutableLiveDataEvent.getContentIfNotHandled();

                // The cart counts as non-empty only when the first item group has items. Only
                // group 0 is read, so items in any later group are not shown.
                if (myShoppingCartModel != null && myShoppingCartModel.getShopCartItemGroups() != null && myShoppingCartModel.getShopCartItemGroups().size() != 0
                        && myShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems() != null && myShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems().size() > 0) {
                    showCartList();

                    // Items and the raw model are stored before the list update, because the
                    // update and the checks that follow read the selection and request lists from
                    // serviceBookingCart.
                    serviceBookingCart.setMyServiceShoppingCart(myShoppingCartModel);
                    serviceBookingCart.setServiceCartItems(myShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems());

                    // This first update installs the items and applies the first-start or book-now
                    // selection before any wholesale or coupon check builds its request.
                    updateUIForShoppingCartList();

                    if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                        // Check Wholesale Service
                        if (!checkServiceWholesales()) {
                            updateUIForShoppingCartList();
                            updateUIForTotalPrice();
                        }
                    }
                    else {
                        if (serviceBookingCart.getCoupon() != null) {
                            // Check Service Coupon
                            if (!checkServiceCoupons()) {
                                updateUIForShoppingCartList();
                                updateUIForTotalPrice();
                            }
                        }
                        else {
                            updateUIForShoppingCartList();
                            updateUIForTotalPrice();
                        }
                    }

                    // Update Tab badge
                    updateTabCartBadge(myShoppingCartModel.getItemCount());
                } else {
                    updateTabCartBadge(0);
                    // An empty cart drops any coupon and still refreshes the total, which also
                    // clears the earn-point display. It then lets a pending reward code report
                    // that it could not be applied.
                    serviceBookingCart.clearCoupon();
                    showEmptyCartList();

                    updateUIForTotalPrice();
                    checkForApplyReward(false);
                }
            }
        });

        viewModel.getLiveDataDeleteServiceCartItemResult().observe(this, booleanMutableLiveDataEvent -> {
            srlRefreshData.setRefreshing(false);

            // A null event is reported as a failure; one already handled (redelivered to a new
            // observer) is skipped. Only a true result reloads the cart.
            if (booleanMutableLiveDataEvent == null) {
                GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
            }
            else if (!booleanMutableLiveDataEvent.isHasBeenHandled()) {
                if (booleanMutableLiveDataEvent.getContentIfNotHandled()) {
                    // Reload shopping cart
                    refreshData();

                    // The badge is set right away from the list currently in the adapter. The cart
                    // observer sets it again from getItemCount when the reloaded cart arrives.
                    updateTabCartBadge(this.rlvServiceBooking.getAdapter().getItemCount());
                }
                else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        viewModel.getLiveDataCheckoutServiceBookingResult().observe(this, restErrorMutableLiveDataEvent -> {
            srlRefreshData.setRefreshing(false);

            if (!restErrorMutableLiveDataEvent.isHasBeenHandled()) {
                Object serviceBookingCheckoutResult = restErrorMutableLiveDataEvent.getContentIfNotHandled();
                // Success
                if (serviceBookingCheckoutResult != null
                        && (serviceBookingCheckoutResult instanceof CheckoutResponseModel)) {
                    CheckoutResponseModel checkoutResponseModel = (CheckoutResponseModel) serviceBookingCheckoutResult;

                    // The payment screen opens only when the host is a BaseActivity, because that
                    // class supplies the animated transition.
                    if (getLifecycleActivity() instanceof BaseActivity) {
                        Intent paymentIntent = new Intent(this.getContext(),
                                ServiceBookingPaymentActivity.class);
                        paymentIntent.putExtra("SERVICE_ACTION_TYPE", actionType);
                        // The whole checkout response is passed along, so the payment screen needs
                        // no second request.
                        paymentIntent.putExtra("SERVICE_CHECKOUT_RESPONSE", checkoutResponseModel);
                        ((BaseActivity) getLifecycleActivity()).openOtherActivityWithAnimation(paymentIntent);
                    }
                }

                // Error
                else if (serviceBookingCheckoutResult != null
                        && (serviceBookingCheckoutResult instanceof RestError)) {
                    // Server validation errors are mapped to individual cart items in
                    // showCheckoutError.
                    showCheckoutError((RestError) serviceBookingCheckoutResult);
                }
                else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });

        viewModel.getLiveDataCoupons().observe(this, objectMutableLiveDataEvent -> {
            srlRefreshData.setRefreshing(false);

            if (!objectMutableLiveDataEvent.isHasBeenHandled()) {
                Object checkCouponResult = objectMutableLiveDataEvent.getContentIfNotHandled();
                if (checkCouponResult != null) {
                    // Success
                    if (checkCouponResult instanceof CheckCouponResponseModel) {
                        CheckCouponResponseModel checkCouponResponseModel = (CheckCouponResponseModel) checkCouponResult;

                        // The old coupon is cleared first, so a successful check replaces the
                        // coupon rather than adding to it.
                        serviceBookingCart.clearCoupon();
                        serviceBookingCart.applyCoupons(checkCouponResponseModel);
                    }

                    // Error
                    else if (checkCouponResult instanceof RestError) {
                        RestError restError = (RestError) checkCouponResult;
                        // The extractor turns the raw error into a displayable one. When it
                        // returns null, only the generic toast is shown and the current coupon is
                        // kept.
                        restError = new ShoppingCartRestErrorExtractor(restError).getRestError();

                        if (restError != null) {
                            GoSellToast.shortMessage(restError.getMessage());

                            serviceBookingCart.clearCoupon();
                        }
                        else {
                            GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                        }
                    }
                }
                else {
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }

                // Reached for every unhandled event, success or failure, so the list and the total
                // always reflect the coupon state that results. This also requests earn points
                // again.
                updateUIForShoppingCartList();
                updateUIForTotalPrice();
            }
        });

        viewModel.getLiveDataWholesales().observe(this, listMutableLiveDataEvent -> {
            srlRefreshData.setRefreshing(false);

            if (!listMutableLiveDataEvent.isHasBeenHandled()) {
                List<WholesaleItem> checkWholesaleResult = listMutableLiveDataEvent.getContentIfNotHandled();

                boolean wholesaleApplied = false; // Reward only apply if wholesale in not applied

                // A non-empty wholesale list replaces any coupon and any earlier wholesale prices,
                // and hides the promotion field. Coupons and wholesale prices are never combined
                // here.
                if (checkWholesaleResult != null && checkWholesaleResult.size() > 0) {
                    serviceBookingCart.clearCoupon();
                    serviceBookingCart.clearWholesaleItem();
                    serviceBookingCart.applyWholesales(checkWholesaleResult);

                    // Hide Promotion Container
                    llPromotionContainer.setVisibility(View.GONE);

                    wholesaleApplied = true;

                    updateUIForShoppingCartList();
                    updateUIForTotalPrice();
                }
                else {
                    // No wholesale price applies, so the promotion field comes back and a stored
                    // coupon is re-validated. Otherwise the list and the total are redrawn
                    // directly.
                    llPromotionContainer.setVisibility(View.VISIBLE);
                    serviceBookingCart.clearWholesaleItem();

                    if (serviceBookingCart.getCoupon() != null) {
                        // Check Service Coupon
                        if (!checkServiceCoupons()) {
                            updateUIForShoppingCartList();
                            updateUIForTotalPrice();
                        }
                    }
                    else {
                        updateUIForShoppingCartList();
                        updateUIForTotalPrice();
                    }
                }

                // Runs after either branch. A pending reward code is rejected when wholesale
                // prices were applied.
                checkForApplyReward(wholesaleApplied);
            }
        });

        viewModel.getLiveDataEarnPoint().observe(this, calculateEarnPointResponseModelDataEvent -> {
            srlRefreshData.setRefreshing(false);
            hideLoadingDialog();

            if (!calculateEarnPointResponseModelDataEvent.isHasBeenHandled()) {
                CalculateEarnPointResponseModel calculateEarnPointResponseModel = calculateEarnPointResponseModelDataEvent.getContentIfNotHandled();

                // The banner is hidden first, so a zero or negative earnPoint leaves it hidden.
                // The per-item points are still passed to the adapter.
                layoutEarningPoint.setVisibility(View.GONE);

                if (calculateEarnPointResponseModel != null) {
                    if (calculateEarnPointResponseModel.earnPoint >  0) {
                        layoutEarningPoint.setVisibility(View.VISIBLE);
                        String formatEarningPoint = BCNumberFormat.formatPrice(calculateEarnPointResponseModel.earnPoint);
                        String textEarningPoint = getString(R.string.shopping_cart_you_will_earn_point, formatEarningPoint);
                        // Only the formatted number inside the translated sentence is made bold
                        // and given the fixed highlight color.
                        SpannableStringBuilder spannableStringBuilder = StringUtils.makeHighlightText(new SpannableStringBuilder(textEarningPoint), textEarningPoint, formatEarningPoint, Typeface.BOLD, "#FFFA9A18", null);
                        tvEarningPoint.setText(spannableStringBuilder);
                    }

                    ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).updateItemPoints(calculateEarnPointResponseModel.itemPoints);
                }
                else {
                    ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).updateItemPoints(null);
                }
            }
        });
    }

    private void initServiceBookingRecyclerView() {
        // The null check makes setup run once per RecyclerView. A repeated initView does not stack
        // a second listener or a second divider decoration.
        if (this.rlvServiceBooking.getAdapter() == null) {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            this.rlvServiceBooking.setLayoutManager(layoutManager);

            ServiceBookingCartAdapter adapter = new ServiceBookingCartAdapter();
            adapter.setListener(new ServiceBookingCartAdapter.OnServiceBookingCartListener() {
                @Override
                public void onEditServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position) {
                    // Opens the parameter screen with the item's current date, location and time
                    // slot. A RESULT_OK return reloads the cart through onActivityResult.
                    Intent serviceEditCartItem = new Intent(getContext(), ServiceBookingParameterConfirmationActivity.class);
                    serviceEditCartItem.putExtra("SERVICE_ACTION_TYPE", "EDIT_SERVICE_CART_ITEM");
                    serviceEditCartItem.putExtra("SERVICE_CART_ITEM", shoppingCartItem);
                    serviceEditCartItem.putExtra("SELECTED_DATE", shoppingCartItem.getDate());
                    serviceEditCartItem.putExtra("SELECTED_LOCATION", shoppingCartItem.getLocation());
                    serviceEditCartItem.putExtra("SELECTED_TIME_SLOT", shoppingCartItem.getBookingTime());
                    ServiceBookingCartFragment.this.startActivityForResult(serviceEditCartItem, REQUEST_EDIT_SERVICE_CART_ITEM);
                }

                @Override
                public void onDeleteServiceCartItemClick(ShoppingCartItem shoppingCartItem, int position) {
                    // Ask for confirmation before deleting the item
                    askingForDelete(shoppingCartItem);
                }

                @Override
                public void onItemClick(ShoppingCartItem cartItem, int position) {
                    // mActivity can be null while the fragment is detached. In that case the tap
                    // is ignored.
                    if (ServiceBookingCartFragment.this.mActivity != null) {
                        Intent intent = new Intent(ServiceBookingCartFragment.this.getContext(), ServiceDetailActivity.class);
                        intent.putExtra("Detail_ItemId", cartItem.getItemId());
                        ServiceBookingCartFragment.this.mActivity.openOtherActivityWithAnimation(intent);
                    }
                }

                @Override
                public void onSelectServiceCartItem(ShoppingCartItem shoppingCartItem, int position) {
                    // Once the last unselected item is picked, the select-all icon switches on.
                    // Picking an item never switches it off.
                    serviceBookingCart.selectedService(shoppingCartItem.getId().longValue());

                    if (serviceBookingCart.areAllServicesSelected()) {
                        selectAll = true;
                        ivSelectAll.setImageResource(R.mipmap.ic_selected_service_cart_item);
                        ivSelectAll.setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
                    }

                    if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                        // Check Wholesale Service
                        if (!checkServiceWholesales()) {
                            // Only the changed item is written back to the cart, but the adapter
                            // still gets both full lists and redraws every row.
                            updateUIForServiceCartItem(shoppingCartItem);
                            updateUIForTotalPrice();
                        }
                    }
                    else {
                        if ((serviceBookingCart.getCoupon() != null)) {
                            // Check Service Coupon
                            if (!checkServiceCoupons()) {
                                updateUIForServiceCartItem(shoppingCartItem);
                                updateUIForTotalPrice();
                            }
                        }
                        else {
                            updateUIForServiceCartItem(shoppingCartItem);
                            updateUIForTotalPrice();
                        }
                    }
                }

                @Override
                public void onUnselectedServiceCartItem(ShoppingCartItem shoppingCartItem, int position) {
                    // Any single unselect clears the select-all state, whatever is still selected.
                    selectAll = false;
                    ivSelectAll.setImageResource(R.mipmap.ic_unselected_service_cart_item);
                    ivSelectAll.setColorFilter(null);

                    serviceBookingCart.unselectedService(shoppingCartItem.getId());

                    if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                        // Check Wholesale Service
                        if (!checkServiceWholesales()) {
                            updateUIForServiceCartItem(shoppingCartItem);
                            updateUIForTotalPrice();
                        }
                    }
                    else {
                        // For guests, the coupon is re-checked only when this item itself carries
                        // a coupon. The stored cart coupon is not checked here.
                        if (shoppingCartItem.getCoupon() != null) {
                            // Check Service Coupon
                            if (!checkServiceCoupons()) {
                                updateUIForServiceCartItem(shoppingCartItem);
                                updateUIForTotalPrice();
                            }
                        }
                        else {
                            updateUIForServiceCartItem(shoppingCartItem);
                            updateUIForTotalPrice();
                        }
                    }
                }
            });
            rlvServiceBooking.setAdapter(adapter);
            rlvServiceBooking.addItemDecoration(new ListDividerItemDecoration(getContext(),
                    R.drawable.line_devider_grey));
        }
    }

    private void updateUIForShoppingCartList() {
        // Called on every cart load and after each check, so the one-shot selection logic below
        // must not reselect anything on later calls.
        if (this.rlvServiceBooking.getAdapter() instanceof ServiceBookingCartAdapter) {
            ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).setShoppingCartItems(serviceBookingCart.getServiceCartItems());

            /**
             * Select service cart item after Book now service
             */
            if (bookNowServiceId > 0 && bookNowServiceVariationId > 0) {
                /**
                 * Select only Book Now Service is set
                 */
                serviceBookingCart.selectedService(bookNowServiceId, bookNowServiceVariationId);

                // Reset value
                bookNowServiceId = 0; bookNowServiceVariationId = 0;
            }
            else {
                /**
                 * Select All service for first start
                 */
                if (firstStart) {
                    // The flag is cleared before selecting, so select-all happens only on the
                    // first list update after a reload.
                    firstStart = false;
                    selectAll = true;

                    serviceBookingCart.selectAllServices();
                    ivSelectAll.setImageResource(R.mipmap.ic_selected_service_cart_item);
                    ivSelectAll.setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
                }
            }
            ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).setSelectedServiceCartItems(serviceBookingCart.getSelectedServiceCartItems());
            // A full redraw is needed because both the item list and the selection set may have
            // changed.
            this.rlvServiceBooking.getAdapter().notifyDataSetChanged();
        }
    }

    private void showCheckoutError(RestError restError) {
        // Errors tied to specific items are handled first. A message-only toast is the fallback.
        List<CheckoutError> checkoutErrors = new ShoppingCartRestErrorExtractor(restError).getCheckoutErrors();
        if (checkoutErrors != null && checkoutErrors.size() > 0) {
            if (this.rlvServiceBooking.getAdapter() instanceof ServiceBookingCartAdapter) {
                // The adapter marks the failing rows and returns their items. Those items are then
                // unselected, so they drop out of the next wholesale, coupon and earn-point
                // requests.
                List<ShoppingCartItem> errorServiceCartItems = ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).showItemErrors(checkoutErrors);

                // Add error service cart item
                this.serviceBookingCart.clearAllErrorServiceCartItem();
                for (ShoppingCartItem shoppingCartItem : errorServiceCartItems) {
                    this.serviceBookingCart.unselectedService(shoppingCartItem.getId());
                    this.serviceBookingCart.addErrorServiceCartItem(shoppingCartItem);
                }

                if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                    // Check Wholesale Service
                    if (!checkServiceWholesales()) {
                        updateUIForShoppingCartList();
                        updateUIForTotalPrice();
                    }
                }
                else {
                    if (serviceBookingCart.getCoupon() != null) {
                        // Check Service Coupon
                        if (!checkServiceCoupons()) {
                            updateUIForShoppingCartList();
                            updateUIForTotalPrice();
                        }
                    }
                    else {
                        updateUIForShoppingCartList();
                        updateUIForTotalPrice();
                    }
                }

                // Select-all is switched off after the redraw, because at least one item has just
                // been unselected.
                selectAll = false;
                ivSelectAll.setImageResource(R.mipmap.ic_unselected_service_cart_item);
                ivSelectAll.setColorFilter(null);
            }
        } else {
            // A message containing "error." is never shown to the user. It, or a null error,
            // produces the generic toast instead.
            if (restError != null && !restError.getMessage().contains("error.")) {
                GoSellToast.shortMessage(restError.getMessage());
            } else {
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        }
    }

    private void askingForDelete(ShoppingCartItem shoppingCartItem) {
        // The dialog cannot be cancelled by tapping outside, so only its two buttons close it.
        DialogFactory.newInstance(this.getContext())
                .setTitle(this.getString(R.string.dialog_title_confirm))
                .setMessage(this.getString(R.string.dialog_delete_cart_item_message, shoppingCartItem.getName()))
                .setNegativeButton(this.getString(R.string.dialog_button_cancel), (dialog, which) -> {
                    dialog.dismiss();
                }).setPositiveButton(this.getString(R.string.market_text_delete), (dialog, which) -> {
            dialog.dismiss();
            // Delete item;
            if (shoppingCartItem.getModelId() != null && shoppingCartItem.getModelId() > 0) {
                viewModel.deleteServiceCartItem(shoppingCartItem.getItemId(), shoppingCartItem.getModelId(), shoppingCartItem.getDate());
            }
            else {
                viewModel.deleteServiceCartItem(shoppingCartItem.getItemId());
            }
        }).setCancelable(false)
                .show();
    }

    private void updateUIForServiceCartItem(ShoppingCartItem shoppingCartItem) {
        // The cart model is updated before the adapter copies its lists, so the row shows the new
        // state.
        serviceBookingCart.updateServiceCartItem(shoppingCartItem);

        if (this.rlvServiceBooking.getAdapter() instanceof ServiceBookingCartAdapter) {
            ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).setShoppingCartItems(serviceBookingCart.getServiceCartItems());
            ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).setSelectedServiceCartItems(serviceBookingCart.getSelectedServiceCartItems());
            this.rlvServiceBooking.getAdapter().notifyDataSetChanged();
        }
    }

    private void showEmptyCartList() {
        this.llEmptyCartList.setVisibility(View.VISIBLE);
        this.llBookingCartContainer.setVisibility(View.GONE);
    }

    private void showCartList() {
        this.llEmptyCartList.setVisibility(View.GONE);
        this.llBookingCartContainer.setVisibility(View.VISIBLE);
    }

    private void updateUIForTotalPrice() {
        // Falls back to the currency string resource when the cart is empty. Otherwise the first
        // item's currency is used for the whole total.
        String currency = getString(R.string.currency_vietnam);
        if (!this.serviceBookingCart.getServiceCartItems().isEmpty()) {
            currency = this.serviceBookingCart.getServiceCartItems().get(0).getCurrency();
        }

        tvTotalPrice.setText(BCNumberFormat.formatPrice(this.serviceBookingCart.getTotalPrice()) + currency);

        double totalDiscount = this.serviceBookingCart.getTotalDiscount();
        // Example: a total discount of 20000 is shown as formatPrice(-20000) followed by the
        // currency. A discount of zero or less hides the row.
        if (totalDiscount > 0) {
            llDiscountContainer.setVisibility(View.VISIBLE);
            tvDiscount.setText(BCNumberFormat.formatPrice(-totalDiscount) + currency);
        }
        else {
            llDiscountContainer.setVisibility(View.GONE);
        }

        /**
         * Calculate Earn Point
         */
        calculateEarnPoint();
    }

    /**
     * Takes effect only if it is called before the next refreshData, which reads the pair to skip
     * select-all.
     */
    public void setSelectedServiceCartItem(long serviceId, long variationItemId) {
        this.bookNowServiceId = serviceId;
        this.bookNowServiceVariationId = variationItemId;
    }

    private boolean checkServiceWholesales() {
        // Returns true when a request is sent, and callers then skip their own redraw so the
        // wholesale observer does it once. With no qualifying items it returns false and sends
        // nothing.
        if (this.serviceBookingCart.getCheckingCouponServiceCartItems().size() > 0) {
            // Ask the server for wholesale prices of the selected items
            GetProductWholeSaleRequestModel requestModel = new GetProductWholeSaleRequestModel();
            requestModel.setCartItemVMs(serviceBookingCart.getCheckWholesaleServiceItems());

            this.viewModel.checkServiceBookingWholesale(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), requestModel);

            return true;
        }

        return false;
    }

    private boolean checkServiceCoupons() {
        // The code comes from the text field, not from the cart's stored coupon. Both an empty
        // field and an empty item list return false without a request.
        if (!StringUtils.isEmpty(edtPromotionCode.getText().toString()) && serviceBookingCart.getCheckingCouponServiceCartItems().size() > 0) {
            // Apply Coupon before Checkout
            CheckCouponVM couponVM = new CheckCouponVM();
            couponVM.setCoupon(edtPromotionCode.getText().toString());
            couponVM.setLangKey(AppUtils.getUserChangedLang());
            couponVM.setPlatform("ANDROID");
            couponVM.setShopCartItemIdList(serviceBookingCart.getCheckingCouponServiceCartItems());
            couponVM.setStoreId(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());

            // The result arrives in the coupon observer. Returning true tells callers to leave the
            // redraw to that observer.
            this.viewModel.checkServiceBookingCoupon(couponVM);

            return true;
        }
        return false;
    }

    private void calculateEarnPoint() {
        GoSellUser goSellUser = AppUtils.getGoSellUserCache();
        // Points are requested only for a logged-in user with qualifying items. Otherwise the else
        // branch clears every point display.
        if (goSellUser != null && goSellUser.isLogged() && serviceBookingCart.getCheckingCouponServiceCartItems().size() > 0) {

            List<CalculateEarnPointRequestModel.EarnPointItemModel> itemList = new ArrayList<>();

            // Builds one entry per booking item, copying its date, item, model, quantity and
            // price.
            for (ServiceBookingRequestModel itemRequest : serviceBookingCart.getBookingCartItems()) {
                CalculateEarnPointRequestModel.EarnPointItemModel earnPointItemModel = new CalculateEarnPointRequestModel.EarnPointItemModel();
                earnPointItemModel.date = itemRequest.getDate();
                earnPointItemModel.itemId = itemRequest.getItemId();
                earnPointItemModel.modelId = itemRequest.getModelId();
                earnPointItemModel.quantity = itemRequest.getQuantity();
                earnPointItemModel.price = itemRequest.getPrice();

                itemList.add(earnPointItemModel);
            }

            // An empty booking list sends no request, and the earlier point display is left as it
            // was.
            if (itemList.size() > 0) {
                CalculateEarnPointRequestModel pointRequestModel = new CalculateEarnPointRequestModel();
                // The current field text is sent as the coupon, even when it is empty or not yet
                // applied.
                pointRequestModel.coupon = edtPromotionCode.getText().toString();
                pointRequestModel.earnPointType = "CART_SERVICE";
                pointRequestModel.langKey = AppUtils.getUserChangedLang();
                pointRequestModel.platform = "ANDROID";
                pointRequestModel.storeId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
                pointRequestModel.userId = goSellUser.getId();
                pointRequestModel.earnPointItems = itemList;

                viewModel.calculateEarnPoint(pointRequestModel);
            }
        }
        else {
            // Remove whole item point
            ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).updateItemPoints(null);
            layoutEarningPoint.setVisibility(View.GONE);
            // The loading dialog is also closed here, because no earn-point response will arrive
            // to close it.
            hideLoadingDialog();
        }
    }

    private void selectOrUnSelectAllServices() {
        if (this.rlvServiceBooking.getAdapter() instanceof ServiceBookingCartAdapter) {
            // Toggles all items at once. The adapter is redrawn right away, before any wholesale
            // or coupon check answers.
            if (selectAll) {
                selectAll = false;
                ivSelectAll.setImageResource(R.mipmap.ic_unselected_service_cart_item);
                ivSelectAll.setColorFilter(null);
                serviceBookingCart.unselectAllServices();
            }
            else {
                selectAll = true;
                ivSelectAll.setImageResource(R.mipmap.ic_selected_service_cart_item);
                ivSelectAll.setColorFilter(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
                serviceBookingCart.selectAllServices();
            }

            ((ServiceBookingCartAdapter) this.rlvServiceBooking.getAdapter()).setSelectedServiceCartItems(serviceBookingCart.getSelectedServiceCartItems());
            this.rlvServiceBooking.getAdapter().notifyDataSetChanged();

            // Follows the same check order as the cart observer: wholesale for logged-in users,
            // coupon for guests who have one, and otherwise a direct redraw.
            if (AppUtils.getGoSellUserCache() != null && AppUtils.getGoSellUserCache().isLogged()) {
                // Check Wholesale Service
                if (!checkServiceWholesales()) {
                    updateUIForShoppingCartList();
                    updateUIForTotalPrice();
                }
            }
            else {
                if (serviceBookingCart.getCoupon() != null) {
                    if (!checkServiceCoupons()) {
                        updateUIForShoppingCartList();
                        updateUIForTotalPrice();
                    }
                }
                else {
                    updateUIForShoppingCartList();
                    updateUIForTotalPrice();
                }
            }
        }
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void refreshData() {
        // A reload normally reselects every item. A pending book-now target keeps firstStart
        // false, so only that item is selected.
        firstStart = true;
        if (bookNowServiceId > 0 && bookNowServiceVariationId > 0) {
            firstStart = false;
        }
        // Skipped when theme configs or the view model are not ready, because the shop id comes
        // from the configs.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null && this.viewModel != null) {
            this.viewModel.getServiceBookingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reload shopping cart
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result leaves the cart as it is.
        if (requestCode == REQUEST_EDIT_SERVICE_CART_ITEM && resultCode == Activity.RESULT_OK) {
            // Reload shopping cart
            refreshData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(edtPromotionCode);
    }

    private void updateTabCartBadge(int itemCount) {
        // The badge can be updated only when the host is MainActivity. Any other host ignores it.
        if (this.mActivity instanceof MainActivity) {
            ((MainActivity) this.mActivity).updateServiceShoppingCartBadge(itemCount);
        }
    }

    public void setRewardCode(String rewardCode) {
        this.rewardCode = rewardCode;
    }

    public void checkForApplyReward(boolean isWholesaleApplied) {
        // A null or empty code does nothing. In both cases the code is reset below, so it is tried
        // at most once.
        if (this.rewardCode != null && !this.rewardCode.isEmpty()) {
            if (!isWholesaleApplied) {
                // Apply Reward
                this.edtPromotionCode.setText(this.rewardCode);

                // Shows the error toast when no request could be sent because no items qualify. A
                // rejected code is reported by the coupon observer instead.
                if (!checkServiceCoupons()) {
                    GoSellToast.shortMessage(R.string.reward_apply_error);
                }
            }
            else {
                // A reward cannot be combined with wholesale prices, so it is refused without a
                // request.
                GoSellToast.shortMessage(R.string.reward_apply_error);
            }
        }

        this.rewardCode = "";
    }
}
