package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import com.renrato.gosell.mvp.BasePresenter;

/**
 * Presenter of the screens that end a checkout.
 */
public class OrderCompletedPresenterImp extends BasePresenter<OrderCompletedView> {
    private final OrderCompletedInteractorImp mInteractor;

    public OrderCompletedPresenterImp(OrderCompletedInteractorImp interactor) {
        mInteractor = interactor;
    }
}
