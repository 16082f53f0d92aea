package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import com.renrato.gosell.mvp.MvpView;

/**
 * A screen that ends a checkout: the order completed, or its online payment failed.
 */
public interface OrderCompletedView extends MvpView {
    void showLoading(boolean isLoading);
}
