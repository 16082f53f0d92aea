package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;

/**
 * A row of the order detail. The context is the screen (a BaseActivity) the rows open others from.
 */
public abstract class BaseOrderHistoryViewHolder extends RecyclerView.ViewHolder {
    protected Context mContext;

    protected BaseOrderHistoryModel mData;

    public BaseOrderHistoryViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
    }

    public void fillData(BaseOrderHistoryModel data) {
        mData = data;
    }
}
