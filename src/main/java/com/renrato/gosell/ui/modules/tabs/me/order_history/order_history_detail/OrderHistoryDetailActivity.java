/*
 * Shows one order's detail: it reads the order id from the OrderInfo bundle, puts it in the title
 * and loads the order into an OrderHistoryDetailAdapter. A loading dialog covers the request and
 * is hidden whether the request succeeds or fails. A failure, or an id that can't be parsed, shows
 * a toast and leaves the list empty.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;

import retrofit2.Response;

/**
 * One order: its status, the shop (with the chat), the products and the payment. Opened from the
 * order list and from an order notification, with the extra "OrderInfo", a Bundle holding
 * "OrderId" (and "NotificationId").
 */
public class OrderHistoryDetailActivity extends BaseActivity {

    private OrderHistoryDetailAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_history_detail;
    }

    @Override
    protected void initView() {
        ActionBarBasic actionBar = findViewById(R.id.activity_order_history_detail_action_bar);
        actionBar.setBackgroundColor(colorPrimaryConfig);
        actionBar.setBackBtnClicked(view -> onBackPressed());
        // Created with this activity as context, so its rows can open other screens from it.
        adapter = new OrderHistoryDetailAdapter(this);
        RecyclerView rvDetail = findViewById(R.id.activity_order_history_detail_rv);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        rvDetail.setAdapter(adapter);

        long orderId;
        try {
            // Long.parseLong throws NumberFormatException for both a null and a non-numeric
            // OrderId, so either case ends in the catch below.
            orderId = Long.parseLong(getIntent().getBundleExtra("OrderInfo").getString("OrderId"));
        } catch (NumberFormatException e) {
            // A notification without an order id names no order to show.
            GoSellToast.shortMessage(R.string.order_history_load_failed);
            return;
        }
        // The title shows the parsed id, so it is set only after parsing succeeds.
        actionBar.setTitle(getString(R.string.order_history_order_id, orderId));
        showLoadingDialog();
        GoSellApi.getGoSellService()
                .getOrderDetail(orderId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<OrderHistoryModel>>() {
                    @Override
                    public void onData(Response<OrderHistoryModel> response) {
                        hideLoadingDialog();
                        // Replaces all rows with the loaded order's rows.
                        adapter.setOrder(response.body());
                    }

                    @Override
                    public void onError(RestError restError) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.order_history_load_failed);
                    }
                });
    }
}
