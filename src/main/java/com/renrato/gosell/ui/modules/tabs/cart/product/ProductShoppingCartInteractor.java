/*
 * Declares the cart screen's network operations as callback-style calls: each method takes its
 * request data plus a listener, returns nothing, and delivers the result later on that listener.
 * The listener interfaces separate a successful body, an error given as text and, for most
 * operations, a structured RestError. The load and delete listeners have no RestError callback, so
 * their failures arrive only as text.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;

import java.util.List;

public interface ProductShoppingCartInteractor {

    /**
     * onError receives text: in ProductShoppingCartInteractorImp this is either the HTTP status
     * code of an unsuccessful reply or the exception's string form.
     */
    interface OnLoadMyShoppingCartListener {
        void onSuccess(MyShoppingCartModel data);

        void onError(String error);
    }

    /**
     * merchantId picks the shop whose cart is loaded; a listener for wholesale results is accepted
     * alongside the cart listener.
     */
    void loadMyShoppingCart(long merchantId, OnLoadMyShoppingCartListener listener, OnCheckWholesaleDiscountListener wholesaleListener);

    /**
     * onSuccess here receives a MyShoppingCartModel, the same type as the cart load, while
     * failures come either as text or as a RestError.
     */
    interface OnEditShoppingCartItemListener {
        void onSuccess(MyShoppingCartModel data);

        void onError(String error);

        void onRestError(RestError error);
    }

    /**
     * A negative model id in data is replaced by null before sending, and that change is made on
     * the caller's own object.
     */
    void editCartItem(EditShoppingCartItemModel data, OnEditShoppingCartItemListener listener);

    interface OnDeleteShoppingCartItemListener {
        void onSuccess(MyShoppingCartModel data);

        void onError(String error);
    }

    /**
     * Item and variant ids of zero or less are sent as empty strings rather than as numbers.
     */
    void deleteCartItem(long merchantId, long shopItemId, long shopItemVariantId, OnDeleteShoppingCartItemListener listener);

    interface OnCheckoutShoppingCartListener {
        void onSuccess(CheckoutResponseModel data);

        void onError(String error);

        void onRestError(RestError error);
    }

    void checkoutShoppingCart(EditShoppingCartItemsModel data, OnCheckoutShoppingCartListener listener);

    interface OnCheckCouponCodeListener {
        void onSuccess(CheckCouponResponseModel data);

        void onError(String error);

        void onRestError(RestError error);
    }

    void checkCouponCode(CheckCouponVM data, OnCheckCouponCodeListener listener);

    /**
     * The wholesale callbacks carry distinct names, as do the membership, VAT and earn point ones,
     * so one class can implement several of these listeners without method clashes.
     */
    interface OnCheckWholesaleDiscountListener {
        void onCheckWholeSaleSuccess(List<WholesaleItem> data);

        void onCheckWholeSaleError(String error);

        void onCheckWholeSaleRestError(RestError error);
    }

    void checkWholesaleDiscount(long merchantId, GetProductWholeSaleRequestModel requestModel, OnCheckWholesaleDiscountListener listener);

    interface OnCheckMembershipDiscountListener {
        void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount data);

        void onCheckMembershipDiscountError(String error);

        void onCheckMembershipDiscountRestError(RestError error);
    }

    void checkMembershipDiscount(RequestCheckMembershipDiscount membershipDiscount, OnCheckMembershipDiscountListener listener);

    interface OnCheckVatListener {
        void onCheckVatSuccess(CheckVatResponseModel data);

        void onCheckVatError(String error);

        void onCheckVatRestError(RestError error);
    }

    void checkVAT(CheckVatRequestModel requestModel, OnCheckVatListener listener);

    interface OnCalculateEarnPointListener {
        void onCalculateEarnPointSuccess(CalculateEarnPointResponseModel data);

        void onCalculateEarnPointError(String error);

        void onCalculateEarnPointRestError(RestError error);
    }

    void calculateEarnPoint(CalculateEarnPointRequestModel requestModel, OnCalculateEarnPointListener listener);
}
