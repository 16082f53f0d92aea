package com.renrato.gosell.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space between the rows of a vertical list; with includeEdge also above the first row and
 * below the last.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    private final boolean includeEdge;

    public VerticalSpaceItemDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (includeEdge && position == 0) {
            outRect.top = space;
        }
        if (includeEdge || position < state.getItemCount() - 1) {
            outRect.bottom = space;
        }
    }
}
