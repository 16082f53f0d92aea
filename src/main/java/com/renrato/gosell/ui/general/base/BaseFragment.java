/*
 * Base for every fragment. onCreateView inflates the layout, binds views, picks the primary colour
 * the same way BaseActivity does, finds or fakes the offline panel, then calls initView with the
 * root. The host is stored only while it is attached and is a BaseActivity. Through it the loading
 * helpers work, and the no-op hooks (back press, refresh, scroll to top) are left for subclasses
 * to override.
 */
package com.renrato.gosell.ui.general.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;

/**
 * Every fragment: inflates its layout, binds its views, takes the shop's primary colour, then
 * builds itself (initView).
 */
public abstract class BaseFragment extends Fragment {
    protected int colorPrimaryConfig;

    /**
     * Set on attach and cleared on detach, so the loading helpers become no-ops once the fragment
     * leaves its activity.
     */
    protected BaseActivity mActivity;

    /**
     * The layout's offline panel (id no_internet_view), or a detached view when it has none.
     */
    protected View mNoInternetView;

    protected abstract int getContentViewId();

    protected abstract void initView(View root);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, root);
        GSMobileThemeConfigModel themeConfigs = GoSellApplication.getInstance().getMobileThemeConfigs();
        // No theme configs loaded means the app's colorPrimary resource is used.
        colorPrimaryConfig = themeConfigs != null ? themeConfigs.getColorPrimaryInt() : getResources().getColor(R.color.colorPrimary);
        mNoInternetView = root.findViewById(R.id.no_internet_view);
        // Subclasses can then call setVisibility on mNoInternetView without a null check, whatever
        // the layout contains.
        if (mNoInternetView == null) {
            mNoInternetView = new View(getContext());
        }
        // Runs last, so initView may use colorPrimaryConfig and mNoInternetView.
        initView(root);
        return root;
    }

    /**
     * Returns false by default. refreshData and scrollToTop below are empty hooks for subclasses.
     */
    public boolean onFragmentBackPress() {
        return false;
    }

    public void refreshData() {
    }

    public void scrollToTop() {
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingDialog();
        }
    }

    /**
     * Leaves this fragment: pops its back stack entry, or hands the back press to the host.
     */
    protected void selfBackPress() {
        // The parent fragment manager is the one that holds this fragment's transaction. When
        // getActivity is null because the fragment is detached, nothing happens.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
