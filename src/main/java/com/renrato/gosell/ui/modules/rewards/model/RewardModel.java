package com.renrato.gosell.ui.modules.rewards.model;

/**
 * A reward of the customer: a personal code for products or services, ACTIVE, USED or EXPIRED.
 */
public class RewardModel {
    private String name;

    private String description;

    private String code;

    private String appliesTo;

    private String status;

    private String expiryDate;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getAppliesTo() {
        return appliesTo;
    }

    public String getStatus() {
        return status;
    }

    public String getExpiryDate() {
        return expiryDate;
    }
}
