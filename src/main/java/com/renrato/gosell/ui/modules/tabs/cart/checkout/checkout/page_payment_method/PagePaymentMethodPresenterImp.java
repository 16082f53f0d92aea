/*
 * Drives the address part of the payment-method checkout page. Each public method passes a code or
 * checkout id to the injected interactor together with an anonymous listener, and that listener
 * sends the result on to the view. Every callback checks isViewAttached first. A reply that
 * arrives after the view has detached is therefore dropped instead of calling getMvpView with no
 * view present. The view must be attached through BasePresenter before any result can reach it.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_payment_method;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.ui.general.model.ISO3166Model;

import java.util.List;

public class PagePaymentMethodPresenterImp extends BasePresenter<PagePaymentMethodView> implements PagePaymentMethodPresenter {
    protected PagePaymentMethodInteractor mInteractor;

    public PagePaymentMethodPresenterImp(PagePaymentMethodInteractor mInteractor) {
        this.mInteractor = mInteractor;
    }

    @Override
    public void cancelCheckout(long checkoutId) {

        mInteractor.cancelCheckout(checkoutId, new PagePaymentMethodInteractor.OnCancelCheckoutListener() {
            @Override
            public void onSuccess(String message) {
                if (!isViewAttached()) return;
            }

            @Override
            public void onFail() {
                if (!isViewAttached()) return;
            }
        });
    }

    @Override
    public void loadFirstDistrict(String cityCode) {
        // Looks up the first district for a city code and hands it to the view. A failure ends at
        // the attach check and changes nothing on screen.
        mInteractor.loadFirstDistrict(cityCode, new PagePaymentMethodInteractor.OnGetFirstDistrictListener() {
            @Override
            public void onSuccess(ISO3166Model district) {
                if (!isViewAttached()) return;

                getMvpView().onLoadFirstDistrictSuccess(district);
            }

            @Override
            public void onFail() {
                if (!isViewAttached()) return;
            }
        });
    }

    @Override
    public void loadDistrictByCode(String districtCode) {
        // Resolves one district code to its model. As with the other single lookups, only success
        // reaches the view.
        mInteractor.getDistrictByCode(districtCode, new PagePaymentMethodInteractor.OnGetDistrictByCodeListener() {
            @Override
            public void onSuccess(ISO3166Model district) {
                if (!isViewAttached()) return;

                getMvpView().onLoadDistrictByCodeSuccess(district);
            }

            @Override
            public void onFail() {
                if (!isViewAttached()) return;
            }
        });
    }

    @Override
    public void loadWardByDistrictCode(String districtCode) {
        mInteractor.getWardByDistrictCode(districtCode, new PagePaymentMethodInteractor.OnGetWardByDistrictCodeListener() {
            @Override
            public void onSuccess(List<ISO3166Model> list) {
                if (!isViewAttached()) return;

                getMvpView().onLoadWardByDistrictCodeSuccess(list);
            }

            // This is the only lookup that reports failure to the view, so the page can react when
            // no ward list comes back for a district.
            @Override
            public void onFail() {
                if (!isViewAttached()) return;

                getMvpView().onLoadWardByDistrictCodeFail();
            }
        });
    }

    @Override
    public void loadWardByCode(String wardCode) {
        mInteractor.getWardByCode(wardCode, new PagePaymentMethodInteractor.OnGetWardByCodeListener() {
            @Override
            public void onSuccess(ISO3166Model ward) {
                if (!isViewAttached()) return;

                getMvpView().onLoadWardByCodeSuccess(ward);
            }

            @Override
            public void onFail() {
                if (!isViewAttached()) return;
            }
        });
    }

    @Override
    public void loadCityByCode(String cityCode) {
        // On success the view gets the single resolved city model. On failure the view keeps
        // whatever it showed before.
        mInteractor.getCityByCode(cityCode, new PagePaymentMethodInteractor.OnGetCityByCodeListener() {
            @Override
            public void onSuccess(ISO3166Model city) {
                if (!isViewAttached()) return;

                getMvpView().onLoadCityByCodeSuccess(city);
            }

            @Override
            public void onFail() {
                if (!isViewAttached()) return;
            }
        });
    }
}
