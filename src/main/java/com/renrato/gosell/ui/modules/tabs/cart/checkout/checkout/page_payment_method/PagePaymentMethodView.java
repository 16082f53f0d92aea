/*
 * Callbacks for the payment step: a loading toggle and the result of each address lookup. The
 * ward-list lookup is the only one that also has a failure callback.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.ui.general.model.ISO3166Model;

import java.util.List;

/**
 * The contact, address and payment step: the address lookups it asked for.
 */
public interface PagePaymentMethodView extends MvpView {
    /**
     * isShow true shows the loading indicator, and false hides it.
     */
    void showLoading(boolean isShow);

    void onLoadFirstDistrictSuccess(ISO3166Model model);

    void onLoadDistrictByCodeSuccess(ISO3166Model model);

    void onLoadCityByCodeSuccess(ISO3166Model model);

    void onLoadWardByDistrictCodeSuccess(List<ISO3166Model> models);

    void onLoadWardByCodeSuccess(ISO3166Model model);

    void onLoadWardByDistrictCodeFail();
}
