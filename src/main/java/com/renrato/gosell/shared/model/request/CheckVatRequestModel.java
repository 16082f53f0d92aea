package com.renrato.gosell.shared.model.request;

import java.util.List;

/**
 * Request for the VAT of the given cart lines.
 */
public class CheckVatRequestModel {
    private List<Long> items;

    public void setItems(List<Long> items) {
        this.items = items;
    }
}
