package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;

/**
 * The cart tab: it learns how many lines its product and service carts hold.
 */
public interface MainTabCartView extends MvpView {
    void onGetShoppingCartItemCountSuccess(int productCount, int serviceCount);

    void onGetShoppingCartItemCountError(RestError error);
}
