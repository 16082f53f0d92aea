package com.renrato.gosell.shared.model.response;

/**
 * The member discount of the checked cart lines; 0 when the user has none.
 */
public class ResponseMembershipDiscount {
    public double promoAmount;
}
