package com.renrato.gosell.ui.general.model;

/**
 * A place of the address tree (country, city, district or ward) with the name to show.
 */
public class ISO3166Model {
    private String code;

    private String displayCountry;

    public String getCode() {
        return code;
    }

    public String getDisplayCountry() {
        return displayCountry;
    }
}
