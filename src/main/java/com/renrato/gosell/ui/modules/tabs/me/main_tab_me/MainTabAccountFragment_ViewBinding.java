/*
 * Connects MainTabAccountFragment to its inflated layout. The constructor looks up each bound view
 * in source, stores it in the fragment's fields and attaches click listeners that call the
 * fragment's handler methods, and unbind later undoes this. Each view that gets a listener is also
 * kept in a field of its own here, so unbind can detach the listener after the fragment's fields
 * are cleared. The constructor needs the layout to exist already, and unbind may run only once per
 * instance.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;

public class MainTabAccountFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks a binding that has already been cleared.
   */
  private MainTabAccountFragment target;

  /**
   * Each of these twelve fields keeps one clicked view, named as it stands, so that unbind can
   * remove its listener; they match the twelve setOnClickListener calls below one for one.
   */
  private View view2131363224;

  private View view2131364243;

  private View view2131363218;

  private View view2131363223;

  private View view2131363222;

  private View view2131363221;

  private View view2131363220;

  private View view2131363215;

  private View view2131363226;

  private View view2131363227;

  private View view2131363219;

  private View view2131363225;

  /**
   * source is the root view to search; every lookup is required, so a layout missing any of these
   * ids fails here with an exception instead of leaving a null field.
   */
  public MainTabAccountFragment_ViewBinding(final MainTabAccountFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error message thrown when the id is missing or
    // the view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_profile_toolbar, "field 'toolbar'", Toolbar.class);
    // For views that are both fields and click targets, the view is found once, cast for the
    // field, then reused for the listener.
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_rewards_container, "field 'rlRewardsContainer' and method 'onRewardClick'");
    target.rlRewardsContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_rewards_container, "field 'rlRewardsContainer'", RelativeLayout.class);
    view2131363224 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRewardClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_ll_my_barcode_container, "field 'llMyBarcodeContainer' and method 'onMyBarcodeClick'");
    target.llMyBarcodeContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_ll_my_barcode_container, "field 'llMyBarcodeContainer'", LinearLayout.class);
    view2131363218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBarcodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_products_ordered_container, "field 'rlProductsOrderedContainer' and method 'onProductsOrderedClick'");
    target.rlProductsOrderedContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_products_ordered_container, "field 'rlProductsOrderedContainer'", RelativeLayout.class);
    view2131363223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductsOrderedClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_my_booking_container, "field 'rlMyBooking' and method 'onMyBookingClick'");
    target.rlMyBooking = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_my_booking_container, "field 'rlMyBooking'", RelativeLayout.class);
    view2131363222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyBookingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_membership_information_container, "field 'rlMembershipInformation' and method 'onMembershipInformationClick'");
    target.rlMembershipInformation = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_membership_information_container, "field 'rlMembershipInformation'", RelativeLayout.class);
    view2131363221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMembershipInformationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_language_container, "field 'rlChangeLanguageItem' and method 'onChangeLanguageClick'");
    target.rlChangeLanguageItem = Utils.castView(view, R.id.fragment_tab_account_user_profile_rl_language_container, "field 'rlChangeLanguageItem'", RelativeLayout.class);
    view2131363220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageClick();
      }
    });
    // Views with no click handler are found and cast in one call, and no extra field keeps them
    // here.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_profile_tv_version, "field 'tvVersion'", FontTextView.class);
    target.llLoginContainer = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_user_profile_ll_login_container, "field 'llLoginContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_cl_user_container, "field 'clUserContainer' and method 'onEditProfileClick'");
    target.clUserContainer = Utils.castView(view, R.id.fragment_tab_account_user_profile_cl_user_container, "field 'clUserContainer'", ConstraintLayout.class);
    view2131363215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClick();
      }
    });
    target.rivAvatar = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_riv_avatar, "field 'rivAvatar'", ImageCardView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_tv_user_name, "field 'tvUsername'", FontTextView.class);
    target.ivMembershipUserIcon = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_iv_membership_icon, "field 'ivMembershipUserIcon'", ImageCardView.class);
    target.tvMembershipUserLevel = Utils.findRequiredViewAsType(source, R.id.fragment_tab_account_tv_membership_level, "field 'tvMembershipUserLevel'", TextView.class);
    // Bound as a plain View, so no cast type is given.
    target.viewLanguageSeparator = Utils.findRequiredView(source, R.id.fragment_tab_account_language_separator, "field 'viewLanguageSeparator'");
    view = Utils.findRequiredView(source, R.id.rlLoyaltyPoints, "field 'rlLoyaltyPoints' and method 'onLoyaltyPointsClick'");
    target.rlLoyaltyPoints = Utils.castView(view, R.id.rlLoyaltyPoints, "field 'rlLoyaltyPoints'", RelativeLayout.class);
    view2131364243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoyaltyPointsClick();
      }
    });
    // The sign-in, sign-up, about and support views are only click targets: no fragment field
    // holds them, so the field set here is the only reference to each one.
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_tv_sign_in, "method 'onBtnLoginClick'");
    view2131363226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_tv_sign_up, "method 'onBtnSignUpClick'");
    view2131363227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_about_container, "method 'onIntroductionAboutClick'");
    view2131363219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroductionAboutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_tab_account_user_profile_rl_support_container, "method 'onGetSupportClick'");
    view2131363225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetSupportClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainTabAccountFragment target = this.target;
    // A second unbind call throws, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is rejected even if a later step throws.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so they are not kept after
    // the layout goes away.
    target.toolbar = null;
    target.rlRewardsContainer = null;
    target.llMyBarcodeContainer = null;
    target.rlProductsOrderedContainer = null;
    target.rlMyBooking = null;
    target.rlMembershipInformation = null;
    target.rlChangeLanguageItem = null;
    target.tvVersion = null;
    target.llLoginContainer = null;
    target.clUserContainer = null;
    target.rivAvatar = null;
    target.tvUsername = null;
    target.ivMembershipUserIcon = null;
    target.tvMembershipUserLevel = null;
    target.viewLanguageSeparator = null;
    target.rlLoyaltyPoints = null;

    // Removing each listener stops the view from referencing the fragment through its anonymous
    // listener; the field is then cleared as well.
    view2131363224.setOnClickListener(null);
    view2131363224 = null;
    view2131363218.setOnClickListener(null);
    view2131363218 = null;
    view2131363223.setOnClickListener(null);
    view2131363223 = null;
    view2131363222.setOnClickListener(null);
    view2131363222 = null;
    view2131363221.setOnClickListener(null);
    view2131363221 = null;
    view2131363220.setOnClickListener(null);
    view2131363220 = null;
    view2131363215.setOnClickListener(null);
    view2131363215 = null;
    view2131364243.setOnClickListener(null);
    view2131364243 = null;
    view2131363226.setOnClickListener(null);
    view2131363226 = null;
    view2131363227.setOnClickListener(null);
    view2131363227 = null;
    view2131363219.setOnClickListener(null);
    view2131363219 = null;
    view2131363225.setOnClickListener(null);
    view2131363225 = null;
  }
}
