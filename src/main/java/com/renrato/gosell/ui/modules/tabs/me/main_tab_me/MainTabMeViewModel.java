/*
 * Loads the store's membership levels, the user's own level and the loyalty setting for the
 * account tab, and exposes them as LiveData. getMembershipInformation chains two calls, levels
 * first and then the user's level, and moves networkState from LOADING to LOADED or to an error.
 * All requests are collected in one CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.renrato.gosell.ui.modules.tabs.me.main_tab_me;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.services.GoSellService;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.modules.tabs.me.membership_information.model.MembershipLevel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The account tab's data: the store's membership levels, the user's level and the loyalty setting.
 */
public class MainTabMeViewModel extends ViewModel {

    private final CompositeDisposable disposable = new CompositeDisposable();

    private final MutableLiveData<NetworkState> networkState = new MutableLiveData<>();

    private final MutableLiveData<List<MembershipLevel>> membershipInformationLiveData = new MutableLiveData<>();

    private final MutableLiveData<MembershipLevel> membershipLevelLiveData = new MutableLiveData<>();

    /**
     * Set to the response body on success and to null when the request fails.
     */
    public MutableLiveData<LoyaltyPointSettingModel> liveDataLoyaltySettings = new MutableLiveData<>();

    public LiveData<NetworkState> getNetworkState() {
        return networkState;
    }

    public LiveData<List<MembershipLevel>> getMembershipInformationLiveData() {
        return membershipInformationLiveData;
    }

    public LiveData<MembershipLevel> getMembershipLevelLiveData() {
        return membershipLevelLiveData;
    }

    /**
     * Returns a fresh ArrayList copy, empty when nothing is loaded, so callers may change it or
     * put it in an Intent as a parcelable list.
     */
    public ArrayList<MembershipLevel> getMembershipList() {
        List<MembershipLevel> levels = membershipInformationLiveData.getValue();
        return levels == null ? new ArrayList<>() : new ArrayList<>(levels);
    }

    public MembershipLevel getMembershipLevel() {
        return membershipLevelLiveData.getValue();
    }

    /**
     * The levels, then the user's level; a failed call leaves no levels (the row hides) and no level.
     */
    public void getMembershipInformation(long shopId, long userId) {
        GoSellService service = GoSellApi.getGoSellService();
        // LOADING is set synchronously with setValue, so this must be called on the main thread.
        networkState.setValue(NetworkState.LOADING);
        disposable.add(service.getMembershipLevels(shopId)
                .flatMap(levels -> {
                    // Posted rather than set, because this step is not tied to the main thread.
                    membershipInformationLiveData.postValue(levels.body());
                    return service.getUserMembershipLevel(shopId, userId);
                })
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(level -> {
                    membershipLevelLiveData.setValue(level.body());
                    networkState.setValue(NetworkState.LOADED);
                }, error -> {
                    // A failure in either call clears both values, so levels that were already
                    // posted are dropped and the UI sees neither levels nor a level.
                    membershipInformationLiveData.setValue(null);
                    membershipLevelLiveData.setValue(null);
                    networkState.setValue(NetworkState.error(error.getMessage()));
                }));
    }

    public void getLoyaltySettings(long shopId) {
        disposable.add(GoSellApi.getGoSellService().getLoyaltySetting(shopId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> liveDataLoyaltySettings.setValue(response.body()),
                        error -> liveDataLoyaltySettings.setValue(null)));
    }

    @Override
    protected void onCleared() {
        // Disposing drops in-flight requests, so their callbacks no longer write to the LiveData
        // once the ViewModel is cleared.
        disposable.dispose();
        super.onCleared();
    }
}
