/*
 * Connects ItemDetailsActivity's view fields to the views of its inflated layout, wires one click
 * handler, and releases all of them again in unbind. The constructor looks up each id under the
 * source view, checks the view's type, and assigns the result straight into the activity's fields.
 * Those fields therefore need package access, and the layout must contain every id. Only the chat
 * button gets a listener, and its view is also kept in btnChatView so unbind can detach it. An
 * instance binds once and unbinds once; a second unbind throws.
 */
package com.renrato.gosell.ui.general.item_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Desc;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Images;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_PopupVariation;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Review;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_SimilarItems;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_Tabs;
import com.renrato.gosell.ui.general.item_details.including.ItemDetail_TitleVariation;
import com.renrato.gosell.ui.general.popup.ChatPopup;
import com.renrato.gosell.ui.general.popup.ContactPopup;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.CountDownTimerView;
import com.renrato.gosell.ui.widget.CustomCoordinatorLayout;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ProfileBackgroundFadingToolbar;

public class ItemDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null afterwards marks this binding as
   * released.
   */
  private ItemDetailsActivity target;

  /**
   * The chat button's view is held apart from the activity's field so unbind can still clear its
   * click listener after target.mBtnChat has been set to null.
   */
  private View btnChatView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the required lookups find nothing and throw.
   */
  public ItemDetailsActivity_ViewBinding(ItemDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call finds the id under source and casts it to the given class. A
   * missing view or a view of another type makes it throw, and the quoted string names the field
   * in that error. The first failing lookup aborts construction, and the fields assigned before it
   * stay set.
   */
  public ItemDetailsActivity_ViewBinding(final ItemDetailsActivity target, View source) {
    this.target = target;

    target.rootView =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_root_view,
            "field 'rootView'",
            CustomCoordinatorLayout.class);
    target.actionBar =
        Utils.findRequiredViewAsType(
            source,
            R.id.profile_background_fading_tool_bar_root,
            "field 'actionBar'",
            ProfileBackgroundFadingToolbar.class);
    // mAppBarLayout, mTabLayout and mCollapsingToolbar use ids with an
    // activity_market_shop_profile prefix, but those ids must exist in this activity's layout for
    // the lookups to succeed.
    target.mAppBarLayout =
        Utils.findRequiredViewAsType(
            source, R.id.activity_market_shop_profile_app_bar_layout, "field 'mAppBarLayout'",
            AppBarLayout.class);
    target.mTabLayout =
        Utils.findRequiredViewAsType(
            source, R.id.activity_market_shop_profile_tabLayout, "field 'mTabLayout'",
            ItemDetail_Tabs.class);
    target.mSwipeRefreshLayout =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_swipe_refresh,
            "field 'mSwipeRefreshLayout'",
            SwipeRefreshLayout.class);
    // Bound as a plain View with no cast, so any view type carrying this id is accepted.
    target.mBlankView =
        Utils.findRequiredView(source, R.id.activity_item_details_blank, "field 'mBlankView'");
    // The chat button is found once and then serves both the field and the click handler, so the
    // description names both bindings in case the view is missing.
    View view =
        Utils.findRequiredView(
            source, R.id.activity_item_details_btn_chat, "field 'mBtnChat' and method 'btnChatClicked'");
    // castView checks that the view already found is a RelativeLayout, and throws with the field
    // name if it is not.
    target.mBtnChat = Utils.castView(view, R.id.activity_item_details_btn_chat, "field 'mBtnChat'", RelativeLayout.class);
    btnChatView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending,
    // so a fast double tap calls btnChatClicked once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // Calls back through the final target captured by this listener, so the listener keeps
            // a reference to the activity until unbind removes it.
            target.btnChatClicked();
          }
        });
    target.mGroupFooter =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_group_footer,
            "field 'mGroupFooter'",
            RelativeLayout.class);
    target.mScrollView =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_scroll_view,
            "field 'mScrollView'",
            NestedScrollView.class);
    // mImages and mDesc inflate their own children in their constructors, so their inner views
    // already exist by the time they are found here.
    target.mImages =
        Utils.findRequiredViewAsType(
            source, R.id.activity_item_details_images, "field 'mImages'",
            ItemDetail_Images.class);
    target.mTitleVariation =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_title_variation,
            "field 'mTitleVariation'",
            ItemDetail_TitleVariation.class);
    target.mDesc =
        Utils.findRequiredViewAsType(
            source, R.id.activity_item_details_desc, "field 'mDesc'",
            ItemDetail_Desc.class);
    target.mReview =
        Utils.findRequiredViewAsType(
            source, R.id.activity_item_details_review, "field 'mReview'",
            ItemDetail_Review.class);
    target.mSimilarItems =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_similar_items,
            "field 'mSimilarItems'",
            ItemDetail_SimilarItems.class);
    // The popups are looked up from the same tree as the page content, so the layout must declare
    // them alongside it; a missing popup id fails the whole binding.
    target.selectingVariationPopup =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_popup_variation,
            "field 'selectingVariationPopup'",
            ItemDetail_PopupVariation.class);
    target.contactPopup =
        Utils.findRequiredViewAsType(
            source, R.id.activity_item_details_popup_contact, "field 'contactPopup'",
            ContactPopup.class);
    target.btnContactNow =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_btn_contact_now,
            "field 'btnContactNow'",
            FontTextView.class);
    target.mCollapsingToolbar =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_market_shop_profile_toolbarCollapse,
            "field 'mCollapsingToolbar'",
            CollapsingToolbarLayout.class);
    target.rlFooterButtonContainer =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_rl_footer_button_container,
            "field 'rlFooterButtonContainer'",
            RelativeLayout.class);
    // These footer ids use the item_market_product_detail_footer prefix; a lookup from source
    // still reaches them because included layouts become part of the same view tree.
    target.llFooterGroup =
        Utils.findRequiredViewAsType(
            source,
            R.id.item_market_product_detail_footer_group,
            "field 'llFooterGroup'",
            LinearLayout.class);
    target.btnAddToCart =
        Utils.findRequiredViewAsType(
            source,
            R.id.item_market_product_detail_footer_btn_add_to_cart,
            "field 'btnAddToCart'",
            LinearLayout.class);
    target.btnBuyNow =
        Utils.findRequiredViewAsType(
            source,
            R.id.item_market_product_detail_footer_btn_buy_now,
            "field 'btnBuyNow'",
            LinearLayout.class);
    target.rlBgOverlay =
        Utils.findRequiredViewAsType(
            source, R.id.activity_item_details_rl_bg_overlay, "field 'rlBgOverlay'",
            RelativeLayout.class);
    target.llChat =
        Utils.findRequiredViewAsType(
            source, R.id.item_market_product_detail_footer_btn_chat, "field 'llChat'",
            LinearLayout.class);
    target.ivIconChat =
        Utils.findRequiredViewAsType(
            source,
            R.id.item_market_product_detail_footer_iv_icon_chat,
            "field 'ivIconChat'",
            ImageView.class);
    // The field ivIconCart is filled from the id ivIconAddToCart; renaming either one means
    // updating this lookup.
    target.ivIconCart =
        Utils.findRequiredViewAsType(source, R.id.ivIconAddToCart, "field 'ivIconCart'",
            ImageView.class);
    target.chatPopup =
        Utils.findRequiredViewAsType(
            source, R.id.activity_item_details_chat_popup, "field 'chatPopup'",
            ChatPopup.class);
    target.tvNotAvailable =
        Utils.findRequiredViewAsType(
            source,
            R.id.activity_item_details_tv_not_available,
            "field 'tvNotAvailable'",
            TextView.class);
    // The two disable covers are bound as plain Views with no type check, like mBlankView.
    target.vDisableButtonCover1 =
        Utils.findRequiredView(
            source,
            R.id.item_market_product_detail_footer_v_disable_button_cover_1,
            "field 'vDisableButtonCover1'");
    target.vDisableButtonCover2 =
        Utils.findRequiredView(
            source,
            R.id.item_market_product_detail_footer_v_disable_button_cover_2,
            "field 'vDisableButtonCover2'");
    target.rlFlashSaleContainer =
        Utils.findRequiredViewAsType(
            source, R.id.rlFlashSaleContainer, "field 'rlFlashSaleContainer'",
            RelativeLayout.class);
    // llToDayFlashSaleContainer comes from id llFlashSaleContainer1 and llFutureFlashSaleContainer
    // from llFlashSaleContainer2, so the field names, not the ids, say which is which.
    target.llToDayFlashSaleContainer =
        Utils.findRequiredViewAsType(
            source, R.id.llFlashSaleContainer1, "field 'llToDayFlashSaleContainer'",
            LinearLayout.class);
    target.llFutureFlashSaleContainer =
        Utils.findRequiredViewAsType(
            source, R.id.llFlashSaleContainer2, "field 'llFutureFlashSaleContainer'",
            LinearLayout.class);
    target.tvFlashSaleSoldCount =
        Utils.findRequiredViewAsType(
            source, R.id.tvFlashSaleSoldCount, "field 'tvFlashSaleSoldCount'",
            TextView.class);
    target.tvFlashSaleStatus =
        Utils.findRequiredViewAsType(
            source, R.id.tvFlashSaleStatus, "field 'tvFlashSaleStatus'",
            TextView.class);
    target.tvFutureFlashSale =
        Utils.findRequiredViewAsType(
            source, R.id.tvFutureFlashSale, "field 'tvFutureFlashSale'",
            TextView.class);
    target.countDownTimerView =
        Utils.findRequiredViewAsType(
            source,
            R.id.countDownTimerFlashSaleView,
            "field 'countDownTimerView'",
            CountDownTimerView.class);
    target.ivIconThunder =
        Utils.findRequiredViewAsType(
            source, R.id.ivIconThunder, "field 'ivIconThunder'",
            ImageView.class);
    target.vLineDividerChatCart =
        Utils.findRequiredView(source, R.id.vLineDividerChatCart, "field 'vLineDividerChatCart'");
    target.rlCollapsedActionBar =
        Utils.findRequiredViewAsType(
            source, R.id.rlCollapsedActionBar, "field 'rlCollapsedActionBar'",
            RelativeLayout.class);
    target.rlExpandedActionBar =
        Utils.findRequiredViewAsType(
            source, R.id.rlExpandedActionBar, "field 'rlExpandedActionBar'",
            RelativeLayout.class);
    target.actionBarBasic =
        Utils.findRequiredViewAsType(
            source, R.id.actionBarBasic, "field 'actionBarBasic'",
            ActionBarBasic.class);
    // The id tvImageNumber is also bound inside ItemDetail_Images. A lookup from the decor view
    // returns the first view with that id in tree order, so this field may point at the same
    // TextView that ItemDetail_Images updates.
    target.tvImageNumber =
        Utils.findRequiredViewAsType(source, R.id.tvImageNumber, "field 'tvImageNumber'",
            TextView.class);
  }

  /**
   * Reads target into a local and clears the field before anything else, so a repeated call fails
   * the null check and throws instead of running twice.
   */
  @Override
  public void unbind() {
    ItemDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity stops referencing its views; any
    // later use of those fields in the activity throws NullPointerException.
    target.rootView = null;
    target.actionBar = null;
    target.mAppBarLayout = null;
    target.mTabLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mBlankView = null;
    target.mBtnChat = null;
    target.mGroupFooter = null;
    target.mScrollView = null;
    target.mImages = null;
    target.mTitleVariation = null;
    target.mDesc = null;
    target.mReview = null;
    target.mSimilarItems = null;
    target.selectingVariationPopup = null;
    target.contactPopup = null;
    target.btnContactNow = null;
    target.mCollapsingToolbar = null;
    target.rlFooterButtonContainer = null;
    target.llFooterGroup = null;
    target.btnAddToCart = null;
    target.btnBuyNow = null;
    target.rlBgOverlay = null;
    target.llChat = null;
    target.ivIconChat = null;
    target.ivIconCart = null;
    target.chatPopup = null;
    target.tvNotAvailable = null;
    target.vDisableButtonCover1 = null;
    target.vDisableButtonCover2 = null;
    target.rlFlashSaleContainer = null;
    target.llToDayFlashSaleContainer = null;
    target.llFutureFlashSaleContainer = null;
    target.tvFlashSaleSoldCount = null;
    target.tvFlashSaleStatus = null;
    target.tvFutureFlashSale = null;
    target.countDownTimerView = null;
    target.ivIconThunder = null;
    target.vLineDividerChatCart = null;
    target.rlCollapsedActionBar = null;
    target.rlExpandedActionBar = null;
    target.actionBarBasic = null;
    target.tvImageNumber = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the
    // button view would otherwise keep alive.
    btnChatView.setOnClickListener(null);
    btnChatView = null;
  }
}
