package com.renrato.gosell.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the cart list: between rows, above the first row, and below the last row so that it
 * can scroll clear of the checkout bar.
 */
public class ShoppingCartListingItemDecorator extends RecyclerView.ItemDecoration {

    private final int itemSpacing;

    private final int topSpacing;

    private final int bottomSpacing;

    public ShoppingCartListingItemDecorator(int itemSpacing, int topSpacing, int bottomSpacing) {
        this.itemSpacing = itemSpacing;
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.top = topSpacing;
        }
        outRect.bottom = position == state.getItemCount() - 1 ? bottomSpacing : itemSpacing;
    }
}
