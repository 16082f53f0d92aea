/*
 * Shows text rows of which one is chosen. The chosen row is painted in the theme's primary colour
 * with white text, and the others are light grey with dark text. A tap stores the row's current
 * position, redraws every row and only then calls the listener, so the listener sees the adapter
 * already updated. The constructor copies the items into its own list, so later changes to the
 * caller's list do not show.
 */
package com.renrato.gosell.ui.modules.booking.service_booking;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of texts of which one can be chosen (a location, month, day or time slot); the chosen
 * row takes the shop's colour.
 */
public class ServiceBookingChoiceAdapter extends RecyclerView.Adapter<ServiceBookingChoiceAdapter.ChoiceViewHolder> {

    public interface OnChoiceListener {
        void onChoose(int position);
    }

    protected final List<String> items = new ArrayList<>();
    /**
     * -1 means no row is chosen: no position matches it, so every row is drawn plain.
     */
    protected int selected = -1;
    private OnChoiceListener choiceListener;

    public ServiceBookingChoiceAdapter() {
    }

    public ServiceBookingChoiceAdapter(List<String> items, int selected, OnChoiceListener choiceListener) {
        this.items.addAll(items);
        this.selected = selected;
        this.choiceListener = choiceListener;
    }

    protected void setOnChoiceListener(OnChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    @NonNull
    @Override
    public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChoiceViewHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_booking_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(items.get(position));
        boolean chosen = position == selected;
        textView.setBackgroundColor(chosen ? GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt() : 0xFFF2F3F5);
        textView.setTextColor(chosen ? Color.WHITE : 0xFF333333);
        textView.setOnClickListener(v -> {
            // The position is read at tap time instead of using the bound position, because the
            // holder may have moved since binding. It is NO_POSITION (-1) while the row is being
            // removed.
            selected = holder.getAdapterPosition();
            notifyDataSetChanged();
            if (choiceListener != null) {
                choiceListener.onChoose(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        ChoiceViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
