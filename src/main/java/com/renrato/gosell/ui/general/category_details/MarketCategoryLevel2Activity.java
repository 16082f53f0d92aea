/*
 * Shows the products of a category in a two-column grid and opens a product's detail on tap. With
 * no TermModel extra it shows the empty view and stops before any request. Otherwise it titles the
 * bar with the category, shows the loading dialog and asks the shop service for that category's
 * products, using the shop id and the category id. The empty view then follows the result or the
 * failure.
 */
package com.renrato.gosell.ui.general.category_details;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;

import java.util.List;

import retrofit2.Response;

/**
 * The products of a category ("TERM_MODEL_ITEM_SELECTED"); a product opens its detail. Without a
 * category there is nothing to show.
 */
public class MarketCategoryLevel2Activity extends BaseActivity {

    /**
     * Empty-state view. It shows when there is no category, when the request fails, or when zero
     * products come back.
     */
    private View tvEmpty;
    private CategoryProductAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_market_category_level2;
    }

    @Override
    protected void initView() {
        TermModel term = (TermModel) getIntent().getSerializableExtra("TERM_MODEL_ITEM_SELECTED");
        ActionBarBasic actionBar = findViewById(R.id.activity_market_category_level2_action_bar);
        // colorPrimaryConfig is already set here, because BaseActivity fills it before calling
        // initView.
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setBackBtnClicked(view -> onBackPressed());
        tvEmpty = findViewById(R.id.activity_market_category_level2_tv_empty);
        // The adapter and grid are set up before the category check, so the list exists even on
        // the empty path.
        adapter = new CategoryProductAdapter(product ->
                GoSellActionRedirectCenter.getInstance(this).openProductOrServiceDetail(product));
        RecyclerView rvProducts = findViewById(R.id.activity_market_category_level2_rv);
        rvProducts.setLayoutManager(new GridLayoutManager(this, 2));
        rvProducts.setAdapter(adapter);
        if (term == null) {
            tvEmpty.setVisibility(View.VISIBLE);
            // Early return: no request is made and the title stays as the layout's default.
            return;
        }
        actionBar.setTitle(term.getName());
        showLoadingDialog();
        // Unlike BaseActivity, this reads the theme configs without a null check, so this path
        // needs them already loaded.
        GoSellApi.getGoSellService()
                .getCategoryProducts(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), term.getId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<GSProductModel>>>() {
                    @Override
                    public void onData(Response<List<GSProductModel>> response) {
                        hideLoadingDialog();
                        adapter.setData(response.body());
                        // Zero products shows the empty view; one or more hides it.
                        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        // The grid keeps what it had, which is nothing on this screen's single
                        // load.
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }
}
