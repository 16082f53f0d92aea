/*
 * Presents the product shopping cart: each request method forwards its input to the injected
 * interactor and routes the interactor's callback results to the matching methods on the view.
 * Cart load, edit, delete, checkout and coupon listeners deliver results only when
 * isViewAttached() is true and log any exception the view throws. The VAT and earn-point
 * listeners, and the presenter's own wholesale and membership listener methods, only test
 * getMvpView() for null. A view must be attached through BasePresenter before results can reach
 * it, and results that arrive with no view are dropped. convertCheckoutItemsToJson is a standalone
 * helper that uses no presenter state.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrato.gosell.mvp.BasePresenter;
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
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import java.util.List;

/**
 * Implements the wholesale and membership discount listener interfaces itself, so those requests
 * and loadMyShoppingCart can pass this presenter to the interactor as the callback target instead
 * of building a new listener.
 */
public class ProductShoppingCartPresenterImp extends BasePresenter<ProductShoppingCartView> implements
        ProductShoppingCartPresenter,
        ProductShoppingCartInteractor.OnCheckWholesaleDiscountListener,
        ProductShoppingCartInteractor.OnCheckMembershipDiscountListener {

    /**
     * The only collaborator for network work; it is set once in the constructor and used by every
     * request method, so it must not be null.
     */
    private ProductShoppingCartInteractor mProductShoppingCartInteractor;

    public ProductShoppingCartPresenterImp(ProductShoppingCartInteractor interactor) {
        this.mProductShoppingCartInteractor = interactor;
    }

    /**
     * Reloads the cart of one store. The loading indicator is turned off on both success and
     * error, but only while a view is attached.
     */
    @Override
    public void loadMyShoppingCart(long merchantId) {
        // This presenter is passed in as well as the cart listener; it implements the wholesale
        // and membership listener methods further down, so any such results the interactor reports
        // during the load reach the view through them.
        mProductShoppingCartInteractor.loadMyShoppingCart(merchantId, new ProductShoppingCartInteractor.OnLoadMyShoppingCartListener() {
            @Override
            public void onSuccess(MyShoppingCartModel responseObject) {
                // The try/catch logs and swallows any exception thrown by the view callbacks, so a
                // failing view update cannot escape into the interactor's callback; the load,
                // edit, delete, checkout and coupon listeners all repeat this guard.
                try {
                    if (isViewAttached()) {
                        getMvpView().onLoadMyShoppingCartSuccess(responseObject);
                        // Here the indicator is hidden after the view receives the new cart,
                        // whereas the edit and delete listeners hide it first.
                        getMvpView().showRefreshLoading(false);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                try {
                    if (isViewAttached()) {
                        getMvpView().onLoadMyShoppingCartFail(errorMsg);
                        getMvpView().showRefreshLoading(false);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        }, this);
    }

    @Override
    public void editCartItem(EditShoppingCartItemModel editRequestModel, ShoppingCartListItemData originItemCartTag) {
        // Stamps the user's chosen language onto the caller's model before it is sent, so the
        // request object passed in is modified in place.
        editRequestModel.setLangKey(AppUtils.getUserChangedLang());
        // originItemCartTag is captured by the listener and returned with every outcome, so the
        // view knows which row the result belongs to.
        mProductShoppingCartInteractor.editCartItem(editRequestModel, new ProductShoppingCartInteractor.OnEditShoppingCartItemListener() {
            @Override
            public void onSuccess(MyShoppingCartModel responseObject) {
                try {
                    if (isViewAttached()) {
                        getMvpView().showRefreshLoading(false);
                        getMvpView().onEditCartItemSuccess(responseObject, originItemCartTag);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                try {
                    if (isViewAttached()) {
                        getMvpView().showRefreshLoading(false);
                        getMvpView().onEditCartItemFail(errorMsg, originItemCartTag);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            // Structured server errors go to the RestError overload of onEditCartItemFail, and
            // plain messages go to the String overload; both receive the same row tag.
            @Override
            public void onRestError(RestError restError) {
                try {
                    if (isViewAttached()) {
                        getMvpView().showRefreshLoading(false);
                        getMvpView().onEditCartItemFail(restError, originItemCartTag);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    @Override
    public void deleteCartItem(ShoppingCartListItemData itemCartTag) {
        // The branch, item and model ids are all read from the row's cart data, so itemCartTag and
        // its getCartData() must be non-null or the call throws before any request is made. Unlike
        // edit, delete has no RestError callback, and its failure callback does not receive the
        // row.
        mProductShoppingCartInteractor.deleteCartItem(itemCartTag.getCartData().getBranchId(),
                itemCartTag.getCartData().getItemId(), itemCartTag.getCartData().getModelId(),
                new ProductShoppingCartInteractor.OnDeleteShoppingCartItemListener() {
                    @Override
                    public void onSuccess(MyShoppingCartModel responseObject) {
                        try {
                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onDeleteCartItemSuccess(responseObject, itemCartTag);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        try {
                            if (isViewAttached()) {
                                getMvpView().showRefreshLoading(false);
                                getMvpView().onDeleteCartItemFail(errorMsg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                });
    }

    @Override
    public void checkoutShoppingCart(EditShoppingCartItemsModel checkoutData) {
        // Checkout and coupon checks never call showRefreshLoading, so any indicator the view
        // shows for them must be cleared in its own callbacks. The three outcomes (success,
        // RestError and plain message) each map to one view method.
        mProductShoppingCartInteractor.checkoutShoppingCart(checkoutData,
                new ProductShoppingCartInteractor.OnCheckoutShoppingCartListener() {
                    @Override
                    public void onSuccess(CheckoutResponseModel responseObject) {
                        try {
                            if (isViewAttached()) {
                                getMvpView().onCheckoutShoppingCartSuccess(responseObject);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onRestError(RestError restError) {
                        try {
                            if (isViewAttached()) {
                                getMvpView().onCheckoutShoppingCartRestError(restError);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        try {
                            if (isViewAttached()) {
                                getMvpView().onCheckoutShoppingCartFail(errorMsg);
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.toString());
                        }
                    }
                });
    }

    @Override
    public void checkCouponCode(CheckCouponVM checkCouponVM) {
        mProductShoppingCartInteractor.checkCouponCode(checkCouponVM, new ProductShoppingCartInteractor.OnCheckCouponCodeListener() {
            @Override
            public void onSuccess(CheckCouponResponseModel responseObject) {
                try {
                    if (isViewAttached()) {
                        getMvpView().onCheckCouponCodeSuccess(responseObject);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onRestError(RestError restError) {
                try {
                    if (isViewAttached()) {
                        getMvpView().onCheckCouponCodeRestError(restError);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

            @Override
            public void onError(String errorMsg) {
                try {
                    if (isViewAttached()) {
                        getMvpView().onCheckCouponCodeFail(errorMsg);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }
        });
    }

    @Override
    public void checkWholesaleDiscount(long merchantId, GetProductWholeSaleRequestModel checkWholesaleRequestModel) {
        // This presenter is passed as the listener, so results come back through the
        // onCheckWholeSale methods below; merchantId is forwarded unchanged alongside the request
        // model.
        mProductShoppingCartInteractor.checkWholesaleDiscount(merchantId, checkWholesaleRequestModel, this);
    }

    @Override
    public void checkMembershipDiscount(RequestCheckMembershipDiscount membershipDiscount) {
        // This uses the same pattern as the wholesale check: results come back through the
        // onCheckMembershipDiscount methods below.
        mProductShoppingCartInteractor.checkMembershipDiscount(membershipDiscount, this);
    }

    @Override
    public void checkVAT(CheckVatRequestModel checkVatRequestModel) {
        // Unlike the cart listeners, these only test getMvpView() for null and have no try/catch,
        // so an exception thrown by the view propagates to whatever invoked the listener.
        mProductShoppingCartInteractor.checkVAT(checkVatRequestModel, new ProductShoppingCartInteractor.OnCheckVatListener() {
            @Override
            public void onCheckVatSuccess(CheckVatResponseModel responseModel) {
                if (getMvpView() != null) {
                    getMvpView().onCheckVatSuccess(responseModel);
                }
            }

            @Override
            public void onCheckVatRestError(RestError restError) {
                if (getMvpView() != null) {
                    getMvpView().onCheckVatRestError(restError);
                }
            }

            @Override
            public void onCheckVatError(String errorMsg) {
                if (getMvpView() != null) {
                    getMvpView().onCheckVatFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void calculateEarnPoint(CalculateEarnPointRequestModel calculateEarnPointRequestModel) {
        // This uses the same null check with no exception guard as checkVAT, and
        // onCalculateEarnPointError is mapped to the view's onCalculateEarnPointFail.
        mProductShoppingCartInteractor.calculateEarnPoint(calculateEarnPointRequestModel, new ProductShoppingCartInteractor.OnCalculateEarnPointListener() {
            @Override
            public void onCalculateEarnPointSuccess(CalculateEarnPointResponseModel calculateEarnPointResponseModel) {
                if (getMvpView() != null) {
                    getMvpView().onCalculateEarnPointSuccess(calculateEarnPointResponseModel);
                }
            }

            @Override
            public void onCalculateEarnPointRestError(RestError restError) {
                if (getMvpView() != null) {
                    getMvpView().onCalculateEarnPointRestError(restError);
                }
            }

            @Override
            public void onCalculateEarnPointError(String error) {
                if (getMvpView() != null) {
                    getMvpView().onCalculateEarnPointFail(error);
                }
            }
        });
    }

    // Serializes the checkout items as a JSON array of {id, quantity, item_price}
    public String convertCheckoutItemsToJson(List<EditShoppingCartItemModel> itemModels) {
        // A JsonArray is built one element per item and then serialized; an empty list yields
        // "[]", and a null list throws on size().
        JsonArray jsonCheckoutItems = new JsonArray();
        for (int i = 0; i < itemModels.size(); i++) {
            JsonObject itemJson = new JsonObject();
            itemJson.addProperty("id", itemModels.get(i).getId());
            itemJson.addProperty("quantity", itemModels.get(i).getQuantity());
            // Double.valueOf makes the price a Double, so addProperty writes it as a JSON number
            // rather than a string; a price of 10.5 becomes "item_price":10.5.
            itemJson.addProperty("item_price", Double.valueOf(itemModels.get(i).getItemPrice()));
            jsonCheckoutItems.add(itemJson);
        }
        return jsonCheckoutItems.toString();
    }

    /**
     * These are the listener callbacks for checkWholesaleDiscount; each forwards to the view's
     * matching method only when a view is present, and the Error variant maps to
     * onCheckWholesaleDiscountFail.
     */
    @Override
    public void onCheckWholeSaleSuccess(List<WholesaleItem> data) {
        if (getMvpView() != null) {
            getMvpView().onCheckWholesaleDiscountSuccess(data);
        }
    }

    @Override
    public void onCheckWholeSaleRestError(RestError restError) {
        if (getMvpView() != null) {
            getMvpView().onCheckWholesaleDiscountRestError(restError);
        }
    }

    @Override
    public void onCheckWholeSaleError(String error) {
        if (getMvpView() != null) {
            getMvpView().onCheckWholesaleDiscountFail(error);
        }
    }

    /**
     * These are the listener callbacks for checkMembershipDiscount, gated on a non-null view in
     * the same way, with the Error variant mapped to onCheckMembershipDiscountFail.
     */
    @Override
    public void onCheckMembershipDiscountSuccess(ResponseMembershipDiscount membershipDiscount) {
        if (getMvpView() != null) {
            getMvpView().onCheckMembershipDiscountSuccess(membershipDiscount);
        }
    }

    @Override
    public void onCheckMembershipDiscountRestError(RestError restError) {
        if (getMvpView() != null) {
            getMvpView().onCheckMembershipDiscountRestError(restError);
        }
    }

    @Override
    public void onCheckMembershipDiscountError(String error) {
        if (getMvpView() != null) {
            getMvpView().onCheckMembershipDiscountFail(error);
        }
    }
}
