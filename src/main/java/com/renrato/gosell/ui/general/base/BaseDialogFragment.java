/*
 * Base for every dialog. onCreateView inflates getLayoutDialog without attaching it, binds views
 * with ButterKnife and keeps the Unbinder, then calls initView. onDestroyView clears the bindings.
 * The loading helpers forward to the host activity only when that host is a BaseActivity;
 * otherwise they do nothing.
 */
package com.renrato.gosell.ui.general.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every dialog: inflates its layout, binds its views and builds itself (initView).
 */
public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * Stays null when the host is not a BaseActivity. Unlike BaseFragment, it is not cleared on
     * detach.
     */
    protected BaseActivity mActivity;

    private Unbinder unbinder;

    public abstract int getLayoutDialog();

    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutDialog(), container, false);
        // The Unbinder is kept so onDestroyView can null the bound fields once the view is gone.
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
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

    public void showDialog(FragmentManager fragmentManager) {
        // The tag is the concrete subclass's simple name, for example "ConfirmationDialog", so a
        // caller can find a shown dialog by its class.
        show(fragmentManager, getClass().getSimpleName());
    }
}
