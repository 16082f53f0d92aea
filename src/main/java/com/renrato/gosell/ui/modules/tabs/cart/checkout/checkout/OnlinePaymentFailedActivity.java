/*
 * Shows the screen for a failed online payment: the shared static mData list is drawn in a
 * vertical RecyclerView, and three controls decide where the user goes next. initView uses the
 * bound views, so it must run after binding. It creates an OrderCompletedPresenterImp and attaches
 * this activity as its view, then wires the click handlers and finally attaches the adapter. The
 * toolbar arrow and the buy-again button both just go back. Back-to-home raises two static flags
 * and returns to MainActivity. Theme colours are applied to the toolbar and buy-again button
 * separately.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedInteractorImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedPresenterImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.order_complete.OrderCompletedView;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ShoppingCartListingItemDecorator;

import java.util.ArrayList;

/**
 * Display a message indicate that order process is failed
 */
public class OnlinePaymentFailedActivity extends BaseActivity implements OrderCompletedView {

    /**
     * Static, so these rows are shared by every instance; nothing in this class adds to it, so it
     * has to be filled before fillData hands it to the adapter.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    @BindView(R.id.activity_shopping_cart_online_payment_failed_toolbar)
    Toolbar toolbar;

    @BindView(R.id.activity_shopping_cart_online_payment_failed_rc_list)
    RecyclerView rcList;

    @BindView(R.id.activity_shopping_cart_online_payment_failed_btn_back_to_home)
    FontTextView btnBackToHome;

    @BindView(R.id.activity_shopping_cart_online_payment_failed_btn_buy_again)
    FontTextView btnBuyAgain;

    private LinearLayoutManager mLinearLayoutManager;
    private ShoppingCartListingItemDecorator itemDecorator;
    private OrderCompletedPresenterImp presenter;
    private CheckoutListingAdapter adapter;

    public static OnlinePaymentFailedActivity newInstance() {
        return new OnlinePaymentFailedActivity();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shopping_cart_online_payment_failed;
    }

    @Override
    protected void initView() {
        // Turns off nested scrolling for the list, so it does not pass scroll events up to a
        // nested-scrolling parent.
        rcList.setNestedScrollingEnabled(false);

        // Init the Presenter
        presenter = new OrderCompletedPresenterImp(new OrderCompletedInteractorImp());
        // Registers this activity as the presenter's view, which is how showLoading below gets
        // called.
        presenter.attachView(this);
        // Set listeners
        setupEventHandler();
        // Fill data
        fillData();
    }

    private void fillData() {
        adapter = new CheckoutListingAdapter(this, rcList, mData);
        mLinearLayoutManager = new LinearLayoutManager(this);
        rcList.setLayoutManager(mLinearLayoutManager);
        rcList.setAdapter(adapter);
    }

    private void setupEventHandler() {
        toolbar.setNavigationIcon(R.mipmap.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { onBackPressed(); }
        });
        btnBuyAgain.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onBackPressed();
            }
        });
        btnBackToHome.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // Both flags are static and are set before MainActivity is started, so their
                // values are already in place when it comes back.
                ShoppingCartCheckoutActivity.isCloseShoppingCartListingBecauseOrderCompleted = true;
                MainActivity.backToHome = true;
                Intent intent = new Intent(OnlinePaymentFailedActivity.this, MainActivity.class);
                // CLEAR_TOP finishes the activities above an existing MainActivity in the task,
                // this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                openOtherActivityWithAnimation(intent);
            }
        });
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Called through the presenter: true shows the shared loading dialog and false hides it.
        if(isLoading) showLoadingDialog();
        else hideLoadingDialog();
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        this.toolbar.setBackgroundColor(colorPrimaryConfig);
        // SRC_ATOP paints the primary colour over the background drawable's opaque pixels, so the
        // button keeps its shape.
        this.btnBuyAgain.getBackground().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);
    }
}
