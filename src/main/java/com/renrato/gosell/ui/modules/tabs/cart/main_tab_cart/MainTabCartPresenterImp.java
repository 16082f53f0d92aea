/*
 * Requests a shop's cart counts from the interactor and forwards the success or the error to the
 * attached MainTabCartView.
 */
package com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart;

import com.renrato.gosell.mvp.BasePresenter;
import com.renrato.gosell.rest.response.RestError;

/**
 * Asks the interactor for the cart counts and hands them to the attached view.
 */
public class MainTabCartPresenterImp extends BasePresenter<MainTabCartView> {
    private final MainTabCartInteractorImp mInteractor;

    public MainTabCartPresenterImp(MainTabCartInteractorImp interactor) {
        mInteractor = interactor;
    }

    /**
     * Each call starts a new request, so two calls lead to two callbacks on the view.
     */
    public void getShoppingCartItemCount(long shopId) {
        mInteractor.getShoppingCartItemCount(shopId, new MainTabCartInteractorImp.OnGetShoppingCartItemCountListener() {
            @Override
            public void onSuccess(int productCount, int serviceCount) {
                // The answer arrives later and the view may have detached by then; in that case
                // the result is dropped instead of delivered.
                if (isViewAttached()) {
                    getMvpView().onGetShoppingCartItemCountSuccess(productCount, serviceCount);
                }
            }

            @Override
            public void onError(RestError error) {
                if (isViewAttached()) {
                    getMvpView().onGetShoppingCartItemCountError(error);
                }
            }
        });
    }
}
