/*
 * Shows a product's variations as selectable options, tracks the chosen one and a quantity, and
 * reports both through OnConfirmListener. show() must run before any button is used, because it
 * sets the product, listener and mode that setQuantity, getStock and confirm read. Every change of
 * variation or quantity goes through setQuantity, which clamps the count to the current stock and
 * refreshes the quantity, price and stock labels. Confirm hides the view and hands the choice on
 * only after its checks pass.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.widget.GoSellToast;

/**
 * Picker of a variation and a quantity before adding to the cart or buying now. The quantity stays
 * between 1 and the chosen variation's stock (the item's stock without variations).
 */
public class ItemDetail_PopupVariation extends LinearLayout {

    /**
     * Called once for each confirm that passes its checks; model is null for an item without
     * variations, and buyNow repeats the flag given to show().
     */
    public interface OnConfirmListener {
        void onConfirm(GSProductModel.Model model, int quantity, boolean buyNow);
    }

    private TextView tvPrice;
    private TextView tvStock;
    private LinearLayout llModels;
    private TextView tvQuantity;
    private TextView btnConfirm;

    private GSProductModel product;
    /**
     * Null until a variation is chosen; while null, price and stock come from the product itself.
     */
    private GSProductModel.Model selected;
    private int quantity;
    private boolean buyNow;
    private OnConfirmListener listener;

    public ItemDetail_PopupVariation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_detail_popup_variation, this, true);
        tvPrice = findViewById(R.id.item_detail_popup_variation_tv_price);
        tvStock = findViewById(R.id.item_detail_popup_variation_tv_stock);
        llModels = findViewById(R.id.item_detail_popup_variation_ll_models);
        tvQuantity = findViewById(R.id.item_detail_popup_variation_tv_quantity);
        btnConfirm = findViewById(R.id.item_detail_popup_variation_btn_confirm);
        // Going below 1 is absorbed by the clamp in setQuantity, so at 1 the minus button leaves
        // the count at 1.
        findViewById(R.id.item_detail_popup_variation_btn_minus).setOnClickListener(v -> setQuantity(quantity - 1));
        findViewById(R.id.item_detail_popup_variation_btn_plus).setOnClickListener(v -> {
            // At the stock limit the plus button shows the stock count instead of increasing, e.g.
            // with stock 3 and quantity 3.
            if (quantity >= getStock()) {
                GoSellToast.shortMessage(getContext().getString(R.string.detail_stock, getStock()));
            } else {
                setQuantity(quantity + 1);
            }
        });
        btnConfirm.setOnClickListener(v -> confirm());
    }

    public void show(GSProductModel product, GSProductModel.Model selected, boolean buyNow, OnConfirmListener listener) {
        this.product = product;
        this.buyNow = buyNow;
        this.listener = listener;
        quantity = 1;
        btnConfirm.setText(buyNow ? R.string.detail_buy_now : R.string.detail_add_to_cart);
        // Options are rebuilt on every show, each tagged with its model so selectModel can match
        // them.
        llModels.removeAllViews();
        if (product.getModels() != null) {
            for (GSProductModel.Model model : product.getModels()) {
                TextView option = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_detail_variation_option, llModels, false);
                option.setText(model.getName());
                option.setTag(model);
                // Out-of-stock variations are shown disabled.
                option.setEnabled(model.getStock() > 0);
                option.setOnClickListener(v -> selectModel(model));
                llModels.addView(option);
            }
        }
        selectModel(selected);
        setVisibility(VISIBLE);
    }

    public void selectModel(GSProductModel.Model model) {
        selected = model;
        for (int i = 0; i < llModels.getChildCount(); i++) {
            // Tags are compared by identity, so only the same model instance as in the product's
            // list is highlighted; passing null clears every highlight.
            llModels.getChildAt(i).setSelected(llModels.getChildAt(i).getTag() == model);
        }
        setQuantity(quantity);
    }

    private void setQuantity(int quantity) {
        // With stock 0 the min gives 0 and the max lifts it back to 1, so the count never drops
        // below 1; confirm then rejects the zero stock.
        this.quantity = Math.max(1, Math.min(quantity, (int) getStock()));
        tvQuantity.setText(String.valueOf(this.quantity));
        tvPrice.setText(ItemDetail_TitleVariation.formatPrice(selected != null ? selected.getPrice() : product.getNewPrice(), product));
        tvStock.setText(getContext().getString(R.string.detail_stock, getStock()));
    }

    private long getStock() {
        return selected != null ? selected.getStock() : product.getStock();
    }

    /**
     * An item with variations needs one chosen; nothing out of stock is confirmed.
     */
    private void confirm() {
        if (selected == null && product.getModels() != null && !product.getModels().isEmpty()) {
            GoSellToast.shortMessage(R.string.detail_choose_variation_warning);
        } else if (getStock() <= 0) {
            GoSellToast.shortMessage(R.string.detail_out_of_stock);
        } else {
            setVisibility(GONE);
            listener.onConfirm(selected, quantity, buyNow);
        }
    }

    public int getQuantity() {
        return quantity;
    }
}
