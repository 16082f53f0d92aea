/*
 * Lists the languages the application can switch to and puts a check mark on one row. The
 * constructor finds the row whose code matches the user's chosen language and marks it. The host's
 * click listener is set on each row view. setItemSelected moves the mark and redraws the list,
 * while getCurrentSelectedPosition keeps reporting the starting row, so the host can compare the
 * marked row with the one in use.
 */
package com.renrato.gosell.ui.general.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.utils.AppUtils;

import java.util.List;

/**
 * The store's languages; the language in use is marked at first.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    /**
     * Read from the application once, when the adapter is built; every position used by the other
     * methods indexes this list.
     */
    private final List<MobileConfigLanguageModel> languages = GoSellApplication.getInstance().getChangeableLanguages();

    private final View.OnClickListener itemClick;

    /**
     * The row of the language in use, which stays until the app restarts in another one.
     */
    private int currentSelectedPosition;

    /**
     * Row that shows the check mark. It starts equal to currentSelectedPosition and is changed
     * only by setItemSelected.
     */
    private int markedPosition;

    public LanguageAdapter(View.OnClickListener itemClick) {
        this.itemClick = itemClick;
        // If no code matches, position 0 stays current. If several match, the last one wins, since
        // the loop does not stop early.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getLangCode().equals(AppUtils.getUserChangedLang())) {
                currentSelectedPosition = i;
            }
        }
        markedPosition = currentSelectedPosition;
    }

    /**
     * Marks the row; false when it is marked already.
     */
    public boolean setItemSelected(int position) {
        if (position == markedPosition) {
            return false;
        }
        markedPosition = position;
        // The whole list is redrawn so that the old row and the new row both update their check
        // marks.
        notifyDataSetChanged();
        return true;
    }

    public int getCurrentSelectedPosition() {
        return currentSelectedPosition;
    }

    public MobileConfigLanguageModel getItemModel(int position) {
        return languages.get(position);
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false);
        // All rows share the host's listener, which receives the row view rather than a position.
        view.setOnClickListener(itemClick);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        holder.tvName.setText(languages.get(position).getLangName());
        // INVISIBLE rather than GONE keeps the mark's space, so names stay aligned whether or not
        // a row is checked.
        holder.tvCheck.setVisibility(position == markedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    static class LanguageViewHolder extends RecyclerView.ViewHolder {
        final TextView tvName;

        final TextView tvCheck;

        LanguageViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_language_tv_name);
            tvCheck = itemView.findViewById(R.id.item_language_tv_check);
        }
    }
}
