package com.renrato.gosell.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.MainTabCartFragment;

/**
 * The main screen: the tabs home, products, cart and account under a bottom navigation.
 */
public class MainActivity extends BaseActivity {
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

    private final Fragment[] tabs = new Fragment[4];

    private int currentTab = -1;

    private int productCartCount;

    private int serviceCartCount;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(indexOf(item.getItemId()));
            return true;
        });
        moveToTab(TAB_HOME_INDEX);
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{colorPrimaryConfig, Color.GRAY});
        bottomNavigation.setItemIconTintList(colors);
        bottomNavigation.setItemTextColor(colors);
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    private int indexOf(int itemId) {
        for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
            if (bottomNavigation.getMenu().getItem(i).getItemId() == itemId) {
                return i;
            }
        }
        return TAB_HOME_INDEX;
    }

    public void moveToTab(int index) {
        bottomNavigation.setSelectedItemId(bottomNavigation.getMenu().getItem(index).getItemId());
    }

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
            case TAB_CART_INDEX:
                return MainTabCartFragment.newInstance();
            default:
                return null;
        }
    }

    public void hideBottomNavigationCover() {
        bottomCover.setVisibility(View.GONE);
    }

    public void showBottomNavigationCover() {
        bottomCover.setVisibility(View.VISIBLE);
    }

    /**
     * The cart tab's badge: the number of products and services in the carts; none at zero.
     */
    public void showShoppingCartBadge(int total) {
        int cartItemId = bottomNavigation.getMenu().getItem(TAB_CART_INDEX).getItemId();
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
        showShoppingCartBadge(productCartCount + serviceCartCount);
    }

    public void updateServiceShoppingCartBadge(int count) {
        serviceCartCount = count;
        showShoppingCartBadge(productCartCount + serviceCartCount);
    }

    @Override
    public void onBackPressed() {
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
