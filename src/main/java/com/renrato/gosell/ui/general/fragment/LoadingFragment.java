/*
 * Shows a full-screen, transparent, untitled dialog that holds either a themed spinner over a
 * background view or an animation view, chosen by the style field when the view is built.
 * getInstance hands out one shared fragment until closeLoading clears it. A static flag turns true
 * in onCreateView and false when the view or fragment is destroyed or closeLoading runs. Call
 * setStyle before the fragment is shown, because initView reads the style only while the view is
 * being created.
 */
package com.renrato.gosell.ui.general.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.widget.AnimationImageView;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingFragment extends DialogFragment {
    public static final String TAG = LoadingFragment.class.getSimpleName();

    public static final int STYLE_SPINNER = 0;

    public static final int STYLE_ANIM_BEE_COW = 1;

    /**
     * Shared fragment returned by getInstance; closeLoading resets it to null so the next request
     * builds a fresh fragment.
     */
    private static LoadingFragment instance;

    /**
     * Static, so every instance reads and writes the same flag through getIsShowing.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    @BindView(R.id.fragment_loading_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.fragment_loading_animation_view)
    AnimationImageView animationView;

    @BindView(R.id.fragment_loading_background)
    View bgView;

    /**
     * Read only in initView, so changing it after the view exists has no visible effect until the
     * view is created again.
     */
    private int mStyle = STYLE_SPINNER;

    public static LoadingFragment getInstance() {
        if (instance == null) {
            instance = newInstance();
        }
        return instance;
    }

    public boolean getIsShowing() {
        return isShowing.get();
    }

    private static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    /**
     * Tints the spinner's indeterminate drawable with the theme's primary color; with no theme
     * config loaded, the drawable keeps its default color. progressBar must already be bound when
     * this runs.
     */
    protected void applyShopThemeMobileConfigs() {
        GSMobileThemeConfigModel mobileThemeConfigs = GoSellApplication.getInstance().getMobileThemeConfigs();
        if (null != mobileThemeConfigs) {
            progressBar.getIndeterminateDrawable().setColorFilter(mobileThemeConfigs.getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_loading, container, false);
        // Binding has to come before initView and applyShopThemeMobileConfigs, since both touch
        // the bound views.
        ButterKnife.bind(this, root);
        initView();
        applyShopThemeMobileConfigs();
        isShowing.set(true);
        return root;
    }

    /**
     * A style value other than the two constants changes nothing, so the views keep the visibility
     * set in the layout.
     */
    public void initView() {
        switch (mStyle) {
            case STYLE_SPINNER:
                animationView.setVisibility(View.GONE);
                bgView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STYLE_ANIM_BEE_COW:
                animationView.setVisibility(View.VISIBLE);
                bgView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    public int getStyle() {
        return mStyle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Placeholder content; DialogFragment puts the view returned by onCreateView into this
        // dialog.
        RelativeLayout relativeLayout = new RelativeLayout(getActivity());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().getAttributes().windowAnimations = R.style.LoadingDialogTheme;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(relativeLayout);
        // A transparent window background plus a match-parent layout lets the dialog cover the
        // whole screen while only the inflated views are drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isShowing.set(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing.set(false);
    }

    /**
     * Any exception from the dismiss is swallowed, so the flag and the shared instance are reset
     * either way.
     */
    public void closeLoading() {
        try {
            dismissAllowingStateLoss();
        } catch (Exception ex) {
        }
        isShowing.set(false);
        instance = null;
    }
}
