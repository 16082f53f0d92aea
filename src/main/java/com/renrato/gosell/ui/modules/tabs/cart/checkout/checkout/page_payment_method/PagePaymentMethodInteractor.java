/*
 * Declares callback-based lookups for districts, wards and cities by code, plus cancelling a
 * checkout. Each operation reports through its own listener with onSuccess or onFail. Every lookup
 * takes a code string, and cancelCheckout takes the checkout's numeric id and reports a string on
 * success. Only the ward-by-district lookup delivers a list; the others deliver a single model.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.ui.general.model.ISO3166Model;

import java.util.List;

public interface PagePaymentMethodInteractor {

  interface OnGetFirstDistrictListener {
    void onSuccess(ISO3166Model model);

    void onFail();
  }

  interface OnGetDistrictByCodeListener {
    void onSuccess(ISO3166Model model);

    void onFail();
  }

  interface OnGetWardByDistrictCodeListener {
    void onSuccess(List<ISO3166Model> models);

    void onFail();
  }

  interface OnGetWardByCodeListener {
    void onSuccess(ISO3166Model model);

    void onFail();
  }

  interface OnGetCityByCodeListener {
    void onSuccess(ISO3166Model model);

    void onFail();
  }

  interface OnCancelCheckoutListener {
    void onSuccess(String data);

    void onFail();
  }

  void loadFirstDistrict(String code, OnGetFirstDistrictListener listener);

  void getDistrictByCode(String code, OnGetDistrictByCodeListener listener);

  void getWardByDistrictCode(String code, OnGetWardByDistrictCodeListener listener);

  void getWardByCode(String code, OnGetWardByCodeListener listener);

  void getCityByCode(String code, OnGetCityByCodeListener listener);

  void cancelCheckout(long id, OnCancelCheckoutListener listener);
}
