/*
 * Runs the service booking cart's network calls and publishes each outcome to its own LiveData for
 * the screen to observe. Every call passes through RxFunctions.applyIOSchedulersSingle and joins
 * one CompositeDisposable, which onCleared disposes. Results are wrapped in MutableLiveDataEvent
 * and sent with postValue, which may be called from any thread. Most calls set networkState to
 * LOADING first and to LOADED on both success and failure. The two deleteServiceCartItem overloads
 * never touch networkState, and calculateEarnPoint posts only LOADED.
 */
package com.renrato.gosell.ui.modules.booking.service_booking_cart;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.request.CalculateEarnPointRequestModel;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCheckoutRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponVM;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.GetProductWholeSaleRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class ServiceBookingCartViewModel extends ViewModel {
    /**
     * Holds every call's subscription so onCleared can stop them together.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * One state for the fetch, checkout, coupon, wholesale and earn-point calls, so when two
     * overlap the first LOADED arrives while the other is still running.
     */
    private MutableLiveData<NetworkState> networkState = new MutableLiveData<>();

    /**
     * Gets an event only for a successful response with a body; other responses and failures post
     * nothing here, only LOADED.
     */
    private MutableLiveData<MutableLiveDataEvent<MyShoppingCartModel>> liveDataShoppingCart = new MutableLiveData<>();
    /**
     * Shared by both deleteServiceCartItem overloads: true only for a successful response with a
     * body, false otherwise, failures included.
     */
    private MutableLiveData<MutableLiveDataEvent<Boolean>> liveDataDeleteServiceCartItemResult = new MutableLiveData<>();
    /**
     * Typed Object because it may carry a CheckoutResponseModel, a RestError or null.
     */
    private MutableLiveData<MutableLiveDataEvent<Object>> liveDataCheckoutServiceBookingResult = new MutableLiveData<>();
    /**
     * Holds a CheckCouponResponseModel, a RestError or null, in the same shapes as the checkout
     * result.
     */
    private MutableLiveData<MutableLiveDataEvent<Object>> liveDataCoupons = new MutableLiveData<>();

    /**
     * Holds the list, or null on any unsuccessful response, empty body or failure.
     */
    private MutableLiveData<MutableLiveDataEvent<List<WholesaleItem>>> liveDataWholesales = new MutableLiveData<>();

    private MutableLiveData<MutableLiveDataEvent<CalculateEarnPointResponseModel>> liveDataEarnPoint = new MutableLiveData<>();

    /**
     * Loads the user's service cart in the language from AppUtils.getUserChangedLang.
     */
    public void getServiceBookingCart(long userId) {
        // LOADING is posted before the request is made, then LOADED in both callbacks.
        networkState.postValue(NetworkState.LOADING);
        disposable.add(GoSellApi.getGoSellService().getServiceShoppingCart(userId, AppUtils.getUserChangedLang())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onSuccess(Response<MyShoppingCartModel> responseModel) {
                        if (responseModel.isSuccessful() && responseModel.body() != null) {
                            liveDataShoppingCart.postValue(new MutableLiveDataEvent<>(responseModel.body()));
                        }
                        // LOADED comes after the cart event, whether or not one was posted.
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call only ends the loading state; cart observers see no event.
                        networkState.postValue(NetworkState.LOADED);
                    }
                }));
    }

    /**
     * Removes one cart item by its id through the market service; the returned cart body is only
     * checked for presence, then dropped.
     */
    public void deleteServiceCartItem(long id) {
        disposable.add(GoSellApi.getMarketService().deleteShoppingCartItemBooking(id)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onSuccess(Response<MyShoppingCartModel> responseModel) {
                        if (responseModel.isSuccessful() && responseModel.body() != null) {
                            liveDataDeleteServiceCartItemResult.postValue(new MutableLiveDataEvent<>(true));
                        } else {
                            liveDataDeleteServiceCartItemResult.postValue(new MutableLiveDataEvent<>(false));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataDeleteServiceCartItemResult.postValue(new MutableLiveDataEvent<>(false));
                    }
                }));
    }

    /**
     * Removes an item by service id and variation id for the given action type; it posts to the
     * same LiveData as the other overload, so an observer cannot tell which call a result belongs
     * to.
     */
    public void deleteServiceCartItem(long serviceId, long variationModeId, String actionType) {
        disposable.add(GoSellApi.getMarketService().deleteShoppingCartItemBooking(serviceId, variationModeId, actionType)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onSuccess(Response<MyShoppingCartModel> responseModel) {
                        if (responseModel.isSuccessful() && responseModel.body() != null) {
                            liveDataDeleteServiceCartItemResult.postValue(new MutableLiveDataEvent<>(true));
                        } else {
                            liveDataDeleteServiceCartItemResult.postValue(new MutableLiveDataEvent<>(false));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataDeleteServiceCartItemResult.postValue(new MutableLiveDataEvent<>(false));
                    }
                }));
    }

    /**
     * The result is typed Object on purpose. It carries the CheckoutResponseModel on success, a
     * RestError holding the HTTP code and raw error text on an unsuccessful response, or null when
     * that text cannot be read, a successful response has no body, or the call itself fails.
     * Observers must check the type before using it.
     */
    public void checkoutServiceBooking(ServiceBookingCheckoutRequestModel checkoutRequestModel) {
        networkState.postValue(NetworkState.LOADING);
        disposable.add(GoSellApi.getGoSellService().checkoutServiceBookingWithCoupon(checkoutRequestModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<CheckoutResponseModel>>() {
                    @Override
                    public void onSuccess(Response<CheckoutResponseModel> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            liveDataCheckoutServiceBookingResult.postValue(new MutableLiveDataEvent<>(response.body()));
                        } else {
                            // string() reads the error body. An IOException while reading it,
                            // or no error body (a successful reply without a body), yields null
                            // instead of a RestError.
                            try {
                                // For example, a 400 reply with an error body yields
                                // RestError(400, that body text).
                                RestError restError = response.errorBody() == null ? null
                                        : new RestError(response.code(), response.errorBody().string());
                                liveDataCheckoutServiceBookingResult.postValue(new MutableLiveDataEvent<>(restError));
                            } catch (IOException e) {
                                e.printStackTrace();
                                liveDataCheckoutServiceBookingResult.postValue(new MutableLiveDataEvent<>(null));
                            }
                        }
                        // LOADED follows the result on every path, the IOException one included.
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataCheckoutServiceBookingResult.postValue(new MutableLiveDataEvent<>(null));
                        networkState.postValue(NetworkState.LOADED);
                    }
                }));
    }

    /**
     * The coupon result has the same three shapes as checkout: the response body, a RestError, or
     * null (a successful reply without a body included).
     */
    public void checkServiceBookingCoupon(CheckCouponVM checkCouponVM) {
        networkState.postValue(NetworkState.LOADING);
        disposable.add(GoSellApi.getGoSellService().checkServiceCouponCode(checkCouponVM)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<CheckCouponResponseModel>>() {


                    @Override
                    public void onSuccess(Response<CheckCouponResponseModel> checkCouponResponseModelResponse) {
                        if (checkCouponResponseModelResponse.isSuccessful() && checkCouponResponseModelResponse.body() != null) {
                            liveDataCoupons.postValue(new MutableLiveDataEvent<>(checkCouponResponseModelResponse.body()));
                        } else {
                            try {
                                // Same handling as checkout: the code with the error text, or null
                                // when there is no error body.
                                RestError restError = checkCouponResponseModelResponse.errorBody() == null ? null
                                        : new RestError(checkCouponResponseModelResponse.code(), checkCouponResponseModelResponse.errorBody().string());
                                liveDataCoupons.postValue(new MutableLiveDataEvent<>(restError));
                            } catch (IOException e) {
                                e.printStackTrace();
                                liveDataCoupons.postValue(new MutableLiveDataEvent<>(null));
                            }
                        }
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Here LOADED is posted before the null result, the reverse of the order
                        // in onSuccess.
                        networkState.postValue(NetworkState.LOADED);
                        liveDataCoupons.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    /**
     * Asks for the wholesale items of one service and posts the list or null.
     */
    public void checkServiceBookingWholesale(long serviceId, GetProductWholeSaleRequestModel getProductWholeSaleRequestModel) {
        networkState.postValue(NetworkState.LOADING);
        disposable.add(GoSellApi.getGoSellService().checkServiceWholesale(serviceId, getProductWholeSaleRequestModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<WholesaleItem>>>() {
                    @Override
                    public void onSuccess(Response<List<WholesaleItem>> listResponse) {
                        if (listResponse.isSuccessful() && listResponse.body() != null) {
                            liveDataWholesales.postValue(new MutableLiveDataEvent<>(listResponse.body()));
                        } else {
                            // A failure and an unsuccessful or empty reply look the same to
                            // observers: null.
                            liveDataWholesales.postValue(new MutableLiveDataEvent<>(null));
                        }
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkState.postValue(NetworkState.LOADED);
                        liveDataWholesales.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    /**
     * Posts no LOADING, yet both callbacks post LOADED, so this call can end a loading state
     * another call began.
     */
    public void calculateEarnPoint(CalculateEarnPointRequestModel requestModel) {
        disposable.add(GoSellApi.getGoSellService().calculateEarnPoint(requestModel)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<CalculateEarnPointResponseModel>>() {
                    @Override
                    public void onSuccess(Response<CalculateEarnPointResponseModel> responseModel) {
                        if (responseModel.isSuccessful() && responseModel.body() != null) {
                            liveDataEarnPoint.postValue(new MutableLiveDataEvent<>(responseModel.body()));
                        } else {
                            liveDataEarnPoint.postValue(new MutableLiveDataEvent<>(null));
                        }
                        networkState.postValue(NetworkState.LOADED);
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkState.postValue(NetworkState.LOADED);
                        liveDataEarnPoint.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    /**
     * The getters hand out the MutableLiveData fields themselves, so callers could post to them as
     * well.
     */
    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<MutableLiveDataEvent<MyShoppingCartModel>> getLiveDataShoppingCart() {
        return liveDataShoppingCart;
    }

    public MutableLiveData<MutableLiveDataEvent<Boolean>> getLiveDataDeleteServiceCartItemResult() {
        return liveDataDeleteServiceCartItemResult;
    }

    public MutableLiveData<MutableLiveDataEvent<Object>> getLiveDataCheckoutServiceBookingResult() {
        return liveDataCheckoutServiceBookingResult;
    }

    public MutableLiveData<MutableLiveDataEvent<Object>> getLiveDataCoupons() {
        return liveDataCoupons;
    }

    public MutableLiveData<MutableLiveDataEvent<List<WholesaleItem>>> getLiveDataWholesales() {
        return liveDataWholesales;
    }

    public MutableLiveData<MutableLiveDataEvent<CalculateEarnPointResponseModel>> getLiveDataEarnPoint() {
        return liveDataEarnPoint;
    }

    @Override
    protected void onCleared() {
        // Disposing stops pending calls so no callback posts after the ViewModel is cleared; a
        // disposed CompositeDisposable also disposes anything added later right away.
        disposable.dispose();
        disposable.clear();
        super.onCleared();
    }
}
