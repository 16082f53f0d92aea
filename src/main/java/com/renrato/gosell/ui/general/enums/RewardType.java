/*
 * An enum of two constants, ACTIVE_REWARD and PAST_REWARD, with no fields.
 */
package com.renrato.gosell.ui.general.enums;

public enum RewardType {
    ACTIVE_REWARD,
    PAST_REWARD
}
