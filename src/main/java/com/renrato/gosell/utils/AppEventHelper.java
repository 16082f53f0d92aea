package com.renrato.gosell.utils;

import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;

/**
 * The app's own analytics events. The app has no analytics service of its own: the start of a
 * checkout goes to Facebook through FacebookRetargeting, which the cart calls itself.
 */
public class AppEventHelper {
    private static final AppEventHelper instance = new AppEventHelper();

    public static AppEventHelper getInstance() {
        return instance;
    }

    public void beginCheckOut(CheckoutResponseModel checkoutResponse) {
    }
}
