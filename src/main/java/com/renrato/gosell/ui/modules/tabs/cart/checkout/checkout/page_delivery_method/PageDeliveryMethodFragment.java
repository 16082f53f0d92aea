/*
 * Builds the delivery-plan choices at run time. setData empties the groups container, then adds a
 * branch-name label and a RecyclerView of that group's plans for each group, in list order.
 * groupsView is only found in initView, so setData must come after the view exists.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout.page_delivery_method;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter.ShippingPlanServiceOptionsListAdapter;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrderGroup;
import com.renrato.gosell.ui.widget.FontTextView;

import java.util.List;

/**
 * Checkout step 2: the delivery plans of each order group (branch), one to choose per group.
 */
public class PageDeliveryMethodFragment extends BaseFragment {
    private LinearLayout groupsView;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_page_shopping_cart_delivery_method;
    }

    @Override
    protected void initView(View root) {
        groupsView = root.findViewById(R.id.fragment_page_shopping_cart_delivery_method_groups);
    }

    public void setData(List<DeliveryMethodOrderGroup> groups, ShippingPlanServiceOptionsListAdapter.ShippingPlanServiceOptionsListAdapterListener listener) {
        // Clears the rows of an earlier call, so calling setData again replaces the groups instead
        // of adding them a second time.
        groupsView.removeAllViews();
        for (DeliveryMethodOrderGroup group : groups) {
            TextView branch = new FontTextView(getContext());
            branch.setText(group.getOrder().getBranchName());
            groupsView.addView(branch);
            // Each group gets its own list and adapter, so a choice made in one group's list stays
            // within that group's plans.
            RecyclerView plans = new RecyclerView(getContext());
            plans.setLayoutManager(new LinearLayoutManager(getContext()));
            ShippingPlanServiceOptionsListAdapter adapter = new ShippingPlanServiceOptionsListAdapter(getContext(), plans, group.getDeliveryMethods());
            // The same listener is attached to every group's adapter, so it receives the choices
            // from all groups.
            adapter.setListener(listener);
            plans.setAdapter(adapter);
            groupsView.addView(plans);
        }
    }
}
