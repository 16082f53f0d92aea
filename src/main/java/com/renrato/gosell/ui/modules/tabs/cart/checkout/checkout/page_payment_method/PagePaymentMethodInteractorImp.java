/*
 * Makes address and checkout calls on the server and reports each result to a listener. Every
 * public method builds its call and passes it to send, together with the listener's success and
 * failure handlers. send applies the shared scheduler setup and turns the response into exactly
 * one callback. Location lookups use the general service, and the cancel uses the shop service.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.model.ISO3166Model;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;

import retrofit2.Response;

/**
 * The address lookups (one location by code, or the first child of a code) and the cancel of a
 * checkout session, on the shop server.
 */
public class PagePaymentMethodInteractorImp implements PagePaymentMethodInteractor {

    /** Sends the call; a successful body goes to onSuccess, anything else to onFail. */
    private static <T> void send(Single<Response<T>> call, Consumer<T> onSuccess, Runnable onFail) {
        // Applies the RxFunctions scheduler setup before subscribing. The subscription is not
        // kept, so the call cannot be cancelled from here.
        call.compose(RxFunctions.applyIOSchedulersSingle()).subscribe(response -> {
            // An HTTP success with no body also counts as a failure, so onSuccess never receives
            // null.
            if (response.isSuccessful() && response.body() != null) {
                onSuccess.accept(response.body());
            } else {
                onFail.run();
            }
        }, error -> onFail.run());
    }

    @Override
    public void loadFirstDistrict(String code, OnGetFirstDistrictListener listener) {
        // getLocations(code, null) returns the locations listed under code. Here it is called with
        // null as its second argument.
        send(GoSellApi.getGeneralService().getLocations(code, null), (List<ISO3166Model> districts) -> {
            // An empty list is reported as a failure, because there is no first entry to pass on.
            if (districts.isEmpty()) {
                listener.onFail();
            } else {
                // Only the first entry is kept. For example, for a list [A, B, C], onSuccess
                // receives A.
                listener.onSuccess(districts.get(0));
            }
        }, listener::onFail);
    }

    @Override
    public void getDistrictByCode(String code, OnGetDistrictByCodeListener listener) {
        // The district, ward and city lookups by code all call the same getLocationByCode
        // endpoint. Only the type of listener that receives the result differs.
        send(GoSellApi.getGeneralService().getLocationByCode(code), listener::onSuccess, listener::onFail);
    }

    @Override
    public void getWardByDistrictCode(String code, OnGetWardByDistrictCodeListener listener) {
        // Makes the same list call as loadFirstDistrict, but passes the whole list to the
        // listener, including an empty one.
        send(GoSellApi.getGeneralService().getLocations(code, null), listener::onSuccess, listener::onFail);
    }

    @Override
    public void getWardByCode(String code, OnGetWardByCodeListener listener) {
        send(GoSellApi.getGeneralService().getLocationByCode(code), listener::onSuccess, listener::onFail);
    }

    @Override
    public void getCityByCode(String code, OnGetCityByCodeListener listener) {
        send(GoSellApi.getGeneralService().getLocationByCode(code), listener::onSuccess, listener::onFail);
    }

    @Override
    public void cancelCheckout(long id, OnCancelCheckoutListener listener) {
        // id identifies the checkout to cancel. The parsed response body is passed to the listener
        // as is.
        send(GoSellApi.getGoSellService().cancelCheckout(id), listener::onSuccess, listener::onFail);
    }
}
