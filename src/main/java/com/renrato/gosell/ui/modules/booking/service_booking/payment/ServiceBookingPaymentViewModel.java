/*
 * Sends service-booking payment requests as RxJava Singles and hands each outcome to the screen as
 * a one-shot event in LiveData. The four public request methods all go through call. It posts
 * LOADING and then LOADED to the one shared networkState, and posts the response body or null to
 * the stream passed in. Cash and bank transfer use the same endpoint but have separate result
 * streams, so each has its own observer. One CompositeDisposable holds every subscription, and
 * onCleared disposes it, so no result is posted for a request still running when the ViewModel
 * goes away.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.payment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.booking.model.RequestServiceConfirmPayment;
import com.renrato.gosell.ui.modules.booking.model.ServiceBookingCompleteResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ConfirmOnlineResponse;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * Pays for a service checkout: by cash or bank transfer at once, or online through the payment
 * gateway's page and then its finish call. Each result is the server's answer, or null on any
 * failure.
 */
public class ServiceBookingPaymentViewModel extends ViewModel {
    /**
     * Collects the subscriptions made by call and cancelCheckoutSession. Once it is disposed in
     * onCleared, it also disposes anything added to it later.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Every request sent through call shares this stream, so it shows the latest posted state,
     * from whichever request posted it.
     */
    private MutableLiveData<MutableLiveDataEvent<NetworkState>> networkState = new MutableLiveData<>();
    private MutableLiveData<MutableLiveDataEvent<ServiceBookingCompleteResponseModel>> liveDataConfirmPaymentCashResult = new MutableLiveData<>();
    /**
     * Fed by the same endpoint as the cash stream; only the observer differs.
     */
    private MutableLiveData<MutableLiveDataEvent<ServiceBookingCompleteResponseModel>> liveDataConfirmPaymentBankTransferResult = new MutableLiveData<>();
    private MutableLiveData<MutableLiveDataEvent<ConfirmOnlineResponse>> liveDataConfirmPaymentOnlineResult = new MutableLiveData<>();
    private MutableLiveData<MutableLiveDataEvent<ServiceBookingCompleteResponseModel>> liveDataFinishConfirmPaymentOnlineResult = new MutableLiveData<>();

    public void confirmPaymentByCash(RequestServiceConfirmPayment requestPayment) {
        call(GoSellApi.getGoSellService().confirmServiceBookingPayment(requestPayment), liveDataConfirmPaymentCashResult);
    }

    public void confirmPaymentByBankTransfer(RequestServiceConfirmPayment requestPayment) {
        call(GoSellApi.getGoSellService().confirmServiceBookingPayment(requestPayment), liveDataConfirmPaymentBankTransferResult);
    }

    public void confirmPaymentOnline(RequestServiceConfirmPayment requestPayment, String paymentProvider) {
        // paymentProvider is handed to the service unchanged, along with the request.
        call(GoSellApi.getGoSellService().confirmServiceBookingOnline(requestPayment, paymentProvider), liveDataConfirmPaymentOnlineResult);
    }

    public void finishServiceBookingConfirmOnline(Long bcOrderGroupId, String paymentProvider) {
        // Keyed by the order group id, not by the request model used in the first step.
        call(GoSellApi.getGoSellService().finishServiceBookingOnline(bcOrderGroupId, paymentProvider), liveDataFinishConfirmPaymentOnlineResult);
    }

    /**
     * Releases the checkout session; the answer is not awaited.
     */
    public void cancelCheckoutSession(Long bcOrderGroupId) {
        // Posts nothing to networkState and no result. Both callbacks are empty, so success and
        // failure look the same to callers.
        disposable.add(GoSellApi.getGoSellService().cancelServiceBookingCheckout(bcOrderGroupId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * Shared path for the four request methods. T is the body type, and result gets exactly one
     * event per subscription, from onSuccess or from onError.
     */
    private <T> void call(Single<Response<T>> single, MutableLiveData<MutableLiveDataEvent<T>> result) {
        // Uses postValue rather than setValue, so it can be called from any thread. LOADING is
        // posted before the request is subscribed.
        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADING));
        disposable.add(single.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<T>>() {
                    @Override
                    public void onSuccess(Response<T> response) {
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADED));
                        // Only a 2xx code passes isSuccessful, so a 404 or 500 reply gives an
                        // event holding null, the same as a network failure. A 2xx with no body
                        // also gives null.
                        result.postValue(new MutableLiveDataEvent<>(response.isSuccessful() ? response.body() : null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // LOADED is posted on failure too, so a loading indicator driven by
                        // networkState is not left showing.
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADED));
                        result.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    public MutableLiveData<MutableLiveDataEvent<NetworkState>> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<MutableLiveDataEvent<ServiceBookingCompleteResponseModel>> getLiveDataConfirmPaymentCashResult() {
        return liveDataConfirmPaymentCashResult;
    }

    public MutableLiveData<MutableLiveDataEvent<ServiceBookingCompleteResponseModel>> getLiveDataConfirmPaymentBankTransferResult() {
        return liveDataConfirmPaymentBankTransferResult;
    }

    public MutableLiveData<MutableLiveDataEvent<ConfirmOnlineResponse>> getLiveDataConfirmPaymentOnlineResult() {
        return liveDataConfirmPaymentOnlineResult;
    }

    public MutableLiveData<MutableLiveDataEvent<ServiceBookingCompleteResponseModel>> getLiveDataFinishConfirmPaymentOnlineResult() {
        return liveDataFinishConfirmPaymentOnlineResult;
    }

    @Override
    protected void onCleared() {
        // Disposing cancels any request still in flight before the ViewModel is released.
        disposable.dispose();
        super.onCleared();
    }
}
