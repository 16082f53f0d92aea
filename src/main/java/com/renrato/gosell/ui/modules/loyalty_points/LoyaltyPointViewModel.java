/*
 * Loads loyalty point data for a shop and user through the REST service and publishes each result
 * on its own LiveData for the activity to observe. Each of the three request methods subscribes on
 * schedulers set by RxFunctions and adds its subscription to one CompositeDisposable, which
 * onCleared disposes. A failed call or an unsuccessful HTTP response posts null rather than an
 * error, so observers must treat null as no data. Only the summary request posts loading start and
 * end events.
 */
package com.renrato.gosell.ui.modules.loyalty_points;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointValueModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

public class LoyaltyPointViewModel extends ViewModel {

    /**
     * Collects every request subscription so they can all be cancelled together when the view
     * model is cleared.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    //region ////////////////////////////// [LiveData] //////////////////////////////

    public MutableLiveData<MutableLiveDataEvent<Boolean>> liveDataLoading = new MutableLiveData<>();

    /**
     * Raw summary entries, each an event name with a value; the activity combines them into
     * totals.
     */
    public MutableLiveData<List<LoyaltyPointValueModel>> liveDataLoyaltyPointSummary = new MutableLiveData<>();

    public MutableLiveData<List<LoyaltyEarningPointModel>> liveDataEarnedPoints = new MutableLiveData<>();

    public MutableLiveData<List<LoyaltyRedeemPointModel>> liveDataRedeemedPoints = new MutableLiveData<>();


    //endregion

    public void getLoyaltyPointSummary(long shopId, String userId) {
        // Posts the start event before subscribing. Both onSuccess and onError post false, so each
        // start is matched by exactly one end event.
        liveDataLoading.postValue(new MutableLiveDataEvent<>(true));

        disposable.add(GoSellApi.getGoSellService().getLoyaltyPointSummary(shopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<LoyaltyPointValueModel>>>() {
                    @Override
                    public void onSuccess(Response<List<LoyaltyPointValueModel>> response) {
                        liveDataLoading.postValue(new MutableLiveDataEvent<>(false));
                        // isSuccessful covers HTTP 2xx statuses; any other status posts null, the
                        // same as a network error.
                        if (response.isSuccessful()) {
                            liveDataLoyaltyPointSummary.postValue(response.body());
                        } else {
                            liveDataLoyaltyPointSummary.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataLoading.postValue(new MutableLiveDataEvent<>(false));
                        liveDataLoyaltyPointSummary.postValue(null);
                    }
                }));
    }

    public void getEarnedPointDetails(long shopId, String userId) {
        // Posts no loading events, so the activity's indicator does not wait for this list.
        disposable.add(GoSellApi.getGoSellService().getLoyaltyEarnPointList(shopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<LoyaltyEarningPointModel>>>() {
                    @Override
                    public void onSuccess(Response<List <LoyaltyEarningPointModel>> response) {
                        if (response.isSuccessful()) {
                            liveDataEarnedPoints.postValue(response.body());
                        } else {
                            liveDataEarnedPoints.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataEarnedPoints.postValue(null);
                    }
                }));
    }

    public void getRedeemPointDetails(long shopId, String userId) {
        // Follows getEarnedPointDetails: the body on a 2xx response, null otherwise or on error.
        disposable.add(GoSellApi.getGoSellService().getLoyaltyRedeemPointList(shopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<LoyaltyRedeemPointModel>>>() {
                    @Override
                    public void onSuccess(Response<List <LoyaltyRedeemPointModel>> response) {
                        if (response.isSuccessful()) {
                            liveDataRedeemedPoints.postValue(response.body());
                        } else {
                            liveDataRedeemedPoints.postValue(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        liveDataRedeemedPoints.postValue(null);
                    }
                }));
    }

    @Override
    protected void onCleared() {
        // Disposing cancels any request still running, so its callbacks no longer post to the
        // LiveData fields after the view model is gone.
        disposable.dispose();
        disposable.clear();
        super.onCleared();
    }
}
