/*
 * A home-screen toolbar view that inflates its own layout, binds child views with ButterKnife, and
 * switches between a shop logo, a text title and an inline search bar. Callers hand it an activity
 * and click listeners through setters, then call the show and hide methods to choose a mode. The
 * isShowTitleOnly flag set by showCenterTitle stops later logo updates from hiding the title
 * again, until showLogo or showRightButton clears it. The cached user is refreshed by EventBus
 * login and logout events delivered on the main thread, with registration following attach and
 * detach. applyShopThemeMobileConfigs pulls the theme colour and the cached logo from
 * application-level stores.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActionBar extends LinearLayout implements EditTextBackEvent.EditTextImeBackListener {
    @BindView(R.id.action_bar_home_btn_back)
    ImageView mBtnBack;

    @BindView(R.id.action_bar_home_shop_logo)
    ImageView mImageShopLogo;

    @BindView(R.id.action_bar_home_btn_search)
    View mBtnIconSearch;

    @BindView(R.id.action_bar_home_btn_left_menu)
    RelativeLayout mBtnLeftMenu;

    @BindView(R.id.action_bar_home_title)
    FontTextView mTitle;

    @BindView(R.id.action_bar_home_go_sell_search)
    GoSellSearchBar mGoSellSearchBar;

    @BindView(R.id.action_bar_home_root)
    RelativeLayout mRootView;
    
    @BindView(R.id.action_bar_home_iv_btn_right)
    AppCompatImageView mIvBtnRight;

    @BindView(R.id.action_bar_home_group_main)
    RelativeLayout mGroupMain;

    @BindView(R.id.group_left_title)
    LinearLayout mViewBack;

    private GoSellSearchBar.OnBeecowSearchBarListener mExternalBeeCowSearchBarListener;

    private BaseActivity activity;

    /**
     * Snapshot of the cached user, read once in setupProfileButton and replaced on each login or
     * logout event.
     */
    private GoSellUser goSellUser;

    private OnClickListener onBtnSearchClickListener;
    private OnClickListener onBtnCancelClickListener;

    /**
     * True while a title-only layout is showing; updateShopLogo checks it so that a logo arriving
     * later does not replace the title.
     */
    private boolean isShowTitleOnly = false;
    
    /**
     * Static, so the last logo accepted by updateShopLogo is shared by every instance of this bar,
     * not only the one that loaded it.
     */
    public static AmazonImageModel shopLogoImage;

    /**
     * Each constructor skips init in the layout editor (isInEditMode), so the preview inflates no
     * children, binds no views and registers no subscriber.
     */
    public HomeActionBar(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(null);
        }
    }

    public HomeActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public HomeActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    private void init(AttributeSet attrs) {
        // Inflated with attachToRoot false and added by hand afterwards, so ButterKnife binds
        // against the inflated root before it joins this layout.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.action_bar_home, this, false);
        ButterKnife.bind(HomeActionBar.this, root);
        addView(root);
        ((EditTextBackEvent) mGoSellSearchBar.getSearchEditText()).setOnEditTextImeBackListener(this);
        setupProfileButton();
        // Registered here, and again by onAttachedToWindow after onDetachedFromWindow unregistered
        // it, so a re-attached view keeps receiving login and logout events.
        EventBus.getDefault().register(this);
    }
    
    public void setExternalBeeCowSearchBarListener(GoSellSearchBar.OnBeecowSearchBarListener mExternalBeeCowSearchBarListener) {
        this.mExternalBeeCowSearchBarListener = mExternalBeeCowSearchBarListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering here stops events from reaching a detached view; onAttachedToWindow
        // registers it again.
        EventBus.getDefault().unregister(this);
    }

    private void setupProfileButton() {
        goSellUser = AppUtils.getGoSellUserCache();
        // Clicks on the left menu go to handleProfileButtonClick, which reads the activity given
        // to setActivity and does nothing while that is null.
        mBtnLeftMenu.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                handleProfileButtonClick();
            }
        });
    }

    private void handleProfileButtonClick() {
        if (activity != null) {
            boolean isMainActivity = activity instanceof MainActivity;
        }
    }

    /**
     * The null check covers an instance built in edit mode, where init never ran and no view was
     * bound.
     */
    public void enableProfileButton() {
        if (mBtnLeftMenu != null) {
            mBtnLeftMenu.setVisibility(VISIBLE);
        }
    }

    public void disableProfileButton() {
        if (mBtnLeftMenu != null) {
            mBtnLeftMenu.setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginSuccessEvent loginEvent) {
        goSellUser = AppUtils.getGoSellUserCache();
    }

    /**
     * Re-reads the cached user, then marks the object this bar holds as logged out with an empty
     * profile id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEventReceived(LogoutEvent event) {
        goSellUser = AppUtils.getGoSellUserCache();
        goSellUser.setLogged(false);
        goSellUser.setCustomerProfileId("");
    }

    @Override
    public void clearFocus() {
        mTitle.clearFocus();
    }

    /**
     * Runs when back is pressed while the keyboard is open in the search field.
     */
    @Override
    public void onImeBack(EditTextBackEvent ctrlView) {
        clearFocus();
    }

    /**
     * Toggles the enclosing left group mViewBack rather than mBtnBack itself, so everything in
     * that group shows or hides together.
     */
    public void enableBackButton() {
        if (mViewBack.getVisibility() == VISIBLE) {
            return;
        }

        mViewBack.setVisibility(VISIBLE);
    }

    public void setBackButtonClick(OnClickListener onClickListener) {
        mBtnBack.setOnClickListener(onClickListener);
    }

    public void disableBackButton() {
        if (mViewBack.getVisibility() == GONE) {
            return;
        }

        mViewBack.setVisibility(GONE);
    }


    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * Resolves the string resource and delegates; an unknown id throws
     * Resources.NotFoundException.
     */
    public void setTitle(int titleRes) {
        setTitle(getResources().getString(titleRes));
    }

    public void setSearchHint(int hintRes) {
        setSearchHint(getResources().getString(hintRes));

    }

    public void setSearchHint(String hint) {
        mGoSellSearchBar.setHintSearchIn(hint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check is needed because init already registered on construction, and
        // EventBus throws if the same subscriber registers twice.
        if (!isInEditMode() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Bound by ButterKnife in init; forwards to the listener from setOnSearchButtonClick and is
     * ignored when none is set.
     */
    @OnClick(R.id.action_bar_home_btn_search)
    public void btnSearchClicked(View v) {
        if (onBtnSearchClickListener != null) {
            onBtnSearchClickListener.onClick(v);
        }
    }

    public void setOnSearchButtonClick(OnClickListener onSearchButtonClick) {
        onBtnSearchClickListener = onSearchButtonClick;
    }

    public void setOnCancelButtonClick(OnClickListener onCancelButtonClick) {
        onBtnCancelClickListener = onCancelButtonClick;
    }

    /**
     * showSearchView and hideSearchView swap the title and search icon against the search bar;
     * hideSearchView makes the title visible even if updateShopLogo had hidden it.
     */
    public void showSearchView() {
        mTitle.setVisibility(GONE);
        mBtnIconSearch.setVisibility(GONE);
        mGoSellSearchBar.setVisibility(VISIBLE);
    }

    public void hideSearchView() {
        mTitle.setVisibility(VISIBLE);
        mBtnIconSearch.setVisibility(VISIBLE);
        mGoSellSearchBar.setVisibility(GONE);
    }

    public void setInputSearchClickListener(OnClickListener clickListener) {
    }

    public void hideKeyboard() {
    }

    /**
     * Hides both the search icon and the search bar and leaves the title's visibility as it was.
     */
    public void hideButtonSearch(){
        mBtnIconSearch.setVisibility(GONE);
        mGoSellSearchBar.setVisibility(GONE);
    }

    public boolean searchViewIsShow() {
        return false;
    }

    public void clearSearchView(){
        mGoSellSearchBar.clearSearch();
    }

    public void requestFocusSearch(){
        mGoSellSearchBar.requestFocusSearch();
    }

    public void clearFocusSearch(){
        mGoSellSearchBar.clearFocusSearch();
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void showBtnIconSearch(boolean isShow) {
        if (isShow) {
            mBtnIconSearch.setVisibility(VISIBLE);
        } else
            mBtnIconSearch.setVisibility(GONE);
    }

    /**
     * Reports only the icon's own visibility flag, not whether its parents are shown.
     */
    public boolean isHaveIconSearch() {
        return mBtnIconSearch.getVisibility() == VISIBLE ;
    }

    public void setBtnCancelVisible(boolean isShow){
        mGoSellSearchBar.setBtnCancelVisible(isShow);
    }

    /**
     * Both of these listeners attach to the edit text inside the search bar and replace any
     * listener of the same kind already set there.
     */
    public void setOnSearchBarClickListener(OnClickListener onSearchBarClick) {
        mGoSellSearchBar.getSearchEditText().setOnClickListener(onSearchBarClick);
    }

    public void setOnSearchBarTouchListener(OnTouchListener onSearchBarTouch) {
        mGoSellSearchBar.getSearchEditText().setOnTouchListener(onSearchBarTouch);
    }

    public void setSearchText(String key){

    }

    /**
     * The colour is applied only once theme configs exist; the logo is read from shared
     * preferences under "SHOP_LOGO", and any exception in the read or the update is logged and
     * swallowed, leaving the current logo in place.
     */
    public void applyShopThemeMobileConfigs() {
        GSMobileThemeConfigModel mobileThemeConfig = GoSellApplication.getInstance().getMobileThemeConfigs();
        if (mobileThemeConfig != null) {
            mRootView.setBackgroundColor(mobileThemeConfig.getColorPrimaryInt());
        }
        try {
            // This local shadows the static field; the static one is set only inside
            // updateShopLogo.
            AmazonImageModel shopLogoImage = (AmazonImageModel) GoSellCacheHelper.getGoSellCache()
                    .getObjectFromSharePreferenceSync("SHOP_LOGO", AmazonImageModel.class);
            updateShopLogo(shopLogoImage);
        } catch (Exception e) {
            LogUtils.d(e.toString());
        }
    }
    public void updateShopLogo(AmazonImageModel shopLogoImg) {
        // A null logo or title-only mode leaves the bar unchanged; otherwise the logo is stored,
        // shown and the title hidden, with Glide bound to the application context rather than to
        // this view's activity.
        if (shopLogoImg != null && !isShowTitleOnly) {
            shopLogoImage = shopLogoImg;
            mImageShopLogo.setVisibility(VISIBLE);
            Glide.with(GoSellApplication.getInstance())
                    .load(shopLogoImage.getFullUrl())
                    .dontTransform().dontAnimate().into(mImageShopLogo);
            mTitle.setVisibility(GONE);
        }
    }

    public void setIconForRightButton(int iconRes){
        mIvBtnRight.setImageResource(iconRes);
    }

    /**
     * Sets the flag before hiding the logo, so later updateShopLogo calls keep the title visible.
     */
    public void showCenterTitle(String title){
        isShowTitleOnly = true;
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setText(title);
        mTitle.setVisibility(VISIBLE);
        mImageShopLogo.setVisibility(GONE);
        mBtnLeftMenu.setVisibility(GONE);
    }

    /**
     * Reuses showCenterTitle, then overrides the gravity to left-aligned; the left menu stays
     * hidden.
     */
    public void showTitleAndBackButton(String title){
        showCenterTitle(title);
        mTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        enableBackButton();
    }

    /**
     * Behaves the same as showLogo: it clears the flag and shows whatever mImageShopLogo already
     * holds, without reloading an image.
     */
    public void showRightButton(){
        isShowTitleOnly = false;
        mTitle.setVisibility(GONE);
        mImageShopLogo.setVisibility(VISIBLE);
    }

    public void showLogo(){
        isShowTitleOnly = false;
        mTitle.setVisibility(GONE);
        mImageShopLogo.setVisibility(VISIBLE);
    }

    /**
     * Both height methods cast mGroupMain's params to RelativeLayout.LayoutParams, so its parent
     * must be a RelativeLayout; the status-bar variant adds a 24dp top margin converted through
     * AppUtils.dpToPixel.
     */
    public void setupHeightWithNoStatusBar(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGroupMain.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        mGroupMain.setLayoutParams(layoutParams);
    }

    public void setupHeightWithStatusBar(){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mGroupMain.getLayoutParams();
        layoutParams.setMargins(0, AppUtils.dpToPixel(24f, getContext()), 0, 0);
        mGroupMain.setLayoutParams(layoutParams);
    }
}
