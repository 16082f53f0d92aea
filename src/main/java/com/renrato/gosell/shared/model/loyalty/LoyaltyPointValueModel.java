package com.renrato.gosell.shared.model.loyalty;

/**
 * One total of the customer's points: event EARN (available), PENDING, SPEND or LOCKED.
 */
public class LoyaltyPointValueModel {
    public String event;

    public long value;
}
