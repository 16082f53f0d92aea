/*
 * Read-only record of one redemption: points spent, the reward's name and when it was created,
 * exposed through getters only.
 */
package com.renrato.gosell.shared.model.loyalty;

/**
 * Points spent on a reward.
 */
public class LoyaltyRedeemPointModel {
    private long point;

    private String rewardName;

    private String createdDate;

    public long getPoint() {
        return point;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
