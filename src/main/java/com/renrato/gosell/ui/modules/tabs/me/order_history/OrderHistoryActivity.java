/*
 * Shows the user's orders for the current shop in a list and opens the detail screen for a tapped
 * order. initView builds the adapter, then requests the orders behind a loading dialog that is
 * hidden on both success and failure. An empty result shows the empty view, and a failed request
 * shows a toast and leaves the list empty.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.ui.widget.GoSellToast;

import java.util.List;

import retrofit2.Response;

/**
 * The user's orders in the store ("Products ordered" of the account tab); a row opens its detail.
 */
public class OrderHistoryActivity extends BaseActivity {

    private View tvEmpty;
    private OrderHistoryAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_history;
    }

    @Override
    protected void initView() {
        ActionBarBasic actionBar = findViewById(R.id.activity_order_history_action_bar);
        actionBar.setTitle(getString(R.string.order_history_title));
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setBackBtnClicked(view -> onBackPressed());
        tvEmpty = findViewById(R.id.activity_order_history_tv_empty);

        // The detail screen expects the id as a string under OrderId inside a Bundle passed as the
        // OrderInfo extra, and parses it back to a long.
        adapter = new OrderHistoryAdapter(order -> {
            Bundle bundle = new Bundle();
            bundle.putString("OrderId", String.valueOf(order.getId()));
            Intent intent = new Intent(this, OrderHistoryDetailActivity.class);
            intent.putExtra("OrderInfo", bundle);
            openOtherActivityWithAnimation(intent);
        });
        RecyclerView rvOrders = findViewById(R.id.activity_order_history_rv);
        rvOrders.setLayoutManager(new LinearLayoutManager(this));
        rvOrders.setAdapter(adapter);

        // Shown before the request starts; each of the two callbacks hides it.
        showLoadingDialog();
        GoSellApi.getGoSellService()
                .getOrders(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<OrderHistoryModel>>>() {
                    @Override
                    public void onData(Response<List<OrderHistoryModel>> response) {
                        hideLoadingDialog();
                        adapter.setData(response.body());
                        // Decided after setData, so an empty result shows the empty text; after an
                        // error this view keeps its previous state.
                        tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.order_history_load_failed);
                    }
                });
    }
}
