/*
 * Lists the operations the payment-method fragment calls to load a city, district or ward by code
 * and to cancel a checkout.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

public interface PagePaymentMethodPresenter {

  void loadFirstDistrict(String code);

  void loadDistrictByCode(String code);

  void loadWardByDistrictCode(String code);

  void loadWardByCode(String code);

  void loadCityByCode(String code);

  void cancelCheckout(long id);
}
