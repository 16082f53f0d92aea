/*
 * Turns each CheckoutListItemData into a title and a text block in one shared row layout, chosen
 * by the row's item type. Order rows list every order line with its quantity and line total, then
 * the chosen delivery provider and fee. Contact rows give the name, phone and full address,
 * payment rows the method and whether it is paid, and bank rows the store's account. Any other
 * type is treated as the total, with the points to earn when above zero. The adapter keeps the
 * caller's list and reads it on each bind.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckoutListItemData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.DeliveryMethodOrder;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderBankInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.OrderGroupInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.UpdateDeliveryInfoOrderItem;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.List;

/**
 * The rows of a checkout (confirmation, order completed, payment failed): an order group with
 * its lines and delivery plan, the contact and address, the payment method, the store's bank
 * account for a transfer, and the total.
 */
public class CheckoutListingAdapter extends RecyclerView.Adapter<CheckoutListingAdapter.RowHolder> {
    /**
     * These values are compared against getItemType(); any value outside 0 to 3 is bound as a
     * total row.
     */
    public static final int TYPE_ORDER = 0;
    public static final int TYPE_CONTACT = 1;
    public static final int TYPE_PAYMENT = 2;
    public static final int TYPE_BANK_ACCOUNT = 3;
    public static final int TYPE_TOTAL = 4;

    private final Context mContext;
    /**
     * This is the caller's list itself, so changes to it show only after the caller notifies the
     * adapter.
     */
    private final List<CheckoutListItemData> mData;

    public CheckoutListingAdapter(Context context, RecyclerView recyclerView, List<CheckoutListItemData> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type uses the same layout, and onBindViewHolder fills in the title and content.
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_checkout_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        CheckoutListItemData row = mData.get(position);
        String title;
        StringBuilder content = new StringBuilder();
        if (row.getItemType() == TYPE_ORDER) {
            OrderGroupInfoModel order = row.getOrder();
            title = order.getBranchName();
            for (UpdateDeliveryInfoOrderItem item : order.getOrderItems()) {
                // Each line reads, for example, "Tea (Large) x 2   ", then formatPrice of price
                // times quantity (2 × 15000 = 30000) and the order currency. The brackets are left
                // out when the model name is empty.
                content.append(item.getName()).append(StringUtils.isEmpty(item.getModelName()) ? "" : " (" + item.getModelName() + ")")
                        .append(" x ").append(item.getQuantity()).append("   ")
                        .append(BCNumberFormat.formatPrice(item.getPrice() * item.getQuantity())).append(" ").append(order.getCurrency()).append("\n");
            }
            // The delivery plan comes last, without a trailing newline: the localized provider
            // name, then its fee and currency.
            DeliveryMethodOrder plan = row.getSelectingDeliveryMethodItem();
            content.append(StringUtils.getProviderNameLocalized(plan.getProviderName())).append(": ")
                    .append(BCNumberFormat.formatPrice(plan.getFee())).append(" ").append(plan.getCurrency());
        } else if (row.getItemType() == TYPE_CONTACT) {
            DeliveryInfoModel contact = row.getContactInformation();
            title = mContext.getString(R.string.checkout_deliver_to);
            // The name and phone go on the first line, then the address, ward, district and city,
            // separated by commas.
            content.append(contact.getContactName()).append(", ").append(contact.getPhoneNumber()).append("\n").append(contact.getAddress())
                    .append(", ").append(contact.getWardName()).append(", ").append(contact.getDistrictName()).append(", ").append(contact.getCityName());
        } else if (row.getItemType() == TYPE_PAYMENT) {
            title = mContext.getString(R.string.checkout_payment_method);
            content.append(row.getPaymentMethodName()).append(" - ")
                    .append(mContext.getString(row.isPaid() ? R.string.checkout_paid : R.string.checkout_not_paid));
        } else if (row.getItemType() == TYPE_BANK_ACCOUNT) {
            OrderBankInfoModel bank = row.getStoreBankAccount();
            title = mContext.getString(R.string.text_bank_transfer);
            content.append(mContext.getString(R.string.checkout_bank_account, bank.getNameHolder(), bank.getAccountNumber(),
                    bank.getBankName(), bank.getBranchName()));
        } else {
            title = mContext.getString(R.string.checkout_total);
            // The total is appended as the row gives it, with no formatting here.
            content.append(row.getTotalPrice());
            // The points line is added only when the points are above zero; formatPrice is applied
            // to the point count just as to a price.
            if (row.getTotalEarnPoint() > 0) {
                String points = BCNumberFormat.formatPrice(row.getTotalEarnPoint());
                content.append("\n").append(mContext.getString(R.string.shopping_cart_you_will_earn_point, points));
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.item_checkout_row_tv_title)).setText(title);
        ((TextView) holder.itemView.findViewById(R.id.item_checkout_row_tv_content)).setText(content.toString());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps no view references, so each bind looks the two text views up again.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(View itemView) {
            super(itemView);
        }
    }
}
