/*
 * Sends a load or a keyword search for the child locations of a parent code to the interactor, and
 * passes the result to the attached view between showing and hiding its loading indicator.
 * attachView must come before any load or search, because the indicator is shown on mView without
 * a null check. Only the callbacks check mView again, since they can arrive after detachView.
 */
package com.renrato.gosell.ui.general.select_city;

import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.old_mvp.ModulesBaseMVPView;

import java.util.List;

/**
 * Loads and searches the locations of the picker, with the loading shown meanwhile; answers that
 * come after the view is gone are dropped.
 */
public class SelectCityPresenterImp {
    private final SelectCityInteractorImp mInteractor;
    private ModulesBaseMVPView mView;

    public SelectCityPresenterImp(SelectCityInteractorImp interactor) {
        mInteractor = interactor;
    }

    public void attachView(ModulesBaseMVPView view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void loadCity(String parentCode) {
        // A load is a search with a null keyword; what a null keyword means for the query is left
        // to the interactor.
        searchCity(parentCode, null);
    }

    public void searchCity(String parentCode, String keyword) {
        mView.onShowLoadingProgress();
        mInteractor.loadCities(parentCode, keyword, new SelectCityInteractorImp.OnLoadCitiesListener() {
            @Override
            public void onSuccess(List<ISO3166Model> cities) {
                if (mView != null) {
                    mView.onHideLoadingProgress();
                    mView.onLoadMainContentResponse(cities);
                }
            }

            @Override
            public void onError() {
                if (mView != null) {
                    mView.onHideLoadingProgress();
                    mView.onLoadMainContentError();
                }
            }
        });
    }
}
