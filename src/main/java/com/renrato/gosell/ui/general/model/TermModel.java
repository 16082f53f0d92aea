package com.renrato.gosell.ui.general.model;

import java.io.Serializable;

/**
 * A product category of the store.
 */
public class TermModel implements Serializable {
    private long id;

    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
