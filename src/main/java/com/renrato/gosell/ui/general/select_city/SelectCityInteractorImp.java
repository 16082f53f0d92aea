package com.renrato.gosell.ui.general.select_city;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.model.ISO3166Model;

import java.util.List;

import retrofit2.Response;

/**
 * Loads the locations under a code: the cities of a country, the districts of a city or the
 * wards of a district, by keyword when one is given.
 */
public class SelectCityInteractorImp {

    /**
     * The type (city, district or ward) needs no call of its own: each is the children of its code.
     */
    public SelectCityInteractorImp(SelectCityDialogFragment.SelectType type) {
    }

    public interface OnLoadCitiesListener {
        void onSuccess(List<ISO3166Model> cities);

        void onError();
    }

    public void loadCities(String parentCode, String keyword, OnLoadCitiesListener listener) {
        GoSellApi.getGeneralService().getLocations(parentCode, keyword)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<ISO3166Model>>>() {
                    @Override
                    public void onData(Response<List<ISO3166Model>> response) {
                        listener.onSuccess(response.body());
                    }

                    @Override
                    public void onError(RestError restError) {
                        listener.onError();
                    }
                });
    }
}
