/*
 * Shows a dialog listing the child entries (city, district or ward, per SelectType) under a parent
 * code, and hands the tapped entry to a listener set by the caller. initView builds a presenter
 * over an interactor for the chosen type, attaches this dialog as its view, sets up the list,
 * search bar and title, then starts the first load. Results come back through
 * onLoadMainContentResponse or onLoadMainContentError, which fill the CityAdapter and toggle the
 * no-result text. Typing in the search bar sends a search under the same parent code. setInCountry
 * must be called before the views are built, and setListener before any row is tapped.
 */
package com.renrato.gosell.ui.general.select_city;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseDialogFragment;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.old_mvp.ModulesBaseMVPView;
import com.renrato.gosell.ui.modules.tabs.home.adapter.CityAdapter;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellSearchBar;
import com.renrato.gosell.ui.widget.NoInternetConnectionView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog registers itself as the adapter's selection listener, so each tap passes through
 * onSelected here before reaching the caller's listener.
 */
public class SelectCityDialogFragment extends BaseDialogFragment implements ModulesBaseMVPView, CityAdapter.CitySelectedListener {

    @BindView(R.id.fragment_list_city_recycler_view)
    RecyclerView mListCityRecyclerView;
    @BindView(R.id.fragment_list_city_action_bar_group)
    RelativeLayout mGroupActionBar;
    @BindView(R.id.fragment_list_city_no_result)
    FontTextView mTxtNoResult;
    @BindView(R.id.fragment_list_city_search_group)
    GoSellSearchBar mBeecowSearchBar;
    @BindView(R.id.fragment_list_city_title_city)
    FontTextView mTitleCity;
    @BindView(R.id.fragment_list_city_no_internet)
    NoInternetConnectionView mViewNoInternet;


    /**
     * Code of the entry already chosen, passed into CityAdapter when the list is built.
     */
    private final String currentSelectedCode;
    /**
     * Code whose children are loaded and searched; it also drives the switch in
     * initTitleByCountryCode, so it must be non-null when no title is given, since a switch on a
     * null String throws.
     */
    private final String parentCode;
    private SelectCityPresenterImp mPresenterImp;
    private CityAdapter mCityAdapter;
    private SelectType mSelectType;
    private CityAdapter.CitySelectedListener mListener;
    private String titleName;
    /**
     * Read only once, when initRecyclerView creates the adapter, so a call to setInCountry after
     * initView has no effect on the list.
     */
    private boolean isInCountry;

    public void setInCountry(boolean inCountry) {
        isInCountry = inCountry;
    }

    public SelectCityDialogFragment(String parentCode, String selectedCode, SelectType type) {
        this.currentSelectedCode = selectedCode;
        this.parentCode = parentCode;
        mSelectType = type;
    }

    public SelectCityDialogFragment(String parentCode, String selectedCode, SelectType type, String titleDialog) {
        this.currentSelectedCode = selectedCode;
        this.parentCode = parentCode;
        mSelectType = type;
        // Asterisks are removed before use, e.g. "District*" becomes "District", which is then the
        // title and, lower-cased, the search hint.
        this.titleName = titleDialog.replace("*", "");
    }

    @Override
    public int getLayoutDialog() {
        return R.layout.fragment_list_city;
    }


    @Override
    protected void initView() {
        mPresenterImp = new SelectCityPresenterImp(new SelectCityInteractorImp(mSelectType));
        mPresenterImp.attachView(this);
        mGroupActionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        initNoInternetConnection();
        // The adapter must exist before loadMainData, because the response handler writes straight
        // into mCityAdapter.
        initRecyclerView();
        initSearchView();
        initTitleByCountryCode();
        loadMainData();
    }

    private void initNoInternetConnection() {
        mViewNoInternet.setListener(new NoInternetConnectionView.NoInternetConnectionViewListener() {
            @Override
            public void onNoInternetConnectionViewRetry() {
                loadMainData();
            }
        });
    }

    /**
     * Offline, the retry view is shown and no request is sent; its retry button calls back into
     * this method, so loading can be repeated until a connection is found.
     */
    private void loadMainData() {
        if (!AppUtils.isNetworkAvailable(mActivity)) {
            mViewNoInternet.setVisibility(View.VISIBLE);
            return;
        } else {
            mViewNoInternet.setVisibility(View.GONE);
        }
        mPresenterImp.loadCity(parentCode);
    }

    private void initSearchView() {
        mBeecowSearchBar.setListener(new GoSellSearchBar.OnBeecowSearchBarListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onSubmit(String query) {

            }

            @Override
            public void onCancelSearch() {
                btnCancelClicked();
            }

            @Override
            public void onSearchInTyping(String keySearch) {
                // Every text change while typing sends a new search scoped to parentCode; no delay
                // or minimum length is applied here.
                mPresenterImp.searchCity(parentCode, keySearch);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        // currentSelectedCode and isInCountry are fixed into the adapter at this point, and the
        // host activity is cast to BaseActivity, so the dialog must be shown from one.
        mCityAdapter = new CityAdapter((BaseActivity) getLifecycleActivity(),currentSelectedCode, isInCountry);
        mCityAdapter.setListener(this);
        mListCityRecyclerView.setAdapter(mCityAdapter);
        mListCityRecyclerView.setLayoutManager(mLayoutManager);
    }


    @OnClick(R.id.fragment_list_city_btn_search)
    public void btnSearchClicked() {
        // With no network the button does nothing, so the search bar opens only when a search
        // could be sent.
        if (!AppUtils.isNetworkAvailable(mActivity)) {
            return;
        }
        mBeecowSearchBar.setVisibility(View.VISIBLE);
        mGroupActionBar.setVisibility(View.GONE);
        mBeecowSearchBar.showKeyboard();
        mBeecowSearchBar.requestFocusSearch();
    }

    /**
     * Undoes btnSearchClicked: hides the bar, brings the action bar back and asks the window to
     * hide the keyboard; getContext() must be an Activity for the cast.
     */
    public void btnCancelClicked() {
        mBeecowSearchBar.setVisibility(View.GONE);
        mBeecowSearchBar.clearFocusSearch();
        mGroupActionBar.setVisibility(View.VISIBLE);
        ((Activity) getContext()).getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    @OnClick(R.id.fragment_list_city_btn_close)
    public void btnCloseClicked() {
        dismiss();
    }

    public void setListener(CityAdapter.CitySelectedListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onLoadMainContentResponse(Object data) {
        // The unchecked cast expects a List of ISO3166Model; an empty list still replaces the rows
        // and then shows the no-result text.
        mCityAdapter.setData((List<ISO3166Model>) data);
        if (((List<ISO3166Model>) data).size() > 0) {
            mTxtNoResult.setVisibility(View.GONE);
        } else {
            mTxtNoResult.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadMainContentError() {
        // Clearing the rows means a failed load or search never leaves older entries next to the
        // no-result text.
        mCityAdapter.setData(new ArrayList<>());
        mTxtNoResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowDisconnection() {

    }

    @Override
    public void onHideDisconnection() {

    }

    @Override
    public void onShowLoadingProgress() {
        showLoadingDialog();
    }

    @Override
    public void onHideLoadingProgress() {
        hideLoadingDialog();
    }


    @Override
    public void onSelected(ISO3166Model model) {
        // Closes the search bar first, then forwards the pick; this method does not dismiss the
        // dialog, and mListener must already be set.
        btnCancelClicked();
        mListener.onSelected(model);
    }

    private void initTitleByCountryCode() {
        // A given title takes priority; otherwise parentCode picks one of four titles and hints,
        // and any other code leaves the layout's defaults.
        if (!StringUtils.isEmpty(titleName)) {
            mTitleCity.setText(titleName);
            mBeecowSearchBar.setHintSearchIn(titleName.toLowerCase());
            return;
        }
        switch (parentCode) {
            case "CN":
                mTitleCity.setText(R.string.market_text_city_cn);
                mBeecowSearchBar.setHintSearchIn(AppUtils.getString(R.string.market_text_city_cn).toLowerCase());
                break;
            case "MM":
                mTitleCity.setText(R.string.market_text_city_my);
                mBeecowSearchBar.setHintSearchIn(AppUtils.getString(R.string.market_text_city_my).toLowerCase());
                break;
            case "VN":
                mTitleCity.setText(R.string.market_text_city_vn);
                mBeecowSearchBar.setHintSearchIn(AppUtils.getString(R.string.market_text_city_vn).toLowerCase());
                break;
            case "TW":
                mTitleCity.setText(R.string.market_text_city_tw);
                mBeecowSearchBar.setHintSearchIn(AppUtils.getString(R.string.market_text_city_tw).toLowerCase());
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter before the views go away, pairing with attachView in initView.
        mPresenterImp.detachView();
        super.onDestroyView();
    }

    /**
     * Passed to SelectCityInteractorImp to choose which level is loaded under the parent code.
     */
    public enum SelectType {
        SELECT_CITY,
        SELECT_DISTRICT,
        SELECT_WARD,
    }
}
