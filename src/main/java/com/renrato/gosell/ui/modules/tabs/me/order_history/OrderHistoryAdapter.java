/*
 * Binds order rows for a RecyclerView: each row shows the order number, the creation date
 * formatted from a UTC string, and the total with its currency. setData replaces the whole list
 * and redraws it, and a tapped row hands its order to the OnOrderClickListener given at
 * construction.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.OrderHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list: the order's number, date and total.
 */
public class OrderHistoryAdapter extends RecyclerView.Adapter<OrderHistoryAdapter.OrderViewHolder> {

    public interface OnOrderClickListener {
        void onOrderClick(OrderHistoryModel order);
    }

    /**
     * The adapter's own list; setData refills it rather than keeping the caller's list.
     */
    private final List<OrderHistoryModel> orders = new ArrayList<>();
    private final OnOrderClickListener listener;

    public OrderHistoryAdapter(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<OrderHistoryModel> data) {
        // The old rows are dropped first; data must not be null, since addAll throws on null.
        orders.clear();
        orders.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_history, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        OrderHistoryModel order = orders.get(position);
        holder.tvId.setText(holder.itemView.getContext().getString(R.string.order_history_order_id, order.getId()));
        holder.tvDate.setText(DateHelper.formatDateFromStringDateUTC(order.getCreatedDate(),
                holder.itemView.getContext().getString(R.string.products_ordered_detail_format_date)));
        // The formatted price, a space, then the currency, all from the order's payment, which
        // must be present.
        holder.tvTotal.setText(BCNumberFormat.formatPrice(order.getPayment().getTotalPrice()) + " " + order.getPayment().getCurrency());
        // Captures this position's order, so a recycled row reports the order it last showed.
        holder.itemView.setOnClickListener(view -> listener.onOrderClick(order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Caches the three text views, so binding does no lookups.
     */
    static class OrderViewHolder extends RecyclerView.ViewHolder {
        final TextView tvId;
        final TextView tvDate;
        final TextView tvTotal;

        OrderViewHolder(View itemView) {
            super(itemView);
            tvId = itemView.findViewById(R.id.item_order_history_tv_id);
            tvDate = itemView.findViewById(R.id.item_order_history_tv_date);
            tvTotal = itemView.findViewById(R.id.item_order_history_tv_total);
        }
    }
}
