package com.renrato.gosell.shared.model.request;

/**
 * The VAT of the checked cart lines; null when the server sends none.
 */
public class CheckVatResponseModel {
    private Double totalVATAmount;

    public Double getTotalVATAmount() {
        return totalVATAmount;
    }
}
