/*
 * Offers a category chooser and a price-sort toggle for search, and reports the pair to
 * OnFilterChangeListener after each change. Category choices come from a PopupMenu rebuilt from
 * ShopCategoriesProvider on every tap, and a null category stands for all categories.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.shop_categories_provider.ShopCategoriesProvider;

import java.util.List;

/**
 * The search screen's filter: a category (all, or one of the store's categories) and, once there
 * are results, the price sort.
 */
public class SearchFilterBar extends LinearLayout {
    private TextView mTvCategory;
    private TextView mTvPrice;

    private OnFilterChangeListener mListener;
    /**
     * Null means all categories, which is also the starting state.
     */
    private TermModel mCategory;
    /**
     * Null until the first price tap; after that it alternates between PRICE_ASC and PRICE_DESC.
     */
    private String mSort;

    public SearchFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_search_filter_bar, this, true);
        mTvCategory = findViewById(R.id.search_filter_bar_tv_category);
        mTvPrice = findViewById(R.id.search_filter_bar_tv_price);

        mTvCategory.setOnClickListener(v -> {
            if (mListener != null) {
                // Reported before the popup opens, on every tap of the category chooser.
                mListener.onFilterClicked();
            }
            // Item 0 is "all categories"; item i is the store's category i - 1.
            List<TermModel> categories = ShopCategoriesProvider.getProductCategories();
            PopupMenu popupMenu = new PopupMenu(getContext(), mTvCategory);
            popupMenu.getMenu().add(0, 0, 0, R.string.products_search_all_categories);
            for (int i = 0; categories != null && i < categories.size(); i++) {
                popupMenu.getMenu().add(0, i + 1, i + 1, categories.get(i).getName());
            }
            popupMenu.setOnMenuItemClickListener(item -> {
                // The click lambda indexes the same list the menu was built from, so id 3 maps to
                // categories.get(2) even if the provider's list changes later.
                mCategory = item.getItemId() == 0 ? null : categories.get(item.getItemId() - 1);
                mTvCategory.setText(item.getTitle());
                notifyFilterChanged();
                return true;
            });
            popupMenu.show();
        });
        mTvPrice.setOnClickListener(v -> {
            // Starting from null, the first tap gives PRICE_ASC.
            mSort = "PRICE_ASC".equals(mSort) ? "PRICE_DESC" : "PRICE_ASC";
            mTvPrice.setText("PRICE_ASC".equals(mSort) ? R.string.products_filter_price_asc : R.string.products_filter_price_desc);
            notifyFilterChanged();
        });
    }

    public void setFilterChangeListener(OnFilterChangeListener listener) {
        mListener = listener;
    }

    /**
     * Nothing in this class hides the price toggle again.
     */
    public void showPriceFilter() {
        mTvPrice.setVisibility(VISIBLE);
    }

    private void notifyFilterChanged() {
        if (mListener != null) {
            mListener.onFilterChanged(mCategory, mSort);
        }
    }

    public interface OnFilterChangeListener {
        void onFilterClicked();

        void onFilterChanged(TermModel termModel, String sort);
    }
}
