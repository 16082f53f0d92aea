/*
 * Lists the actions the cart screen can ask for, from loading and editing the cart to checkout and
 * the coupon, wholesale, membership, VAT and earn point checks. The methods mirror
 * ProductShoppingCartInteractor but take no listeners, so an implementation has to route results
 * to the screen by its own means.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.request.CheckVatRequestModel;
import com.renrato.gosell.shared.model.request.RequestCheckMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemsModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;

public interface ProductShoppingCartPresenter {

    void loadMyShoppingCart(long merchantId);

    /**
     * Takes the list row alongside the edit request. Delete takes only the row, unlike the
     * interactor's delete, which takes ids.
     */
    void editCartItem(EditShoppingCartItemModel data, ShoppingCartListItemData itemData);

    void deleteCartItem(ShoppingCartListItemData itemData);

    void checkoutShoppingCart(EditShoppingCartItemsModel data);

    void checkCouponCode(CheckCouponVM data);

    void checkWholesaleDiscount(long merchantId, GetProductWholeSaleRequestModel requestModel);

    void checkMembershipDiscount(RequestCheckMembershipDiscount membershipDiscount);

    void checkVAT(CheckVatRequestModel requestModel);

    void calculateEarnPoint(CalculateEarnPointRequestModel requestModel);
}
