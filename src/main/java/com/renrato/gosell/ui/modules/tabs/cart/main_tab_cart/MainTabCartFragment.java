/*
 * Shows the shopping cart as two pages, product cart and service cart, in a non-swipeable pager
 * with a tab bar. After the view is bound, initView registers for bus events, builds the action
 * bar and pager, then asks the presenter for item counts. The presenter's success or error
 * callback goes to showTabViewPager, which picks between the empty layout, a single page with no
 * tabs, or both tabs. It also rewrites the tab titles with the counts and updates the main
 * activity's cart badge. Login, logout and external refresh calls repeat the count request and
 * reload both child carts.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.adapter.MainFragmentPagerAdapter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.general.event.UpdateShopLogoEvent;
import com.renrato.gosell.ui.modules.booking.service_booking_cart.ServiceBookingCartFragment;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartFragment;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.modules.tabs.home.widget.ShopProfileTabLayout;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.ui.widget.NonSwipeableViewPager;
import com.renrato.gosell.utils.FontHelper;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainTabCartFragment extends BaseFragment implements MainTabCartView {

    /**
     * These are pager positions and match the order in which initViewPager adds the pages.
     */
    public static final int TAB_PRODUCT = 0;
    public static final int TAB_SERVICE = 1;

    private final ArrayList<ShoppingCartListItemData> mData = new ArrayList<>();
    @BindView(R.id.fragment_main_tab_cart_action_bar)
    HomeActionBar mActionBarHome;
    @BindView(R.id.fragment_main_tab_cart_tab_container)
    RelativeLayout tabContainer;
    @BindView(R.id.fragment_main_tab_cart_empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.fragment_main_tab_cart_view_pager)
    NonSwipeableViewPager mViewPager;
    @BindView(R.id.fragment_main_tab_cart_tab)
    ShopProfileTabLayout mTabLayout;
    private MainFragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> mFragmentList;
    private ProductShoppingCartFragment productShoppingCart;
    private ServiceBookingCartFragment serviceShoppingCart;

    private MainTabCartPresenterImp presenter;
    private int productItemCount = 0;
    private int serviceItemCount = 0;
    private int selectedTab = 0;
    private String rewardCode = "";

    /**
     * The child carts are created here rather than in initView so that setSelectedTab can give
     * them a reward code before the view exists.
     */
    public MainTabCartFragment() {
        productShoppingCart = ProductShoppingCartFragment.newInstance(-1L, -1L, -1L);
        serviceShoppingCart = ServiceBookingCartFragment.newInstance();
    }

    public static MainTabCartFragment newInstance() {
        return new MainTabCartFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_tab_cart;
    }

    @Override
    protected void initView(View layout) {
        // EventBus throws if a subscriber registers twice, so the guard keeps a repeated initView
        // safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initActionBar();
        initViewPager();
        presenter = new MainTabCartPresenterImp(new MainTabCartInteractorImp());
        presenter.attachView(this);

        // Without theme configs there is no shop id, so no count request is sent and the layout
        // stays as inflated until a refresh.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            presenter.getShoppingCartItemCount(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        }
    }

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

    private void initActionBar() {
        mActionBarHome.disableProfileButton();
        mActionBarHome.setActivity((BaseActivity) getLifecycleActivity());
        mActionBarHome.applyShopThemeMobileConfigs();
        mActionBarHome.hideButtonSearch();
        // Inside MainActivity the cart shows a centred title with status-bar height. Anywhere else
        // it shows a back button that hands off to the activity's back handling.
        if (getLifecycleActivity() instanceof MainActivity) {
            mActionBarHome.setupHeightWithStatusBar();
            mActionBarHome.showCenterTitle(getString(R.string.activity_shopping_cart_listing_title));
        } else {
            mActionBarHome.setupHeightWithNoStatusBar();
            mActionBarHome.showTitleAndBackButton(getString(R.string.activity_shopping_cart_listing_title));
            mActionBarHome.setBackButtonClick(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    if (getLifecycleActivity() != null) {
                        getLifecycleActivity().onBackPressed();
                    }
                }
            });
        }
    }

    /**
     * The stored service count is kept, and the tabs are redrawn with both values.
     */
    public void setProductItemCount(int productItemCount) {
        this.productItemCount = productItemCount;
        showTabViewPager(productItemCount, serviceItemCount);
    }

    public void setServiceItemCount(int serviceItemCount) {
        this.serviceItemCount = serviceItemCount;
        showTabViewPager(productItemCount, serviceItemCount);
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(productShoppingCart);
        mFragmentList.add(serviceShoppingCart);
        fragmentPagerAdapter = new MainFragmentPagerAdapter(getChildFragmentManager(), mFragmentList);
        // Titles start empty; showTabViewPager replaces them once counts arrive.
        fragmentPagerAdapter.setPageTitles(new ArrayList<>());
        mViewPager.setEnableSwipe(false);
        mViewPager.setAdapter(fragmentPagerAdapter);
        // The limit equals the page count, so both child carts stay alive and keep their state
        // when the page changes.
        mViewPager.setOffscreenPageLimit(fragmentPagerAdapter.getCount());
        mTabLayout.setSelectedTabIndicatorColor(colorPrimaryConfig);
        mTabLayout.setTabTextColors(Color.parseColor("#BBBBBB"), colorPrimaryConfig);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.postInvalidate();
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Swiping is disabled, so tab taps are the only way the page changes.
                mViewPager.setCurrentItem(tab.getPosition());
                // Custom views exist only after setupCustomTabLayout has run; before that this is
                // null and restyling is skipped.
                TextView tabTextView = (TextView) tab.getCustomView();
                if (tabTextView != null) {
                    tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    tabTextView.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
                    tabTextView.setTextColor(colorPrimaryConfig);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

                TextView tabTextView = (TextView) tab.getCustomView();
                if (tabTextView != null) {
                    tabTextView.setTypeface(FontHelper.getInstance().getTypeface("regular"));
                    tabTextView.setTextColor(Color.parseColor("#BBBBBB"));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Opens the tab passed to setSelectedTab before the view was built, or 0 if none was set.
        mViewPager.setCurrentItem(selectedTab);
    }

    private void showTabViewPager(int productItemCount, int serviceItemCount) {
        try {
            this.productItemCount = productItemCount;
            this.serviceItemCount = serviceItemCount;
            // For example, 3 products and 2 services give a badge of 5.
            int total = productItemCount + serviceItemCount;
            updateTabCartBadge(total);
            // Both counts being zero shows only the empty layout; the error callback lands here as
            // well.
            if (productItemCount == 0 && serviceItemCount == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                tabContainer.setVisibility(View.GONE);
                mViewPager.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                ArrayList<String> pageTitles = new ArrayList<>();
                // With 3 and 2 the tab bar shows and the current page is kept. With 3 and 0 the
                // pager jumps to TAB_PRODUCT and the tab bar is hidden, so only the product cart
                // shows.
                if (productItemCount > 0 && serviceItemCount > 0) {
                    tabContainer.setVisibility(View.VISIBLE);
                } else {
                    if (productItemCount > 0) {
                        mViewPager.setCurrentItem(TAB_PRODUCT);
                    } else if (serviceItemCount > 0) {
                        mViewPager.setCurrentItem(TAB_SERVICE);
                    }
                    tabContainer.setVisibility(View.GONE);
                }
                // Both titles are always built, even when a count is zero, because the adapter
                // always holds two pages.
                pageTitles.add(getResources().getString(R.string.tab_label_product, productItemCount).toUpperCase());
                pageTitles.add(getResources().getString(R.string.tab_label_service, serviceItemCount).toUpperCase());
                fragmentPagerAdapter.setPageTitles(pageTitles);
                // Re-linking rebuilds the tabs from the new titles and drops the earlier custom
                // views, so setupCustomTabLayout has to follow.
                mTabLayout.setupWithViewPager(mViewPager);
                setupCustomTabLayout();
            }
        } catch (Exception ex) {
            LogUtils.e(ex.toString());
        }
    }

    /**
     * Creates a fresh TextView for each tab, styles it by whether its index is the pager's current
     * item, and takes its text from the adapter's titles.
     */
    private void setupCustomTabLayout() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TextView tabTextView = new TextView(getContext());

            if (i == mViewPager.getCurrentItem()) {
                tabTextView.setTypeface(FontHelper.getInstance().getTypeface("semibold"));
                tabTextView.setTextColor(colorPrimaryConfig);
            } else {
                tabTextView.setTypeface(FontHelper.getInstance().getTypeface("regular"));
                tabTextView.setTextColor(getResources().getColor(R.color.home_tab_headline_text_unselected));
            }
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tabTextView.setAllCaps(false);
            tabTextView.setText(fragmentPagerAdapter.getPageTitle(i));
            tabTextView.setGravity(Gravity.CENTER);
            mTabLayout.getTabAt(i).setCustomView(tabTextView);
        }
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Delivered on the main thread because it updates a view; the action bar is null-checked
     * because the event may arrive when no views are bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateShopLogoEvent(UpdateShopLogoEvent event) {
        if (event == null)
            return;
        if (mActionBarHome != null) {
            mActionBarHome.updateShopLogo(event.shopLogo);
        }
    }

    /**
     * Does nothing until initView has created the presenter and theme configs exist. In that case
     * the child carts are not refreshed either.
     */
    @Override
    public void refreshData() {
        if (presenter != null && GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            presenter.getShoppingCartItemCount(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
            productShoppingCart.refreshData();
            serviceShoppingCart.refreshData();
        }
    }

    /**
     * Logout checks the event for null; the login handler below does not.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOutEvent(LogoutEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent event) {
        refreshData();
    }

    @Override
    public void onGetShoppingCartItemCountSuccess(int productCount, int serviceCount) {
        showTabViewPager(productCount, serviceCount);
    }

    @Override
    public void onGetShoppingCartItemCountError(RestError error) {
        // A failed count request is shown as an empty cart with a badge of 0.
        showTabViewPager(0, 0);
    }

    @Override
    public boolean onFragmentBackPress() {
        // Every back press is reported as not handled here.
        return false;
    }

    /**
     * CartListingActivity calls this when a child activity returns with NEED_TO_REFRESH.
     */
    public void onRefresh() {
        refreshData();
    }

    public void hideKeyboard() {
        // Any exception is swallowed. If the product cart throws, the service cart is not asked.
        try {
            productShoppingCart.hideKeyboard();
            serviceShoppingCart.hideKeyboard();
        } catch (Exception e) {

        }
    }

    private void updateTabCartBadge(int value) {
        // The badge is updated only when the host is MainActivity; in CartListingActivity nothing
        // is shown.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).showShoppingCartBadge(value);
        }
    }

    /**
     * selectedTab is always stored. The reward code goes only to the cart of that tab, and an
     * empty code or any other index leaves both carts untouched.
     */
    public void setSelectedTab(int selectedTab, String rewardCode) {
        this.selectedTab = selectedTab;
        if (!StringUtils.isEmpty(rewardCode)) {
            if (selectedTab == TAB_PRODUCT) {
                productShoppingCart.setRewardCode(rewardCode);
            } else if (selectedTab == TAB_SERVICE) {
                serviceShoppingCart.setRewardCode(rewardCode);
            }
        }
    }
}
