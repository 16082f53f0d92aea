/*
 * Turns one order into a list of typed rows: its description, its shop, one row per product and
 * its payment, in that order. setOrder builds the rows and records whether the order is delivered.
 * getItemViewType picks a row type from the row's model class, and onCreateViewHolder builds the
 * matching holder. Product rows get a write-review option only when the order's status is
 * DELIVERED.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.viewholder.order_history.BaseOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.DescOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.PaymentOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.ProdOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.ShopOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ShopOrderHistoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an order: status, shop, one row per product, payment.
 */
public class OrderHistoryDetailAdapter extends RecyclerView.Adapter<BaseOrderHistoryViewHolder> {
    /**
     * View types for the four row kinds; getItemViewType returns them and onCreateViewHolder
     * switches on them.
     */
    private static final int TYPE_DESC = 0;
    private static final int TYPE_SHOP = 1;
    private static final int TYPE_PRODUCT = 2;
    private static final int TYPE_PAYMENT = 3;

    private final Context context;
    private final List<BaseOrderHistoryModel> rows = new ArrayList<>();
    /**
     * True only when the description's status is exactly DELIVERED; setOrder sets it.
     */
    private boolean delivered;

    /**
     * The context is the screen, which the shop and product rows open other screens from.
     */
    public OrderHistoryDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * An order with 3 products gives 6 rows: description at 0, shop at 1, products at 2 to 4 and
     * payment at 5. The description, shop, product list and payment must all be present.
     */
    public void setOrder(OrderHistoryModel order) {
        rows.clear();
        rows.add(order.getDesc());
        rows.add(order.getShop());
        rows.addAll(order.getProducts());
        rows.add(order.getPayment());
        // Set after the rows are added and before notifyDataSetChanged, so the first bind already
        // sees it.
        delivered = "DELIVERED".equals(order.getDesc().getStatus());
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Any row that is not a description, shop or product model falls through to the payment
        // type.
        BaseOrderHistoryModel row = rows.get(position);
        if (row instanceof DescOrderHistoryModel) {
            return TYPE_DESC;
        } else if (row instanceof ShopOrderHistoryModel) {
            return TYPE_SHOP;
        } else if (row instanceof ProdOrderHistoryModel) {
            return TYPE_PRODUCT;
        }
        return TYPE_PAYMENT;
    }

    @Override
    public BaseOrderHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_DESC:
                // Each holder gets the screen context stored at construction, not the parent's
                // context.
                return new DescOrderHistoryViewHolder(context, inflater.inflate(R.layout.item_order_history_desc, parent, false));
            case TYPE_SHOP:
                return new ShopOrderHistoryViewHolder(context, inflater.inflate(R.layout.item_order_history_shop, parent, false));
            case TYPE_PRODUCT:
                return new ProdOrderHistoryViewHolder(context, inflater.inflate(R.layout.item_order_history_product, parent, false));
            default:
                return new PaymentOrderHistoryViewHolder(context, inflater.inflate(R.layout.item_order_history_payment, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseOrderHistoryViewHolder holder, int position) {
        holder.fillData(rows.get(position));
        // Only product holders take the review flag; it is applied again on every bind, so
        // recycled rows follow the current order.
        if (holder instanceof ProdOrderHistoryViewHolder) {
            ((ProdOrderHistoryViewHolder) holder).showWriteReview(delivered);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
