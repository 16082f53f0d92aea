/*
 * Shows a bar with a menu chooser, a price-sort toggle and grid/list buttons, plus a drop-down
 * RecyclerView of the menu tree. The tree in mMenuItems is flattened by refreshRows into the
 * parallel lists mRows and mRowDepths, which MenuAdapter reads. A row's sub-items appear only
 * while that row is in mExpandedItems. Tapping a row closes the drop-down and, by the row's data
 * type, either asks the listener to open a page, blog, article or external link, or makes the row
 * the selected filter and reports it with the current sort. Every user action reaches the outside
 * only through EventListener, and each call is skipped while no listener is set.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The products tab's bar: the menu chooser (a drop-down of the menu's items, sub-items folded),
 * the price sort and the grid / list buttons. A collection item (or "All") filters the products;
 * page, blog, article and link items are handed to the listener to open.
 */
public class HomeProductFilterBar extends LinearLayout {
    private TextView mTvMenu;
    private TextView mTvPrice;
    private TextView mBtnGrid;
    private TextView mBtnList;
    private RecyclerView mRlvMenus;

    private EventListener mListener;
    /**
     * Top level of the menu tree; updateMenuItemList replaces it with a copy, so later adds or
     * removes on the caller's list don't show here.
     */
    private List<CollapsibleMenuItem> mMenuItems = new ArrayList<>();
    /**
     * Rows whose sub-items are shown; a row's +/- button toggles it, and the set is not cleared
     * when the menu list is replaced.
     */
    private final Set<CollapsibleMenuItem> mExpandedItems = new HashSet<>();
    /**
     * Flattened visible rows, index-aligned with mRowDepths; refreshRows rebuilds both together,
     * so they always have the same length.
     */
    private final List<CollapsibleMenuItem> mRows = new ArrayList<>();
    private final List<Integer> mRowDepths = new ArrayList<>();
    /**
     * Highlighted row; binding compares it by reference, so it shows as selected only if it is the
     * very instance held in the menu tree.
     */
    private CollapsibleMenuItem mSelectedItem;
    /**
     * Null until the first price tap; after that it alternates between PRICE_ASC and PRICE_DESC.
     */
    private String mPriceSortType;
    /**
     * Height cap for the whole bar in pixels; 0, the starting value, means no cap.
     */
    private int mMaxHeight;

    public HomeProductFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_home_product_filter_bar, this, true);
        mTvMenu = findViewById(R.id.home_product_filter_bar_tv_menu);
        mTvPrice = findViewById(R.id.home_product_filter_bar_tv_price);
        mBtnGrid = findViewById(R.id.home_product_filter_bar_btn_grid);
        mBtnList = findViewById(R.id.home_product_filter_bar_btn_list);
        mRlvMenus = findViewById(R.id.home_product_filter_bar_rlv_menus);
        mRlvMenus.setLayoutManager(new LinearLayoutManager(context));
        mRlvMenus.setAdapter(new MenuAdapter());

        // Toggles the drop-down; opening reports onFilterShowed, while closing goes through
        // hideFilter so onFilterClosed fires.
        mTvMenu.setOnClickListener(v -> {
            if (mRlvMenus.getVisibility() == VISIBLE) {
                hideFilter();
            } else {
                mRlvMenus.setVisibility(VISIBLE);
                if (mListener != null) {
                    mListener.onFilterShowed();
                }
            }
        });
        // Each tap turns the sort around: lowest price first, then highest first.
        mTvPrice.setOnClickListener(v -> {
            // From null or PRICE_DESC the sort becomes PRICE_ASC, and from PRICE_ASC it becomes
            // PRICE_DESC, so taps run null, ASC, DESC, ASC.
            mPriceSortType = "PRICE_ASC".equals(mPriceSortType) ? "PRICE_DESC" : "PRICE_ASC";
            mTvPrice.setText("PRICE_ASC".equals(mPriceSortType) ? R.string.products_filter_price_asc : R.string.products_filter_price_desc);
            if (mListener != null) {
                // Reports a null menu item together with the new sort.
                mListener.onFilterChanged(null, mPriceSortType);
            }
        });
        mBtnGrid.setOnClickListener(v -> btnGridClicked());
        // Mirror of btnGridClicked: the pressed button takes the theme's primary colour and the
        // other one turns gray.
        mBtnList.setOnClickListener(v -> {
            mBtnList.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
            mBtnGrid.setTextColor(Color.GRAY);
            if (mListener != null) {
                mListener.onButtonListClicked();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a cap, the parent's height spec is replaced by AT_MOST the cap, so a 600 px cap
        // keeps the bar and its open list within 600 px whatever the parent allows.
        if (mMaxHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    public void hideMenuChooserView() {
        // INVISIBLE rather than GONE, so the chooser keeps its space in the bar.
        mTvMenu.setVisibility(INVISIBLE);
    }

    public void showMenuChooserView() {
        mTvMenu.setVisibility(VISIBLE);
    }

    public void updateMenuItemList(List<CollapsibleMenuItem> menuItems, CollapsibleMenuItem selectedItem) {
        mMenuItems = new ArrayList<>(menuItems);
        // The given item is shown as selected without being looked up, so it is highlighted only
        // if it is the same instance as a row in the new list.
        showSelected(selectedItem);
    }

    /**
     * Selects the menu's item with the given item's id; returns it, or null when the menu lacks it.
     */
    public CollapsibleMenuItem setSelectedMenuItem(CollapsibleMenuItem menuItem) {
        // The item is looked up by id, so the instance from the tree, not the caller's object,
        // becomes the selection that the adapter compares by reference.
        CollapsibleMenuItem found = find(mMenuItems, menuItem);
        if (found != null) {
            showSelected(found);
        }
        return found;
    }

    /**
     * Can also be called from outside to switch to grid mode; the listener is still notified.
     */
    public void btnGridClicked() {
        mBtnGrid.setTextColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        mBtnList.setTextColor(Color.GRAY);
        if (mListener != null) {
            mListener.onButtonGridClicked();
        }
    }

    public void hideFilter() {
        // Only a visible list is hidden and reported, so repeated calls send onFilterClosed just
        // once.
        if (mRlvMenus.getVisibility() == VISIBLE) {
            mRlvMenus.setVisibility(GONE);
            if (mListener != null) {
                mListener.onFilterClosed();
            }
        }
    }

    /**
     * The most height the bar with its open menu list may take.
     */
    public void setMaxHeightForRlvMenus(int height) {
        mMaxHeight = height;
        // requestLayout makes onMeasure run again with the new cap.
        requestLayout();
    }

    private void showSelected(CollapsibleMenuItem item) {
        mSelectedItem = item;
        // A null item clears the chooser's text and leaves no row highlighted.
        mTvMenu.setText(item != null ? item.getName() : "");
        refreshRows();
    }

    /**
     * Depth-first search: each item is checked before its sub-items, and the first id match wins.
     * Items with a null id never match, and a null menuItem returns null.
     */
    private CollapsibleMenuItem find(List<CollapsibleMenuItem> items, CollapsibleMenuItem menuItem) {
        if (items != null && menuItem != null) {
            for (CollapsibleMenuItem item : items) {
                if (item.getId() != null && item.getId().equals(menuItem.getId())) {
                    return item;
                }
                CollapsibleMenuItem found = find(item.getSubItems(), menuItem);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the visible rows from the tree and the expanded set, then redraws the whole list;
     * it runs after every selection and every toggle.
     */
    private void refreshRows() {
        mRows.clear();
        mRowDepths.clear();
        addRows(mMenuItems, 0);
        mRlvMenus.getAdapter().notifyDataSetChanged();
    }

    /**
     * Example: A expanded with sub-items A1 and A2, then B, gives rows A, A1, A2, B at depths 0,
     * 1, 1, 0. A null sub-item list adds nothing.
     */
    private void addRows(List<CollapsibleMenuItem> items, int depth) {
        if (items == null) {
            return;
        }
        for (CollapsibleMenuItem item : items) {
            mRows.add(item);
            mRowDepths.add(depth);
            if (mExpandedItems.contains(item)) {
                addRows(item.getSubItems(), depth + 1);
            }
        }
    }

    private void onMenuItemClicked(CollapsibleMenuItem item) {
        // The drop-down closes on any tap, even with no listener set; without a listener the
        // selection does not change.
        hideFilter();
        if (mListener == null) {
            return;
        }
        String dataType = item.getDataType();
        if ("PAGE".equals(dataType)) {
            mListener.onShowPageUrl(item);
        } else if ("BLOG".equals(dataType)) {
            mListener.onShowBlog(item);
        } else if ("ARTICLE".equals(dataType)) {
            mListener.onShowArticle(item);
        } else if ("LINK_EXTERNAL".equals(dataType)) {
            mListener.onShowLinkExternal(item);
        } else {
            showSelected(item);
            mListener.onFilterChanged(item, mPriceSortType);
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass; the views are looked up
            // again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_home_product_filter_menu, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CollapsibleMenuItem item = mRows.get(position);
            TextView tvName = holder.itemView.findViewById(R.id.item_home_product_filter_menu_tv_name);
            TextView tvToggle = holder.itemView.findViewById(R.id.item_home_product_filter_menu_tv_toggle);
            // The left padding below is the unchanged right padding times 1 + 2 × depth, so with
            // 16 px it is 16, 48 and 80 px at depths 0, 1 and 2, and rebinding a recycled row does
            // not compound it.
            tvName.setText(item.getName());
            // Sub-items are indented by their depth.
            tvName.setPadding(tvName.getPaddingRight() * (1 + 2 * mRowDepths.get(position)),
                    tvName.getPaddingTop(), tvName.getPaddingRight(), tvName.getPaddingBottom());
            tvName.setTextColor(item == mSelectedItem ? GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt() : Color.DKGRAY);
            // The lambdas capture this row's item, so a recycled view always acts on the row it
            // was last bound to.
            tvName.setOnClickListener(v -> onMenuItemClicked(item));
            boolean hasSubItems = item.getSubItems() != null && !item.getSubItems().isEmpty();
            tvToggle.setVisibility(hasSubItems ? VISIBLE : GONE);
            tvToggle.setText(mExpandedItems.contains(item) ? "-" : "+");
            tvToggle.setOnClickListener(v -> {
                // remove returns false when the item was collapsed, and the item is then added
                // instead, so one tap flips the state. Collapsing a parent keeps its sub-items'
                // own expanded state, so reopening it shows them as before.
                if (!mExpandedItems.remove(item)) {
                    mExpandedItems.add(item);
                }
                refreshRows();
            });
        }

        @Override
        public int getItemCount() {
            return mRows.size();
        }
    }

    /**
     * Events the bar sends out; the bar itself neither filters products nor opens screens.
     */
    public interface EventListener {
        void onFilterChanged(CollapsibleMenuItem menuItem, String priceSortType);

        void onShowPageUrl(CollapsibleMenuItem menuItem);

        void onShowBlog(CollapsibleMenuItem menuItem);

        void onShowArticle(CollapsibleMenuItem menuItem);

        void onShowLinkExternal(CollapsibleMenuItem menuItem);

        void onButtonGridClicked();

        void onButtonListClicked();

        void onFilterShowed();

        void onFilterClosed();
    }
}
