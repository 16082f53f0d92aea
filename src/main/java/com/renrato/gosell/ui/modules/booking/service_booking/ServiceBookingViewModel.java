/*
 * Adds a booking to the shopping cart, or edits one already there, through the market service and
 * publishes the outcome as one-shot LiveData events. Both public calls go through book, which
 * posts LOADING, runs the request on the IO schedulers, then posts LOADED and the booking status.
 * An HTTP error and a thrown error both give a null cart, so observers cannot tell them apart.
 * Subscriptions are disposed when the ViewModel is cleared.
 */
package com.renrato.gosell.ui.modules.booking.service_booking;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * Puts a booking into the service cart, or changes a booking already there. The result is the
 * cart on success and null on any failure.
 */
public class ServiceBookingViewModel extends ViewModel {
    private CompositeDisposable disposable = new CompositeDisposable();

    private MutableLiveData<MutableLiveDataEvent<NetworkState>> networkState = new MutableLiveData<>();
    private MutableLiveData<MutableLiveDataEvent<MyShoppingCartModel>> makeServiceBookingStatus = new MutableLiveData<>();

    public void addServiceBookingToCart(ServiceBookingRequestModel requestModel) {
        book(GoSellApi.getMarketService().addShoppingCartItemBooking(requestModel));
    }

    public void editServiceBookingInCart(long shopCartItemId, ServiceBookingRequestModel requestModel) {
        book(GoSellApi.getMarketService().editShoppingCartItemBooking(shopCartItemId, requestModel));
    }

    private void book(Single<Response<MyShoppingCartModel>> call) {
        // postValue rather than setValue lets this be called from any thread; the value reaches
        // observers on the main thread.
        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADING));
        disposable.add(call.compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onSuccess(Response<MyShoppingCartModel> response) {
                        // LOADED is posted on success and on error alike, so the loading state
                        // always ends.
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADED));
                        // A non-2xx response still arrives in onSuccess. Its body is dropped and
                        // null is posted, the same as for a network failure.
                        makeServiceBookingStatus.postValue(new MutableLiveDataEvent<>(response.isSuccessful() ? response.body() : null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkState.postValue(new MutableLiveDataEvent<>(NetworkState.LOADED));
                        makeServiceBookingStatus.postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    public MutableLiveData<MutableLiveDataEvent<NetworkState>> getNetworkState() {
        return networkState;
    }

    public MutableLiveData<MutableLiveDataEvent<MyShoppingCartModel>> getMakeServiceBookingStatus() {
        return makeServiceBookingStatus;
    }

    @Override
    protected void onCleared() {
        // Disposing cancels a pending request, so its callbacks stop posting to LiveData once the
        // screen is gone.
        disposable.dispose();
        super.onCleared();
    }
}
