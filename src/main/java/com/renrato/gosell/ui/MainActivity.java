/*
 * Runs the main screen: a bottom navigation picks one of four tab fragments, created lazily and
 * kept in tabs, with only the current one shown. Code changes tabs through moveToTab, which
 * selects a menu item so the navigation listener runs showTab. EventBus events arrive on the main
 * thread and move tabs or send the push token. The cart badge shows the sum of product and service
 * counts, and back presses go from overlay to tab to home before leaving.
 */
package com.renrato.gosell.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.renrato.gosell.R;
import com.renrato.gosell.theme_engine.MainTabHomeWithThemeEngineFragment;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.home.MainTabHomeFragment;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.ui.general.event.BaseEvent;
import com.renrato.gosell.ui.general.event.UpdateBottomViewHeightEvent;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.TabModulesProductsFragment;

import org.greenrobot.eventbus.EventBus;
import com.renrato.gosell.ui.general.activity.GeneralFragmentContainerActivity;
import com.renrato.gosell.ui.general.setting.fragment.ChangeLanguageFragment;
import com.renrato.gosell.ui.modules.profile.account.edit_profile.EditProfileActivity;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.tabs.me.main_tab_me.MainTabAccountFragment;
import com.renrato.gosell.ui.modules.tabs.me.order_history.OrderHistoryActivity;
import com.renrato.gosell.fcm.GoSellFirebaseMessagingService;
import com.renrato.gosell.fcm.HandlerClickNotification;
import com.renrato.gosell.ui.general.event.NotificationOpenMainEvent;
import com.renrato.gosell.ui.modules.live.event.OpenLiveStreamEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.MainTabCartFragment;

/**
 * The main screen: the tabs home, products, cart and account under a bottom navigation.
 */
public class MainActivity extends BaseActivity {
    /**
     * These indexes are both menu positions and indexes into tabs, so the menu's item order must
     * match them.
     */
    public static final int TAB_HOME_INDEX = 0;

    public static final int TAB_PRODUCT_INDEX = 1;

    public static final int TAB_CART_INDEX = 2;

    public static final int TAB_ACCOUNT_INDEX = 3;

    /**
     * Set before returning here with CLEAR_TOP: the home tab shows when this screen comes back.
     */
    public static boolean backToHome;

    @BindView(R.id.activity_main_bottom_navigation)
    BottomNavigationView bottomNavigation;

    @BindView(R.id.activity_main_bottom_cover)
    View bottomCover;

    /**
     * Fragments by tab index, created on first show and afterwards only hidden or shown, so each
     * tab keeps its state while the activity lives.
     */
    private final Fragment[] tabs = new Fragment[4];

    /**
     * -1 until the first showTab, so the first switch has nothing to hide.
     */
    private int currentTab = -1;

    /**
     * Product and service counts are kept apart so either can change alone; the badge always shows
     * their sum.
     */
    private int productCartCount;

    private int serviceCartCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // setSelectedItemId in moveToTab reaches this listener too, so every tab change, by tap or
        // by code, ends in showTab; returning true lets the item show as selected.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(indexOf(item.getItemId()));
            return true;
        });
        bottomCover.setOnClickListener(v -> EventBus.getDefault().post(new BaseEvent("CLOSE_FILTER")));
        moveToTab(TAB_HOME_INDEX);
        // Registered before the live-stream event below is posted, so onOpenLiveStreamEvent
        // receives it.
        EventBus.getDefault().register(this);
        // A notification tapped while the app was closed: the splash hands its data on to here.
        Bundle extras = getIntent().getExtras();
        // Notification data takes precedence when both extras are present; the broadcast names
        // HandlerClickNotification by class.
        if (extras != null && extras.containsKey("NotificationData")) {
            sendBroadcast(new Intent(this, HandlerClickNotification.class).putExtras(extras));
        } else if (extras != null && extras.containsKey("OPEN_LIVE_STREAM")) {
            EventBus.getDefault().post(new OpenLiveStreamEvent(extras.getString("OPEN_LIVE_STREAM")));
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so events stop reaching this activity as it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationOpenMainEvent(NotificationOpenMainEvent event) {
        // Only the type HOME_PRODUCT opens the products tab; any other type, null included, opens
        // home.
        moveToTab("HOME_PRODUCT".equals(event.getType()) ? TAB_PRODUCT_INDEX : TAB_HOME_INDEX);
    }

    /**
     * The app has no live-stream screen: a live notification brings up the home tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenLiveStreamEvent(OpenLiveStreamEvent event) {
        // This intent carries no extras, so an instance that runs initView for it does not post
        // this event again.
        startActivity(new Intent(this, MainActivity.class));
        moveToTab(TAB_HOME_INDEX);
    }

    /**
     * The signed-in user receives the device's notifications too. Firebase hands out the token
     * only once it is set up for the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        if (!FirebaseApp.getApps(this).isEmpty()) {
            // The token arrives asynchronously; only a successful fetch is forwarded, a failed one
            // is dropped.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(GoSellFirebaseMessagingService::sendRegistrationDeviceTokenToServer);
        }
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        // The first matching state set wins: checked items take the shop's primary color, and the
        // empty set matches every other item, which turns gray.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{colorPrimaryConfig, Color.GRAY});
        bottomNavigation.setItemIconTintList(colors);
        bottomNavigation.setItemTextColor(colors);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static so another screen can set it before coming back; it is reset first,
        // so home is forced only once.
        if (backToHome) {
            backToHome = false;
            moveToTab(TAB_HOME_INDEX);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Maps a menu item id to its position, falling back to home for an id not in the menu; for
     * example the third item, cart, gives 2.
     */
    private int indexOf(int itemId) {
        for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
            if (bottomNavigation.getMenu().getItem(i).getItemId() == itemId) {
                return i;
            }
        }
        return TAB_HOME_INDEX;
    }

    /**
     * index must be a valid menu position; selecting that item runs the navigation listener and so
     * showTab.
     */
    public void moveToTab(int index) {
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(index).getItemId());
    }

    /**
     * Reselecting the current tab only scrolls it to top. Otherwise one transaction hides the old
     * tab and either adds the new one on its first visit or shows it again. It commits now so
     * currentTab is right once this returns, and allows state loss so a switch triggered by an
     * event after the state is saved does not throw.
     */
    private void showTab(int index) {
        if (index == currentTab) {
            if (tabs[index] instanceof BaseFragment) {
                ((BaseFragment) tabs[index]).scrollToTop();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && tabs[currentTab] != null) {
            transaction.hide(tabs[currentTab]);
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // createTab may return null; then nothing is added, yet currentTab still becomes index
            // and tabs[index] stays null, so the next visit tries to create it again.
            if (tabs[index] != null) {
                transaction.add(R.id.activity_main_container, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commitNowAllowingStateLoss();
        currentTab = index;
    }

    /**
     * The fragment of a tab; null while the tab's screen is not part of the app.
     */
    private Fragment createTab(int index) {
        switch (index) {
            case TAB_HOME_INDEX:
                // The home fragment chosen depends on AppUtils.isHasNewThemeEngine at the moment
                // the tab is first shown, not later.
                return AppUtils.isHasNewThemeEngine() ? new MainTabHomeWithThemeEngineFragment() : new MainTabHomeFragment();
            case TAB_PRODUCT_INDEX:
                // Once laid out, the tabs' height is the most the products filter's menu list may take.
                View container = findViewById(R.id.activity_main_container);
                container.post(() -> EventBus.getDefault().post(new UpdateBottomViewHeightEvent(container.getHeight())));
                return TabModulesProductsFragment.newInstance(null);
            case TAB_ACCOUNT_INDEX:
                return MainTabAccountFragment.newInstance();
            case TAB_CART_INDEX:
                return MainTabCartFragment.newInstance();
            default:
                return null;
        }
    }

    /**
     * Covers the bottom navigation while the products filter is open; a tap on the cover closes it.
     */
    public void hideBottomNavigationCover() {
        bottomCover.setVisibility(View.VISIBLE);
    }

    public void showBottomNavigationCover() {
        bottomCover.setVisibility(View.GONE);
    }

    /**
     * The cart tab's badge: the number of products and services in the carts; none at zero.
     */
    public void showShoppingCartBadge(int total) {
        int cartItemId = bottomNavigation.getMenu().getItem(TAB_CART_INDEX).getItemId();
        // A total of zero or less removes the badge instead of showing 0; for example 3 products
        // and 0 services show 3.
        if (total > 0) {
            BadgeDrawable badge = bottomNavigation.getOrCreateBadge(cartItemId);
            badge.setNumber(total);
            badge.setVisible(true);
        } else {
            bottomNavigation.removeBadge(cartItemId);
        }
    }

    public void updateProductShoppingCartBadge(int count) {
        productCartCount = count;
        // Example: products 2 and then services 1 give a badge of 3; setting products to 0
        // afterwards leaves 1.
        showShoppingCartBadge(productCartCount + serviceCartCount);
    }

    public void updateServiceShoppingCartBadge(int count) {
        serviceCartCount = count;
        showShoppingCartBadge(productCartCount + serviceCartCount);
    }

    public void handleRequestLoginBeecowAccount() {
        openLoginOrCreateAccount(LoginOrCreateAccountActivity.SCREEN_LOGIN);
    }

    public void handleRequestCreateNewBeecowAccount() {
        openLoginOrCreateAccount(LoginOrCreateAccountActivity.SCREEN_CREATE);
    }

    private void openLoginOrCreateAccount(int screenType) {
        Intent intent = new Intent(this, LoginOrCreateAccountActivity.class);
        intent.putExtra("screen_type", screenType);
        intent.putExtra("default_tab", 0);
        openOtherActivityWithAnimation(intent);
    }

    public void handleRequestEditProfile() {
        openOtherActivityWithAnimation(new Intent(this, EditProfileActivity.class));
    }

    /**
     * The language screen covers the tabs until back.
     */
    public void handleRequestChangeLanguage() {
        ChangeLanguageFragment.showFragment(getSupportFragmentManager(), R.id.activity_main_overlay_container);
    }

    /**
     * The store's page "about".
     */
    public void handleRequestOpenAboutGoSell() {
        Intent intent = new Intent(this, GeneralFragmentContainerActivity.class);
        intent.putExtra("data_pa", "about");
        intent.putExtra("data_pa_title", getString(R.string.account_about));
        intent.putExtra("action_when_open", GeneralFragmentContainerActivity.ACTION_OPEN_PAGE);
        openOtherActivityWithAnimation(intent);
    }

    public void handleRequestOpenProductsOrdered() {
        openOtherActivityWithAnimation(new Intent(this, OrderHistoryActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an overlay such as the language screen, then lets the current tab use
        // it, then returns to home, and only leaves from home.
        Fragment overlay = getSupportFragmentManager().findFragmentById(R.id.activity_main_overlay_container);
        if (overlay != null) {
            getSupportFragmentManager().beginTransaction().remove(overlay).commit();
            return;
        }
        // A tab returning true from onFragmentBackPress has used the press itself.
        if (currentTab >= 0 && tabs[currentTab] instanceof BaseFragment
                && ((BaseFragment) tabs[currentTab]).onFragmentBackPress()) {
            return;
        }
        if (currentTab != TAB_HOME_INDEX) {
            moveToTab(TAB_HOME_INDEX);
            return;
        }
        super.onBackPressed();
    }
}
