/*
 * Keeps the booking parameters as four LiveData values that screens observe. Setters called on the
 * main thread use setValue, while the network load posts its result. The one request is tracked in
 * a CompositeDisposable that onCleared disposes.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.parameter_confirmation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

/**
 * The booking being set up on the parameters screen, shared with the location and date-time
 * steps it opens: the service, its location, date ("yyyy-MM-dd") and time slot.
 */
public class ServiceBookingParameterConfirmationViewModel extends ViewModel {
    /**
     * Holds the service load so onCleared can cancel it; after disposal a late response no longer
     * posts.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    private MutableLiveData<GSProductModel> service = new MutableLiveData<>();
    private MutableLiveData<String> selectedLocation = new MutableLiveData<>();
    private MutableLiveData<String> selectedDate = new MutableLiveData<>();
    private MutableLiveData<String> selectedTimeSlot = new MutableLiveData<>();

    public void setService(GSProductModel serviceModel) {
        service.setValue(serviceModel);
    }

    /**
     * Loads the service from the server, as for a booking of the cart being edited.
     */
    public void loadService(long itemId) {
        // The result is delivered with postValue, which is allowed from any thread.
        disposable.add(GoSellApi.getGoSellService().getServiceDetail(itemId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<GSProductModel>>() {
                    @Override
                    public void onSuccess(Response<GSProductModel> response) {
                        // A failed or empty response leaves service unset, so the screen has no
                        // service, and its steps and submit do nothing.
                        if (response.isSuccessful() && response.body() != null) {
                            service.postValue(response.body());
                        }
                    }

                    // Errors are dropped the same way, with no message to the user.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    public MutableLiveData<GSProductModel> getService() {
        return service;
    }

    public void setSelectedLocation(String location) {
        selectedLocation.setValue(location);
    }

    public MutableLiveData<String> getSelectedLocation() {
        return selectedLocation;
    }

    /**
     * Date and slot are set in one call, so a caller cannot change the date without also giving a
     * slot; passing "" clears just the slot.
     */
    public void setSelectedDateTime(String date, String timeSlot) {
        selectedDate.setValue(date);
        selectedTimeSlot.setValue(timeSlot);
    }

    public MutableLiveData<String> getSelectedDate() {
        return selectedDate;
    }

    public MutableLiveData<String> getSelectedTimeSlot() {
        return selectedTimeSlot;
    }

    @Override
    protected void onCleared() {
        disposable.dispose();
        super.onCleared();
    }
}
