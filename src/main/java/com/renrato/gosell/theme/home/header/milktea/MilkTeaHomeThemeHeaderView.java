/*
 * Builds the milk tea theme's home header, which reacts only to store info, loading the shop logo
 * into its image view with Glide. The setup, scroll progress, user and timer callbacks are empty,
 * so this header has no click handling and no scroll fade. Its layout comes from getLayoutId.
 */
package com.renrato.gosell.theme.home.header.milktea;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.ThemeComponent;
import com.renrato.gosell.theme.home.HomeThemeHeaderView;
import com.renrato.gosell.theme.schema.ThemeSchemaHeader1;
import com.renrato.gosell.theme.schema.ThemeSchemaImage1;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.widget.CustomCoordinatorLayout;
import com.renrato.gosell.ui.widget.ImageCardView;

public class MilkTeaHomeThemeHeaderView extends HomeThemeHeaderView {

    @BindView(R.id.theme_milktea_header_iv_shop_logo) ImageView ivShopLogo;
    @BindView(R.id.theme_milktea_header_iv_icon_search) ImageCardView ivIconSearch;
    private ThemeSchemaImage1[] data;

    public MilkTeaHomeThemeHeaderView(BaseActivity baseActivity, CustomCoordinatorLayout coordinatorLayout, ThemeComponent component) {
        super(baseActivity, coordinatorLayout, component);
        // The data field stays null unless the component's data passes this array type check.
        if(component != null && component.getData() instanceof ThemeSchemaHeader1[]) {
            this.data = (ThemeSchemaImage1[]) component.getData();
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onScrollProgress(float alpha) {

    }

    @Override
    public void updateInfo(GSStoreInfoModel storeInfo) {
        if(storeInfo != null) {
            AmazonImageModel imageLogo = storeInfo.getGSLogos().getShopLogo();

            // The application context ties the load to the app rather than to this activity, and
            // the logo is shown unscaled and without animation. A null storeInfo leaves the
            // previous logo in place.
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
        return R.layout.theme_milktea_header;
    }
}
