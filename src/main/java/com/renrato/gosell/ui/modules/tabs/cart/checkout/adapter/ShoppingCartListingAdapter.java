/*
 * Drives the product cart list and the figures built from it. Rows live in the caller's list: a
 * header, then for each branch a branch row, its cart lines and an end row. Only lines of type 3
 * carry a cart item, a check state, discounts, points and an error. The host applies wholesale,
 * coupon, membership and point data through the show and update methods, and reads the checked
 * lines back for checkout and coupon checks. Edits wait in pendingEdits and pendingModels until
 * updateCartItem. The delete button only tells the listener; the row leaves the list when
 * deleteItem is called.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.response.CalculateEarnPointResponseModel.PointItemModel;
import com.renrato.gosell.shared.model.response.ResponseMembershipDiscount;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemOutOfStock;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.CheckoutErrorItemQuantityInvalid;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckCouponResponseModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DiscountItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.EditShoppingCartItemModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartItem;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartListItemData;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.WholesaleItem;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The product cart list (rows: 0 header, 1 branch, 3 cart line, 2 end of a branch). Every line
 * starts checked, or only the buy-now line when one is given. A quantity or model change is sent
 * through the listener and kept once the server accepts it (its row's error is then cleared).
 */
public class ShoppingCartListingAdapter extends RecyclerView.Adapter<ShoppingCartListingAdapter.RowHolder> {
    /** Marks a row whose change is waiting for the server. */
    private static final CheckoutError PENDING = new CheckoutError(-1, -1, -1) {
    };

    private final Context mContext;
    private final ArrayList<ShoppingCartListItemData> mData;
    /**
     * Holds the request of each row's edit that is awaiting the server, keyed by the row object;
     * updateCartItem removes it.
     */
    private final Map<ShoppingCartListItemData, EditShoppingCartItemModel> pendingEdits = new HashMap<>();
    /**
     * Holds the model picked in the variation dialog for a pending edit; an entry exists only when
     * the edit changed the model.
     */
    private final Map<ShoppingCartListItemData, GSProductModel.Model> pendingModels = new HashMap<>();
    private ShoppingCartListingAdapterListener mListener;
    /**
     * Set or cleared by showMembershipDiscountApplied. It is subtracted once from the total and
     * named on checked lines that have no other discount.
     */
    private ResponseMembershipDiscount membershipDiscount;
    /**
     * The index of the buy-now line in mData, or -1; used for the initial check states and the
     * highlight.
     */
    private int buyNowPos = -1;

    public ShoppingCartListingAdapter(Context context, RecyclerView recyclerView, ArrayList<ShoppingCartListItemData> data,
                                      long buyNowBranchId, long buyNowItemId, long buyNowVariationModelId) {
        mContext = context;
        mData = data;
        for (int i = 0; i < mData.size(); i++) {
            ShoppingCartItem line = mData.get(i).getCartData();
            // A negative buy-now model id counts as model 0, so for example -1 matches a line
            // without a variation. If several lines match, the last one wins.
            if (line != null && line.getBranchId() == buyNowBranchId && line.getItemId() == buyNowItemId
                    && line.getModelId() == Math.max(0, buyNowVariationModelId)) {
                buyNowPos = i;
            }
        }
        for (int i = 0; i < mData.size(); i++) {
            // With no buy-now match every row is checked; with one, only that row is, so all other
            // lines start unchecked.
            mData.get(i).setChecked(buyNowPos < 0 || buyNowPos == i);
        }
    }

    public void setListener(ShoppingCartListingAdapterListener listener) {
        mListener = listener;
    }

    public int getBuyNowPos() {
        return buyNowPos;
    }

    /**
     * Only resets the index; the highlight stays on screen until that row is bound again.
     */
    public void removeBuyNowPos() {
        buyNowPos = -1;
    }

    public void removeData() {
        // mData is the caller's list, so this empties it for the caller as well.
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getItemType();
    }

    /**
     * Returns the checked cart lines in list order; header, branch and end rows never count.
     */
    private List<ShoppingCartListItemData> checkedLines() {
        List<ShoppingCartListItemData> rows = new ArrayList<>();
        for (ShoppingCartListItemData row : mData) {
            if (row.getItemType() == 3 && row.isChecked()) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Copies a line into an edit request, with the cart item id filling both id and
     * shopCartItemId.
     */
    private static EditShoppingCartItemModel toRequest(ShoppingCartItem line) {
        EditShoppingCartItemModel request = new EditShoppingCartItemModel();
        request.setId(line.getId());
        request.setShopCartItemId(line.getId());
        request.setBranchId(line.getBranchId());
        request.setItemId(line.getItemId());
        request.setModelId(line.getModelId());
        request.setQuantity(line.getQuantity());
        request.setItemPrice(line.getPrice());
        return request;
    }

    public List<EditShoppingCartItemModel> getCheckoutItems() {
        List<EditShoppingCartItemModel> items = new ArrayList<>();
        for (ShoppingCartListItemData row : checkedLines()) {
            items.add(toRequest(row.getCartData()));
        }
        return items;
    }

    public List<Long> getCheckCouponItemIds() {
        List<Long> ids = new ArrayList<>();
        for (ShoppingCartListItemData row : checkedLines()) {
            ids.add(row.getCartData().getId());
        }
        return ids;
    }

    public int getSelectedItemCount() {
        return checkedLines().size();
    }

    /**
     * The total of the checked lines less their wholesale discounts, their coupon discounts (with
     * withCoupon) and the member discount; the count of all lines goes with it.
     */
    public void calculateTotalPriceAndItemCount(boolean withCoupon) {
        double total = 0;
        int lineCount = 0;
        // Ids of the checked lines; the member discount is taken only when at least one line is
        // checked.
        List<Long> ids = getCheckCouponItemIds();
        for (ShoppingCartListItemData row : mData) {
            if (row.getItemType() != 3) {
                continue;
            }
            // Counts every cart line, checked or not.
            lineCount++;
            ShoppingCartItem line = row.getCartData();
            if (row.isChecked()) {
                total += line.getPrice() * line.getQuantity();
                // Worked: one checked line at 100 × 2, with a wholesale discount of 30 and a
                // coupon of 20, gives 170, because the coupon is skipped when wholesale applies. A
                // member discount of 10 then makes 160.
                if (line.getWholesaleItem() != null) {
                    total -= line.getWholesaleItem().getDiscountAmount();
                } else if (withCoupon && line.getCoupon() != null) {
                    total -= line.getCoupon().getPromoAmount();
                }
            }
        }
        if (membershipDiscount != null && !ids.isEmpty()) {
            total -= membershipDiscount.promoAmount;
        }
        if (mListener != null) {
            // The arguments, in order, are the total, the number of checked lines, the number of
            // all lines and the checked ids. Without a listener the computed total goes nowhere.
            mListener.onUpdateTotalPrice(total, ids.size(), lineCount, ids);
        }
    }

    public void updateFirstItem(int itemCount) {
        // Only a header row in position 0 takes the count; otherwise nothing changes.
        if (!mData.isEmpty() && mData.get(0).getItemType() == 0) {
            mData.get(0).setItemCount(itemCount);
            notifyItemChanged(0);
        }
    }

    /**
     * Shows the row again after the server answered its change: kept when the server accepted it,
     * given up otherwise.
     */
    public void updateCartItem(ShoppingCartListItemData row) {
        // Both maps lose the row's entries whatever the outcome.
        EditShoppingCartItemModel request = pendingEdits.remove(row);
        GSProductModel.Model model = pendingModels.remove(row);
        // If PENDING is still on the row, nothing replaced the marker set by edit, so the change
        // is given up. The marker is cleared, and the line keeps its old quantity and model.
        if (row.getError() == PENDING) {
            row.setError(null);
        } else if (request != null) {
            row.getCartData().setQuantity(request.getQuantity());
            if (model != null) {
                row.getCartData().setModel(model);
            }
        }
        // Rebinding shows the new quantity and the current error text.
        notifyItemChanged(mData.indexOf(row));
    }

    /**
     * Removes the line, and its branch rows and the header when nothing is left under them.
     */
    public void deleteItem(ShoppingCartListItemData row) {
        // indexOf relies on the row's equals; a row not in the list is ignored.
        int index = mData.indexOf(row);
        if (index < 0) {
            return;
        }
        mData.remove(index);
        // After the removal, index points at the row that followed the line. A branch row before
        // it and an end row at it mean the branch has no lines left, so the end row goes first and
        // then the branch row. That order keeps index-1 valid.
        if (mData.get(index - 1).getItemType() == 1 && mData.get(index).getItemType() == 2) {
            mData.remove(index);
            mData.remove(index - 1);
        }
        // Worked: [header, branch, line, end] minus the line becomes [header, branch, end], then
        // [header] once the branch rows go. A lone header is cleared too, leaving an empty list.
        if (mData.size() == 1) {
            mData.clear();
        }
        notifyDataSetChanged();
    }

    public void showErrors(List<CheckoutError> errors) {
        for (ShoppingCartListItemData row : mData) {
            if (row.getItemType() != 3) {
                continue;
            }
            ShoppingCartItem line = row.getCartData();
            // Every line's error, PENDING included, is reset before matching, so errors from an
            // earlier call don't linger.
            row.setError(null);
            for (CheckoutError error : errors) {
                // A negative branch id in an error matches every branch, while item and model ids
                // must match exactly. When several errors match, the last one in the list wins.
                if ((error.getBranchId() < 0 || error.getBranchId() == line.getBranchId()) && error.getItemId() == line.getItemId()
                        && error.getModelId() == line.getModelId()) {
                    row.setError(error);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void showCouponApplied(CheckCouponResponseModel coupon, boolean calculateTotal) {
        for (ShoppingCartListItemData row : mData) {
            if (row.getItemType() == 3) {
                ShoppingCartItem line = row.getCartData();
                // Coupons are cleared on every line first, so a null coupon response removes them
                // all.
                line.setCoupon(null);
                for (DiscountItem item : coupon != null ? coupon.getCouponItems() : new ArrayList<DiscountItem>()) {
                    // Only checked lines take a coupon item, matched on item and model id.
                    if (Objects.equals(item.getItemId(), line.getItemId()) && Objects.equals(item.getModelId(), line.getModelId()) && row.isChecked()) {
                        line.setCoupon(item);
                    }
                }
            }
        }
        notifyDataSetChanged();
        if (calculateTotal) {
            // Recomputes the total with coupon discounts counted.
            calculateTotalPriceAndItemCount(true);
        }
    }

    public void removeCouponApplied() {
        showCouponApplied(null, false);
    }

    public void showWholeSaleDiscountApplied(List<WholesaleItem> items, boolean calculateTotal) {
        for (ShoppingCartListItemData row : mData) {
            if (row.getItemType() == 3) {
                ShoppingCartItem line = row.getCartData();
                line.setWholesaleItem(null);
                for (WholesaleItem item : items) {
                    // A wholesale item's variation id is compared with the line's model id, and
                    // the last match wins.
                    if (item.getItemId() == line.getItemId() && item.getVariationId() == line.getModelId()) {
                        line.setWholesaleItem(item);
                    }
                }
            }
        }
        notifyDataSetChanged();
        if (calculateTotal) {
            // This total leaves coupons out, because withCoupon is false.
            calculateTotalPriceAndItemCount(false);
        }
    }

    public void removeWholesaleApplied() {
        // An empty list clears every line's wholesale item, and the total isn't recomputed.
        showWholeSaleDiscountApplied(new ArrayList<>(), false);
    }

    public void showMembershipDiscountApplied(ResponseMembershipDiscount discount) {
        // The discount is only stored and rebound; calculateTotalPriceAndItemCount must run again
        // for the total to include it.
        membershipDiscount = discount;
        notifyDataSetChanged();
    }

    public void removeMembershipDiscountApplied() {
        showMembershipDiscountApplied(null);
    }

    public void updateItemPoints(List<PointItemModel> points) {
        for (ShoppingCartListItemData row : mData) {
            if (row.getItemType() == 3) {
                ShoppingCartItem line = row.getCartData();
                // A null list clears every line's points.
                line.setPointItemModel(null);
                if (points != null) {
                    for (PointItemModel point : points) {
                        // Matched on item and model id; the last matching point entry wins.
                        if (point.itemId == line.getItemId() && point.modelId == line.getModelId()) {
                            line.setPointItemModel(point);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private void edit(ShoppingCartListItemData row, long quantity, GSProductModel.Model model) {
        // The request starts from the line's current values. The line keeps its old quantity and
        // model until updateCartItem.
        EditShoppingCartItemModel request = toRequest(row.getCartData());
        request.setQuantity(quantity);
        if (model != null) {
            request.setModelId(model.getId());
            pendingModels.put(row, model);
        }
        pendingEdits.put(row, request);
        // Marks the row as waiting. The row isn't rebound here, so the screen keeps showing the
        // old quantity.
        row.setError(PENDING);
        if (mListener != null) {
            // Without a listener, the edit stays pending in both maps.
            mListener.onShoppingCartListEditCartItem(request, row);
        }
    }

    private void chooseModel(ShoppingCartListItemData row) {
        List<GSProductModel.Model> models = row.getCartData().getModels();
        String[] names = new String[models.size()];
        // -1 leaves no choice preselected when the line's model id matches none of the models.
        int checked = -1;
        for (int i = 0; i < names.length; i++) {
            names[i] = models.get(i).getName();
            if (models.get(i).getId() == row.getCartData().getModelId()) {
                checked = i;
            }
        }
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.shopping_cart_choose_variation)
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // Picking the current model just closes the dialog; picking any other starts
                    // an edit with the same quantity.
                    if (models.get(which).getId() != row.getCartData().getModelId()) {
                        edit(row, row.getCartData().getQuantity(), models.get(which));
                    }
                })
                .show();
    }

    private String errorText(CheckoutError error) {
        if (error instanceof CheckoutErrorItemOutOfStock) {
            return mContext.getString(R.string.shopping_cart_error_out_of_stock, ((CheckoutErrorItemOutOfStock) error).getRemainingQuantity());
        }
        if (error instanceof CheckoutErrorItemQuantityInvalid) {
            return mContext.getString(R.string.shopping_cart_error_quantity_invalid,
                    ((CheckoutErrorItemQuantityInvalid) error).minQuantity, ((CheckoutErrorItemQuantityInvalid) error).maxQuantity);
        }
        // Any other error type, including the base CheckoutError, reads as unavailable.
        return mContext.getString(R.string.shopping_cart_error_unavailable);
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the header layout, 1 the branch layout and 3 the line layout; any other type
        // gets the branch-end layout.
        int layout = viewType == 0 ? R.layout.item_shopping_cart_header : viewType == 1 ? R.layout.item_shopping_cart_branch
                : viewType == 3 ? R.layout.item_shopping_cart_line : R.layout.item_shopping_cart_branch_end;
        return new RowHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ShoppingCartListItemData row = mData.get(position);
        // Only header, branch and line rows take data; end rows are left as inflated.
        if (row.getItemType() == 0) {
            holder.text(R.id.item_shopping_cart_header_tv_count, mContext.getString(R.string.shopping_cart_item_count, row.getItemCount()));
        } else if (row.getItemType() == 1) {
            holder.text(R.id.item_shopping_cart_branch_tv_name, row.getBranchName());
        } else if (row.getItemType() == 3) {
            bindLine(holder, row, position);
        }
    }

    private void bindLine(RowHolder holder, ShoppingCartListItemData row, int position) {
        ShoppingCartItem line = row.getCartData();
        View view = holder.itemView;
        // The buy-now line gets a tinted background. Every other line is set back to white, which
        // a recycled holder needs.
        view.setBackgroundColor(position == buyNowPos ? Color.parseColor("#FFF8E1") : Color.WHITE);
        if (line.getImage() != null) {
            Glide.with(mContext).load(line.getImage().getFullUrl()).into((ImageView) view.findViewById(R.id.item_shopping_cart_line_iv_image));
        }
        holder.text(R.id.item_shopping_cart_line_tv_name, line.getName());
        holder.text(R.id.item_shopping_cart_line_tv_model, line.getModelName());
        holder.text(R.id.item_shopping_cart_line_tv_price, BCNumberFormat.formatPrice(line.getPrice()) + " " + line.getCurrency());
        holder.text(R.id.item_shopping_cart_line_tv_quantity, String.valueOf(line.getQuantity()));
        // At most one discount label shows, with wholesale taking precedence over coupon and
        // coupon over membership; the membership label appears only on checked lines.
        String discount = null;
        if (line.getWholesaleItem() != null) {
            discount = mContext.getString(R.string.general_wholesale_applied_message);
        } else if (line.getCoupon() != null) {
            discount = mContext.getString(R.string.general_discount_applied_message);
        } else if (membershipDiscount != null && row.isChecked()) {
            discount = mContext.getString(R.string.general_membership_discount_applied_message);
        }
        holder.text(R.id.item_shopping_cart_line_tv_discount, discount);
        // PENDING counts as no error, so a row awaiting the server shows no error text.
        holder.text(R.id.item_shopping_cart_line_tv_error, row.getError() == null || row.getError() == PENDING ? null : errorText(row.getError()));
        PointItemModel point = line.getPointItemModel();
        // Points show only when they are above zero.
        holder.text(R.id.item_shopping_cart_line_tv_points, point != null && point.point > 0
                ? mContext.getString(R.string.shopping_cart_item_points, BCNumberFormat.formatPrice(point.point)) : null);
        holder.text(R.id.item_shopping_cart_line_tv_free_shipping, row.isFreeShipping() ? row.getFreeShippingContent() : null);

        CheckBox checkBox = view.findViewById(R.id.item_shopping_cart_line_cb_checked);
        // The old listener is removed before setChecked, so restoring this row's state on a
        // recycled holder doesn't fire a change for the row bound before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(row.isChecked());
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            // The check state lives in the row object. The total isn't recomputed here; the
            // listener is told instead.
            row.setChecked(checked);
            notifyItemChanged(mData.indexOf(row));
            if (mListener != null) {
                mListener.onShoppingCartCheckBoxClicked();
            }
        });
        // Minus is disabled at quantity 1, so these buttons can't take a line below 1; plus has no
        // limit here.
        view.findViewById(R.id.item_shopping_cart_line_btn_minus).setEnabled(line.getQuantity() > 1);
        // The quantity is read at tap time from the line, which changes only in updateCartItem.
        // For example, at quantity 2, two taps on plus before the answer both send 3.
        view.findViewById(R.id.item_shopping_cart_line_btn_minus).setOnClickListener(v -> edit(row, line.getQuantity() - 1, null));
        view.findViewById(R.id.item_shopping_cart_line_btn_plus).setOnClickListener(v -> edit(row, line.getQuantity() + 1, null));
        view.findViewById(R.id.item_shopping_cart_line_tv_model).setOnClickListener(v -> {
            // The variation dialog opens only when the line has more than one model.
            if (line.getModels() != null && line.getModels().size() > 1) {
                chooseModel(row);
            }
        });
        view.findViewById(R.id.item_shopping_cart_line_btn_delete).setOnClickListener(v -> {
            if (mListener != null) {
                // The adapter doesn't remove the row itself; deleteItem does that.
                mListener.onShoppingCartListDeleteCartItem(row);
            }
        });
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }

        /** Shows the text in the row's view of the id, or hides that view when there is none. */
        void text(int id, String text) {
            // Every id passed in must be a FontTextView in the row's layout.
            FontTextView view = itemView.findViewById(id);
            view.setText(text);
            view.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Callbacks to the host. Each call site skips them while no listener is set.
     */
    public interface ShoppingCartListingAdapterListener {
        void onShoppingCartListEditCartItem(EditShoppingCartItemModel item, ShoppingCartListItemData row);

        void onShoppingCartListDeleteCartItem(ShoppingCartListItemData row);

        void onShoppingCartCheckBoxClicked();

        void onUpdateTotalPrice(double totalPrice, int discountCount, int selectItemCount, List<Long> selectItemIds);
    }
}
