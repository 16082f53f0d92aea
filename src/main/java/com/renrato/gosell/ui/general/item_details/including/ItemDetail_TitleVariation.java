/*
 * Shows the product name, its price line and a variation row, all set by bindView from a product
 * and an optional chosen model. The price line is either a contact-for-price text or a formatted
 * price; the struck original price and discount appear only for a discounted item without a chosen
 * model. The static formatPrice is also used by the variation picker, so both format prices the
 * same way.
 */
package com.renrato.gosell.ui.general.item_details.including;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.utils.BCNumberFormat;

/**
 * The item's name, price (with the original price and discount when discounted) and the chosen
 * variation, whose row opens the variation picker.
 */
public class ItemDetail_TitleVariation extends LinearLayout {

    private TextView tvName;
    private TextView tvPrice;
    private TextView tvOrgPrice;
    private TextView tvVariation;

    public ItemDetail_TitleVariation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_detail_title_variation, this, true);
        tvName = findViewById(R.id.item_detail_title_variation_tv_name);
        tvPrice = findViewById(R.id.item_detail_title_variation_tv_price);
        tvOrgPrice = findViewById(R.id.item_detail_title_variation_tv_org_price);
        tvVariation = findViewById(R.id.item_detail_title_variation_tv_variation);
        // Strike-through is added to the existing paint flags once, so the original price always
        // appears crossed out.
        tvOrgPrice.setPaintFlags(tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The chosen model's price replaces the item's, without the item's struck price and discount; without models
     * the variation row is hidden.
     */
    public void bindView(GSProductModel product, GSProductModel.Model model) {
        tvName.setText(product.getName());
        if (product.isShowContactPrice()) {
            tvPrice.setText(R.string.detail_contact_for_price);
            tvOrgPrice.setVisibility(GONE);
        } else {
            tvPrice.setText(formatPrice(model != null ? model.getPrice() : product.getNewPrice(), product));
            tvOrgPrice.setVisibility(model == null && product.getDiscount() > 0 ? VISIBLE : GONE);
            // The discount is rounded to a whole percent, so 19.6 shows as -20%; the text is set
            // even when this line is hidden.
            tvOrgPrice.setText(formatPrice(product.getUnitPrice(), product) + "  -" + Math.round(product.getDiscount()) + "%");
        }
        boolean hasModels = product.getModels() != null && !product.getModels().isEmpty();
        tvVariation.setVisibility(hasModels ? VISIBLE : GONE);
        // The row's text is set even when it is hidden; with models but none chosen, it asks the
        // user to choose.
        tvVariation.setText(model != null ? getContext().getString(R.string.detail_variation, model.getName())
                : getContext().getString(R.string.detail_choose_variation));
    }

    public void setOnVariationClickListener(View.OnClickListener listener) {
        tvVariation.setOnClickListener(listener);
    }

    static String formatPrice(double price, GSProductModel product) {
        return BCNumberFormat.formatPrice(price) + " " + product.getCurrency();
    }
}
