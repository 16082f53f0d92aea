/*
 * Loads one booking and cancels it through the shop service on IO schedulers. Each request reports
 * through its own pair of LiveData: a NetworkState for progress and an event for the result.
 * Screens read both pairs through the getters. Every subscription joins one CompositeDisposable,
 * which onCleared disposes.
 */
package com.renrato.gosell.ui.modules.booking.service_history.service_history_detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.home.model.Order;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * Loads one booking and cancels it. A failed load posts no booking; a cancel posts true only for
 * a successful answer.
 */
public class ServiceBookingHistoryDetailViewModel extends ViewModel {
    /**
     * Holds every request started here so onCleared can stop them all at once; RxJava disposes
     * right away anything added after that.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private MutableLiveData<NetworkState> networkState = new MutableLiveData<>();
    /**
     * Set only when a load succeeds with a body, so a failed load leaves the last booking in
     * place.
     */
    private MutableLiveData<MutableLiveDataEvent<Order>> serviceBookingLiveData = new MutableLiveData<>();
    private MutableLiveData<NetworkState> cancelServiceBookingNetworkState = new MutableLiveData<>();
    private MutableLiveData<MutableLiveDataEvent<Boolean>> cancelServiceBookingStatus = new MutableLiveData<>();

    public void getServiceBookingDetail(long bookingId) {
        // postValue works from any thread and delivers on the main thread.
        networkState.postValue(NetworkState.LOADING);
        disposable.add(GoSellApi.getGoSellService().getServiceBookingDetail(bookingId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<Order>>() {
                    @Override
                    public void onSuccess(Response<Order> response) {
                        // A 2xx answer with no body counts as a failure here; a 404 answer, for
                        // example, becomes an error state with the text "404".
                        if (response.isSuccessful() && response.body() != null) {
                            serviceBookingLiveData.postValue(new MutableLiveDataEvent<>(response.body()));
                            networkState.postValue(NetworkState.LOADED);
                        } else {
                            networkState.postValue(NetworkState.error(String.valueOf(response.code())));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures with no HTTP answer end here, carrying the exception's message
                        // instead of a status code.
                        networkState.postValue(NetworkState.error(e.getMessage()));
                    }
                }));
    }

    public void cancelServiceBooking(long bookingId) {
        cancelServiceBookingNetworkState.postValue(NetworkState.LOADING);
        disposable.add(GoSellApi.getGoSellService().cancelServiceBooking(bookingId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<Order>>() {
                    @Override
                    public void onSuccess(Response<Order> response) {
                        // Any HTTP answer ends the progress as LOADED and the outcome goes in the
                        // status event, so a 500 answer gives LOADED plus false.
                        cancelServiceBookingNetworkState.postValue(NetworkState.LOADED);
                        cancelServiceBookingStatus.postValue(new MutableLiveDataEvent<>(response.isSuccessful()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown failure posts an error state and also a false status, so an
                        // observer of the status alone still sees every failed cancel.
                        cancelServiceBookingNetworkState.postValue(NetworkState.error(e.getMessage()));
                        cancelServiceBookingStatus.postValue(new MutableLiveDataEvent<>(false));
                    }
                }));
    }

    public MutableLiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<MutableLiveDataEvent<Order>> getServiceBookingLiveData() {
        return serviceBookingLiveData;
    }

    public MutableLiveData<NetworkState> getCancelServiceBookingNetworkState() {
        return cancelServiceBookingNetworkState;
    }

    public MutableLiveData<MutableLiveDataEvent<Boolean>> getCancelServiceBookingStatus() {
        return cancelServiceBookingStatus;
    }

    @Override
    protected void onCleared() {
        // Stops pending calls so no callback posts into a ViewModel whose screen is gone.
        disposable.dispose();
        super.onCleared();
    }
}
