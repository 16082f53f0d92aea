package com.renrato.gosell.shared.model.loyalty;

/**
 * Points earned by an order or a booking: PENDING until it is done, then EARN, or EXPIRED.
 */
public class LoyaltyEarningPointModel {
    private long point;

    private String sourceType;

    private long sourceId;

    private String status;

    private String createdDate;

    public long getPoint() {
        return point;
    }

    public String getSourceType() {
        return sourceType;
    }

    public long getSourceId() {
        return sourceId;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
