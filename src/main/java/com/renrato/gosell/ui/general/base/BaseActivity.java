/*
 * Base for every screen. onCreate runs a fixed order: set the layout, bind the views, pick the
 * primary colour from the loaded theme configs (or the app's colorPrimary resource when none are
 * loaded), call the subclass's initView, then apply the theme. It also gives subclasses shared
 * helpers. One shows and hides the shared LoadingFragment. Others open and close screens with
 * paired slide animations. Another restarts the whole task from the splash screen.
 */
package com.renrato.gosell.ui.general.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.fragment.LoadingFragment;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;

/**
 * Every screen: sets its layout, binds its views, takes the shop's primary colour, then builds
 * itself (initView) and applies the shop's theme.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Primary colour as an ARGB int. It is filled before initView runs, so subclasses can read it
     * while building their views.
     */
    protected int colorPrimaryConfig;

    protected abstract int getContentViewId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        // Must follow setContentView, because ButterKnife looks the views up in the content view
        // just set.
        ButterKnife.bind(this);
        GSMobileThemeConfigModel themeConfigs = GoSellApplication.getInstance().getMobileThemeConfigs();
        colorPrimaryConfig = themeConfigs != null ? themeConfigs.getColorPrimaryInt() : getResources().getColor(R.color.colorPrimary);
        initView();
        // Runs after initView, so an override of applyShopThemeMobileConfigs sees the views that
        // are already built.
        applyShopThemeMobileConfigs();
    }

    protected void applyShopThemeMobileConfigs() {
        getWindow().setStatusBarColor(colorPrimaryConfig);
    }

    @Override
    protected void onDestroy() {
        // Called for this activity on every destroy, before the framework's own teardown.
        GoSellActionRedirectCenter.release(this);
        super.onDestroy();
    }

    public void showLoadingDialog() {
        // The dialog is one shared instance. It is not shown once state is saved, because
        // committing a fragment transaction after onSaveInstanceState throws
        // IllegalStateException.
        LoadingFragment loading = LoadingFragment.getInstance();
        // A shown dialog has its tag at once, before its transaction runs: two calls in a row show it once.
        if (loading.getTag() == null && !getSupportFragmentManager().isStateSaved()) {
            loading.show(getSupportFragmentManager(), LoadingFragment.TAG);
        }
    }

    public void hideLoadingDialog() {
        LoadingFragment.getInstance().closeLoading();
    }

    public void openOtherActivityWithAnimation(Intent intent) {
        startActivity(intent);
        // Entering slides in from the right and out to the left. finishActivityWithAnimation uses
        // the reverse pair, so going back looks like the opposite move.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void openOtherActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void finishActivityWithAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Starts the app again from the splash screen, in the language just chosen.
     */
    public void restartAppFromChangeLanguage() {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task before the splash screen starts. No earlier
        // screen built in the old language stays behind it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public static void startActivity(BaseActivity from, Class<?> target, Bundle extras) {
        Intent intent = new Intent(from, target);
        // Copies the given extras into the intent, then opens the target with the same slide
        // animation as openOtherActivityWithAnimation.
        intent.putExtras(extras);
        from.openOtherActivityWithAnimation(intent);
    }
}
