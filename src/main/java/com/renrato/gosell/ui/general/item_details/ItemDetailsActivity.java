/*
 * Loads one product by id from the shop service, in the user's language, along with a separate
 * list of similar products, and fills the gallery, title, description, review and similar
 * sections. initView wires the app bar, tabs, popups and footer buttons, then calls loadItem.
 * Pull-to-refresh calls loadItem again. Each successful load goes through showItem, which picks
 * the chosen variation again from selectedModelId and works out stock. The variation popup returns
 * its choice to addToCart. addToCart stores the choice so the next reload keeps it, then posts the
 * cart line to the market service. Every request shares one CompositeDisposable that onDestroy
 * clears.
 */
package com.renrato.gosell.ui.general.item_details;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleCampaignModel;
import com.renrato.gosell.shared.model.flash_sale.FlashSaleItem;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Desc;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Images;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_PopupVariation;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Review;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_SimilarItems;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Tabs;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_TitleVariation;
import com.renrato.gosell.ui.general.popup.ChatPopup;
import com.renrato.gosell.ui.general.popup.ContactPopup;
import com.renrato.gosell.ui.modules.flash_sale.FlashSaleCampaignActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.CountDownTimerView;
import com.renrato.gosell.ui.widget.CustomCoordinatorLayout;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.ProfileBackgroundFadingToolbar;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * A product's details (extras "Detail_ItemId", "Detail_VariationModeId" to preselect a variation,
 * "From"): gallery, flash sale, title and price, description, rating, similar products. Add to cart puts the
 * chosen variation and quantity into the user's cart on the server; Buy now does the same, then
 * opens the cart on that line.
 */
public class ItemDetailsActivity extends BaseActivity {

    /**
     * View fields read from initView onward. BaseActivity calls ButterKnife.bind before initView.
     */
    CustomCoordinatorLayout rootView;
    ProfileBackgroundFadingToolbar actionBar;
    AppBarLayout mAppBarLayout;
    ItemDetail_Tabs mTabLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    View mBlankView;
    RelativeLayout mBtnChat;
    RelativeLayout mGroupFooter;
    NestedScrollView mScrollView;
    ItemDetail_Images mImages;
    ItemDetail_TitleVariation mTitleVariation;
    ItemDetail_Desc mDesc;
    ItemDetail_Review mReview;
    ItemDetail_SimilarItems mSimilarItems;
    ItemDetail_PopupVariation selectingVariationPopup;
    ContactPopup contactPopup;
    FontTextView btnContactNow;
    CollapsingToolbarLayout mCollapsingToolbar;
    RelativeLayout rlFooterButtonContainer;
    LinearLayout llFooterGroup;
    LinearLayout btnAddToCart;
    LinearLayout btnBuyNow;
    RelativeLayout rlBgOverlay;
    LinearLayout llChat;
    ImageView ivIconChat;
    ImageView ivIconCart;
    ChatPopup chatPopup;
    TextView tvNotAvailable;
    View vDisableButtonCover1;
    View vDisableButtonCover2;
    RelativeLayout rlFlashSaleContainer;
    LinearLayout llToDayFlashSaleContainer;
    LinearLayout llFutureFlashSaleContainer;
    TextView tvFlashSaleSoldCount;
    TextView tvFlashSaleStatus;
    TextView tvFutureFlashSale;
    CountDownTimerView countDownTimerView;
    ImageView ivIconThunder;
    View vLineDividerChatCart;
    RelativeLayout rlCollapsedActionBar;
    RelativeLayout rlExpandedActionBar;
    ActionBarBasic actionBarBasic;
    TextView tvImageNumber;

    /**
     * Holds the detail, similar-items and add-to-cart subscriptions, so one clear in onDestroy
     * disposes them all.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private long itemId;
    /**
     * -1 means no variation chosen. addToCart updates it, so a refresh keeps the last choice.
     */
    private long selectedModelId;
    /**
     * Null until the first detail load succeeds. A failed reload leaves the previous product in
     * place.
     */
    private GSProductModel product;
    /**
     * Found again on each showItem by matching selectedModelId. It stays null when no variation
     * has that id.
     */
    private GSProductModel.Model selectedModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_item_details;
    }

    @Override
    protected void initView() {
        // Both ids default to -1 when the extra is missing. The item id goes to the server as it
        // is.
        itemId = getIntent().getLongExtra("Detail_ItemId", -1);
        selectedModelId = getIntent().getLongExtra("Detail_VariationModeId", -1);

        actionBarBasic.setBackgroundColor(colorPrimaryConfig);
        actionBarBasic.setBackBtnClicked(v -> onBackPressed());
        findViewById(R.id.activity_item_details_iv_back).setOnClickListener(v -> onBackPressed());
        mAppBarLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            // Collapsed only when the bar has scrolled its whole range. With a range of 300, an
            // offset of -300 is collapsed, while -150 or 0 shows the expanded bar.
            boolean collapsed = offset != 0 && -offset >= appBarLayout.getTotalScrollRange();
            rlCollapsedActionBar.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            rlExpandedActionBar.setVisibility(collapsed ? View.GONE : View.VISIBLE);
            // Pull-to-refresh works only when the app bar is fully expanded, at offset 0.
            mSwipeRefreshLayout.setEnabled(offset == 0);
        });
        mTabLayout.setupSections(mAppBarLayout, mScrollView, mTitleVariation, mDesc, mReview, mSimilarItems);
        mImages.initAdapter(this);
        ivIconChat.setColorFilter(colorPrimaryConfig);
        ivIconCart.setColorFilter(colorPrimaryConfig);

        // Both popups close through hidePopups, which also hides the overlay and the variation
        // popup.
        chatPopup.bindView(GoSellApplication.getInstance().getStoreInfo(), this::hidePopups);
        contactPopup.bindView(GoSellApplication.getInstance().getStoreInfo(), this::hidePopups);
        rlBgOverlay.setOnClickListener(v -> hidePopups());
        btnContactNow.setOnClickListener(v -> showPopup(contactPopup));
        // Tapping the variation row or Add to cart opens the popup with buyNow false; Buy now
        // passes true. The flag comes back to addToCart.
        mTitleVariation.setOnVariationClickListener(v -> showVariationPopup(false));
        btnAddToCart.setOnClickListener(v -> showVariationPopup(false));
        btnBuyNow.setOnClickListener(v -> showVariationPopup(true));

        mSwipeRefreshLayout.setOnRefreshListener(this::loadItem);
        // Only the first load shows the loading dialog. A refresh relies on the swipe spinner,
        // which both callbacks stop.
        showLoadingDialog();
        loadItem();
    }

    void btnChatClicked() {
        showPopup(chatPopup);
    }

    private void loadItem() {
        // Reads the theme configs without a null check, so they must already be loaded.
        long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        disposable.add(GoSellApi.getGoSellService().getItemDetail(shopId, itemId, AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<GSProductModel>>() {
                    @Override
                    public void onData(Response<GSProductModel> response) {
                        hideLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        showItem(response.body());
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Covers the footer buttons and shows the message. Sections bound by an
                        // earlier successful load stay as they were.
                        showNotAvailable(R.string.detail_not_available);
                    }
                }));
        // Independent of the detail request. A failure binds an empty list, so the section never
        // waits on the detail.
        disposable.add(GoSellApi.getGoSellService().getSimilarItems(shopId, itemId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        mSimilarItems.bindView(response.body());
                    }

                    @Override
                    public void onError(RestError restError) {
                        mSimilarItems.bindView(new ArrayList<>());
                    }
                }));
    }

    /**
     * The variation of the extra (or the one chosen before a refresh) stays chosen. An item that
     * has nothing in stock can't be added or bought.
     */
    private void showItem(GSProductModel item) {
        product = item;
        selectedModel = null;
        // With no variations, the product's own stock decides. With variations, any variation with
        // stock counts and the product's own stock is ignored. For example, variation stocks [0,
        // 3] are in stock, and no variations with stock 0 are not.
        boolean inStock = item.getModels().isEmpty() && item.getStock() > 0;
        for (GSProductModel.Model model : item.getModels()) {
            // When two variations share the id, the last one wins.
            if (model.getId() == selectedModelId) {
                selectedModel = model;
            }
            inStock |= model.getStock() > 0;
        }
        mBlankView.setVisibility(View.GONE);
        actionBarBasic.setTitle(item.getName());
        mImages.bindView(item);
        mTitleVariation.bindView(item, selectedModel);
        mDesc.bindView(item.getDescription());
        mReview.bindView(item);
        // Must run after selectedModelId is final for this load, because showFlashSale compares
        // against it.
        showFlashSale(item.getFlashSale());
        // A contact-price product hides the cart footer and shows Contact now in its place.
        rlFooterButtonContainer.setVisibility(item.isShowContactPrice() ? View.GONE : View.VISIBLE);
        btnContactNow.setVisibility(item.isShowContactPrice() ? View.VISIBLE : View.GONE);
        if (inStock) {
            tvNotAvailable.setVisibility(View.GONE);
            vDisableButtonCover1.setVisibility(View.GONE);
            vDisableButtonCover2.setVisibility(View.GONE);
        } else {
            // Out of stock reuses the failure path, so the covers block both buttons.
            showNotAvailable(R.string.detail_out_of_stock);
        }
    }

    /**
     * The flash sale of the product, or of its variation when the variation is the chosen one: a
     * running sale shows its price, the time left and the count sold; a coming one its start.
     */
    private void showFlashSale(FlashSaleCampaignModel sale) {
        // Only the first item of the campaign is looked at. A campaign with an empty item list
        // would fail on get(0).
        FlashSaleItem saleItem = sale == null ? null : sale.getItems().get(0);
        // A sale item with modelId 0 shows for any choice. Otherwise the ids must match: a sale
        // item for variation 12 stays hidden while selectedModelId is -1.
        boolean shown = saleItem != null && (saleItem.modelId == 0 || saleItem.modelId == selectedModelId);
        rlFlashSaleContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
        if (!shown) {
            return;
        }
        // Any status other than "FLASH_SALE_CURRENT" is shown as a coming sale.
        boolean running = "FLASH_SALE_CURRENT".equals(sale.getStatus());
        llToDayFlashSaleContainer.setVisibility(running ? View.VISIBLE : View.GONE);
        llFutureFlashSaleContainer.setVisibility(running ? View.GONE : View.VISIBLE);
        if (running) {
            tvFlashSaleStatus.setText(saleItem.getFlashSaleNewPriceString() + " · " + getString(R.string.flash_sale_ends_in));
            // The campaign's end time is turned into milliseconds for the countdown by
            // FlashSaleCampaignActivity.toMillis.
            countDownTimerView.start(FlashSaleCampaignActivity.toMillis(sale.getEndTime()));
            tvFlashSaleSoldCount.setText(getString(R.string.general_sold, String.valueOf(saleItem.soldStock)));
        } else {
            // The UTC start time is shown as hour, minute, day and month, for example "14:30
            // 05/09".
            tvFutureFlashSale.setText(getString(R.string.detail_flash_sale_from,
                    DateHelper.formatDateFromStringDateUTC(sale.getStartTime(), "HH:mm dd/MM")));
        }
    }

    /**
     * Shared by load failure and out of stock. The blank view is hidden so the message shows, and
     * the two covers block the footer buttons.
     */
    private void showNotAvailable(int message) {
        mBlankView.setVisibility(View.GONE);
        tvNotAvailable.setText(message);
        tvNotAvailable.setVisibility(View.VISIBLE);
        vDisableButtonCover1.setVisibility(View.VISIBLE);
        vDisableButtonCover2.setVisibility(View.VISIBLE);
    }

    private void showVariationPopup(boolean buyNow) {
        showPopup(selectingVariationPopup);
        // The popup starts from the current product and choice, and reports back through addToCart
        // with the chosen variation, quantity and buyNow flag.
        selectingVariationPopup.show(product, selectedModel, buyNow, this::addToCart);
    }

    private void showPopup(View popup) {
        rlBgOverlay.setVisibility(View.VISIBLE);
        popup.setVisibility(View.VISIBLE);
    }

    /**
     * Hides every popup, whichever one was open.
     */
    private void hidePopups() {
        rlBgOverlay.setVisibility(View.GONE);
        selectingVariationPopup.setVisibility(View.GONE);
        contactPopup.setVisibility(View.GONE);
        chatPopup.setVisibility(View.GONE);
    }

    private void addToCart(GSProductModel.Model model, int quantity, boolean buyNow) {
        hidePopups();
        selectedModel = model;
        // Storing the choice here means a refresh, through showItem and showFlashSale, keeps this
        // variation. A null model resets the id to -1.
        selectedModelId = model != null ? model.getId() : -1;
        mTitleVariation.bindView(product, model);

        EditShoppingCartItemModel item = new EditShoppingCartItemModel();
        item.setItemId(product.getId());
        // With no variation the model id is sent as null, while openCart uses -1 for the same
        // case.
        item.setModelId(model != null ? model.getId() : null);
        item.setBranchId(product.getBranchId());
        item.setQuantity((long) quantity);
        item.setLangKey(AppUtils.getUserChangedLang());
        showLoadingDialog();
        disposable.add(GoSellApi.getMarketService().addShoppingCartItem(item)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onData(Response<MyShoppingCartModel> response) {
                        hideLoadingDialog();
                        // Buy now opens the cart only after the server has accepted the line; Add
                        // to cart just confirms with a toast.
                        if (buyNow) {
                            openCart(model);
                        } else {
                            GoSellToast.shortMessage(R.string.detail_added_to_cart);
                        }
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        // A failure message containing "outOfStock" shows the out-of-stock text.
                        // Any other failure shows the generic failure text.
                        GoSellToast.shortMessage(restError.getMessage().contains("outOfStock")
                                ? R.string.detail_out_of_stock : R.string.detail_add_to_cart_failed);
                    }
                }));
    }

    /**
     * The cart opens on the line just bought, named by branch, item and variation (-1: none).
     */
    private void openCart(GSProductModel.Model model) {
        Intent intent = new Intent(this, ShoppingCartListingActivity.class);
        intent.putExtra(ShoppingCartListingActivity.BUY_NOW_BRANCH_ID, product.getBranchId());
        intent.putExtra(ShoppingCartListingActivity.BUY_NOW_ITEM_ID, product.getId());
        // -1L keeps the extra a long in both cases, so the receiver reads one type.
        intent.putExtra(ShoppingCartListingActivity.BUY_NOW_VARIATION_MODEL_ID, model != null ? model.getId() : -1L);
        openOtherActivityWithAnimation(intent);
    }

    @Override
    protected void onDestroy() {
        // Cleared before the framework teardown, so no pending response reaches views of a
        // destroyed screen.
        disposable.clear();
        super.onDestroy();
    }
}
