/*
 * Posts a review and reports the outcome through two event streams. networkStatus goes to LOADING,
 * then to LOADED or to an error carrying the server's message, and submitReviewStatus then carries
 * true or false. The request runs through RxFunctions' IO scheduler transformer and is tracked in
 * a CompositeDisposable, which onCleared clears.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;

import io.reactivex.disposables.CompositeDisposable;

import retrofit2.Response;

/**
 * Sends a review to the server; the result is true once the server has stored it.
 */
public class WriteReviewViewModel extends ViewModel {

    private final MutableLiveData<MutableLiveDataEvent<NetworkState>> networkStatus = new MutableLiveData<>();
    private final MutableLiveData<MutableLiveDataEvent<Boolean>> submitReviewStatus = new MutableLiveData<>();
    private final CompositeDisposable disposable = new CompositeDisposable();

    public LiveData<MutableLiveDataEvent<NetworkState>> getNetworkStatus() {
        return networkStatus;
    }

    public LiveData<MutableLiveDataEvent<Boolean>> getSubmitReviewStatus() {
        return submitReviewStatus;
    }

    public void submitReview(ProductReviewModel review) {
        // setValue must run on the main thread, so submitReview must be called from it. LOADING is
        // set before the request starts.
        networkStatus.setValue(new MutableLiveDataEvent<>(NetworkState.LOADING));
        disposable.add(GoSellApi.getGoSellService().submitReview(review)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<ProductReviewModel>>() {
                    @Override
                    public void onData(Response<ProductReviewModel> response) {
                        // networkStatus is set before submitReviewStatus in both outcomes, so an
                        // observer of the result already sees the final network state.
                        networkStatus.setValue(new MutableLiveDataEvent<>(NetworkState.LOADED));
                        // The returned review isn't read; reaching onData alone counts as stored.
                        submitReviewStatus.setValue(new MutableLiveDataEvent<>(true));
                    }

                    @Override
                    public void onError(RestError restError) {
                        networkStatus.setValue(new MutableLiveDataEvent<>(NetworkState.error(restError.getMessage())));
                        submitReviewStatus.setValue(new MutableLiveDataEvent<>(false));
                    }
                }));
    }

    @Override
    protected void onCleared() {
        // Clearing cancels a request still running, so neither stream is set after the view model
        // is gone.
        disposable.clear();
    }
}
