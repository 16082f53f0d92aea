/*
 * Lists shipping plan options as radio rows in a RecyclerView and keeps a single choice among
 * them. Tapping either a row or its radio button marks that option selected.
 * chooseDeliveryMethodOrder then sets every item's selected flag by comparing delivery service
 * ids, updates the visible holders directly and rebinds the list, and the listener is told which
 * option was chosen. fillData shows the fee, the original fee when it is higher, and a plan name
 * and text chosen from three cases.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShippingPlanServiceOptionsListAdapter extends RecyclerView.Adapter<ShippingPlanServiceOptionsListAdapter.ItemsHolder> {

    /**
     * addAll copies the list passed in, so the caller's later changes to that list are not seen
     * here. The DeliveryMethodOrder objects themselves are shared, so the selected flags set here
     * are visible to whoever holds them.
     */
    private final ArrayList<DeliveryMethodOrder> mItems = new ArrayList<>();

    private Context mContext;
    /**
     * Kept so chooseDeliveryMethodOrder can reach the holders that are currently on screen.
     */
    private RecyclerView mRecyclerView;
    private ShippingPlanServiceOptionsListAdapterListener mListener;

    public ShippingPlanServiceOptionsListAdapter(Context context, RecyclerView recyclerView, List<DeliveryMethodOrder> items) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;

        mItems.addAll(items);
    }

    public void setListener(ShippingPlanServiceOptionsListAdapterListener listener) {
        this.mListener = listener;
    }

    @Override
    public ItemsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_shipping_plan_radio_option_item, parent, false);
        return new ItemsHolder(mContext, v, this);
    }

    @Override
    public void onBindViewHolder(ItemsHolder holder, int position) {
        holder.fillData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void removeData() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Selects the items whose delivery service id equals the chosen one and clears all others; the
     * difference is zero only when the ids are equal. For example, choosing id 7 among ids 3, 7
     * and 9 leaves only the middle item selected. If several items share that id, all of them are
     * selected. Rows that are off screen have no holder, so they take the new state from their
     * item's flag when they are next bound.
     */
    private void chooseDeliveryMethodOrder(DeliveryMethodOrder deliveryMethodOrder) {
        for (int i = 0; i < mItems.size(); i++) {
            boolean isSelected = deliveryMethodOrder.getDeliveryServiceId() - mItems.get(i).getDeliveryServiceId() == 0;
            mItems.get(i).setSelected(isSelected);
            ItemsHolder h = (ItemsHolder) mRecyclerView.findViewHolderForAdapterPosition(i);
            if (h != null) h.updateCheckState(isSelected);
        }
        notifyDataSetChanged();
    }

    /**
     * Non-static, so the click handlers can read the enclosing adapter's mListener directly.
     */
    public class ItemsHolder extends RecyclerView.ViewHolder {

        public Context mContext;
        public DeliveryMethodOrder mData;
        public ShippingPlanServiceOptionsListAdapter mAdapter;

        public LinearLayout llItemView;
        public RadioButton rbPlanName;
        public FontTextView tvPlanName, tvShippingPlanPrice, tvShippingPlanOriginalPrice, tvShippingPlanText;

        public ItemsHolder(Context context, View v, ShippingPlanServiceOptionsListAdapter adapter) {
            super(v);
            mContext = context;
            mAdapter = adapter;

            llItemView = v.findViewById(R.id.layout_shipping_plan_radio_option_item_view);
            rbPlanName = v.findViewById(R.id.layout_shipping_plan_radio_option_item_rb_plan_name);
            tvPlanName = v.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_name);
            tvShippingPlanPrice = v.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_price);
            tvShippingPlanOriginalPrice = v.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_original_price);
            tvShippingPlanText = v.findViewById(R.id.layout_shipping_plan_radio_option_item_tv_plan_text);

            rbPlanName.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // mData is the item last bound by fillData. Its flag is set here and then set
                    // again by the loop in chooseDeliveryMethodOrder.
                    mData.setSelected(true);
                    mAdapter.chooseDeliveryMethodOrder(mData);
                    if (mListener != null) mListener.onPlanServiceOptionSelected(mData);
                }
            });

            llItemView.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // Same steps as the radio button handler, so tapping anywhere on the row
                    // selects it too.
                    mData.setSelected(true);
                    mAdapter.chooseDeliveryMethodOrder(mData);
                    if (mListener != null) mListener.onPlanServiceOptionSelected(mData);
                }
            });
        }

        public void fillData(DeliveryMethodOrder data) {
            this.mData = data;
            // mData is stored even when it is null. In that case nothing is drawn and the row's
            // views keep what they showed before.
            if (data == null) return;
            String currency = data.getCurrency();
            Double originalFee = data.getOriginalFee();
            Double fee = data.getFee();
            tvShippingPlanOriginalPrice.setText(BCNumberFormat.formatPrice(originalFee) + " " + currency);
            tvShippingPlanPrice.setText(BCNumberFormat.formatPrice(fee) + " " + currency);
            // The original price appears only when the fee is lower: a fee of 20000 against an
            // original of 30000 shows it, while equal amounts hide it.
            if (fee < originalFee) tvShippingPlanOriginalPrice.setVisibility(View.VISIBLE);
            else tvShippingPlanOriginalPrice.setVisibility(View.GONE);

            // The localized provider name is used in the timed-delivery branch and the last one.
            String providerName = "";
            providerName += StringUtils.getProviderNameLocalized(data.getProviderName());
            Long deliveryTime = data.getDeliveryTime();
            String deliveryTimeUnit = data.getDeliveryTimeUnit();

            // There are three cases: a timed delivery, self-delivery, or neither. In the last case
            // the provider's name shows with no text, so a recycled row keeps nothing of its last plan.
            if (deliveryTime != null && deliveryTimeUnit != null) {
                // The timed case takes precedence, so a self-delivery plan that has both time
                // fields set is shown this way. With provider P and display time T the name reads
                // P "T".
                String displayDeliveryTime = data.getDisplayDeliveryTime();
                tvPlanName.setText(providerName + " " + "\"" + displayDeliveryTime + "\"");
                tvShippingPlanText.setText(mContext.getString(R.string.shopping_cart_checkout_shipping_delivery_within)
                        + " " + "\"" + displayDeliveryTime + "\"");
            } else if ("selfdelivery".equals(data.getProviderName())) {
                // Any other service name, including null, gets the outside-city label.
                if ("INSIDE_CITY_SELF_DELIVERY".equals(data.getServiceName())) {
                    tvPlanName.setText(mContext.getString(R.string.self_delivery_inside_city));
                    tvShippingPlanText.setText(mContext.getString(R.string.self_delivery_contact_message));
                } else {
                    tvPlanName.setText(mContext.getString(R.string.self_delivery_outside_city));
                    tvShippingPlanText.setText(mContext.getString(R.string.self_delivery_contact_message));
                }
            } else {
                tvPlanName.setText(providerName);
                tvShippingPlanText.setText("");
            }
            // The check state always comes from the item's flag, so a recycled row does not keep
            // the check of the plan it showed before.
            rbPlanName.setChecked(data.isSelected());
        }

        /**
         * Keeps the model flag and the radio button in step for a holder that is already on
         * screen.
         */
        public void updateCheckState(boolean isSelected) {
            mData.setSelected(isSelected);
            rbPlanName.setChecked(isSelected);
        }
    }

    /**
     * Called after the new selection has been applied to all items and the list has been rebound.
     */
    public interface ShippingPlanServiceOptionsListAdapterListener {
        void onPlanServiceOptionSelected(DeliveryMethodOrder deliveryMethodOrder);
    }
}
