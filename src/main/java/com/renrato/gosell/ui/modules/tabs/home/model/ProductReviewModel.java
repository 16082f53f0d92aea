/*
 * Carries one review both ways. The setters fill in the order, item, rating, title and text of a
 * review being written. The getters expose the id, author, creation date, rating, title and text
 * of a review read back.
 */
package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A buyer's review of an item of one of their orders; rate is 1 to 5 stars.
 */
public class ProductReviewModel {
    private long id;

    private String userName;

    private String createdDate;

    /**
     * The ids are boxed and stay null until their setters run.
     */
    private Long orderId;

    private Long itemId;

    /**
     * Defaults to 0 until setRate is called.
     */
    private int rate;

    private String title;

    private String description;

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getRate() {
        return rate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
