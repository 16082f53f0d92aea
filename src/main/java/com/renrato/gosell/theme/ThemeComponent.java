package com.renrato.gosell.theme;

import com.renrato.gosell.theme.schema.ThemeSchemaHeader1;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;

import java.util.List;

/**
 * One block of the store's native home, as the server sends it: its type ("HEADER_JEWELRY",
 * "HEADER_MILKTEA", "BOOKING_COLLECTION_SLIDER", "COSMETIC_PRODUCT_GRID"), a header's schema data
 * and the products of a collection block.
 */
public class ThemeComponent {
    private String type;

    private ThemeSchemaHeader1[] data;

    private List<GSProductModel> items;

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public List<GSProductModel> getItems() {
        return items;
    }
}
