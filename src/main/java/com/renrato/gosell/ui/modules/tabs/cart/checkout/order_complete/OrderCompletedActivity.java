/*
 * Shows the finished order as a list and takes the user back to the home screen. initView builds
 * the presenter, colours the toolbar and binds the shared static mData list to a
 * CheckoutListingAdapter. Both the button and the system back press run onBackPressed, which flags
 * MainActivity and brings it back on top.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;

import java.util.ArrayList;

/**
 * The order is placed: its rows (the static mData the checkout fills, with the store's bank
 * account for a transfer) and the way back to home.
 */
public class OrderCompletedActivity extends BaseActivity implements OrderCompletedView {
    /**
     * Static, so it outlives this screen and has to be filled before the activity builds its
     * adapter; the adapter is handed this same list.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    private OrderCompletedPresenterImp presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_order_completed;
    }

    @Override
    protected void initView() {
        presenter = new OrderCompletedPresenterImp(new OrderCompletedInteractorImp());
        presenter.attachView(this);
        Toolbar toolbar = findViewById(R.id.activity_shopping_cart_order_completed_toolbar);
        toolbar.setBackgroundColor(colorPrimaryConfig);
        RecyclerView list = findViewById(R.id.activity_shopping_cart_order_completed_rc_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CheckoutListingAdapter(this, list, mData));
        findViewById(R.id.activity_shopping_cart_order_completed_btn_back_to_home).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // The flag is set before the intent is sent, so MainActivity can read it when it comes
        // back to the front.
        MainActivity.backToHome = true;
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity, so the
        // checkout screens do not stay in the back stack.
        openOtherActivityWithAnimation(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    @Override
    public void showLoading(boolean isLoading) {
        if (isLoading) showLoadingDialog();
        else hideLoadingDialog();
    }
}
