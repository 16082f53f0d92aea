/*
 * Binds a list of earned-point records to rows of item_loyalty_point, one row per record. The
 * title names the booking or order by its source id. The second line joins the UTC creation date,
 * formatted dd/MM/yyyy, with a status word, and the points carry a plus sign. Its PointViewHolder
 * is shared with the redeem adapter, which uses the same row layout.
 */
package com.renrato.gosell.ui.modules.loyalty_points.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.loyalty.LoyaltyEarningPointModel;
import com.renrato.gosell.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Points earned: the order or booking, its date and the state of the points.
 */
public class LoyaltyEarningPointAdapter extends RecyclerView.Adapter<LoyaltyEarningPointAdapter.PointViewHolder> {
    /**
     * Starts empty, so getItemCount is zero before any data is set.
     */
    private List<LoyaltyEarningPointModel> data = new ArrayList<>();

    /**
     * Keeps the given list itself rather than a copy; getItemCount and onBindViewHolder read it
     * directly.
     */
    public void setData(List<LoyaltyEarningPointModel> data) {
        this.data = data;
    }

    @Override
    public PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(PointViewHolder holder, int position) {
        LoyaltyEarningPointModel point = data.get(position);
        Context context = holder.itemView.getContext();
        // Only the exact source type "BOOKING" picks the booking text; any other value, null
        // included, is shown as an order.
        holder.tvTitle.setText(context.getString("BOOKING".equals(point.getSourceType())
                ? R.string.loyalty_source_booking : R.string.loyalty_source_order, point.getSourceId()));
        holder.tvDate.setText(context.getString(R.string.loyalty_date_status,
                DateHelper.formatDateFromStringDateUTC(point.getCreatedDate(), "dd/MM/yyyy"), statusText(context, point.getStatus())));
        holder.tvPoints.setText("+" + point.getPoint());
    }

    /**
     * Maps three known statuses to their own texts and every other value to the earned text, so an
     * unknown status reads as earned. The status must not be null, since a switch on a null String
     * throws.
     */
    private static String statusText(Context context, String status) {
        switch (status) {
            case "PENDING":
                return context.getString(R.string.loyalty_status_pending);
            case "EXPIRED":
                return context.getString(R.string.loyalty_status_expired);
            case "CANCELLED":
                return context.getString(R.string.loyalty_status_cancelled);
            default:
                return context.getString(R.string.loyalty_status_earned);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * A row of points: title, date and the points.
     */
    public static class PointViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;

        final TextView tvDate;

        final TextView tvPoints;

        PointViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loyalty_point, parent, false));
            tvTitle = itemView.findViewById(R.id.item_loyalty_point_tv_title);
            tvDate = itemView.findViewById(R.id.item_loyalty_point_tv_date);
            tvPoints = itemView.findViewById(R.id.item_loyalty_point_tv_points);
        }
    }
}
