/*
 * Implements the cart operations by calling REST endpoints through GoSellApi and relaying each
 * reply to the caller's listener. Every method builds a Retrofit call, composes it with
 * RxFunctions.applyIOSchedulersSingle and subscribes an observer that maps the Response. A
 * successful reply hands its body to the success callback, and an unsuccessful one hands its
 * status code as text to the error callback. Cart load and item delete subscribe a
 * DisposableSingleObserver and turn a thrown error into its toString text. All other methods
 * subscribe a BeeCowResponse, whose onData and onError(RestError) feed the success, error and
 * RestError callbacks.
 */
package com.renrato.gosell.ui.modules.tabs.cart.product;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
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
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

/**
 * Has no fields, so no state is kept between calls; each call's outcome depends only on its own
 * arguments and reply.
 */
public class ProductShoppingCartInteractorImp implements ProductShoppingCartInteractor {

    @Override
    public void loadMyShoppingCart(long id, OnLoadMyShoppingCartListener listener, OnCheckWholesaleDiscountListener wholesaleListener) {
        GoSellApi.getGoSellService().getMyShopCart(id, AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onSuccess(Response<MyShoppingCartModel> response) {
                        if (listener != null) {
                            // isSuccessful is true only for HTTP 2xx codes; a 2xx reply with no
                            // body still goes to onSuccess, with null.
                            if (response != null && response.isSuccessful()) {
                                listener.onSuccess(response.body());

                            } else {
                                // Example: a 404 reply calls onError with the text "404", the same
                                // callback that carries exception text below, so a listener cannot
                                // tell the two apart by type.
                                listener.onError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            // Network and parsing failures land here; toString gives the exception
                            // class name followed by its message, if any.
                            listener.onError(e.toString());
                        }
                    }
                });
    }

    /**
     * Example: modelId -1 becomes null before the request, while 0 or 5 is sent unchanged. Because
     * the passed object is changed in place, the caller also sees null afterwards.
     */
    @Override
    public void editCartItem(EditShoppingCartItemModel data, OnEditShoppingCartItemListener listener) {
        // A negative model id is sent as no model
        if (data != null && data.getModelId() != null && data.getModelId() < 0) {
            data.setModelId(null);
        }
        // Cart edits and deletes go through the market service, while the other calls here use the
        // GoSell service.
        GoSellApi.getMarketService().editShoppingCartItem(data)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<MyShoppingCartModel>>() {

                    // Any reply delivered here that is not 2xx is reported through onError with
                    // its status code as text.
                    @Override
                    public void onData(Response<MyShoppingCartModel> response) {
                        if (listener != null) {
                            if (response.isSuccessful()) {
                                listener.onSuccess(response.body());
                            } else {
                                listener.onError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        if (listener != null) {
                            listener.onRestError(e);
                        }
                    }
                });
    }

    @Override
    public void deleteCartItem(long merchantId, long shopItemId, long shopItemVariantId, OnDeleteShoppingCartItemListener listener) {
        // Non-positive ids collapse to an empty string: item id 123 gives "123", while 0 or -1
        // gives "", so the request carries an empty value for that id.
        String modelId = shopItemId > 0 ? String.valueOf(shopItemId) : "";
        String variantId = shopItemVariantId > 0 ? String.valueOf(shopItemVariantId) : "";
        // merchantId is sent as its number text without any check, so 0 becomes "0".
        GoSellApi.getMarketService().deleteShoppingCartItem(modelId, variantId, String.valueOf(merchantId))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {

                    @Override
                    public void onSuccess(Response<MyShoppingCartModel> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                listener.onSuccess(response.body());

                            } else {
                                // An unsuccessful delete reports only the code text, and the cart
                                // is not reloaded here.
                                listener.onError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError(e.toString());
                        }
                    }
                });
    }

    @Override
    public void checkoutShoppingCart(EditShoppingCartItemsModel data, OnCheckoutShoppingCartListener listener) {
        // Posts the cart model to the checkout endpoint; a RestError failure goes to onRestError
        // and a non-2xx reply goes to onError with its code.
        GoSellApi.getGoSellService().checkoutWithCouponCode(data)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckoutResponseModel>>() {

                    @Override
                    public void onData(Response<CheckoutResponseModel> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                listener.onSuccess(response.body());
                            } else {
                                listener.onError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        if (listener != null) {
                            listener.onRestError(e);
                        }
                    }
                });
    }

    @Override
    public void checkCouponCode(CheckCouponVM data, OnCheckCouponCodeListener listener) {
        // The coupon check result, success or not, is only reported; nothing here changes the
        // cart.
        GoSellApi.getGoSellService().checkCouponCode(data)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckCouponResponseModel>>() {

                    @Override
                    public void onData(Response<CheckCouponResponseModel> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                listener.onSuccess(response.body());
                            } else {
                                listener.onError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        if (listener != null) {
                            listener.onRestError(e);
                        }
                    }
                });
    }

    @Override
    public void checkWholesaleDiscount(long merchantId, GetProductWholeSaleRequestModel requestModel, OnCheckWholesaleDiscountListener listener) {
        // merchantId goes in as a separate argument beside the request model. The success callback
        // gets the reply body as a list of WholesaleItem, which may be empty or null.
        GoSellApi.getGoSellService().checkWholesaleDiscount(merchantId, requestModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<WholesaleItem>>>() {

                    @Override
                    public void onData(Response<List<WholesaleItem>> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                listener.onCheckWholeSaleSuccess(response.body());
                            } else {
                                listener.onCheckWholeSaleError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        if (listener != null) {
                            listener.onCheckWholeSaleRestError(e);
                        }
                    }
                });
    }

    @Override
    public void checkMembershipDiscount(RequestCheckMembershipDiscount membershipDiscount, OnCheckMembershipDiscountListener listener) {
        // Uses the same mapping as the other BeeCowResponse calls, with callbacks named for the
        // membership discount.
        GoSellApi.getGoSellService().checkMembershipDiscount(membershipDiscount)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ResponseMembershipDiscount>>() {

                    @Override
                    public void onData(Response<ResponseMembershipDiscount> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                listener.onCheckMembershipDiscountSuccess(response.body());
                            } else {
                                listener.onCheckMembershipDiscountError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        if (listener != null) {
                            listener.onCheckMembershipDiscountRestError(e);
                        }
                    }
                });
    }

    @Override
    public void checkVAT(CheckVatRequestModel requestModel, OnCheckVatListener listener) {
        // VAT check request; the reply follows the same success, status-code text and RestError
        // routes.
        GoSellApi.getGoSellService().checkVAT(requestModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CheckVatResponseModel>>() {

                    @Override
                    public void onData(Response<CheckVatResponseModel> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                listener.onCheckVatSuccess(response.body());
                            } else {
                                listener.onCheckVatError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        if (listener != null) {
                            listener.onCheckVatRestError(e);
                        }
                    }
                });
    }

    @Override
    public void calculateEarnPoint(CalculateEarnPointRequestModel requestModel, OnCalculateEarnPointListener listener) {
        // Earn point calculation; this method does no calculation itself and only forwards the
        // reply body.
        GoSellApi.getGoSellService().calculateEarnPoint(requestModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CalculateEarnPointResponseModel>>() {

                    @Override
                    public void onData(Response<CalculateEarnPointResponseModel> response) {
                        if (listener != null) {
                            if (response != null && response.isSuccessful()) {
                                listener.onCalculateEarnPointSuccess(response.body());
                            } else {
                                listener.onCalculateEarnPointError(String.valueOf(response.code()));
                            }
                        }
                    }

                    @Override
                    public void onError(RestError e) {
                        if (listener != null) {
                            listener.onCalculateEarnPointRestError(e);
                        }
                    }
                });
    }
}
