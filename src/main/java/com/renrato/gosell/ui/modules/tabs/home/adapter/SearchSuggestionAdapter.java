/*
 * Lists the keywords of a SearchSuggestionModel as text rows, using the search history item
 * layout. A tapped keyword is passed to the listener when one is set. generateDataFromObject
 * replaces all keywords at once.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.SearchSuggestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggested keywords; a tap hands the keyword to the listener.
 */
public class SearchSuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;

    private final List<String> mKeywords = new ArrayList<>();

    private OnSearchSuggestionSelected mListener;

    public SearchSuggestionAdapter(Context context) {
        mContext = context;
    }

    public void setListener(OnSearchSuggestionSelected listener) {
        mListener = listener;
    }

    /**
     * Clears first, so a model with null keywords empties the list. The view is refreshed either
     * way, so old suggestions disappear.
     */
    public void generateDataFromObject(SearchSuggestionModel model) {
        mKeywords.clear();
        if (model.getKeywords() != null) {
            mKeywords.addAll(model.getKeywords());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around the
        // inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_history, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String keyword = mKeywords.get(position);
        ((TextView) holder.itemView).setText(keyword);
        // The listener is read when the tap happens, so one set after binding still receives it;
        // with none set, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSearchSuggestionSelectKeyword(keyword);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mKeywords.size();
    }

    public interface OnSearchSuggestionSelected {
        void onSearchSuggestionSelectKeyword(String suggestion);
    }
}
