/*
 * Fills an order-history row that explains where an order stands. fillData turns the model's order
 * status into a localized status label and description; for orders in delivery it also uses the
 * delivery status. It then calls showLoyaltyPoints, which shows or hides the loyalty-points line.
 * That choice depends on the application-wide loyalty setting, the order status and the points
 * earned. Only DescOrderHistoryModel data is rendered, and any other model leaves the row's views
 * unchanged.
 */
package com.renrato.gosell.ui.general.viewholder.order_history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.DescOrderHistoryModel;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.StringUtils;

public class DescOrderHistoryViewHolder extends BaseOrderHistoryViewHolder {

    @BindView(R.id.item_order_history_desc_tv_status)
    TextView mTvStatus;
    @BindView(R.id.item_order_history_desc_tv_desc)
    TextView mTvDesc;
    @BindView(R.id.item_order_history_rl_order_history_desc_wrapper)
    RelativeLayout mRlContainer;
    @BindView(R.id.tvLoyaltyPoints)
    TextView tvLoyaltyPoints;

    public DescOrderHistoryViewHolder(Context context, View itemView) {
        super(context, itemView);
        // Binding must follow the super constructor call because the @BindView fields stay null
        // until ButterKnife resolves them from itemView.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void fillData(BaseOrderHistoryModel data) {
        super.fillData(data);

        // A model of another type is skipped entirely, so the status, description, background and
        // loyalty line keep whatever an earlier bind put there.
        if (data instanceof DescOrderHistoryModel) {
            // The light-yellow background is applied on every bind of this type, whatever the
            // status.
            mRlContainer.setBackgroundColor(Color.parseColor("#FFFAD1"));

            DescOrderHistoryModel descModel = (DescOrderHistoryModel) data;
            // Both texts start empty, so a null status or one with no matching case blanks the
            // views instead of leaving old text.
            String desc = "";
            String status = "";


            if (descModel.getStatus() != null) {
                switch (descModel.getStatus()) {
                    case "ORDERED":
                        desc = mContext.getString(R.string.text_content_status_ordered);
                        status = mContext.getString(R.string.filter_to_be_confirmed);
                        break;
                    case "IN_DELIVERY": {
                        // Only six delivery statuses are handled; any other value leaves desc and
                        // status empty for an IN_DELIVERY order.
                        if (descModel.getDeliveryStatus().equals("REQUESTED")
                                || descModel.getDeliveryStatus().equals("ASSIGNING")
                                || descModel.getDeliveryStatus().equals("ACCEPTED")
                        ) {
                            desc = mContext.getString(R.string.text_content_status_waiting);
                            status = mContext.getString(R.string.filter_waiting);
                        } else if (descModel.getDeliveryStatus().equals("PROCESSING")
                                || descModel.getDeliveryStatus().equals("BOARDED")
                                || descModel.getDeliveryStatus().equals("COMPLETING")) {
                            // Self-delivery uses a fixed shop message; otherwise the deliverer's
                            // name is substituted into the format string's placeholder.
                            desc = descModel.isSelfDelivery() ? mContext.getString(R.string.text_desc_shop_self_delivery) : String.format(mContext.getString(R.string.text_content_status_in_delivery), descModel.getDeliverName());
                            status = mContext.getString(R.string.filter_shipping);
                        }

                        break;
                    }

                    case "CANCELLED":
                        desc = mContext.getString(R.string.text_content_status_rejected_by_buyer);
                        status = mContext.getString(R.string.filter_cancelled);
                        break;
                    case "DELIVERED":
                        // The delivered date goes into the message exactly as the model returns
                        // it, with no date reformatting here.
                        desc = String.format(mContext.getString(R.string.text_content_status_delivered), descModel.getDeliveredDate());
                        status = mContext.getString(R.string.filter_shipped);
                        break;
                    case "REJECTED":
                        // A seller rejection shows a fixed message; otherwise the model's own
                        // rejection reason is shown as given. Both map to the same cancelled label
                        // as CANCELLED.
                        if (descModel.isRejectedBySeller()) {
                            desc = mContext.getString(R.string.text_content_status_rejected_by_seller);
                        } else {
                            desc = descModel.getRejectionReason();
                        }
                        status = mContext.getString(R.string.filter_cancelled);
                        break;

                    // An unknown status leaves status empty as well, so both views end up blank.
                    default:
                        desc = "";
                        break;
                }
            }

            mTvStatus.setText(status);
            mTvDesc.setText(desc);

            showLoyaltyPoints(descModel);
        }
    }

    /**
     * The line is made visible before the branches, so each path that must hide it sets GONE
     * itself. For example, an ORDERED order with earnPoint 0 passes the setting check, is made
     * visible, and is then hidden at the points check.
     */
    private void showLoyaltyPoints(DescOrderHistoryModel descModel) {
        // A missing loyalty setting, or one with showPoint off, hides the line for every status.
        if (GoSellApplication.getInstance().getLoyaltySetting() == null
                || !GoSellApplication.getInstance().getLoyaltySetting().showPoint) {
            tvLoyaltyPoints.setVisibility(View.GONE);
            return;
        }

        tvLoyaltyPoints.setVisibility(View.VISIBLE);

        String notiText =  "";

        if ("ORDERED".equals(descModel.getStatus())
                || "IN_DELIVERY".equals(descModel.getStatus())) {

            // Null or non-positive points hide the line, because a zero-point earning message
            // would say nothing.
            if (descModel.getEarnPoint() == null || descModel.getEarnPoint() <= 0) {
                tvLoyaltyPoints.setVisibility(View.GONE);
                return;
            }

            notiText = mContext.getString(
                    R.string.loyalty_order_confirmation_message,
                    BCNumberFormat.formatPrice(descModel.getEarnPoint())
            );
            // The colour is reset to black because the cancelled branch turns the same view red,
            // and that colour would otherwise remain from an earlier bind.
            tvLoyaltyPoints.setTextColor(Color.parseColor("#000000"));
            tvLoyaltyPoints.setText(notiText);
            // The highlight runs after setText, and it receives the same formatted points string
            // that went into the message, so that part of the text can be matched and bolded in
            // red.
            StringUtils.makeHighlightTextEx(
                    tvLoyaltyPoints,
                    BCNumberFormat.formatPrice(descModel.getEarnPoint()),
                    Typeface.BOLD,
                    "#D34547",
                    null
            );
        } else if ("DELIVERED".equals(descModel.getStatus())) {
            if (descModel.getEarnPoint() == null || descModel.getEarnPoint() <= 0) {
                tvLoyaltyPoints.setVisibility(View.GONE);
                return;
            }

            notiText = mContext.getString(
                    R.string.loyalty_order_delivered_message,
                    BCNumberFormat.formatPrice(descModel.getEarnPoint())
            );

            // The expiry note is appended only when an expiry date exists. The date is first
            // formatted with the order-detail date pattern from resources, then added after a
            // single space.
            if (!StringUtils.isEmpty(descModel.getLoyaltyPointExpiredDate())) {
                String expiredText = mContext.getString(R.string.loyalty_expired_message,
                        DateHelper.formatDateFromStringDateUTC(
                                descModel.getLoyaltyPointExpiredDate(),
                                mContext.getString(R.string.products_ordered_detail_format_date)));

                // Added expired date info
                notiText = notiText + " " + expiredText;
            }

            tvLoyaltyPoints.setTextColor(Color.parseColor("#000000"));
            tvLoyaltyPoints.setText(notiText);
            // Two highlights are applied to the same text, the congratulation word in teal and the
            // points value in red.
            StringUtils.makeHighlightTextEx(
                    tvLoyaltyPoints,
                    mContext.getString(R.string.general_congratulation),
                    Typeface.BOLD,
                    "#1B908B",
                    null
            );
            StringUtils.makeHighlightTextEx(
                    tvLoyaltyPoints,
                    BCNumberFormat.formatPrice(descModel.getEarnPoint()),
                    Typeface.BOLD,
                    "#D34547",
                    null
            );

        } else if ("CANCELLED".equals(descModel.getStatus())
                || "REJECTED".equals(descModel.getStatus())) {
            // Cancelled and rejected orders show the message in red whatever the earned points,
            // and apply no highlight.
            notiText = mContext.getString(R.string.loyalty_order_cancelled_message);
            tvLoyaltyPoints.setText(notiText);
            tvLoyaltyPoints.setTextColor(Color.parseColor("#D34547"));
        } else {
            // Any other status, including null, hides the line.
            tvLoyaltyPoints.setVisibility(View.GONE);
        }
    }
}
