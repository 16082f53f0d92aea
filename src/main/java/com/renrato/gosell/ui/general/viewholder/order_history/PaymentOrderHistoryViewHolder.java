/*
 * Renders the payment summary of an order: subtotal, optional discount and VAT, shipping fee,
 * total, branch name, shipping method, and payment method with its paid state. The constructor
 * looks up each view once with findViewById and keeps it in a field, and fillData only writes into
 * those fields. Every amount is formatted with BCNumberFormat.formatPrice and followed by a space
 * and the model's currency code. Optional rows are shown or hidden per bind, so their state
 * depends on the latest data.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.PaymentOrderHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

public class PaymentOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {

    /**
     * The RelativeLayout fields wrap a label and its value, so hiding one removes the whole row
     * while the TextView fields carry only the values.
     */
    private TextView tvSubtotal;
    private RelativeLayout rlGroupDiscount;
    private TextView tvDiscount;
    private RelativeLayout rlGroupVAT;
    private TextView tvVAT;
    private RelativeLayout rlShippingFee;
    private TextView tvShippingFee;
    private TextView tvShippingOriginalFee;
    private TextView tvTotalPrice;
    private TextView tvBranchName;


    private RelativeLayout rlGroupShippingMethod;
    private TextView tvShippingMethod;
    private TextView tvPaymentStatus;
    private RelativeLayout rlGroupPaymentMethod;
    private TextView tvPaymentMethod;

    public PaymentOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        tvSubtotal = itemView.findViewById(R.id.item_order_history_payment_tv_subtotal);
        rlGroupDiscount = itemView.findViewById(R.id.item_order_history_payment_rl_group_discount);
        tvDiscount = itemView.findViewById(R.id.item_order_history_payment_tv_discount);
        rlGroupVAT = itemView.findViewById(R.id.item_order_history_payment_rl_group_vat);
        tvVAT = itemView.findViewById(R.id.item_order_history_payment_tv_vat);
        rlShippingFee = itemView.findViewById(R.id.item_order_history_payment_rl_shipping_fee);
        tvShippingFee = itemView.findViewById(R.id.item_order_history_payment_tv_shipping_fee);
        tvShippingOriginalFee = itemView.findViewById(R.id.item_order_history_payment_tv_shipping_original_fee);
        tvTotalPrice = itemView.findViewById(R.id.item_order_history_payment_tv_total_price);
        rlGroupShippingMethod = itemView.findViewById(R.id.item_order_history_payment_group_shipping_method);
        tvShippingMethod = itemView.findViewById(R.id.item_order_history_payment_tv_shipping_method);
        tvPaymentStatus = itemView.findViewById(R.id.item_order_history_payment_tv_payment_status);
        rlGroupPaymentMethod = itemView.findViewById(R.id.item_order_history_payment_rl_group_payment_method);
        tvPaymentMethod = itemView.findViewById(R.id.item_order_history_payment_tv_payment_method);
        tvBranchName = itemView.findViewById(R.id.item_order_history_payment_tv_branch_name);
    }

    @Override
    public void fillData(BaseOrderHistoryModel data) {
        super.fillData(data);
        if (data != null) {
            // The cast is unchecked, so any non-null model of another type throws
            // ClassCastException here; this holder must only receive PaymentOrderHistoryModel.
            PaymentOrderHistoryModel paymentModel = (PaymentOrderHistoryModel) data;
            tvSubtotal.setText(BCNumberFormat.formatPrice(paymentModel.getSubtotal()) + " " + paymentModel.getCurrency());

            // The discount row appears only for a positive amount. A null or zero discount hides
            // it and also clears the text, so no earlier value lingers.
            if (paymentModel.getDiscountAmount() != null && paymentModel.getDiscountAmount() > 0) {
                rlGroupDiscount.setVisibility(View.VISIBLE);
                // A leading "- " marks the discount as a deduction, so a discount of 5 renders as
                // "- " plus the formatted 5, a space and the currency code.
                String discount = "- " + BCNumberFormat.formatPrice(paymentModel.getDiscountAmount()) + " " + paymentModel.getCurrency();
                tvDiscount.setText(discount);
            } else {
                rlGroupDiscount.setVisibility(View.GONE);
                tvDiscount.setText("");
            }

            // VAT follows the same rule as the discount: shown only when positive, and hidden and
            // cleared otherwise.
            if (paymentModel.getTotalVATAmount() != null && paymentModel.getTotalVATAmount() > 0) {
                rlGroupVAT.setVisibility(View.VISIBLE);
                String vat = BCNumberFormat.formatPrice(paymentModel.getTotalVATAmount()) + " " + paymentModel.getCurrency();
                tvVAT.setText(vat);
            } else {
                rlGroupVAT.setVisibility(View.GONE);
                tvVAT.setText("");
            }
            
            String shippingFee = BCNumberFormat.formatPrice(paymentModel.getShippingFee()) + " " + paymentModel.getCurrency();
            tvShippingFee.setText(shippingFee);

            // The original fee is always written, but its visibility is decided just below.
            tvShippingOriginalFee.setText(
                    BCNumberFormat.formatPrice(paymentModel.getShippingOriginalFee()) + " " + paymentModel.getCurrency());

            // The original fee is shown only when the charged fee is lower. For example, a fee of
            // 15000 against an original of 30000 shows both, while equal fees hide the original.
            if (paymentModel.getShippingFee() < paymentModel.getShippingOriginalFee()) {
                tvShippingOriginalFee.setVisibility(View.VISIBLE);
            } else {
                tvShippingOriginalFee.setVisibility(View.GONE);
            }
            // The shipping-fee row is forced visible on every bind, unlike the discount and VAT
            // rows.
            rlShippingFee.setVisibility(View.VISIBLE);

            tvTotalPrice.setText(BCNumberFormat.formatPrice(paymentModel.getTotalPrice()) + " " + paymentModel.getCurrency());
            tvBranchName.setText(paymentModel.getBranchName());

            if (StringUtils.isEmpty(paymentModel.getShippingMethod())) {
                // Nếu không hiển thị được hình thức giao hàng thì ẩn luôn câu thông báo.
                rlGroupShippingMethod.setVisibility(View.GONE);
            } else {
                rlGroupShippingMethod.setVisibility(View.VISIBLE);
                tvShippingMethod.setText(paymentModel.getShippingMethod());
            }

            // A null payment method leaves the method and status views exactly as an earlier bind
            // left them.
            if (paymentModel.getPaymentMethod() != null) {
                // Visibility is set before the code is matched, so an unrecognized method shows
                // the row with whatever text the views already held.
                tvPaymentMethod.setVisibility(View.VISIBLE);
                rlGroupPaymentMethod.setVisibility(View.VISIBLE);
                // Card methods (VISA and ATM) report an unpaid order as payment processing, while
                // COD, BANK_TRANSFER, ZALO and MOMO report it as not paid.
                if ("VISA".equals(paymentModel.getPaymentMethod())) {
                    tvPaymentMethod.setText(mContext.getString(R.string.text_credit_debit_card));
                    if (paymentModel.isPaid()) {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_paid));
                    } else {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_processing_payment));
                    }
                } else if ("ATM".equals(paymentModel.getPaymentMethod())) {
                    tvPaymentMethod.setText(mContext.getString(R.string.text_local_atm_card));
                    if (paymentModel.isPaid()) {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_paid));
                    } else {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_processing_payment));
                    }
                } else if ("COD".equals(paymentModel.getPaymentMethod())) {
                    tvPaymentMethod.setText(mContext.getString(R.string.text_cash_on_delivery));
                    if (paymentModel.isPaid()) {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_paid));
                    } else {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_not_paid));
                    }
                } else if ("COIN".equals(paymentModel.getPaymentMethod())) {
                    // COIN hides the method row and reports paid whatever isPaid returns.
                    tvPaymentMethod.setVisibility(View.GONE);
                    rlGroupPaymentMethod.setVisibility(View.GONE);
                    tvPaymentStatus.setText(mContext.getString(R.string.text_status_paid));
                } else if ("BANK_TRANSFER".equals(paymentModel.getPaymentMethod())) {
                    tvPaymentMethod.setText(mContext.getString(R.string.text_bank_transfer));
                    if (paymentModel.isPaid()) {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_paid));
                    } else {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_not_paid));
                    }
                } else if ("ZALO".equals(paymentModel.getPaymentMethod())) {
                    tvPaymentMethod.setText(mContext.getString(R.string.text_zalo_pay));
                    if (paymentModel.isPaid()) {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_paid));
                    } else {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_not_paid));
                    }
                } else if ("MOMO".equals(paymentModel.getPaymentMethod())) {
                    tvPaymentMethod.setText(mContext.getString(R.string.text_momo));
                    if (paymentModel.isPaid()) {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_paid));
                    } else {
                        tvPaymentStatus.setText(mContext.getString(R.string.text_status_not_paid));
                    }
                }
            }
        }
    }
}
