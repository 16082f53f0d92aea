package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

/**
 * A cart line as the cart sends it to edit, check or check out: id and shopCartItemId name the
 * line, itemId and modelId the product or service and its model. date is set for services only.
 */
public class EditShoppingCartItemModel {
    private Long id;

    private Long shopCartItemId;

    private long branchId;

    private Long itemId;

    private Long modelId;

    private Long quantity;

    private Double itemPrice;

    private boolean depositProduct;

    private String date;

    private String langKey;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getShopCartItemId() {
        return shopCartItemId;
    }

    public void setShopCartItemId(Long shopCartItemId) {
        this.shopCartItemId = shopCartItemId;
    }

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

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

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public boolean isDepositProduct() {
        return depositProduct;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLangKey(String langKey) {
        this.langKey = langKey;
    }
}
