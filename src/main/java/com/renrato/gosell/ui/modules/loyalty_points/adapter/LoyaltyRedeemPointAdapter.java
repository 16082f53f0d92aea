/*
 * Binds redeemed-point records to the same row layout and view holder as the earning adapter. The
 * title is the reward name, the date is the UTC creation date as dd/MM/yyyy with no status, and
 * the points carry a minus sign.
 */
package com.renrato.gosell.ui.modules.loyalty_points.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.shared.model.loyalty.LoyaltyRedeemPointModel;
import com.renrato.gosell.utils.DateHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Points spent: the reward and the date.
 */
public class LoyaltyRedeemPointAdapter extends RecyclerView.Adapter<LoyaltyEarningPointAdapter.PointViewHolder> {
    private List<LoyaltyRedeemPointModel> data = new ArrayList<>();

    /**
     * Keeps the given list itself, which getItemCount and onBindViewHolder then read.
     */
    public void setData(List<LoyaltyRedeemPointModel> data) {
        this.data = data;
    }

    @Override
    public LoyaltyEarningPointAdapter.PointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the earning adapter's holder, which inflates item_loyalty_point and finds its
        // three text views.
        return new LoyaltyEarningPointAdapter.PointViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(LoyaltyEarningPointAdapter.PointViewHolder holder, int position) {
        LoyaltyRedeemPointModel point = data.get(position);
        holder.tvTitle.setText(point.getRewardName());
        holder.tvDate.setText(DateHelper.formatDateFromStringDateUTC(point.getCreatedDate(), "dd/MM/yyyy"));
        holder.tvPoints.setText("-" + point.getPoint());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
