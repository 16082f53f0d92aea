/*
 * Shows a list of ISO3166Model entries as plain text rows and reports a tapped entry to the
 * listener. The row whose code equals the code given at construction is drawn in bold. setData
 * replaces the whole list and redraws it. The click handler calls the listener without a check, so
 * setListener has to be called before any row can be tapped.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.ISO3166Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of cities, districts or wards to pick from; the current choice is shown in bold.
 */
public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityHolder> {
    private final BaseActivity mActivity;
    /**
     * Fixed for the adapter's life and compared with each entry's code at bind time, so showing a
     * different choice in bold needs a new adapter.
     */
    private final String selectedCode;
    private final List<ISO3166Model> mData = new ArrayList<>();
    private CitySelectedListener mListener;

    public CityAdapter(BaseActivity activity, String selectedCode, boolean isInCountry) {
        mActivity = activity;
        this.selectedCode = selectedCode;
    }

    public void setListener(CitySelectedListener listener) {
        mListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * show until setData is called again.
     */
    public void setData(List<ISO3166Model> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public CityHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_city, parent, false));
    }

    @Override
    public void onBindViewHolder(CityHolder holder, int position) {
        ISO3166Model city = mData.get(position);
        // The item layout's root view is itself the TextView, so the row view is cast directly.
        TextView name = (TextView) holder.itemView;
        name.setText(city.getDisplayCountry());
        // equals is called on the entry's code, so a null selectedCode bolds no row. Both
        // typefaces are set because holders are recycled, and a row that was bold would otherwise
        // stay bold for another entry.
        name.setTypeface(null, city.getCode().equals(selectedCode) ? Typeface.BOLD : Typeface.NORMAL);
        name.setOnClickListener(v -> mListener.onSelected(city));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class CityHolder extends RecyclerView.ViewHolder {
        CityHolder(View itemView) {
            super(itemView);
        }
    }

    public interface CitySelectedListener {
        void onSelected(ISO3166Model model);
    }
}
