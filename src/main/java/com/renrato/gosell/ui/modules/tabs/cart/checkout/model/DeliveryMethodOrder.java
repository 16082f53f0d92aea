package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A delivery plan offered for an order group: its provider and service, fee (and the fee before a
 * free-shipping discount) and delivery time. selected is the buyer's choice on this screen.
 */
public class DeliveryMethodOrder {
    private long deliveryServiceId;

    private String providerName;

    private String serviceName;

    private Double fee;

    private Double originalFee;

    private String currency;

    private Long deliveryTime;

    private String deliveryTimeUnit;

    private String displayDeliveryTime;

    private transient boolean selected;

    public long getDeliveryServiceId() {
        return deliveryServiceId;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public Double getFee() {
        return fee;
    }

    public Double getOriginalFee() {
        return originalFee;
    }

    public String getCurrency() {
        return currency;
    }

    public Long getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryTimeUnit() {
        return deliveryTimeUnit;
    }

    public String getDisplayDeliveryTime() {
        return displayDeliveryTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
