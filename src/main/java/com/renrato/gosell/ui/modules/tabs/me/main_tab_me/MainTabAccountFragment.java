/*
 * Builds the account tab, choosing between a signed-in layout (avatar, name, orders, bookings,
 * rewards, barcode) and a sign-in/sign-up layout based on the cached user, and switches between
 * them when login and logout events arrive over EventBus. The view model is created in onCreate.
 * initView then subscribes to its LiveData for loading state, membership, membership level and
 * loyalty settings. The signed-in path asks the view model to fetch membership and loyalty data
 * for the current shop and user, and those observers show or hide the matching rows. Row taps
 * either call MainActivity methods or start other screens.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.event.UpdateShopEvent;
import com.renrato.gosell.ui.modules.barcode.MyBarcodeActivity;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_list.ServiceBookingHistoryListActivity;
import com.renrato.gosell.ui.modules.loyalty_points.LoyaltyPointActivity;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.rewards.RewardActivity;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.MembershipInformationActivity;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects to be hosted by MainActivity: every click handler checks the host type first and does
 * nothing under any other activity.
 */
public class MainTabAccountFragment extends BaseFragment {
    public static final String TAG = "MainTabAccountFragment";

    /**
     * Set in onCreate; initView and the signed-in setup both dereference it, so it must exist
     * before the view is built.
     */
    private MainTabMeViewModel viewModel;

    @BindView(R.id.fragment_tab_account_profile_toolbar) Toolbar toolbar;
    @BindView(R.id.fragment_tab_account_user_profile_rl_rewards_container) RelativeLayout rlRewardsContainer;
    @BindView(R.id.fragment_tab_account_user_profile_ll_my_barcode_container) LinearLayout llMyBarcodeContainer;
    @BindView(R.id.fragment_tab_account_user_profile_rl_products_ordered_container) RelativeLayout rlProductsOrderedContainer;
    @BindView(R.id.fragment_tab_account_user_profile_rl_my_booking_container) RelativeLayout rlMyBooking;
    @BindView(R.id.fragment_tab_account_user_profile_rl_membership_information_container) RelativeLayout rlMembershipInformation;
    @BindView(R.id.fragment_tab_account_user_profile_rl_language_container) RelativeLayout rlChangeLanguageItem;
    @BindView(R.id.fragment_tab_account_profile_tv_version) FontTextView tvVersion;
    @BindView(R.id.fragment_tab_account_user_profile_ll_login_container) LinearLayout llLoginContainer;
    @BindView(R.id.fragment_tab_account_user_profile_cl_user_container) ConstraintLayout clUserContainer;
    @BindView(R.id.fragment_tab_account_riv_avatar) ImageCardView rivAvatar;
    @BindView(R.id.fragment_tab_account_tv_user_name) FontTextView tvUsername;
    @BindView(R.id.fragment_tab_account_iv_membership_icon) ImageCardView ivMembershipUserIcon;
    @BindView(R.id.fragment_tab_account_tv_membership_level) TextView tvMembershipUserLevel;
    @BindView(R.id.fragment_tab_account_language_separator) View viewLanguageSeparator;
    @BindView(R.id.rlLoyaltyPoints) RelativeLayout rlLoyaltyPoints;

    /**
     * Snapshot of the cached user, refreshed in initView and on login success; the signed-in setup
     * reads avatar and name from it, while the membership request reads the user id from the cache
     * directly.
     */
    private GoSellUser mGoSellUser;

    public MainTabAccountFragment() {

    }

    public static MainTabAccountFragment newInstance() {
        return new MainTabAccountFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tab_account_user_profile;
    }

    @Override
    protected void initView(View rootView) {
        // The cache is read every time the view is built, so a login or logout that happened while
        // the view was gone is reflected.
        mGoSellUser = AppUtils.getGoSellUserCache();

        showAppVersion();

        // A null cache and a cached user whose isLogged is false both get the signed-out layout.
        if (mGoSellUser != null && mGoSellUser.isLogged()) {
            initViewForLoggedInUser();
        } else {
            initViewForNotLoggedInUser();
        }

        // SRC_ATOP paints the configured primary color only over the background's existing pixels,
        // so the background keeps its shape and transparency while taking the new color.
        toolbar.getBackground().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);

        // Any status other than RUNNING, failures included, closes the loading dialog, so a
        // finished request in any state dismisses it.
        viewModel.getNetworkState().observe(this, networkState -> {
            if (networkState.getStatus().equals(NetworkState.Status.RUNNING)) {
                showLoadingDialog();
            } else {
                hideLoadingDialog(); //stop
            }
        });
        // The row needs both a non-empty list and a still logged-in user: a list of size 0 hides
        // it even when signed in, and a list that arrives after logout also stays hidden.
        viewModel.getMembershipInformationLiveData().observe(this, membership -> {
            if (membership != null && membership.size() > 0 && AppUtils.getGoSellUserCache().isLogged()) {
                rlMembershipInformation.setVisibility(View.VISIBLE);
            } else {
                rlMembershipInformation.setVisibility(View.GONE);
            }
        });
        // A null level or one with an empty name hides the icon; otherwise the icon loads from the
        // level's full URL and the name is formatted into the profile string.
        viewModel.getMembershipLevelLiveData().observe(this, membershipLevel -> {
            if (membershipLevel != null && !StringUtils.isEmpty(membershipLevel.getName())) {
                ivMembershipUserIcon.setVisibility(View.VISIBLE);
                ivMembershipUserIcon.loadImage(membershipLevel.getFullUrl());
                tvMembershipUserLevel.setText(getString(R.string.membership_information_user_profile, membershipLevel.getName()));
            } else {
                ivMembershipUserIcon.setVisibility(View.GONE);
            }
        });

        // The loyalty row follows the shop's showPoint flag, and null settings hide it.
        viewModel.liveDataLoyaltySettings.observe(this, loyaltySettingsModel -> {
            if (loyaltySettingsModel != null && loyaltySettingsModel.showPoint) {
                rlLoyaltyPoints.setVisibility(View.VISIBLE);
            } else {
                rlLoyaltyPoints.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(MainTabMeViewModel.class);
    }

    /**
     * The subscription spans attach to detach, not the view's lifetime; the matching unregister in
     * onDetach is required, or the bus keeps a reference to this fragment.
     */
    @Override
    public void onAttach(Context context) {
        EventBus.getDefault().register(this);
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onFragmentBackPress() {
        return false;
    }

    /**
     * Re-checks the login state because the event handlers call this directly; when the user is
     * not logged in, only the language row is updated.
     */
    private void initViewForLoggedInUser() {
        if (mGoSellUser != null && mGoSellUser.isLogged()) {
            // Show user profile, others invisible
            llLoginContainer.setVisibility(View.GONE);
            clUserContainer.setVisibility(View.VISIBLE);
            rlProductsOrderedContainer.setVisibility(View.VISIBLE);
            rlMyBooking.setVisibility(View.VISIBLE);
            rlRewardsContainer.setVisibility(View.VISIBLE);
            llMyBarcodeContainer.setVisibility(View.VISIBLE);
            viewLanguageSeparator.setVisibility(View.VISIBLE);

            rivAvatar.loadImage(mGoSellUser.getAvatar());
            rivAvatar.requestLayout();

            tvUsername.setText(mGoSellUser.getDisplayName());
            // Both requests are keyed by the shop id from the app's theme configs; their results
            // come back through the membership and loyalty observers registered in initView.
            viewModel.getMembershipInformation(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                    AppUtils.getGoSellUserCache().getId());
            viewModel.getLoyaltySettings(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        }
        // The language row appears only when there is a choice: with one changeable language, size
        // 1 <= 1 hides it, and with two it shows.
        if (GoSellApplication.getInstance().getChangeableLanguages().size() <= 1) {
            rlChangeLanguageItem.setVisibility(View.GONE);
        } else {
            rlChangeLanguageItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides every signed-in row, including the membership and loyalty rows that their observers
     * may have shown earlier.
     */
    private void initViewForNotLoggedInUser() {
        // Show sign in - sign up view
        llLoginContainer.setVisibility(View.VISIBLE);
        clUserContainer.setVisibility(View.GONE);
        rlProductsOrderedContainer.setVisibility(View.GONE);
        rlMyBooking.setVisibility(View.GONE);
        rlRewardsContainer.setVisibility(View.GONE);
        llMyBarcodeContainer.setVisibility(View.GONE);
        rlMembershipInformation.setVisibility(View.GONE);
        rlLoyaltyPoints.setVisibility(View.GONE);
        viewLanguageSeparator.setVisibility(View.GONE);
        if (GoSellApplication.getInstance().getChangeableLanguages().size() <= 1) {
            rlChangeLanguageItem.setVisibility(View.GONE);
        } else {
            rlChangeLanguageItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the views can be changed directly
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(final LoginSuccessEvent loginSuccessEvent) {
        try {
            LogUtils.d(TAG + " | onLoginSuccessEvent()");
            // Reload user
            mGoSellUser = AppUtils.getGoSellUserCache();

            // Refresh user data
            initViewForLoggedInUser();
        } catch (Exception e) {
            // Any failure during the refresh falls back to the signed-out layout rather than
            // leaving a half-filled profile.
            LogUtils.e(TAG + " | " + e.toString());
            initViewForNotLoggedInUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogInEvent(final LoginSuccessEvent loginSuccessEvent) {
        if (loginSuccessEvent != null) {
            initViewForLoggedInUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(final LogoutEvent logoutEvent) {
        // Switches to the signed-out layout; the next initView reads the user from the cache
        // again.
        if (logoutEvent != null) {
            initViewForNotLoggedInUser();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShopEvent(final UpdateShopEvent updateShopEvent) {
        if (updateShopEvent != null) {
            "UPDATE_SHOP_NAME_EVENT".equals(updateShopEvent.getTargetName());
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_tv_sign_in)
    void onBtnLoginClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestLoginBeecowAccount();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_tv_sign_up)
    void onBtnSignUpClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestCreateNewBeecowAccount();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_cl_user_container)
    void onEditProfileClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestEditProfile();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_ll_my_barcode_container)
    void onMyBarcodeClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            // mActivity comes from the base class, and the null check skips the launch when it is
            // not set.
            if (mActivity != null) {
                Intent intent = new Intent(mActivity, MyBarcodeActivity.class);
                mActivity.openOtherActivityWithAnimation(intent);
            }
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_language_container)
    void onChangeLanguageClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestChangeLanguage();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_about_container)
    void onIntroductionAboutClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestOpenAboutGoSell();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_support_container)
    void onGetSupportClick() {
        // Store info is needed to build the number, so without it the tap does nothing.
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in without placing
        // the call, and if no app can handle it, the tap is ignored.
        if (getLifecycleActivity() instanceof MainActivity && GoSellApplication.getInstance().getStoreInfo() != null) {
            try {
                startActivity(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + GoSellApplication.getInstance().getStoreInfo().getContactNumber())));
            } catch (ActivityNotFoundException e) {
                // Do nothing
            }
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_products_ordered_container)
    void onProductsOrderedClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            ((MainActivity) getLifecycleActivity()).handleRequestOpenProductsOrdered();
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_my_booking_container)
    void onMyBookingClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            Intent intent = new Intent(getLifecycleActivity(), ServiceBookingHistoryListActivity.class);
            ((MainActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_membership_information_container)
    void onMembershipInformationClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            Intent intent = new Intent(getLifecycleActivity(), MembershipInformationActivity.class);
            // The detail screen receives the view model's current list and level under the
            // "MembershipList" and "MembershipLevel" keys, so the receiving side must read those
            // exact keys.
            intent.putParcelableArrayListExtra("MembershipList", viewModel.getMembershipList());
            intent.putExtra("MembershipLevel", viewModel.getMembershipLevel());
            ((MainActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.fragment_tab_account_user_profile_rl_rewards_container)
    void onRewardClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            Intent intent = new Intent(getLifecycleActivity(), RewardActivity.class);
            ((MainActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    @OnClick(R.id.rlLoyaltyPoints)
    void onLoyaltyPointsClick() {
        if (getLifecycleActivity() instanceof MainActivity) {
            Intent intent = new Intent(getLifecycleActivity(), LoyaltyPointActivity.class);
            ((MainActivity) getLifecycleActivity()).openOtherActivityWithAnimation(intent);
        }
    }

    /**
     * Hides the version label when AppUtils returns an empty version; otherwise it sets the text
     * and leaves the visibility as laid out.
     */
    private void showAppVersion() {
        final String version = AppUtils.getAppVersion();
        if (StringUtils.isEmpty(version)) {
            tvVersion.setVisibility(View.GONE);
            return;
        }

        tvVersion.setText(version);
    }


}
