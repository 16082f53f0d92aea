/*
 * Loads the user's rewards for a shop on each getRewards call and exposes them alongside a loading
 * flag. Both the success handler and the error handler set the two values, the loading flag first.
 * Subscriptions go into a CompositeDisposable that is disposed when the view model is cleared.
 */
package com.renrato.gosell.ui.modules.rewards;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.rewards.model.RewardModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * The user's rewards, shared by the active and the past page; null when they could not be loaded.
 */
public class RewardViewModel extends ViewModel {

    private final CompositeDisposable disposable = new CompositeDisposable();

    private final MutableLiveData<Boolean> liveDataLoading = new MutableLiveData<>();

    private final MutableLiveData<List<RewardModel>> liveDataRewards = new MutableLiveData<>();

    public LiveData<Boolean> getLiveDataLoading() {
        return liveDataLoading;
    }

    public LiveData<List<RewardModel>> getLiveDataRewards() {
        return liveDataRewards;
    }

    public void getRewards(long shopId, long userId) {
        // The flag is set with setValue, so getRewards must be called on the main thread.
        liveDataLoading.setValue(true);
        disposable.add(GoSellApi.getGoSellService().getRewards(shopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> {
                    liveDataLoading.setValue(false);
                    // An unsuccessful HTTP response lands here too, and Retrofit's body() is null
                    // for it, so observers get null just as they do after a failure.
                    liveDataRewards.setValue(response.body());
                }, error -> {
                    liveDataLoading.setValue(false);
                    liveDataRewards.setValue(null);
                }));
    }

    @Override
    protected void onCleared() {
        // dispose, unlike clear, also makes the container reject later subscriptions, so nothing
        // can be added after this.
        disposable.dispose();
        super.onCleared();
    }
}
