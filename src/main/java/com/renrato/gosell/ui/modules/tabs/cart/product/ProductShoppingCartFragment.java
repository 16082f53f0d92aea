/*
 * Shows the user's shopping cart as a list and runs the chain of server checks that set its
 * discounts, VAT, earned points and totals before checkout. A cart load rebuilds mData into a flat
 * list of header, branch, item and branch-point rows and creates a new adapter. It then starts the
 * chain with a wholesale check. When no wholesale discount applies, a stored coupon is checked
 * again or a membership check runs, and totals are recomputed. updateTotalPrice with
 * needToCheckVAT true starts a VAT request and an earn-point request, and the VAT callbacks redraw
 * the total without starting another check. The flags applyWholesaleDiscount and
 * applyMembershipDiscount and the field checkCouponSuccess record which discount is active and
 * steer each step.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.fb_retargeting.FacebookRetargeting;
import com.renrato.gosell.rest.response.BCErrorResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.dialog.ConfirmationDialog;
import com.renrato.gosell.ui.general.event.UpdateShopLogoEvent;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.login.AskForLoginOrCreateNewAccountDialogFragment;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.ShoppingCartListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.ShoppingCartCheckoutActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation.PageConfirmationFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.ShoppingCartRestErrorExtractor;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItemGroup;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_summary.OrderSummaryView;
import com.renrato.gosell.ui.modules.tabs.home.model.FreeShippingModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;
import com.renrato.gosell.ui.widget.ShoppingCartListingItemDecorator;
import com.renrato.gosell.utils.AppEventHelper;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductShoppingCartFragment extends BaseFragment implements ProductShoppingCartView, SwipeRefreshLayout.OnRefreshListener, ShoppingCartListingAdapter.ShoppingCartListingAdapterListener {
    /**
     * Intent extra keys read in onActivityResult. The three BUY_NOW keys carry the branch, item
     * and variation ids of a row to highlight. For NEED_TO_REFRESH only the key's presence
     * matters, and it triggers a cart reload.
     */
    public static final String BUY_NOW_BRANCH_ID = "BUY_NOW_BRANCH_ID";
    public static final String BUY_NOW_ITEM_ID = "BUY_NOW_ITEM_ID";
    public static final String BUY_NOW_VARIATION_MODEL_ID = "BUY_NOW_VARIATION_MODEL_ID";
    public static final String NEED_TO_REFRESH = "NEED_TO_REFRESH";

    @BindView(R.id.fragment_product_shopping_cart_action_bar)
    HomeActionBar mActionBarHome;
    @BindView(R.id.fragment_product_shopping_cart_rc_list)
    RecyclerView rcList;
    @BindView(R.id.fragment_product_shopping_cart_tv_earning_point)
    FontTextView tvEarningPoint;
    @BindView(R.id.fragment_product_shopping_cart_tv_total)
    FontTextView tvTotal;
    @BindView(R.id.tvDiscountDetail)
    TextView tvDiscountDetail;
    @BindView(R.id.ivIconDiscount)
    ImageView ivDiscountIcon;
    @BindView(R.id.tv_free_shipping_content)
    TextView tvFreeShippingContent;

    @BindView(R.id.fragment_product_shopping_cart_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fragment_product_shopping_cart_empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.fragment_product_shopping_cart_group_checkout_price)
    RelativeLayout groupCheckoutPrice;
    @BindView(R.id.fragment_product_shopping_cart_group_earning_point)
    RelativeLayout layoutEarningPoint;
    @BindView(R.id.fragment_product_shopping_cart_group_apply_discount_code_freeship)
    LinearLayout groupDiscountFreeShip;
    @BindView(R.id.llDiscountDetailContainer)
    LinearLayout llDiscountDetailContainer;
    @BindView(R.id.fragment_product_shopping_cart_group_apply_discount_code_btn_apply)
    FontTextView btnApplyDiscountCode;
    @BindView(R.id.fragment_product_shopping_cart_group_apply_discount_code_btn_clear_code)
    ImageView btnClearDiscountCode;
    @BindView(R.id.fragment_product_shopping_cart_group_apply_discount_code_input)
    FontEditText etDiscountCode;
    @BindView(R.id.fragment_product_shopping_cart_group_apply_discount_code_label_error)
    FontTextView txtApplyDiscountError;
    @BindView(R.id.fragment_product_shopping_cart_btn_checkout)
    FontTextView btnCheckout;
    @BindView(R.id.fragment_product_shopping_cart_group_apply_discount_code)
    RelativeLayout layoutDiscountCodeGroup;
    @BindView(R.id.fragment_product_shopping_cart_no_internet_connection_view)
    NoInternetConnectionView noInternetConnectionView;

    @BindView(R.id.fragment_product_shopping_cart_layout_checkout)
    LinearLayout rlLayoutCheckout;

    @BindView(R.id.fragment_product_shopping_cart_order_summary_view)
    OrderSummaryView orderSummaryView;
    @BindView(R.id.fragment_product_shopping_cart_btn_toggle_order_summary)
    Button btnToggleOrderSummary;
    @BindView(R.id.fragment_product_shopping_cart_iv_toggle_order_summary)
    ImageView ivToggleOrderSummaryView;

    /**
     * Flat row list given to the adapter constructor in fillData and rebuilt in place by
     * generateShoppingCartListData, so it is the same instance on every pass.
     */
    private final ArrayList<ShoppingCartListItemData> mData = new ArrayList<>();
    private ShoppingCartListingAdapter adapter;
    /**
     * Kept so the layout listener in fillData can remove the previous decorator before adding a
     * new one, which stops bottom spacing from stacking up.
     */
    private ShoppingCartListingItemDecorator itemDecorator;
    private ProductShoppingCartPresenterImp presenter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Last cart returned by the server. onUpdateTotalPrice and onDeleteCartItemSuccess overwrite
     * its item count and total locally. The VAT callbacks and the checkout event read its total
     * and id, so those paths need a successful load first.
     */
    private MyShoppingCartModel mMyShoppingCartModel;
    private Animation animBottomFeaturesExit, animBottomFeaturesEnter;
    /**
     * Bottom space in pixels for the list, set once to 30dp on the checkout bar's first layout.
     */
    private int llLayoutCheckoutHeight = 0;
    /**
     * Buy-now target ids, where -1 means none. They reach the adapter only when fillData builds a
     * new adapter. They are reset to -1 on resume, refresh or a successful edit once the list has
     * rows.
     */
    private long buyNowBranchId = -1, buyNowItemId = -1, buyNowVariationModelId = -1;
    /**
     * Currency suffix for the total text. Each item row built in generateShoppingCartListData
     * overwrites it, so the last item's currency is the one shown.
     */
    private String currency = "đ";
    /**
     * True while either checkout-bar animation is running. The animation listeners set it at start
     * and on repeat, and clear it at the end.
     */
    private AtomicBoolean bottomFeaturesAnimating = new AtomicBoolean(false);

    /**
     * Set to true only after a non-empty wholesale result with an adapter present. While true,
     * checkout sends no coupon and checkForApplyReward refuses a reward code.
     */
    private boolean applyWholesaleDiscount = false;
    /**
     * True while a membership promo amount above zero is shown. The coupon handlers keep the
     * discount detail row and the summary discount for it, and a non-free-shipping coupon success
     * resets it to false.
     */
    private boolean applyMembershipDiscount = false;
    /**
     * Copy of the latest cart total, written next to every updateTotalPrice call that follows a
     * total change.
     */
    private double mTotalPrice = 0f;
    /**
     * VAT added on top of the subtotal in updateTotalPrice. Every VAT callback resets it to 0
     * before it may be set from the response.
     */
    private double totalVAT = 0f;

    /**
     * Last successful coupon check, or null when there is no coupon. It is cleared on resume, when
     * the code field is emptied and on coupon failures. While it is set, totals are recomputed
     * with coupon prices and its code is sent at checkout unless wholesale is active.
     */
    private CheckCouponResponseModel checkCouponSuccess;

    /**
     * An id of zero or less leaves its field at -1. For example, newInstance(5, 0, 0) highlights
     * nothing usable for item or variation, because those ids stay -1.
     */
    public static ProductShoppingCartFragment newInstance(long buyNowBranchId, long buyNowItemId, long buyNowVariationModelId) {
        ProductShoppingCartFragment fragment = new ProductShoppingCartFragment();
        if (buyNowBranchId > 0) {
            fragment.buyNowBranchId = buyNowBranchId;
        }
        if (buyNowItemId > 0) {
            fragment.buyNowItemId = buyNowItemId;
        }
        if (buyNowVariationModelId > 0) {
            fragment.buyNowVariationModelId = buyNowVariationModelId;
        }
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_product_shopping_cart;
    }

    @Override
    protected void initView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initActionBar();
        setupEventHandler();
        fillData();
        presenter = new ProductShoppingCartPresenterImp(new ProductShoppingCartInteractorImp());
        presenter.attachView(this);

        if (AppUtils.getGoSellUserCache() != null) {
            groupCheckoutPrice.setVisibility(View.GONE);
            layoutDiscountCodeGroup.setVisibility(View.GONE);
            presenter.loadMyShoppingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            groupCheckoutPrice.setVisibility(View.GONE);
            layoutDiscountCodeGroup.setVisibility(View.GONE);
            rcList.setVisibility(View.GONE);
        }

        initApplyDiscountCode();
    }

    /**
     * The clear button starts hidden, and the text watcher shows it once text exists. Clearing the
     * field fires the watcher, which drops the coupon and reloads the cart.
     */
    private void initApplyDiscountCode() {
        btnClearDiscountCode.setVisibility(View.INVISIBLE);

        btnClearDiscountCode.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                etDiscountCode.setText("");
            }
        });

        etDiscountCode.addTextChangedListener(onDiscountCodeChanged);

        btnApplyDiscountCode.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                hideKeyboard();
                checkDiscountCouponCode();
            }
        });

    }

    /**
     * Returns true only when a coupon request was actually sent. That needs a presenter, an
     * adapter, non-empty input and at least one id from getCheckCouponItemIds. Callers read false
     * as "no coupon pending" and finish the totals themselves. The error label and the
     * free-shipping group are hidden first in every case, including when nothing is sent.
     */
    private boolean checkDiscountCouponCode() {
        txtApplyDiscountError.setVisibility(View.GONE);
        groupDiscountFreeShip.setVisibility(View.GONE);

        if (presenter != null && adapter != null && etDiscountCode.getText().length() > 0) {
            CheckCouponVM checkCouponModel = new CheckCouponVM();
            checkCouponModel.setShopCartItemIdList(adapter.getCheckCouponItemIds());
            checkCouponModel.setCoupon(etDiscountCode.getText().toString());
            checkCouponModel.setPlatform("ANDROID");
            checkCouponModel.setLangKey(AppUtils.getUserChangedLang());
            checkCouponModel.setStoreId(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
            if (checkCouponModel.getShopCartItemIdList().size() > 0) {
                presenter.checkCouponCode(checkCouponModel);
                return true;
            }
        }
        return false;
    }

    /**
     * call check item which can apply whole sale discount
     */
    private void checkWholesaleDiscount() {
        // First step of the discount chain. The loading dialog shown here is hidden by later
        // callbacks in the chain. The request goes out even when no item is selected, and its
        // result lands in onCheckWholesaleDiscountSuccess, RestError or Fail.
        if (adapter != null) {
            GetProductWholeSaleRequestModel model = new GetProductWholeSaleRequestModel();
            model.setCartItemVMs(adapter.getCheckoutItems());

            showLoadingDialog();
            presenter.checkWholesaleDiscount(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), model);

            // With nothing selected, the totals and VAT are zeroed at once. updateTotalPrice(0,
            // true) then runs checkVAT, which binds a null VAT for the empty selection.
            if (adapter.getCheckoutItems().size() == 0) {    // reset
                mTotalPrice = 0.0f;
                totalVAT = 0.0f;
                updateTotalPrice(0.0f, true);
                orderSummaryView.bindDiscount(null);
            }
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * call check item which can apply membership discount
     */
    private void checkMembershipDiscount() {
        // Sends the selected items' shop-cart item ids, the store id as a string and the cached
        // user's id. The result arrives in onCheckMembershipDiscountSuccess, RestError or Fail,
        // and each of them then tries the coupon.
        if (adapter != null) {
            List<Long> itemIds = new ArrayList<>();
            for (EditShoppingCartItemModel item : adapter.getCheckoutItems()) {
                itemIds.add(item.getShopCartItemId());
            }

            RequestCheckMembershipDiscount model = new RequestCheckMembershipDiscount();
            model.setItems(itemIds);
            model.setStoreId(String.valueOf(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId()));
            model.setUserId(AppUtils.getGoSellUserCache().getId());

            presenter.checkMembershipDiscount(model);
        } else {
            hideLoadingDialog();
        }
    }

    private void checkVAT() {
        // The earn-point request goes out first and apart from VAT. VAT is requested only for a
        // non-empty selection, and otherwise the summary VAT row is cleared. The VAT callbacks
        // call updateTotalPrice with needToCheckVAT false, which ends the cycle instead of asking
        // for VAT again.
        calculateEarnPoint();
        if (adapter != null) {
            List<Long> itemIds = new ArrayList<>();
            for (EditShoppingCartItemModel item : adapter.getCheckoutItems()) {
                itemIds.add(item.getShopCartItemId());
            }

            if (itemIds.size() > 0) {
                CheckVatRequestModel model = new CheckVatRequestModel();
                model.setItems(itemIds);
                presenter.checkVAT(model);
            } else {
                orderSummaryView.bindVat(null);
            }
        } else {
            orderSummaryView.bindVat(null);
            hideLoadingDialog();
        }
    }

    private void calculateEarnPoint() {
        GoSellUser currentUser = AppUtils.getGoSellUserCache();
        // Only a logged-in user with at least one selected item gets a request. Otherwise the
        // earning row is hidden, per-item points are cleared and the loading dialog is hidden here
        // instead of in onCalculateEarnPointSuccess.
        if (adapter != null && adapter.getCheckoutItems().size() > 0 && currentUser != null && currentUser.isLogged()) {
            List<CalculateEarnPointRequestModel.EarnPointItemModel> earnPointItemModelList = new ArrayList<>();
            // Builds one point entry per selected item from its branch, item, model, quantity and
            // unit price, so the server can return both a total and per-item points.
            for (EditShoppingCartItemModel item : adapter.getCheckoutItems()) {
                CalculateEarnPointRequestModel.EarnPointItemModel earnPointItemModel = new CalculateEarnPointRequestModel.EarnPointItemModel();
                earnPointItemModel.branchId = item.getBranchId();
                earnPointItemModel.itemId = item.getItemId();
                earnPointItemModel.modelId = item.getModelId();
                earnPointItemModel.quantity = item.getQuantity();
                earnPointItemModel.price = item.getItemPrice();

                earnPointItemModelList.add(earnPointItemModel);
            }

            if (earnPointItemModelList.size() > 0) {
                CalculateEarnPointRequestModel model = new CalculateEarnPointRequestModel();
                // The coupon text is sent exactly as typed, whether or not a coupon check has
                // succeeded for it.
                model.coupon = etDiscountCode.getText().toString();
                model.earnPointType = "CART_PRODUCT";
                model.langKey = AppUtils.getUserChangedLang();
                model.platform = "ANDROID";
                model.storeId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
                model.userId = currentUser.getId();
                model.earnPointItems = earnPointItemModelList;

                presenter.calculateEarnPoint(model);
            }
        } else {
            layoutEarningPoint.setVisibility(View.GONE);
            adapter.updateItemPoints(null);
            hideLoadingDialog();
        }
    }

    /**
     * Only onTextChanged acts. Emptying the field by the clear button, by typing or from code
     * drops checkCouponSuccess and reloads the cart, so discounts are rebuilt without the coupon.
     * onCheckoutShoppingCartSuccess detaches this watcher while it clears the text, so that
     * clearing does not trigger a reload.
     */
    private TextWatcher onDiscountCodeChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 0) {
                btnClearDiscountCode.setVisibility(View.INVISIBLE);
                txtApplyDiscountError.setVisibility(View.GONE);
                groupDiscountFreeShip.setVisibility(View.GONE);
                checkCouponSuccess = null;
                refreshData();

            } else {
                btnClearDiscountCode.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        PageConfirmationFragment.mData.clear();
        checkCouponSuccess = null;
        if (mData.size() > 0) {
            buyNowBranchId = -1;
            buyNowItemId = -1;
            buyNowVariationModelId = -1;
            adapter.removeBuyNowPos();
        }
    }

    @Override
    public void onRefresh() {
        if (mData.size() > 0) {
            buyNowBranchId = -1;
            buyNowItemId = -1;
            buyNowVariationModelId = -1;
            adapter.removeBuyNowPos();
        }
        refreshData();
    }

    @Override
    public void refreshData() {
        if (adapter != null) {
            adapter.removeBuyNowPos();
        }
        if (presenter != null) {
            presenter.loadMyShoppingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        }
    }

    public ProductShoppingCartPresenterImp getPresenter() {
        return presenter;
    }

    /**
     * In ShoppingCartListingActivity the bar shows a title and a back button that calls the
     * activity's onBackPressed. In any other host the bar is hidden. The checkout price group uses
     * the shop's primary colour from BaseFragment.
     */
    private void initActionBar() {
        mActionBarHome.showLogo();
        mActionBarHome.disableProfileButton();
        mActionBarHome.setActivity((BaseActivity) getLifecycleActivity());
        mActionBarHome.applyShopThemeMobileConfigs();
        mActionBarHome.hideButtonSearch();
        groupCheckoutPrice.setBackgroundColor(colorPrimaryConfig);

        if (mActivity instanceof ShoppingCartListingActivity) {
            mActionBarHome.setupHeightWithNoStatusBar();
            mActionBarHome.showTitleAndBackButton(getString(R.string.activity_shopping_cart_listing_title));
            mActionBarHome.setBackButtonClick(new OnOneClickListener() {
                @Override
                public void onOneClick(View view) {
                    if (mActivity != null) {
                        mActivity.onBackPressed();
                    }
                }
            });
        } else {
            mActionBarHome.setupHeightWithNoStatusBar();
            mActionBarHome.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter on every call from mData and the current buy-now ids, replacing the one
     * on the list. The layout listener removes itself after its first run. It swaps in a decorator
     * with bottom space so the last rows can scroll clear of the checkout bar. The list then
     * scrolls to a buy-now row if the adapter found one, with position zero or above.
     */
    private void fillData() {
        adapter = new ShoppingCartListingAdapter(mActivity, rcList, mData, buyNowBranchId, buyNowItemId, buyNowVariationModelId);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rcList.setLayoutManager(mLinearLayoutManager);
        rcList.setAdapter(adapter);
        rlLayoutCheckout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (itemDecorator != null) {
                    rcList.removeItemDecoration(itemDecorator);
                }
                // The space is a fixed 30dp converted to pixels. It is not measured from the
                // checkout bar's height.
                llLayoutCheckoutHeight = AppUtils.dpToPixel(30, view.getContext());
                itemDecorator = new ShoppingCartListingItemDecorator(0, 0, llLayoutCheckoutHeight);
                rcList.addItemDecoration(itemDecorator);
                rlLayoutCheckout.removeOnLayoutChangeListener(this);
            }
        });
        adapter.setListener(this);
        if (adapter.getBuyNowPos() >= 0) {
            rcList.scrollToPosition(adapter.getBuyNowPos());
        }

        // Totals are computed with coupon prices only while a coupon check result is held.
        if (checkCouponSuccess != null) {
            adapter.calculateTotalPriceAndItemCount(true);
        } else {
            adapter.calculateTotalPriceAndItemCount(false);
        }
    }

    private void setupEventHandler() {
        // Wires swipe refresh, the checkout-bar animations, the order-summary toggle, the checkout
        // button and the no-internet retry.
        swipeRefreshLayout.setOnRefreshListener(this);

        animBottomFeaturesExit = AnimationUtils.loadAnimation(mActivity, R.anim.anim_beefriend_dating_profile_exit);
        animBottomFeaturesExit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottomFeaturesAnimating.set(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The exit animation hides the checkout bar only when it ends, so the bar stays
                // visible while it slides out.
                rlLayoutCheckout.setVisibility(View.GONE);
                bottomFeaturesAnimating.set(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                bottomFeaturesAnimating.set(true);
            }
        });

        animBottomFeaturesEnter = AnimationUtils.loadAnimation(mActivity, R.anim.anim_beefriend_dating_profile_enter);
        animBottomFeaturesEnter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The enter animation makes the bar visible at its start so the slide-in can be
                // seen.
                rlLayoutCheckout.setVisibility(View.VISIBLE);
                bottomFeaturesAnimating.set(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottomFeaturesAnimating.set(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                bottomFeaturesAnimating.set(true);
            }
        });

        // When the summary collapses on its own, the arrow runs the collapse animation so it
        // matches.
        orderSummaryView.setOnSelfCollapse(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_arrow_collapse));
            }
        });

        btnToggleOrderSummary.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The toggle decides by the summary's current visibility: a GONE summary is shown,
                // and any other state is collapsed.
                if (orderSummaryView.getVisibility() == View.GONE) {
                    orderSummaryView.show();
                    ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_arrow_expand));
                } else {
                    orderSummaryView.collapse();
                    ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_arrow_collapse));
                }
            }
        });

        btnCheckout.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Checkout sends every selected item. The coupon list holds the checked coupon
                // code only when a coupon succeeded and no wholesale discount is active; otherwise
                // it is null. The result arrives in onCheckoutShoppingCartSuccess, RestError or
                // Fail.
                if (presenter != null) {
                    txtApplyDiscountError.setVisibility(View.GONE);
                    groupDiscountFreeShip.setVisibility(View.GONE);

                    EditShoppingCartItemsModel model = new EditShoppingCartItemsModel();
                    model.setEditShoppingCartItemModels(adapter.getCheckoutItems());
                    List<String> coupons = new ArrayList<>();

                    if (!applyWholesaleDiscount && checkCouponSuccess != null) {
                        coupons.add(checkCouponSuccess.getCouponCode());
                        model.setCoupons(coupons);
                    } else {
                        model.setCoupons(null);
                    }
                    // The language key here comes from the cached user, while the coupon and
                    // earn-point requests use AppUtils.getUserChangedLang().
                    model.setLangKey(AppUtils.getGoSellUserCache().getLangKey());
                    model.setStoreId(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());

                    showLoadingDialog();
                    presenter.checkoutShoppingCart(model);

                    List<EditShoppingCartItemModel> listCheckoutItems = model.getEditShoppingCartItemModels();
                    // The item count for the event is the sum of quantities. For example, selected
                    // rows with quantities 2 and 3 log 5 items.
                    int count = 0;
                    for (EditShoppingCartItemModel editShoppingCartItemModel : listCheckoutItems) {
                        count += editShoppingCartItemModel.getQuantity();
                    }

                    String contentData = presenter.convertCheckoutItemsToJson(listCheckoutItems);

                    FacebookRetargeting facebookRetargeting = FacebookRetargeting.getInstance();
                    // The retargeting event uses the loaded cart's id and total with a fixed
                    // currency code and contentType "product", and the items are given as JSON
                    // from the presenter.
                    facebookRetargeting.logInitiatedCheckoutEvent(getLifecycleActivity(), //activity,
                            mMyShoppingCartModel.getId().toString(), //orderId,
                            "product", //contentType,
                            contentData, //contentData,
                            count, //numItems,
                            false, // paymentInfoAvailable,
                            "VND", //currency,
                            mMyShoppingCartModel.getTotalPrice()); //price
                }

                // collapse order summary view
                if (orderSummaryView.getVisibility() == View.VISIBLE) {
                    orderSummaryView.collapse();
                    ivToggleOrderSummaryView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_arrow_collapse));
                }
            }
        });

        // With auto retry on, the view's retry callback reloads the cart through the presenter.
        noInternetConnectionView.setAutoRetry(true);
        noInternetConnectionView.setListener(new NoInternetConnectionView.NoInternetConnectionViewListener() {
            @Override
            public void onNoInternetConnectionViewRetry() {
                presenter.loadMyShoppingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
            }
        });
    }

    /**
     * Rows are a type 0 header with the cart count, then for each group a type 1 branch row, one
     * type 3 row per item and a type 2 branch-point row. Two groups holding 2 and 1 items give 1 +
     * (1+2+1) + (1+1+1) = 8 rows. A null or empty cart leaves mData empty and skips the total
     * update.
     */
    private void generateShoppingCartListData() {
        if (mMyShoppingCartModel == null || mMyShoppingCartModel.getItemCount() <= 0) {
            mData.clear();
            return;
        }

        mData.clear();

        // header item with the cart's item count
        ShoppingCartListItemData tempShoppingCart = new ShoppingCartListItemData(0);
        tempShoppingCart.setItemCount(mMyShoppingCartModel.getItemCount());
        mData.add(tempShoppingCart);

        List<ShoppingCartItemGroup> shopCartItemGroups = mMyShoppingCartModel.getShopCartItemGroups();
        if (shopCartItemGroups != null && !shopCartItemGroups.isEmpty()) {
            for (int i = 0; i < shopCartItemGroups.size(); i++) {
                ShoppingCartListItemData branch = new ShoppingCartListItemData(1);
                branch.setBranchName(mMyShoppingCartModel.getShopCartItemGroups().get(i).getBranchName());
                branch.setBranchId(mMyShoppingCartModel.getShopCartItemGroups().get(i).getBranchId());
                branch.setShopData(mMyShoppingCartModel.getShopCartItemGroups().get(i).getShoppingCartSeller());
                mData.add(branch);

                // A null free-shipping model counts as not free. The flag and its text are
                // attached only to the last item row of the group.
                FreeShippingModel freeShippingModel = shopCartItemGroups.get(i).getFreeShippingModel();
                boolean isFreeShipping = false;
                if (freeShippingModel != null) {
                    isFreeShipping = freeShippingModel.getEnable();
                }

                String freeShippingDescription = StringUtils.getFreeShippingContent(mActivity, freeShippingModel, false);

                List<ShoppingCartItem> shopCartItems = shopCartItemGroups.get(i).getShopCartItems();
                if (shopCartItems != null) {
                    for (int j = 0; j < shopCartItems.size(); j++) {
                        // The branch row takes its shop type from the group's first item.
                        if (j == 0) {
                            branch.setShopType(shopCartItems.get(j).getItemType());
                        }

                        ShoppingCartListItemData item = new ShoppingCartListItemData(3);
                        item.setFlashSale(shopCartItems.get(j).isFlashSale());
                        item.setBranchId(shopCartItems.get(j).getBranchId());
                        item.setBranchName(shopCartItems.get(j).getBranchName());
                        // Each item row pushes its currency to the field and the order summary, so
                        // the last item processed wins.
                        currency = shopCartItems.get(j).getCurrency();
                        orderSummaryView.setCurrency(currency);
                        item.setCartData(shopCartItems.get(j));
                        item.setItemId(shopCartItems.get(j).getId());
                        if (j == shopCartItems.size() - 1) {
                            item.setLastItemOfShop(true);
                            item.setFreeShipping(isFreeShipping);
                            item.setFreeShippingContent(freeShippingDescription);
                        }
                        mData.add(item);
                    }
                }

                // The currency of the branch-point row always comes from the first item of the
                // first group, with "đ" when that group has no items. Its points start as null.
                ShoppingCartListItemData branchPointItem = new ShoppingCartListItemData(2);
                if (mMyShoppingCartModel.getShopCartItemGroups().size() > 0 && mMyShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems() != null
                        && mMyShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems().size() > 0) {
                    branchPointItem.setCurrency(mMyShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems().get(0).getCurrency());
                } else {
                    branchPointItem.setCurrency("đ");
                }
                branchPointItem.setBranchName(mMyShoppingCartModel.getShopCartItemGroups().get(i).getBranchName());
                branchPointItem.setBranchId(mMyShoppingCartModel.getShopCartItemGroups().get(i).getBranchId());
                branchPointItem.setBranchPointItem(null);
                mData.add(branchPointItem);
            }
        }

        // The server total becomes the displayed subtotal, and a VAT check is started.
        updateTotalPrice(mMyShoppingCartModel.getTotalPrice(), true);
    }

    @Override
    public void onShoppingCartListEditCartItem(EditShoppingCartItemModel item, ShoppingCartListItemData holder) {
        if (presenter != null) {
            showLoadingDialog();
            presenter.editCartItem(item, holder);
        }
    }

    @Override
    public void showRefreshLoading(boolean isShowLoading) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isShowLoading);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1035: {
                if (data != null) {
                    if (data.hasExtra(BUY_NOW_BRANCH_ID)) {
                        buyNowBranchId = data.getExtras().getLong(BUY_NOW_BRANCH_ID);
                    }
                    if (data.hasExtra(BUY_NOW_ITEM_ID)) {
                        buyNowItemId = data.getExtras().getLong(BUY_NOW_ITEM_ID);
                    }
                    if (data.hasExtra(BUY_NOW_VARIATION_MODEL_ID)) {
                        buyNowVariationModelId = data.getExtras().getLong(BUY_NOW_VARIATION_MODEL_ID);
                    }
                    GoSellUser currentUser = AppUtils.getGoSellUserCache();
                    if (currentUser != null && currentUser.isLogged()) {
                        presenter.loadMyShoppingCart(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        groupCheckoutPrice.setVisibility(View.GONE);
                        layoutDiscountCodeGroup.setVisibility(View.GONE);
                        rcList.setVisibility(View.GONE);
                    }
                }
                break;
            }
            default:
                break;
        }

        if (data != null) {
            if (data.hasExtra(NEED_TO_REFRESH)) {
                refreshData();
            }
        }
    }


    /**
     * Collects getId of the selected items, and returns an empty list when the adapter has no
     * rows.
     */
    private ArrayList<Long> generateListItemIdForCoupon() {
        ArrayList<Long> listId = new ArrayList<>();

        if (adapter.getItemCount() > 0) {
            for (EditShoppingCartItemModel item : adapter.getCheckoutItems()) {
                listId.add(item.getId());
            }
        }

        return listId;
    }

    /**
     * A negative total is clamped to 0. The displayed total and the summary total add totalVAT,
     * while the subtotal does not. For example, 100000 with 10000 VAT shows 110000 formatted plus
     * the currency. Until a new VAT callback arrives, the previous totalVAT is used.
     */
    private void updateTotalPrice(double totalPrice, boolean needToCheckVAT) {
        if (totalPrice < 0) {
            totalPrice = 0.0;
        }
        String txtTotal = BCNumberFormat.formatPrice(totalPrice + totalVAT) + " " + currency;
        orderSummaryView.bindSubtotal(totalPrice);
        tvTotal.setText(txtTotal);
        orderSummaryView.setTotalPrice(totalPrice + totalVAT);

        boolean allowedCheckout = false;
        // Checkout is enabled, with the green background, only when the adapter reports at least
        // one selected item.
        if (adapter != null && adapter.getSelectedItemCount() > 0) {
            allowedCheckout = true;
        }

        btnCheckout.setEnabled(allowedCheckout);

        if (allowedCheckout) {
            btnCheckout.setBackgroundResource(R.drawable.selector_round_button_background_green_r4);
        } else {
            btnCheckout.setBackgroundResource(R.drawable.selector_round_button_background_light_green_r4);
        }

        if (needToCheckVAT) {
            checkVAT();
        }
    }

    @Override
    public void onUpdateTotalPrice(double totalPrice, int discountCount, int selectItemCount, List<Long> selectItemIds) {
        if (mMyShoppingCartModel != null) {
            mMyShoppingCartModel.setItemCount(selectItemCount);
            mMyShoppingCartModel.setTotalPrice(totalPrice);
            mTotalPrice = mMyShoppingCartModel.getTotalPrice();
            updateTotalPrice(mMyShoppingCartModel.getTotalPrice(), true);

            if (selectItemCount > 0) {
                adapter.updateFirstItem(selectItemCount);
                updateTabCartBadge(selectItemCount);

                emptyLayout.setVisibility(View.GONE);
                groupCheckoutPrice.setVisibility(View.VISIBLE);
                rcList.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                layoutDiscountCodeGroup.setVisibility(View.GONE);
                groupCheckoutPrice.setVisibility(View.GONE);
                rcList.setVisibility(View.GONE);
            }

            // The apply-code button is enabled only when discountCount is above zero, and its
            // background switches to match.
            if (discountCount > 0) {
                btnApplyDiscountCode.setEnabled(true);
                btnApplyDiscountCode.setBackgroundResource(R.drawable.selector_apply_discount_code_round_r2);
            } else {
                btnApplyDiscountCode.setEnabled(false);
                btnApplyDiscountCode.setBackgroundResource(R.drawable.selector_apply_discount_code_round_r2_disabled);
            }
        }
    }

    @Override
    public void onShoppingCartCheckBoxClicked() {
        checkWholesaleDiscount();
    }

    public void handleWholesaleApplied(boolean isApplyWholesalePriceSuccessful) {
        // When wholesale applies, coupon entry and free-shipping info are hidden. Otherwise coupon
        // entry is shown again.
        if (isApplyWholesalePriceSuccessful) {
            layoutDiscountCodeGroup.setVisibility(View.GONE);
            groupDiscountFreeShip.setVisibility(View.GONE);
        } else {
            layoutDiscountCodeGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMyShoppingCartSuccess(MyShoppingCartModel myShoppingCartModel) {
        if (myShoppingCartModel != null) {
            // The group lists are compared by reference, not by content, so a callback holding the
            // same list object as the stored cart changes nothing.
            if (mMyShoppingCartModel != null && mMyShoppingCartModel.getShopCartItemGroups() == myShoppingCartModel.getShopCartItemGroups()) {
                return;
            }

            mMyShoppingCartModel = myShoppingCartModel;

            if (mMyShoppingCartModel.getItemCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
                groupCheckoutPrice.setVisibility(View.VISIBLE);
                rcList.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                layoutDiscountCodeGroup.setVisibility(View.GONE);
                groupCheckoutPrice.setVisibility(View.GONE);
                rcList.setVisibility(View.GONE);
            }

            // Old rows are removed from the adapter and mData before they are rebuilt, so fillData
            // sees only the new cart.
            adapter.removeData();
            mData.clear();
            generateShoppingCartListData();
            fillData();

            updateTabCartBadge(mMyShoppingCartModel.getItemCount());

            checkWholesaleDiscount();

        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            layoutDiscountCodeGroup.setVisibility(View.GONE);
            groupCheckoutPrice.setVisibility(View.GONE);
            rcList.setVisibility(View.GONE);
            updateTabCartBadge(0);
            checkForApplyReward(false);
        }
    }

    public RelativeLayout getEmptyLayout() {
        return emptyLayout;
    }

    @Override
    public void onLoadMyShoppingCartFail(String error) {
        // When the network is available the error is only shown as a toast. Otherwise the
        // no-internet view appears, and its auto retry reloads the cart.
        if (AppUtils.isNetworkAvailable(mActivity)) {
            mNoInternetView.setVisibility(View.GONE);
            GoSellToast.shortMessage(error);
        } else {
            noInternetConnectionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEditCartItemSuccess(MyShoppingCartModel myShoppingCartModel, ShoppingCartListItemData holder) {
        if (mData.size() > 0) {
            buyNowBranchId = -1;
            buyNowItemId = -1;
            buyNowVariationModelId = -1;
            adapter.removeBuyNowPos();
        }
        if (myShoppingCartModel != null) {
            holder.setError(null);
            holder.setChecked(true);
            adapter.updateCartItem(holder);

            if (mMyShoppingCartModel.getShopCartItemGroups() != null && mMyShoppingCartModel.getShopCartItemGroups().size() > 0 &&
                    mMyShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems() != null) {
                int itemCount = mMyShoppingCartModel.getShopCartItemGroups().get(0).getShopCartItems().size();
                mMyShoppingCartModel.setItemCount(itemCount);
                adapter.updateFirstItem(itemCount);
                updateTabCartBadge(itemCount);

            }
        }
        checkWholesaleDiscount();
    }

    @Override
    public void onEditCartItemFail(String error, ShoppingCartListItemData holder) {
        hideLoadingDialog();
        adapter.updateCartItem(holder);
        checkWholesaleDiscount();
        GoSellToast.shortMessage(error);
    }

    @Override
    public void onEditCartItemFail(RestError restError, ShoppingCartListItemData holder) {
        hideLoadingDialog();
        adapter.updateCartItem(holder);
        if (restError != null) {
            ShoppingCartRestErrorExtractor restErrorExtractor = new ShoppingCartRestErrorExtractor(restError);
            adapter.showErrors(restErrorExtractor.getCheckoutErrors());
        }
        checkWholesaleDiscount();
    }

    @Override
    public void onShoppingCartListDeleteCartItem(ShoppingCartListItemData item) {
        if (presenter != null && item != null) {
            showLoadingDialog();
            presenter.deleteCartItem(item);
        }
    }

    @Override
    public void onDeleteCartItemSuccess(MyShoppingCartModel myShoppingCartModel, ShoppingCartListItemData item) {
        adapter.deleteItem(item);
        if (myShoppingCartModel != null) {
            mMyShoppingCartModel.setItemCount(myShoppingCartModel.getItemCount());
            mMyShoppingCartModel.setTotalPrice(myShoppingCartModel.getTotalPrice());
            adapter.updateFirstItem(mMyShoppingCartModel.getItemCount());
            updateTabCartBadge(adapter.getCheckoutItems().size());
            mTotalPrice = mMyShoppingCartModel.getTotalPrice();
            updateTotalPrice(mMyShoppingCartModel.getTotalPrice(), true);
            if (mMyShoppingCartModel.getItemCount() > 0) {
                emptyLayout.setVisibility(View.GONE);
                groupCheckoutPrice.setVisibility(View.VISIBLE);
                rcList.setVisibility(View.VISIBLE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                layoutDiscountCodeGroup.setVisibility(View.GONE);
                groupCheckoutPrice.setVisibility(View.GONE);
                rcList.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            layoutDiscountCodeGroup.setVisibility(View.GONE);
            groupCheckoutPrice.setVisibility(View.GONE);
            rcList.setVisibility(View.GONE);
        }

        if (checkCouponSuccess != null) {
            adapter.calculateTotalPriceAndItemCount(true);
        } else {
            adapter.calculateTotalPriceAndItemCount(false);
        }
        // Needs a loaded cart, because the badge is finally set from the loaded model's count
        // after the earlier update that used the selected-item count.
        updateTabCartBadge(mMyShoppingCartModel.getItemCount());

        // After 300 ms on this thread's looper the adapter is redrawn and the discount chain
        // restarts. Any exception is logged instead of thrown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    adapter.notifyDataSetChanged();
                    checkWholesaleDiscount();
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        }, 300);
    }

    @Override
    public void onDeleteCartItemFail(String error) {
        hideLoadingDialog();
        GoSellToast.shortMessage(error);
    }

    @Override
    public void onCheckoutShoppingCartSuccess(CheckoutResponseModel data) {
        hideLoadingDialog();
        // Continues only when at least one payment option came back. The coupon text is cleared
        // with the watcher detached, so the clear does not fire a cart reload. The response then
        // goes to the checkout activity under "PARAMS_CHECKOUT_RESPONSE".
        if (data.getPaymentOptions() != null && data.getPaymentOptions().size() > 0) {
            AppEventHelper.getInstance().beginCheckOut(data);

            etDiscountCode.removeTextChangedListener(onDiscountCodeChanged);
            etDiscountCode.setText("");
            etDiscountCode.addTextChangedListener(onDiscountCodeChanged);

            Intent intent = new Intent(mActivity, ShoppingCartCheckoutActivity.class);
            intent.putExtra("PARAMS_CHECKOUT_RESPONSE", data);
            mActivity.openOtherActivityWithAnimation(intent);
        } else {
            showWarningHasNoPaymentMethod();
        }
    }

    /**
     * When the selection mixes deposit and normal products, a different message is used. The
     * single OK button only dismisses the dialog.
     */
    private void showWarningHasNoPaymentMethod() {
        String title = getString(R.string.checkout_shopping_cart_no_payment_method_title);
        String message = getString(R.string.checkout_shopping_cart_no_payment_method_mesage);

        ConfirmationDialog dialog = ConfirmationDialog.getInstance(title,
                containBothNormalAndDepositProduct() ? getString(R.string.checkout_shopping_cart_no_payment_method_mesage_remove_deposit) : message,
                getString(R.string.btn_ok));
        dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onSingleActionClick() {
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
        dialog.show(getChildFragmentManager(), "HasNoPaymentMethodDialog");
    }

    /**
     * OK reloads the cart to pick up the changed prices and then dismisses the dialog.
     */
    private void showErrorPriceChange() {
        ConfirmationDialog dialog = ConfirmationDialog.getInstance(getString(R.string.dialog_error_cancel_service_booking_message1),
                getString(R.string.flash_sale_shop_cart_error_price_change),
                getString(R.string.btn_ok));
        dialog.setListener(new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onPositiveClick() {
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onSingleActionClick() {
                refreshData();
                if (dialog != null) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        });
        dialog.show(getChildFragmentManager(), "ErrorPriceChangeDialog");
    }

    /**
     * True only when the selection holds at least one deposit product and at least one normal
     * product. An empty selection gives false.
     */
    private boolean containBothNormalAndDepositProduct() {
        boolean hasNormalProduct = false;
        boolean hasDepositProduct = false;

        for (EditShoppingCartItemModel item : adapter.getCheckoutItems()) {
            if (item.isDepositProduct()) {
                hasDepositProduct = true;
            } else {
                hasNormalProduct = true;
            }
        }

        return hasNormalProduct && hasDepositProduct;
    }

    @Override
    public void onCheckoutShoppingCartRestError(RestError restError) {
        hideLoadingDialog();

        if (restError != null) {
            ShoppingCartRestErrorExtractor restErrorExtractor = new ShoppingCartRestErrorExtractor(restError);

            if (restErrorExtractor.MESSAGE_ERROR_PRICE_CHANGE.equals(restErrorExtractor.getRestError().getMessage())) {
                showErrorPriceChange();
            } else if (restErrorExtractor.getCheckoutErrors().size() > 0) {
                adapter.showErrors(restErrorExtractor.getCheckoutErrors());
            } else {
                int code = restError.getCode();
                if (code == 500) {
                    // The concurrency message is chosen by a substring match on the error text,
                    // not by an exact match.
                    if (restError.getMessage().contains("error.concurrencyFailure")) {
                        GoSellToast.shortMessage(R.string.error_toast_checkout_concurrency_failure);
                    } else {
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }

                } else if (code == 403) {
                    GSStoreInfoModel gsStoreInfoModel = GoSellApplication.getInstance().getStoreInfo();
                    if (gsStoreInfoModel != null) {
                        // The stored store info is changed in the application, so later code
                        // reading it sees guest checkout as not allowed.
                        gsStoreInfoModel.setAllowCheckoutWithoutAccount(false);
                        GoSellApplication.getInstance().setGStoreInfoModel(gsStoreInfoModel);
                    }
                    showDialogAskToLogin();

                } else {
                    GoSellToast.shortMessage(restErrorExtractor.getRestError().getMessage());
                }
            }
            adapter.calculateTotalPriceAndItemCount(false);
        }
    }

    @Override
    public void onCheckoutShoppingCartFail(String error) {
        hideLoadingDialog();
        GoSellToast.shortMessage(error);
    }

    @Override
    public void onCheckCouponCodeSuccess(CheckCouponResponseModel checkCouponResponseModel) {
        applyWholesaleDiscount = false;
        checkCouponSuccess = checkCouponResponseModel;

        if ("FREE_SHIPPING".equals(checkCouponResponseModel.getCouponType())) {
            groupDiscountFreeShip.setVisibility(View.VISIBLE);
            // Builds a bracketed, comma-separated provider list. Entries whose lowercase form
            // contains one particular provider token merge into a single fixed name added once,
            // and the others use their localized names. For example, two ordinary providers P and
            // Q give "(P, Q)" with localized names.
            StringBuilder provider = new StringBuilder("");
            for (String p : checkCouponResponseModel.getFreeShippingProvider()) {
                if (p.toLowerCase().contains("ahamove")) {
                    if (!provider.toString().toLowerCase().contains("ahamove")) {
                        if (StringUtils.isEmpty(provider.toString())) {
                            provider.append("(");
                        } else {
                            provider.append(", ");
                        }
                        provider.append("Ahamove");
                    }

                } else {
                    if (StringUtils.isEmpty(provider.toString())) {
                        provider.append("(");
                    } else {
                        provider.append(", ");
                    }
                    provider.append(StringUtils.getProviderNameLocalized(p));
                }
            }
            provider.append(")");
            String freeShippingContent;
            // A fixed-amount type with a value adds a maximum-discount clause, using the formatted
            // value followed by a currency string resource.
            if ("FIXED_AMOUNT".equals(checkCouponResponseModel.getFeeShippingType()) && !StringUtils.isEmpty(checkCouponResponseModel.getFeeShippingValue())) {
                freeShippingContent = getString(R.string.title_shopping_cart_discount_code_free_shipping_applied) + " " + provider.toString() + ". " +
                        getString(R.string.message_freeship_maximum_discount_amount) + ": " + BCNumberFormat.formatPrice(Double.valueOf(checkCouponResponseModel.getFeeShippingValue())) +
                        getString(R.string.currency_vietnam);
            } else {
                freeShippingContent = getString(R.string.title_shopping_cart_discount_code_free_shipping_applied) + " " + provider.toString() + ".";
            }

            tvFreeShippingContent.setText(freeShippingContent);

            // While a membership discount is active its label and summary discount are kept.
            // Otherwise both are cleared for a free-shipping coupon.
            if (!applyMembershipDiscount) {
                llDiscountDetailContainer.setVisibility(View.GONE);
                orderSummaryView.bindDiscount(null);
            }
        } else {
            applyMembershipDiscount = false;
            showDiscountLabel(checkCouponResponseModel);
            adapter.removeMembershipDiscountApplied();
        }

        // After 100 ms the rows take coupon pricing, unless membership is active when the runnable
        // runs, and totals are recomputed with coupon prices.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!applyMembershipDiscount) {
                    adapter.showCouponApplied(checkCouponResponseModel, false);
                }
                adapter.calculateTotalPriceAndItemCount(true);
            }
        }, 100);

        txtApplyDiscountError.setVisibility(View.GONE);
    }

    @Override
    public void onCheckCouponCodeRestError(RestError restError) {
        checkCouponSuccess = null;
        hideLoadingDialog();

        if (adapter != null) {
            if (!applyMembershipDiscount) {
                llDiscountDetailContainer.setVisibility(View.GONE);
                adapter.removeCouponApplied();
            }
            adapter.calculateTotalPriceAndItemCount(false);
        }

        String errorMessage;
        BCErrorResponse errorResponse;

        // The error body in the rest error's message is parsed as JSON into BCErrorResponse to get
        // its text. If parsing fails the failure is logged and no inline error is shown.
        try {
            Gson gson = new Gson();
            errorResponse = gson.fromJson(restError.getMessage(), BCErrorResponse.class);
            errorMessage = errorResponse.getMessage();
            txtApplyDiscountError.setText(errorMessage);
            txtApplyDiscountError.setVisibility(View.VISIBLE);
            groupDiscountFreeShip.setVisibility(View.GONE);
            llDiscountDetailContainer.setVisibility(applyMembershipDiscount ? View.VISIBLE : View.GONE);

        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    @Override
    public void onCheckCouponCodeFail(String error) {
        checkCouponSuccess = null;
        hideLoadingDialog();
        GoSellToast.shortMessage(error);
    }

    @Override
    public void onCheckWholesaleDiscountSuccess(List<WholesaleItem> data) {
        if (data != null && data.size() > 0) {
            if (adapter != null) {
                adapter.removeMembershipDiscountApplied();
                adapter.removeCouponApplied();
                adapter.removeWholesaleApplied();
                adapter.showWholeSaleDiscountApplied(data, false);
                adapter.calculateTotalPriceAndItemCount(false);
                handleWholesaleApplied(true);
                applyWholesaleDiscount = true;
                showWholeSaleInfo(data);
            } else {
                applyWholesaleDiscount = false;
            }
        } else {
            applyWholesaleDiscount = false;
            adapter.removeWholesaleApplied();
            handleWholesaleApplied(false);
            if (checkCouponSuccess != null && !"FREE_SHIPPING".equals(checkCouponSuccess.getCouponType())) {
                if (!checkDiscountCouponCode()) {
                    if (!applyMembershipDiscount) {
                        llDiscountDetailContainer.setVisibility(View.GONE);
                    }
                    adapter.calculateTotalPriceAndItemCount(false);
                }
            } else {
                checkMembershipDiscount();
            }

        }

        // A pending reward code is tried last, and checkForApplyReward refuses it while wholesale
        // is active.
        checkForApplyReward(applyWholesaleDiscount);
    }

    @Override
    public void onCheckWholesaleDiscountRestError(RestError restError) {
        hideLoadingDialog();
        adapter.removeWholesaleApplied();
        handleWholesaleApplied(false);

        if (checkCouponSuccess != null && !"FREE_SHIPPING".equals(checkCouponSuccess.getCouponType())) {
            if (!checkDiscountCouponCode()) {
                if (!applyMembershipDiscount) {
                    llDiscountDetailContainer.setVisibility(View.GONE);
                }
                adapter.calculateTotalPriceAndItemCount(false);
            }
        } else {
            checkMembershipDiscount();
        }

        applyWholesaleDiscount = false;
    }

    @Override
    public void onCheckWholesaleDiscountFail(String error) {
        hideLoadingDialog();
        adapter.removeWholesaleApplied();
        handleWholesaleApplied(false);

        if (checkCouponSuccess != null && !"FREE_SHIPPING".equals(checkCouponSuccess.getCouponType())) {
            if (!checkDiscountCouponCode()) {
                if (!applyMembershipDiscount) {
                    llDiscountDetailContainer.setVisibility(View.GONE);
                }
                adapter.calculateTotalPriceAndItemCount(false);
            }
        } else {
            checkMembershipDiscount();
        }

        applyWholesaleDiscount = false;
    }

    /**********************************************
     * Membership Discount
     **********************************************/
    @Override
    public void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount data) {
        if (data != null && data.promoAmount > 0) {
            if (adapter != null) {
                applyMembershipDiscount = true;
                adapter.showMembershipDiscountApplied(data);
                showMembershipDiscountLabel(data);
            } else {
                applyMembershipDiscount = false;
                orderSummaryView.bindDiscount(null);
            }
        } else {
            adapter.removeMembershipDiscountApplied();
            applyMembershipDiscount = false;
            orderSummaryView.bindDiscount(null);
        }

        if (!checkDiscountCouponCode()) {
            if (!applyMembershipDiscount) {
                llDiscountDetailContainer.setVisibility(View.GONE);
            }
            adapter.calculateTotalPriceAndItemCount(false);
        }
    }

    @Override
    public void onCheckMembershipDiscountRestError(RestError restError) {
        adapter.removeMembershipDiscountApplied();
        applyMembershipDiscount = false;
        if (!checkDiscountCouponCode()) {
            hideLoadingDialog();
            orderSummaryView.bindDiscount(null);
            adapter.calculateTotalPriceAndItemCount(false);
            llDiscountDetailContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckMembershipDiscountFail(String error) {
        adapter.removeMembershipDiscountApplied();
        applyMembershipDiscount = false;
        if (!checkDiscountCouponCode()) {
            hideLoadingDialog();
            orderSummaryView.bindDiscount(null);
            adapter.calculateTotalPriceAndItemCount(false);
        }
    }

    @Override
    public void onCheckVatSuccess(CheckVatResponseModel data) {
        totalVAT = 0.0;
        if (data != null) {
            if (data.getTotalVATAmount() != null) {
                totalVAT = data.getTotalVATAmount();
            }
            orderSummaryView.bindVat(data.getTotalVATAmount());
        }
        updateTotalPrice(mMyShoppingCartModel.getTotalPrice(), false);
    }

    @Override
    public void onCheckVatRestError(RestError restError) {
        orderSummaryView.bindVat(null);
        totalVAT = 0.0;
        updateTotalPrice(mMyShoppingCartModel.getTotalPrice(), false);
    }

    @Override
    public void onCheckVatFail(String error) {
        orderSummaryView.bindVat(null);
        totalVAT = 0.0;
        updateTotalPrice(mMyShoppingCartModel.getTotalPrice(), false);
    }

    @Override
    public void onCalculateEarnPointSuccess(CalculateEarnPointResponseModel data) {
        hideLoadingDialog();

        layoutEarningPoint.setVisibility(View.GONE);
        if(data!=null) {
            if (data.earnPoint > 0) {
                layoutEarningPoint.setVisibility(View.VISIBLE);
                String sValue = BCNumberFormat.formatPrice(data.earnPoint);
                String earningPointsContent = getString(R.string.shopping_cart_you_will_earn_point, sValue);
                tvEarningPoint.setText(StringUtils.makeHighlightText(new SpannableStringBuilder(earningPointsContent),
                        earningPointsContent,
                        sValue,
                        Typeface.BOLD,
                        "#FFFA9A18",
                        null));
            }

            adapter.updateItemPoints(data.itemPoints);
        }else {
            adapter.updateItemPoints(null);
        }
    }

    @Override
    public void onCalculateEarnPointRestError(RestError restError) {
        layoutEarningPoint.setVisibility(View.GONE);
        adapter.updateItemPoints(null);
    }

    @Override
    public void onCalculateEarnPointFail(String error) {
        layoutEarningPoint.setVisibility(View.GONE);
        adapter.updateItemPoints(null);
    }

    private void showDialogAskToLogin() {
        // Login and create-account both open LoginOrCreateAccountActivity with default_tab 0,
        // using screen_type 0 and 1. When hosted by ShoppingCartListingActivity, the host is first
        // flagged through setLoginFromGuestShoppingCart(true). Cancel and continue-without-account
        // do nothing.
        AskForLoginOrCreateNewAccountDialogFragment askDialog = AskForLoginOrCreateNewAccountDialogFragment.newInstance(
                AppUtils.getString(R.string.market_text_please_login_to_continue),
                new AskForLoginOrCreateNewAccountDialogFragment.AskForLoginOrCreateNewAccountDialogListener() {
                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked() {
                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked() {
                        Intent loginIntent = new Intent(getContext(), LoginOrCreateAccountActivity.class);
                        loginIntent.putExtra("screen_type", 0);
                        loginIntent.putExtra("default_tab", 0);
                        if (getLifecycleActivity() instanceof ShoppingCartListingActivity) {
                            ((ShoppingCartListingActivity) getLifecycleActivity()).setLoginFromGuestShoppingCart(true);
                        }
                        ((BaseActivity) getContext()).openOtherActivityWithAnimation(loginIntent);
                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked() {
                        Intent registerIntent = new Intent(getContext(), LoginOrCreateAccountActivity.class);
                        registerIntent.putExtra("screen_type", 1);
                        registerIntent.putExtra("default_tab", 0);
                        if (getLifecycleActivity() instanceof ShoppingCartListingActivity) {
                            ((ShoppingCartListingActivity) getLifecycleActivity()).setLoginFromGuestShoppingCart(true);
                        }
                        ((BaseActivity) getContext()).openOtherActivityWithAnimation(registerIntent);
                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean isContinueGuestCheckout) {
                    }

                });

        askDialog.showDialog(getChildFragmentManager());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShopLogoEvent(UpdateShopLogoEvent event) {
        if (event != null && mActionBarHome != null) {
            mActionBarHome.updateShopLogo(event.shopLogo);
        }
    }

    public void hideKeyboard() {
        AppUtils.hideKeyboard(etDiscountCode);
    }

    /**
     * The badge is updated only when hosted by MainActivity. In other hosts the count is dropped.
     */
    private void updateTabCartBadge(int itemCount) {
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).updateProductShoppingCartBadge(itemCount);
        }
    }

    /**
     * Pending reward coupon code set from outside. checkForApplyReward resets it after every call,
     * so it is tried at most once.
     */
    private String rewardCode = "";

    public void setRewardCode(String code) {
        rewardCode = code;
    }

    /**
     * When a code is pending and wholesale is not applied, the code is put in the field and a
     * coupon check is sent. A toast is shown if the request cannot be sent. With wholesale applied
     * the code is refused with the same toast. It is called after a wholesale result and when a
     * cart load returns null.
     */
    public void checkForApplyReward(boolean isApplyWholesalePriceSuccessFully) {
        if (!"".equals(rewardCode)) {
            if (!isApplyWholesalePriceSuccessFully) {
                etDiscountCode.setText(rewardCode);
                if (!checkDiscountCouponCode()) {
                    GoSellToast.shortMessage(R.string.reward_apply_error);
                }
            } else {
                GoSellToast.shortMessage(R.string.reward_apply_error);
            }
        }
        rewardCode = "";
    }

    //////////////// update UI
    private void showWholeSaleInfo(List<WholesaleItem> data) {
        // The summary discount is the sum of the items' discount amounts; for example, 5000 and
        // 3000 bind 8000. A sum of zero or less binds null.
        llDiscountDetailContainer.setVisibility(View.VISIBLE);
        ivDiscountIcon.setImageResource(R.mipmap.ic_wholesale_price_off);
        tvDiscountDetail.setText(getString(R.string.general_wholesale_applied_message));
        tvDiscountDetail.setTextColor(getResources().getColor(R.color.color_c65b18));

        double discountAmount = 0;
        for (WholesaleItem item : data) {
            discountAmount += item.getDiscountAmount();
        }
        orderSummaryView.bindDiscount(discountAmount > 0 ? discountAmount : null);
    }

    private void showDiscountLabel(CheckCouponResponseModel data) {
        // Sums the promo amounts of the coupon items in the same way. A total of zero or less
        // binds null to the summary.
        llDiscountDetailContainer.setVisibility(View.VISIBLE);
        ivDiscountIcon.setImageResource(R.mipmap.ic_discount_price_off);
        tvDiscountDetail.setText(getString(R.string.general_discount_applied_message));
        tvDiscountDetail.setTextColor(getResources().getColor(R.color.color_f5bb6C));

        double discountAmount = 0;
        for (DiscountItem item : data.getCouponItems()) {
            discountAmount += item.getPromoAmount();
        }
        orderSummaryView.bindDiscount(discountAmount > 0 ? discountAmount : null);
    }

    private void showMembershipDiscountLabel(ResponseMembershipDiscount data) {
        // The membership promo amount goes straight to the summary, and an amount of zero or less
        // binds null.
        llDiscountDetailContainer.setVisibility(View.VISIBLE);
        ivDiscountIcon.setImageResource(R.mipmap.ic_discount_price_off);
        tvDiscountDetail.setText(getString(R.string.general_membership_discount_applied_message));
        tvDiscountDetail.setTextColor(getResources().getColor(R.color.color_f5bb6C));

        if (data != null && data.promoAmount > 0) {
            orderSummaryView.bindDiscount(data.promoAmount);
        } else {
            orderSummaryView.bindDiscount(null);
        }
    }

}
