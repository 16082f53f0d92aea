/*
 * Carries one service booking for when it is added to the cart: the item and model ids, the date,
 * quantity and price, and the booker's contact name, phone, email and note. Every field is set
 * through a setter, and the contact fields have no getters here.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * One booking of a service model on a date ("yyyy-MM-dd"), with the contact of the person
 * booking when it is added to the cart.
 */
public class ServiceBookingRequestModel {
    private Long itemId;

    private Long modelId;

    private String date;

    /**
     * A plain int, so a quantity that was never set reads 0 rather than null.
     */
    private int quantity;

    /**
     * Boxed, so it stays null until setPrice is called.
     */
    private Double price;

    private String contactName;

    private String phoneNumber;

    private String email;

    private String note;

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getModelId() {
        return modelId;
    }

    public void setModelId(Long modelId) {
        this.modelId = modelId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
