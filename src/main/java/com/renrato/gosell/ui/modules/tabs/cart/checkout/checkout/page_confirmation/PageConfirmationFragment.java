/*
 * Shows the static mData rows in a vertical RecyclerView. The adapter is given that same list
 * instance, so any code that fills or changes mData only needs to call refreshData afterwards to
 * redraw the rows.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_confirmation;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.CheckoutListingAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;

import java.util.ArrayList;

/**
 * Checkout step 3: the order to confirm. Its rows are the static mData the checkout screen fills.
 */
public class PageConfirmationFragment extends BaseFragment {
    /**
     * Static and final, so one list is shared by every instance of this fragment and outlives
     * them. It is filled in place and never replaced, which keeps the adapter's reference valid.
     */
    public static final ArrayList<CheckoutListItemData> mData = new ArrayList<>();

    private CheckoutListingAdapter adapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_confirmation;
    }

    @Override
    protected void initView(View root) {
        RecyclerView list = root.findViewById(R.id.fragment_page_shopping_cart_confirmation_rc_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CheckoutListingAdapter(getContext(), list, mData);
        list.setAdapter(adapter);
    }

    @Override
    public void refreshData() {
        // Redraws all rows from mData. The adapter is only set in initView, so this must not run
        // before the view is built.
        adapter.notifyDataSetChanged();
    }
}
