/*
 * Callback contract the cart presenter drives: each request has a success method taking the
 * response model and a Fail method taking a plain message. Every request except load and delete
 * also has a RestError form for structured server errors. Only the edit and delete callbacks carry
 * the originating cart row.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.mvp.MvpView;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.List;

public interface ProductShoppingCartView extends MvpView {
    /**
     * The presenter calls this with false when load, edit or delete finishes while the view is
     * attached, and never calls it with true, so showing the indicator is up to the view.
     */
    void showRefreshLoading(boolean isShow);

    void onLoadMyShoppingCartSuccess(MyShoppingCartModel data);
    void onLoadMyShoppingCartFail(String errorMsg);

    /**
     * The row passed back is the same object given to editCartItem, so the view can match the
     * result to its row; both failure overloads receive it too.
     */
    void onEditCartItemSuccess(MyShoppingCartModel data, ShoppingCartListItemData originalCartListItemTag);
    void onEditCartItemFail(String errorMsg, ShoppingCartListItemData originalCartListItemTag);
    void onEditCartItemFail(RestError restError, ShoppingCartListItemData originalCartListItemTag);

    /**
     * Delete failure has only a message form and receives no row, unlike edit.
     */
    void onDeleteCartItemSuccess(MyShoppingCartModel data, ShoppingCartListItemData originalCartListItemTag);
    void onDeleteCartItemFail(String errorMsg);

    void onCheckoutShoppingCartSuccess(CheckoutResponseModel data);
    void onCheckoutShoppingCartFail(String errorMsg);
    void onCheckoutShoppingCartRestError(RestError restError);

    void onCheckCouponCodeSuccess(CheckCouponResponseModel data);
    void onCheckCouponCodeFail(String errorMsg);
    void onCheckCouponCodeRestError(RestError restError);

    void onCheckWholesaleDiscountSuccess(List<WholesaleItem> data);
    void onCheckWholesaleDiscountFail(String errorMsg);
    void onCheckWholesaleDiscountRestError(RestError restError);

    void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount data);
    void onCheckMembershipDiscountFail(String errorMsg);
    void onCheckMembershipDiscountRestError(RestError restError);

    void onCheckVatSuccess(CheckVatResponseModel data);
    void onCheckVatFail(String errorMsg);
    void onCheckVatRestError(RestError restError);

    void onCalculateEarnPointSuccess(CalculateEarnPointResponseModel data);
    void onCalculateEarnPointFail(String errorMsg);
    void onCalculateEarnPointRestError(RestError restError);
}
