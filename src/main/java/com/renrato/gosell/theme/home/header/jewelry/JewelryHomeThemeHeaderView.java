/*
 * Builds the jewelry theme's home header. It tints the app bar with the theme's primary color,
 * wires the search, phone and Facebook buttons, and loads the store logo whenever store info
 * arrives. The layout comes from getLayoutId, and initView uses the injected views and
 * mAppBarLayout. The phone and Facebook handlers read store info from the application at tap time,
 * not from updateInfo, so they act on whatever store info is current when tapped. Scroll progress
 * fades only the search button.
 */
package com.renrato.gosell.theme.home.header.jewelry;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.theme.home.HomeThemeHeaderView;
import com.renrato.gosell.theme.schema.ThemeSchemaHeader1;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSUrl;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.CustomCoordinatorLayout;
import com.renrato.gosell.ui.widget.FontTextView;

public class JewelryHomeThemeHeaderView extends HomeThemeHeaderView {

    @BindView(R.id.them_jewelry_header_iv_shop_log) ImageView ivShopLogo;
    @BindView(R.id.them_jewelry_header_btn_search) FontTextView btnSearch;
    @BindView(R.id.them_jewelry_header_btn_phone) ImageView btnPhone;
    @BindView(R.id.them_jewelry_header_btn_facebook) ImageView btnFacebook;
    private ThemeSchemaHeader1[] data;

    public JewelryHomeThemeHeaderView(BaseActivity baseActivity, CustomCoordinatorLayout coordinatorLayout, ThemeComponent component) {
        super(baseActivity, coordinatorLayout, component);
        // The field is set only when the component carries a ThemeSchemaHeader1 array; a null
        // component or any other data type leaves it null.
        if(component != null && component.getData() instanceof ThemeSchemaHeader1[]) {
            this.data = (ThemeSchemaHeader1[]) component.getData();
        }
    }

    @Override
    protected void initView() {
        // All setup, including the app bar color and every click listener, is skipped when no app
        // bar layout is present.
        if(mAppBarLayout != null) {

            mAppBarLayout.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());

            btnSearch.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    mBaseActivity.openOtherActivityWithAnimation(new Intent(mBaseActivity, CombineSearchActivity.class));
                }
            });

            btnPhone.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    GSStoreInfoModel storeInfoModel = GoSellApplication.getInstance().getStoreInfo();
                    // ACTION_DIAL only fills the dialer with the number, so no call permission is
                    // needed. Missing store info or a missing contact number makes the tap do
                    // nothing, and a device with no dialer is handled by the catch below.
                    if(storeInfoModel != null && storeInfoModel.getContactNumber() != null) {
                        try {
                            mBaseActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + storeInfoModel.getContactNumber())));
                        } catch (ActivityNotFoundException e) {

                        }
                    }
                }
            });

            btnFacebook.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {

                    GSStoreInfoModel storeInfoModel = GoSellApplication.getInstance().getStoreInfo();
                    if(storeInfoModel != null && storeInfoModel.getUrls() != null) {
                        // Opens only the first URL whose type is exactly FACEBOOK and then
                        // returns; if no entry matches, the tap does nothing.
                        for (GSUrl contactUrl : storeInfoModel.getUrls()) {
                            if("FACEBOOK".equals(contactUrl.getUrlType())) {
                                mBaseActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contactUrl.getUrlValue())));
                                return;
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onScrollProgress(float alpha) {
        // Only the search button follows the scroll alpha; the logo and the other buttons keep
        // full opacity.
        btnSearch.setAlpha(alpha);
    }

    @Override
    public void updateInfo(GSStoreInfoModel storeInfo) {
        if(storeInfo != null) {
            AmazonImageModel imageLogo = storeInfo.getGSLogos().getShopLogo();

            // Loading through the application context keeps the request independent of the
            // activity lifecycle. dontTransform and dontAnimate show the logo as delivered,
            // without scaling or a crossfade.
            Glide.with(GoSellApplication.getInstance())
                    .load(imageLogo.getFullUrl())
                    .dontTransform()
                    .dontAnimate()
                    .into(ivShopLogo);
        }
    }

    @Override
    public void updateUserInfo(GoSellUser user) {

    }

    @Override
    protected void onTimerTick() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.theme_jewelry_header;
    }
}
